/*
 * Lets a user ask for a password reset by email. The submit button runs sendMail, which checks
 * that the field is non-empty and well formed, shows the loader and, when a network is available,
 * posts a ForgotPasswordRequest. A "200" reply shows the server's message and returns to the login
 * screen with the login toolbar; any other reply, an error or a missing network hides the loader
 * and shows a message.
 */
package com.jalvivia.gameshowapp.authentication;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.forgotpassword.ForgotPasswordRequest;
import com.jalvivia.gameshowapp.authentication.models.forgotpassword.ForgotPasswordResponse;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPasswordFragment extends BaseFragment implements View.OnClickListener {
    Context mContext;
    EditText edEmailId;
    Button btnSubmit;
    private LayoutInflater mInflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and its inflater are kept for the error messages shown by the validation
        // and offline paths.
        mContext = getActivity();
        mInflater = getActivity().getLayoutInflater();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_password, container, false);
        edEmailId = (EditText) view.findViewById(R.id.ed_emailID);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit_mail);
        btnSubmit.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit_mail:
                sendMail();
                break;
        }
    }

    /**
     * Both checks run before the loader appears, so a rejected address never shows it or sends
     * anything.
     */
    private void sendMail() {
        if (validateEmailId()) {
            if (validateEmailIdPattern()) {
                // The loader goes up before the network check, so the offline branch below must
                // hide it again.
                showLoader();
                if (UtilsNetwork.isNetworkAvailable(getActivity())) {
                    ForgotPasswordRequest request = new ForgotPasswordRequest();
                    // The request body holds the text as typed, while the last argument of
                    // forgotPassword gets the trimmed text.
                    request.setEmailId(edEmailId.getText().toString());
                    MyApplication.getRestClient().forgotPassword(Configuration.BASE_URL + Configuration.ForgotPassword, new RequestCallBack<ForgotPasswordResponse>() {
                        @Override
                        public void onRestResponse(Exception error, ForgotPasswordResponse result) {
                            // The screen is gone (left or made anew), its loader with it: nothing to show the answer on.
                            if (getActivity() == null)
                                return;
                            if (error == null && result != null) {
                                // The code is compared as a string; any value other than "200"
                                // counts as a refusal, and only its message is shown.
                                if (result.getResponseCode().equals("200")) {
                                    hideLoader();
                                    Toast.makeText(getActivity(), result.getResponseMessage(), Toast.LENGTH_SHORT).show();
                                    ((AuthActivity) getActivity()).changeToolbar(10);
                                    getActivity().getSupportFragmentManager()
                                            .beginTransaction()
                                            .replace(R.id.fragment, new LoginFragment(), "TAG_FORGOT")
                                            .commit();
                                    edEmailId.setText("");
                                } else {
                                    hideLoader();
                                    Toast.makeText(getActivity(), result.getResponseMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                hideLoader();
                                // With no exception but a null result, the generic server_error
                                // text is shown instead.
                                Toast.makeText(getActivity(), " " + (error != null ? error.getMessage() : getString(R.string.server_error)), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, request,edEmailId.getText().toString().trim());
                } else {
                    hideLoader();
                    AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
                }

            }
        }

    }

    /**
     * Checks the whole untrimmed text against the platform's Patterns.EMAIL_ADDRESS and reports
     * the outcome only through its return value.
     */
    private boolean validateEmailIdPattern() {
        String email = edEmailId.getText().toString();

        Pattern pattern;
        Matcher matcher;

        pattern = Patterns.EMAIL_ADDRESS;
        matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Trims before both checks, so an address made only of spaces counts as empty; each failure
     * shows its own message and puts focus back on the field.
     */
    private boolean validateEmailId() {
        if (TextUtils.isEmpty(edEmailId.getText().toString().trim())) {
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_email_alert));
            edEmailId.requestFocus();
            return false;
        } else if (!AppUtil.validateEmailPattern(edEmailId.getText().toString().trim())) {
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.invalid_email_alert));
            edEmailId.requestFocus();
            return false;
        }

        return true;
    }


}
