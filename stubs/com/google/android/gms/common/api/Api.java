/*
 * Stand-in for Google Play services' Api (the library is not available here). It only names an
 * API that a GoogleApiClient is built with (Plus.API).
 */
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
