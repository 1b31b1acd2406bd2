/*
 * Single callback receiving the ResetPassworldResponse after a password reset.
 */
package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.ResetPassworldResponse;

public interface RestPasswordView {

    void login(ResetPassworldResponse response);
}
