package com.jalvivia.gameshowapp.volleyclasses;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleyLog;
import com.jalvivia.gameshowapp.authentication.models.registration.FilePart;
import com.jalvivia.gameshowapp.volleyclasses.GsonRequest.GsonRequest;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * - Custom Request that sends files as a multipart/form-data body; the response is parsed, and the
 * headers are set, as in GsonRequest. T is unused; K is the response model.
 */
public class MultiRequest<T, K> extends GsonRequest<T, K> {

    private static final String LINE_END = "\r\n";
    private static final String TWO_HYPHENS = "--";

    /**
     * Parts in the order they were put, keyed by form field name.
     */
    private final Map<String, FilePart> mFileParts = new LinkedHashMap<>();
    private final String boundary = "MultiRequest" + System.currentTimeMillis();

    public MultiRequest(int method, String url, RequestCallBack<K> listener, Class<K> responseClass) {
        super(method, url, responseClass, null, null, listener);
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
        out.write(text.getBytes(PROTOCOL_CHARSET));
    }

    /**
     * Adds a file to send as the form field partName.
     */
    public void putFilePart(String partName, FilePart filePart) {
        mFileParts.put(partName, filePart);
    }
}
