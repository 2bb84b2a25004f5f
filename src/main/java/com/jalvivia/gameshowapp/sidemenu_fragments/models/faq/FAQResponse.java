package com.jalvivia.gameshowapp.sidemenu_fragments.models.faq;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the FAQ call, also used for the change-password reply. TableData must be an array when
 * present; it is null when the key is missing.
 */
public class FAQResponse {
    @SerializedName("ResponseCode")
    private String ResponseCode;
    @SerializedName("ResponseMessage")
    private String ResponseMessage;
    @SerializedName("TableData")
    private List<FAQData> TableData;

    public String getResponseCode() {
        return ResponseCode;
    }

    public String getResponseMessage() {
        return ResponseMessage;
    }

    /**
     * Named DataTable like the other responses; Gson binds the field to "TableData".
     */
    public List<FAQData> getDataTable() {
        return TableData;
    }
}
