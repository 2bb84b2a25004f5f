/*
 * Static helpers that keep login state, a cached user profile, game audio and vibration settings,
 * a push registration id and a few flags in one private SharedPreferences file. Each method opens
 * that file from the given Context, then either reads one key with a fixed default or writes keys
 * and calls commit, which saves synchronously before returning. The class holds no state of its
 * own, so every caller in the app sees the same stored values. Game settings follow a set-once
 * pattern: isGameSettingsPresent checks a marker key, setGameDefaultSettings writes it with every
 * default, and the per-setting getters fall back to those same defaults.
 */
package com.jalvivia.gameshowapp.authentication.models.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalvivia.gameshowapp.authentication.models.login.response.DataResponse;

public class AuthPrefrence {
    /**
     * Every key below lives in this one file. Changing the name points the class at an empty file,
     * so every getter would return its default.
     */
    private static final String PREF_NAME = "prefs.jalvivia";

    private static final String IS_FIRST_TIME = "is_first_time";

    /**
     * PASSWORD and NEW_PASSWORD are only ever removed in this class, by setUser; no method here
     * writes them.
     */
    private static final String PASSWORD = "password";

    private static final String FIRST_NAME = "first_name";
    private static final String ID = "id";
    private static final String EMAIL = "email";
    private static final String NEW_PASSWORD = "new_password";
    private static final String ROLE_NAME = "role_name";
    private static final String USERNAME = "user_name";
    private static final String LAST_NAME = "last_name";
    private static final String IS_LOGGED_IN = "is_logged_in";

    private static final String ENTER_FROM = "enter_from";

    //game deafult settings

    private static final String GAME_SETTING_SET = "game_setting";

    private static final String GAME_SETTING_SOUNDS = "game_setting_sound";

    private static final String GAME_SETTING_VIBRATION = "game_setting_vibration";

    private static final String GAME_SETTING_MUSIC = "game_setting_music";

    private static final String GAME_SETTING_SOUNDS_VOLUME = "game_setting_sound_volume";

    private static final String GAME_SETTING_MUSIC_VOLUME = "game_setting_music_volume";

    /**
     * Stored as an int index rather than a name. Both setGameDefaultSettings and getGameMusicName
     * use 0 as the default.
     */
    private static final String GAME_SETTING_MUSIC_NAME = "game_setting_music_name";

    //Notofications

    private static final String ANDROID_GCM_ID = "gcm_id";

    /**
     * Uses the camel-case key seasonUpdate, unlike the snake-case keys around it. Changing the key
     * would orphan values already saved under the old one.
     */
    private static final String SEASON_UPDATE_AVAILABLE = "seasonUpdate";

    private static final String PUSH_STATUS = "push_status";

    /**
     * Returns false when the key was never written, so a fresh install reports false until
     * setIsFirstTime(context, true) is called.
     */
    public static boolean isFirstTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean status = settings.getBoolean(IS_FIRST_TIME, false);
        return status;
    }

    public static void setIsFirstTime(Context context, boolean is_first_time) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_FIRST_TIME, is_first_time);
        // commit writes to disk before returning and yields a success boolean, which the setters
        // here do not check.
        editor.commit();
    }

    /**
     * Copies role, username, id, names and email from the DataResponse and removes both password
     * keys in the same edit, so a single commit applies all of it together. A null from any getter
     * stores null, which SharedPreferences treats as removing that key.
     */
    public static void setUser(Context context, DataResponse dataResponse, String response) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ROLE_NAME, dataResponse.getRoleName());
        editor.remove(NEW_PASSWORD);
        editor.remove(PASSWORD);
        editor.putString(USERNAME, dataResponse.getUsername());
        editor.putString(ID, dataResponse.getID());
        editor.putString(FIRST_NAME, dataResponse.getFirstName());
        editor.putString(LAST_NAME, dataResponse.getLastName());
        editor.putString(EMAIL, dataResponse.getEmailID());
        editor.commit();
    }

    /**
     * Only changes the IS_LOGGED_IN flag; the profile keys written by setUser stay in place when
     * is_logged is false.
     */
    public static void setUserLog(Context con, boolean is_logged) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(IS_LOGGED_IN, is_logged);
        editor.commit();
    }

    /**
     * Defaults to false, so a user counts as logged in only after setUserLog(con, true) has run.
     */
    public static boolean isLoggedIn(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean status = settings.getBoolean(IS_LOGGED_IN, false);
        return status;
    }

    public static void setUserEnterFrom(Context con, String from) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ENTER_FROM, from);
        editor.commit();
    }

    /**
     * Returns an empty string when setUserEnterFrom was never called, never null.
     */
    public static String getUserEnterFrom(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String status = settings.getString(ENTER_FROM, "");
        return status;
    }

    /**
     * Tests only whether the marker key exists, not its value. setGameDefaultSettings is the only
     * method here that writes the marker, so the per-setting setters alone never make this return
     * true.
     */
    public static boolean isGameSettingsPresent(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        if (settings.contains(GAME_SETTING_SET))
            return true;
        else return false;
    }

    /**
     * Writes the marker and all six game defaults in one commit: sound, music and vibration on,
     * both volumes 50, music index 0. It overwrites earlier choices, so callers that want to keep
     * them check isGameSettingsPresent first.
     */
    public static void setGameDefaultSettings(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(GAME_SETTING_SET, true);
        editor.putBoolean(GAME_SETTING_SOUNDS, true);
        editor.putBoolean(GAME_SETTING_MUSIC, true);
        editor.putBoolean(GAME_SETTING_VIBRATION, true);
        editor.putInt(GAME_SETTING_SOUNDS_VOLUME, 50);
        editor.putInt(GAME_SETTING_MUSIC_VOLUME, 50);
        editor.putInt(GAME_SETTING_MUSIC_NAME, 0);
        editor.commit();
    }

    public static void setGameSound(boolean sound, Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(GAME_SETTING_SOUNDS, sound);
        editor.commit();
    }

    public static boolean getGameSound(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // The true default matches setGameDefaultSettings, so reading before or after the defaults
        // are written gives the same result.
        boolean status = settings.getBoolean(GAME_SETTING_SOUNDS, true);
        return status;

    }

    public static void setGameMusic(boolean music, Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(GAME_SETTING_MUSIC, music);
        editor.commit();
    }

    public static boolean getGameMusic(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Same fallback as getGameSound: true when the key is unset.
        boolean status = settings.getBoolean(GAME_SETTING_MUSIC, true);
        return status;

    }

    public static void setGameVibration(boolean vib, Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(GAME_SETTING_VIBRATION, vib);
        editor.commit();
    }

    public static boolean getGameVibration(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean status = settings.getBoolean(GAME_SETTING_VIBRATION, true);
        return status;

    }

    /**
     * Stores the volume exactly as given, with no clamping, so any range limit is up to the
     * caller.
     */
    public static void setGameMusicVolume(int volume, Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(GAME_SETTING_MUSIC_VOLUME, volume);
        editor.commit();
    }

    public static int getGameMusicVolume(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Falls back to 50, the same value setGameDefaultSettings writes.
        int volume = settings.getInt(GAME_SETTING_MUSIC_VOLUME, 50);
        return volume;
    }

    public static void setGameSoundVolume(int volume, Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(GAME_SETTING_SOUNDS_VOLUME, volume);
        editor.commit();
    }

    public static int getGameSoundVolume(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int volume = settings.getInt(GAME_SETTING_SOUNDS_VOLUME, 50);
        return volume;
    }

    public static void setGameMusicName(Context con, int index) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(GAME_SETTING_MUSIC_NAME, index);
        editor.commit();
    }

    /**
     * Returns the stored music index, or 0 when unset; the local variable is named volume but
     * holds this index.
     */
    public static int getGameMusicName(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int volume = settings.getInt(GAME_SETTING_MUSIC_NAME, 0);
        return volume;
    }

    public static void setGcmId(Context con, String gcmId) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(ANDROID_GCM_ID, gcmId);
        editor.commit();
    }

    /**
     * Returns an empty string when no id was saved, so callers test for empty rather than null.
     */
    public static String getGcmId(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String gcmId = settings.getString(ANDROID_GCM_ID, "");
        return gcmId;
    }

    public static void setSeasonUpdateAvailbale(boolean update, Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(SEASON_UPDATE_AVAILABLE, update);
        editor.commit();
    }

    public static boolean getSeasonUpdateAvailbale(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Stays false until setSeasonUpdateAvailbale(true, con) runs, and stays true until it is
        // written false again.
        boolean update = settings.getBoolean(SEASON_UPDATE_AVAILABLE, false);
        return update;
    }

    public static void setPushStatus(boolean status, Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PUSH_STATUS, status);
        editor.commit();

    }

    public static boolean getPushStatus(Context con) {
        SharedPreferences settings = con.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Push status defaults to false, unlike the game toggles, which default to true.
        boolean status = settings.getBoolean(PUSH_STATUS, false);
        return status;
    }


}
