package com.soltabex.iranshao.entities;

/**
 * The backend's answer to a phone registration: the new account's access token and slug.
 */
public class PhoneRegisterResponse extends BaseResponse {

    public String access_token;
    public String user_slug;
}
