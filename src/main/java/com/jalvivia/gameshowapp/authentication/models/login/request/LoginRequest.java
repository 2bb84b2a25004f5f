/*
 * Carries the login fields for the request body; each setter fills the field whose @SerializedName
 * gives its JSON key, and the class has no getters, so values are read only by serialization.
 */
package com.jalvivia.gameshowapp.authentication.models.login.request;

import com.google.gson.annotations.SerializedName;

/**
 * Login body serialized by Gson; unset fields are left out. The device keys are lowercase, like
 * the ones of RegistrationRequest.
 */
public class LoginRequest {
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("Password")
    private String Password;
    /**
     * Mode is a free String; the class places no limit on its values.
     */
    @SerializedName("Mode")
    private String Mode;
    @SerializedName("deviceid")
    private String deviceid;
    @SerializedName("devicetype")
    private String devicetype;
    @SerializedName("profilepicurl")
    private String profilepicurl;

    /**
     * Despite the setter's casing, this fills UserName, sent under the key "UserName".
     */
    public void setUsername(String userName) {
        UserName = userName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setMode(String mode) {
        Mode = mode;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setDevicetype(String devicetype) {
        this.devicetype = devicetype;
    }

    public void setProfilepicurl(String profilepicurl) {
        this.profilepicurl = profilepicurl;
    }
}
