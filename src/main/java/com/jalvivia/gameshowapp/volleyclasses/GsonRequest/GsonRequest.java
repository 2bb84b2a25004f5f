/*
 * Serves as a generic Volley request where T is the outgoing body type and K the parsed reply
 * type. getBody turns the body into UTF-8 JSON, passing strings through unchanged. getHeaders and
 * getParams return maps filled by the constructor and by putHeader and putParams.
 * parseNetworkResponse decodes the reply into kClass, and deliverResponse hands the result to the
 * listener. The same listener is given to Request as its error listener, so success and failure
 * reach one callback object. Subclasses override parsing while reusing gson and kClass.
 */
package com.jalvivia.gameshowapp.volleyclasses.GsonRequest;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.jalvivia.gameshowapp.volleyclasses.ResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * - Custom Request that sends a Gson serialized body and parses the response with Gson
 */

public class GsonRequest<T, K> extends Request<K> {

    protected static final String PROTOCOL_CHARSET = "utf-8";
    /**
     * Expands to "application/json; charset=utf-8", matching the charset getBody encodes with.
     */
    protected static final String PROTOCOL_CONTENT_TYPE =
            String.format("application/json; charset=%s", PROTOCOL_CHARSET);
    /**
     * A single Gson instance per request serializes the body and parses the reply.
     */
    protected final Gson gson = new Gson();
    /**
     * This is the target class for fromJson, and subclasses read it in their own parsing.
     */
    protected Class<K> kClass;
    /**
     * A weak reference means the request itself does not keep the listener reachable.
     */
    protected final WeakReference<ResponseListener<K>> mResponseListener;
    protected final Map<String, String> mHeaders = new HashMap<>();
    protected final Map<String, String> mParams = new HashMap<>();
    /**
     * A null body is sent as zero bytes.
     */
    private final T mRequestBody;

    public GsonRequest(int method, String url, Class<K> kClass, T requestBody,
                       Map<String, String> mHeaders, RequestCallBack<K> listener) {
        // The listener doubles as Volley's error listener, so RequestCallBack must implement
        // Response.ErrorListener.
        super(method, url, listener);
        this.mRequestBody = requestBody;
        // Entries are copied, so a caller may pass null or change its own map later without
        // affecting this request.
        if (mHeaders != null)
            this.mHeaders.putAll(mHeaders);
        mResponseListener = new WeakReference<>(listener);
        this.kClass = kClass;

    }

    @Override
    protected Response<K> parseNetworkResponse(NetworkResponse response) {
        try {
            // This block only logs; nothing it checks changes the parsed result.
            if (response != null && response.headers != null) {

                response.headers.containsKey("");
                Log.e("check", "data key " + response.headers.containsKey("Authorization") + "  ");
            } else {
                Log.e("check", "null value ");
            }
            // parseCharset reads the Content-Type header and falls back to Volley's default
            // charset when none is given.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));

            return Response.success(gson.fromJson(json, kClass),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException e) {
            // Here the ParseError wraps only the exception, so unlike the subclasses the error
            // carries no network response.
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(K response) {
        // This runs only after parsing succeeded, on Volley's delivery thread.
        mResponseListener.get().onSuccessResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {

        byte[] body;
        if (mRequestBody == null) {
            // An empty array is returned rather than null, so Volley writes a zero-length body.
            return new byte[0];
        } else {
            try {

                String requestBody;

                // Strings are sent as is so that prebuilt JSON is not quoted again; Gson would
                // turn {"a":1} into the string literal "{\"a\":1}".
                if (mRequestBody instanceof String) {
                    requestBody = (String) mRequestBody;
                } else {
                    requestBody = gson.toJson(mRequestBody);
                }
                body = requestBody.getBytes(PROTOCOL_CHARSET);
            } catch (Exception uee) {
                VolleyLog.e("JsonProcessing exception while trying to serialize %s", mRequestBody);
                body = new byte[0];
            }
        }
        return body;
    }

    @Override
    public Map<String, String> getHeaders() {
        // The live map is returned, so headers put before sending are included.
        return mHeaders;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // The live map is returned, filled only through putParams.
        return mParams;
    }

    /**
     * Custom method to allow children to set the headers
     */
    public void putHeader(String key, String value) {
        // A repeated key overwrites the earlier value.
        mHeaders.put(key, value);
    }

    /**
     * Custom method to allow children to set the Params
     */
    public void putParams(String key, String value) {
        // A repeated key overwrites the earlier value.
        mParams.put(key, value);
    }
}
