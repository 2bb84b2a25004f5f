/*
 * Gson-mapped Data object of the criteria reply holding SeasonId, LevelId and CategoryId as int
 * values. An absent key leaves its field at 0, which cannot be told apart from a real id of 0.
 */
package com.jalvivia.gameshowapp.quiz.model.criteria;

import com.google.gson.annotations.SerializedName;

public class GetAnswerDataResponse {
    @SerializedName("SeasonId")
    int  SeasonId;


    @SerializedName("LevelId")
    int  LevelId;

    @SerializedName("CategoryId")
    int  CategoryId;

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
