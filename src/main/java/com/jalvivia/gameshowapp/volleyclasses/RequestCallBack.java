package com.jalvivia.gameshowapp.volleyclasses;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvivia.gameshowapp.Constants;
import com.jalvivia.gameshowapp.common.ErrorResponse;
import com.google.gson.Gson;

/**
 * A basic REST request callback helper. User classes extend this class to deal with server
 * responses, parsing response and unmarshalling it to business objects.
 *
 * @param <T> REST response as a business object
 */
public abstract class RequestCallBack<T> implements ResponseListener<T>, Response.Listener<T> {

    Gson gson = new Gson();

    @Override
    public void onSuccessResponse(T responseData) {
        onRestResponse(null, responseData);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Without an HTTP response there is no body to read, so a fixed message replaces the
        // error; Constants.ONAUTH picks which text. A timeout or a failed connection says so.
        if (error.networkResponse == null && !(error instanceof TimeoutError) && !(error instanceof NoConnectionError)) {
            if (Constants.ONAUTH) {
                error = new VolleyError(new String("User name and password not valid"));
            } else
                error = new VolleyError(new String("Unauthorised Access"));
            onRestResponse(error, null);
        } else {
            if (error.networkResponse != null) {
                // try gson parse
                try {
                    String jsonString = new String(error.networkResponse.data,
                            HttpHeaderParser.parseCharset(error.networkResponse.headers));
                    // An empty body makes Gson return null, and the exception from reading its
                    // message lands in the catch below as "Server Error".
                    ErrorResponse response = new Gson().fromJson(jsonString, ErrorResponse.class);
                    error = new VolleyError(response.getResponseMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    error = new VolleyError(new String("Server Error"));
                }
            } else if (error instanceof TimeoutError) {
                error = new VolleyError("TIME_OUT");
            } else {
                error = new VolleyError("NO_CONNECTION");
            }
            onRestResponse(error, null);
        }


    }

    @Override
    public void onResponse(T response) {
        onRestResponse(null, response);
    }

    /**
     * Success passes a null error, failure passes a null response. An empty reply body is a
     * success whose response is null as well.
     */
    public abstract void onRestResponse(Exception error, T response);
}
