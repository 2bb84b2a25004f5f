package com.jalvivia.gameshowapp.sidemenu_fragments.models.scoreboard;

import com.google.gson.annotations.SerializedName;

/**
 * One leaderboard row. All values are Strings: Id is compared as text with the stored user id, and
 * Rank and Score go straight to TextView.setText.
 */
public class TopTenPerformerData {
    @SerializedName("Id")
    private String Id;
    @SerializedName("Rank")
    private String Rank;
    @SerializedName("Name")
    private String Name;
    @SerializedName("Score")
    private String Score;

    public String getId() {
        return Id;
    }

    public String getRank() {
        return Rank;
    }

    public String getName() {
        return Name;
    }

    public String getScore() {
        return Score;
    }
}
