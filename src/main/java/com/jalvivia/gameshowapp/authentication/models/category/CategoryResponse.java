package com.jalvivia.gameshowapp.authentication.models.category;

import com.google.gson.annotations.SerializedName;

/**
 * One category: Name is shown, Value is the id sent at registration. Filled by hand in
 * CategoryGsonRequest.
 */
public class CategoryResponse {
    @SerializedName("Name")
    private String Name;
    @SerializedName("Value")
    private String Value;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
