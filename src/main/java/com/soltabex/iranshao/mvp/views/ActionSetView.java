package com.soltabex.iranshao.mvp.views;

import android.content.Context;

import com.soltabex.iranshao.entities.ActionSetResponse;
import com.soltabex.iranshao.entities.TrainInfoVideo;

/**
 * A training video: its action set, the download's progress (0-100, 101 done, -1 failed) and the
 * storage permission answer.
 */
public interface ActionSetView {

    void showActionSet(ActionSetResponse response, int come4);

    void downloadState(int state, int come4);

    void requestPremissionStorage(boolean granted, TrainInfoVideo video, int come4);

    Context getContext();
}
