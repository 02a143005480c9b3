/*
 * Carries the reply to an activation request: success and activation flags, a message, an account
 * type, an expiry and a session token. Nothing in the class assigns its fields, so they read as
 * false or null unless they are filled from outside, for example by reflective deserialization.
 */
package com.telbedor.app.model;

public class ActivationResponse {
    private boolean success;
    private boolean activated;
    private String message;
    private String account_type;
    private String expires_at;
    private String session_token;

    public boolean isSuccess() {
        return success;
    }

    public boolean isActivated() {
        return activated;
    }

    public String getMessage() {
        return message;
    }

    public String getAccountType() {
        return account_type;
    }

    public String getExpires_at() {
        return expires_at;
    }

    public String getSessionToken() {
        return session_token;
    }
}
