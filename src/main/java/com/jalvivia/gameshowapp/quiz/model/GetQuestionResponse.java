/*
 * Gson-mapped reply envelope for question data: Data holds a GetQuestionCommonData, which in turn
 * holds the stage groups and their questions, with three status strings beside it. Reaching a
 * question goes through getData, then getStageItemList, then getQuestionItemList, and any of these
 * returns null when its JSON key is absent.
 */
package com.jalvivia.gameshowapp.quiz.model;

import com.google.gson.annotations.SerializedName;

public class GetQuestionResponse {

    @SerializedName("Data")
    private GetQuestionCommonData Data;

    @SerializedName("TotalRecords")
    private String TotalRecords;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("ResponseCode")
    private String ResponseCode;

    public GetQuestionCommonData getData() {
        return Data;
    }

    public void setData(GetQuestionCommonData data) {
        Data = data;
    }

    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        TotalRecords = totalRecords;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String responseMessage) {
        ResponseMessage = responseMessage;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String responseCode) {
        ResponseCode = responseCode;
    }
}
