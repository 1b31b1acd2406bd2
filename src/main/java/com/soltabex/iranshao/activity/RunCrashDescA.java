/*
 * Shows RunCrashDetailListF in the crashList container; a choice there comes back through
 * onItemSelected, which puts the matching string resource in the crashSteps view.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.fragment.RunCrashDetailListF;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.interfaces.CrashListSelectListener;

/**
 * How to keep a run from being killed: the phone brands of RunCrashDetailListF, and the chosen
 * brand's steps for letting the app run in the background.
 */
public class RunCrashDescA extends BaseA implements CrashListSelectListener {

    private TextView steps;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.runcrash_desc_a);
        steps = (TextView) findViewById(R.id.crashSteps);
        // Added only on a first creation, because after a recreation the fragment manager restores
        // the list itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.crashList, new RunCrashDetailListF()).commit();
        }
    }

    @Override
    public void onItemSelected(String brand) {
        // The texts are in the same order as the brand names on the next line.
        int[] texts = {R.string.crash_steps_huawei, R.string.crash_steps_xiaomi, R.string.crash_steps_meizu, R.string.crash_steps_other};
        int index = java.util.Arrays.asList("huawei", "xiaomi", "meizu", "other").indexOf(brand);
        // Any string not in the list gives index -1 and falls back to the fourth text, the same
        // one "other" gets.
        steps.setText(texts[index < 0 ? 3 : index]);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
