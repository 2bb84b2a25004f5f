/*
 * Shows the splash layout, then after SPLASH_TIMEOUT milliseconds (3000, three seconds) registers
 * for GCM if no id is stored, opens the next screen based on saved preferences, and writes default
 * game settings when none exist.
 */
package com.jalvivia.gameshowapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseActivity;
import com.jalvivia.gameshowapp.utils.AppUtil;

/**
 * Manages splash screen activity.
 */

public class SplashScreenActivity extends BaseActivity {
    public static int SPLASH_TIMEOUT = 3000;
    /*=====================GCM==========================*/
    private String regId;
    private Context mContext;
    AppUtil appUtil;
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        mContext = this;
        appUtil = new AppUtil(this);

        // onDestroy cancels the posted Runnable, so a splash closed earlier launches nothing.
        handler.postDelayed(new Runnable() {
            @Override

            public void run() {
                // An empty stored GCM id triggers registration with the application context,
                // tagged "splash".
                if (AuthPrefrence.getGcmId(mContext).length() == 0) {
                    regId = appUtil.registerGCM(mContext.getApplicationContext(), "splash");
                }

                // Routing order: the walkthrough when isFirstTime is false, otherwise the auth
                // screen when not logged in, otherwise home.
                if (!AuthPrefrence.isFirstTime(mContext)) {
                    launchActivity(WalkthroughActivity.class);
                } else if (!AuthPrefrence.isLoggedIn(mContext)) {
                    launchActivity(AuthActivity.class);
                } else {
                    launchActivity(HomeActivity.class);
                }
                // Runs after launchActivity has called finish, which only schedules the close, so
                // the defaults are still written.
                if(!AuthPrefrence.isGameSettingsPresent(SplashScreenActivity.this)){
                    AuthPrefrence.setGameDefaultSettings(SplashScreenActivity.this);
                }
            }
        }, SPLASH_TIMEOUT);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Finishes the splash after starting the target, so Back from the target does not return here.
     */
    protected <T> void launchActivity(Class<T> cls) {
        Intent intent = new Intent(SplashScreenActivity.this, cls);
        startActivity(intent);
        finish();
    }
}
