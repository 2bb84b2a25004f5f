/*
 * Runs one quiz stage for the level and stage passed in the intent. Questions come from the local
 * database in shuffled order, and each one shows its four answers shuffled. A tap is scored by
 * matching the chosen text against the stored answer, with points taken from the database as a
 * function of response time; stage 3 also runs a countdown that ends the stage. After the last
 * allowed question or the timeout, showUserScore checks the score against the stage minimum and
 * the saved best, updates progress and totals, shows a result dialog, and on a pass syncs to the
 * server. An unlocked level then triggers a chained refetch of questions and criteria.
 */
package com.jalvivia.gameshowapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.jalvivia.gameshowapp.authentication.AuthActivity;
import com.jalvivia.gameshowapp.authentication.models.settings.AuthPrefrence;
import com.jalvivia.gameshowapp.common.BaseActivity;
import com.jalvivia.gameshowapp.database.DatabaseHelper;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultDataOfList;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultListReuest;
import com.jalvivia.gameshowapp.modify_game_result.ModifyGameResultResponse;
import com.jalvivia.gameshowapp.modify_game_result.ModifyResponseData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionInnerData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionListData;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionRequest;
import com.jalvivia.gameshowapp.quiz.model.GetQuestionResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerCriteriaResponse;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerScoreCriteriaRequest;
import com.jalvivia.gameshowapp.quiz.model.criteria.GetAnswerScoreCriteriaResponse;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaDataResponse;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaRequest;
import com.jalvivia.gameshowapp.quiz.model.stage_criteria.GetStageCriteriaResponse;
import com.jalvivia.gameshowapp.utils.AppUtil;
import com.jalvivia.gameshowapp.utils.UtilsNetwork;
import com.jalvivia.gameshowapp.volleyclasses.RequestCallBack;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.github.lzyzsd.circleprogress.DonutProgress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for playing one stage; handles its own answer and next-button clicks. Background music
 * lives in mp and follows the lifecycle methods, and sound effects use mp1.
 */
public class QuizActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Four answer buttons. Their index 0 to 3 lines up with buttonId, greenAnswerImages,
     * redAnswerImages and the positions in answerArray.
     */
    private Button radioOptionOne,radioOptionTwo,radioOptionThree,radioOptionFour;
    private TextView txtQuestion,scoreText,actualScore;
    private RadioGroup answerOptions;
    /**
     * Starts at 1 and goes up after every question that loads, so questionNumber-1 is the count of
     * questions shown so far. The next button compares it with maxDisplayQuestionCount.
     */
    private int questionNumber = 1;
    private int questionCount = 0;
    /**
     * randomQuestionIndex is the next unread slot in randomGeneratedNumbers. After a load it
     * points one past the question on screen, which is why onClick reads randomQuestionIndex-1.
     */
    private int level, stage,randomQuestionIndex=0,maxDisplayQuestionCount=0;
    /**
     * Sum of points earned in this run only. The actualScore label adds the same points on top of
     * a base computed in onCreate.
     */
    private int score = 0;
    Toolbar toolbar;
    TextView mTitle;
    DonutProgress arcProgress1;
    private Timer timer;
    private Button btnnext;
    /**
     * Seconds left for stage 3. The timer lowers it once per tick, and the progress ring shows it
     * until it goes below zero.
     */
    int _count=60;
    /**
     * Start is stamped when a question is shown and End holds the last answer's delay. Total adds
     * up those delays over answered questions, and Final is Total divided by
     * maxDisplayQuestionCount. Skipped questions add nothing.
     */
    long responseMilliSecondsTimeStart=0,responseMilliSecondsTimeEnd=0,responseMilliSecondsTimeTotal=0,responseMilliSecondsTimeFinal=0;
    boolean isClearedAllStage=false;
    /**
     * Set by the countdown on timeout so that showDilog hides the ring and next button and waits
     * two seconds before showing the dialog. showDilog clears it again.
     */
    private boolean timerStop = false;
    /**
     * The current question's four answer texts in the order they appear on screen. Index i is the
     * text on button i.
     */
    public String[] answerArray;
    private ScrollView fragment_loginscroll;
    public static int[] greenAnswerImages;
    public static int[] redAnswerImages;
    public int[] buttonId;
    private LayoutInflater mInflater;
    LinearLayout ll;
    ImageView logoImage;
    ImageView qusnImage;
    Vibrator v;
    MediaPlayer mp;
    /**
     * Raw sound resources indexed by the stored music preference; onResume reads
     * AuthPrefrence.getGameMusicName as the index.
     */
    private int[] musicIndex;
    /**
     * Shuffled question numbers 1..questionCount. Each load consumes the entry at
     * randomQuestionIndex.
     */
    public int[] randomGeneratedNumbers;
    /**
     * start is the nanoTime stamp of the current question, and answerPressed turns the difference
     * into elapsedTime for scoring.
     */
    long start,elapsedTime;
    Handler handler;

    MediaPlayer mp1;
    Typeface tf;
    List<GetQuestionListData> qusnlist= new ArrayList<>();
    List<GetAnswerScoreCriteriaResponse> criteriaList=new ArrayList<>();
    List<GetStageCriteriaDataResponse> stagecriteria=new ArrayList<>();
    List<GetQuestionInnerData> qusnlistInnerData= new ArrayList<>();
    public int[] randomAnswerIndexArray;
    AppUtil appUtil;
    /**
     * Set in showUserScore when stage 3 is passed and the stored player level is below level+1.
     * The server sync callback reads it to decide whether to delete level data and refetch.
     */
    boolean isNewLevelUnlocked = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads Level and Stage extras (default 1), builds the question order, starts the
        // countdown for stage 3, applies fonts and title, and sets the starting score label. It
        // ends by loading the first question.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        toolbar = (Toolbar) findViewById(R.id.toolbarQuiz);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);

        appUtil = new AppUtil(this);

        mInflater = getLayoutInflater();
        level = getIntent().getIntExtra("Level", 1);
        stage = getIntent().getIntExtra("Stage", 1);

        // Must run after the toolbar is assigned, since btnnext is looked up inside the toolbar.
        initializeUIElements();
        arcProgress1.setProgress(0);

        //Database actions
        DatabaseHelper db = new DatabaseHelper(this);
        // Upper limit of questions shown in one run. The FINISH label, the next-button check and
        // the average response time all use it.
        maxDisplayQuestionCount=db.getMaxDisplayAbleQuestion(level,stage);
        questionCount=getQuestionCount(level, stage);
        // This array holds the question numbers 1..questionCount in random order, and each load
        // takes the next one. With zero questions the array is empty, so the first load throws
        // inside getQuestionFromDatabase and is caught there.
        randomGeneratedNumbers=new int[questionCount];
        randomAnswerIndexArray=new int[4];
        //random number generation logic in case of question count more than 0
        if(questionCount>0) {
            // Fills 1..questionCount before the shuffle. With questionCount 5 the array becomes
            // [1,2,3,4,5], and the shuffle may turn it into [3,1,5,2,4], so question 3 is shown
            // first.
            for (int i = 1; i <= questionCount; i++) {
                randomGeneratedNumbers[i - 1] = i;
            }
            for (int j = 0; j <= 3; j++) {
                //Filling temp arrays
                randomAnswerIndexArray[j] = j;
            }
            shuffleArray(randomGeneratedNumbers);
        }

         v = (Vibrator) this.getSystemService(this.VIBRATOR_SERVICE);
        //Start timer if stage id = 3
        if(stage==3) {
            // Only stage 3 shows the progress ring and runs the countdown. Other stages have no
            // time limit.
            arcProgress1.setVisibility(View.VISIBLE);
            arcProgress1.bringToFront();
            statCountDownTimer();
        }
        mTitle= (TextView)toolbar.findViewById(R.id.toolbar_title);
        tf= Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTitle.setTypeface(tf);
        btnnext.setTypeface(tf);
        // Stage 1 gives BEGINNER, stage 2 INTERMEDIATE, and any other value, not just 3, gives
        // ADVANCED.
        if(String.valueOf(stage).equals("1"))
            mTitle.setText("BEGINNER");
        else
        if(String.valueOf(stage).equals("2"))
            mTitle.setText("INTERMEDIATE");
        else
            mTitle.setText("ADVANCED");
        // tf is reassigned here, so the question and answer buttons get the second font while the
        // toolbar title and next button keep OpenSans.
        tf= Typeface.createFromAsset(getAssets(), "fonts/acid_bold.otf");
        txtQuestion.setTypeface(tf);
        radioOptionOne.setTypeface(tf);
        radioOptionTwo.setTypeface(tf);
        radioOptionThree.setTypeface(tf);
        radioOptionFour.setTypeface(tf);

        // Both image arrays are indexed by button position 0 to 3, so they must stay in the same
        // order as buttonId.
        greenAnswerImages= new int[] {R.drawable.ic_correcrt_optiona,R.drawable.ic_correct_optionb,
                R.drawable.ic_correct_optionc,R.drawable.ic_correcrt_optiond};
        redAnswerImages= new int[] {R.drawable.ic_incorrect_optiona,R.drawable.ic_incorrect_optionb,
                R.drawable.ic_incorrect_optionc,R.drawable.ic_incorrect_optiond};
        buttonId = new int[] {R.id.radioOption1,R.id.radioOption2,R.id.radioOption3,R.id.radioOption4};
        musicIndex= new int[] {R.raw.default_sound,R.raw.background,R.raw.background_three,
                R.raw.background_four,R.raw.background_five};

        // Back navigation closes the screen without calling setResult and without showing any
        // score.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.fade_in);

            }
        });
        int alreadySavedValue=0;
        int displayScOre=0;
        alreadySavedValue=db.getStageSavedScore(level,stage);
        displayScOre=db.getScoreToDisplay();
        int quizScoreUpdate=0;
        // Base for the score label is the total display score minus this stage's saved best. For
        // example, display 500 and saved 120 give 380, and each correct answer then adds its
        // points to it.
        quizScoreUpdate=displayScOre-alreadySavedValue;

        actualScore.setText(String.valueOf(quizScoreUpdate));
        // First load. It moves randomQuestionIndex to 1, so the first answer tap looks up
        // randomGeneratedNumbers[0].
        getQuestionFromDatabase(level, stage);
    }

    private void initializeUIElements(){

        txtQuestion = (TextView) findViewById(R.id.txtQuestion);
        // btNext lives in the toolbar layout, not the activity layout, so it is found through
        // toolbar.
        btnnext = (Button) toolbar.findViewById(R.id.btNext);

        radioOptionOne = (Button)findViewById(R.id.radioOption1);
        radioOptionTwo = (Button)findViewById(R.id.radioOption2);
        radioOptionThree = (Button)findViewById(R.id.radioOption3);
        radioOptionFour = (Button)findViewById(R.id.radioOption4);
        qusnImage=(ImageView)findViewById(R.id.qusnImage);
        arcProgress1=(DonutProgress)findViewById(R.id.donut_progress);
        fragment_loginscroll=(ScrollView)findViewById(R.id.fragment_loginscroll);
        //for scroll
        ll=(LinearLayout)findViewById(R.id.scrollParent);
        logoImage=(ImageView)findViewById(R.id.logoImage);
        scoreText=(TextView)findViewById(R.id.scoreText);
        actualScore=(TextView)findViewById(R.id.actualScore);

        radioOptionOne.setOnClickListener(this);
        radioOptionTwo.setOnClickListener(this);
        radioOptionThree.setOnClickListener(this);
        radioOptionFour.setOnClickListener(this);
        btnnext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Answer buttons pass the question number currently shown and their own index 0 to 3 to
        // answerPressed.
        switch (v.getId()){
            case R.id.radioOption1:
                answerPressed(level,stage,randomGeneratedNumbers[randomQuestionIndex-1],0);
                break;
            case R.id.radioOption2:
                answerPressed(level,stage,randomGeneratedNumbers[randomQuestionIndex-1],1);
                break;
            case R.id.radioOption3:
                answerPressed(level,stage,randomGeneratedNumbers[randomQuestionIndex-1],2);
                break;
            case R.id.radioOption4:
                answerPressed(level,stage,randomGeneratedNumbers[randomQuestionIndex-1],3);
                break;
            case R.id.btNext:
                // With a limit of 10, questionNumber becomes 11 after the tenth load, so the next
                // press shows the score instead of loading. Pressing next before answering moves
                // on with no points and no response time.
                if(maxDisplayQuestionCount==questionNumber-1) {
                    // Disabled so a second press cannot run showUserScore again.
                    btnnext.setEnabled(false);
                    //here we display the score
                    showUserScore();
                }
                else{
                    getQuestionFromDatabase(level, stage);

                }
                break;
        }
    }

    private int getQuestionCount(int number, int menuOptionSelected) {
        DatabaseHelper db = new DatabaseHelper(this);
        int questionCount = db.getQuestionsCount(number, menuOptionSelected);
        return questionCount;
    }
    private void getQuestionFromDatabase(int number, int menuOptionSelected){
        // Loads the question whose number is at randomQuestionIndex and fills the screen. Any
        // exception aborts the load, and if it happens before the counters move, questionNumber
        // and randomQuestionIndex stay as they were.
        try {
            DatabaseHelper db = new DatabaseHelper(this);
            // Row values are read by position: 4 is the question text, 5 to 8 are the answers, and
            // 10 is an optional image string.
            ArrayList questionArrayList = db.getQuestion(number, menuOptionSelected, randomGeneratedNumbers[randomQuestionIndex]);

            resetButtons();
            // Checked before the index is advanced. With a limit of 10, index 9 means the tenth
            // question, which is labelled FINISH.
            if(maxDisplayQuestionCount== randomQuestionIndex+1) {
                btnnext.setText("FINISH");
            }

            // Answers are copied in the order 6, 7, 8, 5 and then shuffled, so a button's position
            // never tells which answer is correct.
            answerArray=new String[4];
            answerArray[0]=questionArrayList.get(6).toString();
            answerArray[1]=questionArrayList.get(7).toString();
            answerArray[2]=questionArrayList.get(8).toString();
            answerArray[3]=questionArrayList.get(5).toString();

            if(questionArrayList.get(10)!=null && questionArrayList.get(10).toString().length()>0){
                logoImage.setVisibility(View.GONE);
                // Takes the text after the first comma of the image value, decodes it from Base64,
                // and builds a bitmap from the bytes. The logo is hidden while a question image is
                // shown.
                byte[] decodedString = Base64.decode(questionArrayList.get(10).toString().split(",")[1], Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                qusnImage.setImageBitmap(decodedByte);
                qusnImage.setVisibility(View.VISIBLE);
            }else{
                qusnImage.setVisibility(View.GONE);
                logoImage.setVisibility(View.VISIBLE);
            }

            //Randomize the order of the array elements
            Collections.shuffle(Arrays.asList(answerArray));
            // The shuffle above reorders answerArray itself, because Arrays.asList returns a list
            // backed by the array. Both clocks start here: nanoTime for the question score and
            // currentTimeMillis for the average response time.
            start= System.nanoTime();
            responseMilliSecondsTimeStart=System.currentTimeMillis();
            txtQuestion.setText(questionArrayList.get(4).toString());
            radioOptionOne.setText(answerArray[0]);
            radioOptionTwo.setText(answerArray[1]);
            radioOptionThree.setText(answerArray[2]);
            radioOptionFour.setText(answerArray[3]);

            // Both counters advance only after the whole screen has been filled.
            questionNumber++;
            randomQuestionIndex++;
        }catch (Exception e){

        }
    }
    /*
       This function is used to check whether the int array contains the given value
    */
    public boolean checkArrayContains(int[] parentArray,int valueNeedTofind){
        // Checks every element with no early exit and returns true if any equals the value. A null
        // array gives false.
        boolean flag=false;
        if(parentArray!=null) {
            for (int value : parentArray) {
                if (value == valueNeedTofind)
                    flag = true;
            }
        }
        return flag;
    }
    /*
        This function is used to verify the answer pressed is correct or wrong
    */
    public void answerPressed(int level,int stage,int qusnnumber,int btnNumber){
        // Finds the correct text for the question number, locks all four options so only one tap
        // counts, and records the response delay. When the correct text is among the displayed
        // answers, its position decides between the correct and wrong branches.
        DatabaseHelper db = new DatabaseHelper(this);
        String Correctanswer= db.getAnswerOfThisQuestion(level,stage,qusnnumber);
        // After an answer the next button reads NEXT instead of SKIP; FINISH is replaced too.
        btnnext.setText("NEXT >");
        radioOptionOne.setEnabled(false);
        radioOptionTwo.setEnabled(false);
        radioOptionThree.setEnabled(false);
        radioOptionFour.setEnabled(false);
        // Delay for this answer; a start of 1000 and a tap at 4500 add 3500 ms to the total used
        // for the average.
        responseMilliSecondsTimeEnd=System.currentTimeMillis()-responseMilliSecondsTimeStart;
        responseMilliSecondsTimeTotal+=responseMilliSecondsTimeEnd;
        // If the stored answer matches none of the four texts, nothing is highlighted, no points
        // are added, and the options stay locked until next is pressed.
        if(Arrays.asList(answerArray).contains(Correctanswer)) {
            int correctAnswerPosition= Arrays.asList(answerArray).indexOf(Correctanswer);
            if(correctAnswerPosition==btnNumber) {
                //Calculate score of this question here
                elapsedTime=System.nanoTime()-start;
                // Converts the nanosecond delay to whole milliseconds. For example, 2,345,678,901
                // ns becomes 2345 ms, and getScoreOfQuestion maps that time to the points for this
                // question.
                double MillSec = TimeUnit.NANOSECONDS.toMillis(elapsedTime);
                int value = db.getScoreOfQuestion(level,stage,MillSec);
                score=score+value;
                // Reads the running value back from the label, so the label must hold plain
                // integer text, as set in onCreate.
                int previousScoreInThisMethod=Integer.parseInt(actualScore.getText().toString().trim());
                int newstageScore=previousScoreInThisMethod+value;
                actualScore.setText(String.valueOf(newstageScore));
                //vibrate here if settings is on
                if(AuthPrefrence.getGameVibration(this))
                    v.vibrate(500);
                playSound(R.raw.correct_ans);
                // The tapped button is found through buttonId at the same index that was passed
                // in.
                Button correctButton= (Button) findViewById(buttonId[btnNumber]);
                correctButton.setBackgroundResource(R.drawable.btn_green);
                correctButton.setCompoundDrawablesWithIntrinsicBounds(greenAnswerImages[btnNumber],0, 0, 0);
                correctButton.setTextColor(Color.parseColor("#14be2a"));
            }else{
                //Vibrate here
                Button wroungbuttonPosition= (Button) findViewById(buttonId[btnNumber]);
                if(AuthPrefrence.getGameVibration(this))
                    v.vibrate(500);
                //Put wroung sound here
                playSound(R.raw.wroung_ans);
                wroungbuttonPosition.setBackgroundResource(R.drawable.btn_red);
                wroungbuttonPosition.setCompoundDrawablesWithIntrinsicBounds(redAnswerImages[btnNumber], 0, 0, 0);

                Button correctButton= (Button) findViewById(buttonId[correctAnswerPosition]);
                correctButton.setBackgroundResource(R.drawable.btn_green);
                correctButton.setCompoundDrawablesWithIntrinsicBounds(greenAnswerImages[correctAnswerPosition],0, 0, 0);
                wroungbuttonPosition.setTextColor(Color.parseColor("#ab0000"));
                correctButton.setTextColor(Color.parseColor("#14be2a"));
            }
        }
    }
    /*
     * This is used to reset the buttons to original state before going to next question
     *
     */
    public void resetButtons(){
        // Puts all four options back to their starting look before a new question. It enables
        // them, labels next SKIP, scrolls to the top, and restores the orange backgrounds, letter
        // icons and grey text.
        radioOptionOne.setEnabled(true);
        radioOptionTwo.setEnabled(true);
        radioOptionThree.setEnabled(true);
        radioOptionFour.setEnabled(true);
        btnnext.setText("SKIP >");
        fragment_loginscroll.scrollTo( 0, 0 );
        radioOptionOne.setBackgroundResource( R.drawable.btn_orange );
        radioOptionTwo.setBackgroundResource(R.drawable.btn_orange);
        radioOptionThree.setBackgroundResource(R.drawable.btn_orange);
        radioOptionFour.setBackgroundResource(R.drawable.btn_orange);
        radioOptionOne.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_optiona,0, 0, 0);
        radioOptionTwo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_optionb,0, 0, 0);
        radioOptionThree.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_optionc,0, 0, 0);
        radioOptionFour.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_optiond,0, 0, 0);
        tf= Typeface.createFromAsset(getAssets(), "fonts/acid_bold.otf");
        radioOptionOne.setTextColor(Color.parseColor("#52616D"));
        radioOptionTwo.setTextColor(Color.parseColor("#52616D"));
        radioOptionThree.setTextColor(Color.parseColor("#52616D"));
        radioOptionFour.setTextColor(Color.parseColor("#52616D"));
    }

    static void shuffleArray(int[] ar)
    {

        // Fisher–Yates shuffle: from the last index down to 1, swap with a random index in 0..i.
        // For length 3, i=2 swaps with one of 0..2, then i=1 with one of 0..1. Arrays of length 0
        // or 1 are unchanged.
        Random rnd = new Random();
        for (int i = ar.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int temp = ar[index];
            ar[index] = ar[i];
            ar[i] = temp;
        }
    }
    public void showDilog(String message,String Header,String oldscore,String newscore,String type){
        // Stops the countdown so no further ticks can call showUserScore while the dialog is up.
        if(timer!=null)
            timer.cancel();
        // Builds the result dialog with no title and full width, closable only through its
        // buttons. Type "e" gives orange text and a Retry label; anything else gives green text
        // and Ok.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_layout_custom);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));

        TextView text = (TextView) dialog.findViewById(R.id.dilogheader);
        text.setTextColor(Color.parseColor("#333333"));
        text.setText("Score Summary");

        TextView text2 = (TextView) dialog.findViewById(R.id.dilogMessage);
        Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);

        if(type.equals("e")) {
            dialogButtonCancel.setVisibility(View.VISIBLE);
            text2.setTextColor(Color.parseColor("#c15e22"));
            dialogButton.setText("Retry");
        }else {
            dialogButtonCancel.setVisibility(View.VISIBLE);
            text2.setTextColor(Color.parseColor("#5ED200"));
            dialogButton.setText("Ok");
        }

        text2.setText(message);
        // Cancel stops both players, sets Constants.IS_CLEARED_ALL, and finishes with stage "3" in
        // the result intent.
        dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                    mp.setLooping(false);
                    mp.stop();
                    mp.release();
                    if (mp1 != null) {
                        mp1.stop();
                        mp1.release();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("stage", "3");
                    setResult(RESULT_OK, intent);
                    Constants.IS_CLEARED_ALL = true;
                    dialog.dismiss();
                    finish();
                }catch (Exception e){

                }

            }
        });
        // Ok or Retry stops the players and finishes. The result extra is stage "3" when
        // Constants.IS_CLEARED_ALL is set, for example after a passed stage 3, and "0" otherwise.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finish();
                    mp.setLooping(false);
                    mp.stop();
                    mp.release();
                    if (mp1 != null) {
                        mp1.stop();
                        mp1.release();
                    }

                        if (Constants.IS_CLEARED_ALL) {
                            Intent intent = new Intent();
                            intent.putExtra("stage", "3");
                            setResult(RESULT_OK, intent);
                            dialog.dismiss();
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("stage", "0");
                            setResult(RESULT_OK, intent);
                            dialog.dismiss();
                            finish();
                        }
            }catch (Exception e){

                }

            }
        });
        // Timeout path: the ring and next button are hidden, the flag is cleared, and the dialog
        // appears after a 2000 ms delay. The normal path shows it at once.
        if(timerStop) {
            try {
                arcProgress1.setVisibility(View.GONE);
                btnnext.setVisibility(View.GONE);
                timerStop = false;
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null)
                            dialog.show();
                    }
                }, 2000L);
            }catch (Exception e){

            }
        }else
        {  if (dialog != null)
        try{
            dialog.show();
        }catch (Exception e){

        }

        }
    }
    /**
     * First tick after 100 ms, then one per second. From 60 the ring reaches 0 after sixty ticks,
     * and the next tick makes _count -1 and calls showUserScore. That call reaches showDilog,
     * which cancels the timer.
     */
    public void statCountDownTimer() {
        ///Time starting to count down
        timer = new Timer();
        // The decrement runs on the timer thread, while all view changes are posted to the UI
        // thread.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                //Decrease the counter
                _count--;
                //Update the value to the progress bar
                // UI thread for preventing exceptions (most likely a CalledFromWrongThreadException)
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (_count >= 0) {
                            arcProgress1.setProgress(_count);
                        } else {
                            //time is over, show the score
                            timerStop = true;
                            showUserScore();
                        }
                    }
                });
            }
        }, 100, 1000);
    }
    public void showUserScore(){
        // Compares this run's score with the stage minimum and the saved best, in order. A lower
        // score than a saved best fails. Otherwise reaching the minimum passes: stage 3 may raise
        // the level and other stages move the stage forward. Anything else fails. Afterwards a new
        // best is saved and, on reaching the minimum, data is synced.
        DatabaseHelper db = new DatabaseHelper(this);
        int scoreForThisStage=0;
        int alreadySavedValue=0;
        int displayScOre=0;
        scoreForThisStage=db.getStageCriteriaForThisStage(level,stage);
        alreadySavedValue=db.getStageSavedScore(level,stage);
        displayScOre=db.getScoreToDisplay();
        // Integer average over the question limit, not the number answered; a total of 24000 ms
        // and a limit of 8 give 3000.
        responseMilliSecondsTimeFinal=responseMilliSecondsTimeTotal/maxDisplayQuestionCount;
        db.updateAverageResponseTimeOfStage(level,stage,String.valueOf(responseMilliSecondsTimeFinal));
        // calculate  the score of stages here
        //check the previous score

        if(alreadySavedValue>0 && score<alreadySavedValue) {
            if(alreadySavedValue>=scoreForThisStage)
                showDilog("Your previous score is higher than the current score, we consider your previous score for this stage ", "Alert",String.valueOf(alreadySavedValue), String.valueOf(score), "e");
            else
                showDilog("Your current score "+String.valueOf(score)+" is less than the minimum required score "+String.valueOf(scoreForThisStage)+" ", "Stage Not Clear !!",String.valueOf(alreadySavedValue), String.valueOf(score), "e");

            mp.stop();
            playSound(R.raw.fail_sound);
        }
        else if(score>=scoreForThisStage){
        if(stage==3)
        {
            Constants.IS_CLEARED_ALL=true;
            if(score<alreadySavedValue) {
                showDilog("Your previous score is higher than the current score, we consider your previous score for this stage ", "Alert",String.valueOf(alreadySavedValue), String.valueOf(score), "e");
            }else if(score==alreadySavedValue){
                showDilog("Your previous score is the same so there will be no change in the score", "Alert",String.valueOf(alreadySavedValue), String.valueOf(score), "e");
            }else {
                // For level 13 the message speaks of all levels; other levels say either cleared
                // stage or next level unlocked, based on the stored player level.
                if (level == 13)
                    showDilog("CONGRATULATIONS !!! You have cleared all the levels of game ", "Success",String.valueOf(alreadySavedValue), String.valueOf(score), "s");
                else {
                    int max_user_level = db.getLevelOfUser();
                    if (max_user_level > level) {
                        showDilog("Congratulations, you have cleared the stage ", "Success", String.valueOf(alreadySavedValue), String.valueOf(score), "s");
                    } else {
                        showDilog("Congratulations, this level is successfully completed. Level " + String.valueOf(max_user_level + 1) + " is unlocked ", "Success", String.valueOf(alreadySavedValue), String.valueOf(score), "s");
                    }
                }
            }
            // here we need to check the level id of the user and current level user playing
            int max_user_level = db.getLevelOfUser();
            // Playing level 4 with stored level 4 saves level 5, with the display score read at
            // the top of this method, before the best score below is saved.
            if (max_user_level < level + 1) {
                isNewLevelUnlocked = true;
                db.updatePlayerLevel(level + 1, displayScOre);
            }
            mp.stop();
            playSound(R.raw.win_sound);
        }
        else {
            //check whether its greater than previous saved stage id
            int getmaxSavedStage = db.getStageOfUser();
            // Keeps the higher of the stored stage and stage+1. For example, playing stage 1 with
            // stored stage 3 keeps 3, while stored stage 1 saves 2.
            if(getmaxSavedStage>stage+1)
            {
                db.updatePlayerStage(getmaxSavedStage,displayScOre);
            }else {
                db.updatePlayerStage(stage + 1, displayScOre);
            }
            if(score<alreadySavedValue) {
                showDilog("Your previous score is higher than the current score, we consider your previous score for this stage ", "Alert",String.valueOf(alreadySavedValue), String.valueOf(score), "e");
            }
            // Same score as before gives the no-change message; any other score gives the
            // cleared-stage message.
            if(score==alreadySavedValue)
                showDilog("Your previous score is the same so there will be no change in the score", "Alert",String.valueOf(alreadySavedValue), String.valueOf(score), "e");
            else
                showDilog("Congratulations, you have cleared the stage ", "Success",String.valueOf(alreadySavedValue), String.valueOf(score), "s");
            mp.stop();
            playSound(R.raw.win_sound);
        }
        }else{
            showDilog("Your current score "+String.valueOf(score)+" is less than the minimum required score "+String.valueOf(scoreForThisStage)+" ", "Stage Not Clear !!",String.valueOf(alreadySavedValue), String.valueOf(score), "e");

            mp.stop();
            playSound(R.raw.fail_sound);

        }
        // Only a higher score is written. Saved 50 and new 80 store 80 and add 30 to the display
        // total.
        if(score>alreadySavedValue) {
            updateSatgeSavedScore(score);
        }
            // Server sync runs only when the stage minimum was reached, whether or not the best
            // score changed.
            if(score>=scoreForThisStage)
        getDataAndUpdateToServer();


    }
    //Saves the new stage score and adds the difference to the display score
    public void updateSatgeSavedScore(int score){
        // Reads the old best before writing the new one, so the difference passed on is correct;
        // swapping these two calls would give a difference of zero.
        DatabaseHelper db = new DatabaseHelper(this);
        int alreadySavedValue=0;
        alreadySavedValue=db.getStageSavedScore(level,stage);
        db.updateStageSavedScore(level,stage,score);
        //pass the difference to this function
        updateDisplayScore(score-alreadySavedValue);

    }
    //this method updates the display score of the user on profile
    public void updateDisplayScore(int score){
        // Adds a signed change to the stored display total, for example 500 plus 30 gives 530.
        DatabaseHelper db = new DatabaseHelper(this);
        int displayScOre=0;
        displayScOre=db.getScoreToDisplay();
        db.updatDisplayScore(displayScOre+score);
    }
    @Override
    protected void onDestroy() {
        // Stops timer ticks so none reach the UI after the activity is gone.
        if(timer!=null)
            timer.cancel();
        super.onDestroy();

    }
    @Override
    protected void onResume() {
        // The previous player (onPause stopped it) is released and a new one created on every
        // resume. The stored music choice must be an index from 0 to 4 into musicIndex.
        if (mp != null)
            mp.release();
        mp = MediaPlayer.create(this, musicIndex[  AuthPrefrence.getGameMusicName(this)]);
        mp.setLooping(true);
        // Maps a 0–99 preference to gain with 1 - ln(100 - v)/ln(100): 0 gives silence, 90 gives
        // 0.5 and 99 gives 1.0.
        float volume = (float) (1-(Math.log(100-  AuthPrefrence.getGameMusicVolume(this)) / Math.log(100)));
        mp.setVolume(volume,volume);
        if (mp.isPlaying()) {
            mp.pause();
        }
        mp.start();
        super.onResume();
    }
    @Override
    protected void onStop() {
       // Stops and releases each player only when it is playing, and clears the field so later
       // code sees null.
       try {
           if (mp != null && mp.isPlaying()) {
               mp.stop();
               mp.release();
               mp = null;
           }
           if (mp1 != null && mp1.isPlaying()) {
               mp1.stop();
               mp1.release();
               mp1 = null;
           }
       }catch (Exception e){

       }
        super.onStop();
    }
    @Override
    protected void onPause() {
        try {
            // Stops without releasing; onResume releases this stopped player and creates a new
            // one.
            if (mp != null && mp.isPlaying()) {
                mp.stop();
            }
        }catch (Exception e){

        }
        super.onPause();

    }
    /*
     *This function will get the data from database and call update online function
     *
    */

    private void getDataAndUpdateToServer(){
        // From getUserDataForQuestion, item 1 is sent as the token, item 2 as SeasonId and item 5
        // as categoryid, while the current level is sent as LevelId.
        DatabaseHelper db = new DatabaseHelper(this);
        ArrayList arrayList = new ArrayList();
        arrayList = db.getUserDataForQuestion();
        int season = Integer.parseInt(arrayList.get(5).toString());
        updateOnServer(level,arrayList.get(1).toString(),String.valueOf(level),arrayList.get(2).toString(),arrayList.get(5).toString());
    }
    public void updateOnServer(final int level,String token1,String LevelId,String SeasonId,String categoryid){
        // Builds one sync entry per sync slot 1 to 3. A non-empty value is split on "####" into
        // id, score and average time, so "12####85####3000" gives id 12, score 85 and 3000; a
        // score of 0 or less adds no entry. An empty value adds an all-zero entry.
        showLoader();
        final DatabaseHelper databaseHelper = new DatabaseHelper(this);
        final ModifyGameResultListReuest request = new ModifyGameResultListReuest();
        List<ModifyGameResultDataOfList> mDataList = new ArrayList<ModifyGameResultDataOfList>();
        JSONArray jsonArray=new JSONArray();
        JSONObject jsonObject;
        int updateLevelList=databaseHelper.getAvailableDataToUpdate();
        String data;
        for(int i=1;i<=3;i++) {
            data = databaseHelper.getSyncData(updateLevelList,i);
            jsonObject = new JSONObject();

            if (data.length() > 0) {
                String[] splittedData = data.split("####");
                if (Integer.parseInt(splittedData[1]) > 0) {
                    try {
                        ModifyGameResultDataOfList request1 = new ModifyGameResultDataOfList();
                        request1.setLeveldetailid(splittedData[0]);
                        request1.setScore(splittedData[1]);
                        request1.setAvgresponsetime(splittedData[2]);
                        mDataList.add(request1);
                    } catch (Exception e) {

                    }
                }
            } else {
                try {
                    ModifyGameResultDataOfList request1 = new ModifyGameResultDataOfList();
                    request1.setLeveldetailid(String.valueOf(0));
                    request1.setScore(String.valueOf(0));
                    request1.setAvgresponsetime(String.valueOf(0));
                    mDataList.add(request1);
                } catch (Exception e) {

                }
            }
            jsonArray.put(jsonObject);
        }

        request.setListData(mDataList);
        request.setPlayerId("");

        databaseHelper.getToken();

        if (UtilsNetwork.isNetworkAvailable(this)) {
            // On code 200 with a newly unlocked level and a returned level id other than 100,
            // local level data is deleted and questions for the stored player level are fetched.
            // Code 401 logs out, and every other outcome just hides the loader.
            MyApplication.getRestClient().SyncData(Configuration.BASE_URL + Configuration.MODIFY_GAME_RSULT_URL, new RequestCallBack<ModifyGameResultResponse>() {
                @Override
                public void onRestResponse(Exception exception, ModifyGameResultResponse modifyGameResultResponse) {
                    ModifyGameResultResponse response = new ModifyGameResultResponse();
                    if (exception == null && modifyGameResultResponse != null) {
                        String responseCode = modifyGameResultResponse.getResponseCode();
                        if (responseCode.equals("200")) {
                            //success code on sever update
                            String newUserLevel = ((ModifyResponseData) modifyGameResultResponse.getTableData().get(0)).getLevelId();
                            if (isNewLevelUnlocked && Integer.parseInt(newUserLevel) != 100) {
                                boolean isRemoved=databaseHelper.deleteLevelData();
                                if(isRemoved) {
                                    List arrayList = new ArrayList();
                                    arrayList = databaseHelper.getUserDataForQuestion();
                                    isNewLevelUnlocked=false;
                                    // Starts the chain: questions, then answer score criteria,
                                    // then stage criteria; each step runs only after the one
                                    // before succeeds.
                                    callServiceForGetQuestions("",arrayList.get(1).toString(),String.valueOf(databaseHelper.getLevelOfUser()),arrayList.get(2).toString(),arrayList.get(5).toString(),QuizActivity.this);
                                }else{
                                    hideLoader();
                                }
                            }
                            else
                            {
                                hideLoader();
                            }
                        }else if(responseCode.equals("401")){
                            logout();
                        }else{
                            //failure code on server update..
                            hideLoader();
                        }
                    } else {
                        hideLoader();
                    }
                }
            }, token1, request);
        } else {
            hideLoader();
        }
    }
    /*
     * logout function is called when the token is no longer valid
     * It clears the local data and opens the auth activity to login again and get a new token
     */
    public void logout() {
        // Clears local data, marks the user logged out, and also logs out of the Facebook SDK. It
        // opens the login screen and finishes this one so back does not return here.
        DatabaseHelper db=new DatabaseHelper(this);
        db.deleteDataFromApp();
        AuthPrefrence.setUserLog(this,false);
        FacebookSdk.sdkInitialize(getApplicationContext());
        LoginManager.getInstance().logOut();

        Intent intent = new Intent(this, AuthActivity.class);
        startActivity(intent);
        finish();
        hideLoader();
    }
    public void onPrepared(MediaPlayer play){
        play.start();
    }
    public void playSound(int soundToPlay){
        try {
            // Each sound effect gets a new player with the same volume curve as the music, driven
            // by the sound volume preference. If create returns null, the exception is caught and
            // no sound plays.
            mp1 = MediaPlayer.create(getApplicationContext(), soundToPlay);
            float volume = (float) (1 - (Math.log(100 - AuthPrefrence.getGameSoundVolume(this)) / Math.log(100)));
            mp1.setVolume(volume, volume);
            if (mp1.isPlaying()){
                mp1.pause();
            }
            mp1.start();
            // Each effect gets its own player, which is released when it finishes. mp1 only refers
            // to the most recent one, and is cleared once that one is released.
            mp1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (mp1 == mp)
                        mp1 = null;
                }
            });
        }catch (Exception e){

        }
    }
    /*
         * callServiceForGetQuestions function is called to get the questions from the server and save them
         * in the local database so they can be used when there is no internet
         */
    public void callServiceForGetQuestions(String id, final String token, final String level,
                                           final String season, final String category, final Context con) {
        // Stores the display info of each stage item and each of its questions. isAdded ends up
        // holding the result of the last insert, and only if it is true does the chain go on to
        // the answer score criteria.
        showLoader();
        GetQuestionRequest request = new GetQuestionRequest();
        request.setLevelId(level);
        request.setCategoryId(category);
        request.setSeasonId(season);
        request.setStageId("");
        final DatabaseHelper databaseHelper = new DatabaseHelper(con);
        if (UtilsNetwork.isNetworkAvailable(this)) {
            MyApplication.getRestClient().getQuestions(Configuration.BASE_URL + Configuration.QUESTIONS_URL, new RequestCallBack<GetQuestionResponse>() {
                @Override
                public void onRestResponse(Exception exception, GetQuestionResponse getQuestionResponse) {
                    if (exception == null && getQuestionResponse != null) {
                        String responseCode = getQuestionResponse.getResponseCode();
                        boolean isAdded=true;
                        if (responseCode.equals("200")) {
                            if(isAdded) {
                                qusnlist = getQuestionResponse.getData().getStageItemList();
                                for (int i = 0; i < qusnlist.size(); i++) {
                                    GetQuestionListData getQuestionListData = qusnlist.get(i);
                                    qusnlistInnerData = getQuestionListData.getQuestionItemList();
                                    isAdded = databaseHelper.insertQuestionDisplayInfo(getQuestionResponse.getData(), getQuestionListData);
                                    for (int j = 0; j < qusnlistInnerData.size(); j++) {
                                        GetQuestionInnerData getQuestionInnerData = qusnlistInnerData.get(j);
                                        isAdded = databaseHelper.addQuestion(getQuestionResponse, getQuestionListData, getQuestionInnerData);
                                    }
                                }
                            }
                            hideLoader();
                            //call another service(s)
                            if (isAdded) {
                                getAndSaveScoreCrietria(token, level, season, category);
                            }
                            else{
                                hideLoader();
                            }

                        } else if(responseCode.equals("401")){
                            logout();
                        }else {
                            hideLoader();
                        }
                    } else {
                        hideLoader();
                    }
                }
            }, request, token, id);
        } else {
            hideLoader();
        }
    }
    /**
     * Saves as many criteria rows as getTotalRecords reports. isAdded keeps the result of the last
     * insert, so zero records leave it false and the chain stops here.
     */
    private void getAndSaveScoreCrietria(final String token, final String level, final String season,final String category) {
        GetAnswerScoreCriteriaRequest request = new GetAnswerScoreCriteriaRequest();
        final DatabaseHelper databaseHelper = new DatabaseHelper(this);
        showLoader();
        if (UtilsNetwork.isNetworkAvailable(this)) {
            MyApplication.getRestClient().getAnswerCriteria(Configuration.BASE_URL + Configuration.GET_QUESTION_SCORE_CRITERIA, new RequestCallBack<GetAnswerCriteriaResponse>() {
                @Override
                public void onRestResponse(Exception exception, GetAnswerCriteriaResponse getAnswerCriteriaResponse) {
                    if (exception == null && getAnswerCriteriaResponse != null) {
                        String responseCode = getAnswerCriteriaResponse.getResponseCode();
                        boolean isAdded=false;
                        if (responseCode.equals("200")) {
                            criteriaList = getAnswerCriteriaResponse.getDataTable();
                            for (int i = 0; i < Integer.parseInt(getAnswerCriteriaResponse.getTotalRecords()); i++) {
                                GetAnswerScoreCriteriaResponse getAnswerScoreCriteriaResponse = criteriaList.get(i);
                                isAdded= databaseHelper.addScoreCriteria(getAnswerScoreCriteriaResponse,getAnswerCriteriaResponse.getData());
                            }
                            hideLoader();
                            if (isAdded) {
                                getStageCriteria(token, level, season, category);
                            }
                            else{
                                hideLoader();
                            }

                        } else if(responseCode.equals("401")){
                            logout();
                        } else {
                            hideLoader();
                        }
                    } else {
                        hideLoader();
                    }
                }
            }, request, token, level, season, category);
        } else {
            hideLoader();
        }
    }
    /**
     * Last step of the chain: stores each stage criteria row and then hides the loader. A 401
     * response logs out instead.
     */
    private void getStageCriteria(String token, String level, String season, String category) {
        GetStageCriteriaRequest request = new GetStageCriteriaRequest();
        final DatabaseHelper databaseHelper = new DatabaseHelper(this);
        showLoader();
        if (UtilsNetwork.isNetworkAvailable(this)) {
            MyApplication.getRestClient().getStageCriteria(Configuration.BASE_URL + Configuration.GET_STAGE_CRITERIA, new RequestCallBack<GetStageCriteriaResponse>() {
                @Override
                public void onRestResponse(Exception exception, GetStageCriteriaResponse getStageCriteriaResponse) {
                    if (exception == null && getStageCriteriaResponse != null) {
                        String responseCode = getStageCriteriaResponse.getResponseCode();
                        if (responseCode.equals("200")) {
                            stagecriteria = getStageCriteriaResponse.getDataTable();
                            for (int i = 0; i < Integer.parseInt(getStageCriteriaResponse.getTotalRecords()); i++) {
                                GetStageCriteriaDataResponse getAnswerScoreCriteriaResponse = stagecriteria.get(i);
                                databaseHelper.addStageCriteria(getAnswerScoreCriteriaResponse, getStageCriteriaResponse.getData());
                            }
                            hideLoader();
                        } else if (responseCode.equals("401")) {
                            logout();
                        } else {
                            hideLoader();
                        }
                    } else {
                        hideLoader();
                    }
                }
            }, request, token, level, season, category);
        } else {
            hideLoader();
        }
    }
}
