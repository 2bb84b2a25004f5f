/*
 * Carries the user name, current password and new password of a change-password call; Gson writes
 * each field under the key in its SerializedName annotation.
 */
package com.jalvivia.gameshowapp.general_settings.model.change_password;

import com.google.gson.annotations.SerializedName;

/**
 * Change-password body. Both passwords are set already Base64-encoded by the caller.
 */
public class ChangePasswordRequest {
    @SerializedName("UserName")
    private String UserName;
    @SerializedName("Password")
    private String Password;
    @SerializedName("NewPassword")
    private String NewPassword;

    /**
     * Setter names differ in case from the keys; Gson goes by the field annotations.
     */
    public void setUsername(String userName) {
        UserName = userName;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setNewpassword(String newPassword) {
        NewPassword = newPassword;
    }
}
