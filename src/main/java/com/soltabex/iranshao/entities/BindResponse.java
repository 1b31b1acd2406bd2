package com.soltabex.iranshao.entities;

/**
 * The backend's answer to a bind: the authorization, the bound account's name, and whether another
 * account already holds it.
 */
public class BindResponse {

    private boolean success;
    private String provider;
    private int authorization_id;
    private boolean bound;
    private String nickname;

    public boolean isSuccess() {
        return success;
    }

    public String getProvider() {
        return provider;
    }

    public int getAuthorization_id() {
        return authorization_id;
    }

    public boolean isBound() {
        return bound;
    }

    public String getNickname() {
        return nickname;
    }
}
