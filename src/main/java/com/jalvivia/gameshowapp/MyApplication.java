/*
 * Sets up process-wide services when the app starts: crash reporting through Fabric with
 * Crashlytics, a Google Analytics tracker, one log line per signing certificate hash, and the
 * single RestClient that getRestClient returns. It also keeps sound, music and vibration values as
 * plain ints in memory; each is 0 until its setter runs, and this class does not store them
 * anywhere.
 */
package com.jalvivia.gameshowapp;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.jalvivia.gameshowapp.volleyclasses.RestClient;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import io.fabric.sdk.android.Fabric;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Main application class that registers the crash
 * reporting library, sets up analytics and creates
 * the shared RestClient.
 */

public class MyApplication extends Application {

    private Tracker mTracker;

    private int gameSound;
    private int gameMusic;
    private int gameVibration;
    
    @Override
    public void onCreate() {
        super.onCreate();
        Fabric.with(this, new Crashlytics());
        // The application context is this same object, so the cast holds and the call fills
        // mTracker.
        MyApplication application = (MyApplication) getApplicationContext();
        mTracker = application.getDefaultTracker();
        printHashKey();
        init();
    }

    /**
     * Synchronized so that concurrent first calls build only one tracker; the tracker dispatches
     * hits every 60 seconds and reports uncaught exceptions and activity starts.
     */
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.setLocalDispatchPeriod(60);
            mTracker = analytics.newTracker(Constants.TRACKER_ID);
            mTracker.enableExceptionReporting(true);
            mTracker.enableAutoActivityTracking(true);
        }
        return mTracker;
    }

    /**
     * Null until init runs from onCreate; getRestClient returns this shared instance.
     */
    private static RestClient sRestClient;
    private void init() {
        sRestClient = new RestClient(this);
    }
    public static RestClient getRestClient() {
        return sRestClient;
    }

    /**
     * Digests each signing certificate with SHA (SHA-1 in Java), Base64-encodes the result and
     * logs it under "KeyHash:"; a missing package or algorithm is ignored and nothing is logged.
     */
    public void printHashKey() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.jalvivia.gameshowapp",
                    PackageManager.GET_SIGNATURES);// means getSignature
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        catch (NoSuchAlgorithmException e) {
        }
    }

    public int getGameMusic() {
        return gameMusic;
    }

    public void setGameMusic(int gameMusic) {
        this.gameMusic = gameMusic;
    }

    public int getGameSound() {
        return gameSound;
    }

    public void setGameSound(int gameSound) {
        this.gameSound = gameSound;
    }

    public int getGameVibration() {
        return gameVibration;
    }

    public void setGameVibration(int gameVibration) {
        this.gameVibration = gameVibration;
    }
}
