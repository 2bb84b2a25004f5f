/*
 * Exercises the forgot-password form and the toolbar navigation of AuthActivity against Host's
 * server, with "ann" registered before each test. Each form is reached by tapping a link on the
 * login screen, followed by a short Host.idle so the screen change takes place. Server answers
 * arrive later, so toasts and recorded reset requests are awaited with Host.waitFor.
 */
package com.jalvivia.gameshowapp.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalvivia.gameshowapp.Host;
import com.jalvivia.gameshowapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Forgot password; terms, the toolbar titles and back. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordAndTermsTest {

    @Before
    public void setUp() {
        Host.start();
        Host.registerPlayer("ann", "secret12", "Ann", "Lee");
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static String title(Activity auth) {
        return ((TextView) auth.findViewById(R.id.toolbar_title)).getText().toString();
    }

    /**
     * Opens login, taps the forgot link and waits for the form to take its place.
     */
    private static Activity openForgotPassword() {
        Activity auth = LoginTest.openAuth();
        auth.findViewById(R.id.txtForget).performClick();
        Host.idle(100);
        return auth;
    }

    private static void submit(Activity auth, String email) {
        ((EditText) auth.findViewById(R.id.ed_emailID)).setText(email);
        auth.findViewById(R.id.btn_submit_mail).performClick();
    }

    @Test
    public void knownEmailGetsTheResetMailAndReturnsToLogin() {
        Activity auth = openForgotPassword();
        submit(auth, "ann@example.com");

        // The reply is asynchronous, so this polls until the toast appears.
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("A password reset mail has been sent to ann@example.com", ShadowToast.getTextOfLatestToast());
        // Exactly one reset request reached the server, and it was for this address.
        assertEquals("[ann@example.com]", Host.server.resetRequests().toString());
        Host.idle(100);
        // A sent mail returns the screen to login.
        assertEquals("LOGIN", title(auth));
        assertTrue(auth.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void emptyMalformedAndUnknownEmailsStayOnTheForm() {
        Activity auth = openForgotPassword();
        // Empty and malformed addresses are caught on the device by a message dialog; only the
        // unknown address goes to the server, and the form stays open.
        submit(auth, "");
        assertEquals(auth.getString(R.string.empty_email_alert), LoginTest.dialogMessage());
        submit(auth, "ann@example");
        assertEquals(auth.getString(R.string.invalid_email_alert), LoginTest.dialogMessage());

        submit(auth, "nobody@example.com");
        assertTrue(Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("No player is registered with the e-mail nobody@example.com", ShadowToast.getTextOfLatestToast());
        Host.idle(100);
        assertEquals("FORGOT PASSWORD", title(auth));
        assertTrue(auth.findViewById(R.id.ed_emailID).isShown());
    }

    @Test
    public void answerArrivingAfterTheScreenIsGoneIsDropped() {
        ActivityController<AuthActivity> screen = Robolectric.buildActivity(AuthActivity.class).setup();
        screen.get().findViewById(R.id.txtForget).performClick();
        Host.idle(100);
        submit(screen.get(), "ann@example.com");
        // The phone is turned before the answer comes: the screen is made anew.
        screen.recreate();

        // The request still reaches the server after the recreate.
        assertTrue(Host.waitFor(() -> !Host.server.resetRequests().isEmpty()));
        Host.settle(500);
        // The new screen still shows the form, so the late answer did not move it to login.
        assertTrue(screen.get().findViewById(R.id.ed_emailID).isShown());
    }

    /** The toolbar's up arrow. */
    private static void tapUp(Activity auth) {
        // Clicks every ImageButton among the toolbar's children, which is where the up arrow sits.
        ViewGroup toolbar = auth.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        Host.idle(100);
    }

    @Test
    public void termsOpenFromTheFormAndTitlesFollowEachScreen() {
        Activity auth = LoginTest.openAuth();
        assertEquals("LOGIN", title(auth));
        auth.findViewById(R.id.txtForget).performClick();
        Host.idle(100);
        assertEquals("FORGOT PASSWORD", title(auth));
        // Up from the forgot form returns to login.
        tapUp(auth);
        assertEquals("LOGIN", title(auth));

        auth.findViewById(R.id.txtRegister).performClick();
        Host.idle(100);
        // Registration fills its spinners after it opens, so this waits before reading the title.
        RegisterTest.awaitSpinners(auth);
        assertEquals("REGISTRATION", title(auth));
        auth.findViewById(R.id.txtTerms).performClick();
        Host.idle(100);
        assertEquals("TERMS AND CONDITIONS", title(auth));
        View terms = auth.findViewById(R.id.termsText);
        assertTrue(terms.isShown());
        assertTrue(((TextView) terms).getText().length() > 100);

        // Up from the terms returns to registration, and back from there returns to login.
        tapUp(auth);
        assertEquals("REGISTRATION", title(auth));
        assertTrue(auth.findViewById(R.id.btn_submit).isShown());
        auth.onBackPressed();
        Host.idle(100);
        assertEquals("LOGIN", title(auth));
        assertTrue(auth.findViewById(R.id.btn_login).isShown());
    }
}
