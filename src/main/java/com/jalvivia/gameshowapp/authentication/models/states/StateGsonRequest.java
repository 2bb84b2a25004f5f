/*
 * Turns an HTTP response whose body is a JSON array of objects with "Name" and "Value" strings
 * into a StateListResponse for Volley. parseNetworkResponse decodes the raw bytes, fillStateModel
 * walks the array, and parsedStates builds one StateResponse per element. A successful result
 * carries cache headers taken from the same response, and a body that is not a JSON array of
 * objects is reported as a ParseError.
 */
package com.jalvivia.gameshowapp.authentication.models.states;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvivia.gameshowapp.volleyclasses.GsonRequest.GsonRequest;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StateGsonRequest<T, K> extends GsonRequest {

    public StateGsonRequest(int httpMethod, String url, Class tClass, Object requestModel, Map headers, RequestCallBack callBack) {
        super(httpMethod, url, tClass, requestModel, headers, callBack);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type header, and HttpHeaderParser
            // falls back to Volley's default when the header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            StateListResponse states = fillStateModel(json);
            // A body that is not a list of states is a parse error, not a success carrying null.
            return states != null ? Response.success(states, HttpHeaderParser.parseCacheHeaders(response))
                    : Response.error(new ParseError(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return Response.error(new ParseError(e));
        }
    }

    /**
     * Returns null if the body is not a JSON array or any element is not an object, which fails
     * the whole response. An empty array gives a list of zero states, and
     * [{"Name":"A","Value":"1"}] gives one state.
     */
    private StateListResponse fillStateModel(String json){
        StateListResponse stateListResponse = new StateListResponse();
        List<StateResponse> mStateResponseList = new ArrayList<>();
        Gson mGson = new Gson();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                StateResponse stateResponse = parsedStates(jsonObject);
                mStateResponseList.add(stateResponse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        stateListResponse.setList(mStateResponseList);
        return stateListResponse;
    }

    /**
     * A missing key does not drop the element: the exception is logged and the state keeps
     * whatever was set before it. A missing "Name" therefore leaves both fields unset.
     */
    private StateResponse parsedStates(JSONObject jsonObject){
        StateResponse stateResponse = new StateResponse();
        try {
            stateResponse.setName(jsonObject.getString("Name"));
            stateResponse.setValue(jsonObject.getString("Value"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stateResponse;
    }
}
