/*
 * Gson-mapped reply envelope holding a Data object plus three status strings read from the JSON
 * keys TotalRecords, ResponseMessage and ResponseCode. Each @SerializedName key must match the
 * JSON exactly, capitals included, and a missing key leaves its field null. The getters and
 * setters only read or write the fields.
 */
package com.jalvivia.gameshowapp.general_settings.model.edit_profile;

import com.google.gson.annotations.SerializedName;

public class EditProfileResponse {
    /**
     * Bound to EditProfileDataResponse, which has no fields, so this holds an empty object or
     * null.
     */
    @SerializedName("Data")
    private EditProfileDataResponse Data;
    /**
     * Kept as a String; Gson turns a JSON number under this key into its text.
     */
    @SerializedName("TotalRecords")
    private String TotalRecords;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("ResponseCode")
    private String ResponseCode;

    public EditProfileDataResponse getData() {
        return Data;
    }

    public void setData(EditProfileDataResponse data) {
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
