/*
 * Hosts the running calculators in the fl_calculator container. The list fragment is added once,
 * and toRunningAssessF() or toRunningHearRate() replace it with a calculator on the back stack.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.fragment.RunCalculatorListF;
import com.soltabex.iranshao.fragment.RunningAssessF;
import com.soltabex.iranshao.fragment.RunningHeartRateF;
import com.soltabex.iranshao.injector.components.AppComponent;

/**
 * The running calculators: the list (RunCalculatorListF) first, each calculator over it, back
 * returns to the list.
 */
public class RunCalculatorA extends BaseA {

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_calculator);
        // Only on a first creation: after a recreation the fragment manager restores the list and
        // the back stack itself, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_calculator, new RunCalculatorListF()).commit();
        }
    }

    public void toRunningAssessF() {
        show(new RunningAssessF());
    }

    public void toRunningHearRate() {
        show(new RunningHeartRateF());
    }

    private void show(Fragment calculator) {
        // Using replace plus addToBackStack means that back pops the calculator and brings the
        // list back.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_calculator, calculator)
                .addToBackStack(null).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow acts like back: it pops an open calculator, or leaves the screen when
            // only the list is showing.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
