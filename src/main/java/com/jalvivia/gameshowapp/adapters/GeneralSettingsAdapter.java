/*
 * Builds the general settings list of four fixed rows, each a bold label and an icon taken from
 * two parallel arrays by position, with a notification switch made visible only on the fourth row.
 * Toggling the switch changes the shared Constants.NOTIFICATION_STATUS flag at once, then sends
 * the new state with the stored token to the server, and saves it in AuthPrefrence only when the
 * server answers with code "200". For users whose stored mode is "g" or "fb", the second row is
 * swapped for a null_item view.
 */
package com.jalvivia.gameshowapp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.Constants;
import com.jalvivia.gameshowapp.MyApplication;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.push_enable_disable.PushStatus;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;

public class GeneralSettingsAdapter extends BaseAdapter {
    private Context mContext;
    String[] itemNameArray;
    int[] imagearray;
    AppUtil appUtil;

    public GeneralSettingsAdapter(){}

    public GeneralSettingsAdapter(Context con) {
        this.mContext = con;
        // Labels and icons are matched by index, so both arrays must keep the same length and
        // order; getCount follows the label array.
        itemNameArray = new String[]{"Edit Profile", "Change Password", "Game Settings", "Notifications"};
        imagearray= new int[]{R.drawable.ic_generalsetting_editprofile, R.drawable.ic_generalsetting_changepassword,
                R.drawable.ic_generalsetting_gamesetting, R.drawable.ic_generalsetting_changepassword};

        appUtil = new AppUtil(mContext);

    }

    @Override
    public int getCount() {
        return itemNameArray.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on every call and convertView is ignored, so no listener or
        // switch state carries over from another position.
        View rowView = inflater.inflate(R.layout.settings_items, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.settingItemText);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.settingItemImage);
        Switch  notificationswitch = (Switch)rowView.findViewById(R.id.notificationswitch);
        // Position 3 is the Notifications row, the only one that makes its switch visible.
        if(position==3){
            notificationswitch.setVisibility(View.VISIBLE);
            // The checked state is set before the listener below is attached, so filling in the
            // row never fires a toggle, a toast or a server request.
            if(Constants.NOTIFICATION_STATUS){
                notificationswitch.setChecked(true);
            }else{
                notificationswitch.setChecked(false);
            }
        }
        notificationswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView,boolean isChecked)
            {
                if(isChecked)
                {
                    try
                    {
                        Constants.NOTIFICATION_STATUS=true;
                        Toast.makeText(mContext,"Notification Enabled",Toast.LENGTH_SHORT).show();
                    }catch(Exception e){}
                }
                else
                {
                    try
                    {
                        Constants.NOTIFICATION_STATUS=false;
                        Toast.makeText(mContext,"Notification Disabled",Toast.LENGTH_SHORT).show();
                    }catch (Exception e){}
                }
                // By this point Constants.NOTIFICATION_STATUS has already changed, whatever the
                // server replies; only the AuthPrefrence value waits for a successful answer.
                PushStatus pushStatus = new PushStatus();
                pushStatus.setNotificationStatus(isChecked);
                // The token is read from the database when the switch is toggled, not when the row
                // was built.
                MyApplication.getRestClient().ChangeNotificationStatus(Configuration.BASE_URL + Configuration.NOTIFICATION_STATUS, new RequestCallBack<LoginResponse>() {
                    @Override
                    public void onRestResponse(Exception e, LoginResponse response) {
                        if (e == null && response != null && "200".equals(response.getResponseCode()))
                            AuthPrefrence.setPushStatus(isChecked, mContext);
                    }
                }, pushStatus, new DatabaseHelper(mContext).getToken());
            }
        });


        textView.setText(itemNameArray[position]);
        Typeface tf;
        tf = Typeface.createFromAsset(mContext.getAssets(),"fonts/acid_bold.otf");
        textView.setTypeface(tf);
        // mutate() gives this row's drawable its own state, so changes to it do not reach other
        // users of the same resource.
        Drawable buttonDrawable = mContext.getResources().getDrawable(imagearray[position]);
        buttonDrawable.mutate();
        imageView.setBackgroundDrawable(buttonDrawable);
        DatabaseHelper databaseHelper=new DatabaseHelper(mContext);
        // The mode is read again on every getView call, so a change shows on the next redraw.
        String mode =  databaseHelper.getUserMode();

        // Google and Facebook users have no password to change, so that row is hidden
        if(mode != null) {
            if (mode.equals("g") || mode.equals("fb")) {
                switch (position) {
                    case 1:
                        // The row count stays four; only the view at position 1 changes, and it is
                        // inflated without a parent.
                        rowView = inflater.inflate(R.layout.null_item, null);
                }
            }
        }
        return rowView;
    }
}
