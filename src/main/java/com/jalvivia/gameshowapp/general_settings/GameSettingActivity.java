/*
 * Game settings screen that reads and writes sound, music, vibration, the two volumes and the
 * chosen music track through AuthPrefrence. onCreate restores the saved values into the widgets
 * before any listener is attached, then wires each checkbox, seek bar and the music field to write
 * straight back to preferences. The music track is chosen from a context menu built from the
 * music_array resource, and its index is what gets stored.
 */
package com.jalvivia.gameshowapp.general_settings;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;

public class GameSettingActivity extends ActionBarActivity {

    TextView msoundVolume,mTextSound,mMusicvolume,mTextVibration,mTextMusic,mTitle;
    SeekBar soundSeekbar,musicSeekbar;
    CheckBox soundCheckBox,musicCheckbox,vibrationChecbox;
    private EditText musicSelect;
    private String[] musicNamesArray;
    Toolbar toolbar;
    Typeface tf;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_setting);

        mTextSound=(TextView)findViewById(R.id.settingItemText);
        mTextVibration=(TextView)findViewById(R.id.vibrationtext);
        mTextMusic=(TextView)findViewById(R.id.soundtext);
        msoundVolume=(TextView)findViewById(R.id.soundVolume);
        mMusicvolume=(TextView)findViewById(R.id.musicVolume);


        soundSeekbar=(SeekBar)findViewById(R.id.seekBar);
        musicSeekbar=(SeekBar)findViewById(R.id.seekBarMusic);

        soundCheckBox=(CheckBox)findViewById(R.id.soundCheckBox);
        musicCheckbox=(CheckBox)findViewById(R.id.musicCheckBox);
        vibrationChecbox=(CheckBox)findViewById(R.id.vibrationCheckBox);

        musicSelect = (EditText) findViewById(R.id.musicSelect);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // The position in this array is the music id that is stored and read back in
        // setDefaultValues.
        musicNamesArray = this.getResources().getStringArray(R.array.music_array);
        registerForContextMenu(musicSelect);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTitle.setTypeface(tf);
        mTitle.setText("GAME SETTINGS");
        // tf is reused for the other labels. The title keeps OpenSans because its typeface was
        // already applied.
        tf = Typeface.createFromAsset(getAssets(), "fonts/acid_bold.otf");
        mTextSound.setTypeface(tf);
        mTextVibration.setTypeface(tf);
        mTextMusic.setTypeface(tf);
        msoundVolume.setTypeface(tf);
        mMusicvolume.setTypeface(tf);
        musicSelect.setTypeface(tf);


        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.fade_in);
            }
        });
        // Runs before the listeners below are attached, so restoring the saved state does not fire
        // them and overwrite the stored volumes.
        setDefaultValues();


        soundCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking stores sound off and volume 0. Checking re-enables the bar at 50
                // rather than the previous volume, so a sound volume of 80 becomes 50 after
                // turning sound off and on. setProgress also reaches the seek bar listener, which
                // stores the same value.
                AuthPrefrence.setGameSound(isChecked, GameSettingActivity.this);
                if(!isChecked){
                    soundSeekbar.setEnabled(false);
                    soundSeekbar.setProgress(0);
                    AuthPrefrence.setGameSoundVolume(0,GameSettingActivity.this);
                }else{
                    soundSeekbar.setEnabled(true);
                    soundSeekbar.setProgress(50);
                    AuthPrefrence.setGameSoundVolume(50,GameSettingActivity.this);

                }
            }
        });
        musicCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same rule as sound, but the volume is stored before the bar moves. The bar is
                // disabled only after its progress is set.
                AuthPrefrence.setGameMusic(isChecked, GameSettingActivity.this);
                if(!isChecked){
                    AuthPrefrence.setGameMusicVolume(0, GameSettingActivity.this);
                    musicSeekbar.setProgress(0);
                    musicSeekbar.setEnabled(false);
                }else{
                    AuthPrefrence.setGameMusicVolume(50,GameSettingActivity.this);
                    musicSeekbar.setProgress(50);
                    musicSeekbar.setEnabled(true);
                }
            }
        });
        vibrationChecbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AuthPrefrence.setGameVibration(isChecked,GameSettingActivity.this);
            }
        });


        soundSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every progress change is saved, whether it comes from the user or from
                // setProgress in code.
                AuthPrefrence.setGameSoundVolume(progress,GameSettingActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        musicSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                AuthPrefrence.setGameMusicVolume(progress,GameSettingActivity.this);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // A plain click opens the same menu that a long press would.
        musicSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContextMenu(musicSelect);
            }
        });
        // These run after the listeners are attached, so if a bar was not already at 0, moving it
        // to 0 also stores volume 0.
        if(!AuthPrefrence.getGameMusic(this)){
            musicSeekbar.setEnabled(false);
            musicSeekbar.setProgress(0);
        }
        if(!AuthPrefrence.getGameSound(this)){
            soundSeekbar.setEnabled(false);
            soundSeekbar.setProgress(0);
        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("Select Music");
        for(int i = 0 ; i<musicNamesArray.length; i++)  {
            // The array index is used as group, id and order, so getItemId in
            // onContextItemSelected equals the array index.
            menu.add(i, i, i, musicNamesArray[i]);

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        musicSelect.setText(item.getTitle().toString());
        // Stores the index, not the name. setDefaultValues turns it back into a name through
        // musicNamesArray.
        AuthPrefrence.setGameMusicName(this, item.getItemId());
        return false;
    }

    private void setDefaultValues(){
        soundSeekbar.setProgress(AuthPrefrence.getGameSoundVolume(this));
        musicSeekbar.setProgress(AuthPrefrence.getGameMusicVolume(this));
        soundCheckBox.setChecked(AuthPrefrence.getGameSound(this));
        musicCheckbox.setChecked(AuthPrefrence.getGameMusic(this));
        vibrationChecbox.setChecked(AuthPrefrence.getGameVibration(this));
        // The stored index must be within music_array or this lookup throws.
        musicSelect.setText(musicNamesArray[AuthPrefrence.getGameMusicName(this)]);

    }

}
