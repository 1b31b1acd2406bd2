package com.soltabex.iranshao.mvp.presenters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;

import com.soltabex.iranshao.customView.DynimicShareDialog;
import com.soltabex.iranshao.utils.ShareUtils;
import com.soltabex.iranshao.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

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

    private Activity activity;

    /** The screen whose pictures sharePic shares. */
    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    /** Shares a picture with its words: the picture is saved in the app's cache and goes out as that file. */
    public void sharePic(Bitmap bitmap, String desc) {
        File file = new File(activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ToastUtils.show(activity, "图片保存失败");
            return;
        }
        share(activity, desc, Uri.fromFile(file).toString());
    }
}
