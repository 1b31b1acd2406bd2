package com.soltabex.iranshao.mvp.views;

import com.soltabex.iranshao.entities.AuthUser;

/**
 * What a WeChat or Weibo sign-in hands back.
 */
public interface LoginView {

    void show(AuthUser authUser);

    void oauthFail(String msg);
}
