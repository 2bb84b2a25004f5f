/*
 * Gson-mapped reply envelope that pairs a status code and message with an optional single Data
 * object, a list of criteria rows under TableData, and a record count kept as text.
 */
package com.jalvivia.gameshowapp.quiz.model.stage_criteria;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetStageCriteriaResponse {



    @SerializedName("Data")
    private GetStageClearCommanData Data;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    /**
     * The code is a String, so it is compared as text (for example "200"), not as a number.
     */
    @SerializedName("ResponseCode")
    private String ResponseCode;
    /**
     * This stays null when the JSON has no TableData key, because Gson does not put in an empty
     * list.
     */
    @SerializedName("TableData")
    private List<GetStageCriteriaDataResponse> TableData;
    @SerializedName("TotalRecords")
    private String TotalRecords;

    public GetStageCriteriaResponse() {
    }

    public GetStageClearCommanData getData() {
        return Data;
    }

    public void setData(GetStageClearCommanData data) {
        Data = data;
    }

    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        TotalRecords = totalRecords;
    }

    /**
     * getDataTable and setDataTable read and write the TableData field even though their names
     * differ from it.
     */
    public List<GetStageCriteriaDataResponse> getDataTable() {
        return TableData;
    }

    public void setDataTable(List<GetStageCriteriaDataResponse> dataTable) {
        this.TableData = dataTable;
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
