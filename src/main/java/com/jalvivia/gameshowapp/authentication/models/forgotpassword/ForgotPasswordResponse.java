package com.jalvivia.gameshowapp.authentication.models.forgotpassword;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the password reset call. ResponseCode is a String, compared as text.
 */
public class ForgotPasswordResponse {
    @SerializedName("ResponseCode")
    private String ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }
}
