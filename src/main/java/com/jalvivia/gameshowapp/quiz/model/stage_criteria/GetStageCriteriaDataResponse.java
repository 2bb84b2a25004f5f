/*
 * Gson-mapped row of stage criteria: a minimum score, a stage id and a row id, each read from its
 * annotated JSON key.
 */
package com.jalvivia.gameshowapp.quiz.model.stage_criteria;

import com.google.gson.annotations.SerializedName;

public class GetStageCriteriaDataResponse {
    /**
     * A key absent from the JSON leaves its int at 0, so a missing minimum score reads as 0.
     */
    @SerializedName("MinScore")
    int MinScore;
    @SerializedName("StageId")
    int StageId;
    @SerializedName("Id")
    int Id;

    public GetStageCriteriaDataResponse() {
    }

    public int getMinScore() {
        return MinScore;
    }

    public void setMinScore(int minScore) {
        MinScore = minScore;
    }

    public int getStageId() {
        return StageId;
    }

    public void setStageId(int stageId) {
        StageId = stageId;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }
}
