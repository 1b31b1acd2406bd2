/*
 * Holds two independent PickerViewAllen wheels in a dialog without a window title. Each wheel gets
 * its own data and selection through its own setters. The caller combines the two choices through
 * the getters when its shared listener sees submit. setTitle targets the layout's title TextView,
 * because the window title bar is removed.
 */
package com.soltabex.iranshao.customviews;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.soltabex.iranshao.R;

import java.util.List;

/**
 * A dialog with a title, two wheels side by side (the whole part and the tenths) and
 * cancel/submit; the caller handles the two taps.
 */
public class PickDialogTwoItem extends Dialog {

    private final PickerViewAllen pvAllenPickIn;
    private final PickerViewAllen pvAllenPickFl;

    public PickDialogTwoItem(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_two_item);
        pvAllenPickIn = (PickerViewAllen) findViewById(R.id.pv_pick_in);
        pvAllenPickFl = (PickerViewAllen) findViewById(R.id.pv_pick_fl);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_pick_title)).setText(title);
    }

    public void setInData(List<String> data) {
        pvAllenPickIn.setData(data);
    }

    public void setFlData(List<String> data) {
        pvAllenPickFl.setData(data);
    }

    /**
     * Give each wheel its data before its position. On an empty wheel, setSelected clamps any
     * position to 0, so a position set too early is lost.
     */
    public void setInposition(int position) {
        pvAllenPickIn.setSelected(position);
    }

    public void setFlPosition(int position) {
        pvAllenPickFl.setSelected(position);
    }

    /**
     * The same listener is attached to both cancel and submit, so it must check the view id to
     * know which was tapped.
     */
    public void setOnTextClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_pick_cancle).setOnClickListener(listener);
        findViewById(R.id.tv_pick_submit).setOnClickListener(listener);
    }

    public PickerViewAllen getPvAllenPickIn() {
        return pvAllenPickIn;
    }

    public PickerViewAllen getPvAllenPickFl() {
        return pvAllenPickFl;
    }
}
