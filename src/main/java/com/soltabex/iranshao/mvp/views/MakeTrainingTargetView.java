/*
 * Redraws target pickers: a distance by index and text, and a duration by three picker indexes.
 */
package com.soltabex.iranshao.mvp.views;

public interface MakeTrainingTargetView {

    void changeTargetDistanceUI(int selectPosition, String disaceValue);

    void targetDurationUI(int currentHourPosition, int currentMinutePosition, int currentSecondPosition);
}
