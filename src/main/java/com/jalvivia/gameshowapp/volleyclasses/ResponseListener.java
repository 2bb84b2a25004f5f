package com.jalvivia.gameshowapp.volleyclasses;

import com.android.volley.Response;

/**
 * A more specific REST client response callback
 *
 * @param <T> REST response as a generics object
 */
public interface ResponseListener<T> extends Response.ErrorListener {


    /**
     * Called when a response is received.
     */
    public void onSuccessResponse(T responseData);
}
