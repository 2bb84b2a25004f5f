/*
 * Keeps the quiz app's local SQLite store: downloaded questions, per-stage scoring and clearing
 * criteria, per-stage display and progress rows, FAQ entries, and the signed-in player's profile
 * in one of two user tables. Each public method opens its own connection through
 * getWritableDatabase or getReadableDatabase, runs one query or a short series of writes, and most
 * close that connection before returning. Most user methods first count the login_response rows:
 * if that table is empty they read or write registration_response, otherwise login_response, so a
 * login row always takes precedence over a registration row. User reads take the first row with no
 * filter, and user updates pass no where clause, so they change every row of the chosen table.
 * Question, criteria and stage-display rows are found by level and stage, and a question is
 * further picked by its row number.
 */
package com.jalvivia.gameshowapp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.jalvivia.gameshowapp.authentication.models.login.response.DataResponse;
import com.jalvivia.gameshowapp.authentication.models.login.response.LoginResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegDataResponse;
import com.jalvivia.gameshowapp.authentication.models.registration.response.RegistrationResponse;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionCommonData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionInnerData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionListData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerDataResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerScoreCriteriaResponse;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageClearCommanData;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaDataResponse;
import com.jalvivia.gameshowapp.sidemenu_fragments.models.faq.FAQData;
import com.jalvivia.gameshowapp.utils.AppUtil;

import java.util.ArrayList;

/**
 * SQLiteOpenHelper subclass: the framework calls onCreate the first time the database file is
 * opened and onUpgrade when DATABASE_VERSION is higher than the version stored in that file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "jalvivia.gameshow";

    // Questions table name
    private static final String TABLE_QUESTIONS = "questionsTable";

    // Login table name
    private static final String TABLE_LOGIN_RESPONSE = "login_response";

    // Registration table name
    private static final String TABLE_REGISTRATION_RESPONSE = "registration_response";

    // Faq table name
    private static final String TABLE_FAQ_RESPONSE = "faq_table";

    // Score table name
    private static final String TABLE_GET_SCORE_CRITERIA = "score_criteria";

    // Stage table name
    private static final String TABLE_STAGE_CRITERIA = "stage_criteria";

    // Stage Question Display Count table name
    private static final String TABLE_STAGE_QUESTION_DISPLAY = "stage_question_display";

    // Questions Table Columns names
    private static final String KEY_ID = "id";
    /**
     * addQuestion fills this column with the level id from the response, so for stored questions
     * it holds the same value as LevelID.
     */
    private static final String KEY_CATEGORY_ID = "CategoryId";
    private static final String KEY_STAGE = "StageId";
    private static final String KEY_LEVEL = "LevelID";
    /**
     * Question id from the server, kept apart from the local id primary key, which SQLite assigns
     * itself.
     */
    private static final String KEY_QUESTION_ID = "question_id";
    private static final String KEY_QUESTION = "questionText";
    private static final String KEY_ANSWER = "answer";
    private static final String KEY_OPTION_ONE = "option1";
    private static final String KEY_OPTION_TWO = "option2";
    private static final String KEY_OPTION_THREE = "option3";
    private static final String KEY_QUESTION_IMAGE = "question_image";
    private static final String KEY_IMAGE_EXTENSION = "image_ext";

    //LOGIN CREDENTIAL TABLE COLUMN NAME
    private static final String KEY_LOGIN_ID = "id";
    /**
     * Several login column names are the same strings as their registration counterparts, so a key
     * from one group also addresses the other table's column.
     */
    private static final String KEY_USER_NAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_NEW_PASSWORD = "newpassword";
    private static final String KEY_ROLE_NAME = "rolename";
    private static final String KEY_FIRST_NAME = "first_name";
    private static final String KEY_LAST_NAME = "last_name";
    private static final String KEY_EMAIL_ID = "email_id";
    /**
     * Holds the mode field of the login response; getUserMode reads it back for logged-in users.
     */
    private static final String KEY_USER_TYPE = "user_type";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_SEASON_ID = "season_id";
    private static final String KEY_LEVEL_ID = "level_id";
    private static final String KEY_STAGE_ID = "stage_id";
    /**
     * A separate constant is needed because KEY_CATEGORY_ID names the questions table's
     * "CategoryId" column, not this one.
     */
    private static final String KEY_CATEGORY_ID_LOGIN = "category_id";
    /**
     * Same string as KEY_REGISTER_USER_SCORE, which is why updatePlayerStage can write the
     * registration table's score with this key.
     */
    private static final String KEY_USER_SCORE = "user_score";
    private static final String KEY_STATE_NAME = "state_name";
    private static final String KEY_PROFILE_IMAGE = "profile_image";
    /**
     * Stored as text; getIsCompletedAllLevel treats any value other than exactly "false" as
     * completed.
     */
    private static final String KEY_ISCOMPLETED = "is_completed";

    //REGISTRATION CREDENTIAL TABLE COLUMN NAME
    private static final String KEY_REGISTER_ID = "id";
    private static final String KEY_REGISTER_USER_NAME = "username";
    private static final String KEY_REGISTER_PASSWORD = "password";
    private static final String KEY_REGISTER_FIRST_NAME = "first_name";
    private static final String KEY_REGISTER_LAST_NAME = "last_name";
    private static final String KEY_REGISTER_EMAIL_ID = "email_id";
    private static final String KEY_REGISTER_CATEGORY_ID = "category_id";
    private static final String KEY_REGISTER_GENDER = "gender";
    private static final String KEY_REGISTER_STATE = "state";
    private static final String KEY_REGISTER_STATE_OF_ORIGION = "state_of_origion";
    private static final String KEY_REGISTER_SEASON_ID = "season_id";
    private static final String KEY_REGISTER_PROFILE_PIC = "profile_pic";
    private static final String KEY_REGISTER_MODE = "mode";
    private static final String KEY_REGISTER_DOB = "dob";
    private static final String KEY_REGISTER_STAGE_ID = "stage_id";
    private static final String KEY_REGISTER_LEVEL_ID = "level_id";
    private static final String KEY_REGISTER_USER_SCORE = "user_score";
    private static final String KEY_REGISTER_TOKEN = "token";
    /**
     * Differs in spelling and case from the login table's "state_name", so each table has to be
     * read with its own key.
     */
    private static final String KEY_REGISTER_STATE_NAME = "StateName";

    //FAQ TABLE COLUMN NAME
    private static final String KEY_FAQ_ID = "id";
    /**
     * Question and answer text for one FAQ entry, keyed by the server's FAQ id.
     */
    private static final String KEY_FAQ_QUESTION = "question";
    private static final String KEY_FAQ_ANSWER = "answer";

    //SCORE TABLE COLUMN NAME
    private static final String KEY_SCORE_ID = "id";
    /**
     * A score criteria row awards its score when a response time falls within min_time to max_time
     * inclusive, or unconditionally when both bounds are 0; see getScoreOfQuestion.
     */
    private static final String KEY_SCORE_STAGE_ID = "stage_id";
    private static final String KEY_SCORE_SEASON_ID = "season_id";
    private static final String KEY_SCORE_LEVELID = "level_id";
    private static final String KEY_SCORE_MINTIME = "min_time";
    private static final String KEY_SCORE_MAXTIME = "max_time";
    private static final String KEY_SCORE_FINALSCORE = "score";

    /**
     * A stage criteria row gives the minimum score needed to clear one stage of one level;
     * getStageCriteriaForThisStage reads it.
     */
    private static final String KEY_STAGE_CRITERIA_ID = "id";
    private static final String KEY_STAGE_CRITERIA_STAGE_ID = "stage_id";
    private static final String KEY_STAGE_CRITERIA_SEASON_ID = "season_id";
    private static final String KEY_STAGE_CRITERIA_LEVELID = "level_id";
    private static final String KEY_STAGE_CRITERIA_MINSCORE = "min_score";

    /**
     * Number of questions that may be shown in the stage; getMaxDisplayAbleQuestion returns it.
     */
    private static final String KEY_Stage_Question_Display_Count = "StageQuestionDisplayCount";
    /**
     * Score saved for the stage; getStageSavedScore reads it and updateStageSavedScore overwrites
     * it.
     */
    private static final String KEY_Score_Stage = "ScoreStage";
    /**
     * Stage id of a display row; together with LevelId it is the lookup key for every read and
     * update of this table.
     */
    private static final String KEY_ScoreStageId = "ScoreStageId";
    private static final String KEY_STAGE_QUESTION_DISPLAY_LEVELID = "LevelId";
    /**
     * Level detail id of the stage; getSyncData returns it as the first field of its joined
     * string.
     */
    private static final String KEY_STAGE_QUESTION_DISPLAY_LEVEL_DETAIL_ID ="LeveDetaillId";
    /**
     * Average response time kept as text; inserted as "0" and replaced by
     * updateAverageResponseTimeOfStage.
     */
    private static final String KEY_STAGE_RESPONSE_TIME = "responseTime";
    private static final String KEY_STAGE_QUESTION_COUNT = "questionCount";

    /**
     * Level detail id from the question list, stored as TEXT on every question row.
     */
    private static final String KEY_LEVEL_DETAIL_ID = "level_detail_id";
    private static final String KEY_IS_DELETED = "isDeleted";
    /**
     * Position of a question inside its level and stage; getQuestion and getAnswerOfThisQuestion
     * select the question by this value, not by id.
     */
    private static final String KEY_ROW_NUMBER = "row_number";

    /**
     * Only names the database file and version; no file is opened until the first
     * getReadableDatabase or getWritableDatabase call.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is declared INTEGER PRIMARY KEY, so it aliases the SQLite rowid and is assigned
        // automatically; addQuestion never supplies it.
        String CREATE_QUESTIONS_TABLE = "CREATE TABLE " + TABLE_QUESTIONS + "("
                + KEY_ID + " INTEGER PRIMARY KEY,"
                + KEY_CATEGORY_ID + " INT NOT NULL,"
                + KEY_STAGE + " INT NOT NULL,"
                + KEY_LEVEL + " INT NOT NULL,"
                + KEY_QUESTION_ID + " INT NOT NULL,"
                + KEY_QUESTION + " TEXT ,"
                + KEY_ANSWER + " TEXT ,"
                + KEY_OPTION_ONE + " TEXT DEFAULT 0,"
                + KEY_OPTION_TWO + " TEXT,"
                + KEY_OPTION_THREE + " TEXT,"
                + KEY_QUESTION_IMAGE + " TEXT,"
                + KEY_IMAGE_EXTENSION + " TEXT,"
                + KEY_LEVEL_DETAIL_ID + " TEXT,"
                + KEY_ROW_NUMBER + " INT DEFAULT 0" + ")";
        db.execSQL(CREATE_QUESTIONS_TABLE);

        // The login table has no primary key; id is only NOT NULL, so an insert with a null id
        // fails and the same id may be stored more than once.
        String CREATE_LOGIN_RESPONSE_TABLE = "CREATE TABLE " + TABLE_LOGIN_RESPONSE + "("
                + KEY_LOGIN_ID + " TEXT NOT NULL,"
                + KEY_USER_NAME + " TEXT ,"
                + KEY_PASSWORD + " TEXT ,"
                + KEY_NEW_PASSWORD + " TEXT ,"
                + KEY_ROLE_NAME + " TEXT ,"
                + KEY_FIRST_NAME + " TEXT ,"
                + KEY_LAST_NAME + " TEXT ,"
                + KEY_EMAIL_ID + " TEXT,"
                + KEY_USER_TYPE + " TEXT,"
                + KEY_TOKEN + " TEXT ,"
                + KEY_SEASON_ID + " TEXT ,"
                + KEY_LEVEL_ID + " TEXT ,"
                + KEY_CATEGORY_ID_LOGIN + " TEXT ,"
                + KEY_USER_SCORE + " INT DEFAULT 0 ,"
                + KEY_PROFILE_IMAGE + " TEXT ,"
                + KEY_STATE_NAME + " TEXT ,"
                + KEY_ISCOMPLETED + " TEXT ,"
                + KEY_STAGE_ID + " TEXT "
                + ")";
        db.execSQL(CREATE_LOGIN_RESPONSE_TABLE);

        // The registration table mirrors the login table's user fields plus gender, state, state
        // of origin, date of birth and profile picture; user_score defaults to 0 because
        // insertRegistrationResponse does not set it.
        String CREATE_REGISTER_RESPONSE_TABLE = "CREATE TABLE " + TABLE_REGISTRATION_RESPONSE + "("
                + KEY_REGISTER_ID + " TEXT NOT NULL,"
                + KEY_REGISTER_USER_NAME + " TEXT ,"
                + KEY_REGISTER_PASSWORD + " TEXT ,"
                + KEY_REGISTER_FIRST_NAME + " TEXT ,"
                + KEY_REGISTER_LAST_NAME + " TEXT ,"
                + KEY_REGISTER_EMAIL_ID + " TEXT ,"
                + KEY_REGISTER_CATEGORY_ID + " TEXT ,"
                + KEY_REGISTER_GENDER + " TEXT,"
                + KEY_REGISTER_STATE + " TEXT,"
                + KEY_REGISTER_STATE_OF_ORIGION + " TEXT ,"
                + KEY_REGISTER_SEASON_ID + " TEXT ,"
                + KEY_REGISTER_PROFILE_PIC + " TEXT ,"
                + KEY_REGISTER_MODE + " TEXT ,"
                + KEY_REGISTER_DOB + " TEXT ,"
                + KEY_REGISTER_STAGE_ID + " TEXT ,"
                + KEY_REGISTER_LEVEL_ID + " TEXT ,"
                + KEY_REGISTER_USER_SCORE + " INT DEFAULT 0 ,"
                + KEY_REGISTER_STATE_NAME + " TEXT ,"
                + KEY_REGISTER_TOKEN + " TEXT "
                + ")";
        db.execSQL(CREATE_REGISTER_RESPONSE_TABLE);

        // The FAQ id is INTEGER PRIMARY KEY and comes from the server, so inserting an id already
        // present violates the key; SQLiteDatabase.insert then returns -1 instead of throwing, and
        // the existing row stays.
        String CREATE_FAQ_TABLE = "CREATE TABLE " + TABLE_FAQ_RESPONSE + "("
                + KEY_FAQ_ID + " INTEGER PRIMARY KEY,"
                + KEY_FAQ_QUESTION + " TEXT ,"
                + KEY_FAQ_ANSWER + " TEXT "
                + ")";
        db.execSQL(CREATE_FAQ_TABLE);

        // The score criteria table has no primary key or unique constraint, so each call to
        // addScoreCriteria adds a row even when an identical one exists, and getScoreOfQuestion
        // then sees every copy.
        String CREATE_SCORE_TABLE = "CREATE TABLE " + TABLE_GET_SCORE_CRITERIA + "("
                + KEY_SCORE_ID + " INT ,"
                + KEY_SCORE_STAGE_ID + " INT ,"
                + KEY_SCORE_SEASON_ID + " INT ,"
                + KEY_SCORE_LEVELID + " INT ,"
                + KEY_SCORE_MINTIME + " DOUBLE ,"
                + KEY_SCORE_MAXTIME + " DOUBLE ,"
                + KEY_SCORE_FINALSCORE + " INT "
                + ")";
        db.execSQL(CREATE_SCORE_TABLE);

        // Like the score table, the stage criteria table has no key, so repeated adds store
        // repeated rows; reads take the first matching row.
        String CREATE_STAGE_CRITERIA_TABLE = "CREATE TABLE " + TABLE_STAGE_CRITERIA + "("
                + KEY_STAGE_CRITERIA_ID + " INT ,"
                + KEY_STAGE_CRITERIA_STAGE_ID + " INT ,"
                + KEY_STAGE_CRITERIA_SEASON_ID + " INT ,"
                + KEY_STAGE_CRITERIA_LEVELID + " INT ,"
                + KEY_STAGE_CRITERIA_MINSCORE + " INT "
                + ")";
        db.execSQL(CREATE_STAGE_CRITERIA_TABLE);

        // The display table has no key either; LevelId and LeveDetaillId default to 0 when a value
        // is absent, and lookups use LevelId together with ScoreStageId.
        String CREATE_QUESTION_DISPLAY_TABLE = "CREATE TABLE " + TABLE_STAGE_QUESTION_DISPLAY + "("
                + KEY_Stage_Question_Display_Count + " INT ,"
                + KEY_Score_Stage + " INT ,"
                + KEY_ScoreStageId + " INT ,"
                + KEY_STAGE_QUESTION_DISPLAY_LEVELID + " INT DEFAULT 0,"
                + KEY_STAGE_QUESTION_DISPLAY_LEVEL_DETAIL_ID + " INT DEFAULT 0,"
                + KEY_STAGE_RESPONSE_TIME + " TEXT ,"
                + KEY_STAGE_QUESTION_COUNT + " INT "
                + ")";
        db.execSQL(CREATE_QUESTION_DISPLAY_TABLE);

        System.out.println("database created successfully");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTIONS);

        // Every table is dropped before onCreate rebuilds the schema, so raising DATABASE_VERSION
        // discards all local data, the user row and FAQ entries included, rather than migrating
        // it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOGIN_RESPONSE);

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_REGISTRATION_RESPONSE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAQ_RESPONSE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GET_SCORE_CRITERIA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STAGE_CRITERIA);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STAGE_QUESTION_DISPLAY);
        // Create tables again
        onCreate(db);
    }

    /**
     * Adds one display row for a stage: counts, score and stage id come from the list item, the
     * level from the common data, and the response time starts at "0" until
     * updateAverageResponseTimeOfStage replaces it.
     */
    public boolean insertQuestionDisplayInfo(GetQuestionCommonData qwCommonData,GetQuestionListData qListData) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_Stage_Question_Display_Count, qListData.getQuestionDisplayCount());
        values.put(KEY_Score_Stage, qListData.getScore());
        values.put(KEY_ScoreStageId, qListData.getStageId());
        values.put(KEY_STAGE_QUESTION_DISPLAY_LEVELID, qwCommonData.getLevelId());
        values.put(KEY_STAGE_QUESTION_DISPLAY_LEVEL_DETAIL_ID, qListData.getLevelDetailId());
        // Stored as the text "0" because the responseTime column is TEXT and later receives a
        // string from updateAverageResponseTimeOfStage.
        values.put(KEY_STAGE_RESPONSE_TIME, "0");
        values.put(KEY_STAGE_QUESTION_COUNT, qListData.getQuestionCount());

        // Inserting Row
        try {
            // SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing;
            // that row id is not examined, so the result only tells whether an exception escaped.
            db.insert(TABLE_STAGE_QUESTION_DISPLAY, null, values);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // The finally block runs after the return value is chosen, so the connection is closed
            // on both the success and the exception path.
            db.close();
        }
    }

    /**
     * Stores one question: level from the response's data, stage and level detail from the list
     * item, and text, options, image and row number from the inner question object.
     */
    public boolean addQuestion(GetQuestionResponse response, GetQuestionListData qListData, GetQuestionInnerData data) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // CategoryId receives the level id, the same value written to LevelID below.
        values.put(KEY_CATEGORY_ID, response.getData().getLevelId());
        values.put(KEY_STAGE, qListData.getStageId());
        values.put(KEY_LEVEL_DETAIL_ID,qListData.getLevelDetailId());
        values.put(KEY_LEVEL, response.getData().getLevelId());
        values.put(KEY_QUESTION_ID, data.getQuestionId());
        values.put(KEY_QUESTION, data.getQuestion());
        // Answer and the three extra options are passed through AppUtil.convertInString before
        // storage, so getQuestion and getAnswerOfThisQuestion return the converted text, not the
        // raw objects.
        values.put(KEY_ANSWER, AppUtil.convertInString(data.getAnswerOption()));
        values.put(KEY_OPTION_ONE, AppUtil.convertInString(data.getAdditionalOption1()));
        values.put(KEY_OPTION_TWO, AppUtil.convertInString(data.getAdditionalOption2()));
        values.put(KEY_OPTION_THREE, AppUtil.convertInString(data.getAdditionalOption3()));
        values.put(KEY_QUESTION_IMAGE, data.getQuestionImage());
        values.put(KEY_IMAGE_EXTENSION, data.getImageExtention());
        // The row number stored here is the qParam and qno that getQuestion and
        // getAnswerOfThisQuestion later match on.
        values.put(KEY_ROW_NUMBER, data.getRowNumber());

        // Inserting Row
        try {
            // As in insertQuestionDisplayInfo, a -1 result from insert is not checked; true only
            // means no exception was thrown.
            db.insert(TABLE_QUESTIONS, null, values);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.close();

        }
    }

    /**
     * Returns one question as a raw 12-slot list: ints id, category, stage and level at 0 to 3,
     * strings question, answer and three options at 4 to 8, a fixed 0 at 9, and image name and
     * extension at 10 and 11. For example, a question stored at level 2, stage 1 with row_number 3
     * is read with getQuestion(2, 1, 3).
     */
    public ArrayList getQuestion(int lvlParam, int stgParam, int qParam) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        ArrayList arrayList = new ArrayList();

        try {
            // Selection arguments are bound as strings; the projection order fixes the cursor
            // indices 0 to 10 used below, so both lists have to change together.
            cursor = db.query(TABLE_QUESTIONS, new String[]{KEY_ID, KEY_CATEGORY_ID, KEY_STAGE, KEY_LEVEL,
                            KEY_QUESTION, KEY_ANSWER, KEY_OPTION_ONE, KEY_OPTION_TWO, KEY_OPTION_THREE, KEY_QUESTION_IMAGE,
                            KEY_IMAGE_EXTENSION},
                    KEY_LEVEL + " =? and " + KEY_STAGE + " =? and " + KEY_ROW_NUMBER + "=?", new String[]{String.valueOf(lvlParam), String.valueOf(stgParam), String.valueOf(qParam)},
                    null, null, null, null);

            // If no row matches, moveToFirst leaves the cursor before the first row and the first
            // getString throws; the catch closes the database and the caller receives the list
            // empty.
            if (cursor != null)
                cursor.moveToFirst();

            // The INT columns are read as text and parsed back into Integers; a non-numeric value
            // would throw NumberFormatException and also land in the catch.
            arrayList.add(0, Integer.parseInt(cursor.getString(0)));//id
            arrayList.add(1, Integer.parseInt(cursor.getString(1)));//category_id
            arrayList.add(2, Integer.parseInt(cursor.getString(2)));//stage_id
            arrayList.add(3, Integer.parseInt(cursor.getString(3)));//level_id
            arrayList.add(4, cursor.getString(4));//question_name
            arrayList.add(5, cursor.getString(5));//answer
            arrayList.add(6, cursor.getString(6));//option one
            arrayList.add(7, cursor.getString(7));//option two
            arrayList.add(8, cursor.getString(8));//option three
            // Slot 9 is always 0, which puts the image name and extension at 10 and 11; callers
            // index this list by position, so the slot has to stay.
            arrayList.add(9, Integer.parseInt("0"));
            arrayList.add(10, cursor.getString(9));//question_image_name
            arrayList.add(11, cursor.getString(10));//image_extension

            // The database is closed here on success and in the catch on failure, while the
            // finally block closes the cursor on both paths.
            db.close();
        } catch (Exception e) {
            db.close();
        } finally {
            if (cursor != null)
                cursor.close();
        }

        return arrayList;
    }

    /**
     * Counts questions for a level and stage by loading every matching row and taking the cursor's
     * row count; the int arguments are concatenated straight into the SQL text.
     */
    public int getQuestionsCount(int lvl, int stg) {
        String countQuery = "select * from " + TABLE_QUESTIONS + " WHERE " + KEY_STAGE + " = " + stg + " AND " + KEY_LEVEL + " = " + lvl;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = 0;
        if (cursor != null && !cursor.isClosed()) {
            // getCount makes the cursor run the whole query; with no match it is 0 and the method
            // returns 0.
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }

    /**
     * Appends a login row from the response's data object; existing rows are left in place, and
     * deleteRemainingDataIfUserChange is the method that empties this table.
     */
    public void insertLoginResponse(LoginResponse response) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_LOGIN_ID, response.getData().getID()); // id
        values.put(KEY_USER_NAME, response.getData().getUsername()); // username
        values.put(KEY_ROLE_NAME, response.getData().getRoleName()); // rolename
        values.put(KEY_FIRST_NAME, response.getData().getFirstName()); // first name
        values.put(KEY_LAST_NAME, response.getData().getLastName()); // last name
        values.put(KEY_EMAIL_ID, response.getData().getEmailID()); // email id
        // The response's mode is stored in user_type, which is the column getUserMode reads for
        // logged-in users.
        values.put(KEY_USER_TYPE, response.getData().getMode()); // user type
        values.put(KEY_TOKEN, response.getData().getToken()); // Token
        values.put(KEY_SEASON_ID, response.getData().getSeasonId()); // Season id
        values.put(KEY_LEVEL_ID, response.getData().getLevelId()); // level id
        values.put(KEY_STAGE_ID, response.getData().getStageId()); // stage id
        values.put(KEY_CATEGORY_ID_LOGIN, response.getData().getCategoryId()); // category id
        // user_score is an INT column, so a numeric score is stored as an integer here.
        values.put(KEY_USER_SCORE, response.getData().getScore()); // user_score
        values.put(KEY_STATE_NAME, response.getData().getStateName()); // state name
        values.put(KEY_PROFILE_IMAGE, response.getData().getProfilePicUrl()); // profile image
        values.put(KEY_ISCOMPLETED, response.getData().getIsCompleted()); // is completed

        // Inserting Row
        db.insert(TABLE_LOGIN_RESPONSE, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Reads id and token from the first login row into a DataResponse; a login row must exist,
     * because with an empty table the getString calls throw.
     */
    public DataResponse getTokenAndId() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_LOGIN_ID, KEY_TOKEN},
                null, null, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        DataResponse response;
        response = new DataResponse(cursor.getString(0), cursor.getString(1));

        db.close();
        return response;
    }

    /**
     * Appends a registration row; user_score is left to its default of 0, and the state name goes
     * to "StateName", which getUserInfo reads back.
     */
    public void insertRegistrationResponse(RegistrationResponse response) {

        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(KEY_REGISTER_ID, response.getData().getId());
        values.put(KEY_REGISTER_USER_NAME, response.getData().getUserName());
        values.put(KEY_REGISTER_FIRST_NAME, response.getData().getFirstName());
        values.put(KEY_REGISTER_LAST_NAME, response.getData().getLastName());
        values.put(KEY_REGISTER_EMAIL_ID, response.getData().getEmail());
        values.put(KEY_REGISTER_CATEGORY_ID, response.getData().getCategoryId());
        values.put(KEY_REGISTER_GENDER, response.getData().getGender());
        values.put(KEY_REGISTER_STATE, response.getData().getState());
        values.put(KEY_REGISTER_STATE_OF_ORIGION, response.getData().getStateOfOrigin());
        values.put(KEY_REGISTER_SEASON_ID, response.getData().getSeasonId());
        values.put(KEY_REGISTER_PROFILE_PIC, response.getData().getProfilePicture());
        values.put(KEY_REGISTER_MODE, response.getData().getMode());
        values.put(KEY_REGISTER_DOB, response.getData().getDOB());
        values.put(KEY_REGISTER_LEVEL_ID, response.getData().getLevelId());
        values.put(KEY_REGISTER_STAGE_ID, response.getData().getStageID());
        values.put(KEY_REGISTER_TOKEN, response.getData().getToken()); // Token
        values.put(KEY_REGISTER_STATE_NAME, response.getData().getStateName());

        // Inserting Row
        db.insert(TABLE_REGISTRATION_RESPONSE, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Reads nine columns from the first login row; the projection order must match the
     * DataResponse constructor's parameter order.
     */
    public DataResponse getUesrCredential() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_LOGIN_ID,KEY_TOKEN, KEY_SEASON_ID, KEY_LEVEL_ID, KEY_STAGE_ID, KEY_USER_NAME, KEY_CATEGORY_ID_LOGIN, KEY_FIRST_NAME, KEY_LAST_NAME},
                null, null, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        DataResponse response;
        // Arguments are, in order, id, token, season, level, stage, username, category, first name
        // and last name, as fixed by the projection above.
        response = new DataResponse(cursor.getString(0), cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),cursor.getString(6),cursor.getString(7),cursor.getString(8));
        db.close();
        return response;
    }

    /**
     * Registration counterpart of getUesrCredential with eight columns: id, token, season, level,
     * stage, first name, last name and category, in the RegDataResponse constructor's order.
     */
    public RegDataResponse getUesrCredentialFromRegisterTable() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_ID, KEY_REGISTER_TOKEN, KEY_REGISTER_SEASON_ID, KEY_REGISTER_LEVEL_ID, KEY_REGISTER_STAGE_ID, KEY_REGISTER_FIRST_NAME,
                KEY_REGISTER_LAST_NAME, KEY_REGISTER_CATEGORY_ID},
                null, null, null, null, null, null);
        if (cursor != null)
            cursor.moveToFirst();
        RegDataResponse response;
        response = new RegDataResponse(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7));
        db.close();
        return response;
    }

    /**
     * Builds a six-element list of strings, id, token, season id, level id, stage id and category
     * id, from the login row if any exists, else from the registration row.
     */
    public ArrayList getUserDataForQuestion(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        ArrayList arrayList = new ArrayList();

        // The login row count alone decides which user table is read; 0 means the registration
        // table is used.
        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_ID, KEY_REGISTER_TOKEN, KEY_REGISTER_SEASON_ID, KEY_REGISTER_LEVEL_ID, KEY_REGISTER_STAGE_ID, KEY_REGISTER_FIRST_NAME,
                                KEY_REGISTER_LAST_NAME, KEY_REGISTER_CATEGORY_ID},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();

                arrayList.add(0, cursor.getString(0));//ID
                arrayList.add(1, cursor.getString(1));//Token
                arrayList.add(2, cursor.getString(2));//season id
                arrayList.add(3, cursor.getString(3));//Level id
                arrayList.add(4, cursor.getString(4));//stage id
                // Category is at cursor index 7 here because the registration projection puts
                // first and last name before it.
                arrayList.add(5, cursor.getString(7));//category id
            }
            else {
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_LOGIN_ID,KEY_TOKEN, KEY_SEASON_ID, KEY_LEVEL_ID, KEY_STAGE_ID, KEY_USER_NAME, KEY_CATEGORY_ID_LOGIN, KEY_FIRST_NAME, KEY_LAST_NAME},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();

                arrayList.add(0, cursor.getString(0));//ID
                arrayList.add(1, cursor.getString(1));//Token
                arrayList.add(2, cursor.getString(2));//season id
                arrayList.add(3, cursor.getString(3));//Level id
                arrayList.add(4, cursor.getString(4));//stage id
                // In the login projection category sits at index 6, after username at 5, so the
                // two branches read different indices for the same list slot.
                arrayList.add(5, cursor.getString(6));//category id
            }
            // Both cursors are closed only inside this block, after whichever branch ran.
            cursor.close();
            cur.close();
        }
        db.close();
        return arrayList;
    }

    public boolean deleteDataFromApp() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.close();
        return true;
    }

    /**
     * Empties six tables for a change of user and leaves faq_table untouched. The deletes are not
     * wrapped in a transaction, so each one takes effect on its own; if a later delete throws
     * SQLiteException, the earlier tables stay empty and the method returns false.
     */
    public boolean deleteRemainingDataIfUserChange() {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.delete(TABLE_QUESTIONS,
                    null, null);

            db.delete(TABLE_LOGIN_RESPONSE,
                    null, null);

            db.delete(TABLE_REGISTRATION_RESPONSE,
                    null, null);

            db.delete(TABLE_GET_SCORE_CRITERIA,
                    null, null);

            db.delete(TABLE_STAGE_CRITERIA,
                    null, null);

            db.delete(TABLE_STAGE_QUESTION_DISPLAY,
                    null, null);

            return true;
        } catch (SQLiteException ex) {
            return false;
        } finally {
            db.close();
        }
    }

    /**
     * Clears questions, score criteria, stage criteria and stage display rows but keeps both user
     * tables and the FAQ, so the player's profile survives while level data is reloaded.
     */
    public boolean deleteLevelData() {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            db.delete(TABLE_QUESTIONS, null, null);
            db.delete(TABLE_GET_SCORE_CRITERIA, null, null);
            db.delete(TABLE_STAGE_CRITERIA, null, null);
            db.delete(TABLE_STAGE_QUESTION_DISPLAY, null, null);

            return true;
        } catch (SQLiteException ex) {
            return false;
        } finally {
            db.close();
        }
    }

    /**
     * Adds one FAQ entry under its server id; because id is the primary key, a repeated id makes
     * insert return -1 and the entry already stored stays.
     */
    public void insertFAQ(FAQData faqData) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FAQ_ID, faqData.getId()); // id
        values.put(KEY_FAQ_QUESTION, faqData.getFaqQuestion()); // faq question
        values.put(KEY_FAQ_ANSWER, faqData.getFaqAnswer()); // faq answer

        // Inserting Row
        db.insert(TABLE_FAQ_RESPONSE, null, values);
        db.close(); // Closing database connection
    }

    /**
     * Returns the stored, already converted answer text of the question picked by level, stage and
     * row number.
     */
    public String getAnswerOfThisQuestion(int lvl, int stg, int qno) {
        String countQuery = "select "+ KEY_ANSWER +" from " + TABLE_QUESTIONS + " WHERE " + KEY_STAGE + " = " + stg + " AND " + KEY_LEVEL + " = " + lvl + " AND " +KEY_ROW_NUMBER+ " = " + qno;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        String answer;
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();
            // Reading a column of an empty result throws; with a match, the column index is looked
            // up by name rather than assumed to be 0.
            answer = cursor.getString(cursor.getColumnIndex(KEY_ANSWER));
            cursor.close();
        }else
        {
            answer = "";
        }
        db.close();
        return answer;
    }

    // Highest level available in the stored questions
    public int getMaxUserLevelValue(){
        // MAX runs over every question row, so the result is the highest level present in the
        // local questions table, not the player's level.
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteStatement stmt = db.compileStatement("SELECT MAX("+KEY_LEVEL+") FROM "+TABLE_QUESTIONS);
        // simpleQueryForLong returns the single value of the one-row MAX result; the cast to int
        // narrows it.
        int maxvalue = (int) stmt.simpleQueryForLong();
        db.close();
        return maxvalue;
    }

    /**
     * Highest stage stored for the given level; with compileStatement the level is concatenated
     * into the SQL text.
     */
    public int getMaxStageOfLevel(int level){
        SQLiteDatabase db = this.getReadableDatabase();
        SQLiteStatement stmt = db.compileStatement("SELECT MAX("+KEY_STAGE+") FROM "+TABLE_QUESTIONS+" WHERE "+KEY_LEVEL+"="+level);
        int maxvalue = (int) stmt.simpleQueryForLong();
        return maxvalue;
    }

    /**
     * Returns true when score_criteria holds at least one row whose stage id equals the stage
     * argument.
     */
    public boolean isScoreCriteriaPresent(int level,int stage){
        SQLiteDatabase db = this.getReadableDatabase();
        String Query = "Select * from " + TABLE_GET_SCORE_CRITERIA + " where " + KEY_SCORE_STAGE_ID + " = "+ String.valueOf(stage);
        Cursor cursor = db.rawQuery(Query, null);
        if(cursor.getCount() <=0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Returns true when stage_criteria holds at least one row whose stage id equals the stage
     * argument.
     */
    public boolean isStageCriteriaPresent(int level,int stage){
        SQLiteDatabase db = this.getReadableDatabase();
        String Query = "Select * from " + TABLE_STAGE_CRITERIA + " where " + KEY_STAGE_CRITERIA_STAGE_ID + " = "+ String.valueOf(stage);
        Cursor cursor = db.rawQuery(Query, null);
        if(cursor.getCount() <=0){
            cursor.close();
            return false;
        }
        cursor.close();
        return true;
    }

    /**
     * Stores one score band: id, stage, time bounds and score come from the criterion, season and
     * level from the surrounding response, so the band is found later by stage and level.
     */
    public boolean addScoreCriteria(GetAnswerScoreCriteriaResponse criteriaResponse,GetAnswerDataResponse response) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_SCORE_ID, criteriaResponse.getId());
        values.put(KEY_SCORE_STAGE_ID, criteriaResponse.getStageId());
        values.put(KEY_SCORE_SEASON_ID, response.getSeasonId());
        values.put(KEY_SCORE_LEVELID, response.getLevelId());
        values.put(KEY_SCORE_MINTIME, criteriaResponse.getMinResponseTime());
        values.put(KEY_SCORE_MAXTIME, criteriaResponse.getMaxResponseTime());
        values.put(KEY_SCORE_FINALSCORE, criteriaResponse.getScore());


        // Inserting Row
        try {
            db.insert(TABLE_GET_SCORE_CRITERIA, null, values);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.close();

        }
    }

    /**
     * Returns the player's level from whichever user table is in use, as the MAX of that table's
     * level column.
     */
    public int getLevelOfUser(){
        SQLiteDatabase db = this.getReadableDatabase();
        int level =0;

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);
        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                // MAX over the table's rows gives a single value; simpleQueryForLong returns it
                // and the cast narrows it to int.
                SQLiteStatement stmt = db.compileStatement("SELECT MAX(" + KEY_REGISTER_LEVEL_ID + ") FROM " + TABLE_REGISTRATION_RESPONSE);
                level = (int) stmt.simpleQueryForLong();
                db.close();
            }
            else{
                SQLiteStatement stmt = db.compileStatement("SELECT MAX("+KEY_LEVEL_ID+") FROM "+TABLE_LOGIN_RESPONSE);
                level = (int) stmt.simpleQueryForLong();
                db.close();
            }
        }
        return level;
    }

    /**
     * Returns the player's stage from whichever user table is in use, as the MAX of that table's
     * stage column.
     */
    public int getStageOfUser(){
        SQLiteDatabase db = this.getReadableDatabase();
        int stage =0;

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);
        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                SQLiteStatement stmt = db.compileStatement("SELECT MAX(" + KEY_REGISTER_STAGE_ID + ") FROM " + TABLE_REGISTRATION_RESPONSE);
                stage = (int) stmt.simpleQueryForLong();
                db.close();
            }
            else{
                SQLiteStatement stmt = db.compileStatement("SELECT MAX("+KEY_STAGE_ID+") FROM "+TABLE_LOGIN_RESPONSE);
                stage = (int) stmt.simpleQueryForLong();
                db.close();
            }
        }

        return stage;
    }

    /**
     * Scans every band for the stage and level in cursor order; a band with both bounds 0 awards
     * its score outright, any other awards it when userSeconds lies within the bounds inclusive. A
     * later match overwrites an earlier one, and no match leaves 0. Example: bands (0,5,10) then
     * (5,10,6) with userSeconds 5 match both, so 6 is returned.
     */
    public int getScoreOfQuestion(int level,int stage,double userSeconds){
        int sendScore = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        //getting score of question.......
        String getScoreQuery = "select " + KEY_SCORE_MINTIME +","+ KEY_SCORE_MAXTIME +","+ KEY_SCORE_FINALSCORE +" from " + TABLE_GET_SCORE_CRITERIA + " WHERE " + KEY_SCORE_STAGE_ID + " = " + stage + " AND " + KEY_SCORE_LEVELID + " = " + level;
        Cursor cursor = db.rawQuery(getScoreQuery, null);
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();

            while (cursor.isAfterLast() == false) {
                double minTime = cursor.getDouble(0);
                double maxTime = cursor.getDouble(1);

                // Bounds of exactly 0.0 and 0.0 mark a flat score that applies whatever the
                // response time is.
                if (cursor.getDouble(0) == 0.0 && cursor.getDouble(1) == 0.0 ){
                    sendScore = cursor.getInt(2);
                }else{
                    // Both ends are inclusive, so a time equal to a shared boundary satisfies both
                    // neighbouring bands and the later band's score wins.
                    if (cursor.getDouble(0) <= userSeconds && cursor.getDouble(1) >= userSeconds) {
                        sendScore = cursor.getInt(2);
                    }
                }
                cursor.moveToNext();
            }
            cursor.close();
        }
        db.close();
        //score of question
        return sendScore;
    }

    /**
     * Stores the minimum score to clear a stage: id, stage and score from the criterion, season
     * and level from the common data.
     */
    public boolean addStageCriteria(GetStageCriteriaDataResponse criteriaDataResponse,GetStageClearCommanData getCommonData){
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_STAGE_CRITERIA_ID, criteriaDataResponse.getId());
        values.put(KEY_STAGE_CRITERIA_STAGE_ID, criteriaDataResponse.getStageId());
        values.put(KEY_STAGE_CRITERIA_SEASON_ID, getCommonData.getSeasonId());
        values.put(KEY_STAGE_CRITERIA_LEVELID, getCommonData.getLevelId());
        values.put(KEY_STAGE_CRITERIA_MINSCORE, criteriaDataResponse.getMinScore());

        // Inserting Row
        try {
            db.insert(TABLE_STAGE_CRITERIA, null, values);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            db.close();

        }
    }

    /**
     * Returns the minimum score of the first stage criteria row for the level and stage; reading
     * an empty result throws, so a row must exist.
     */
    public int getStageCriteriaForThisStage(int level,int stage){
        int stageClearScore = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        //getting minimum score to clear the stage
        String getClearScoreQuery = "select " + KEY_STAGE_CRITERIA_MINSCORE +" from " + TABLE_STAGE_CRITERIA + " WHERE " + KEY_STAGE_CRITERIA_STAGE_ID + " = " + stage + " AND " + KEY_STAGE_CRITERIA_LEVELID + " = " + level;
        Cursor cursor = db.rawQuery(getClearScoreQuery, null);
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToFirst();
            stageClearScore = cursor.getInt(0);
            cursor.close();
        }
        db.close();

        return stageClearScore;
    }

    //update user stage number.................
    public void updatePlayerStage(int stageNumber,int score) {

        // New values to be updated
        SQLiteDatabase db = this.getWritableDatabase();

        // The branch below fills this ContentValues with the stage and score for the user table
        // that is in use.
        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            // No login row means the player exists only in the registration table, so that table
            // is updated instead.
            if (cur.getInt(0) == 0) {
                cv.put(KEY_REGISTER_STAGE_ID, String.valueOf(stageNumber));
                // KEY_USER_SCORE is the string "user_score", the same column name as
                // KEY_REGISTER_USER_SCORE, so this writes the registration score column.
                cv.put(KEY_USER_SCORE, String.valueOf(score));

                // A null where clause updates every row of the table; the stage and score are
                // stored as text.
                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                db.close();
            }
            else{

                cv.put(KEY_STAGE_ID, String.valueOf(stageNumber));
                cv.put(KEY_USER_SCORE, String.valueOf(score));

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                db.close();
            }
        }
    }

    /**
     * Sets only the stage of the user table in use, leaving the score unchanged, unlike
     * updatePlayerStage.
     */
    public void syncStage(int stageNumber) {

        // New values to be updated
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cv.put(KEY_REGISTER_STAGE_ID, String.valueOf(stageNumber));

                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                db.close();
            }
            else{

                cv.put(KEY_STAGE_ID, String.valueOf(stageNumber));

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                db.close();
            }
        }
    }

    /**
     * Moves the player to nextlevel, sets the stage back to 1 and stores the new score, in every
     * row of the user table in use.
     */
    public void updatePlayerLevel(int nextlevel,int score) {

        // New values to be updated
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                // The stage is reset to 1 so the new level starts from its first stage.
                cv.put(KEY_REGISTER_STAGE_ID, String.valueOf(1));
                cv.put(KEY_USER_SCORE, String.valueOf(score));
                cv.put(KEY_REGISTER_LEVEL_ID, String.valueOf(nextlevel));

                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                db.close();
            }
            else {

                cv.put(KEY_STAGE_ID, String.valueOf(1));
                cv.put(KEY_USER_SCORE, String.valueOf(score));
                cv.put(KEY_LEVEL_ID, String.valueOf(nextlevel));

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                db.close();
            }
        }
    }

    /**
     * Writes level and score without touching the stage, unlike updatePlayerLevel, which also
     * resets the stage to 1.
     */
    public void syncLevelOfUser(int nextlevel,int score) {

        // New values to be updated
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cv.put(KEY_USER_SCORE, String.valueOf(score));
                cv.put(KEY_REGISTER_LEVEL_ID, String.valueOf(nextlevel));

                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                db.close();
            }
            else {

                cv.put(KEY_USER_SCORE, String.valueOf(score));
                cv.put(KEY_LEVEL_ID, String.valueOf(nextlevel));

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                db.close();
            }
        }
    }

    /**
     * The value passed as nextlevel is written to the stage column of the user table in use; the
     * level stays as it is.
     */
    public void syncStageOfUser(int nextlevel) {

        // New values to be updated
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cv.put(KEY_REGISTER_STAGE_ID, String.valueOf(nextlevel));

                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                db.close();
            }
            else {

                cv.put(KEY_STAGE_ID, String.valueOf(nextlevel));

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                db.close();
            }
        }
    }

    /**
     * Joins first name, last name, score, profile picture and state name with "###", for example
     * "A###B###120###C###D"; a null field becomes the text "null" in the joined string.
     */
    public String getUserInfo(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String userInfo = "";

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_FIRST_NAME, KEY_REGISTER_LAST_NAME, KEY_REGISTER_USER_SCORE,KEY_REGISTER_PROFILE_PIC,KEY_REGISTER_STATE_NAME},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                // Five fields, four separators; a caller splitting on "###" gets the fields back
                // in this order.
                userInfo = cursor.getString(0) + "###" + cursor.getString(1) + "###" + cursor.getString(2) + "###" + cursor.getString(3) + "###" + cursor.getString(4);
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_FIRST_NAME, KEY_LAST_NAME, KEY_USER_SCORE,KEY_PROFILE_IMAGE,KEY_STATE_NAME},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                userInfo = cursor.getString(0) + "###" + cursor.getString(1) + "###" + cursor.getString(2) + "###" + cursor.getString(3) + "###" + cursor.getString(4);
                db.close();
            }
        }
        return userInfo;
    }

    /**
     * Returns the token of the first row of the user table in use; an empty registration table
     * with no login row makes the read throw.
     */
    public String getToken(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String savedtoken = "";

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_TOKEN},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                savedtoken = cursor.getString(0);
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_TOKEN},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                savedtoken = cursor.getString(0);
                db.close();
            }
        }
        return savedtoken;
    }

    /**
     * Same table choice as getToken but returns the id; every exception is swallowed, so a missing
     * row yields "".
     */
    public String getUserId(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String savedtoken = "";
        try {
            Cursor cur = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_LOGIN_RESPONSE, null);

            if (cur != null) {
                cur.moveToFirst();
                if (cur.getInt(0) == 0) {
                    cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_ID},
                            null, null, null, null, null, null);

                    if (cursor != null)
                        cursor.moveToFirst();
                    savedtoken = cursor.getString(0);
                    db.close();
                } else {
                    cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_LOGIN_ID},
                            null, null, null, null, null, null);

                    if (cursor != null)
                        cursor.moveToFirst();
                    savedtoken = cursor.getString(0);
                    db.close();
                }
            }
        }catch (Exception e){}
        return savedtoken;
    }

    /**
     * Returns the level of the first row of the user table in use as a string, not parsed to an
     * int.
     */
    public String getUserLevel(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String savedLevel = "";

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_LEVEL_ID},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                savedLevel = cursor.getString(0);
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_LEVEL_ID},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                savedLevel = cursor.getString(0);
                db.close();
            }
        }
        return savedLevel;
    }

    /**
     * The login table has no state or state-of-origin columns, so those are written only in the
     * registration branch; the login table keeps the state's name. The update applies to every row
     * of the chosen table.
     */
    public boolean updateUserInfo(RegistrationResponse response){
        SQLiteDatabase db = this.getWritableDatabase();

        // Set to true whenever a branch runs the update, whether or not any row changed.
        boolean isUpdated = false;

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                // Registration branch writes profile fields, state and state of origin, score,
                // category, level, stage and season in one update.
                cv.put(KEY_REGISTER_FIRST_NAME,response.getData().getFirstName());
                cv.put(KEY_REGISTER_LAST_NAME,response.getData().getLastName());
                cv.put(KEY_REGISTER_EMAIL_ID,response.getData().getEmail());
                cv.put(KEY_REGISTER_STATE,response.getData().getState());
                cv.put(KEY_REGISTER_STATE_OF_ORIGION,response.getData().getStateOfOrigin());
                cv.put(KEY_REGISTER_USER_SCORE,response.getData().getScore());
                cv.put(KEY_REGISTER_CATEGORY_ID,response.getData().getCategoryId());
                cv.put(KEY_REGISTER_LEVEL_ID,response.getData().getLevelId());
                cv.put(KEY_REGISTER_STAGE_ID,response.getData().getStageId());
                cv.put(KEY_REGISTER_SEASON_ID,response.getData().getSeasonId());

                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                isUpdated = true;
                db.close();
            }
            else{
                // Login branch writes the same data except state and state of origin, adding the
                // state's name instead.
                cv.put(KEY_FIRST_NAME,response.getData().getFirstName());
                cv.put(KEY_LAST_NAME,response.getData().getLastName());
                cv.put(KEY_EMAIL_ID,response.getData().getEmail());
                cv.put(KEY_USER_SCORE,response.getData().getScore());
                cv.put(KEY_SEASON_ID,response.getData().getSeasonId());
                cv.put(KEY_LEVEL_ID,response.getData().getLevelId());
                cv.put(KEY_STAGE_ID,response.getData().getStageId());
                cv.put(KEY_CATEGORY_ID_LOGIN,response.getData().getCategoryId());
                cv.put(KEY_STATE_NAME,response.getData().getStateName());

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                isUpdated = true;
                db.close();
            }
        }
        return isUpdated;
    }

    /**
     * Returns username and token of the user in use joined by "###", for example "user###token".
     */
    public String getUserForgrtPassInfo(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String forgrtPassInfo = "";

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_USER_NAME, KEY_REGISTER_TOKEN},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                forgrtPassInfo = cursor.getString(0) + "###" + cursor.getString(1);
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_USER_NAME, KEY_TOKEN},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                forgrtPassInfo = cursor.getString(0) + "###" + cursor.getString(1);
                db.close();
            }
        }
        return forgrtPassInfo;
    }

    /**
     * Returns the stored mode of the user in use: the registration mode column, or user_type for
     * logged-in users.
     */
    public String getUserMode(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String mode = "";

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_MODE},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                mode = cursor.getString(0);
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_USER_TYPE},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                mode = cursor.getString(0);
                db.close();
            }
        }

        // A null column value becomes an empty string, so callers can compare the result without a
        // null check.
        if(mode == null){
            mode = "";
        }

        return mode;
    }

    /**
     * Returns the saved score of the display row for level and stage, or 0 when the display table
     * has no rows at all.
     */
    public int getStageSavedScore(int level,int stage){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String[] settingsProjection = null;
        String whereClause = null;
        String[] whereArgs = null;
        int stagescore = 0;

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

        if (cur != null) {
            cur.moveToFirst();
            // An empty table returns 0 straight away, before any lookup by level and stage.
            if (cur.getInt(0) == 0) {

                return stagescore;
            }
            else{

                final String FROM_COLUMN = KEY_Score_Stage;
                settingsProjection= new String[] { FROM_COLUMN};
                whereClause = KEY_STAGE_QUESTION_DISPLAY_LEVELID + "=? AND " + KEY_ScoreStageId + "=?";
                whereArgs = new String[] { String.valueOf(level), String.valueOf(stage) };
                cursor = db.query(TABLE_STAGE_QUESTION_DISPLAY,settingsProjection,whereClause,whereArgs,null,null,null,null);

                if (cursor != null)
                    cursor.moveToFirst();

                // When the table has rows but none matches level and stage, the cursor is empty
                // and getInt throws; a caller needs the stage's row to exist first.
                stagescore = cursor.getInt(0);
            }
        }
        db.close();
        return stagescore;
    }

    /**
     * Returns the StageQuestionDisplayCount of the display row for level and stage, or 0 when the
     * table is empty; the same no-match case as getStageSavedScore throws.
     */
    public int getMaxDisplayAbleQuestion(int level,int stage){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String[] settingsProjection = null;
        String whereClause = null;
        String[] whereArgs = null;
        int maxDisplayQuestionCount = 0;

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {

                return maxDisplayQuestionCount;
            }
            else{

                final String FROM_COLUMN = KEY_Stage_Question_Display_Count;
                settingsProjection= new String[] { FROM_COLUMN};
                whereClause = KEY_STAGE_QUESTION_DISPLAY_LEVELID + "=? AND " + KEY_ScoreStageId + "=?";
                whereArgs = new String[] { String.valueOf(level), String.valueOf(stage) };
                cursor = db.query(TABLE_STAGE_QUESTION_DISPLAY,settingsProjection,whereClause,whereArgs,null,null,null,null);

                if (cursor != null)
                    cursor.moveToFirst();

                maxDisplayQuestionCount = cursor.getInt(0);
            }
        }
        db.close();
        return maxDisplayQuestionCount;
    }

    /**
     * Overwrites the saved score of the display row for level and stage. Returns false only when
     * the table is empty; true means the update ran, not that a row matched.
     */
    public boolean updateStageSavedScore(int level,int stage,int score){
        SQLiteDatabase db = this.getWritableDatabase();

        String[] settingsProjection = null;
        String whereClause = null;
        String[] whereArgs = null;

        boolean isStageSavedScoreUpdated = false;

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                isStageSavedScoreUpdated = false;
            }
            else{
                final String FROM_COLUMN = KEY_Score_Stage;
                settingsProjection= new String[] { FROM_COLUMN};
                whereClause = KEY_STAGE_QUESTION_DISPLAY_LEVELID + "=? AND " + KEY_ScoreStageId + "=?";
                whereArgs = new String[] { String.valueOf(level), String.valueOf(stage) };

                cv.put(KEY_Score_Stage,score);
                // Selection arguments are bound, so level and stage are compared as the text of
                // the numbers against the INT columns.
                db.update(TABLE_STAGE_QUESTION_DISPLAY,cv,whereClause,whereArgs);
                isStageSavedScoreUpdated = true;
            }
        }

        db.close();
        return isStageSavedScoreUpdated;
    }

    /**
     * Returns the stored score of the user in use as an int, read from the first row of that
     * table.
     */
    public int getScoreToDisplay(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        int displayScore = 0;

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_USER_SCORE},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                displayScore = cursor.getInt(0);
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_USER_SCORE},
                        null, null, null, null, null, null);

                if (cursor != null)
                    cursor.moveToFirst();
                displayScore = cursor.getInt(0);
                db.close();
            }
        }
        return displayScore;
    }

    /**
     * Writes the given score to every row of the user table in use and returns true when a branch
     * ran.
     */
    public boolean updatDisplayScore(int scoreToUpdate){
        SQLiteDatabase db = this.getWritableDatabase();

        boolean isDisplayScoreUpdated = false;

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {

                cv.put(KEY_REGISTER_USER_SCORE,scoreToUpdate);

                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                isDisplayScoreUpdated = true;
                db.close();
            }
            else{
                cv.put(KEY_USER_SCORE,scoreToUpdate);

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                isDisplayScoreUpdated = true;
                db.close();
            }
        }
        return isDisplayScoreUpdated;
    }

    /**
     * Returns true when at least one question row is stored for the level; only the level is used
     * in the count.
     */
    public boolean isDataForThisLevel(int level,int catId){
        SQLiteDatabase db = this.getReadableDatabase();
        boolean isDataAvailable = false;

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_QUESTIONS+" WHERE "+KEY_LEVEL+"="+level, null);
        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                isDataAvailable = false;
                db.close();
            }
            else{
                isDataAvailable = true;
                db.close();
            }
        }
        return isDataAvailable;
    }

    /**
     * Stores the given string as the average response time of the display row for level and stage;
     * false only when the display table is empty.
     */
    public boolean updateAverageResponseTimeOfStage(int level,int stage,String averageResponseTime){
        SQLiteDatabase db = this.getWritableDatabase();
        boolean isInserted = false;

        String[] settingsProjection = null;
        String whereClause = null;
        String[] whereArgs = null;

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                isInserted = false;
                db.close();
            }
            else{
                final String FROM_COLUMN = KEY_STAGE_RESPONSE_TIME;
                settingsProjection= new String[] { FROM_COLUMN};
                whereClause = KEY_STAGE_QUESTION_DISPLAY_LEVELID + "=? AND " + KEY_ScoreStageId + "=?";
                whereArgs = new String[] { String.valueOf(level), String.valueOf(stage) };

                cv.put(KEY_STAGE_RESPONSE_TIME,averageResponseTime);

                db.update(TABLE_STAGE_QUESTION_DISPLAY, cv, whereClause, whereArgs);
                isInserted = true;
                db.close();
            }
        }
        return isInserted;
    }

    /**
     * Returns "levelDetailId####score####responseTime" for the first display row of the stage, for
     * example "12####40####3.5", or "" when the table is empty.
     */
    public String getSyncData(int level,int stage){
        SQLiteDatabase db = this.getWritableDatabase();
        String data = "";

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

        if (cur != null) {
            cur.moveToFirst();
            cur.getInt(0);
            if (cur.getInt(0) == 0) {
                data = "";
                db.close();
            }
            else{
                final String[] settingsProjection= new String[] { KEY_STAGE_QUESTION_DISPLAY_LEVEL_DETAIL_ID,KEY_Score_Stage,KEY_STAGE_RESPONSE_TIME};
                // The row is found by stage id alone, so the level argument does not narrow the
                // match.
                final String whereClause = KEY_ScoreStageId + "=?";
                final String[] whereArgs = new String[] { String.valueOf(stage) };
                Cursor cursor = db.query(TABLE_STAGE_QUESTION_DISPLAY,settingsProjection,whereClause,whereArgs,null,null,null,null);

                if (cursor != null)
                    cursor.moveToFirst();

                try {
                    // With no row for the stage, reading the cursor throws; the catch swallows it
                    // and the method returns "".
                    data = String.valueOf(cursor.getInt(0)) + "####" + String.valueOf(cursor.getInt(1)) + "####" + cursor.getString(2);
                }catch (Exception e) {

                }
                db.close();
            }
        }
        return data;
    }

    /**
     * Returns the number of rows in the stage display table; 0 when it is empty.
     */
    public int countStageData(){
        SQLiteDatabase db = this.getWritableDatabase();
        int stageData = 0;

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

        if (cur != null) {
            cur.moveToFirst();
            cur.getInt(0);
            if (cur.getInt(0) == 0) {

                db.close();
            }
            else{
                stageData = cur.getInt(0);
            }
        }
        return stageData;
    }

    /**
     * Returns the LevelId of the first display row; an empty table makes getInt throw, and the
     * catch turns that into 0.
     */
    public int getAvailableDataToUpdate(){
        int levelId;

        try{
            SQLiteDatabase db = this.getWritableDatabase();
            levelId = 0;

            Cursor cur = db.rawQuery("SELECT " +KEY_STAGE_QUESTION_DISPLAY_LEVELID+ " FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

            if (cur != null) {
                cur.moveToFirst();
                levelId = cur.getInt(0);
                if (levelId == 0) {
                    db.close();
                }
            }
        }catch(Exception ex){
            ex.printStackTrace();
            levelId = 0;
        }

        return levelId;
    }

    /**
     * Returns the ScoreStage of the first display row, or 0 when the table is empty, despite the
     * boolean-sounding name.
     */
    public int isScoreAvailable() {
        SQLiteDatabase db = this.getWritableDatabase();
        int stageData = 0;

        Cursor cur = db.rawQuery("SELECT " +KEY_Score_Stage+ " FROM "+TABLE_STAGE_QUESTION_DISPLAY, null);

        if (cur != null) {
            // moveToFirst returns false on an empty result, which keeps getInt from being called
            // and leaves the 0 in place.
            if (cur.moveToFirst())//here am trying to move cursor at start
                stageData = cur.getInt(0);
            if (stageData == 0) {
                db.close();
            }
        }
        return stageData;
    }

    /**
     * Returns username and email of the user in use joined by "###", for example "user###mail".
     */
    public String getFeedbackData(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String feedbackInfo = "";

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_USER_NAME, KEY_REGISTER_EMAIL_ID},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                feedbackInfo = cursor.getString(0) + "###" + cursor.getString(1);
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_USER_NAME, KEY_EMAIL_ID},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                feedbackInfo = cursor.getString(0) + "###" + cursor.getString(1);
                db.close();
            }
        }
        return feedbackInfo;
    }

    /**
     * Writes the given image string to the profile picture column of every row of the user table
     * in use; true when a branch ran.
     */
    public boolean updatDisplayImage(String imageData){
        SQLiteDatabase db = this.getWritableDatabase();

        boolean isDisplayScoreUpdated = false;

        ContentValues cv = new ContentValues();

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {

                cv.put(KEY_REGISTER_PROFILE_PIC,imageData);

                db.update(TABLE_REGISTRATION_RESPONSE, cv, null, null);
                isDisplayScoreUpdated = true;
                db.close();
            }
            else{
                cv.put(KEY_PROFILE_IMAGE,imageData);

                db.update(TABLE_LOGIN_RESPONSE, cv, null, null);
                isDisplayScoreUpdated = true;
                db.close();
            }
        }
        return isDisplayScoreUpdated;
    }

    /**
     * Only a logged-in user can be reported as completed: the registration branch always returns
     * false, and the login branch returns true unless the stored is_completed text is exactly
     * "false".
     */
    public boolean getIsCompletedAllLevel(){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        boolean iscompleted = false;

        Cursor cur = db.rawQuery("SELECT COUNT(*) FROM "+TABLE_LOGIN_RESPONSE, null);

        if (cur != null) {
            cur.moveToFirst();
            if (cur.getInt(0) == 0) {
                cursor = db.query(TABLE_REGISTRATION_RESPONSE, new String[]{KEY_REGISTER_TOKEN},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();
                // The token is queried but not read, so this branch leaves the result false.
                db.close();
            }
            else{
                cursor = db.query(TABLE_LOGIN_RESPONSE, new String[]{KEY_ISCOMPLETED},
                        null, null, null, null, null, null);
                if (cursor != null)
                    cursor.moveToFirst();

                // The check is a case-sensitive string match, so "False" or "true" both give true.
                if(cursor.getString(0).equals("false")){
                    iscompleted = false;
                }else{
                    iscompleted = true;
                }

                db.close();
            }
        }
        return iscompleted;
    }
}
