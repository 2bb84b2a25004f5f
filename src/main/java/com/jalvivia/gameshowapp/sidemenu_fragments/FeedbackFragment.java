/*
 * Side-menu form for sending feedback, with name and email fields filled in from local storage and
 * a send button. initializeUIElements reads a stored string, splits it on "###" and puts the first
 * part in the name field and the second part in the email field. On send, an empty feedback field
 * shows an error and takes focus again. Otherwise the name and feedback text go into a
 * FeedbackRequest that is posted with the stored token. A 200 reply clears only the feedback
 * field, a 401 reply logs the user out, and other outcomes show a toast.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.feedback.FeedbackRequest;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {

    private EditText edName;
    private EditText edemail;
    private EditText edFeedback;
    private Button btnSave;

    DatabaseHelper databaseHelper;
    Context mContext;
    private LayoutInflater mInflater;

    /**
     * databaseHelper and mInflater are set here, before onCreateView, because initializeUIElements
     * reads the stored feedback data through databaseHelper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        databaseHelper = new DatabaseHelper(getActivity());
        mInflater = getActivity().getLayoutInflater();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_feedback, container, false);
        initializeUIElements(currentView);
        return currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initializeUIElements(View view) {
        edName = (EditText) view.findViewById(R.id.edName);
        edemail = (EditText) view.findViewById(R.id.edEmail);
        edFeedback = (EditText) view.findViewById(R.id.edFeedback);
        btnSave = (Button) view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(FeedbackFragment.this);
        String data = databaseHelper.getFeedbackData();
        // A stored value "NAME###MAIL" splits into ["NAME", "MAIL"], which fill the name field and
        // then the email field.
        String[] autoFillData = data.split("###");
        edName.setText(autoFillData[0]);
        edemail.setText(autoFillData[1]);
    }


    @Override
    public void onClick(View view) {
        // Only the send button is registered with this listener, so any other id does nothing.
        switch (view.getId()) {
            case R.id.btnSave:
               sendfeedback();
                break;
        }
    }

    private void sendfeedback() {
        // Only an empty string is rejected; feedback made only of spaces has a length above zero
        // and is sent.
        if (edFeedback.getText().toString().length() == 0) {
            AppUtil.showErrorMessage(getActivity(), mInflater, "Please enter your feedback");
            edFeedback.requestFocus();
        } else {
            String name = edName.getText().toString();
            String email = edemail.getText().toString();
            String feedback = edFeedback.getText().toString();
            String token = databaseHelper.getToken();

            // The name goes into the usermodified field and the feedback text into the feedback
            // field.
            FeedbackRequest request = new FeedbackRequest();
            request.setUsermodified(name);
            request.setFeedback(feedback);
            // The loader is shown before the network check so that both branches below can hide
            // it.
            showLoader();
            if (UtilsNetwork.isNetworkAvailable(getActivity())) {
                MyApplication.getRestClient().saveFeedback(Configuration.BASE_URL + Configuration.FEEDBACK_URL,
                        new RequestCallBack<LoginResponse>() {
                            @Override
                            public void onRestResponse(Exception exception, LoginResponse result) {
                                if (exception == null && result != null) {

                                    if (result.getResponseCode().equals("200")) {


                                        Toast.makeText(getActivity(), "Feedback sent successfully ", Toast.LENGTH_SHORT).show();
                                        // Clearing only the feedback keeps the filled-in name and
                                        // email for the next message.
                                        edFeedback.setText("");
                                        hideLoader();
                                    } else if (result.getResponseCode().equals("401")) {
                                        logout();
                                    } else {
                                        Toast.makeText(getActivity(), "Error:" + result.getResponseMessage(), Toast.LENGTH_LONG).show();

                                        hideLoader();
                                    }
                                } else {
                                    // A transport error shows its own message, and a null result
                                    // with no exception shows the generic server error string.
                                    String message = exception != null ? exception.getMessage() : getString(R.string.server_error);
                                    hideLoader();

                                    Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, request, token);
            } else {
                hideLoader();
                AppUtil.showErrorMessage(getActivity(), mInflater, "No Network Connection");
            }


        }


    }



    /**
     * The same sign-out steps as the other screens: wipe local data, clear the logged-in flag, log
     * out of Facebook login, then open AuthActivity and hide the loader.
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
