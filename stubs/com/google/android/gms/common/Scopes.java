/*
 * Stand-in for Google Play services' Scopes (the library is not available here): the scope
 * names used by the app.
 */
package com.google.android.gms.common;

public final class Scopes {
    public static final String PROFILE = "profile";

    private Scopes() {
    }
}
