/*
 * A Volley request that decodes the reply body as text, parses it into a JSONObject and passes it
 * to the success listener. A bad charset or malformed JSON becomes a ParseError, which Volley
 * routes to the error listener. An optional map of form parameters is supplied when the request is
 * built.
 */
package com.jalvivia.gameshowapp.volleyclasses;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustumRequest extends Request<JSONObject> {
	private Response.Listener<JSONObject> listener;
	private Map<String, String> params;

	/**
	 * This shortcut fixes the method to GET and otherwise matches the constructor below.
	 */
	public CustumRequest(String url, Map<String, String> params,
			Response.Listener<JSONObject> reponseListener,
			Response.ErrorListener errorListener) {
		super(Method.GET, url, errorListener);
		this.listener = reponseListener;
		this.params = params;
	}

	public CustumRequest(int method, String url, Map<String, String> params,
			Response.Listener<JSONObject> reponseListener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = reponseListener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes this map into the body for methods that send one, such as POST. It
		// is not added to the URL.
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		Response<JSONObject> result=null;
		try {
			// The charset comes from the Content-Type header. When the header names none, Volley's
			// parser falls back to its default of ISO-8859-1.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The cache entry is built from the reply's headers, so Volley's cache rules apply to
			// it.
			result=Response
 					.success(new JSONObject(jsonString),
							HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result=Response.error(new ParseError(e));
		} catch (JSONException je) {
			result=Response.error(new ParseError(je));
		}
		return result;
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		listener.onResponse(response);
	}
	
	
	

}
