/*
 * Hosts the authentication screens in one fragment container under a toolbar whose title and up
 * arrow changeToolbar switches between login, registration, forgot password and terms. On start it
 * sets Constants.ONAUTH, puts a LoginFragment in the container on first creation, and moves
 * straight to HomeActivity when AuthPrefrence reports a logged-in user. Sign-in results carrying
 * LoginFragment.RC_SIGN_IN are handed to the fragment in the container.
 */
package com.jalvivia.gameshowapp.authentication;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.jalvivia.gameshowapp.Constants;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;

public class AuthActivity extends ActionBarActivity implements FragmentManager.OnBackStackChangedListener {
    Toolbar toolbar;
    TextView mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTitle.setTypeface(tf);
        mTitle.setText("LOGIN");

        Constants.ONAUTH = true;
        // Only a first start puts a fresh LoginFragment in; a re-created activity keeps the
        // fragment the fragment manager restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().
                    beginTransaction().replace(R.id.fragment, new LoginFragment(), null)
                    .commit();
        }
        // Runs after the fragment transaction is queued; launchActivity finishes this activity, so
        // the login screen is not kept behind the home screen.
        if (AuthPrefrence.isLoggedIn(this))
            launchActivity(HomeActivity.class);

        // The toolbar's up arrow behaves like the back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent data) {
        // Results with request code RC_SIGN_IN go to the fragment in the container, which must be a
        // LoginFragment at that point for the cast to succeed.
        if (requestCode == LoginFragment.RC_SIGN_IN) {
            LoginFragment fragment = (LoginFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.fragment);
            fragment.onActivityResult(requestCode, responseCode, data);
        } else {
            super.onActivityResult(requestCode, responseCode, data);
        }

    }

 @Override
    public void onBackPressed() {
     super.onBackPressed();
     // When the platform fragment manager's back stack still has entries after the default
     // handling, the container is reset to a fresh LoginFragment tagged TAG_LOGIN.
     if(getFragmentManager().getBackStackEntryCount()==0) {

             LoginFragment fragment=new LoginFragment();
              onResume();
        } else {
         getSupportFragmentManager()
                 .beginTransaction()
                 .replace(R.id.fragment, new LoginFragment(), "TAG_LOGIN")
                 .commit();


     }
    }

    /**
     * Finishing right after startActivity removes this activity from the back stack, so pressing
     * back on the new screen does not return here.
     */
    protected <T> void launchActivity(Class<T> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        finish();
    }

    public void ActionBarSettings() {
        getSupportActionBar();
    }

    /**
     * Index 1 is registration, 2 forgot password and 3 terms, all with the up arrow shown; any
     * other value, such as the 10 that ForgotPasswordFragment passes, restores the LOGIN title and
     * hides the arrow.
     */
    public void changeToolbar(int index) {
        if (index == 2) {
            mTitle.setText("FORGOT PASSWORD");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else if (index == 1) {
            mTitle.setText("REGISTRATION");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }else if(index==3){
            mTitle.setText("TERMS AND CONDITIONS");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            mTitle.setText("LOGIN");
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        }
    }
    @Override
    public void onBackStackChanged() {
        getSupportFragmentManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }
}
