package com.jalvivia.gameshowapp.common;

import com.google.gson.annotations.SerializedName;

/**
 * Body of an HTTP error reply, read by RequestCallBack to get the message for the caller.
 */
public class ErrorResponse {
    @SerializedName("ResponseCode")
    private String ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;

    public String getResponseMessage() {
        return ResponseMessage;
    }
}
