/*
 * Abstract profile form whose fields are matched by index: names()[i] is the profile key for the
 * EditText with id fields()[i]. onCreate asks UserPresenter.getProfile() for the profile and
 * writes each non-null value into its field as a string. save() collects the trimmed, non-empty
 * fields into a map in names() order and sends it with saveProfile. When the response's success is
 * "true", the form shows a toast and closes; otherwise it shows the backend's error and stays
 * open.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.EditText;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.UserPresenter;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ToastUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * A form of profile fields: filled from the profile, and its filled-in fields saved back with
 * btn_save, which closes the form.
 */
public abstract class ProfileFormA extends BaseA {

    @Inject
    UserPresenter userPresenter;

    protected abstract int layout();

    protected abstract String title();

    /** The profile's field names, and the ids of their EditTexts in the same order. */
    protected abstract String[] names();

    /**
     * Must have at least as many ids as names() has entries, because both loops index it by the
     * position in names().
     */
    protected abstract int[] fields();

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
        setContentView(layout());
        AppBarUtil.initAppBar(this, title());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        userPresenter.getProfile().subscribe(profile -> {
            // The loop bound comes from names(), which is called again on each pass.
            for (int i = 0; i < names().length; i++) {
                Object value = profile.get(names()[i]);
                // A missing or null profile value leaves the field with whatever the layout gave
                // it.
                if (value != null) {
                    field(i).setText(String.valueOf(value));
                }
            }
        }, Throwable::printStackTrace);
    }

    private EditText field(int i) {
        return (EditText) findViewById(fields()[i]);
    }

    private void save() {
        // A LinkedHashMap keeps the entries in the order of names().
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i < names().length; i++) {
            String value = field(i).getText().toString().trim();
            // Empty fields are left out, so a field the user cleared is not sent at all, not even
            // as an empty value.
            if (!value.isEmpty()) {
                values.put(names()[i], value);
            }
        }
        userPresenter.saveProfile(values).subscribe(response -> {
            // Success is compared as the string "true"; any other value, including null, shows
            // response.error and keeps the form open.
            if ("true".equals(response.success)) {
                ToastUtils.show(this, "保存成功");
                finish();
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
