/*
 * Runs the login screen of an Android app and supports three ways to sign in. The email and
 * password form goes through performLogin to the REST login endpoint. The Facebook LoginButton
 * triggers a Graph "me" request and then loginFacebook. The Google+ button connects a
 * GoogleApiClient, and onConnected calls getProfileInformation. Both social paths end in
 * checkFbGoogleRegister. A successful login is resolved against the single user kept in
 * DatabaseHelper: if a local user exists, updateOnServer uploads its game results and
 * getLatestData then pulls player details before HomeActivity starts. A social login the server
 * does not accept opens RegisterFragment prefilled with the profile bundle.
 */
package com.jalvivia.gameshowapp.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.login.request.LoginRequest;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.RegistrationRequest;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegistrationResponse;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultDataOfList;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultListReuest;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultResponse;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the click listener for its own views and as the connection callback and failure listener
 * of its GoogleApiClient. Loader visibility is driven from many callbacks through showLoader and
 * hideLoader.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    /* Request code used to invoke sign in user interactions. */
    public static final int RC_SIGN_IN = 0;
    /**
     * Log tag used by the Google sign-in callbacks and by getProfileInformation.
     */
    private static final String TAG = "MainActivity";
    private static final String WEB_CLIENT_ID = "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * Used both as the back-stack entry name and as the fragment tag when RegisterFragment
     * replaces this screen.
     */
    private static final String TAG_REGISTER = "TAG_REGISTER";
    /**
     * Back-stack name and fragment tag for the forgot-password transaction.
     */
    private static final String TAG_FORGOT = "TAG_FORGOT";
    private static final int PROFILE_PIC_SIZE = 400;
    public static int from = 0;
    EditText mEditTextEmail;
    EditText mEditTextPassword;
    ImageButton mButtonLogin;
    Button mButtonForgotPass;
    TextView mOrSignTxt;
    TextView mForgetPassword, mRegister;
    Button mButtonRegister;
    Context mContext;
    LoginButton mButtonFB;
    Button mButtonCircleFB, mButtonGPlus;
    /**
     * Set from the LoginResult in the Facebook success callback.
     */
    AccessToken accessToken;
    /**
     * Built by loginFacebook; RegisterFragment receives it as arguments if the server does not
     * accept the Facebook login.
     */
    Bundle Facebookargs;
    /**
     * Facebook profile handed to loginFacebook; it comes either from Profile.getCurrentProfile or
     * from the profile tracker's new profile.
     */
    Profile sendFBProfile;
    Toolbar toolbar;
    private GoogleApiClient mGoogleApiClient;
    private LayoutInflater mInflater;
    private TextView textView;
    /**
     * Created in onCreate and registered with the Facebook button; onActivityResult must forward
     * results to it, otherwise the Facebook callback below never runs.
     */
    private CallbackManager callbackManager;
    private boolean mIntentInProgress;
    /**
     * Only created on the branch where the package check fails; onDestroyView stops it if it
     * exists.
     */
    private ProfileTracker profileTracker = null;
    private boolean mSignInClicked;
    private ConnectionResult mConnectionResult;
    /**
     * True while a Google resolution activity is on screen, so that a second connection failure
     * does not launch another resolution.
     */
    private boolean mIsResolving = false;
    /**
     * True only between a Google+ button click and either a connection or a cancelled resolution;
     * it decides whether onConnectionFailed resolves or logs out.
     */
    private boolean mShouldResolve = false;
    public int first = 0;
    private AccessTokenTracker accessTokenTracker;
    /**
     * Written by the Graph callbacks and then read by loginFacebook, so each callback assigns them
     * before it calls loginFacebook.
     */
    private String facebookEmail, facebookGender, facebookDob;
    /**
     * Receives the Facebook login outcome through callbackManager; success continues the login,
     * while cancel and error reset the Google client and the loader.
     */
    private FacebookCallback<LoginResult> callback = new FacebookCallback<LoginResult>() {


        @Override
        public void onSuccess(LoginResult loginResult) {
            accessToken = loginResult.getAccessToken();
            // The profile read here is what loginFacebook uses when the Graph request below
            // completes on the package-found branch.
            sendFBProfile = Profile.getCurrentProfile();

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);

            boolean isFacebookAppFound = false;
            // getApplicationInfo throws NameNotFoundException when the package com.facebook.katana
            // is not installed, which leaves the flag false.
            try {
                getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
                isFacebookAppFound = true;
            } catch (PackageManager.NameNotFoundException e) {
            }
            if (isFacebookAppFound) {

                // Asks the Graph API for the current user with the token just issued; onCompleted
                // runs when the response arrives.
                GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {

                        try {
                            // Getting FB User Data


                            String id = object.getString("id");
                            // getString throws if the response has no email field, and a null
                            // object throws too; both land in the catch, which shows a toast and
                            // does not continue the login.
                            String email = object.getString("email");
                            facebookEmail = email;
                            facebookGender = object.optString("gender");
                            JSONObject likes = new JSONObject();
                            // Called only after facebookEmail and facebookGender are set, because
                            // loginFacebook copies those fields into the request bundle.
                            loginFacebook(sendFBProfile);
                            Log.d("MainActivityuser email ", "email");
                        } catch (final Exception e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "unable to get profile data .", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                Bundle parameters = new Bundle();
                // The Graph me request returns only the fields named here, so email and gender
                // must be listed for the getString and optString calls above.
                parameters.putString("fields", "id,name,email,gender, birthday");
                request.setParameters(parameters);
                request.executeAsync();
            } else {
                // When the package is not found, the login waits for the SDK to report a profile
                // change and then runs the same Graph request with the new profile.
                profileTracker = new ProfileTracker() {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                        // Tracking stops on the first change, so later profile updates do not
                        // start the login again.
                        stopTracking();
                        sendFBProfile = newProfile;


                        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(
                                    JSONObject object,
                                    GraphResponse response) {

                                try {
                                    // Getting FB User Data


                                    String id = object.getString("id");
                                    String email = object.getString("email");
                                    facebookEmail = email;
                                    facebookGender = object.optString("gender");
                                    JSONObject likes = new JSONObject();
                                    loginFacebook(sendFBProfile);
                                    Log.d("MainActivityuser email ", "email");
                                } catch (final Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "unable to get profile data .", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        Bundle parameters = new Bundle();
                        parameters.putString("fields", "id,name,email,gender, birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }
                };
                // Nothing happens on this branch until the tracker fires.
                profileTracker.startTracking();

            }
        }

        @Override
        public void onCancel() {
            // A cancelled Facebook login drops any Google connection and hides the loader.
            loggedOut();
        }

        @Override
        public void onError(FacebookException exception) {
            // Errors reset the same way as a cancel before the stack trace is printed.
            loggedOut();
            exception.printStackTrace();

        }

    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mInflater = getActivity().getLayoutInflater();
        // The client is only built here; connect is first called by signInWithGPlus after a button
        // click.
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Plus.API)
                .addScope(new Scope(Scopes.PROFILE))
                .build();
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
        }
        // Initialises the Facebook SDK with the application context before the CallbackManager is
        // created on the next line.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Called on Facebook cancel or error, on Google failures that should not be resolved, and from
     * onDestroyView; it disconnects only a connected client and always hides the loader.
     */
    public void loggedOut() {
        // GPlus logout code
        if (mGoogleApiClient.isConnected()) {
            Plus.AccountApi.clearDefaultAccount(mGoogleApiClient);
            mGoogleApiClient.disconnect();
        }
        hideLoader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates the login layout without attaching it; the fragment manager adds the returned
        // view to the container.
        View currentView=inflater.inflate(R.layout.login_fragment, container, false);
        toolbar = (Toolbar)currentView.findViewById(R.id.toolbar);

        ((AuthActivity)getActivity()).changeToolbar(0);

        initializeUIElements(currentView);

        return  currentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Asks for email and public_profile read permissions, which the Graph request needs in
        // order to return the email.
        List<String> permission = new ArrayList<String>();
        permission.add("email");
        permission.add("public_profile");
        mButtonFB.setReadPermissions(permission);

        // Makes the login button start its activity from this fragment, so the result comes back
        // to this fragment's onActivityResult and is then forwarded to callbackManager.
        mButtonFB.setFragment(this);

        mButtonFB.registerCallback(callbackManager, callback);
    }

    /**
     * Looks up every view by id and wires click listeners; it must run before onViewCreated and
     * onResume, which use these fields.
     */
    private void initializeUIElements(View currentView) {
        mEditTextEmail = (EditText) currentView.findViewById(R.id.ed_email);
        mEditTextPassword = (EditText) currentView.findViewById(R.id.ed_password);
        mButtonRegister = (Button) currentView.findViewById(R.id.btn_register);
        mButtonForgotPass = (Button) currentView.findViewById(R.id.btn_forgot_password);
        mButtonLogin = (ImageButton) currentView.findViewById(R.id.btn_login);
        mOrSignTxt = (TextView) currentView.findViewById(R.id.orSignText);

        //Applying font
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Regular.ttf");
        // Only the "or sign in" label gets the Open Sans font loaded from assets.
        mOrSignTxt.setTypeface(tf);

        mButtonFB = (LoginButton) currentView.findViewById(R.id.btn_fb);
        mForgetPassword = (TextView) currentView.findViewById(R.id.txtForget);
        mRegister = (TextView) currentView.findViewById(R.id.txtRegister);

        // Removes the Facebook button's built-in icon by clearing all four compound drawables.
        mButtonFB.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        mButtonGPlus = (Button) currentView.findViewById(R.id.btn_GPlus);

        // The Facebook button is not registered here because its clicks go through its own
        // callback.
        mButtonLogin.setOnClickListener(this);
        mButtonForgotPass.setOnClickListener(this);
        mButtonRegister.setOnClickListener(this);
        mButtonGPlus.setOnClickListener(this);

        mForgetPassword.setOnClickListener(this);
        mRegister.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        // Hides the soft keyboard before any click is handled, whatever view was clicked.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.btn_login:
                performValidation(view);
                break;
            // The register and forgot-password buttons do nothing on click; navigation is done by
            // the txtRegister and txtForget text views below.
            case R.id.btn_register:
                break;
            case R.id.btn_forgot_password:
                break;
            case R.id.btn_GPlus:
                // Google+ sign-in starts only when a network is available; otherwise an error
                // dialog is shown and the loader is never shown.
                if (UtilsNetwork.isNetworkAvailable(getActivity()))
                {
                    signInWithGPlus();
                } else
                {
                    AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
                }
                break;
            case R.id.txtForget:{
                ((AuthActivity) getActivity()).changeToolbar(2);
                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                // Adds the replacement to the back stack so that Back returns to this login
                // screen.
                fragmentManager.beginTransaction().addToBackStack(TAG_FORGOT).replace(R.id.fragment, new ForgotPasswordFragment(), TAG_FORGOT)
                        .commit();
            }break;
            case R.id.txtRegister:{
                ((AuthActivity) getActivity()).changeToolbar(1);
                RegisterFragment registerFragment = new RegisterFragment();
                Bundle userFrom = new Bundle();
                // FROM set to REGISTER marks a plain registration, unlike the FACEBOOK and
                // GOOGLE_PLUS bundles that checkFbGoogleRegister passes.
                userFrom.putString("FROM", "REGISTER");
                registerFragment.setArguments(userFrom);
                getFragmentManager().beginTransaction()
                        .addToBackStack(TAG_REGISTER)
                        .replace(R.id.fragment, registerFragment, TAG_REGISTER)
                        .commit();
            }break;
        }
    }

    /**
     * mShouldResolve is set before connect so that a failing connection starts the account
     * resolution flow instead of logging out.
     */
    private void signInWithGPlus()
    {
        showLoader();
        mShouldResolve = true;
        mGoogleApiClient.connect();
    }

    /**
     * The && short-circuits, so the password is checked only when the email field is not empty and
     * only one error message is shown at a time.
     */
    private void performValidation(View v) {

        if (validateEmail(mEditTextEmail) && validatePassword(mEditTextPassword)) {
            // Screen orientation is locked before the login request starts.
            disableOrientation();
            performLogin();
        }
    }
    /**
     * Checks getActivity for null so that a detached fragment does not throw.
     */
    public void disableOrientation(){
        if (getActivity() != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }
    /**
     * Only rejects an empty password; its length and content are not checked.
     */
    private boolean validatePassword(EditText mEditTextPassword) {
        String password = mEditTextPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_password_alert));
            mEditTextPassword.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Background Async task to load user profile picture from url
     * */
    public void setProfilePicFromServer(String url) {
        try
        {
            // The URL object is built only so that a malformed string throws MalformedURLException
            // here; the task is given the original string.
            URL sStoreAppURL = new URL(url);
            MyNetworkTask mnt = new MyNetworkTask();
            mnt.execute(url);

        }catch (MalformedURLException e) {
            e.printStackTrace();
            hideLoader();
        }
    }
    /**
     * Compresses the bitmap into memory and decodes it again; for example, quality 20 with JPEG
     * gives a smaller, lossy copy of the same image.
     */
    private static Bitmap codec(Bitmap src, Bitmap.CompressFormat format,
                                int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();

        src.compress(format, quality, os);

        byte[] array = os.toByteArray();
        return BitmapFactory.decodeByteArray(array, 0, array.length);
    }

    /**
     * Downloads an image off the main thread, then stores it as Base64 and opens the home screen
     * on the main thread.
     */
    private class MyNetworkTask extends AsyncTask<String, Void, Bitmap> {
        protected Bitmap doInBackground(String... urls) {

            // Only the first URL passed to execute is used.
            String networkUrl = urls[0];

            Bitmap bBitmap = null;

            try {

                HttpGet httpRequest = new HttpGet(URI.create(networkUrl));

                HttpClient httpclient = new DefaultHttpClient();

                HttpResponse response = (HttpResponse) httpclient
                        .execute(httpRequest);

                HttpEntity entity = response.getEntity();
                // BufferedHttpEntity reads the whole response body into memory before the stream
                // is decoded.
                BufferedHttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
                InputStream input = bufHttpEntity.getContent();

                // decodeStream returns null when the body is not a decodable image.
                bBitmap = BitmapFactory.decodeStream(input);

                // Aborting the request releases the connection once the body has been read.
                httpRequest.abort();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Returns null when the request fails with an IOException.
            return bBitmap;

        }

        protected void onPostExecute(Bitmap result) {

            DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            // Recompresses the image as JPEG at quality 20 before the Base64 text is stored in the
            // local database.
            Bitmap bJPGcompress = codec(result,
                    Bitmap.CompressFormat.JPEG, 20);
            String imageBase64 = AppUtil.bitmapTo64Bit(bJPGcompress);
            databaseHelper.updatDisplayImage(imageBase64);
            Intent i = new Intent(getActivity(), HomeActivity.class);
            i.putExtra("FromFragment","Login");
            startActivity(i);
            getActivity().finish();
            hideLoader();
        }

    }
    /**
     *  API call
     * LoginResponse
     */
    private void performLogin() {
        // Builds the password login request; the trimmed password is encoded with
        // AppUtil.convertInBase64From before it is sent.
        LoginRequest request = new LoginRequest();
        request.setUsername(mEditTextEmail.getText().toString().trim());
        String pass = AppUtil.convertInBase64From(mEditTextPassword.getText().toString().trim());
        request.setPassword(pass);
        // The device id is the stored GCM id from AuthPrefrence, and the device type is always
        // android.
        request.setDeviceid(AuthPrefrence.getGcmId(getActivity()));
        request.setDevicetype("android");
        // The loader is shown before the network check, so every branch below must hide it.
        showLoader();
        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().login(Configuration.BASE_URL+Configuration.AUTH_URL, new RequestCallBack<LoginResponse>() {


                @Override
                public void onRestResponse(Exception ex, LoginResponse result) {


                    if (ex == null && result!=null) {

                        // The server's response code is compared as the string "200".
                        if (result.getResponseCode().equals("200")){
                            //to proceed further

                            if(result.getData().getUserType().equals("Player")){
                                // Compares the locally stored user id with the one returned. For
                                // example, with local "12" and server "12" the current user's
                                // results are synced with an empty player id; with local "7" and
                                // server "12" player id "7" is sent, so the previous player's
                                // results are uploaded before they are replaced; with an empty
                                // local id the database is filled directly.
                                DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
                                if(databaseHelper.getUserId().equals(result.getData().getId())){
                                    ArrayList<String> userData= new ArrayList<>();
                                    userData= databaseHelper.getUserDataForQuestion();
                                    // getUserDataForQuestion must return at least six entries,
                                    // because entries 2 and 5 are read here.
                                    updateOnServer(databaseHelper.getLevelOfUser(),result.getData().getToken()
                                            ,String.valueOf(databaseHelper.getLevelOfUser()),
                                            userData.get(2).toString(),userData.get(5).toString(),result,"","");

                                }else if(databaseHelper.getUserId().length()>0){
                                    ArrayList<String> userData= new ArrayList<>();
                                    userData= databaseHelper.getUserDataForQuestion();
                                    updateOnServer(databaseHelper.getLevelOfUser(),result.getData().getToken()
                                            ,String.valueOf(databaseHelper.getLevelOfUser()),
                                            userData.get(2).toString(),userData.get(5).toString(),result,"",
                                            databaseHelper.getUserId());
                                }
                                else{
                                    // No local user exists, so any remaining data is cleared and
                                    // the login response is inserted before the home screen
                                    // starts.
                                    databaseHelper.deleteRemainingDataIfUserChange();
                                    databaseHelper.insertLoginResponse(result);
                                    Intent i = new Intent(getActivity(), HomeActivity.class);
                                    i.putExtra("FromFragment","Login");
                                    startActivity(i);
                                    getActivity().finish();
                                }

                            }else {
                                // Only users of type Player may sign in here; any other type gets
                                // an error and both fields are cleared.
                                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.sign_in_error));
                                mEditTextEmail.setText("");
                                mEditTextPassword.setText("");
                            }

                            hideLoader();


                        } else {
                            // A non-200 code shows the server's own message as a toast and clears
                            // both fields.
                            hideLoader();
                            mEditTextEmail.setText("");
                            mEditTextPassword.setText("");
                            Toast.makeText(getActivity(),result.getResponseMessage(),Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // Shows the exception message when there is one; a null result with no
                        // exception falls back to the generic server error string.
                        String errMsg = ex != null ? ex.getMessage() : getString(R.string.server_error);
                        hideLoader();
                        mEditTextEmail.setText("");
                        mEditTextPassword.setText("");
                        Toast.makeText(getActivity(),errMsg,Toast.LENGTH_SHORT).show();
                    }
                }
            }, request);

        } else {
            hideLoader();
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
        }

    }

    /**
     * Despite its name, this only checks that the field is not empty; the email pattern is not
     * applied here.
     */
    private boolean validateEmail(EditText mEditTextEmail) {
        String userName = mEditTextEmail.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.empty_user_alert));
            mEditTextEmail.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Matches the whole string against the platform's EMAIL_ADDRESS pattern.
     */
    private boolean validEmailPattern(String userName) {
        return Patterns.EMAIL_ADDRESS.matcher(userName).matches();
    }

    /**
     * Fetching user's information name, email, profile pic
     */
    private Bundle getProfileInformation() {
        Bundle bundle = null;
        if (Plus.PeopleApi.getCurrentPerson(mGoogleApiClient) != null) {
            Person currentPerson = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            String personName = currentPerson.getDisplayName();
            String personPhotoUrl = currentPerson.getImage().getUrl();
            String personGooglePlusProfile = currentPerson.getUrl();
            // The email is the account name from AccountApi, not a field of the Person.
            String personGoogleEmail = Plus.AccountApi.getAccountName(mGoogleApiClient);
            String uid = currentPerson.getId();
            String dob = currentPerson.getBirthday();
            int gender = currentPerson.getGender();
            Log.e(TAG, "Name: " + personName + ", plusProfile: "
                    + personGooglePlusProfile + ", email: " + personGoogleEmail
                    + ", Image: " + personPhotoUrl);
            bundle = new Bundle();
            bundle.putString("FROM","GOOGLE_PLUS");
            bundle.putString("name", personName);
            bundle.putString("personPhotoUrl", personPhotoUrl);
            bundle.putString("email", personGoogleEmail);
            bundle.putString("uid", uid);
            bundle.putString("dob", dob);
            // Gender is stored as the Person's integer code, whereas the Facebook bundle stores
            // gender as a string.
            bundle.putInt("gender", gender);
        } else {
            Toast.makeText(getActivity(),
                    "Person information is null", Toast.LENGTH_LONG).show();
        }
        return bundle;
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        super.onActivityResult(requestCode, responseCode, intent);
        Log.d(TAG, "onActivityResult:" + requestCode + ":" + responseCode + ":" + intent);
        if (requestCode == RC_SIGN_IN) {
            // For example, if the user backs out of the account picker, the result is not OK and
            // mShouldResolve becomes false; the reconnect below then fails into the logout branch
            // of onConnectionFailed instead of opening the picker again.
            if (responseCode != Activity.RESULT_OK) {
                mShouldResolve = false;
            }
            mIsResolving = false;
            // Retries the connection after each resolution, whether it succeeded or not.
            mGoogleApiClient.connect();
        } else {
            // Any other request code hides the loader here before callbackManager sees the result.
            hideLoader();
        }
        // Every result is forwarded, so the Facebook button's login result reaches the callback
        // field.
        callbackManager.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected:" + bundle);
        mShouldResolve = false;
        RegisterFragment registerFragment = new RegisterFragment();
        Bundle bundleAll = getProfileInformation();
        if (bundleAll == null) {
            hideLoader();
            return;
        }
        // Despite the variable name, this holds the Google account email, which becomes the login
        // username.
        String mode = bundleAll.getString("email");
        String uid = bundleAll.getString("uid");
        // Mode "g" makes checkFbGoogleRegister send the Google photo URL as the profile picture.
        checkFbGoogleRegister(mode,uid,"g",bundleAll);


    }

    @Override
    public void onConnectionSuspended(int i) {
        hideLoader();
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The loader is hidden on every failure, even when a resolution screen is about to open.
        hideLoader();
        Log.d(TAG, "onConnectionFailed:" + connectionResult);

        // A failure is resolved only if the user clicked Google+ and no resolution is already
        // running; in every other case loggedOut runs.
        if (!mIsResolving && mShouldResolve) {
            if (connectionResult.hasResolution()) {
                try {
                    // Starts the resolution activity with RC_SIGN_IN, so its result comes back
                    // through onActivityResult.
                    connectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN);
                    mIsResolving = true;
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "Could not resolve ConnectionResult.", e);
                    // If the resolution intent cannot be sent, the flag is reset and the
                    // connection is retried.
                    mIsResolving = false;
                    mGoogleApiClient.connect();
                }
            }else{
                // Failures with no resolution show only a toast and leave mShouldResolve set.
                Toast.makeText(mContext,"ERROR", Toast.LENGTH_SHORT).show();
            }
        } else {
            loggedOut();
        }
    }

    /**
     * Starts the resolution for the stored mConnectionResult using the mIntentInProgress flag,
     * which is separate from the mIsResolving flag used by onConnectionFailed.
     */
    private void resolveSignInError() {
        if (mConnectionResult.hasResolution()) {
            try {
                mIntentInProgress = true;
                mConnectionResult.startResolutionForResult(getActivity(), RC_SIGN_IN);
            } catch (IntentSender.SendIntentException e) {
                mIntentInProgress = false;
                mGoogleApiClient.connect();
            }
        }
    }

    /**
     * Needs the Facebook profile and the email read by the Graph callback; a null profile hides
     * the loader and shows a toast instead of logging in.
     */
    private void loginFacebook(Profile sendFBProfile) {
        showLoader();
        System.out.println("calling facebook");
        if (sendFBProfile != null) {
            Facebookargs = new Bundle();
            Facebookargs.putString("FROM","FACEBOOK");
            Facebookargs.putString("email", facebookEmail);
            Facebookargs.putString("gender", facebookGender);
            Facebookargs.putString("name", sendFBProfile.getFirstName());
            Facebookargs.putString("Lastname", sendFBProfile.getLastName());
            // Asks the SDK for a 500 by 500 profile picture URI, which the registration screen
            // receives in its bundle.
            Facebookargs.putString("ProfilePic", sendFBProfile.getProfilePictureUri(500, 500).toString());
            Facebookargs.putString("fbid", sendFBProfile.getId());
            // Facebook logins use the email as username and the Facebook id as password, with mode
            // "fb".
            checkFbGoogleRegister(facebookEmail, sendFBProfile.getId(), "fb",Facebookargs);
        } else {
            hideLoader();
            Toast.makeText(getActivity(), "unable to get profile data ."+ "", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // Each time the fragment resumes, for example on returning from the register screen
        // through Back, errors and typed text are cleared.
        mEditTextEmail.setError(null);
        mEditTextPassword.setError(null);

        mEditTextEmail.setText("");
        mEditTextPassword.setText("");

        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disconnects Google and stops the profile tracker along with the view, so that neither
        // calls back into a view that no longer exists.
        loggedOut();
        if (profileTracker != null) {
            profileTracker.stopTracking();
        }

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Sends a social login with mode "g" or "fb"; a 200 response logs in as performLogin does,
     * while any other outcome opens RegisterFragment with the social bundle.
     */
    private void checkFbGoogleRegister(String email, String uid, final String mode,  final Bundle sendBundle) {
        LoginRequest request = new LoginRequest();
        request.setUsername(email);
        request.setPassword(uid);
        request.setDevicetype("android");
        request.setMode(mode);
        request.setDeviceid(AuthPrefrence.getGcmId(getActivity()));
        if (mode.equals("g")) {
            request.setProfilepicurl(sendBundle.getString("personPhotoUrl"));
        } else {
            // For any mode other than "g", the picture URL is built from the Facebook id in the
            // bundle.
            request.setProfilepicurl("https://graph.facebook.com/" + sendBundle.getString("fbid") + "/picture?type=large");
        }

        showLoader();
        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().login(Configuration.BASE_URL+Configuration.AUTH_URL, new RequestCallBack<LoginResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, final LoginResponse result) {
                            LoginResponse response = new LoginResponse();
                            if (ex == null && result!=null) {

                                // Unlike performLogin, the user type is not checked here, and the
                                // server's profile picture URL is stored.
                                if (result.getResponseCode().equals("200")) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(mContext);
                                    // Uses the same three cases on the stored user id as
                                    // performLogin, but passes the mode so that getLatestData can
                                    // store the picture URL.
                                    if(databaseHelper.getUserId().equals(result.getData().getId())){
                                        ArrayList<String> userData= new ArrayList<>();
                                        userData= databaseHelper.getUserDataForQuestion();
                                        updateOnServer(databaseHelper.getLevelOfUser(),result.getData().getToken()
                                                ,String.valueOf(databaseHelper.getLevelOfUser()),
                                                userData.get(2).toString(),userData.get(5).toString(),result,mode,"");

                                    }else if(databaseHelper.getUserId().length()>0){
                                        ArrayList<String> userData= new ArrayList<>();
                                        userData= databaseHelper.getUserDataForQuestion();
                                        updateOnServer(databaseHelper.getLevelOfUser(),result.getData().getToken()
                                                ,String.valueOf(databaseHelper.getLevelOfUser()),
                                                userData.get(2).toString(),userData.get(5).toString(),result,mode,
                                                databaseHelper.getUserId());
                                    }
                                    else{
                                        databaseHelper.deleteRemainingDataIfUserChange();
                                        databaseHelper.insertLoginResponse(result);
                                        String picurl = result.getData().getProfilePicUrl();
                                        // Stores the picture URL string from the server in place
                                        // of the display image.
                                        databaseHelper.updatDisplayImage(picurl);
                                        Intent i = new Intent(getActivity(), HomeActivity.class);
                                        i.putExtra("FromFragment","Login");
                                        startActivity(i);
                                        getActivity().finish();
                                        hideLoader();
                                    }
                                } else {
                                    // A non-200 code is treated as an unknown social account, so
                                    // the user is sent to registration with the profile prefilled.
                                    try{
                                        android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                                        // popBackStack is asynchronous, so the count does not
                                        // shrink during the loop and one pop is queued for each
                                        // entry.
                                        for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                                            fm.popBackStack();
                                        }
                                        RegisterFragment registerFragment = new RegisterFragment();
                                        registerFragment.setArguments(sendBundle);
                                        ((AuthActivity)getActivity()).changeToolbar(1);
                                        getFragmentManager().beginTransaction()
                                                .addToBackStack(TAG_REGISTER)
                                                .replace(R.id.fragment, registerFragment)
                                                .commit();

                                        hideLoader();
                                    }catch(Exception exxx){
                                        hideLoader();
                                        exxx.printStackTrace();
                                    }

                                }

                            } else {

                                // A failed call or a null result also leads to registration, in
                                // the same way as a non-200 code.
                                hideLoader();

                                if (ex != null)
                                    ex.printStackTrace();
                                try {
                                    android.support.v4.app.FragmentManager fm = getActivity().getSupportFragmentManager();
                                    for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                                        fm.popBackStack();
                                    }
                                    RegisterFragment registerFragment = new RegisterFragment();
                                    registerFragment.setArguments(sendBundle);
                                    ((AuthActivity)getActivity()).changeToolbar(1);
                                    getFragmentManager().beginTransaction()
                                            .addToBackStack(TAG_REGISTER)
                                            .replace(R.id.fragment, registerFragment)
                                            .commit();
                                    hideLoader();
                                } catch (Exception exxx) {
                                    hideLoader();
                                    exxx.printStackTrace();
                                }
                            }
                        }
                    }

                    , request
            );
        }
        else{
            hideLoader();
            // Without a network the social login stops with an error dialog.
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Uploads the locally stored game results for one level as three entries, then continues to
     * getLatestData. The token authorises the call; userId is the player id sent, which is empty
     * when the local user is the one logging in.
     */
    public void updateOnServer(int level, final String token1,String LevelId,String SeasonId,String categoryid,
                               final LoginResponse resultFinal, final String mode, String userId){
        showLoader();
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        ModifyGameResultListReuest request= new ModifyGameResultListReuest();

        JSONArray jsonArray= new JSONArray();

        List<ModifyGameResultDataOfList> mDataList= new ArrayList<ModifyGameResultDataOfList>();

        // Always builds exactly three entries, for i from 1 to 3.
        for(int i=1;i<=3;i++){
            ModifyGameResultDataOfList resultDataOfList= new ModifyGameResultDataOfList();
            // LevelId is String.valueOf of an int, so parseInt gets it back unchanged.
            String data = databaseHelper.getSyncData(Integer.parseInt(LevelId),i);
            JSONObject object = new JSONObject();
            // Sync data looks like "5####120####3.4", which sets leveldetailid "5", score "120"
            // and avgresponsetime "3.4"; an empty string still adds an entry with no fields set.
            if (data.length()>0){
                String[] splitData= data.split("####");
                // If there are fewer than three parts, the exception is ignored and only the
                // fields set before it remain.
                try{
                    resultDataOfList.setLeveldetailid(splitData[0]);
                    resultDataOfList.setScore(splitData[1]);
                    resultDataOfList.setAvgresponsetime(splitData[2]);
                }catch (Exception e){

                }
            }
            mDataList.add(resultDataOfList);
        }
        request.setListData(mDataList);
        // Sends the previous player's id when another user was stored locally.
        request.setPlayerId(userId);


        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().SyncData(Configuration.BASE_URL+ Configuration.MODIFY_GAME_RSULT_URL, new RequestCallBack<ModifyGameResultResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, final ModifyGameResultResponse result) {
                            ModifyGameResultResponse modifyGameResultResponse = new ModifyGameResultResponse();
                            if (ex == null && result!=null) {
                                // Only a 401 stops the flow, hiding the loader; a 200, any other
                                // code or a failed call all go on to getLatestData.
                                if (result.getResponseCode().equals("200")) {
                                    getLatestData(token1,resultFinal,mode);

                                } else if (result.getResponseCode().equals("401")) {
                                    hideLoader();
                                }else{
                                    getLatestData(token1,resultFinal,mode);
                                }

                            } else {
                                getLatestData(token1,resultFinal,mode);
                            }
                        }
                    }
                    ,token1,request
            );
        }
        else{
            hideLoader();
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
        }
    }

    /**
     * Fetches the player's progress with the login token, then replaces the local user data and
     * opens the home screen. Only a 401 response stops the flow, hiding the loader without
     * navigating.
     */
    private void getLatestData(final String token1, final LoginResponse resultFinal, final String mode) {
        try {
            final DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
            RegistrationRequest request= new RegistrationRequest();
            if (UtilsNetwork.isNetworkAvailable(getActivity())) {
                MyApplication.getRestClient().getPlayerDetails(Configuration.BASE_URL+ Configuration.GET_PLAYER_DETAILS_URL, new RequestCallBack<RegistrationResponse>() {
                            @Override
                            public void onRestResponse(Exception ex, final RegistrationResponse result) {
                                if (ex == null && result!=null) {
                                    result.getData();
                                    // Here the response code is an int, whereas the login
                                    // responses compare strings.
                                    if (result.getResponseCode()==200){
                                        // Local data is cleared and the login response inserted
                                        // before level, stage and score are applied, so those
                                        // values land on the new user.
                                        databaseHelper.deleteRemainingDataIfUserChange();
                                        databaseHelper.insertLoginResponse(resultFinal);
                                        // Level id, score and stage id come as strings and are
                                        // parsed to ints; the score is written both with the level
                                        // and as the displayed score.
                                        databaseHelper.syncLevelOfUser(Integer.parseInt(result.getData().getLevelId()),Integer.parseInt(result.getData().getScore()));
                                        databaseHelper.syncStageOfUser(Integer.parseInt(result.getData().getStageID()));
                                        databaseHelper.updatDisplayScore(Integer.parseInt(result.getData().getScore()));
                                        // Only the social modes "g" and "fb" overwrite the display
                                        // image with the server's picture URL; password logins
                                        // pass an empty mode and keep the stored image.
                                        if (mode.equals("g") || mode.equals("fb")) {
                                            String picurl = resultFinal.getData().getProfilePicUrl();
                                            databaseHelper.updatDisplayImage(picurl);
                                        }
                                        Intent i = new Intent(getActivity(), HomeActivity.class);
                                        i.putExtra("FromFragment","Login");
                                        startActivity(i);
                                        getActivity().finish();
                                        hideLoader();
                                    }else if (result.getResponseCode()==401){
                                        hideLoader();
                                    }
                                    else{
                                        // Any code other than 200 or 401 still logs the user in,
                                        // but without the server's level, stage and score.
                                        databaseHelper.deleteRemainingDataIfUserChange();
                                        databaseHelper.insertLoginResponse(resultFinal);
                                        if (mode.equals("g") || mode.equals("fb")) {
                                            String picurl = resultFinal.getData().getProfilePicUrl();
                                            databaseHelper.updatDisplayImage(picurl);

                                        }
                                        Intent i = new Intent(getActivity(), HomeActivity.class);
                                        i.putExtra("FromFragment","Login");
                                        startActivity(i);
                                        getActivity().finish();
                                        hideLoader();
                                    }
                                } else {
                                    // A failed or empty response also logs the user in from the
                                    // login response alone.
                                    databaseHelper.deleteRemainingDataIfUserChange();
                                    databaseHelper.insertLoginResponse(resultFinal);
                                    if (mode.equals("g") || mode.equals("fb")) {
                                        String picurl = resultFinal.getData().getProfilePicUrl();
                                        databaseHelper.updatDisplayImage(picurl);
                                    }
                                    Intent i = new Intent(getActivity(), HomeActivity.class);
                                    i.putExtra("FromFragment","Login");
                                    startActivity(i);
                                    getActivity().finish();
                                    hideLoader();

                                }
                            }
                        }
                        , request,token1
                );
            }else{
                // Without a network the flow stops with an error dialog after the sync step.
                hideLoader();
                AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
            }}
        catch(Exception e){
            // An exception thrown while the request is prepared or sent only hides the loader.
            hideLoader();
        }
    }
}
