package com.jalvivia.gameshowapp.quiz.model;

import com.google.gson.annotations.SerializedName;

/**
 * Handed to a GET call, so it is never sent as a body; RestClient puts the season, level and
 * category into the query.
 */
public class GetQuestionRequest {
    @SerializedName("SeasonId")
    private String SeasonId;
    @SerializedName("LevelId")
    private String LevelId;
    @SerializedName("CategoryId")
    private String CategoryId;
    @SerializedName("StageId")
    private String StageId;

    public String getSeasonId() {
        return SeasonId;
    }

    public void setSeasonId(String seasonId) {
        SeasonId = seasonId;
    }

    public String getLevelId() {
        return LevelId;
    }

    public void setLevelId(String levelId) {
        LevelId = levelId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    public void setStageId(String stageId) {
        StageId = stageId;
    }
}
