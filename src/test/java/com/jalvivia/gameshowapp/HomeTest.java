/*
 * Drives the home screen end to end under Robolectric against a local game server: sign-in, the
 * level grid and side menu, the sync button, a session the server no longer accepts, and the back
 * button. The static helpers form a chain. signIn returns HomeActivity's controller, level taps a
 * grid button and builds StageActivity, and quiz builds QuizActivity from a stage button. answer
 * and option play questions using the answers the app stored, and ok passes the quiz result back
 * to the stage. playedElsewhere and Host.post write to the server directly, as another device
 * would, while Host.start and Host.stop give each test a fresh server.
 */
package com.jalvivia.gameshowapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.sidemenu_fragments.PrivacyPolicyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The home screen, the sync button, a rejected session and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Ids of the four answer buttons. option scans them in this order and returns the first that
     * matches.
     */
    static final int[] OPTIONS = {R.id.radioOption1, R.id.radioOption2, R.id.radioOption3, R.id.radioOption4};

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    // ---- helpers shared with QuizTest

    /** Results of the player's other device: signs in over HTTP and sends "leveldetailid:score" items. */
    static void playedElsewhere(String user, String password, String... results) {
        // Signs in by POST and keeps element 0 of Host.post's reply, the Token header, for the
        // results request below. The password is sent as Base64 without line wraps.
        String token = Host.post(Configuration.AUTH_URL, null, "{\"UserName\":\"" + user + "\",\"Password\":\""
                + android.util.Base64.encodeToString(password.getBytes(StandardCharsets.UTF_8),
                        android.util.Base64.NO_WRAP) + "\"}")[0];
        StringBuilder list = new StringBuilder();
        // Builds the listdata array with a comma before every item but the first, splitting each
        // item at its colon. So "102:30" becomes
        // {"leveldetailid":"102","score":"30","avgresponsetime":"2000"}. An item without a colon
        // throws ArrayIndexOutOfBoundsException.
        for (String r : results)
            list.append(list.length() == 0 ? "" : ",").append("{\"leveldetailid\":\"").append(r.split(":")[0])
                    .append("\",\"score\":\"").append(r.split(":")[1]).append("\",\"avgresponsetime\":\"2000\"}");
        // All items go in one request carrying the token from the sign-in above.
        Host.post(Configuration.MODIFY_GAME_RSULT_URL, token, "{\"playerid\":\"\",\"listdata\":[" + list + "]}");
    }

    /** Signs in from the login screen and keeps HomeActivity's controller, so it can be paused and resumed. */
    static ActivityController<HomeActivity> signIn(String user, String password) {
        // setup drives the login activity through create, start and resume, so its fields exist
        // before they are filled.
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        ((TextView) auth.findViewById(R.id.ed_email)).setText(user);
        ((TextView) auth.findViewById(R.id.ed_password)).setText(password);
        auth.findViewById(R.id.btn_login).performClick();
        // Login runs in the background. waitFor idles the main looper until AuthActivity has asked
        // to start its next screen.
        assertTrue(Host.waitFor(() -> shadowOf(auth).peekNextStartedActivity() != null));
        // The intent AuthActivity started is consumed here and used to build HomeActivity, so its
        // extras reach the home screen as they would on a device.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class,
                shadowOf(auth).getNextStartedActivity()).setup();
        // The login chain: player details, then questions, score criteria and stage criteria.
        DatabaseHelper db = new DatabaseHelper(home.get());
        // Waits until isStageCriteriaPresent holds for the user's stored level with argument 3,
        // the last download of the chain. settle then gives late main-looper work 300 ms more.
        assertTrue(Host.waitFor(() -> db.isStageCriteriaPresent(db.getLevelOfUser(), 3)));
        Host.settle(300);
        return home;
    }

    /** Taps the level button (1-based) on the home grid and opens the StageActivity it starts. */
    static Activity level(ActivityController<HomeActivity> home, int level) {
        ((GridView) home.get().findViewById(R.id.gridview)).getChildAt(level - 1).performClick();
        // Checks that the Level extra equals the 1-based number. The default 0 would reveal a
        // missing extra.
        assertTrue(Host.waitFor(() -> shadowOf(home.get()).peekNextStartedActivity() != null));
        assertEquals(level, shadowOf(home.get()).peekNextStartedActivity().getIntExtra("Level", 0));
        // follow consumes the start request and builds the stage. Pausing and stopping home puts
        // it in the background, and tests later bring it back with restart and resume.
        Activity stage = Host.follow(home.get());
        home.pause().stop();
        return stage;
    }

    /** Taps a stage button and opens the QuizActivity it starts. */
    static QuizActivity quiz(Activity stage, int button) {
        // The QuizActivity cast fails if the stage button starts some other screen.
        stage.findViewById(button).performClick();
        return (QuizActivity) Host.follow(stage);
    }

    /** The option button that holds (or not) the right answer, read from the app's stored question row. */
    static Button option(Activity quiz, boolean right) {
        // Looks up the stored answer by the exact question text on screen. If no row matches,
        // moveToFirst finds nothing and getString throws.
        String question = ((TextView) quiz.findViewById(R.id.txtQuestion)).getText().toString();
        android.database.Cursor c = new DatabaseHelper(quiz).getReadableDatabase()
                .rawQuery("select answer from questionsTable where questionText=?", new String[] {question});
        c.moveToFirst();
        String answer = c.getString(0);
        c.close();
        // With right true, the first button whose text equals the answer is returned; with right
        // false, the first whose text differs. If none qualifies, the AssertionError below fails
        // the test.
        for (int id : OPTIONS) {
            Button b = quiz.findViewById(id);
            if (b.getText().toString().equals(answer) == right)
                return b;
        }
        throw new AssertionError("no option for " + question);
    }

    /** Per question: r = tap the right option, w = a wrong one, s = none; then NEXT/SKIP. */
    static void answer(Activity quiz, String moves) {
        // Each character is one question; for example "rrw" gives two right taps, then a wrong
        // one, each followed by btNext. Any character but 's' taps an option, and any but 'r'
        // picks a wrong one.
        for (char m : moves.toCharArray()) {
            if (m != 's')
                option(quiz, m == 'r').performClick();
            quiz.findViewById(R.id.btNext).performClick();
        }
    }

    /** The shown score-summary dialog (after it appears), or null. */
    static Dialog summary() {
        // Among every dialog shown so far, the summary is the one still showing whose cancel
        // button is visible. Dialogs lacking that button, or showing it hidden, are passed over.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d.findViewById(R.id.dialogButtonCancel) != null
                    && d.findViewById(R.id.dialogButtonCancel).getVisibility() == View.VISIBLE)
                return d;
        return null;
    }

    static String message(Dialog d) {
        // Throws NullPointerException if the dialog has no dilogMessage view.
        return ((TextView) d.findViewById(R.id.dilogMessage)).getText().toString();
    }

    /** Taps Ok on the summary and hands QuizActivity's result to StageActivity; returns the "stage" extra. */
    static String ok(Activity stage, Activity quiz) {
        // summary() must already be showing, or this line throws; call it only after waiting for
        // the dialog.
        summary().findViewById(R.id.dialogButtonOK).performClick();
        assertTrue(quiz.isFinishing());
        // The quiz's result code and intent are fed into the stage by hand, as its activity result
        // for a QuizActivity request.
        shadowOf(stage).receiveResult(new Intent(stage, QuizActivity.class), shadowOf(quiz).getResultCode(), shadowOf(quiz).getResultIntent());
        return shadowOf(quiz).getResultIntent().getStringExtra("stage");
    }

    /** Draws frames for a while, so the drawer's slide runs. */
    static void frames(Activity a) {
        // A 10x10 bitmap is enough because only the draw pass matters. 40 rounds of 20 ms give the
        // looper about 800 ms of clock time for the slide to advance.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            Host.idle(20);
            a.getWindow().getDecorView().draw(canvas);
        }
    }

    static int resId(View v) {
        // Returns the drawable resource the background was created from, so it can be compared
        // with HomeFragment's image arrays.
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    // ---- tests

    @Test
    public void homeShowsPlayerLevelsAndSideMenu() {
        Host.registerPlayer("ann", "secret1", "Ann", "Lee");
        // The picture URL points at the local server and is expected back as the profile image's
        // tag.
        String picture = Host.server.baseUrl() + "/images/1.jpg";
        // The password field holds Base64 text, as the registration form sends it.
        String token = Host.post(Configuration.AUTH_URL, null, "{\"UserName\":\"ann\",\"Password\":\"c2VjcmV0MQ==\"}")[0];
        Host.post(Configuration.MODIFY_PLAYER_URL, token, "{\"ProfilePicURL\":\"" + picture + "\"}");
        // Seven results whose scores sum to 130 (20+30+20+10+15+30+5), the total the header must
        // show.
        playedElsewhere("ann", "secret1", "101:20", "102:30", "103:20", "201:10", "202:15", "203:30", "301:5");
        HomeActivity home = signIn("ann", "secret1").get();

        View header = home.findViewById(R.id.flContent);
        // Header texts in order: name, the state from the registered State field, the label, and
        // the summed score.
        assertEquals(Arrays.asList("Ann Lee", "Lagos", "SCORE", "130"), Host.texts(header).subList(0, 4));
        assertEquals(picture, header.findViewById(R.id.profile_image).getTag());
        // Level 3 is the stored level: 1-2 unlocked, 3 just opened, 4-13 locked.
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        assertEquals(13, grid.getAdapter().getCount());
        // For 13 buttons, indices 0-1 expect unlock images, index 2 the recent-unlock image and
        // the rest lock images. Only the first three are enabled.
        for (int i = 0; i < 13; i++) {
            View b = grid.getAdapter().getView(i, null, grid);
            int[] images = i < 2 ? HomeFragment.unlockImageArray
                    : i == 2 ? HomeFragment.recentUnlockImageArray : HomeFragment.lockImageArray;
            assertEquals("level " + (i + 1), images[i], resId(b));
            assertEquals(i < 3, b.isEnabled());
        }
        // A button scrolled out and reused for another level takes that level's state.
        View reused = grid.getAdapter().getView(12, grid.getAdapter().getView(0, null, grid), grid);
        assertEquals(HomeFragment.lockImageArray[12], resId(reused));
        assertFalse(reused.isEnabled());
        reused = grid.getAdapter().getView(1, reused, grid);
        assertEquals(HomeFragment.unlockImageArray[1], resId(reused));
        assertTrue(reused.isEnabled());
        // A locked level stays shut even with results to send (level 3, stage 1 scored 5).
        grid.getChildAt(3).performClick();
        Host.settle(500);
        assertNull(shadowOf(home).peekNextStartedActivity());

        ListView menu = (ListView) home.findViewById(R.id.list_slidermenu);
        // Ten entries: the header at position 0 and nine items at positions 1-9.
        assertEquals(10, menu.getAdapter().getCount());
        View navHeader = menu.getAdapter().getView(0, null, menu);
        assertEquals(Arrays.asList("Ann Lee", "Lagos"), Host.texts(navHeader));
        assertEquals(picture, navHeader.findViewById(R.id.profile_image).getTag());
        String[] items = new String[9];
        for (int i = 1; i <= 9; i++)
            items[i - 1] = Host.texts(menu.getAdapter().getView(i, null, menu)).get(0);
        assertEquals(Arrays.asList("Home", "General Settings", "About Us", "Privacy Policy", "FAQ",
                "Share Application", "Leaderboard", "Feedback", "Logout"), Arrays.asList(items));
    }

    @Test
    public void playerWithoutStateSignsIn() {
        // Registers directly with an empty State, which registerPlayer never sends.
        Host.post(Configuration.REG_URL, null, "{\"UserName\":\"dee\",\"Password\":\"c2VjcmV0MQ==\",\"Email\":"
                + "\"dee@example.com\",\"FirstName\":\"Dee\",\"LastName\":\"Ray\",\"State\":\"\",\"CategoryID\":\"1\"}");
        HomeActivity home = signIn("dee", "secret1").get();
        // Only three texts appear (name, label and score 0), so no state line is shown.
        assertEquals(Arrays.asList("Dee Ray", "SCORE", "0"), Host.texts(home.findViewById(R.id.flContent)).subList(0, 3));
    }

    @Test
    public void syncSendsStoredResultsAndTakesServerProgress() {
        Host.registerPlayer("ann", "secret1", "Ann", "Lee");
        ActivityController<HomeActivity> home = signIn("ann", "secret1");
        DatabaseHelper db = new DatabaseHelper(home.get());
        View sync = home.get().findViewById(R.id.syncButton);
        sync.performClick();
        // The sync reply arrives in the background; waits until the latest dialog has its message
        // view.
        assertTrue(Host.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dilogMessage) != null));
        // The expected text keeps its trailing space.
        assertEquals("Data is already synchronized ", message(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().dismiss();

        // Stage 1 cleared offline: kept on the device only.
        Activity stage = level(home, 1);
        // Keeps the current network info so it can be restored after the quiz. Setting it to null
        // puts the device offline for the quiz.
        ConnectivityManager net = (ConnectivityManager) home.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo wifi = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        Activity quiz = quiz(stage, R.id.btnBeginner);
        // Two right answers clear stage 1. The stored stage moves to 2, but the server score stays
        // "0", so nothing was sent.
        answer(quiz, "rr");
        assertTrue(Host.waitFor(() -> summary() != null));
        ok(stage, quiz);
        shadowOf(net).setActiveNetworkInfo(wifi);
        assertEquals(2, db.getStageOfUser());
        assertEquals("0", Host.server.player("ann").get("Score"));
        // Meanwhile stages 2 and 3 were cleared on another device.
        playedElsewhere("ann", "secret1", "102:30", "103:20");
        stage.finish();
        // Finishing the stage and restarting home brings the home screen back to the front before
        // sync is tapped.
        home.restart().resume();

        sync.performClick();
        // Sync counts as finished once level-2 stage-1 questions and the level-2 stage criteria
        // are stored.
        assertTrue(Host.waitFor(() -> db.getQuestionsCount(2, 1) > 0 && db.isStageCriteriaPresent(2, 3)));
        Host.settle(300);
        // 70 is the 50 from the other device plus 20 more, which the sync must have sent from this
        // device's stored result.
        assertEquals("70", Host.server.player("ann").get("Score"));
        // The server's progress replaces the device's: level 2, stage 1, level-2 questions
        // downloaded, and level-1 questions removed.
        assertEquals(2, db.getLevelOfUser());
        assertEquals(1, db.getStageOfUser());
        assertEquals(3, db.getQuestionsCount(2, 1));
        assertEquals(0, db.getQuestionsCount(1, 1));
        // Sync stays on the home screen and starts no activity.
        assertNull(shadowOf(home.get()).peekNextStartedActivity());
    }

    @Test
    public void rejectedSessionLogsOutToLogin() {
        Host.registerPlayer("ann", "secret1", "Ann", "Lee");
        ActivityController<HomeActivity> home = signIn("ann", "secret1");
        // The quiz is opened under the old session, so its results are later sent with a token the
        // new server never issued.
        Activity quiz = quiz(level(home, 1), R.id.btnBeginner);
        // The server forgets every session.
        Host.stop();
        Host.start();

        // The next start of the app: player details are rejected.
        Activity auth = Robolectric.buildActivity(AuthActivity.class).setup().get();
        // The saved login makes AuthActivity go straight on to home, where the player-details
        // request is refused.
        Activity home2 = Host.follow(auth);
        // The refusal finishes home, starts AuthActivity and clears the logged-in flag.
        assertTrue(Host.waitFor(() -> home2.isFinishing()));
        assertEquals(AuthActivity.class.getName(),
                shadowOf(home2).getNextStartedActivity().getComponent().getClassName());
        assertFalse(AuthPrefrence.isLoggedIn(home2));
        // A cleared stage's results are rejected.
        answer(quiz, "rr");
        assertTrue(Host.waitFor(() -> quiz.isFinishing()));
        assertEquals(AuthActivity.class.getName(),
                shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        // The sync is rejected.
        home.restart().resume();
        home.get().findViewById(R.id.syncButton).performClick();
        assertTrue(Host.waitFor(() -> home.get().isFinishing()));
        assertEquals(AuthActivity.class.getName(),
                shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesDrawerReturnsHomeThenAsksToClose() {
        Host.registerPlayer("ann", "secret1", "Ann", "Lee");
        HomeActivity home = signIn("ann", "secret1").get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        Toolbar toolbar = (Toolbar) home.findViewById(R.id.toolbar);
        TextView title = toolbar.findViewById(R.id.toolbar_title);
        // The drawer toggle is the toolbar's ImageButton child with no id, and the loop keeps the
        // last such child. If there is none, menuButton stays null and the click throws.
        View menuButton = null;
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton && toolbar.getChildAt(i).getId() == View.NO_ID)
                menuButton = toolbar.getChildAt(i);

        // Side menu -> Privacy Policy; back returns to Home.
        menuButton.performClick();
        frames(home);
        ListView menu = (ListView) home.findViewById(R.id.list_slidermenu);
        // Position 4 counts the header at 0, then Home, General Settings, About Us, and Privacy
        // Policy.
        menu.performItemClick(menu.getChildAt(4), 4, 4);
        frames(home);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof PrivacyPolicyFragment);
        assertEquals("PRIVACY POLICY", title.getText().toString());
        home.onBackPressed();
        Host.idle(100);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flContent) instanceof HomeFragment);
        assertEquals("HOME", title.getText().toString());
        assertTrue(home.findViewById(R.id.syncButton).isShown());

        // An open drawer closes first.
        menuButton.performClick();
        frames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        // Counting shown dialogs first proves that the back press below only closes the drawer and
        // opens no close prompt.
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.onBackPressed();
        frames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        // On Home: Cancel stays, OK closes the app.
        home.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains("Do you really want to close the application ?"));
        // The prompt's buttons come from the dialog library's resources: button2 here, button1
        // below.
        ask.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        assertFalse(ask.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        // The second back press shows a new prompt, so the latest dialog is fetched again.
        ask = ShadowDialog.getLatestDialog();
        ask.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        assertTrue(home.isFinishing());
    }
}
