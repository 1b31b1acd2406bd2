/*
 * Wraps one PickerViewAllen in a dialog whose window title is removed. The caller fills the wheel
 * with initData, may preselect with setposition, and reads the choice through getPvAllenPickAge
 * when its shared click listener fires. setTitle writes into the layout's own title TextView,
 * because the window has no title bar.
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
 * A dialog with a title, one wheel and cancel/submit; the caller handles the two taps.
 */
public class PickDialogOneItem extends Dialog {

    private final PickerViewAllen pvAllenPickAge;

    public PickDialogOneItem(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pick_one_item);
        pvAllenPickAge = (PickerViewAllen) findViewById(R.id.pv_pick);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_pick_title)).setText(title);
    }

    public void initData(List<String> data) {
        pvAllenPickAge.setData(data);
    }

    /**
     * Call after initData. On an empty wheel, setSelected clamps any position to 0, so
     * setposition(5) on an empty wheel keeps 0.
     */
    public void setposition(int position) {
        pvAllenPickAge.setSelected(position);
    }

    /**
     * One listener serves both cancel and submit, so it has to tell them apart by the clicked
     * view's id.
     */
    public void setOnTextClickListener(View.OnClickListener listener) {
        findViewById(R.id.tv_pick_cancle).setOnClickListener(listener);
        findViewById(R.id.tv_pick_submit).setOnClickListener(listener);
    }

    public PickerViewAllen getPvAllenPickAge() {
        return pvAllenPickAge;
    }
}
