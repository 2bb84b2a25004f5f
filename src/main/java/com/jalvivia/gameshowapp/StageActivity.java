package com.jalvivia.gameshowapp;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvivia.gameshowapp.common.BaseActivity;
import com.jalvivia.gameshowapp.database.DatabaseHelper;

/**
 * Shows the three stages of the level passed as the int extra "Level" and opens QuizActivity for
 * the chosen one. QuizActivity answers with the String extra "stage": "3" when the level is done
 * (this screen closes back to Home), "0" otherwise (the stage buttons are refreshed).
 */
public class StageActivity extends BaseActivity implements View.OnClickListener {

    private static final int REQUEST_QUIZ = 1;
    private Button btnBeginner, btnIntermediate, btnAdvanced;
    private int level;
    Toolbar toolbar;
    TextView mTitle;
    Typeface tf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stage);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // The title is shown by toolbar_title, not by the action bar.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        level = getIntent().getIntExtra("Level", 1);

        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        tf = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        mTitle.setTypeface(tf);
        mTitle.setText("LEVEL " + level);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.fade_in);
            }
        });

        btnBeginner = (Button) findViewById(R.id.btnBeginner);
        btnIntermediate = (Button) findViewById(R.id.btnIntermediate);
        btnAdvanced = (Button) findViewById(R.id.btnAdvanced);
        btnBeginner.setTypeface(tf);
        btnIntermediate.setTypeface(tf);
        btnAdvanced.setTypeface(tf);
        btnBeginner.setOnClickListener(this);
        btnIntermediate.setOnClickListener(this);
        btnAdvanced.setOnClickListener(this);

        enableStages();
    }

    /**
     * Below the player's level every stage is open; on the player's level only the stages up to
     * the stored stage are.
     */
    private void enableStages() {
        DatabaseHelper db = new DatabaseHelper(this);
        int openStages = 3;
        if (level >= db.getLevelOfUser()) {
            openStages = db.getStageOfUser();
        }
        btnBeginner.setEnabled(openStages >= 1);
        btnIntermediate.setEnabled(openStages >= 2);
        btnAdvanced.setEnabled(openStages >= 3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBeginner:
                startQuiz(1);
                break;
            case R.id.btnIntermediate:
                startQuiz(2);
                break;
            case R.id.btnAdvanced:
                startQuiz(3);
                break;
        }
    }

    private void startQuiz(int stage) {
        Intent intent = new Intent(this, QuizActivity.class);
        intent.putExtra("Level", level);
        intent.putExtra("Stage", stage);
        startActivityForResult(intent, REQUEST_QUIZ);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_QUIZ && resultCode == RESULT_OK && data != null) {
            String stage = data.getStringExtra("stage");
            // QuizActivity sets this flag and nothing else resets it, so it is cleared once read.
            Constants.IS_CLEARED_ALL = false;
            if ("3".equals(stage)) {
                finish();
                overridePendingTransition(R.anim.hold, R.anim.fade_in);
            } else {
                enableStages();
            }
        }
    }
}
