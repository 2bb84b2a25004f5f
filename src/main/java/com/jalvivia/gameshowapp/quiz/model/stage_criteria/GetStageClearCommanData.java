/*
 * Gson-mapped holder for three integer ids (category, level and season), each read from the JSON
 * key named in its annotation; the getters and setters only read and write these fields.
 */
package com.jalvivia.gameshowapp.quiz.model.stage_criteria;

import com.google.gson.annotations.SerializedName;

public class GetStageClearCommanData {
    /**
     * Each SerializedName key must match the JSON key exactly, case included, or the field keeps
     * its default of 0.
     */
    @SerializedName("CategoryId")
    int CategoryId;
    @SerializedName("LevelId")
    int LevelId;
    @SerializedName("SeasonId")
    int SeasonId;

    public GetStageClearCommanData() {
    }

    public int getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(int categoryId) {
        CategoryId = categoryId;
    }

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }

    public int getSeasonId() {
        return SeasonId;
    }

    public void setSeasonId(int seasonId) {
        SeasonId = seasonId;
    }
}
