/*
 * Shows the user's gender from the profile and updates it when a MessageSex event arrives on the
 * EventBus. onCreate registers for events, opens MySexDialog when the gender row is tapped, and
 * loads the profile through UserPresenter. onDestroy unregisters.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.MySexDialog;
import com.soltabex.iranshao.event.MessageSex;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.utils.AppBarUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Personal info: the gender from the profile; tapping it opens MySexDialog, which saves the choice.
 */
public class PersonalInfoA extends BaseA {

    @Inject
    UserPresenter userPresenter;

    private TextView gender;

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
        setContentView(R.layout.activity_personal_info);
        AppBarUtil.initAppBar(this, "个人信息");
        // Registered here and unregistered in onDestroy, so onSexSaved is called only while this
        // screen exists.
        EventBus.getDefault().register(this);
        gender = (TextView) findViewById(R.id.tv_gender);
        findViewById(R.id.rl_gender).setOnClickListener(v -> new MySexDialog(this).show());
        // A failed load is only printed, and the label keeps its layout text.
        userPresenter.getProfile().subscribe(profile -> {
            Object value = profile.get("gender");
            // Only "male" and "female" map to a label. Any other value, or no gender key at all,
            // shows the not-set text.
            gender.setText("male".equals(value) ? "男" : "female".equals(value) ? "女" : "未设置");
        }, Throwable::printStackTrace);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSexSaved(MessageSex event) {
        gender.setText(event.sex);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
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
