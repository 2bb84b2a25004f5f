/*
 * Carries the one boolean answer of the email-existence check, false unless set.
 */
package com.jalvivia.gameshowapp.authentication.models.checkingEmailExistence;

public class EmailAlreadyExistsResponse {
    boolean response;

    public boolean isResponse() {
        return response;
    }

    public void setResponse(boolean response) {
        this.response = response;
    }
}
