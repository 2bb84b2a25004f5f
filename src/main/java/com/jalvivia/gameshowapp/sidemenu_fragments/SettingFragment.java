/*
 * Shows the general settings list and turns a tap into a screen change, with the row's position
 * choosing the activity to start. The adapter is built from the host activity. For the Change
 * Password row, the stored user mode is read from the local database on each tap, so the check
 * follows the current login. Positions other than 0 to 2 fall through the switch and start nothing
 * here.
 */
package com.jalvivia.gameshowapp.sidemenu_fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.adapters.GeneralSettingsAdapter;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.general_settings.ChangePasswordActivity;
import com.jalvivia.gameshowapp.general_settings.EditProfileActivity;
import com.jalvivia.gameshowapp.general_settings.GameSettingActivity;

/**
 * General settings list. Rows follow GeneralSettingsAdapter: 0 Edit Profile, 1 Change Password,
 * 2 Game Settings, 3 Notifications (its switch is handled in the adapter).
 */
public class SettingFragment extends Fragment {
    private ListView listView;
    private GeneralSettingsAdapter adapter;

    public SettingFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View currentView = inflater.inflate(R.layout.fragment_setting, container, false);
        listView = (ListView) currentView.findViewById(R.id.settingsList);
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        adapter = new GeneralSettingsAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        startActivity(new Intent(getActivity(), EditProfileActivity.class));
                        break;
                    case 1:
                        // Google and Facebook players see an empty row here, which opens nothing.
                        String mode = new DatabaseHelper(getActivity()).getUserMode();
                        // equals is called on mode, so a null mode throws here; every mode other
                        // than "g" and "fb" opens ChangePasswordActivity.
                        if (!mode.equals("g") && !mode.equals("fb")) {
                            startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                        }
                        break;
                    case 2:
                        startActivity(new Intent(getActivity(), GameSettingActivity.class));
                        break;
                }
            }
        });
        return currentView;
    }
}
