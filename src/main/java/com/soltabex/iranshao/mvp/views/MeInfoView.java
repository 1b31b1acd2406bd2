package com.soltabex.iranshao.mvp.views;

/**
 * The screen that hosts the user's profile; the profile itself comes back to the caller of
 * MeInfoPresenter.getMeInfo().
 */
public interface MeInfoView {
}
