/*
 * Robolectric tests that register a player through Host, sign in on a freshly set-up AuthActivity,
 * and then open each screen by clicking rows of the home screen's drawer list. The drawer helper
 * is the one path to every screen: it clicks a row, lets the looper run, and returns the toolbar
 * title for the test to assert. Screens that load from the server are checked by polling with
 * Host.waitFor, because replies arrive after the screen opens. Started intents are read back
 * through shadowOf(home).getNextStartedActivity(), dialogs through ShadowDialog and toasts through
 * ShadowToast.
 */
package com.jalvivia.gameshowapp.sidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.android.gms.plus.PlusShare;
import com.jalvivia.gameshowapp.Configuration;
import com.jalvivia.gameshowapp.HomeActivity;
import com.jalvivia.gameshowapp.HomeFragment;
import com.jalvivia.gameshowapp.Host;
import com.jalvivia.gameshowapp.R;
import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.widgets.ProgressDialog;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The drawer's screens other than General Settings, signed in on the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static Activity signIn(String user) {
        // Every test player gets the same password, and score() must log in with it. The names
        // given here are what the leaderboard shows, for example Ann Lee in row 3.
        Host.registerPlayer(user, "secret123", "Ann", "Lee");
        // The activity returned here is what each test treats as the home screen, casting it to
        // HomeActivity or FragmentActivity where it needs to.
        return Host.signIn(Robolectric.buildActivity(AuthActivity.class).setup().get(), user, "secret123");
    }

    /** Taps a drawer item as a user would (the header is row 0) and returns the toolbar title. */
    private static String drawer(Activity home, int position) {
        ListView list = (ListView) home.findViewById(R.id.list_slidermenu);
        Host.idle(0);
        // getChildAt takes a view index and not an adapter position, so the first visible position
        // is subtracted from it. With no scrolling that offset is 0, and position 3 clicks the
        // fourth child.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        // The title is read only after this wait, so the fragment swap has been given time to
        // show.
        Host.idle(100);
        return ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString();
    }

    @Test
    public void aboutUsPrivacyPolicyAndFaq() {
        Activity home = signIn("ann");
        assertEquals("ABOUT US", drawer(home, 3));
        TextView about = (TextView) home.findViewById(R.id.abtText);
        // The about text comes from a server reply after the screen opens, so it is polled rather
        // than read at once.
        assertTrue(Host.waitFor(() -> about.getText().toString().startsWith("The quiz show app lets players")));
        home.findViewById(R.id.aboutUsClick).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the action and scheme of the browser intent are checked, not the full address.
        assertEquals("http", browser.getData().getScheme());

        assertEquals("PRIVACY POLICY", drawer(home, 4));
        WebView web = (WebView) home.findViewById(R.id.webView);
        // The policy is loaded from a bundled asset, so nothing has to be waited for.
        assertEquals("file:///android_asset/www/CBPPrivacyPolicy.html", shadowOf(web).getLastLoadedUrl());

        assertEquals("FAQ", drawer(home, 5));
        ListView faq = (ListView) home.findViewById(R.id.faqListView);
        // Both conditions are needed: getChildAt(0) below gives null until a row has been laid
        // out, even once the adapter is set.
        assertTrue(Host.waitFor(() -> faq.getAdapter() != null && faq.getChildCount() > 0));
        assertEquals(Arrays.asList("Q: How do I play?",
                        "A: Pick an open level, then answer each question before the 60 second timer runs out."),
                Host.texts(faq.getChildAt(0)));
        // The count of 4 is the baseline; the block below checks that rebuilding the view keeps it
        // at 4 and does not add to it.
        assertEquals(4, faq.getCount());
        // Its view made again (detached and attached) lists each question once.
        FragmentManager fm = ((FragmentActivity) home).getSupportFragmentManager();
        Fragment shown = fm.findFragmentById(R.id.flContent);
        // Detach and then attach, each with commitNow, destroy and rebuild the fragment's view at
        // once while the same fragment instance stays.
        fm.beginTransaction().detach(shown).commitNow();
        fm.beginTransaction().attach(shown).commitNow();
        // The earlier ListView went away with the old view, so the list is looked up again.
        ListView again = (ListView) home.findViewById(R.id.faqListView);
        assertTrue(Host.waitFor(() -> again.getAdapter() != null && again.getChildCount() > 0));
        assertEquals(4, again.getCount());

        // Offline: no loader stays up, and the reason is shown.
        ConnectivityManager net = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept and restored afterwards, because the empty-body case
        // below needs a connection.
        NetworkInfo wifi = net.getActiveNetworkInfo();
        // Setting the active network info to null makes the device read as offline.
        shadowOf(net).setActiveNetworkInfo(null);
        // The dialogs shown so far are counted, so the loop below checks only the dialogs raised
        // by this click.
        int shown0 = ShadowDialog.getShownDialogs().size();
        drawer(home, 5);
        for (Dialog d : ShadowDialog.getShownDialogs().subList(shown0, ShadowDialog.getShownDialogs().size()))
            assertFalse(d instanceof ProgressDialog && d.isShowing());
        // The newest dialog must carry the internet error text.
        assertEquals(home.getString(R.string.internet_error_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dilogMessage)).getText().toString());
        shadowOf(net).setActiveNetworkInfo(wifi);

        // A reply without a body.
        Host.replyWith("");
        drawer(home, 3);
        assertTrue(Host.waitFor(() -> home.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void shareApplication() {
        Activity home = signIn("ann");
        // Position 6 opens Share. The three buttons below each start one intent, which is read
        // back in the order the buttons were clicked.
        assertEquals("SHARE", drawer(home, 6));
        String text = home.getString(R.string.share_text);
        home.findViewById(R.id.btnShareEmail).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));

        // No Facebook app on this device: the web sharer opens.
        home.findViewById(R.id.btnShareFacebook).performClick();
        Intent facebook = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // Only the sharer prefix is checked; the address after u= is not.
        assertTrue(facebook.getDataString().startsWith("https://www.facebook.com/sharer/sharer.php?u="));

        home.findViewById(R.id.btnShareGoogle).performClick();
        Intent google = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, google.getAction());
        assertEquals(text, google.getStringExtra(Intent.EXTRA_TEXT));
        // The PlusShare builder stores the content URL as text, which is why getStringExtra reads
        // it here.
        assertEquals("https://developers.google.com/+/", google.getStringExtra(PlusShare.EXTRA_CONTENT_URL));
    }

    @Test
    public void leaderboardInRankOrderWithOwnRowHighlighted() {
        // The assertion below expects first and last name joined by a space and cut to 25
        // characters: 11 + 1 + 9 + 1 + 3 = 25 gives "Bartholomew Alexander Fit".
        Host.registerPlayer("bob", "secret123", "Bartholomew Alexander", "Fitzgerald-Smythe");
        Host.registerPlayer("cy", "secret123", "Cy", "Ng");
        // Scores of 30 and 10 against ann's 0 set the expected ranks to bob 1, cy 2 and ann 3.
        score("bob", 30);
        score("cy", 10);
        Activity home = signIn("ann");
        assertEquals("LEADERBOARD", drawer(home, 7));
        TableLayout table = (TableLayout) home.findViewById(R.id.tableLayout);
        // There are four children: a header row and three player rows, which is why rows 1 to 3
        // are read.
        assertTrue(Host.waitFor(() -> table.getChildCount() == 4));
        assertEquals(Arrays.asList("1", "Bartholomew Alexander Fit", "30"), Host.texts(table.getChildAt(1)));
        assertEquals(Arrays.asList("2", "Cy Ng", "10"), Host.texts(table.getChildAt(2)));
        assertEquals(Arrays.asList("3", "Ann Lee", "0"), Host.texts(table.getChildAt(3)));
        // Only row 3, which belongs to the signed-in ann, may have a ColorDrawable background in
        // the highlight colour.
        int highlight = home.getResources().getColor(R.color.color_row);
        for (int row = 1; row <= 3; row++) {
            View background = table.getChildAt(row);
            assertEquals(row == 3, background.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) background.getBackground()).getColor() == highlight);
        }

        // Left before the answer arrives.
        FragmentManager fm = ((FragmentActivity) home).getSupportFragmentManager();
        ((HomeActivity) home).selectDrawerItem(7);
        // Switching to item 1 right after the leaderboard leaves its request unanswered when that
        // fragment goes. settle then lets the late reply arrive, and Home must still be the shown
        // fragment.
        fm.executePendingTransactions();
        ((HomeActivity) home).selectDrawerItem(1);
        fm.executePendingTransactions();
        Host.settle(1000);
        assertTrue(fm.findFragmentById(R.id.flContent) instanceof HomeFragment);
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() {
        Activity home = signIn("ann");
        assertEquals("FEEDBACK", drawer(home, 8));
        // Both fields come filled from the signed-in player; the name field holds the user name,
        // not the first name.
        assertEquals("ann", ((EditText) home.findViewById(R.id.edName)).getText().toString());
        assertEquals("ann@example.com", ((EditText) home.findViewById(R.id.edEmail)).getText().toString());
        // Saving with empty feedback must show an alert and send nothing, as the empty list on the
        // server confirms.
        home.findViewById(R.id.btnSave).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Please enter your feedback", ((TextView) alert.findViewById(R.id.dilogMessage)).getText().toString());
        alert.dismiss();
        assertTrue(Host.server.feedback().isEmpty());

        EditText feedback = (EditText) home.findViewById(R.id.edFeedback);
        feedback.setText("More sports questions, please.");
        home.findViewById(R.id.btnSave).performClick();
        // The toast text ends in a space and must match exactly.
        assertTrue(Host.waitFor(() -> "Feedback sent successfully ".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, feedback.length());
        // Index 0 works because the refused send above stored nothing.
        assertEquals("ann", Host.server.feedback().get(0).get("UserModified"));
        assertEquals("More sports questions, please.", Host.server.feedback().get(0).get("Feedback"));
    }

    @Test
    public void logoutAsksFirst() {
        Activity home = signIn("ann");
        assertEquals("LOGOUT", drawer(home, 9));
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The asserts show button2 is the refusing choice: the drawer returns to Home and the
        // player stays signed in.
        confirm.findViewById(R.id.button2).performClick();
        Host.idle(100);
        assertEquals("HOME", ((TextView) home.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof HomeFragment);
        assertTrue(AuthPrefrence.isLoggedIn(home));

        drawer(home, 9);
        // button1 confirms: the sign-in state is cleared, AuthActivity is started and the home
        // activity finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        Host.idle(100);
        assertFalse(AuthPrefrence.isLoggedIn(home));
        assertEquals(AuthActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    /** Signs in on the stand-in and sends a result for level 1, stage 1, as the quiz would. */
    private static void score(String user, int score) {
        // The login body is built by hand with the password Base64-encoded. It has to succeed, or
        // the result below has no token to go with.
        String login = "{\"UserName\":\"" + user + "\",\"Password\":\"c2VjcmV0MTIz\",\"devicetype\":\"android\"}";
        // Element 0 is passed on as the token of the next call, and element 1 is searched for the
        // response code.
        String[] signedIn = Host.post(Configuration.AUTH_URL, null, login);
        assertTrue(signedIn[1].contains("\"ResponseCode\":\"200\""));
        // An empty playerid makes the result count for the player the token belongs to;
        // leveldetailid 101 is the stage the method comment names.
        assertTrue(Host.post(Configuration.MODIFY_GAME_RSULT_URL, signedIn[0], "{\"playerid\":\"\",\"listdata\":[{"
                + "\"leveldetailid\":\"101\",\"score\":\"" + score + "\",\"avgresponsetime\":\"3000\"}]}")[1]
                .contains("\"ResponseCode\":\"200\""));
    }
}
