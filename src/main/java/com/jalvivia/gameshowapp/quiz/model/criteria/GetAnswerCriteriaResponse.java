/*
 * Gson-mapped reply envelope pairing a GetAnswerDataResponse of season, level and category ids
 * with a TableData list of GetAnswerScoreCriteriaResponse rows, plus the TotalRecords,
 * ResponseMessage and ResponseCode status strings.
 */
package com.jalvivia.gameshowapp.quiz.model.criteria;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAnswerCriteriaResponse {
    @SerializedName("Data")
    private GetAnswerDataResponse Data;
    @SerializedName("TotalRecords")
    private String TotalRecords;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("ResponseCode")
    private String ResponseCode;
    /**
     * Gson reads the field, not the accessors, so the JSON key stays TableData despite the
     * getDataTable and setDataTable names.
     */
    @SerializedName("TableData")
    private List<GetAnswerScoreCriteriaResponse> TableData;

    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        TotalRecords = totalRecords;
    }

    public List<GetAnswerScoreCriteriaResponse> getDataTable() {
        return TableData;
    }

    /**
     * The parameter shadows the field, so this. is needed; without it the assignment would write
     * the parameter to itself.
     */
    public void setDataTable(List<GetAnswerScoreCriteriaResponse> TableData) {
        this.TableData = TableData;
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

    public GetAnswerDataResponse getData() {
        return Data;
    }

    public void setData(GetAnswerDataResponse data) {
        Data = data;
    }
}
