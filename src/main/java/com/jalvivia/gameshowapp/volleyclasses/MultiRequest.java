package com.jalvivia.gameshowapp.volleyclasses;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.jalvivia.gameshowapp.authentication.models.registration.FilePart;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * - Custom Request that sends files as a multipart/form-data body and parses the response with
 * Gson. T is unused; K is the response model.
 */
public class MultiRequest<T, K> extends Request<K> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    protected final Gson gson = new Gson();
    protected Class<K> kClass;
    private final RequestCallBack<K> mListener;
    protected final Map<String, String> mHeaders = new HashMap<>();
    /**
     * Parts in the order they were put, keyed by form field name.
     */
    private final Map<String, FilePart> mFileParts = new LinkedHashMap<>();
    private final String boundary = "MultiRequest" + System.currentTimeMillis();

    public MultiRequest(int method, String url, RequestCallBack<K> listener, Class<K> responseClass) {
        // The callback doubles as Volley's error listener.
        super(method, url, listener);
        this.mListener = listener;
        this.kClass = responseClass;
    }

    @Override
    protected Response<K> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            // Gson returns null for an empty body, so K may arrive as null.
            return Response.success(gson.fromJson(json, kClass),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(K response) {
        mListener.onSuccessResponse(response);
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * One form-data part per file (name, file name, Content-Type, then the file's bytes), closed by
     * the final boundary. A file that cannot be read gives an empty body.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, FilePart> entry : mFileParts.entrySet()) {
                FilePart part = entry.getValue();
                writeText(body, TWO_HYPHENS + boundary + LINE_END);
                writeText(body, "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + part.getFile().getName() + "\"" + LINE_END);
                writeText(body, "Content-Type: " + part.getMimeType() + LINE_END);
                writeText(body, LINE_END);
                InputStream inputStream = new FileInputStream(part.getFile());
                try {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = inputStream.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                } finally {
                    inputStream.close();
                }
                writeText(body, LINE_END);
            }
            writeText(body, TWO_HYPHENS + boundary + TWO_HYPHENS + LINE_END);
        } catch (IOException e) {
            VolleyLog.e("IOException while building the multipart body %s", e);
            return new byte[0];
        }
        return body.toByteArray();
    }

    private void writeText(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }

    @Override
    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * Adds a file to send as the form field partName.
     */
    public void putFilePart(String partName, FilePart filePart) {
        mFileParts.put(partName, filePart);
    }

    /**
     * Custom method to allow callers to set the headers
     */
    public void putHeader(String key, String value) {
        mHeaders.put(key, value);
    }
}
