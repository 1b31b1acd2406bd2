/*
 * Lists the backend's devices, one row each with its name and a switch set to whether it is
 * connected, and lets the user connect or disconnect each one. onCreate loads the list once
 * through UserPresenter.getDevices. Each switch change goes through setConnected, which asks the
 * backend and only then shows the new state. A failure of either request shows the same
 * network-error toast.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.SwitchView;
import com.soltabex.iranshao.entities.DevicesResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;

import javax.inject.Inject;

/**
 * Data import: the devices whose runs the backend can import, each connected or not by its switch.
 */
public class DataImportA extends BaseA {

    /**
     * Filled by the inject call in setupActivityComponent. It serves both the device list and
     * every connect or disconnect request.
     */
    @Inject
    UserPresenter userPresenter;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_import);
        AppBarUtil.initAppBar(this, "数据导入");
        LinearLayout list = (LinearLayout) findViewById(R.id.ll_devices);
        // Rows are appended in the order the response lists the devices. On an error the list
        // stays empty and a toast reports the network failure.
        userPresenter.getDevices().subscribe(response -> {
            for (DevicesResponse.Device device : response.devices) {
                list.addView(row(device));
            }
        }, throwable -> ToastUtils.show(this, "网络错误......"));
    }

    private View row(DevicesResponse.Device device) {
        View row = getLayoutInflater().inflate(R.layout.item_device, null);
        ((TextView) row.findViewById(R.id.tv_device_name)).setText(device.name);
        SwitchView connect = (SwitchView) row.findViewById(R.id.view_switch_device);
        // The switch starts at the state the backend reported for this device.
        connect.setOpened(device.connected);
        connect.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                // Each listener passes the wanted state. The device name, not a row position,
                // identifies the device to the backend.
                setConnected(connect, device.name, true);
            }

            @Override
            public void toggleToOff(View view) {
                setConnected(connect, device.name, false);
            }
        });
        return row;
    }

    private void setConnected(SwitchView connect, String name, boolean connected) {
        userPresenter.setDevice(name, connected).subscribe(response -> {
            // The switch is set to the requested state only when success is the string "true".
            // Otherwise the backend's error text is shown and setOpened is not called.
            if ("true".equals(response.success)) {
                connect.setOpened(connected);
                ToastUtils.show(this, (connected ? "已连接 " : "已断开 ") + name);
            } else {
                ToastUtils.show(this, response.error);
            }
        }, throwable -> ToastUtils.show(this, "网络错误......"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
