/*
 * Shows a privacy policy HTML page bundled with the app in a web view, with JavaScript enabled and
 * a transparent background. onCreateView binds and configures the web view before onViewCreated
 * loads the page, so the settings are in place before the page loads.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

public class PrivacyPolicyFragment extends BaseFragment {


    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_privacy_policy, container, false);
        initializeUIElements(currentView);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView.loadUrl("file:///android_asset/www/CBPPrivacyPolicy.html");
        super.onViewCreated(view, savedInstanceState);
    }

    public void initializeUIElements(View view) {

        webView = (WebView) view.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }
    /**
     * The same sign-out steps as the other side-menu screens: wipe local data, clear the logged-in
     * flag, log out of Facebook login, then open AuthActivity and hide the loader.
     */
    public void logout() {
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        databaseHelper.deleteDataFromApp();
        AuthPrefrence.setUserLog(getActivity(), false);
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        LoginManager.getInstance().logOut();
        launchActivity(AuthActivity.class);

        hideLoader();
    }
}
