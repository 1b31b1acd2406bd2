package com.soltabex.iranshao.entities;

/**
 * The backend's answer to a password reset, which also logs the user in.
 */
public class ResetPassworldResponse {

    private boolean success;
    private String error;
    private String access_token;
    private String user_slug;

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_slug() {
        return user_slug;
    }
}
