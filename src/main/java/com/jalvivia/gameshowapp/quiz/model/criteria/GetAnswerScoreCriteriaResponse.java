/*
 * Gson-mapped row of the criteria table: an id, a StageId, a MinResponseTime to MaxResponseTime
 * range held as doubles, and the Score for that range. Only the values are held; this class does
 * not check that min is below max or pick the row that fits a given time.
 */
package com.jalvivia.gameshowapp.quiz.model.criteria;

import com.google.gson.annotations.SerializedName;

public class GetAnswerScoreCriteriaResponse {
    @SerializedName("Id")
    int Id;

    @SerializedName("StageId")
    int StageId;

    /**
     * Doubles, so a JSON value such as 2.5 keeps its fraction; a missing key reads as 0.0.
     */
    @SerializedName("MinResponseTime")
    double MinResponseTime;

    @SerializedName("MaxResponseTime")
    double MaxResponseTime;

    @SerializedName("Score")
    int Score;

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getStageId() {
        return StageId;
    }

    public void setStageId(int stageId) {
        StageId = stageId;
    }

    public double getMinResponseTime() {
        return MinResponseTime;
    }

    public void setMinResponseTime(double minResponseTime) {
        MinResponseTime = minResponseTime;
    }

    public double getMaxResponseTime() {
        return MaxResponseTime;
    }

    public void setMaxResponseTime(double maxResponseTime) {
        MaxResponseTime = maxResponseTime;
    }
}
