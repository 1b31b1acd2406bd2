package com.soltabex.iranshao.entities;

/**
 * The answer to a follow or unfollow: whom, and whether the user now follows them.
 */
public class FollowResponse extends BaseResponse {

    public String slug;
    public boolean following;
}
