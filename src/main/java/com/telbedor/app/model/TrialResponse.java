/*
 * Read-only holder for a trial result: success and already-used flags, the issued code and its
 * type, a duration given as a type plus an integer value, an expiry string and a message. Getters
 * are camelCase, but fields keep snake_case names.
 */
package com.telbedor.app.model;

public class TrialResponse {
    private boolean success;
    private boolean already_used;
    private String code;
    private String code_type;
    private String duration_type;
    private int duration_value;
    private String message;
    private String expires_at;

    public boolean isSuccess()       { return success; }
    public boolean isAlreadyUsed()   { return already_used; }
    public String getCode()          { return code; }
    public String getCodeType()      { return code_type; }
    public String getDurationType()  { return duration_type; }
    public int getDurationValue()    { return duration_value; }
    public String getMessage()       { return message; }
    public String getExpiresAt()     { return expires_at; }
}
