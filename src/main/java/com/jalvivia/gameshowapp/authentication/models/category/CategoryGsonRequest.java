/*
 * Volley request that turns an HTTP body holding a JSON array of category objects into a
 * CategoryListResponse. parseNetworkResponse decodes the body bytes to text and passes it to
 * fillCategoryModel, which walks the array and builds one CategoryResponse per element through
 * parsedCategories. A null from fillCategoryModel becomes a Volley ParseError for the listener.
 * Otherwise the list is delivered together with cache headers read from the same response.
 */
package com.jalvivia.gameshowapp.authentication.models.category;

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

public class CategoryGsonRequest<T,K> extends GsonRequest {


    public CategoryGsonRequest(int method, String url, Class tclass, Object requestBody, Map headers, RequestCallBack listener) {
        super(method, url, tclass, requestBody, headers,listener);
    }


    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header as read by HttpHeaderParser, so the
            // body is not simply assumed to be UTF-8.
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));
            CategoryListResponse categories = fillCategoryModel(json);
            // A body that is not a list of categories is a parse error, not a success carrying null.
            return categories != null ? Response.success(categories, HttpHeaderParser.parseCacheHeaders(response))
                    : Response.error(new ParseError(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // An unknown charset name reaches the listener as a ParseError instead of escaping as
            // an exception.
            return Response.error(new ParseError(e));
        }

    }

    /**
     * Returns null when the text is not a JSON array or an element is not a JSON object. For
     * example "[]" gives an empty list, and "{}" gives null.
     */
    private CategoryListResponse fillCategoryModel(final String json) {
        CategoryListResponse categoryListResponse = new CategoryListResponse();
        List<CategoryResponse> responses = new ArrayList<CategoryResponse>();
        Gson gson = new Gson();

        try {
               // The JSONArray constructor throws JSONException unless the text parses as an
               // array, so an object body goes to the catch block below.
               JSONArray jsonArray=new JSONArray(json);
               for (int i = 0;i<jsonArray.length();i++){
                   JSONObject jsonObject = jsonArray.getJSONObject(i);
                   responses.add(parsedCategories(jsonObject));
               }
        }catch (JSONException e){
            e.printStackTrace();
            // A failure on any element discards the categories already parsed, so the result is
            // all or nothing.
            return null;
        }

        categoryListResponse.setCategoryResponse(responses);
        return categoryListResponse;
    }

    /**
     * Reads the "Name" and "Value" keys; e.g. {"Name":"Sports","Value":"3"} gives name "Sports"
     * and value "3". A missing "Name" leaves both null, and a missing "Value" keeps the name. The
     * object is returned either way, so a bad key does not fail the list.
     */
    private CategoryResponse parsedCategories(JSONObject jsonObject) {
        CategoryResponse categoryResponse = new CategoryResponse();
        try {
            categoryResponse.setName(jsonObject.getString("Name"));
            categoryResponse.setValue(jsonObject.getString("Value"));
        }catch (JSONException e){
            e.printStackTrace();
        }
        return categoryResponse;
    }
}
