/*
 * Gson-mapped reply envelope carrying an Error string, a TableData list of ModifyResponseData
 * rows, a plain Data string and the TotalRecords, ResponseCode and ResponseMessage status strings.
 * Here Data is text rather than an object as in the other response classes, so a JSON object under
 * Data cannot be parsed into it and Gson reports a syntax error.
 */
package com.jalvivia.gameshowapp.modify_game_result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModifyGameResultResponse {


    @SerializedName("Error")
    private String Error;
    /**
     * Each JSON array element becomes one ModifyResponseData; a missing TableData key leaves this
     * null rather than an empty list.
     */
    @SerializedName("TableData")
    private List<ModifyResponseData> TableData;
    @SerializedName("Data")
    private String Data;
    @SerializedName("TotalRecords")
    private String TotalRecords;
    @SerializedName("ResponseCode")
    private String ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;


    public String getError() {
        return Error;
    }

    public void setError(String error) {
        Error = error;
    }

    /**
     * Returns the list itself, so changes made by the caller alter this response's list.
     */
    public List<ModifyResponseData> getTableData() {
        return TableData;
    }

    public void setTableData(List<ModifyResponseData> tableData) {
        TableData = tableData;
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

    public String getData() {
        return Data;
    }

    public void setData(String data) {
        Data = data;
    }
}
