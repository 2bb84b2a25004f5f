/*
 * Gson model for a whole login reply: a nested DataResponse under "Data", plus the server's code,
 * message, record-count and table strings, none of which is parsed here.
 */
package com.jalvivia.gameshowapp.authentication.models.login.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    @SerializedName("Data")
    private DataResponse Data;
    @SerializedName("TotalRecords")
    private String TotalRecords;
    @SerializedName("TableData")
    private String TableData;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    /**
     * Held as a string, so any success check has to compare text rather than a number.
     */
    @SerializedName("ResponseCode")
    private String ResponseCode;

    public DataResponse getData() {
        return Data;
    }

    public void setData(DataResponse Data) {
        this.Data = Data;
    }

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public void setResponseMessage(String ResponseMessage) {
        this.ResponseMessage = ResponseMessage;
    }

    public String getTotalRecords() {
        return TotalRecords;
    }

    public void setTotalRecords(String totalRecords) {
        this.TotalRecords = totalRecords;
    }

    /**
     * The accessors named DataTable read and write the field bound to the "TableData" key.
     */
    public String getDataTable() {
        return TableData;
    }

    public void setDataTable(String TableData) {
        this.TableData = TableData;
    }
}
