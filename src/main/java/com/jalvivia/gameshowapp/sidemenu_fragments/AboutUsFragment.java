/*
 * Side-menu screen that fetches the about text from the server and shows it in a custom-font text
 * view, with a tappable area that opens a web page in a browser. onCreateView binds the views
 * before onViewCreated starts the request, so the callback has a text view to write into. The
 * request carries the stored token. A 200 reply fills the text, a 401 reply signs the user out to
 * the login screen, and any other outcome shows a toast. The loader is shown at the start and
 * hidden on every path.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

public class AboutUsFragment extends BaseFragment {
    LinearLayout aboutUsClick;
    TextView text;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_second, container, false);
        initializeUIElements(currentView);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showAboutUs();
        super.onViewCreated(view, savedInstanceState);
    }

    public void initializeUIElements(View view) {

        // The font is loaded from the app's assets each time the view is built, and
        // createFromAsset throws if the file is not there.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/acid_medium.otf");

        text = (TextView) view.findViewById(R.id.abtText);
        text.setTypeface(tf);

        aboutUsClick = (LinearLayout) view.findViewById(R.id.aboutUsClick);

        aboutUsClick.setOnClickListener(new View.OnClickListener()
    {
        @Override
        public void onClick(View view) {

            // The tap opens the page in whatever app handles ACTION_VIEW for a web URI.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.developer.example/"));
            startActivity(browserIntent);
        }
    });



    }


    /**
     * Runs the fetch asynchronously. With no network it only hides the loader and shows no
     * message.
     */
    private void showAboutUs() {
        showLoader();
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        String token = databaseHelper.getToken();
        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().getAboutUs(Configuration.BASE_URL + Configuration.ABOUT_US_URL,
                    new RequestCallBack<LoginResponse>() {
                        @Override
                        public void onRestResponse(Exception exception, LoginResponse result) {


                            if (exception == null && result != null) {
                                // Only the exact string "200" counts as success, and "401" is the
                                // only code that is handled separately.
                                if (result.getResponseCode().equals("200")) {

                                    text.setText(result.getData().getContent());
                                    hideLoader();

                                } else if (result.getResponseCode().equals("401")) {
                                    logout();

                                } else {
                                    Toast.makeText(getActivity(), "Error:" + result.getResponseMessage(), Toast.LENGTH_LONG).show();
                                    hideLoader();

                                }

                            } else {
                                // A transport failure shows the exception's message. A null result
                                // with no exception falls back to the generic server error string.
                                String message = exception != null ? exception.getMessage() : getString(R.string.server_error);
                                hideLoader();

                                Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                            }
                        }
                    }, token);
        } else {
            hideLoader();
        }
    }
    /**
     * Wipes the local database, clears the logged-in flag, initializes the Facebook SDK before
     * LoginManager logs out, then opens AuthActivity and hides the loader.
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
