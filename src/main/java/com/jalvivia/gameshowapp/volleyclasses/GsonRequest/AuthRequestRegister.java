/*
 * Sends a registration request and parses the reply into a RegistrationResponse. It copies the
 * "Token" response header onto the nested data object when one was parsed, and onto the top-level
 * response otherwise. Decoding, caching and error handling follow the same steps as the login
 * request. Parse failures carry both the network response and the cause.
 */
package com.jalvivia.gameshowapp.volleyclasses.GsonRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegistrationResponse;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 *
 * - Custom AuthRequestRegister to handle API for Registration
 */

public class AuthRequestRegister<T> extends GsonRequest<T, RegistrationResponse> {

    public AuthRequestRegister(int method, String url,
                       T requestBody, RequestCallBack<RegistrationResponse> listener) {
        super(method, url, RegistrationResponse.class, requestBody, null, listener);
    }


    @Override
    public Response<RegistrationResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            RegistrationResponse object = gson.fromJson(json, kClass);
            // Gson returns null for an empty body, so the object check skips the token step and
            // delivers null as a success.
            if (response.headers != null && object != null){
                // Checking for the header first means a reply without "Token" leaves any token
                // Gson parsed from the body unchanged.
                if (response.headers.containsKey("Token") ) {
                    if (object.getData() != null) {
                        object.getData().setToken(response.headers.get("Token"));
                    } else {
                        // This covers replies whose JSON has no data object, for example an error
                        // payload that still carries the header.
                        object.setToken(response.headers.get("Token"));
                    }
                }
            }

            return Response.success(object,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            ParseError error = new ParseError(response);
            error.initCause(e);

            VolleyLog.e("Error Unsupported encoding", e);
            return Response.error(error);

        } catch (JsonSyntaxException e) {
            ParseError error = new ParseError(response);
            error.initCause(e);

            VolleyLog.e("Error Parsing JSON", e);
            return Response.error(error);
        }
    }
}
