/*
 * Gson-mapped item holding three values read from the JSON keys avgresponsetime, score and
 * leveldetailid, each kept as a String with no parsing or checks. These keys are lower-case,
 * unlike the capitalised keys in the response classes beside it, so they must match that exact
 * spelling.
 */
package com.jalvivia.gameshowapp.modify_game_result;

import com.google.gson.annotations.SerializedName;

public class ModifyGameResultDataOfList {


    @SerializedName("avgresponsetime")
    private String avgresponsetime;
    @SerializedName("score")
    private String score;
    @SerializedName("leveldetailid")
    private String leveldetailid;

    public String getAvgresponsetime() {
        return avgresponsetime;
    }

    public void setAvgresponsetime(String avgresponsetime) {
        this.avgresponsetime = avgresponsetime;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLeveldetailid() {
        return leveldetailid;
    }

    public void setLeveldetailid(String leveldetailid) {
        this.leveldetailid = leveldetailid;
    }
}
