/*
 * Offers three ways to share the app's share text: Facebook, Google+ or email. Each button has its
 * own private method. onCreateView binds the buttons, and this fragment is the single click
 * listener, dispatching on the view id. The Facebook path uses the SDK share dialog when the
 * Facebook app is installed and otherwise opens the web sharer in a browser. The email path
 * prefers a Gmail client when one is found.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.plus.PlusShare;

import java.util.List;

public class ShareApplication extends BaseFragment implements View.OnClickListener {

    private Button fbSharing,googleSharing,emailSharing;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View currentView = inflater.inflate(R.layout.fragment_share_application, container, false);
        initializeUIElements(currentView);
        return currentView;
    }
   //	Initialize all UI controls...
    private void initializeUIElements(View view) {
        fbSharing=(Button)view.findViewById(R.id.btnShareFacebook);
        googleSharing=(Button)view.findViewById(R.id.btnShareGoogle);
        emailSharing=(Button)view.findViewById(R.id.btnShareEmail);
        // All three buttons share this fragment as listener, so onClick must tell them apart by
        // id.
        fbSharing.setOnClickListener(this);
        googleSharing.setOnClickListener(this);
        emailSharing.setOnClickListener(this);
    }


    //	Handles on click functionality of the Buttons...
    @Override
    public void onClick(View v) {
        switch(v.getId())
        {

            case R.id.btnShareFacebook:

                shareacebook();

                break;
            case R.id.btnShareGoogle:
                shareGoogle();
                break;
            case R.id.btnShareEmail:
               shareEmail();
                break;



            default:
                break;
        }
    }

    private void shareEmail() {
        try{
        // A send intent carrying recipients, subject and the shared text from resources.
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        String aEmailList[] = { "e-mail address" };
        emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Jalvivia");
        emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.share_text));
        emailIntent.setType("plain/text");

        // Finds relevant Gmail application
        ResolveInfo bestActivity = null;
        List<ResolveInfo> matches = getActivity().getPackageManager().queryIntentActivities(
                emailIntent, 0);
        // The loop does not stop at a match, so when several activities qualify, the last one in
        // the list is used.
        for (ResolveInfo resolveInfo : matches) {
            if (resolveInfo.activityInfo.packageName.endsWith(".gm")
                    || resolveInfo.activityInfo.name.toLowerCase().contains("gmail"))
                bestActivity = resolveInfo;
        }
        // With no match the intent stays unrestricted and the system picks a handler.
        if (bestActivity != null)
            emailIntent.setClassName(bestActivity.activityInfo.packageName,
                    bestActivity.activityInfo.name);
        // If nothing can handle the intent, or any step above throws, the catch below shows a
        // short toast.
        startActivity(emailIntent);
        }catch (Exception e){
            Toast.makeText(getActivity(), "Application not found", Toast.LENGTH_SHORT).show();
        }

    }

    private void shareacebook() {

        boolean facebookAppFound = false;
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
// See if official Facebook app is found
        try {
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // sets the flag to false.
            getActivity().getPackageManager().getApplicationInfo("com.facebook.katana", 0);
            facebookAppFound = true;
            sharingIntent.setPackage("com.facebook.katana");
        } catch (PackageManager.NameNotFoundException e) {
            facebookAppFound = false;
        }

        // Without the app, sharing falls back to the web sharer opened by a view intent.
        if (!facebookAppFound){
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u="+"  www.facebook.com/ExamplePage";
            Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
            startActivity(intentUrl);

        } else {
            // Initialized before ShareDialog is built, since the dialog depends on the SDK.
            FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
            ShareDialog shareDialog = new ShareDialog(getActivity());

                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse("  www.facebook.com/ExamplePage"))
                        .setContentTitle("Jalvivia")
                        .setContentDescription(getResources().getString(R.string.share_text))
                        .build();


                // When the dialog cannot show link content, nothing happens and no message
                // appears.
                if (ShareDialog.canShow(ShareLinkContent.class))
                {
                    shareDialog.show(content);
                }
        }
    }
    private void shareGoogle(){
        Intent shareIntent = new PlusShare.Builder(getActivity())
                .setType("text/plain")
                .setText(getResources().getString(R.string.share_text))
                .setContentUrl(Uri.parse("https://developers.google.com/+/"))
                .getIntent();

       // Started for a result with request code 0.
       startActivityForResult(shareIntent, 0);
    }
}
