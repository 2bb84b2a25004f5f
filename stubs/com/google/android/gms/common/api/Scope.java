/*
 * Stand-in for Google Play services' Scope (the library is not available here). It holds the
 * OAuth scope text a GoogleApiClient asks for.
 */
package com.google.android.gms.common.api;

public final class Scope {
    private final String scopeUri;

    public Scope(String scopeUri) {
        this.scopeUri = scopeUri;
    }

    @Override
    public String toString() {
        return scopeUri;
    }
}
