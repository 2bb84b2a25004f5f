/*
 * Shows the signed-in user's name, photo and place from local storage and fills a table with the
 * top performers fetched from the server, one row per entry, with the user's own row in a
 * different background. onCreate runs first in the fragment lifecycle and stores the context,
 * inflater and image loader that later steps use. onCreateView then binds the views, starts the
 * request and fills the user header. The table is filled only when the callback arrives. A 401
 * answer logs the user out and opens the authentication screen.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseFragment;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.scoreboard.TopTenPerformerData;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.scoreboard.TopTenPerformerResponse;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.ImageLoader;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

public class ScoreBoardFragment extends BaseFragment {
    private TextView txtName,txtPlace,txtTableRank,txtTableName,txtTableScore;
    Context mContext;
    private LayoutInflater mInflater;
    private TableLayout tableLayout;
    /**
     * These three fields are overwritten on every loop pass, so after the table is built they
     * point only at the last row's cells.
     */
    private TextView dynamicTxtRank;
    private TextView dynamicTxtName;
    private TextView dynamicTxtScore;
    /**
     * Shared typeface slot: initializeUIElements reassigns it three times, and the response
     * callback later sets it to the medium font for every data cell.
     */
    Typeface tf;
    private ImageView profileImage;
    private ImageLoader imgLoader;
    List<TopTenPerformerData> toptenlist = new ArrayList<TopTenPerformerData>();


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Not attached here (false) because the fragment returns the view and the framework adds
        // it to the container.
        View currentView = inflater.inflate(R.layout.fragment_score_board, container, false);
        // Views must be bound before the next two calls, since both write into them.
        initializeUIElements(currentView);
        // Only starts the request; rows are added later in the callback, so fillUserData below
        // runs before any row exists.
        getTopTenPergormers();
        fillUserData();
        return currentView;
    }
    /**
     * Stored user info is one string with fields joined by "###". Fields 0 and 1 form the display
     * name, field 3 is the photo URL and field 4 is the place. At least five fields are needed or
     * the indexing throws; the split keeps empty trailing ones. Field 2 is never read.
     */
    public void fillUserData(){
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        String userInfo = databaseHelper.getUserInfo();
        String tempUse[] = userInfo.split("###", -1);
        txtName.setText(tempUse[0]+" "+tempUse[1]);
        // With an empty URL no load is started and the image view keeps whatever the layout gives
        // it.
        if(tempUse[3].length()>0) {
            imgLoader.DisplayImage(tempUse[3], profileImage);
        }
        txtPlace.setText(tempUse[4].toString());

    }


    public void initializeUIElements(View currentView){
        txtName = (TextView)currentView.findViewById(R.id.username);
        txtPlace = (TextView)currentView.findViewById(R.id.userPlace);
        txtTableRank = (TextView)currentView.findViewById(R.id.textViewRank);
        txtTableName = (TextView)currentView.findViewById(R.id.textViewName);
        txtTableScore = (TextView)currentView.findViewById(R.id.textViewScore);
        tableLayout = (TableLayout) currentView.findViewById(R.id.tableLayout);
        profileImage = (ImageView) currentView.findViewById(R.id.profile_image);
        txtName.setSelected(true);
        // Each createFromAsset reads a font file from assets; after the three calls tf holds the
        // bold font used by the three header labels.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        txtName.setTypeface(tf);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Light.ttf");
        txtPlace.setTypeface(tf);
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/acid_bold.otf");
        txtTableRank.setTypeface(tf);
        txtTableName.setTypeface(tf);
        txtTableScore.setTypeface(tf);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured here because the response callback and the offline error message use mContext
        // and mInflater after onCreateView has returned.
        mContext = getActivity();
        mInflater = getActivity().getLayoutInflater();
        imgLoader = new ImageLoader(getActivity());



    }
    /**
     * Returns the first maxLength characters when s is at least that long, otherwise s itself;
     * null and empty strings come back unchanged. With maxLength 25, a 30-character name gives its
     * first 25 characters, a 10-character name is returned as is, and a 25-character one gives an
     * equal string.
     */
    public String getSafeSubstring(String s, int maxLength){
        if(!TextUtils.isEmpty(s)){
            if(s.length() >= maxLength){
                return s.substring(0, maxLength);
            }
        }
        return s;
    }


    /**
     * Shows the loader and fills the table on success. Every path ends by hiding the loader; on a
     * 401 this happens inside logout(). An answer arriving after the fragment left is dropped.
     */
    public void getTopTenPergormers() {
        showLoader();
        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        // The stored token is passed to the REST client together with the URL, as the last
        // argument.
        String tocken = databaseHelper.getToken();
        // Final so the anonymous callback can read it; it must be non-null, since equals is called
        // on it for every row.
        final String currentUserId=databaseHelper.getUserId();


        // Offline, no request is sent: the loader is hidden at once and an error view is shown
        // instead.
        if (UtilsNetwork.isNetworkAvailable(getActivity())) {
            MyApplication.getRestClient().getTopPerformers(Configuration.BASE_URL+Configuration.TOP_TEN_PERFORER_URL, new RequestCallBack<TopTenPerformerResponse>() {
                @Override
                public void onRestResponse(Exception exception, final TopTenPerformerResponse result) {
                    // Left before the answer came: nothing to show it in.
                    if (getActivity() == null)
                        return;
                    if(exception == null && result!=null) {
                        // Loaded once per successful response and shared by every cell in every
                        // row.
                        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/acid_medium.otf");
                        if (result.getResponseCode().equals("200")) {
                            // One TableRow with rank, name and score cells is built for each
                            // entry, in the order the server sent them.
                            for(int loop=0;loop<result.TableData.size();loop++) {
                                TopTenPerformerData topTenPerformerData = new TopTenPerformerData();
                                topTenPerformerData=result.TableData.get(loop);
                                final TableRow tableRow = new TableRow(mContext);
                                TableRow.LayoutParams lp = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT);
                                tableRow.setLayoutParams(lp);
                                tableRow.setPadding(5, 15, 5, 15);

                                getActivity().getResources();

                                // Highlight the row of the signed-in user
                                if(currentUserId.equals(result.getDataTable().get(loop).getId())) {
                                tableRow.setBackgroundResource(R.color.color_row);
                                }else
                                {
                                    tableRow.setBackgroundResource(R.drawable.table_cell);
                                }


                                tableRow.setLayoutParams(lp);

                                dynamicTxtRank = new TextView(mContext);

                                dynamicTxtName = new TextView(mContext);
                                dynamicTxtScore = new TextView(mContext);

                                // The rank cell gets weight 0.5 against 1 for name and score,
                                // which gives it a smaller share of the row than the other two.
                                TableRow.LayoutParams rankParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,0.5f);
                                dynamicTxtRank.setLayoutParams(rankParams);
                                dynamicTxtRank.setPadding(8, 20, 8, 20);
                                dynamicTxtRank.setGravity(Gravity.CENTER);
                                dynamicTxtRank.setTextSize(20);
                                dynamicTxtRank.setTextColor(Color.parseColor("#FFFFFF"));
                                dynamicTxtRank.setText(topTenPerformerData.getRank());
                                dynamicTxtRank.setTypeface(tf);

                                TableRow.LayoutParams nameParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,1f);
                                dynamicTxtName.setLayoutParams(nameParams);
                                dynamicTxtName.setGravity(Gravity.CENTER);
                                // Long names are cut to 25 characters, as getSafeSubstring shows.
                                dynamicTxtName.setText(getSafeSubstring(topTenPerformerData.getName(),25));
                                dynamicTxtName.setTextSize(20);
                                dynamicTxtName.setTextColor(Color.parseColor("#FFFFFF"));
                                dynamicTxtName.setTypeface(tf);

                                TableRow.LayoutParams scoreParams = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT,1f);
                                dynamicTxtScore.setLayoutParams(scoreParams);
                                dynamicTxtScore.setGravity(Gravity.CENTER);
                                dynamicTxtScore.setTextSize(20);
                                dynamicTxtScore.setTextColor(Color.parseColor("#FFFFFF"));
                                dynamicTxtScore.setText(topTenPerformerData.getScore());
                                dynamicTxtScore.setTypeface(tf);



                                tableRow.addView(dynamicTxtRank);
                                tableRow.addView(dynamicTxtName);
                                tableRow.addView(dynamicTxtScore);
                                // Inserting at loop+1 leaves whatever the layout holds at index 0
                                // in first place. Entry 0 goes to index 1, entry 1 to index 2, and
                                // so on.
                                tableLayout.addView(tableRow,loop+1);
                            }

                            // Hidden only after all rows are added, so the loader covers the whole
                            // build.
                            hideLoader();
                        } else if (result.getResponseCode().equals("401")) {

                            // logout hides the loader itself after starting the auth screen.
                            logout();

                        } else {
                            hideLoader();

                            // Any other code shows the server's own message, prefixed with
                            // "Error:".
                            Toast.makeText(mContext, "Error:" + result.getResponseMessage(), Toast.LENGTH_LONG).show();
                        }
                    }else{
                        // When result is null with no exception, the generic server error string
                        // is shown instead.
                        String message = exception != null ? exception.getMessage() : getString(R.string.server_error);
                        hideLoader();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
                    }
                }
            }, tocken);
        } else {
            hideLoader();
            AppUtil.showErrorMessage(mContext, mInflater, getString(R.string.internet_error_message));
        }
    }
    /**
     * Clears the stored user data and marks the user as logged out. It then ends the Facebook
     * session, opens AuthActivity through launchActivity and finally hides the loader that
     * getTopTenPergormers showed.
     */
    public void logout(){
        DatabaseHelper databaseHelper=new DatabaseHelper(getActivity());
        databaseHelper.deleteDataFromApp();
        AuthPrefrence.setUserLog(getActivity(),false);
        // The SDK is initialized before LoginManager is used, since the manager relies on an
        // initialized SDK.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        LoginManager.getInstance().logOut();
        launchActivity(AuthActivity.class);
        hideLoader();
    }
}
