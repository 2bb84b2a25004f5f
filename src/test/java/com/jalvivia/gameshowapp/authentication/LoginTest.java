/*
 * Covers signing in through AuthActivity against Host's server, with "ann" registered before each
 * test. openAuth and dialogMessage are shared with the other authentication tests: one builds a
 * resumed login screen, the other reads the app's message dialog. A successful sign-in goes
 * through Host.signIn and lands on HomeActivity, whose level data then downloads in the
 * background. Failures are checked by the toast shown and by no activity being started.
 */
package com.jalvivia.gameshowapp.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivia.gameshowapp.Host;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.widgets.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login with user name and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Host.start();
        Host.registerPlayer("ann", "secret12", "Ann", "Lee");
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    static Activity openAuth() {
        return Robolectric.buildActivity(AuthActivity.class).setup().get();
    }

    /** The message of the app's message dialog shown last. */
    static String dialogMessage() {
        // Fails the test if the latest dialog is not showing; a dialog without dilogMessage ends
        // in a NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.dilogMessage)).getText().toString();
    }

    @Test
    public void playerSignsInAndHomeLoadsTheirLevel() {
        Activity home = Host.signIn(openAuth(), "ann", "secret12");

        assertEquals(HomeActivity.class, home.getClass());
        assertEquals("Login", home.getIntent().getStringExtra("FromFragment"));
        final DatabaseHelper db = new DatabaseHelper(home);
        // The local user id is the one the server gave ann.
        assertEquals(Host.server.player("ann").get("Id"), db.getUserId());
        // Level 1's questions, score bands and stage criteria arrive after home opens, up to stage
        // 3.
        assertTrue(Host.waitFor(() -> db.getQuestionsCount(1, 1) > 0 && db.isScoreCriteriaPresent(1, 3)
                && db.isStageCriteriaPresent(1, 3)));
        View content = home.findViewById(R.id.flContent);
        assertEquals("Ann Lee", ((TextView) content.findViewById(R.id.username)).getText().toString());
        assertEquals("Lagos", ((TextView) content.findViewById(R.id.userPlace)).getText().toString());
    }

    @Test
    public void emptyFieldsAndWrongPasswordStopTheLogin() {
        Activity auth = openAuth();
        EditText user = auth.findViewById(R.id.ed_email);
        EditText password = auth.findViewById(R.id.ed_password);

        password.setText("secret12");
        auth.findViewById(R.id.btn_login).performClick();
        // An empty user name is reported before an empty password is.
        assertEquals(auth.getString(R.string.empty_user_alert), dialogMessage());
        user.setText("ann");
        password.setText("");
        auth.findViewById(R.id.btn_login).performClick();
        assertEquals(auth.getString(R.string.empty_password_alert), dialogMessage());
        // The loader goes up just before a request is sent: none was.
        for (Dialog d : ShadowDialog.getShownDialogs())
            assertFalse(d instanceof ProgressDialog);

        // A wrong password does reach the server; its refusal clears both fields and starts
        // nothing.
        password.setText("wrong-one");
        auth.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        assertEquals("", user.getText().toString());
        assertEquals("", password.getText().toString());
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /** Signs in as ann and returns the toast the attempt ends with. */
    private static String loginToast(Activity auth) {
        // Reset first, so the poll below sees only this attempt's toast.
        ShadowToast.reset();
        ((EditText) auth.findViewById(R.id.ed_email)).setText("ann");
        ((EditText) auth.findViewById(R.id.ed_password)).setText("secret12");
        auth.findViewById(R.id.btn_login).performClick();
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void failedLoginSaysWhy() {
        Activity auth = openAuth();
        // A reply without data, as a refused login may come: the server's message is shown.
        Host.replyWith("{\"ResponseCode\":\"400\",\"ResponseMessage\":\"Invalid user name or password\"}");
        // This reply has ResponseCode 400 and no data, and the toast repeats its ResponseMessage.
        assertEquals("Invalid user name or password", loginToast(auth));
        // An empty body gives the generic server_error text.
        Host.replyWith("");
        assertEquals(auth.getString(R.string.server_error), loginToast(auth));
        // The server cannot be reached: not a matter of the user name and password.
        Host.stop();
        // With the server stopped, the toast reads NO_CONNECTION rather than the
        // invalid-credentials text.
        assertEquals("NO_CONNECTION", loginToast(auth));
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    @Test
    public void deviceUserSignsInAgainAfterTheResultsAreSent() {
        Activity home = Host.signIn(openAuth(), "ann", "secret12");
        final DatabaseHelper db = new DatabaseHelper(home);
        // Stage criteria arrive in the background, so this waits until stage 1's is stored.
        assertTrue(Host.waitFor(() -> db.getStageCriteriaForThisStage(1, 1) > 0));
        // Stage 1 cleared on this device (as the quiz stores it), not yet sent; then the side menu's
        // logout, which keeps the local data.
        db.updateStageSavedScore(1, 1, db.getStageCriteriaForThisStage(1, 1));
        // Saving stage 1 at exactly its criteria marks it cleared on the device, and
        // setUserLog(false) logs out while the database stays.
        db.updateAverageResponseTimeOfStage(1, 1, "4200");
        AuthPrefrence.setUserLog(home, false);

        Activity again = Host.signIn(openAuth(), "ann", "secret12");

        assertEquals(HomeActivity.class, again.getClass());
        // The results reached the server before the player details were read back.
        assertEquals("2", Host.server.player("ann").get("StageId"));
        // The server's StageId reads 2 and the device's stage is 2, so the unsent stage result was
        // uploaded before the player details came back.
        assertEquals(2, db.getStageOfUser());
    }
}
