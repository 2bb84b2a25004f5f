/*
 * Gson-mapped single question: an id, a row number, the question text, an image with its
 * extension, the answer option and three additional options. Fields are package-private, so code
 * in the same package can read or write them directly as well as through the getters.
 */
package com.jalvivia.gameshowapp.quiz.model;

import com.google.gson.annotations.SerializedName;

public class GetQuestionInnerData {
    /**
     * Held as int: a missing key gives 0, and a quoted number such as "7" still parses to 7.
     */
    @SerializedName("QuestionId")
    int QuestionId;

    @SerializedName("RowNumber")
    int RowNumber;

    @SerializedName("Question")
    String Question;

    /**
     * Holds whatever text the JSON sends; this class neither decodes it nor joins it with
     * ImageExtention.
     */
    @SerializedName("QuestionImage")
    String QuestionImage;

    /**
     * The JSON key keeps the spelling ImageExtention; changing the key string would stop the value
     * from being read.
     */
    @SerializedName("ImageExtention")
    String ImageExtention;

    @SerializedName("AnswerOption")
    String AnswerOption;

    /**
     * The three additional options are independent fields, and any that is missing from the JSON
     * stays null.
     */
    @SerializedName("AdditionalOption1")
    String AdditionalOption1;

    @SerializedName("AdditionalOption2")
    String AdditionalOption2;

    @SerializedName("AdditionalOption3")
    String AdditionalOption3;

    public String getAdditionalOption3() {
        return AdditionalOption3;
    }

    public void setAdditionalOption3(String additionalOption3) {
        AdditionalOption3 = additionalOption3;
    }

    public String getAdditionalOption2() {
        return AdditionalOption2;
    }

    public void setAdditionalOption2(String additionalOption2) {
        AdditionalOption2 = additionalOption2;
    }

    public String getAdditionalOption1() {
        return AdditionalOption1;
    }

    public void setAdditionalOption1(String additionalOption1) {
        AdditionalOption1 = additionalOption1;
    }

    public String getAnswerOption() {
        return AnswerOption;
    }

    public void setAnswerOption(String answerOption) {
        AnswerOption = answerOption;
    }

    public String getImageExtention() {
        return ImageExtention;
    }

    public void setImageExtention(String imageExtention) {
        ImageExtention = imageExtention;
    }

    public String getQuestionImage() {
        return QuestionImage;
    }

    public void setQuestionImage(String questionImage) {
        QuestionImage = questionImage;
    }

    public String getQuestion() {
        return Question;
    }

    public void setQuestion(String question) {
        Question = question;
    }

    public int getRowNumber() {
        return RowNumber;
    }

    public void setRowNumber(int rowNumber) {
        RowNumber = rowNumber;
    }

    public int getQuestionId() {
        return QuestionId;
    }

    public void setQuestionId(int questionId) {
        QuestionId = questionId;
    }
}
