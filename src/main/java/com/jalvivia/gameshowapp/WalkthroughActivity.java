package com.jalvivia.gameshowapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseActivity;

/**
 * First-run screen. SplashScreenActivity opens it while AuthPrefrence.isFirstTime is false, so the
 * button sets that flag before moving on to the login screen.
 */
public class WalkthroughActivity extends BaseActivity {
    private TextView txtWelcome;
    private Button btnGetStarted;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        txtWelcome = (TextView) findViewById(R.id.txtWelcome);
        btnGetStarted = (Button) findViewById(R.id.btnGetStarted);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        txtWelcome.setTypeface(tf);
        btnGetStarted.setTypeface(tf);

        btnGetStarted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next start goes past this screen straight to login or home.
                AuthPrefrence.setIsFirstTime(WalkthroughActivity.this, true);
                Intent intent = new Intent(WalkthroughActivity.this, AuthActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
