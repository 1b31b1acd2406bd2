/*
 * Callback a ShakePresenter calls on each detected shake.
 */
package com.soltabex.iranshao.lab.shake;

public interface ShakeView {

    void onShake();
}
