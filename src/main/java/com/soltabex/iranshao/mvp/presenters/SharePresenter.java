package com.soltabex.iranshao.mvp.presenters;

import android.app.Activity;

import com.soltabex.iranshao.customView.DynimicShareDialog;
import com.soltabex.iranshao.utils.ShareUtils;

import javax.inject.Inject;

/**
 * Shares a page to WeChat friends, WeChat Moments or Weibo from the share sheet.
 */
public class SharePresenter {

    @Inject
    public SharePresenter() {
    }

    public void share(Activity activity, String title, String url) {
        DynimicShareDialog dialog = new DynimicShareDialog(activity);
        dialog.setMyClickListener(new DynimicShareDialog.onClickRateDialog() {
            @Override
            public void onClickWeibo() {
                ShareUtils.toWeibo(activity, title, url);
            }

            @Override
            public void onClickweChatFriend() {
                ShareUtils.toWechat(activity, title, url, false);
            }

            @Override
            public void onClickwechatmoments() {
                ShareUtils.toWechat(activity, title, url, true);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }
}
