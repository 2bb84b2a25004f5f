package com.jalvivia.gameshowapp.sidemenu_fragments.models.faq;

import com.google.gson.annotations.SerializedName;

/**
 * One FAQ entry. Id is an int because it is stored as the INTEGER PRIMARY KEY of the FAQ table.
 */
public class FAQData {
    @SerializedName("Id")
    private int Id;
    @SerializedName("FaqQuestion")
    private String FaqQuestion;
    @SerializedName("FaqAnswer")
    private String FaqAnswer;

    public int getId() {
        return Id;
    }

    public String getFaqQuestion() {
        return FaqQuestion;
    }

    public String getFaqAnswer() {
        return FaqAnswer;
    }
}
