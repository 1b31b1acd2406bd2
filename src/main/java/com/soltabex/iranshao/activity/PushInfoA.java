/*
 * Push-notification settings screen. onCreate reads the current state with getPushInfo() and sets
 * the switch from its "enabled" entry. Each toggle sends setPushEnabled with the new state. The
 * switch is set to that state only when the backend answers success "true"; any other answer or a
 * network error shows a toast instead.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.SwitchView;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.JpushPresenter;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;

import javax.inject.Inject;

/**
 * Push settings: whether the backend pushes notifications to the user, on until turned off.
 */
public class PushInfoA extends BaseA {

    @Inject
    JpushPresenter presenter;

    private SwitchView push;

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
        setContentView(R.layout.activity_push_info);
        AppBarUtil.initAppBar(this, "推送通知");
        push = (SwitchView) findViewById(R.id.view_switch_push);
        // Only a value equal to Boolean.FALSE turns the switch off: a missing key gives null and
        // so shows on, and the string "false" also shows on.
        presenter.getPushInfo().subscribe(info -> push.setOpened(!Boolean.FALSE.equals(info.get("enabled"))),
                Throwable::printStackTrace);
        push.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(View view) {
                setEnabled(true);
            }

            @Override
            public void toggleToOff(View view) {
                setEnabled(false);
            }
        });
    }

    private void setEnabled(boolean enabled) {
        // setOpened is called here only on success; on a failure answer or a network error this
        // code does not touch the switch.
        presenter.setPushEnabled(enabled).subscribe(response -> {
            if ("true".equals(response.success)) {
                push.setOpened(enabled);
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
