/*
 * An immutable record of one third-party sign-in. All ten values are fixed in the constructor, and
 * the accessors, named exactly like the snake_case fields, return them unchanged. Every value is a
 * String, including the expiry and gender, so nothing is parsed or checked here and nulls pass
 * straight through.
 */
package com.soltabex.iranshao.entities;

/**
 * A user signed in with WeChat or Weibo, as the bind request sends it to the backend.
 */
public class AuthUser {

    private final String provider;
    private final String uid;
    private final String access_token;
    private final String expires_at;
    private final String refresh_token;
    private final String screen_name;
    private final String location;
    private final String signature;
    private final String profile_image_url;
    private final String gender;

    /**
     * The arguments are positional and all Strings, so swapping two of them, such as uid and
     * access_token, still compiles. Keep the order: provider, uid, access_token, expires_at,
     * refresh_token, screen_name, location, signature, profile_image_url, gender.
     */
    public AuthUser(String provider, String uid, String access_token, String expires_at, String refresh_token,
                    String screen_name, String location, String signature, String profile_image_url, String gender) {
        this.provider = provider;
        this.uid = uid;
        this.access_token = access_token;
        this.expires_at = expires_at;
        this.refresh_token = refresh_token;
        this.screen_name = screen_name;
        this.location = location;
        this.signature = signature;
        this.profile_image_url = profile_image_url;
        this.gender = gender;
    }

    public String provider() {
        return provider;
    }

    public String uid() {
        return uid;
    }

    public String access_token() {
        return access_token;
    }

    public String expires_at() {
        return expires_at;
    }

    public String refresh_token() {
        return refresh_token;
    }

    public String screen_name() {
        return screen_name;
    }

    public String location() {
        return location;
    }

    public String signature() {
        return signature;
    }

    public String profile_image_url() {
        return profile_image_url;
    }

    public String gender() {
        return gender;
    }
}
