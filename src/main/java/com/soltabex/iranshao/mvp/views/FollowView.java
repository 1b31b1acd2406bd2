/*
 * Receives the backend's answers to follow and unfollow requests, one callback each.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.FollowResponse;

public interface FollowView {

    void showFollowResponse(FollowResponse response);

    void showUnFollowResponse(FollowResponse response);
}
