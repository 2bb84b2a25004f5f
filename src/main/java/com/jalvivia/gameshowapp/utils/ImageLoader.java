package com.jalvivia.gameshowapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images from http(s) URLs into ImageViews on a background thread, keeping the last few
 * bitmaps in memory by URL.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    private static final int CACHE_SIZE = 20;
    private static final int TIMEOUT = 15000;

    private Context mContext;
    private final LruCache<String, Bitmap> mCache = new LruCache<>(CACHE_SIZE);
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
        this.mContext = context;
    }

    /**
     * Shows the image at url in imageView. Anything that is not an http(s) URL (null, "", "null",
     * Base64 data) leaves the view as it is. If the view is asked for another URL before this
     * download ends, the late bitmap is dropped.
     */
    public void DisplayImage(final String url, final ImageView imageView) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")))
            return;
        imageView.setTag(url);
        Bitmap cached = mCache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null)
                    return;
                mCache.put(url, bitmap);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag()))
                            imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }).start();
    }

    private Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setInstanceFollowRedirects(true);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return null;
            InputStream inputStream = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "Could not load " + url, e);
            return null;
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
