package com.jalvivia.gameshowapp.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Base64;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.widgets.ProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Shared helpers: the loader, the message dialog, GCM registration, Base64 and image files.
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * Fallback size in pixels for decodeImage when the target view has not been laid out yet.
     */
    private static final int DEFAULT_IMAGE_SIZE = 300;

    private Context mContext;
    private ProgressDialog mProgressDialog;

    public AppUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Registers with GCM on a background thread, since the call blocks on the network, and saves
     * the id with AuthPrefrence.setGcmId when it arrives. Returns the id stored so far, which is
     * empty on the first run.
     */
    public String registerGCM(final Context appContext, final String from) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(appContext);
                    String regId = gcm.register(Configuration.Config.GOOGLE_PROJECT_ID);
                    Log.d(TAG, "GCM registered from " + from);
                    AuthPrefrence.setGcmId(appContext, regId);
                } catch (Exception e) {
                    Log.e(TAG, "GCM registration failed from " + from, e);
                }
            }
        }).start();
        return AuthPrefrence.getGcmId(appContext);
    }

    /**
     * Builds the dialog once and reuses it. Calling this again while it is showing does nothing.
     */
    public void showLoader() {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(mContext);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void hideLoader() {
        if (mProgressDialog != null)
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
    }

    /**
     * Shows the message in the app's custom dialog with a single Ok button that closes it. The
     * dialog inflates its own layout, the same way the screens build this dialog, so the inflater
     * is not needed.
     */
    public static void showErrorMessage(Context context, LayoutInflater inflater, String message) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_custom);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //for header
        TextView text = (TextView) dialog.findViewById(R.id.dilogheader);
        text.setTextColor(Color.parseColor("#333333"));
        text.setText("Alert");
        // for message
        TextView text1 = (TextView) dialog.findViewById(R.id.dilogMessage);
        text1.setTextColor(Color.parseColor("#c15e22"));
        text1.setText(message);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        dialogButton.setText("Ok");
        dialog.findViewById(R.id.dialogButtonCancel).setVisibility(View.GONE);
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public static boolean validateEmailPattern(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Base64 (DEFAULT flags, so with line breaks and a trailing newline) of the UTF-8 text.
     */
    public static String convertInBase64From(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
    }

    /**
     * Inverse of convertInBase64From: decodes Base64 back to the UTF-8 text.
     */
    public static String convertInString(String base64) {
        return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * PNG of the bitmap, as Base64.
     */
    public static String bitmapTo64Bit(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Decodes the image file scaled down by a power of two to about the size of the target view,
     * sets it into the view and returns it. A view not laid out yet counts as DEFAULT_IMAGE_SIZE
     * square.
     */
    public static Bitmap decodeImage(String filePath, ImageView target) {
        int targetWidth = target.getWidth() > 0 ? target.getWidth() : DEFAULT_IMAGE_SIZE;
        int targetHeight = target.getHeight() > 0 ? target.getHeight() : DEFAULT_IMAGE_SIZE;

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= targetWidth
                && options.outHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        target.setImageBitmap(bitmap);
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG file in the app's cache folder and returns the file's path. The
     * file is overwritten on every call.
     */
    public static String getPathFromBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "profile_image.jpg");
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            Log.e(TAG, "Could not write " + file, e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    Log.e(TAG, "Could not close " + file, e);
                }
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Sets the enabled state of the group and of every view inside it, at any depth.
     */
    public static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }
}
