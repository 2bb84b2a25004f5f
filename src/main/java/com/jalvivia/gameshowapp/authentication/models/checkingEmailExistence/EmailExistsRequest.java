/*
 * Request body holding the single email address whose existence is checked.
 */
package com.jalvivia.gameshowapp.authentication.models.checkingEmailExistence;

public class EmailExistsRequest {
    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
