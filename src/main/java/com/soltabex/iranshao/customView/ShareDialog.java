/*
 * Shows a full-width share sheet docked to the bottom of the window, with three share targets and
 * a cancel button. Both constructors apply the dialog_share style. The views exist only after
 * onCreate, which runs when the dialog is shown or created, so the listener setters must be called
 * after that.
 */
package com.soltabex.iranshao.customView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soltabex.iranshao.R;

/**
 * app分享dialog
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context) {
        super(context, R.style.dialog_share);
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, R.style.dialog_share);
    }

    private Button cancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        cancelButton = (Button) findViewById(R.id.share_cancel);
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }

    /**
     * One listener serves all three targets, so it must tell them apart by the clicked view's id.
     */
    public void setOnShareClickListener(View.OnClickListener listener) {
        findViewById(R.id.share_to_wechatfriend).setOnClickListener(listener);
        findViewById(R.id.share_to_wechatmoments).setOnClickListener(listener);
        findViewById(R.id.share_to_weibo).setOnClickListener(listener);
    }

}
