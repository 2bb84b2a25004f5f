package com.jalvivia.gameshowapp;

/**
 * Permission names used for push notifications.
 */
 public final class Manifest {
    /**
     * Inside this package, the simple name Manifest resolves to this class rather than
     * android.Manifest.
     */
    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalvivia.gameshowapp.permission.C2D_MESSAGE";
    }
}
