/*
 * Plays quiz stages end to end under Robolectric and checks what each round leaves on screen, in
 * the local database read through DatabaseHelper, and on the server that Host runs for the length
 * of each test. Each test registers "ann", signs in and reaches a stage screen and its quiz
 * through HomeTest's static helpers, where answer plays the questions and ok closes the summary.
 * Steps within a test depend on their order, because every stage cleared moves the stored stage
 * and level and raises the total that later assertions read. Server-side results arrive in the
 * background, so those checks poll with Host.waitFor.
 */
package com.jalvivia.gameshowapp;

import static com.jalvivia.gameshowapp.HomeTest.answer;
import static com.jalvivia.gameshowapp.HomeTest.level;
import static com.jalvivia.gameshowapp.HomeTest.message;
import static com.jalvivia.gameshowapp.HomeTest.ok;
import static com.jalvivia.gameshowapp.HomeTest.option;
import static com.jalvivia.gameshowapp.HomeTest.quiz;
import static com.jalvivia.gameshowapp.HomeTest.resId;
import static com.jalvivia.gameshowapp.HomeTest.signIn;
import static com.jalvivia.gameshowapp.HomeTest.summary;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.jalvivia.gameshowapp.database.DatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Play a level; and the rules it rests on (best score kept, progress only forward). */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * Paired with tearDown, so Host's server is started before and stopped after every test.
     */
    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /**
     * Reads a TextView's text by id; a view of another type fails the cast with
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the three stage buttons' enabled flags in the order beginner, intermediate,
     * advanced, so {true, false, false} means only beginner is open.
     */
    private static boolean[] enabled(Activity stage) {
        return new boolean[] {stage.findViewById(R.id.btnBeginner).isEnabled(),
                stage.findViewById(R.id.btnIntermediate).isEnabled(), stage.findViewById(R.id.btnAdvanced).isEnabled()};
    }

    @Test
    public void playLevelClearsStagesAndUnlocksNextLevel() {
        Host.registerPlayer("ann", "secret1", "Ann", "Lee");
        ActivityController<HomeActivity> home = signIn("ann", "secret1");
        // Opened on the home activity's context so it reads the same database the app writes
        // during play.
        DatabaseHelper db = new DatabaseHelper(home.get());
        Activity stage = level(home, 1);
        assertEquals("LEVEL 1", text(stage, R.id.toolbar_title));
        // A fresh player has only the first stage open.
        assertArrayEquals(new boolean[] {true, false, false}, enabled(stage));

        // BEGINNER (2 shown, 10 to clear): skip one, answer one right at once (0-5 s band: 10).
        Activity quiz = quiz(stage, R.id.btnBeginner);
        assertEquals("BEGINNER", text(quiz, R.id.toolbar_title));
        // Beginner runs without a countdown, so the donut stays hidden.
        assertEquals(View.GONE, quiz.findViewById(R.id.donut_progress).getVisibility());
        // Kept to prove that the skip moved on to another question.
        String first = text(quiz, R.id.txtQuestion);
        // The button reads "SKIP >" until the question is answered and "NEXT >" after.
        assertEquals("SKIP >", text(quiz, R.id.btNext));
        answer(quiz, "s");
        assertNotEquals(first, text(quiz, R.id.txtQuestion));
        // The right answer given at once falls in the 0-5 s band and earns 10, as actualScore then
        // shows.
        Button right = option(quiz, true);
        right.performClick();
        assertEquals("10", text(quiz, R.id.actualScore));
        assertEquals(R.drawable.btn_green, resId(right));
        assertEquals("NEXT >", text(quiz, R.id.btNext));
        // Both shown questions are handled, so NEXT ends the stage and opens the summary.
        quiz.findViewById(R.id.btNext).performClick();
        assertEquals("Congratulations, you have cleared the stage ", message(summary()));
        // The 10 points meet beginner's 10 to clear, so level 1 stage 1 is saved at 10, the player
        // moves to stage 2 and the total is 10.
        assertEquals(10, db.getStageSavedScore(1, 1));
        assertEquals(2, db.getStageOfUser());
        assertEquals(10, db.getScoreToDisplay());
        // The server copy is updated in the background, and waitFor polls until its Score reads
        // "10".
        assertTrue(Host.waitFor(() -> "10".equals(Host.server.player("ann").get("Score"))));
        // ok closes the summary; it gives "0" here, against "3" after the level is finished below.
        assertEquals("0", ok(stage, quiz));
        assertArrayEquals(new boolean[] {true, true, false}, enabled(stage));

        // INTERMEDIATE (3 shown, 15 to clear): a wrong answer marks both buttons.
        quiz = quiz(stage, R.id.btnIntermediate);
        Button wrong = option(quiz, false);
        right = option(quiz, true);
        // A wrong tap paints it red, shows the right one in green and disables it, so the question
        // cannot be answered twice.
        wrong.performClick();
        assertEquals(R.drawable.btn_red, resId(wrong));
        assertEquals(R.drawable.btn_green, resId(right));
        assertFalse(right.isEnabled());
        // Still 10, the total carried from beginner, because the wrong answer added nothing.
        assertEquals("10", text(quiz, R.id.actualScore));
        // Moves past the wrong question; the two right answers that follow give 20, over the 15
        // needed.
        quiz.findViewById(R.id.btNext).performClick();
        answer(quiz, "rr");
        assertEquals("Congratulations, you have cleared the stage ", message(summary()));
        assertEquals(3, db.getStageOfUser());
        assertEquals("0", ok(stage, quiz));
        assertTrue(enabled(stage)[2]);

        // ADVANCED: the 60 s countdown runs and ends the stage by itself (sped up from its last ticks).
        quiz = quiz(stage, R.id.btnAdvanced);
        DonutProgress countdown = (DonutProgress) quiz.findViewById(R.id.donut_progress);
        // Only advanced shows the countdown.
        assertEquals(View.VISIBLE, countdown.getVisibility());
        Activity advanced = quiz;
        // Progress 59 shows that the countdown has ticked once from 60.
        assertTrue(Host.waitFor(() -> countdown.getProgress() == 59));
        answer(quiz, "rr");
        // Each poll caps the quiz's _count at 2 so the countdown reaches its end quickly; the
        // stage is over when btNext is hidden.
        assertTrue(Host.waitFor(() -> {
            ((QuizActivity) advanced)._count = Math.min(((QuizActivity) advanced)._count, 2);
            return advanced.findViewById(R.id.btNext).getVisibility() == View.GONE;
        }));
        // Lets the last ticks and the summary run.
        Host.idle(2000);
        assertEquals("Congratulations, this level is successfully completed. Level 2 is unlocked ", message(summary()));
        assertEquals(2, db.getLevelOfUser());
        assertEquals(1, db.getStageOfUser());
        // 10 from beginner, 20 from intermediate and 20 from advanced's two right answers make 50;
        // the level rises to 2 and the stage goes back to 1.
        assertEquals(50, db.getScoreToDisplay());
        // The results reach the server and level 2's questions replace level 1's.
        assertTrue(Host.waitFor(() -> db.getQuestionsCount(2, 1) > 0 && db.isStageCriteriaPresent(2, 3)));
        Map<String, String> player = Host.server.player("ann");
        assertEquals("2", player.get("LevelId"));
        assertEquals("50", player.get("Score"));
        // Level 1's questions are gone from the device once level 2's have arrived.
        assertEquals(0, db.getQuestionsCount(1, 1));
        assertEquals("3", ok(stage, quiz));
        // After a level clear, ok also finishes the stage screen.
        assertTrue(stage.isFinishing());

        // Home shows level 2 just opened; level 1, no longer on the device, is fetched again on a tap.
        home.restart().resume();
        // The restarted home needs a short idle to rebuild its grid.
        Host.idle(100);
        GridView grid = (GridView) home.get().findViewById(R.id.gridview);
        // Level 1 shows the unlocked image and level 2 the just-unlocked one.
        assertEquals(HomeFragment.unlockImageArray[0], resId(grid.getChildAt(0)));
        assertEquals(HomeFragment.recentUnlockImageArray[1], resId(grid.getChildAt(1)));
        assertEquals("50", text(home.get(), R.id.score));
        // Opening level 1 again downloads its data, so its questions, score bands and criteria are
        // back, while stage 3 keeps its saved 20 and all three stages are open.
        stage = level(home, 1);
        assertEquals(3, db.getQuestionsCount(1, 1));
        assertEquals(10, db.getScoreOfQuestion(1, 3, 0));
        assertEquals(20, db.getStageCriteriaForThisStage(1, 3));
        assertEquals(20, db.getStageSavedScore(1, 3));
        assertArrayEquals(new boolean[] {true, true, true}, enabled(stage));
    }

    @Test
    public void replayKeepsBestScoreAndProgressOnlyMovesForward() {
        Host.registerPlayer("ann", "secret1", "Ann", "Lee");
        // Played elsewhere: at level 2, stage 3, score 110 (level 1 stage scores 10, 30, 20).
        HomeTest.playedElsewhere("ann", "secret1", "101:10", "102:30", "103:20", "201:20", "202:30");
        // The scores set before sign-in add up to 110: 10, 30 and 20 on level 1, then 20 and 30 on
        // level 2.
        ActivityController<HomeActivity> home = signIn("ann", "secret1");
        DatabaseHelper db = new DatabaseHelper(home.get());
        Activity stage = level(home, 1);
        assertEquals(10, db.getStageSavedScore(1, 1));

        // A better replay of a lower level's stage 1: only the difference is added; the stage stays 3.
        Activity quiz = quiz(stage, R.id.btnBeginner);
        // The quiz opens on 100, which is the 110 total less this stage's saved 10.
        assertEquals("100", text(quiz, R.id.actualScore));
        answer(quiz, "rr");
        // Two right answers give 20 against the saved 10, so the stage now holds 20, the total
        // grows by the difference of 10 to 120, and the stage reached stays 3.
        assertEquals(20, db.getStageSavedScore(1, 1));
        assertEquals(120, db.getScoreToDisplay());
        assertEquals(3, db.getStageOfUser());
        ok(stage, quiz);

        // A lower replay keeps the saved score and adds nothing.
        quiz = quiz(stage, R.id.btnBeginner);
        // One right and one wrong answer give 10, below the saved 20, so the stage score and the
        // total stay as they were.
        answer(quiz, "rw");
        assertEquals("Your previous score is higher than the current score, we consider your previous score for this stage ",
                message(summary()));
        assertEquals(20, db.getStageSavedScore(1, 1));
        assertEquals(120, db.getScoreToDisplay());
        ok(stage, quiz);

        // Clearing a lower level's stage 3 again leaves the level and stage where they are.
        quiz = quiz(stage, R.id.btnAdvanced);
        // Four right answers give 40 against a saved 20 on level 1's stage 3, so 20 is added for a
        // total of 140, while level 2 stage 3 is left as it was.
        answer(quiz, "rrrr");
        assertEquals("Congratulations, you have cleared the stage ", message(summary()));
        assertEquals(2, db.getLevelOfUser());
        assertEquals(3, db.getStageOfUser());
        assertEquals(40, db.getStageSavedScore(1, 3));
        assertEquals(140, db.getScoreToDisplay());
        assertTrue(Host.waitFor(() -> "140".equals(Host.server.player("ann").get("Score"))));
        Map<String, String> player = Host.server.player("ann");
        assertEquals("2", player.get("LevelId"));
        assertEquals("3", player.get("StageId"));
        // ok gives "3" after a stage-3 clear even on a lower level.
        assertEquals("3", ok(stage, quiz));
    }

    @Test
    public void stageOfOneQuestionPlaysAndOkClosesAfterTheSoundEnds() {
        Host.registerPlayer("ann", "secret1", "Ann", "Lee");
        ActivityController<HomeActivity> home = signIn("ann", "secret1");
        // Level 1's first stage holds one question, shown once.
        SQLiteDatabase w = new DatabaseHelper(home.get()).getWritableDatabase();
        // Deleting every level 1, stage 1 question past row 1 and setting the display count to 1
        // leaves a stage of exactly one question.
        w.delete("questionsTable", "LevelID=? and StageId=? and row_number>?", new String[] {"1", "1", "1"});
        ContentValues one = new ContentValues();
        one.put("StageQuestionDisplayCount", 1);
        w.update("stage_question_display", one, "LevelId=? and ScoreStageId=?", new String[] {"1", "1"});
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Must be set before the quiz starts, so that every media player it creates is collected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity stage = level(home, 1);
        Activity quiz = quiz(stage, R.id.btnBeginner);
        answer(quiz, "r");
        assertEquals("Congratulations, you have cleared the stage ", message(summary()));
        // The win sound has ended (and released itself) when Ok is tapped; as on a device, a
        // released player refuses stop().
        for (ShadowMediaPlayer player : players)
            player.setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
        // Two seconds let the win sound finish before Ok is tapped.
        Host.idle(2000);
        // With the players set to refuse calls as a device would, Ok still returns "0" and leaves
        // no summary open.
        assertEquals("0", ok(stage, quiz));
        assertNull(summary());
    }
}
