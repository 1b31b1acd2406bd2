/*
 * Tests the settings screen and the screens it opens against a local backend, using the EntryTest
 * helpers for taps, typing and raw HTTP calls. The screens are reached either directly or from the
 * main screen's drawer. The tests check which screen each row starts, the version check and logout
 * dialogs, the gender picker, and that body, push, device and invite settings reach the backend.
 * Logout is confirmed by the access token and user slug read from ApiSp going empty. Each test
 * closes its screens and stops the backend afterwards.
 */
package com.soltabex.iranshao.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltabex.iranshao.MainActivity;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.customView.SwitchView;
import com.soltabex.iranshao.entities.WebViewConfig;
import com.soltabex.iranshao.lab.logcat.FloatLogcatA;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.testing.Screens;
import com.soltabex.iranshao.view.SafeAndAccountActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRoutes;
import backend.BackendServer;

import static com.soltabex.iranshao.activity.EntryTest.call;
import static com.soltabex.iranshao.activity.EntryTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private BackendServer backend;
    /**
     * Built once per test instance on the test application, so it reads the same stored token and
     * slug the app writes.
     */
    private final ApiSp apiSp = new ApiSp(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        backend.stop();
    }

    private static SettingActivity settings() {
        // Opens settings directly, which skips the drawer and does no login of its own.
        return Screens.open(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
    }

    /** Drawer → settings, as the user reaches them from the main screen. */
    private static SettingActivity settingsFromTheDrawer() {
        // An origin of 273 is the same value the logged-out personal row later sends to the login
        // screen.
        Activity main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("come4", 273));
        main.findViewById(R.id.rl_my_setting).performClick();
        try {
            // Real time passes here, not looper time, and Screens.next only looks for the settings
            // screen once the 400 ms are up.
            Thread.sleep(400);
        } catch (InterruptedException e) {
            // Wrapped so the helper doesn't have to declare InterruptedException.
            throw new IllegalStateException(e);
        }
        return Screens.next(SettingActivity.class);
    }

    private static String opened(SettingActivity settings, int row) {
        tap(settings, row);
        // Returns the class of the last screen started, so each row is checked right after its own
        // tap.
        return Screens.started().getComponent().getClassName();
    }

    public static AlertDialog dialog() {
        // The cast holds only while the newest dialog is an AlertDialog, as the version and logout
        // prompts are.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsRowsVersionCheckAndLogOut() {
        Screens.login(backend);
        SettingActivity settings = settingsFromTheDrawer();
        assertEquals("版本: 1.0", ((TextView) settings.findViewById(R.id.versionname)).getText().toString());
        assertEquals(PersonalInfoA.class.getName(), opened(settings, R.id.rl_setting_personal_info));
        assertEquals(BodyInfoA.class.getName(), opened(settings, R.id.rl_setting_body_info));
        assertEquals(SafeAndAccountActivity.class.getName(), opened(settings, R.id.rl_seeting_account_and_safe));
        assertEquals(PushInfoA.class.getName(), opened(settings, R.id.rl_setting_push_info));
        assertEquals(SignUpInfoA.class.getName(), opened(settings, R.id.SignUpInfo));
        assertEquals(InviteFriendsA.class.getName(), opened(settings, R.id.rl_setting_invite));
        tap(settings, R.id.rl_setting_callback);
        // The feedback row opens a web screen whose config carries the form link.
        assertEquals("https://jinshuju.net/f/H4GVO2",
                ((WebViewConfig) Screens.started().getSerializableExtra("config")).link);

        View newFeature = settings.findViewById(R.id.notifyNewFeature);
        assertEquals(View.VISIBLE, newFeature.getVisibility());
        assertEquals(DataImportA.class.getName(), opened(settings, R.id.rl_setting_data_import));
        // Opening data import hides the new-feature dot on this screen.
        assertEquals(View.GONE, newFeature.getVisibility());
        // A freshly opened settings screen hides the dot as well, so its dismissal was stored.
        assertEquals(View.GONE, settings().findViewById(R.id.notifyNewFeature).getVisibility());

        // Raising the backend's release version code to 2 makes the check report a new version
        // with this description.
        AccountRoutes.release.put("version_code", 2);
        AccountRoutes.release.put("description", "更快的定位");
        tap(settings, R.id.rl_setting_check_version);
        assertEquals("有新版本!", text(dialog(), R.id.alertTitle));
        assertEquals("更快的定位", text(dialog(), android.R.id.message));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the update opens the backend's download address as a view intent.
        assertEquals("http://127.0.0.1:8790/download", Screens.started().getDataString());

        settings.findViewById(R.id.versionname).performLongClick();
        // A long press on the version label opens the floating log screen.
        assertEquals(FloatLogcatA.class.getName(), Screens.started().getComponent().getClassName());

        tap(settings, R.id.rl_setting_login_out);
        assertEquals("确认要退出吗?", text(dialog(), android.R.id.message));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent main = Screens.started();
        assertEquals("com.soltabex.iranshao.MainActivity", main.getComponent().getClassName());
        // Logout sends the main screen an origin code of 259 and clears the stored token and slug.
        assertEquals(259, main.getIntExtra("come4", 0));
        assertEquals("", apiSp.getAccessToken());
        assertEquals("", apiSp.getUserSlug());
    }

    @Test
    public void loggedOutRowsOpenTheEntryScreenAndAnUpToDateCheckSaysSo() throws InterruptedException {
        SettingActivity settings = settings();
        // With no account, the logout row is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.rl_setting_login_out).getVisibility());
        tap(settings, R.id.rl_setting_personal_info);
        Intent gate = Screens.started();
        assertEquals(RegisterOrLoginActivity.class.getName(), gate.getComponent().getClassName());
        // The login screen gets origin 273, the same code the drawer passes on.
        assertEquals(273, gate.getIntExtra("come4", 0));

        tap(settings, R.id.rl_setting_check_version);
        // The up-to-date toast only shows after a real-time delay, so the test sleeps before
        // settling.
        Thread.sleep(3300);
        Screens.settle();
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void genderPickedInTheDialogIsSavedToTheProfile() {
        Screens.login(backend);
        tap(settingsFromTheDrawer(), R.id.rl_setting_personal_info);
        PersonalInfoA info = Screens.next(PersonalInfoA.class);
        assertEquals("未设置", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
        tap(info, R.id.rl_gender);
        // Confirming without moving the wheel takes its first item, the female label.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm).performClick();
        Screens.settle();
        assertEquals("女", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
        tap(info, R.id.rl_gender);
        Dialog sex = ShadowDialog.getLatestDialog();
        View picker = sex.findViewById(R.id.pv_pick);
        // One wheel item is taken as 40 dp, converted to pixels with the screen density.
        float step = 40 * picker.getResources().getDisplayMetrics().density;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at y = 10, then move and up at 10 + step, dragging the wheel one item down to
            // reach the male label.
            picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, action == MotionEvent.ACTION_DOWN ? 10 : 10 + step, 0));
        }
        sex.findViewById(R.id.dialog_confirm).performClick();
        Screens.settle();
        // Confirming closes the dialog as well as applying the value.
        assertFalse(sex.isShowing());
        assertEquals("男", ((TextView) info.findViewById(R.id.tv_gender)).getText().toString());
        // The backend's profile must now hold the gender as "male", which shows the pick was saved
        // and not only shown.
        assertTrue(call("GET", "/api/v1/users/profile?access_token=" + apiSp.getAccessToken(), null)
                .contains("\"gender\":\"male\""));
    }

    private static <T extends android.app.Activity> T screen(Class<T> screen) {
        return Screens.open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    @Test
    public void settingsScreensKeepTheirDataOnTheBackend() {
        Screens.login(backend);
        BodyInfoA body = screen(BodyInfoA.class);
        EntryTest.type(body, R.id.et_height, "172");
        EntryTest.type(body, R.id.et_weight, "60");
        tap(body, R.id.btn_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // A freshly opened body screen showing 172 confirms the save reached the backend.
        assertEquals("172", ((TextView) screen(BodyInfoA.class).findViewById(R.id.et_height)).getText().toString());

        PushInfoA push = screen(PushInfoA.class);
        assertTrue(((SwitchView) push.findViewById(R.id.view_switch_push)).isOpened());
        tap(push, R.id.view_switch_push);
        // Push starts on, and one tap turns it off. A fresh screen reading off shows that the
        // change was stored.
        assertFalse(((SwitchView) screen(PushInfoA.class).findViewById(R.id.view_switch_push)).isOpened());

        ViewGroup devices = (ViewGroup) screen(DataImportA.class).findViewById(R.id.ll_devices);
        // Only the first device row is toggled, and the toast names the device it connected.
        devices.getChildAt(0).findViewById(R.id.view_switch_device).performClick();
        Screens.settle();
        assertEquals("已连接 Garmin", ShadowToast.getTextOfLatestToast());

        InviteFriendsA invite = screen(InviteFriendsA.class);
        tap(invite, R.id.btn_invite);
        assertEquals("邀请你一起来爱燃烧跑步: http://127.0.0.1:8790/download",
                ((TextView) invite.findViewById(R.id.tv_invite_link)).getText().toString());
        // The download link given in the invite text is served by the local backend.
        assertTrue(call("GET", "/download", null).contains("爱燃烧"));
        ShadowDialog.getLatestDialog().findViewById(R.id.share_to_wechatmoments).performClick();
        assertEquals("已分享到微信", ShadowToast.getTextOfLatestToast());
    }
}
