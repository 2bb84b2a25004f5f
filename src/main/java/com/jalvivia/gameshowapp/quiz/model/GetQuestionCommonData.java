/*
 * Gson-mapped Data object of a question reply: SeasonId, LevelId and a StageItemList of
 * GetQuestionListData groups. The ids are int, so an absent key reads as 0 and a non-integer value
 * fails parsing.
 */
package com.jalvivia.gameshowapp.quiz.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetQuestionCommonData {
    @SerializedName("SeasonId")
    int SeasonId;
    @SerializedName("LevelId")
    int LevelId;
    /**
     * The blank line after the annotation does not matter; it still applies to StageItemList.
     */
    @SerializedName("StageItemList")

    private List<GetQuestionListData> StageItemList;

    public List<GetQuestionListData> getStageItemList() {
        return StageItemList;
    }

    public void setStageItemList(List<GetQuestionListData> stageItemList) {
        StageItemList = stageItemList;
    }

    public int getSeasonId() {
        return SeasonId;
    }

    public void setSeasonId(int seasonId) {
        SeasonId = seasonId;
    }

    public int getLevelId() {
        return LevelId;
    }

    public void setLevelId(int levelId) {
        LevelId = levelId;
    }
}
