/*
 * Drives the login screen through Google and Facebook sign-in, with Host started before each test
 * and stopped after it. Each registration test follows the same path: the social answer fills a
 * locked registration form (assertLockedForm), the test completes and submits it (submitForm),
 * checks what the server stored for the player, then logs out and signs in again to show that the
 * second attempt goes straight to Home. Facebook's reply cannot arrive, so facebookAnswers writes
 * the two fields the login fragment reads and calls its private loginFacebook by reflection.
 */
package com.jalvivia.gameshowapp.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.facebook.Profile;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.Host;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.widgets.ProgressDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/** Google and Facebook sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        // The signed-in Google person and the Facebook profile are static SDK state that outlives
        // the activity, so clearing them keeps one test's account out of the next test.
        Plus.setSignedInPerson(null);
        Profile.setCurrentProfile(null);
        Host.stop();
    }

    private static String text(Activity auth, int id) {
        return ((TextView) auth.findViewById(id)).getText().toString();
    }

    /** Waits for the screen the app opens next and returns its intent. */
    private static Intent next(Activity from) {
        // peekNextStartedActivity leaves the intent queued, so the same intent is peeked again
        // after the wait and is still there for later reads.
        assertTrue(Host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        return shadowOf(from).peekNextStartedActivity();
    }

    /** The social form as shown: e-mail and user name locked, no password fields. */
    private static void assertLockedForm(Activity auth, String email, String first, String last, int gender) {
        RegisterTest.awaitSpinners(auth);
        assertEquals("REGISTRATION", text(auth, R.id.toolbar_title));
        assertEquals(email, text(auth, R.id.ed_mail_id));
        assertFalse(auth.findViewById(R.id.ed_mail_id).isEnabled());
        assertFalse(auth.findViewById(R.id.etUsername).isEnabled());
        // Social accounts have no password here, so both password fields must be GONE; a field
        // that is only disabled or INVISIBLE fails these checks.
        assertEquals(View.GONE, auth.findViewById(R.id.etpassword).getVisibility());
        assertEquals(View.GONE, auth.findViewById(R.id.etresetpassword).getVisibility());
        assertEquals(first, text(auth, R.id.et_firstname));
        assertEquals(last, text(auth, R.id.et_last_name));
        assertEquals(gender, ((Spinner) auth.findViewById(R.id.spinner_gender)).getSelectedItemPosition());
    }

    /** The user adds what the account did not give (date of birth, category, states, terms) and submits. */
    private static Activity submitForm(Activity auth, int gender) {
        RegisterTest.pickBirthDate(auth, 25);
        RegisterTest.completeForm(auth, gender, 1, 3, 3);
        auth.findViewById(R.id.btn_submit).performClick();
        Intent home = next(auth);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home must be opened with FromFragment set to exactly "Register", which marks the
        // registration path.
        assertEquals("Register", home.getStringExtra("FromFragment"));
        return Host.follow(auth);
    }

    /** The player logs out (the side menu's logout keeps the local data) and opens the login screen. */
    private static Activity logOutAndOpenLogin(Activity home) {
        // Only the logged-in flag is cleared, so the local data and the server record survive, and
        // the next social sign-in is expected to skip the form.
        AuthPrefrence.setUserLog(home, false);
        return LoginTest.openAuth();
    }

    @Test
    public void googleAccountRegistersOnceThenSignsStraightIn() {
        // "Gina Mora" is expected to split into first name Gina and last name Mora, the id g-1001
        // to become the stored CustomId, and this person to select gender position 2.
        Plus.setSignedInPerson(new Person("Gina Mora", "gina@example.com", "g-1001", "", "1994-05-17", 1));
        Activity auth = LoginTest.openAuth();
        auth.findViewById(R.id.btn_GPlus).performClick();

        assertLockedForm(auth, "gina@example.com", "Gina", "Mora", 2);
        // For a Google account the user name field holds the e-mail address itself.
        assertEquals("gina@example.com", text(auth, R.id.etUsername));
        Activity home = submitForm(auth, 2);
        Map<String, String> gina = Host.server.player("gina@example.com");
        // Mode records the provider: "g" for Google here, "fb" for Facebook below.
        assertEquals("g", gina.get("Mode"));
        assertEquals("g-1001", gina.get("CustomId"));
        assertEquals("Gina Mora", text(home, R.id.username));

        Activity again = logOutAndOpenLogin(home);
        again.findViewById(R.id.btn_GPlus).performClick();
        // The account now exists on the server, so the second Google press leads to Home instead
        // of the form.
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void googleSignInWithAnEmptyReplyOpensTheRegistration() {
        Plus.setSignedInPerson(new Person("Gina Mora", "gina@example.com", "g-1001", "", "1994-05-17", 1));
        Activity auth = LoginTest.openAuth();
        // The next server reply is empty; the Google sign-in must treat it as an unknown account
        // and open the registration form rather than fail.
        Host.replyWith("");
        auth.findViewById(R.id.btn_GPlus).performClick();

        assertTrue(Host.waitFor(() -> "REGISTRATION".equals(text(auth, R.id.toolbar_title))));
        // Idles briefly after the title changes so the e-mail field is read only after the form
        // has had time to fill it.
        Host.idle(100);
        assertEquals("gina@example.com", text(auth, R.id.ed_mail_id));
    }

    @Test
    public void googleWithoutSignedInAccountHidesTheLoaderAndSaysSo() {
        // No Plus person is set, so the Google button finds no account to read.
        Activity auth = LoginTest.openAuth();
        auth.findViewById(R.id.btn_GPlus).performClick();
        Host.idle(100);

        assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
        // Any ProgressDialog shown during the attempt must be closed again after the error.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog)
                assertFalse(d.isShowing());
        assertTrue(auth.findViewById(R.id.btn_login).isShown());
        // null means no screen was started; getNextStartedActivity also removes the intent it
        // returns.
        assertNull(shadowOf(auth).getNextStartedActivity());
    }

    /**
     * What LoginButton's callback does once Facebook has answered: the SDK holds the user's Profile,
     * the Graph "me" request gave the e-mail and gender, then loginFacebook(profile). Facebook cannot
     * be reached here, so the test sets the Profile through the SDK, puts the two answers where the
     * request's callback puts them and calls loginFacebook as it does.
     */
    private static void facebookAnswers(Activity auth, String email, String gender) throws Exception {
        // The arguments are id fb-2002, first name Finn, no middle name, last name Hale, display
        // name Finn Hale and no link.
        Profile.setCurrentProfile(new Profile("fb-2002", "Finn", null, "Hale", "Finn Hale", null));
        // The login fragment sits in the R.id.fragment container, and the two answer fields are
        // written on that instance.
        Object login = ((AuthActivity) auth).getSupportFragmentManager().findFragmentById(R.id.fragment);
        set(login, "facebookEmail", email);
        set(login, "facebookGender", gender);
        Method loginFacebook = LoginFragment.class.getDeclaredMethod("loginFacebook", Profile.class);
        loginFacebook.setAccessible(true);
        // Passes the profile the SDK now holds, as the real callback does.
        loginFacebook.invoke(login, Profile.getCurrentProfile());
    }

    private static void set(Object target, String field, String value) throws Exception {
        // The field is looked up on LoginFragment, not on the target's runtime class, so a private
        // field declared there is found even if the target is a subclass.
        Field f = LoginFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    @Test
    public void facebookAccountRegistersOnceThenSignsStraightIn() throws Exception {
        // The form's download of the Facebook picture gets no answer here.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Activity auth = LoginTest.openAuth();
        facebookAnswers(auth, "finn@example.com", "male");

        assertLockedForm(auth, "finn@example.com", "Finn", "Hale", 1);
        Activity home = submitForm(auth, 1);
        Map<String, String> finn = Host.server.player("finn@example.com");
        assertEquals("fb", finn.get("Mode"));
        assertEquals("fb-2002", finn.get("CustomId"));
        // The "male" answer is expected to become gender position 1 on the form and "m" on the
        // server.
        assertEquals("m", finn.get("Gender"));

        Activity again = logOutAndOpenLogin(home);
        // Same answers as the first time; the account now exists, so loginFacebook is expected to
        // start Home directly.
        facebookAnswers(again, "finn@example.com", "male");
        assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
