package com.soltabex.iranshao.mvp.presenters;

import javax.inject.Inject;

/**
 * The entry screen's presenter. The entry screen asks nothing of the backend before it shows,
 * so its start has nothing to load.
 */
public class RegisterPresenter {

    @Inject
    public RegisterPresenter() {
    }

    public void onStart() {
    }
}
