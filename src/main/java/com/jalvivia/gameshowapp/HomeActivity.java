/*
 * Runs the main screen: a toolbar with a title and two sync buttons, a navigation drawer whose
 * list carries a profile header, and a frame (flContent) whose fragment is swapped on drawer taps
 * and back presses. onCreate builds the drawer, fills the header from the local database through
 * updateSlideData, stores where the user came from, and shows a HomeFragment that gets that value
 * as its fromFragment argument. Opening the drawer refreshes the header when
 * Constants.IS_DATA_CHANGED is set, then clears the flag. selectDrawerItem maps a list position to
 * a fragment class and a toolbar state set by changeToolbar. logout wipes local data and sign-in
 * state and returns to AuthActivity.
 */
package com.jalvivia.gameshowapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivia.gameshowapp.adapters.SlideMenuAdapter;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.sidemenu_fragments.AboutUsFragment;
import com.jalvivia.gameshowapp.sidemenu_fragments.FAQFragment;
import com.jalvivia.gameshowapp.sidemenu_fragments.FeedbackFragment;
import com.jalvivia.gameshowapp.sidemenu_fragments.LogoutFragment;
import com.jalvivia.gameshowapp.sidemenu_fragments.PrivacyPolicyFragment;
import com.jalvivia.gameshowapp.sidemenu_fragments.ScoreBoardFragment;
import com.jalvivia.gameshowapp.sidemenu_fragments.SettingFragment;
import com.jalvivia.gameshowapp.sidemenu_fragments.ShareApplication;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.ImageLoader;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.util.ArrayList;

/**
 * Manage home screen activity and manages all top menu, side menu action.
 */

public class HomeActivity extends AppCompatActivity {
    /**
     * Drawer labels; their order fixes the positions selectDrawerItem switches on, each one higher
     * than its index because the header takes position 0.
     */
    private ArrayList<String> navDrawerItems;
    ActionBarDrawerToggle drawerToggle;
    private DrawerLayout dlDrawer;
    Toolbar toolbar;
    Typeface tf;
    SlideMenuAdapter slideMenuAdapter;
    ListView listView;
    View headerview;
    /**
     * Title and header views; slideName shows the first two user fields as a name, and
     * slideLoaction shows the fifth field from updateSlideData.
     */
    TextView mTitle, slideName, slideLoaction;
    ImageView profileImage;
    Context mContext;
    private ImageLoader imgLoader;
    AppUtil appUtil;
    /**
     * The HomeFragment placed in onCreate under the tag "HOME".
     */
    HomeFragment homeFragment;

    /**
     * syncButton is shown in the home state and hidden elsewhere; this class only ever hides
     * updateButton.
     */
    ImageButton syncButton, updateButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        syncButton = (ImageButton) toolbar.findViewById(R.id.syncButton);
        updateButton = (ImageButton) toolbar.findViewById(R.id.syncUpdateButton);
        // Local typeface for the title; the later tf assignments for the header views also go to
        // this local.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTitle.setTypeface(tf);
        mTitle.setText("HOME");
        syncButton.setVisibility(View.VISIBLE);

        // Reaching this screen turns off the process-wide ONAUTH flag, which stays false until
        // other code sets it.
        Constants.ONAUTH = false;

        ActionBar ab = getSupportActionBar();
        // The up indicator becomes the menu icon, so the toolbar button reads as a drawer opener.
        ab.setHomeAsUpIndicator(R.drawable.ic_menu);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("");

        navDrawerItems = new ArrayList<String>();
        navDrawerItems.add("Home");
        navDrawerItems.add("General Settings");
        navDrawerItems.add("About Us");
        navDrawerItems.add("Privacy Policy");
        navDrawerItems.add("FAQ");
        navDrawerItems.add("Share Application");
        navDrawerItems.add("Leaderboard");
        navDrawerItems.add("Feedback");
        navDrawerItems.add("Logout");

        slideMenuAdapter = new SlideMenuAdapter(getApplicationContext(), navDrawerItems);
        listView = (ListView) findViewById(R.id.list_slidermenu);
        LayoutInflater layoutInflater =
                (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with the list as parent but not attached, so its layout params suit a ListView;
        // addHeaderView below attaches it.
        headerview = layoutInflater.inflate(R.layout.nav_header, listView, false);

        slideName = (TextView) headerview.findViewById(R.id.username);
        slideLoaction = (TextView) headerview.findViewById(R.id.location);
        profileImage = (ImageView) headerview.findViewById(R.id.profile_image);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        slideName.setTypeface(tf);
        slideName.setSelected(true);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Light.ttf");
        slideLoaction.setTypeface(tf);

        // The header goes in before setAdapter, which older platform versions require, and it
        // takes list position 0.
        listView.addHeaderView(headerview);
        listView.setAdapter(slideMenuAdapter);
        appUtil = new AppUtil(this);
        imgLoader = new ImageLoader(this);
        // Needs the header views and imgLoader created above, so it must stay after them.
        updateSlideData();
        // Null when the launching intent carried no FromFragment extra; the same value is stored
        // in preferences and handed to HomeFragment.
        String fromFragment = getIntent().getStringExtra("FromFragment");
        AuthPrefrence.setUserEnterFrom(this, fromFragment);
        homeFragment = new HomeFragment();
        Bundle b = new Bundle();
        b.putString("fromFragment", fromFragment);
        homeFragment.setArguments(b);
        getSupportFragmentManager().beginTransaction().replace(R.id.flContent, homeFragment, "HOME").commit();
        // The click listener only runs after onCreate returns, and by then dlDrawer, which
        // selectDrawerItem uses, is set.
        setUpDrawerContent(listView);
        mContext = getApplicationContext();
        AuthPrefrence.setUserLog(mContext, true);
        dlDrawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // dlDrawer and toolbar must be assigned before this call, since the toggle is built from
        // them.
        drawerToggle = setUpDrawerToggle();
        dlDrawer.setDrawerListener(drawerToggle);
    }

    @SuppressLint("NewApi")
    private ActionBarDrawerToggle setUpDrawerToggle() {
        return new ActionBarDrawerToggle(this, dlDrawer, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @SuppressLint("NewApi")
            public void onDrawerClosed(View view) {
            }

            @SuppressLint("NewApi")
            public void onDrawerOpened(View drawerView) {
                // The header refresh waits until the drawer opens, and the flag is cleared only
                // after a refresh, so a change made while the drawer stays closed is picked up at
                // the next open.
                if (Constants.IS_DATA_CHANGED) {
                    updateSlideData();
                    Constants.IS_DATA_CHANGED = false;
                }
            }
        };
    }

    /**
     * getUserInfo must return at least five "###"-separated fields. The split keeps trailing empty
     * fields, so an empty last field (no address) is read as empty.
     */
    public void updateSlideData() {
        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        // User info fields: user name, name, email id, image url, address

        String tempUse = databaseHelper.getUserInfo();
        // With "first###last###mail###pic###" this gives five fields, the last one empty, so the
        // name shows as "first last" and the location is blank; fewer than five fields throws on
        // the index reads below.
        String[] tempUser = tempUse.split("###", -1);
        slideName.setText(tempUser[0] + " " + tempUser[1]);
        // The image loads only for a non-empty URL; otherwise profileImage keeps whatever it
        // showed before.
        if (tempUser[3].length() > 0 && !(tempUser[3].equals(null))) {
            imgLoader.DisplayImage(tempUser[3], (ImageView) profileImage);
        }
        slideLoaction.setText(tempUser[4]);
    }

    private void setUpDrawerContent(ListView nv) {
        nv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectDrawerItem(position);
            }
        });
    }

    /**
     * pos is a ListView position with the header at 0, so 1 to 9 match navDrawerItems 0 to 8;
     * tapping Leaderboard, item 6, gives pos 7, ScoreBoardFragment and toolbar state 2. Any other
     * position, including the header, falls to the default and opens settings.
     */
    public void selectDrawerItem(int pos) {
        Fragment fragment = null;
        Class fragmentClass;
        switch (pos) {
            case 1:
                // The changeToolbar indexes do not follow drawer order, so each case names its own
                // state.
                changeToolbar(0);
                // Clears the activity title so that only the toolbar's own text view shows a
                // title.
                setTitle("");
                fragmentClass = HomeFragment.class;
                break;
            case 2:
                changeToolbar(1);
                setTitle("");
                fragmentClass = SettingFragment.class;
                break;
            case 3:
                changeToolbar(4);
                fragmentClass = AboutUsFragment.class;
                break;
            case 4:
                changeToolbar(5);
                fragmentClass = PrivacyPolicyFragment.class;
                break;
            case 5:
                changeToolbar(6);
                fragmentClass = FAQFragment.class;
                break;
            case 6:
                changeToolbar(3);
                fragmentClass = ShareApplication.class;
                break;
            case 7:
                changeToolbar(2);
                setTitle("");
                fragmentClass = ScoreBoardFragment.class;
                break;
            case 8:
                changeToolbar(7);
                fragmentClass = FeedbackFragment.class;
                break;
            case 9:
                changeToolbar(8);
                fragmentClass = LogoutFragment.class;
                break;
            default:
                changeToolbar(1);
                setTitle("");
                fragmentClass = SettingFragment.class;
        }
        try {
            // Reflection needs a public no-argument constructor in each fragment class; errors are
            // only printed.
            fragment = (Fragment) fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No back stack entry is added, so Back is handled entirely by onBackPressed.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flContent, fragment).commit();
        dlDrawer.closeDrawers();
    }

    /**
     * Indexes 0 to 8 each set a title; 0 also shows syncButton but leaves updateButton as it is,
     * and 1 to 8 hide both buttons. Any other index changes nothing.
     */
    public void changeToolbar(int index) {
        if (index == 0) {
            mTitle.setText("HOME");
            syncButton.setVisibility(View.VISIBLE);

        } else if (index == 1) {
            mTitle.setText("GENERAL SETTINGS");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

        } else if (index == 2) {
            mTitle.setText("LEADERBOARD");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

        } else if (index == 3) {
            mTitle.setText("SHARE");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

        } else if (index == 4) {
            mTitle.setText("ABOUT US");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

        } else if (index == 5) {
            mTitle.setText("PRIVACY POLICY");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

        } else if (index == 6) {
            mTitle.setText("FAQ");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

        } else if (index == 8) {
            mTitle.setText("LOGOUT");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);

        }else if(index == 7){
            mTitle.setText("FEEDBACK");
            syncButton.setVisibility(View.GONE);
            updateButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResumeFragments() {
        // Any exception from fillUserData is swallowed, so resuming always reaches
        // super.onResumeFragments.
        HomeFragment homeFragment = new HomeFragment();
        try {
            homeFragment.fillUserData();
        } catch (Exception e) {
        }

        super.onResumeFragments();
    }

    @Override
    public void onBackPressed() {
        // Checks in order: an open drawer is closed first; from HomeFragment a confirm dialog
        // offers to quit; from any other fragment the screen returns to HomeFragment.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.flContent);
        if (dlDrawer.isDrawerOpen(GravityCompat.START)) {
            dlDrawer.closeDrawers();
        } else if (f instanceof HomeFragment) {
            final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
            // Not cancelable by Back or by an outside touch, so only OK or Cancel closes it.
            dialogBuilder.isCancelable(false)
                    .withTitle("Alert")
                    .withTitleColor("#FFFFFF")
                    .withDividerColor("#11000000")
                    .withMessage("Do you really want to close the application ?")
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#c15e22")
                    .withDuration(700)
                    .withEffect(Effectstype.Flipv)
                    .withButton1Text("OK")
                    .withButton2Text("Cancel")
                    .isCancelableOnTouchOutside(false)
                    .setButton1Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            dialogBuilder.dismiss();
                        }
                    })
                    .setButton2Click(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            dialogBuilder.dismiss();
                        }
                    })
                    .show();
        } else {
            // Same toolbar state as changeToolbar(0), set by hand before a fresh HomeFragment is
            // swapped in.
            mTitle.setText("HOME");
            syncButton.setVisibility(View.VISIBLE);

            Fragment fragment = null;
            Class fragmentClass = HomeFragment.class;
            try {
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.flContent, fragment).commit();
        }
    }

    /**
     * Clears the local database data and the logged-in preference first, then ends the Facebook
     * session.
     */
    public void logout() {
        DatabaseHelper currentdb = new DatabaseHelper(this);
        currentdb.deleteDataFromApp();
        AuthPrefrence.setUserLog(this, false);
        // The Facebook SDK is initialized before LoginManager is used, as that class requires.
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();
        Intent intent = new Intent(this, AuthActivity.class);
        startActivity(intent);
        // Finishing removes this screen, so Back from the auth screen does not return here.
        finish();
        appUtil.hideLoader();
    }
}
