package com.soltabex.iranshao.mvp.presenters;

import android.content.Context;

import com.soltabex.iranshao.mvp.views.DevSwitchView;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.rest.RestDataSource;

import javax.inject.Inject;

/**
 * Flips the app between the dev and the production backend: the flag is kept in ApiSp and the
 * backend's address follows it.
 */
public class DevSwitchPresenter {

    private final Context context;
    private final ApiSp apiSp;
    private DevSwitchView view;

    @Inject
    public DevSwitchPresenter(Context context, ApiSp apiSp) {
        this.context = context;
        this.apiSp = apiSp;
    }

    public void attachView(DevSwitchView view) {
        this.view = view;
    }

    public boolean getDevFlag() {
        return apiSp.isDev();
    }

    public void toSwitch() {
        boolean dev = !apiSp.isDev();
        apiSp.setDev(dev);
        RestDataSource.setEndPoint(context, dev);
        if (view != null) {
            view.show(dev);
        }
    }
}
