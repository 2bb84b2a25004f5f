package com.jalvivia.gameshowapp.authentication.models.registration.response;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of register, getplayerdetails and modifyplayer. Unlike the other replies ResponseCode is
 * an int, compared with ==. token is the top-level "token" key; AuthRequestRegister puts the Token
 * header here when the reply has no Data.
 */
public class RegistrationResponse {
    @SerializedName("Data")
    private RegDataResponse Data;
    @SerializedName("ResponseCode")
    private int ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("TotalRecords")
    private String TotalRecords;
    @SerializedName("token")
    private String token;

    public RegDataResponse getData() {
        return Data;
    }

    public int getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
