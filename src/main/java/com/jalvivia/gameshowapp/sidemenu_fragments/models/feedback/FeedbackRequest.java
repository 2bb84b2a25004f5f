package com.jalvivia.gameshowapp.sidemenu_fragments.models.feedback;

import com.google.gson.annotations.SerializedName;

/**
 * Feedback body: the name typed in the form goes out as UserModified.
 */
public class FeedbackRequest {
    @SerializedName("UserModified")
    private String UserModified;
    @SerializedName("Feedback")
    private String Feedback;

    public void setUsermodified(String userModified) {
        UserModified = userModified;
    }

    public void setFeedback(String feedback) {
        Feedback = feedback;
    }
}
