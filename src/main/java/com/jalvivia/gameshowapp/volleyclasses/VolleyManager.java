package com.jalvivia.gameshowapp.volleyclasses;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Owns the Volley request queue that RestClient sends every request through.
 */
public class VolleyManager {

    private final RequestQueue mRequestQueue;

    /**
     * Builds and starts the queue; the Application context keeps it from holding an Activity.
     */
    public VolleyManager(Context appContext) {
        mRequestQueue = Volley.newRequestQueue(appContext);
    }

    /**
     * Queues the request and returns it, so the caller can cancel it later.
     */
    public <T> Request<T> addToRequestQueue(Request<T> request) {
        return mRequestQueue.add(request);
    }
}
