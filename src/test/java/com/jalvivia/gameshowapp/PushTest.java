/*
 * Checks push messaging under Robolectric. The splash screen obtains a GCM id and stores it,
 * sign-in and the registration form send it to the server as deviceid, and logout clears it.
 * Incoming GCM messages become a single notification through GCMNotificationIntentService. setUp
 * marks the walkthrough as seen, so the splash leads to the login screen. tearDown sets the static
 * Constants.NOTIFICATION_STATUS back to true, since one test switches it off and it would
 * otherwise carry into later tests.
 */
package com.jalvivia.gameshowapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.gcm_notifications.GCMNotificationIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** Push notifications: device registration at start, sign-in and logout; GCM messages to notifications. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        Host.start();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The walkthrough was seen on an earlier start.
        AuthPrefrence.setIsFirstTime(app, true);
    }

    @After
    public void tearDown() {
        Constants.NOTIFICATION_STATUS = true;
        Host.stop();
    }

    @Test
    public void splashRegistersDeviceLoginSendsItLogoutClearsIt() {
        Host.registerPlayer("pushy", "secret123", "Pat", "Push");
        Activity splash = startSplash();
        // Registration runs in the background; the stored id must start with the project id and a
        // colon.
        assertTrue(Host.waitFor(() -> AuthPrefrence.getGcmId(app).length() > 0));
        String id = AuthPrefrence.getGcmId(app);
        assertTrue(id, id.startsWith(Configuration.Config.GOOGLE_PROJECT_ID + ":"));

        Activity home = Host.signIn(Host.follow(splash), "pushy", "secret123");
        // Host.signIn has already settled 3 s of downloads, so the login with the device id has
        // reached the server.
        assertEquals(id, Host.server.player("pushy").get("deviceid"));

        // Logout from the side menu (item 9 below the header), confirmed with OK.
        ListView menu = (ListView) home.findViewById(R.id.list_slidermenu);
        // Position 9 counts the header at 0; no row view is passed.
        menu.performItemClick(null, 9, 0);
        // Gives the confirmation dialog a second of looper time before its OK button, button1, is
        // tapped.
        Host.idle(1000);
        ShadowDialog.getLatestDialog().findViewById(
                com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        // Confirmed logout empties the stored id and starts AuthActivity.
        assertEquals("", AuthPrefrence.getGcmId(app));
        assertEquals(AuthActivity.class, Host.follow(home).getClass());

        // The next start registers again, and the registration form sends the id.
        Activity auth = Host.follow(startSplash());
        assertTrue(Host.waitFor(() -> AuthPrefrence.getGcmId(app).length() > 0));
        auth.findViewById(R.id.txtRegister).performClick();
        // The register screen loads categories from the server. A count above 1 means entries
        // arrived beyond the first.
        assertTrue(Host.waitFor(() -> ((Spinner) auth.findViewById(R.id.spinner_category)).getCount() > 1));
        int[] fields = {R.id.etUsername, R.id.ed_mail_id, R.id.etpassword, R.id.etresetpassword, R.id.et_firstname,
                R.id.et_last_name, R.id.et_dob};
        String[] values = {"newbie", "newbie@example.com", "secret123", "secret123", "Nell", "New", "15/03/1990"};
        for (int i = 0; i < fields.length; i++)
            ((TextView) auth.findViewById(fields[i])).setText(values[i]);
        // Index 1 picks the entry after the first in each of the four spinners.
        for (int spinner : new int[] {R.id.spinner_gender, R.id.spinner_category, R.id.spinner_dropdown,
                R.id.spinner_states_native})
            ((Spinner) auth.findViewById(spinner)).setSelection(1);
        ((CheckBox) auth.findViewById(R.id.termsCheck)).setChecked(true);
        // Lets the selection callbacks run before submit.
        Host.idle(100);
        auth.findViewById(R.id.btn_submit).performClick();
        // The submit creates newbie on the server, whose deviceid must equal the id stored on this
        // start.
        assertTrue(Host.waitFor(() -> Host.server.player("newbie") != null));
        assertEquals(AuthPrefrence.getGcmId(app), Host.server.player("newbie").get("deviceid"));
    }

    @Test
    public void gcmMessageBroadcastPostsNotificationOnce() {
        // Marks the user as logged in, so a tap on the notification opens HomeActivity; the next
        // test covers the signed-out case.
        AuthPrefrence.setUserLog(app, true);
        Intent gcm = message("Season two starts today");
        app.sendBroadcast(gcm);
        // Idling delivers the broadcast. The receiver starts the service and takes a wake lock,
        // checked below.
        Host.idle(0);
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver started no service", started);
        assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
        assertEquals("Season two starts today", started.getStringExtra("message"));
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Running the service's handler to its end releases the wake lock.
        handle(started);
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        Notification n = latest();
        assertEquals("Jalvivia", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Season two starts today", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(HomeActivity.class.getName(), tap(n).getComponent().getClassName());

        // The same message again is not posted again.
        handle(message("Season two starts today"));
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // A message without text posts nothing, and the wake lock is let go.
        Intent bare = message("");
        // Without a message extra and with only a title, the service posts nothing but still
        // releases the lock.
        bare.removeExtra("message");
        bare.putExtra("title", "News");
        app.sendBroadcast(bare);
        Host.idle(0);
        handle(shadowOf(app).getNextStartedService());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void errorTypesPostTheirTextsSwitchedOffMessagesPostNothing() {
        Intent error = message("lost");
        error.putExtra("message_type", "send_error");
        handle(error);
        assertTrue(text(latest()).startsWith("Send error: "));
        // Signed out: a tap opens the login screen.
        assertEquals(AuthActivity.class.getName(), tap(latest()).getComponent().getClassName());
        Intent deleted = message("gone");
        deleted.putExtra("message_type", "deleted_messages");
        handle(deleted);
        assertTrue(text(latest()).startsWith("Deleted messages on server: "));

        // With notifications switched off, the muted message leaves the count at the 2 from the
        // error messages above.
        Constants.NOTIFICATION_STATUS = false;
        handle(message("Muted news"));
        assertEquals(2, shadowOf(notifications).getAllNotifications().size());
    }

    private Activity startSplash() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Runs the looper past the splash delay, so the splash starts its next screen.
        Host.idle(SplashScreenActivity.SPLASH_TIMEOUT);
        return splash;
    }

    private Intent message(String text) {
        // Builds the intent a GCM delivery carries: the receive action, the app's package as
        // category, and the text under message.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
        gcm.addCategory(app.getPackageName());
        gcm.putExtra("message", text);
        return gcm;
    }

    private static void handle(Intent intent) {
        // create and then handleIntent run the service's handling on the test thread, with no
        // worker thread.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, intent).create().handleIntent();
    }

    private Notification latest() {
        // Reads the notification posted under the service's fixed id, which a later post with the
        // same id replaces.
        return shadowOf(notifications).getNotification(GCMNotificationIntentService.NOTIFICATION_ID);
    }

    private static String text(Notification n) {
        return n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /** Taps the notification and returns the activity intent it starts. */
    private Intent tap(Notification n) {
        try {
            // Sending the content PendingIntent records the activity start, which is read back
            // after idling.
            n.contentIntent.send();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Host.idle(0);
        return shadowOf(app).getNextStartedActivity();
    }
}
