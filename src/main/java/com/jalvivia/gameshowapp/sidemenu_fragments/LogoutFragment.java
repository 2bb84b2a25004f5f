/*
 * Confirms logout in a modal dialog shown as soon as the fragment is created. Back and outside
 * touches cannot close the dialog, so the user must choose OK or Cancel. OK signs the user out and
 * opens the login screen. Cancel puts HomeFragment in the content frame and resets the toolbar to
 * its home state. The loader shown in onCreate is hidden on either path.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.HomeFragment;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

public class LogoutFragment extends BaseFragment {

    private static String TAG = LogoutFragment.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
       // The loader is shown before the dialog and stays up until one of the two buttons hides it.
       showLoader();

        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(getActivity());
        dialogBuilder
                .isCancelable(false)
                .withTitle("You really want to logout ?")
                .withTitleColor("#FFFFFF")
                .withDividerColor("#11000000")
                .withMessage("Please make sure you sync your data before logout or that will be deleted.")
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
                        logout();
                        dialogBuilder.dismiss();

                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();

                Fragment fragment = null;
                Class  fragmentClass;
                fragmentClass = HomeFragment.class;

                try {
                    fragment = (Fragment) fragmentClass.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Insert the fragment by replacing any existing fragment
                ((HomeActivity) getActivity()).changeToolbar(0);
                getFragmentManager().beginTransaction().replace(R.id.flContent, fragment, "TAG_REGISTER").commit();

                hideLoader();
            }
        })
                .show();

    }

    /**
     * This sign-out clears the stored GCM id and does not wipe the local database. It also clears
     * the logged-in flag, logs out of Facebook login, opens AuthActivity and hides the loader.
     */
    public void logout() {
        AuthPrefrence.setUserLog(getActivity(), false);
        AuthPrefrence.setGcmId(getActivity(), "");
       FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        LoginManager.getInstance().logOut();
        launchActivity(AuthActivity.class);

        hideLoader();
    }


}
