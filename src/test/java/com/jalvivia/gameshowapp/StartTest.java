/*
 * Follows a fresh install from the splash screen through the walkthrough to login, then checks
 * that a second splash start skips the walkthrough. Host.idle advances time by SPLASH_TIMEOUT so
 * the splash's delayed hand-off runs, and Host.follow returns the activity that each screen
 * started. After Get Started is tapped, AuthPrefrence.isFirstTime reports true, and the second
 * start reads that stored state.
 */
package com.jalvivia.gameshowapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void freshInstallShowsWalkthroughThenLogin() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Host.idle(SplashScreenActivity.SPLASH_TIMEOUT);
        assertTrue(splash.isFinishing());
        assertTrue(AuthPrefrence.isGameSettingsPresent(splash));

        Activity walkthrough = Host.follow(splash);
        assertEquals(WalkthroughActivity.class, walkthrough.getClass());
        walkthrough.findViewById(R.id.btnGetStarted).performClick();
        assertTrue(AuthPrefrence.isFirstTime(walkthrough));

        Activity auth = Host.follow(walkthrough);
        assertEquals(AuthActivity.class, auth.getClass());
        assertTrue(auth.findViewById(R.id.ed_email).isShown());
        // The next start goes straight to the login screen.
        Activity again = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Host.idle(SplashScreenActivity.SPLASH_TIMEOUT);
        // Only the started intent is checked; the login screen is not built a second time.
        assertEquals(AuthActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
