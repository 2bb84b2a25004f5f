package com.jalvivia.gameshowapp.sidemenu_fragments.models.scoreboard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the top performers call. ScoreBoardFragment reads the list both through the public
 * field and through getDataTable(); both give the same list.
 */
public class TopTenPerformerResponse {
    @SerializedName("ResponseCode")
    private String ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("TableData")
    public List<TopTenPerformerData> TableData;

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public List<TopTenPerformerData> getDataTable() {
        return TableData;
    }
}
