package com.jalvivia.gameshowapp.authentication.models.forgotpassword;

import com.google.gson.annotations.SerializedName;

/**
 * Handed to a GET call, so it is never sent; the e-mail travels in the URL instead.
 */
public class ForgotPasswordRequest {
    @SerializedName("EmailId")
    private String EmailId;

    public void setEmailId(String emailId) {
        EmailId = emailId;
    }
}
