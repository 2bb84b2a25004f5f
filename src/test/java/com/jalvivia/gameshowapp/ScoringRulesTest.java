package com.jalvivia.gameshowapp;

import static org.junit.Assert.assertEquals;

import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerDataResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerScoreCriteriaResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The response-time bands a right answer is scored by (DatabaseHelper.getScoreOfQuestion, times in ms). */
@RunWith(RobolectricTestRunner.class)
public class ScoringRulesTest {

    /** Stores the bands {min, max, score} in the given order, as the score-criteria download does. */
    private static void bands(DatabaseHelper db, int level, int stage, int[]... rows) {
        GetAnswerDataResponse data = new GetAnswerDataResponse();
        data.setLevelId(level);
        data.setSeasonId(1);
        for (int[] row : rows) {
            GetAnswerScoreCriteriaResponse band = new GetAnswerScoreCriteriaResponse();
            band.setStageId(stage);
            band.setMinResponseTime(row[0]);
            band.setMaxResponseTime(row[1]);
            band.setScore(row[2]);
            db.addScoreCriteria(band, data);
        }
    }

    @Test
    public void bandsIncludeBothEdgesAndTheLastMatchingBandWins() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The stand-in's bands: 0-5 s 10, 5-15 s 8, 15-30 s 5, 30-60 s 2.
        bands(db, 1, 1, new int[] {0, 5000, 10}, new int[] {5001, 15000, 8}, new int[] {15001, 30000, 5},
                new int[] {30001, 60000, 2});
        assertEquals(10, db.getScoreOfQuestion(1, 1, 0));
        assertEquals(10, db.getScoreOfQuestion(1, 1, 5000));
        assertEquals(8, db.getScoreOfQuestion(1, 1, 5001));
        assertEquals(8, db.getScoreOfQuestion(1, 1, 15000));
        assertEquals(5, db.getScoreOfQuestion(1, 1, 15001));
        assertEquals(2, db.getScoreOfQuestion(1, 1, 60000));
        assertEquals(0, db.getScoreOfQuestion(1, 1, 60001));
        // Bands of another level or stage do not count.
        assertEquals(0, db.getScoreOfQuestion(2, 1, 1000));
        assertEquals(0, db.getScoreOfQuestion(1, 2, 1000));

        // Overlapping bands and a 0-0 band (any time): the last matching row decides.
        bands(db, 2, 1, new int[] {0, 0, 1}, new int[] {0, 3000, 10}, new int[] {3000, 6000, 7});
        assertEquals(10, db.getScoreOfQuestion(2, 1, 1000));
        assertEquals(7, db.getScoreOfQuestion(2, 1, 3000));
        assertEquals(1, db.getScoreOfQuestion(2, 1, 7000));
        bands(db, 2, 2, new int[] {0, 3000, 10}, new int[] {0, 0, 1});
        assertEquals(1, db.getScoreOfQuestion(2, 2, 1000));
    }
}
