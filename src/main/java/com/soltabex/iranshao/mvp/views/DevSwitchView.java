package com.soltabex.iranshao.mvp.views;

public interface DevSwitchView {

    /** The switch happened; state is true when the dev backend is now on. */
    void show(boolean state);
}
