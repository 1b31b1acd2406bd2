package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.utils.AppBarUtil;

/**
 * The heart-rate help of the plan's heart-rate step: what the maximum and the resting heart
 * rate are and how to measure them.
 */
public class IntroduceHeartRateA extends BaseA {

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_heart_rate);
        AppBarUtil.initAppBar(this, "心率说明");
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
