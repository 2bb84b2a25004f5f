/*
 * Gson-mapped row of the TableData list, holding the LevelId and StageId values as Strings; a JSON
 * number under either key is kept as its text.
 */
package com.jalvivia.gameshowapp.modify_game_result;

import com.google.gson.annotations.SerializedName;

public class ModifyResponseData {


    @SerializedName("LevelId")
    private String LevelId;
    @SerializedName("StageId")
    private String StageId;

    public String getStageId() {
        return StageId;
    }

    public void setStageId(String stageId) {
        StageId = stageId;
    }

    public String getLevelId() {
        return LevelId;
    }

    public void setLevelId(String levelId) {
        LevelId = levelId;
    }
}
