/*
 * Shows an invite text built from the download link that VersionPresenter reports, and shares that
 * link through a dialog. onCreate attaches this screen as the presenter's view and asks for the
 * version; show stores the link and fills the text. The invite button opens ShareDialog. The view
 * id of the chosen share button decides in share whether the link goes to Weibo or to WeChat.
 */
package com.soltabex.iranshao.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.base.BaseA;
import com.soltabex.iranshao.customView.ShareDialog;
import com.soltabex.iranshao.entities.VersionResponse;
import com.soltabex.iranshao.injector.components.AppComponent;
import com.soltabex.iranshao.injector.components.DaggerUserComponent;
import com.soltabex.iranshao.injector.modules.ActivityModule;
import com.soltabex.iranshao.injector.modules.UserInfoModule;
import com.soltabex.iranshao.mvp.presenters.VersionPresenter;
import com.soltabex.iranshao.mvp.views.VersionView;
import com.soltabex.iranshao.utils.AppBarUtil;
import com.soltabex.iranshao.utils.ShareUtils;

import javax.inject.Inject;

/**
 * Invite friends: the app's download link from the latest release, shared through ShareDialog to
 * WeChat friends, WeChat moments or Weibo (ShareUtils).
 */
public class InviteFriendsA extends BaseA implements VersionView {

    @Inject
    VersionPresenter versionPresenter;

    private TextView invite;
    /**
     * Null until show has run; share passes it on as it stands.
     */
    private String link;

    @Override
    protected void setupActivityComponent(AppComponent appComponent) {
        DaggerUserComponent.builder()
                .activityModule(new ActivityModule(this))
                .appComponent(appComponent)
                .userInfoModule(new UserInfoModule())
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_friends);
        AppBarUtil.initAppBar(this, "邀请好友");
        invite = (TextView) findViewById(R.id.tv_invite_link);
        findViewById(R.id.btn_invite).setOnClickListener(v -> showShare());
        // The view is attached before version is called, so the result can be delivered to show.
        versionPresenter.attachView(this);
        versionPresenter.version();
    }

    @Override
    public void show(VersionResponse response) {
        link = response.download_url;
        invite.setText(getString(R.string.invite_text, link));
    }

    private void showShare() {
        ShareDialog dialog = new ShareDialog(this);
        // Listeners are set after show. Cancel only closes the dialog, while a share button closes
        // it and passes its view id on to share.
        dialog.show();
        dialog.setOnCancelClickListener(v -> dialog.dismiss());
        dialog.setOnShareClickListener(v -> {
            dialog.dismiss();
            share(v.getId());
        });
    }

    private void share(int target) {
        String title = getString(R.string.invite_title);
        if (target == R.id.share_to_weibo) {
            ShareUtils.toWeibo(this, title, link);
        } else {
            // Any id other than Weibo goes to WeChat. The last argument is true only for the
            // moments button, so a friends button or any other id sends false.
            ShareUtils.toWechat(this, title, link, target == R.id.share_to_wechatmoments);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
