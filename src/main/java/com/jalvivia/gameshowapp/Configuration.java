/*
 * Central table of server addresses: one base address plus request paths, each a string beginning
 * with /api. Paths under /api/common/ cover sign-in, registration, lookup lists and static pages,
 * while paths under /api/secure/ cover game, player and admin actions. All fields are public
 * static and, except inside Config, not final, so any code can read or reassign them at runtime.
 */
package com.jalvivia.gameshowapp;

public class Configuration {

    // BASE URL
    public static String BASE_URL = "https://api.quizshow.example";

    /**
     * Interface members are implicitly public static final, so these three are compile-time
     * constants, unlike the outer fields.
     */
    public interface Config {
        public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
        public static final String APP_SERVER_URL = "";
        public static final String MESSAGE_KEY = "message";
    }
    // AUTHENTICATION URL's
    public static String AUTH_URL =  "/api/authentication/authenticateuser";
    public static String REG_URL = "/api/register/registerplayer";
    public static String STATES_URL = "/api/common/getstate";
    public static String ForgotPassword = "/api/authentication/resetpassword";

    // DETAILS URL's
    public static String CATEGORY_URL = "/api/common/getcategory";
    public static String FAQ_URL = "/api/common/getfaq";

    public static String QUESTIONS_URL = "/api/secure/game/getquestionsetbylevelorstage";
    public static String  CHANGE_PASSWORD_URL = "/api/secure/user/changepassword";
    public static String  GET_PLAYER_DETAILS_URL = "/api/secure/player/getplayerdetails";
    public static String MODIFY_PLAYER_URL = "/api/secure/player/modifyplayer";
    public static String GET_QUESTION_SCORE_CRITERIA = "/api/secure/game/getscorecriteria";
    public static String GET_ACTIVE_SEASON = "/api/common/getactiveseason";
    public static String GET_STAGE_CRITERIA = "/api/secure/game/getstageclearancecriteria";
    public static String TOP_TEN_PERFORER_URL = "/api/secure/game/gettopperformers";

    public static String MODIFY_GAME_RSULT_URL = "/api/secure/game/modifygameresult";

    /**
     * ABOUT US PRIVACY POLICY URL's
     */
    public static String ABOUT_US_URL = "/api/common/getaboutus";
    public static String PRIVACY_POLICY_URL = "/api/common/getprivacypolicy";

    /**
     * FEEDBACK URLs
     */
    public static String FEEDBACK_URL = "/api/secure/game/modifyfeedback";

    /**
     * Image upload path, kept in the secure player group with the player detail and modify paths.
     */
    public static String UPLOAD_IMAGE_URL = "/api/secure/player/uploadimage";


    public static String NOTIFICATION_STATUS = "/api/secure/admin/modifynotificationstatus";
}
