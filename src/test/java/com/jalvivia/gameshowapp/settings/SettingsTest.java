/*
 * Exercises the general settings screens reached from Home's drawer: edit profile, change
 * password, game settings, the notification switch and the season update. Most tests register
 * player "ann" on the server and sign in through AuthActivity, then navigate by tapping drawer and
 * settings rows with tap(), which idles the looper around each click so rows are laid out and
 * posted work runs. The next screen is either read from the shadow's queue with started() or
 * opened with Host.follow. Results are checked in three places: the server's stored player, local
 * storage (DatabaseHelper and AuthPrefrence) and the views on screen.
 */
package com.jalvivia.gameshowapp.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.Host;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.authentication.models.states.StateResponse;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.general_settings.ChangePasswordActivity;
import com.jalvivia.gameshowapp.general_settings.EditProfileActivity;
import com.jalvivia.gameshowapp.general_settings.GameSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The general settings screens, reached from Home's drawer after signing in on the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        // Clears the Google person that googlePlayerHasNoChangePasswordRow sets, since it is
        // static and would leak into later tests.
        Plus.setSignedInPerson(null);
        Host.stop();
    }

    private static Activity signIn(String user) {
        // The player must exist on the server before the login form is used; every password test
        // relies on secret123 being the current password.
        Host.registerPlayer(user, "secret123", "Ann", "Lee");
        // setup() runs create, start and resume, so the login views exist before Host.signIn types
        // into them.
        return Host.signIn(Robolectric.buildActivity(AuthActivity.class).setup().get(), user, "secret123");
    }

    /** Taps a row of a list as a user would (the drawer counts its header as row 0). */
    private static void tap(ListView list, int position) {
        // Idling first lets the list lay out its rows; getChildAt returns null for a row that has
        // not been laid out.
        Host.idle(0);
        // getChildAt counts visible children only, so the adapter position is shifted by the first
        // visible one; position 2 with first visible 0 is child 2.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // performItemClick calls the list's item-click listener with the row, position and id, as
        // a real tap does.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // The 100 ms idle lets work posted by the click run before the caller asserts.
        Host.idle(100);
    }

    private static ListView settings(Activity home) {
        // Drawer row 2, counting the header as row 0, opens General Settings.
        tap((ListView) home.findViewById(R.id.list_slidermenu), 2);
        return (ListView) home.findViewById(R.id.settingsList);
    }

    private static String started(Activity from) {
        // getNextStartedActivity removes the intent, so each call sees only what was started since
        // the previous call; null means nothing was started.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void generalSettingsOpenTheScreensAndSendTheNotificationStatus() {
        Activity home = signIn("ann");
        ListView list = settings(home);
        assertEquals("GENERAL SETTINGS", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        // Rows 0 to 2 open screens; row 3 holds the notification switch used below.
        assertEquals(4, list.getCount());
        tap(list, 0);
        assertEquals(EditProfileActivity.class.getName(), started(home));
        tap(list, 1);
        assertEquals(ChangePasswordActivity.class.getName(), started(home));
        tap(list, 2);
        assertEquals(GameSettingActivity.class.getName(), started(home));

        // The switch starts from the app's current status; each change is sent and stored once the server has it.
        Switch notifications = (Switch) list.getChildAt(3).findViewById(R.id.notificationswitch);
        // Two clicks flip the switch to the opposite state and back, so both true and false are
        // sent.
        for (int i = 0; i < 2; i++) {
            notifications.performClick();
            boolean on = notifications.isChecked();
            // The request is asynchronous, so this polls until the server's Notification value
            // contains the switch's new state.
            assertTrue(Host.waitFor(() -> Host.server.player("ann").get("Notification").contains("" + on)));
            // The preference is stored only after the server answers, so it is polled as well.
            assertTrue(Host.waitFor(() -> AuthPrefrence.getPushStatus(home) == on));
        }
    }

    @Test
    public void googlePlayerHasNoChangePasswordRow() {
        // Registers a Google player directly on the server, with Mode g, CustomId g-77 and an
        // empty password; the second element of the post result must contain ResponseCode 200.
        assertTrue(Host.post(Configuration.REG_URL, null, "{\"UserName\":\"gina@example.com\",\"Email\":\"gina@example.com\",\"Password\":\"\","
                + "\"FirstName\":\"Gina\",\"LastName\":\"Park\",\"State\":\"25\",\"StateOfOrigin\":\"25\","
                + "\"CategoryID\":\"1\",\"SeasonID\":\"1\",\"Mode\":\"g\",\"CustomId\":\"g-77\"}")[1]
                .contains("\"ResponseCode\":200"));
        // The id g-77 matches the CustomId registered above, so the Google sign-in finds the
        // account and goes to Home.
        Plus.setSignedInPerson(new Person("Gina Park", "gina@example.com", "g-77", "", "1/1/1990", 1));
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        auth.findViewById(R.id.btn_GPlus).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null));
        Activity home = Host.follow(auth);
        // Lets Home's start-up work finish before the drawer is used.
        Host.settle(2000);
        ListView list = settings(home);
        // For a Google player the change-password row is collapsed to zero height rather than
        // removed, so positions keep their meaning and row 2 is still game settings.
        assertEquals(0, list.getChildAt(1).getHeight());
        tap(list, 1);
        // Tapping the collapsed row starts nothing.
        assertNull(started(home));
        tap(list, 2);
        assertEquals(GameSettingActivity.class.getName(), started(home));
    }

    @Test
    public void editProfileSavesOnServerLocallyAndInTheDrawer() {
        Activity home = signIn("ann");
        tap(settings(home), 0);
        Activity edit = Host.follow(home);
        EditText first = (EditText) edit.findViewById(R.id.et_firstname);
        // Waits until the form shows the stored first name, so the edits below are not overwritten
        // by the form's own loading.
        assertTrue(Host.waitFor(() -> first.getText().toString().equals("Ann")));
        Spinner state = (Spinner) edit.findViewById(R.id.spinner_dropdown);
        // The test expects ann's registered state to be Lagos.
        assertEquals("Lagos", ((StateResponse) state.getSelectedItem()).getName());
        first.setText("Annabel");
        // Selection index 2 is expected to be Kano, as the server and database checks below
        // confirm.
        state.setSelection(2);
        edit.findViewById(R.id.edit_save).performClick();
        // The edit screen finishes itself once the save has gone through.
        assertTrue(Host.waitFor(edit::isFinishing));
        assertEquals("Annabel", Host.server.player("ann").get("FirstName"));
        assertEquals("Kano", Host.server.player("ann").get("StateName"));
        // getUserInfo returns the stored profile fields joined by ###; the new first name and
        // state name must both appear in it.
        assertEquals("Annabel###Lee###0######Kano", new DatabaseHelper(home).getUserInfo());
        // The drawer header reloads when it is next opened.
        View header = home.findViewById(R.id.list_slidermenu);
        // The name view is found inside the drawer list, where the header lives.
        TextView name = (TextView) header.findViewById(R.id.username);
        // The header still shows the old name until the drawer is opened again.
        assertEquals("Ann Lee", name.getText().toString());
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        assertEquals("Annabel Lee", name.getText().toString());
        assertEquals("Kano", ((TextView) header.findViewById(R.id.location)).getText().toString());
    }

    @Test
    public void seasonUpdateMovesThePlayerToTheActiveSeason() {
        Host.registerPlayer("ann", "secret123", "Ann", "Lee");
        // The server's active season is set to 2, so the test expects Home to offer the update
        // button.
        Host.server.setActiveSeason("2");
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((EditText) auth.findViewById(R.id.ed_email)).setText("ann");
        ((EditText) auth.findViewById(R.id.ed_password)).setText("secret123");
        auth.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null));
        // The controller is kept so Home can be paused, stopped, restarted and resumed around the
        // edit screen, as when another activity covers it.
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, shadowOf(auth).getNextStartedActivity()).setup();
        HomeActivity home = controller.get();
        View update = home.findViewById(R.id.syncUpdateButton);
        assertTrue(Host.waitFor(() -> update.getVisibility() == View.VISIBLE));
        Host.settle(1000);

        update.performClick();
        // Home is paused and stopped before the edit screen appears, following the lifecycle of a
        // covered activity; the later resume is what triggers the reload.
        controller.pause().stop();
        Activity edit = Host.follow(home);
        // Waits for the form to be filled so the save sends a complete profile.
        assertTrue(Host.waitFor(() -> ((EditText) edit.findViewById(R.id.et_firstname)).length() > 0));
        edit.findViewById(R.id.edit_save).performClick();
        assertTrue(Host.waitFor(edit::isFinishing));
        // Saving the profile moves the player to the server's active season.
        assertEquals("2", Host.server.player("ann").get("SeasonId"));

        // Back on Home the levels of the new season are loaded and the button goes.
        controller.restart().resume();
        // After resume the button must go once the new season is handled.
        assertTrue(Host.waitFor(() -> update.getVisibility() == View.GONE));
        DatabaseHelper db = new DatabaseHelper(home);
        // Index 2 of getUserDataForQuestion holds the season id, now 2.
        assertEquals("2", db.getUserDataForQuestion().get(2));
        // Polls until data for level 1, index 0 of the new season has been stored.
        assertTrue(Host.waitFor(() -> db.isDataForThisLevel(1, 0)));
    }

    @Test
    public void gameSettingsAreKeptAndPlayedInTheQuiz() {
        Activity home = signIn("ann");
        ListView list = settings(home);
        tap(list, 2);
        Activity game = Host.follow(home);
        ((CheckBox) game.findViewById(R.id.vibrationCheckBox)).performClick();
        ((SeekBar) game.findViewById(R.id.seekBar)).setProgress(30);
        ((SeekBar) game.findViewById(R.id.seekBarMusic)).setProgress(70);
        // musicSelect opens an AlertDialog list; clickOnItem(2) picks the third entry, which later
        // reads "Calm".
        game.findViewById(R.id.musicSelect).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        Host.idle(100);
        // Finishing forces the reopened screen to read the saved values instead of reusing this
        // instance.
        game.finish();

        // Shown again on reopening.
        tap(list, 2);
        game = Host.follow(home);
        // Vibration started checked and the single click turned it off; sound and music were not
        // touched and stay checked.
        assertTrue(((CheckBox) game.findViewById(R.id.soundCheckBox)).isChecked());
        assertTrue(((CheckBox) game.findViewById(R.id.musicCheckBox)).isChecked());
        assertFalse(((CheckBox) game.findViewById(R.id.vibrationCheckBox)).isChecked());
        assertEquals(30, ((SeekBar) game.findViewById(R.id.seekBar)).getProgress());
        assertEquals(70, ((SeekBar) game.findViewById(R.id.seekBarMusic)).getProgress());
        assertEquals("Calm", ((TextView) game.findViewById(R.id.musicSelect)).getText().toString());

        // The quiz plays the chosen music at the chosen volume: level 1, beginner stage.
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer shadow created from here on; the last one created is taken as
        // the quiz's music player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Drawer row 1 opens the levels grid.
        tap((ListView) home.findViewById(R.id.list_slidermenu), 1);
        Host.settle(1000);
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        // The first grid cell is level 1.
        grid.getChildAt(0).performClick();
        Activity stage = Host.follow(home);
        stage.findViewById(R.id.btnBeginner).performClick();
        Host.follow(stage);
        ShadowMediaPlayer music = players.get(players.size() - 1);
        // The "Calm" choice is expected to play R.raw.background_three.
        assertEquals(R.raw.background_three, music.getSourceResId());
        // Volume follows a logarithmic curve: for slider 30, 1 - ln(30)/ln(100) ≈ 1 - 0.7386 =
        // 0.2614.
        assertEquals(1 - Math.log(30) / Math.log(100), music.getLeftVolume(), 1e-6);
        assertEquals(ShadowMediaPlayer.State.STARTED, music.getState());
    }

    /**
     * Each password test starts signed in as ann with the change-password screen open.
     */
    private static Activity changePassword() {
        Activity home = signIn("ann");
        tap(settings(home), 1);
        return Host.follow(home);
    }

    /** Types old, new and retyped password and taps the toolbar's save button. */
    private static void save(Activity screen, String old, String password, String retype) {
        ((EditText) screen.findViewById(R.id.edOldPass)).setText(old);
        ((EditText) screen.findViewById(R.id.edNewPass)).setText(password);
        ((EditText) screen.findViewById(R.id.edRetypePass)).setText(retype);
        // The toolbar save button has the same id, edit_save, as on the edit-profile screen.
        screen.findViewById(R.id.edit_save).performClick();
    }

    private static String alert() {
        // Messages appear in the app's own dialog in the dilogMessage view; dismissing it lets the
        // next save's dialog become the latest.
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.dilogMessage)).getText().toString();
        dialog.dismiss();
        return text;
    }

    @Test
    public void changePasswordOnTheServer() {
        Activity screen = changePassword();
        save(screen, "secret123", "newsecret99", "newsecret99");
        // Polls until the success toast appears, since the change goes through the server.
        assertTrue(Host.waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("newsecret99", Host.server.player("ann").get("Password"));
        // All three fields are cleared after a successful change.
        for (int id : new int[]{R.id.edOldPass, R.id.edNewPass, R.id.edRetypePass})
            assertEquals(0, ((EditText) screen.findViewById(id)).length());
    }

    @Test
    public void changePasswordRefusals() {
        Activity screen = changePassword();
        // The checks run locally and in this order: old password present, new password present, at
        // least 8 characters, retype present, retype matches; each one shows a dialog.
        save(screen, "", "newsecret99", "newsecret99");
        assertEquals("Please enter your old password.", alert());
        save(screen, "secret123", "", "");
        assertEquals("Please enter a new password.", alert());
        // "short" has 5 characters, below the minimum of 8.
        save(screen, "secret123", "short", "short");
        assertEquals("Password must be at least 8 characters.", alert());
        save(screen, "secret123", "newsecret99", "");
        assertEquals("Please re-type the new password.", alert());
        save(screen, "secret123", "newsecret99", "newsecret98");
        assertEquals("New passwords do not match.", alert());
        // The server checks the old password; the typed text stays.
        save(screen, "wrong1234", "newsecret99", "newsecret99");
        assertTrue(Host.waitFor(() -> "The old password is not correct".equals(ShadowToast.getTextOfLatestToast())));
        // A wrong old password leaves the server's password unchanged.
        assertEquals("secret123", Host.server.player("ann").get("Password"));
        assertEquals("wrong1234", ((EditText) screen.findViewById(R.id.edOldPass)).getText().toString());
        // A reply without a body.
        Host.replyWith("");
        save(screen, "secret123", "newsecret99", "newsecret99");
        // An empty reply is reported with the server_error string in a toast.
        assertTrue(Host.waitFor(() -> screen.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void changePasswordWithALostSessionLogsOut() {
        Activity screen = changePassword();
        // A restarted server knows no session.
        Host.stop();
        // After the restart the server no longer knows the session the screen holds.
        Host.start();
        save(screen, "secret123", "newsecret99", "newsecret99");
        // On the lost session the screen finishes, opens AuthActivity and clears the logged-in
        // flag.
        assertTrue(Host.waitFor(screen::isFinishing));
        assertEquals(AuthActivity.class.getName(), started(screen));
        assertFalse(AuthPrefrence.isLoggedIn(screen));
    }
}
