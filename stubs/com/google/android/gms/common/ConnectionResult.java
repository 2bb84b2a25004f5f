/*
 * Stand-in for Google Play services' ConnectionResult (the library is not available here).
 * Google sign-in is not rebuilt: a failed connect() reports one of these, and it never carries a
 * resolution (no account picker exists to start).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    public static final int SIGN_IN_REQUIRED = 4;

    private final int statusCode;
    private final String message;

    public ConnectionResult(int statusCode, String message) {
        this.statusCode = statusCode;
        this.message = message;
    }

    public int getErrorCode() {
        return statusCode;
    }

    /**
     * Always false: there is no sign-in screen to resolve the failure with.
     */
    public boolean hasResolution() {
        return false;
    }

    /**
     * Does nothing, as the real one does when there is no resolution.
     */
    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    @Override
    public String toString() {
        String code = statusCode == SIGN_IN_REQUIRED ? "SIGN_IN_REQUIRED" : String.valueOf(statusCode);
        return "ConnectionResult{statusCode=" + code + ", resolution=null, message=" + message + "}";
    }
}
