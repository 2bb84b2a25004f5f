/*
 * Sends a login request through the shared Gson request. It parses the reply into a LoginResponse
 * and copies the "Token" response header into that reply's data object. The body is decoded with
 * the charset named in the response headers. The result is handed to Volley together with cache
 * headers parsed from the same response. Decoding or JSON failures become a ParseError that keeps
 * both the response and its cause.
 */
package com.jalvivia.gameshowapp.volleyclasses.GsonRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

/**
 * - Custom AuthRequest to handle API for Token
 * - Copies the "Token" response header into the login data
 */

public class AuthRequest<T> extends GsonRequest<T, LoginResponse> {

    public AuthRequest(int method, String url,
                       T requestBody, RequestCallBack<LoginResponse> listener) {
        // Passing null headers leaves the parent's header map empty; headers can still be added
        // afterwards through putHeader.
        super(method, url, LoginResponse.class, requestBody, null, listener);
    }


    @Override
    public Response<LoginResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            LoginResponse object = gson.fromJson(json, kClass);

            // A reply without data (a failed login) or an empty one (null) goes to the caller as it is.
            if (response.headers != null && object != null && object.getData() != null) {
                // Map.get yields null when the reply has no "Token" header, and that null is then
                // passed to setToken.
                object.getData().setToken(response.headers.get("Token"));
            }
            return Response.success(object,
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // Building the error from the response keeps the status code and body available to the
            // error listener; initCause attaches the decoding exception.
            ParseError error = new ParseError(response);
            error.initCause(e);

            VolleyLog.e("Error Unsupported encoding", e);
            // Returning an error makes Volley call the error listener instead of deliverResponse.
            return Response.error(error);

        } catch (JsonSyntaxException e) {
            ParseError error = new ParseError(response);
            error.initCause(e);

            VolleyLog.e("Error Parsing JSON", e);
            return Response.error(error);
        }
    }
}
