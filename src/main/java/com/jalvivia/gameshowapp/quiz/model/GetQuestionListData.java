/*
 * Gson-mapped stage group inside GetQuestionCommonData's StageItemList: ids, a question count, a
 * score, a display count and the QuestionItemList of GetQuestionInnerData questions. QuestionCount
 * and QuestionDisplayCount are separate values read from the JSON; this class does not compare
 * them or trim the list to either one.
 */
package com.jalvivia.gameshowapp.quiz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetQuestionListData {

    /**
     * The JSON key is _id, matching the field and its get_id and set_id accessors.
     */
    @SerializedName("_id")
    int _id;

    @SerializedName("QuestionCount")
    int QuestionCount;

    @SerializedName("LevelDetailId")
    int LevelDetailId;

    @SerializedName("StageId")
    int StageId;

    @SerializedName("Score")
    int Score;

    @SerializedName("QuestionDisplayCount")
    int QuestionDisplayCount;

    /**
     * Package-private, unlike the list in GetQuestionCommonData, so same-package code can replace
     * it without the setter; a missing key leaves it null.
     */
    @SerializedName("QuestionItemList")
    List<GetQuestionInnerData> QuestionItemList;


    public int getQuestionCount() {
        return QuestionCount;
    }



    public void setQuestionCount(int questionCount) {
        QuestionCount = questionCount;
    }

    public List<GetQuestionInnerData> getQuestionItemList() {
        return QuestionItemList;
    }

    public void setQuestionItemList(List<GetQuestionInnerData> questionItemList) {
        QuestionItemList = questionItemList;
    }


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public int getLevelDetailId() {
        return LevelDetailId;
    }

    public void setLevelDetailId(int levelDetailId) {
        LevelDetailId = levelDetailId;
    }

    public int getStageId() {
        return StageId;
    }

    public void setStageId(int stageId) {
        StageId = stageId;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getQuestionDisplayCount() {
        return QuestionDisplayCount;
    }

    public void setQuestionDisplayCount(int questionDisplayCount) {
        QuestionDisplayCount = questionDisplayCount;
    }
}
