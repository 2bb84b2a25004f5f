/*
 * Loads the signed-in player's profile into a form and sends the edited version back through
 * modifyplayer. onCreate takes the token from local storage and starts a chain of calls in which
 * each callback starts the next one, success or not: the active season (update-button entry only),
 * states, categories, then player details. fillForm maps the server's ids onto spinner positions,
 * which sit one above list indexes because of each prompt row. saveProfile validates and builds a
 * RegistrationRequest; a 200 reply is stored locally and sets refresh flags, while a 401 from
 * either player call logs the user out.
 */
package com.jalvivia.gameshowapp.general_settings;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.Constants;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.adapters.CategoryAdapter;
import com.jalvivia.gameshowapp.adapters.NothingSelectedSpinnerAdapter;
import com.jalvivia.gameshowapp.adapters.StateListAdapter;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.category.CategoryListResponse;
import com.jalvivia.gameshowapp.authentication.models.category.CategoryResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.RegistrationRequest;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegDataResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegistrationResponse;
import com.jalvivia.gameshowapp.authentication.models.season.GetActiveSeasonResponse;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.authentication.models.states.StateListResponse;
import com.jalvivia.gameshowapp.authentication.models.states.StateResponse;
import com.jalvivia.gameshowapp.common.BaseActivity;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Edits the fields DatabaseHelper.updateUserInfo stores. Opened from the settings list, or from
 * Home's update button with the String extra "update" = "updateBtn": then the active season is
 * sent as SeasonID, which moves the player to it. Submission is triggered by the toolbar's
 * edit_save button.
 */
public class EditProfileActivity extends BaseActivity implements View.OnClickListener {
    private EditText edFirstName, edLastName, edEmail;
    private Spinner mSpinnerStates, mSpinnerStateofOrigin, spinnerCategory;
    private LayoutInflater mInflater;
    /**
     * Filled in place by getStates and never replaced, since both state adapters and the index
     * lookups in fillForm and saveProfile all read this same list object.
     */
    List<StateResponse> stateList = new ArrayList<>();
    /**
     * Same rule as stateList: appended to by getCategory and shared with categoryAdapter.
     */
    List<CategoryResponse> categoryList = new ArrayList<>();
    StateListAdapter adapter;
    CategoryAdapter categoryAdapter;
    /**
     * The player as loaded from the server; null until getplayerdetails has answered.
     */
    private RegDataResponse player;
    /**
     * Stays null unless the screen was opened from the update button and the season call returned
     * data; saveProfile then falls back to the player's own season.
     */
    private String activeSeasonId;
    /**
     * True only when the "update" extra equals "updateBtn"; it decides whether the season is
     * fetched and sent.
     */
    private boolean fromUpdateButton;
    /**
     * Sent with both getplayerdetails and modifyplayer.
     */
    private String token;
    Toolbar toolbar;
    TextView mTitle;
    Typeface tf;
    ImageButton saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // Reused by every AppUtil.showErrorMessage call on this screen.
        mInflater = getLayoutInflater();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // The title is shown by toolbar_title, not by the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Looked up inside the toolbar, where the save button sits.
        saveButton = (ImageButton) toolbar.findViewById(R.id.edit_save);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTitle.setTypeface(tf);
        mTitle.setText("EDIT PROFILE");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing uses these animations rather than the
                // default ones.
                overridePendingTransition(R.anim.hold, R.anim.fade_in);
            }
        });

        edFirstName = (EditText) findViewById(R.id.et_firstname);
        edLastName = (EditText) findViewById(R.id.et_last_name);
        edEmail = (EditText) findViewById(R.id.ed_mail_id);
        mSpinnerStates = (Spinner) findViewById(R.id.spinner_dropdown);
        mSpinnerStateofOrigin = (Spinner) findViewById(R.id.spinner_states_native);
        spinnerCategory = (Spinner) findViewById(R.id.spinner_category);

        // One state adapter feeds both state spinners, as on the registration form.
        adapter = new StateListAdapter(this, stateList);
        categoryAdapter = new CategoryAdapter(this, categoryList);
        // Each spinner gets its own wrapper with its own prompt layout; the wrappers register
        // observers on the shared inner adapter.
        mSpinnerStates.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.state_spinner_row_nothing_selected, this));
        mSpinnerStates.setPrompt("Select State");
        mSpinnerStateofOrigin.setAdapter(new NothingSelectedSpinnerAdapter(adapter, R.layout.state_origion_spinner_row_nothing_selected, this));
        mSpinnerStateofOrigin.setPrompt("Select State of Origin");
        spinnerCategory.setAdapter(new NothingSelectedSpinnerAdapter(categoryAdapter, R.layout.category_spinner_row_nothing_selected, this));
        spinnerCategory.setPrompt("Select Category");
        saveButton.setOnClickListener(this);

        // Calling equals on the literal makes a missing extra count as false instead of throwing.
        fromUpdateButton = "updateBtn".equals(getIntent().getStringExtra("update"));
        // Stored info is "userName###token"
        DatabaseHelper db = new DatabaseHelper(this);
        // Index 1 is the text after the first "###": for "name###abc" the token is "abc". A stored
        // value without "###" makes this line throw.
        token = db.getUserForgrtPassInfo().split("###")[1];

        // The lists load first, then the player, so the spinners can show the player's values.
        showLoader();
        // Without a connection nothing loads, player stays null, and the save button then does
        // nothing.
        if (UtilsNetwork.isNetworkAvailable(this)) {
            if (fromUpdateButton) {
                getActiveSeason();
            } else {
                getStates();
            }
        } else {
            hideLoader();
            AppUtil.showErrorMessage(this, mInflater, getString(R.string.internet_error_message));
        }
    }

    private void getActiveSeason() {
        MyApplication.getRestClient().getActiveSeason(Configuration.BASE_URL + Configuration.GET_ACTIVE_SEASON,
                new RequestCallBack<GetActiveSeasonResponse>() {
                    @Override
                    public void onRestResponse(Exception ex, GetActiveSeasonResponse result) {
                        // A failed or empty season reply leaves activeSeasonId null without
                        // stopping the chain.
                        if (ex == null && result != null && result.getData() != null) {
                            // The season Id arrives as text and is later sent unchanged as
                            // SeasonID.
                            activeSeasonId = result.getData().getId();
                        }
                        getStates();
                    }
                });
    }

    private void getStates() {
        MyApplication.getRestClient().getStates(Configuration.BASE_URL + Configuration.STATES_URL,
                new RequestCallBack<StateListResponse>() {
                    @Override
                    public void onRestResponse(Exception ex, StateListResponse result) {
                        if (ex == null && result != null && result.getList() != null) {
                            // Appends; the list starts empty because this runs once per activity
                            // instance.
                            stateList.addAll(result.getList());
                            // Both state spinners refresh from this one call because their
                            // wrappers observe this adapter.
                            adapter.notifyDataSetChanged();
                        }
                        // Called even after a failed state call, so loading goes on; fillForm then
                        // finds no matches and the state spinners stay on their prompts.
                        getCategory();
                    }
                });
    }

    private void getCategory() {
        MyApplication.getRestClient().getCategory(Configuration.BASE_URL + Configuration.CATEGORY_URL,
                new RequestCallBack<CategoryListResponse>() {
                    @Override
                    public void onRestResponse(Exception ex, CategoryListResponse result) {
                        if (ex == null && result != null && result.getCategoryResponse() != null) {
                            categoryList.addAll(result.getCategoryResponse());
                            // Notifying the inner adapter reaches spinnerCategory through its
                            // wrapper's observer.
                            categoryAdapter.notifyDataSetChanged();
                        }
                        getPlayerDetails();
                    }
                });
    }

    private void getPlayerDetails() {
        MyApplication.getRestClient().getPlayerDetails(Configuration.BASE_URL + Configuration.GET_PLAYER_DETAILS_URL,
                new RequestCallBack<RegistrationResponse>() {
                    @Override
                    public void onRestResponse(Exception ex, RegistrationResponse result) {
                        if (ex == null && result != null) {
                            // Only a 200 sets player, and with it allows saving.
                            if (result.getResponseCode() == 200) {
                                player = result.getData();
                                // fillForm runs while the loader still covers the screen.
                                fillForm();
                                hideLoader();
                            } else if (result.getResponseCode() == 401) {
                                // logout() hides the loader itself.
                                logout();
                            } else {
                                hideLoader();
                                // The server message is shown and the form stays empty; player
                                // remains null, so saving stays disabled.
                                Toast.makeText(EditProfileActivity.this, "" + result.getResponseMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            hideLoader();
                            // With ex and result both null the toast text is empty.
                            Toast.makeText(EditProfileActivity.this, "" + (ex != null ? ex.getMessage() : ""), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new RegistrationRequest(), token);
    }

    /**
     * Spinner position p shows list item p-1; position 0 is the "Select ..." row.
     */
    private void fillForm() {
        edFirstName.setText(player.getFirstName());
        edLastName.setText(player.getLastName());
        edEmail.setText(player.getEmail());
        // Compares each list Value with the player's ids; with a match at index 2 the spinner is
        // set to position 3. The loop does not stop at a match, so a later duplicate Value wins,
        // and no match leaves position 0.
        for (int i = 0; i < stateList.size(); i++) {
            if (stateList.get(i).getValue().equals(player.getState())) {
                mSpinnerStates.setSelection(i + 1);
            }
            if (stateList.get(i).getValue().equals(player.getStateOfOrigin())) {
                mSpinnerStateofOrigin.setSelection(i + 1);
            }
        }
        // Same offset for categories: list index i shows at spinner position i + 1.
        for (int i = 0; i < categoryList.size(); i++) {
            if (categoryList.get(i).getValue().equals(player.getCategoryId())) {
                spinnerCategory.setSelection(i + 1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // edit_save is the only view registered with this listener.
        switch (v.getId()) {
            case R.id.edit_save:
                saveProfile();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure shows, focusing its field.
     */
    private void saveProfile() {
        // Nothing to save until the player has been loaded.
        if (player == null) {
            // A tap before the player has loaded, or after loading failed, is silently ignored.
            return;
        }
        // The trimmed values are both checked and sent, so surrounding spaces never reach the
        // server.
        String firstName = edFirstName.getText().toString().trim();
        String lastName = edLastName.getText().toString().trim();
        String email = edEmail.getText().toString().trim();
        if (TextUtils.isEmpty(firstName)) {
            AppUtil.showErrorMessage(this, mInflater, getString(R.string.empty_First_name_alert));
            edFirstName.requestFocus();
        } else if (TextUtils.isEmpty(lastName)) {
            AppUtil.showErrorMessage(this, mInflater, getString(R.string.empty_LastName));
            edLastName.requestFocus();
        } else if (TextUtils.isEmpty(email)) {
            AppUtil.showErrorMessage(this, mInflater, getString(R.string.empty_email_alert));
            edEmail.requestFocus();
        } else if (!AppUtil.validateEmailPattern(email)) {
            AppUtil.showErrorMessage(this, mInflater, getString(R.string.invalid_email_alert));
            edEmail.requestFocus();
        } else if (mSpinnerStates.getSelectedItemPosition() == 0) {
            // The spinner checks show a message but move no focus.
            AppUtil.showErrorMessage(this, mInflater, "Select State");
        } else if (mSpinnerStateofOrigin.getSelectedItemPosition() == 0) {
            AppUtil.showErrorMessage(this, mInflater, "Select State Of Origin");
        } else if (spinnerCategory.getSelectedItemPosition() == 0) {
            AppUtil.showErrorMessage(this, mInflater, "Select Category");
        } else {
            // A fresh request carries every editable field, not just the changed ones.
            RegistrationRequest request = new RegistrationRequest();
            request.setFirstName(firstName);
            request.setLastName(lastName);
            request.setEmail(email);
            // Subtracting one undoes the prompt offset: spinner position 3 reads stateList index
            // 2. The checks above guarantee each position is at least 1.
            request.setState(stateList.get(mSpinnerStates.getSelectedItemPosition() - 1).getValue());
            request.setStateOfOrigin(stateList.get(mSpinnerStateofOrigin.getSelectedItemPosition() - 1).getValue());
            request.setCategoryID(categoryList.get(spinnerCategory.getSelectedItemPosition() - 1).getValue());
            // Outside the update-button flow, or when the season lookup gave nothing, the player's
            // current season is sent back unchanged.
            if (fromUpdateButton && activeSeasonId != null) {
                request.setSeasonID(activeSeasonId);
            } else {
                request.setSeasonID(player.getSeasonId());
            }
            startServiceForModifyPlayer(request);
        }
    }

    private void startServiceForModifyPlayer(RegistrationRequest request) {
        // Shown before the network check, so both branches below hide it.
        showLoader();
        if (UtilsNetwork.isNetworkAvailable(this)) {
            MyApplication.getRestClient().modifyPlayer(Configuration.BASE_URL + Configuration.MODIFY_PLAYER_URL,
                    new RequestCallBack<RegistrationResponse>() {
                        @Override
                        public void onRestResponse(Exception ex, RegistrationResponse result) {
                            if (ex == null && result != null) {
                                if (result.getResponseCode() == 200) {
                                    DatabaseHelper db = new DatabaseHelper(EditProfileActivity.this);
                                    // Writes the reply into the local database.
                                    db.updateUserInfo(result);
                                    // The drawer header reloads on its next opening.
                                    Constants.IS_DATA_CHANGED = true;
                                    // A new season makes HomeFragment.onResume reload the levels.
                                    if (result.getData().getSeasonId() != null
                                            && !result.getData().getSeasonId().equals(player.getSeasonId())) {
                                        AuthPrefrence.setSeasonUpdateAvailbale(true, EditProfileActivity.this);
                                    }
                                    hideLoader();
                                    Toast.makeText(EditProfileActivity.this, "" + result.getResponseMessage(), Toast.LENGTH_SHORT).show();
                                    // The screen closes only on success; on any other reply it
                                    // stays open so the user can retry.
                                    finish();
                                    overridePendingTransition(R.anim.hold, R.anim.fade_in);
                                } else if (result.getResponseCode() == 401) {
                                    // logout() hides the loader itself.
                                    logout();
                                } else {
                                    hideLoader();
                                    Toast.makeText(EditProfileActivity.this, "" + result.getResponseMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                hideLoader();
                                Toast.makeText(EditProfileActivity.this, "" + (ex != null ? ex.getMessage() : ""), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, request, token);
        } else {
            hideLoader();
            // No request is made; the form keeps its edits.
            AppUtil.showErrorMessage(this, mInflater, getString(R.string.internet_error_message));
        }
    }

    /**
     * Deletes local app data, marks the user logged out, signs out of Facebook and opens the auth
     * screen.
     */
    public void logout() {
        DatabaseHelper db = new DatabaseHelper(this);
        // Local data is removed before the login flag is cleared and the auth screen opens.
        db.deleteDataFromApp();
        AuthPrefrence.setUserLog(this, false);
        // The Facebook SDK is initialised before LoginManager is used.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();
        Intent intent = new Intent(this, AuthActivity.class);
        startActivity(intent);
        finish();
        // The loader is hidden after finish, since this activity's AppUtil owns it.
        hideLoader();
    }
}
