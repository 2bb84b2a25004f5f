/*
 * Screen for changing the signed-in user's password. The toolbar save button calls changePassword,
 * which validates the three fields in order and then reads the stored user name and token from
 * DatabaseHelper. startServiceForChangePass Base64-encodes both passwords and sends them through
 * the shared rest client. The callback shows the result, clears the fields on success, or calls
 * logout, which wipes local data and returns to AuthActivity when the server answers 401.
 */
package com.jalvivia.gameshowapp.general_settings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.general_settings.model.change_password.ChangePasswordRequest;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.faq.FAQResponse;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

public class ChangePasswordActivity extends ActionBarActivity implements View.OnClickListener {
    private Context mContext;
    private EditText etOldPass,
            etNewPass,
            etRetypePass;
    private Button btnChangePassword;
    private LayoutInflater mInflater;
    private AppUtil appUtil;
    Toolbar toolbar;
    TextView mTitle;
    Typeface tf;
    ImageButton saveButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        mInflater = getLayoutInflater();
        mContext = this;
        appUtil = new AppUtil(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Saving is started from this toolbar button. onClick only reacts to its id.
        saveButton = (ImageButton) toolbar.findViewById(R.id.edit_save);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTitle.setTypeface(tf);
        mTitle.setText("CHANGE PASSWORD");
        // Back navigation closes the screen with the hold/fade_in transition and sends nothing.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.fade_in);
            }
        });
        etOldPass = (EditText) findViewById(R.id.edOldPass);
        etNewPass = (EditText) findViewById(R.id.edNewPass);
        etRetypePass = (EditText) findViewById(R.id.edRetypePass);
        btnChangePassword = (Button) findViewById(R.id.btnChangePassword);
        saveButton.setOnClickListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_save:
                changePassword();
                break;
        }
    }

    /**
     * Checks run in this order and stop at the first failure, which shows an error and focuses the
     * offending field: old empty, new empty, new shorter than 8, retype empty, mismatch. For
     * example, old "x", new "abc" fails at the length check before the retype field is looked at.
     */
    private void changePassword() {
        String oldPass = etOldPass.getText().toString().trim();
        String newPass = etNewPass.getText().toString().trim();
        String retypePassword = etRetypePass.getText().toString().trim();
        if (TextUtils.isEmpty(oldPass)) {
            AppUtil.showErrorMessage(this.mContext, this.mInflater, getString(R.string.empty_old_password));
            etOldPass.requestFocus();
        } else if (TextUtils.isEmpty(newPass)) {
            AppUtil.showErrorMessage(this.mContext, this.mInflater, getString(R.string.empty_new_password));
            etNewPass.requestFocus();
        }else if (etNewPass.getText().toString().trim().length()<8){
            AppUtil.showErrorMessage(this.mContext, this.mInflater, getString(R.string.alphnumeric_alert));
            etNewPass.requestFocus();
        }  else if (TextUtils.isEmpty(retypePassword)) {
            AppUtil.showErrorMessage(ChangePasswordActivity.this.mContext, this.mInflater, getString(R.string.empty_retype_password));
            etRetypePass.requestFocus();
        } else if (!newPass.equals(retypePassword)) {
            AppUtil.showErrorMessage(ChangePasswordActivity.this, mInflater, getString(R.string.password_not_matched));
        } else {

            // Stored info is "userName###token"
            DatabaseHelper db=new DatabaseHelper(this);
            String getPassInfor=db.getUserForgrtPassInfo();
            // Index 0 is sent as the user name and index 1 as the request token. The stored string
            // must contain the separator or reading index 1 throws.
            String[] tempListPassInfor=getPassInfor.split("###");
            startServiceForChangePass(tempListPassInfor[0],tempListPassInfor[1],oldPass,newPass);
        }
    }

    /**
     * Accepts 8 or more characters made only of letters, digits and the listed symbols, with at
     * least one letter, one digit and one symbol. "abcd1234" fails because it has no symbol.
     */
    public boolean checkAlphnumeric(String psw) {

        return psw.matches("^(?=.*[A-Za-z])(?=.*\\d)(?=.*[$@$!%*#?&])[A-Za-z\\d$@$!%*#?&]{8,}$");

    }

    private void startServiceForChangePass(String userName, String userToken, String oldpass, String confNewPass) {
        final ChangePasswordRequest changePasswordRequest = new ChangePasswordRequest();
        changePasswordRequest.setUsername(userName);
        // Both passwords go to the server Base64-encoded, not in plain text fields.
        changePasswordRequest.setPassword(AppUtil.convertInBase64From(oldpass));
        changePasswordRequest.setNewpassword(AppUtil.convertInBase64From(confNewPass));
        // The loader is shown before the network check, so the offline branch below must hide it
        // again.
        appUtil.showLoader();
        if (UtilsNetwork.isNetworkAvailable(this)) {
            String url = Configuration.BASE_URL + Configuration.CHANGE_PASSWORD_URL;
            MyApplication.getRestClient().changePasswordService(url, new RequestCallBack<FAQResponse>() {
                @Override
                public void onRestResponse(Exception e, FAQResponse changePasswordResponse) {
                    // The response code is compared as a string. "200" clears the form, "401" logs
                    // out, and any other code shows the server's message.
                    if ((e == null) && (changePasswordResponse != null)) {
                        if (changePasswordResponse.getResponseCode().equals("200")) {
                            Toast.makeText(ChangePasswordActivity.this, changePasswordResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                            etOldPass.setText("");
                            etNewPass.setText("");
                            etRetypePass.setText("");
                            appUtil.hideLoader();
                        }else if(changePasswordResponse.getResponseCode().equals("401")){
                            // logout hides the loader itself, so this branch does not.
                            logout();
                        }
                        else {
                            appUtil.hideLoader();
                            Toast.makeText(ChangePasswordActivity.this, "" + changePasswordResponse.getResponseMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        appUtil.hideLoader();
                        // Falls back to the generic server error text when there is no exception
                        // or it has no message, for example when the response object is null.
                        String message = e != null && e.getMessage() != null ? e.getMessage() : getString(R.string.server_error);
                        Toast.makeText(ChangePasswordActivity.this, message, Toast.LENGTH_SHORT).show();
                    }

                }
            }, changePasswordRequest, userToken);
        } else {
            appUtil.hideLoader();
            AppUtil.showErrorMessage(this, mInflater, getString(R.string.internet_error_message));
        }
    }

    /**
     * Deletes local app data and clears the logged-in flag before opening AuthActivity.
     * FacebookSdk is initialized first because LoginManager needs an initialized SDK to log out.
     */
    public void logout()
    {
        DatabaseHelper db= new DatabaseHelper(this);
        db.deleteDataFromApp();
        AuthPrefrence.setUserLog(this,false);
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();
        Intent intent = new Intent(this, AuthActivity.class);
        startActivity(intent);
        finish();
        appUtil.hideLoader();
    }


}
