package com.soltabex.iranshao.mvp.presenters;

import android.app.Activity;
import android.graphics.Bitmap;

import com.soltabex.iranshao.customView.DynimicShareDialog;
import com.soltabex.iranshao.utils.ShareUtils;

import javax.inject.Inject;

/**
 * Shares a page, or a picture as an image, to WeChat friends, WeChat Moments or Weibo from the
 * share sheet.
 */
public class SharePresenter {

    @Inject
    public SharePresenter() {
    }

    public void share(Activity activity, String title, String url) {
        share(activity, title, url, null);
    }

    private void share(Activity activity, String title, String url, Bitmap picture) {
        DynimicShareDialog dialog = new DynimicShareDialog(activity);
        dialog.setMyClickListener(new DynimicShareDialog.onClickRateDialog() {
            @Override
            public void onClickWeibo() {
                ShareUtils.toWeibo(activity, title, url, picture);
            }

            @Override
            public void onClickweChatFriend() {
                ShareUtils.toWechat(activity, title, url, picture, false);
            }

            @Override
            public void onClickwechatmoments() {
                ShareUtils.toWechat(activity, title, url, picture, true);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private Activity activity;

    /** The screen whose pictures sharePic shares. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shares a picture with its words: the picture goes out as an image message. */
    public void sharePic(Bitmap bitmap, String desc) {
        share(activity, desc, null, bitmap);
    }
}
