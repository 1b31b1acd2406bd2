/*
 * Shows a full-width share dialog pinned to the bottom of the screen, with three share targets and
 * a cancel button. onCreate inflates the layout, sizes and places the window, and attaches click
 * handlers. Each handler calls the matching method of the listener given to setMyClickListener and
 * closes the dialog. The listener may be absent, so every handler checks it before calling.
 */
package com.soltabex.iranshao.customView;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.soltabex.iranshao.R;

/**
 * 动态的分享弹出框
 */

public class DynimicShareDialog extends AlertDialog {

    public DynimicShareDialog(Context context) {
        // Uses the dialog_share style and keeps the context passed in.
        super(context, R.style.dialog_share);
        this.context = context;
    }
    @BindView(R.id.share_to_wechatfriend)
    ImageView shareToWechatfriend;
    @BindView(R.id.share_to_wechatmoments)
    ImageView shareToWechatmoments;
    @BindView(R.id.share_to_weibo)
    ImageView shareToWeibo;
    @BindView(R.id.share_cancel)
    Button shareCancel;

    public DynimicShareDialog(Context context, int style) {
        super(context, style);
    }

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent and then becomes the dialog's content, so its root
        // layout params come from the window settings below.
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        setContentView(mView);

        Button cancle = (Button) mView.findViewById(R.id.share_cancel);
        ImageView wechatfriend = (ImageView) mView.findViewById(R.id.share_to_wechatfriend);
        ImageView wechatmoments = (ImageView) mView.findViewById(R.id.share_to_wechatmoments);
        ImageView weibo = (ImageView) mView.findViewById(R.id.share_to_weibo);
        /**将此对话框整个窗口铺满*/
        getWindow().setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        /**在底部显示*/
        getWindow().setGravity(Gravity.BOTTOM);

        // Each handler is attached only if the layout contains that id, so a layout without one of
        // the targets still opens.
        if (weibo != null) {
            weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickRateListener != null)
                        onClickRateListener.onClickWeibo();
                    dismiss();
                }
            });
        }
        if (wechatfriend != null) {
            wechatfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickRateListener != null)
                        onClickRateListener.onClickweChatFriend();
                    dismiss();
                }
            });
        }
        if (wechatmoments != null) {
            wechatmoments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Here dismiss runs only inside the null check, so with no listener set this
                    // target leaves the dialog open, unlike the other three.
                    if (onClickRateListener != null) {
                        onClickRateListener.onClickwechatmoments();
                        dismiss();
                    }
                }
            });

        }
        if (cancle != null) {
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel closes the dialog whether or not a listener is set.
                    if (onClickRateListener != null) {
                        onClickRateListener.onCancel();
                    }
                    dismiss();
                }
            });
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    //定义自己dialog的点击事件
    public interface onClickRateDialog {
        void onClickWeibo();

        void onClickweChatFriend();

        void onClickwechatmoments();

        void onCancel();
    }

    /**
     * Null until setMyClickListener is called; the handlers read it at click time.
     */
    onClickRateDialog onClickRateListener;

    //设置对外的点击事件监听
    public void setMyClickListener(onClickRateDialog onClickRateListener) {
        // May be set after the dialog is shown, since handlers read the field only when clicked.
        this.onClickRateListener = onClickRateListener;

    }

}
