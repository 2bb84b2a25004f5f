package com.jalvivia.gameshowapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;

/**
 * The host's part of the install: a device always holds the signing certificate of an installed app, which
 * Robolectric's package manager leaves out. MyApplication reads it at start.
 */
public class HostApplication extends MyApplication {

    @Override
    public void onCreate() {
        PackageInfo info = shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName());
        info.signatures = new Signature[] {new Signature("3082010a0282010100")};
        super.onCreate();
    }
}
