/*
 * Screen that shows this process's log. onCreate runs logcat once as a child process and reads its
 * output into a text view. The up button closes it.
 */
package com.soltabex.iranshao.lab.logcat;

import android.os.Bundle;
import android.os.Process;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.utils.AppBarUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's log, as logcat has it for this process.
 */
public class FloatLogcatA extends BaseA {

    /**
     * Left empty because nothing in this screen is injected.
     */
    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_logcat);
        AppBarUtil.initAppBar(this, "日志");
        ((TextView) findViewById(R.id.tv_log)).setText(readLog());
    }

    private String readLog() {
        StringBuilder log = new StringBuilder();
        try {
            // -d dumps the buffer and exits, so the read loop ends. --pid keeps only this app's
            // lines, and "-v time" adds timestamps.
            java.lang.Process logcat = Runtime.getRuntime()
                    .exec(new String[]{"logcat", "-d", "-v", "time", "--pid=" + Process.myPid()});
            BufferedReader in = new BufferedReader(new InputStreamReader(logcat.getInputStream()));
            // Reads on the main thread until logcat closes its output.
            for (String line; (line = in.readLine()) != null; ) {
                log.append(line).append('\n');
            }
        } catch (IOException e) {
            // On failure the screen shows the error message in place of the log.
            log.append("无法读取日志: ").append(e.getMessage());
        }
        return log.toString();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The app-bar home arrow finishes the screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
