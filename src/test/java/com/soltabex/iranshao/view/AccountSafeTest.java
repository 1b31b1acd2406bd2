/*
 * Drives the account and security screen as a user would, against a local backend that each test
 * starts fresh and stops afterwards. Each test logs in through Screens.login, opens
 * SafeAndAccountActivity, taps rows or switches, then checks toasts, started intents, on-screen
 * state and what the backend stored. WeChat binding passes through WXEntryActivity; Weibo binding
 * opens the SDK's browser page and hands its result back to the account screen by hand.
 */
package com.soltabex.iranshao.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.sina.weibo.sdk.component.WeiboSdkBrowser;
import com.soltabex.iranshao.R;
import com.soltabex.iranshao.activity.SettingEmailActivity;
import com.soltabex.iranshao.activity.SettingPasswordActivity;
import com.soltabex.iranshao.customView.SwitchView;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.testing.Screens;
import com.soltabex.iranshao.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import static com.soltabex.iranshao.activity.EntryTest.call;
import static com.soltabex.iranshao.activity.EntryTest.code;
import static com.soltabex.iranshao.activity.EntryTest.tap;
import static com.soltabex.iranshao.activity.EntryTest.type;
import static com.soltabex.iranshao.activity.SettingsTest.dialog;
import static com.soltabex.iranshao.activity.SettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountSafeTest {

    private BackendServer backend;
    private final ApiSp apiSp = new ApiSp(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Takes every account screen off the default EventBus, so a screen left over from this
        // test cannot react to sign-in events of the next one.
        opened.forEach(AccountSafeTest::leave);
    }

    private final List<SafeAndAccountActivity> opened = new ArrayList<>();

    private SafeAndAccountActivity accountScreen() {
        // Each call builds a new screen that loads its state again, so tests can check what the
        // backend kept.
        SafeAndAccountActivity screen = Screens.open(SafeAndAccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SafeAndAccountActivity.class));
        opened.add(screen);
        return screen;
    }

    /** The user left the screen: it hears no more sign-in events (Robolectric doesn't destroy it). */
    private static void leave(SafeAndAccountActivity screen) {
        // The check lets leave run twice on one screen, as happens to the first screen of the
        // binding tests, once in the test and again in tearDown.
        if (EventBus.getDefault().isRegistered(screen)) {
            EventBus.getDefault().unregister(screen);
        }
    }

    private static String shown(SafeAndAccountActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean on(SafeAndAccountActivity screen, int id) {
        return ((SwitchView) screen.findViewById(id)).isOpened();
    }

    /** Weibo's sign-in page answers for the result, as the user signed in on it. */
    private static void signInWithWeibo(SafeAndAccountActivity screen) {
        tap(screen, R.id.view_switch_weibo);
        // The tap starts the Weibo SDK's browser page; that same intent opens the page and is the
        // request Robolectric matches the result to when delivering it back to the account screen.
        Intent request = Screens.started();
        WeiboSdkBrowser page = Screens.open(WeiboSdkBrowser.class, request);
        shadowOf(screen).receiveResult(request, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        Screens.settle();
    }

    private String account() {
        // Uses whatever token is stored at call time; the tests search the returned text for a
        // field.
        return call("GET", "/api/v1/users/account?access_token=" + apiSp.getAccessToken(), null);
    }

    @Test
    public void accountStateRowsAndBindingWechatAndWeibo() {
        // The phone row must show the registered number; a new account has no email, so that row
        // shows the unset text.
        Screens.login(backend);
        SafeAndAccountActivity screen = accountScreen();
        assertEquals("13900000000", shown(screen, R.id.tv_safe_phoneNumber));
        assertEquals("未设置", shown(screen, R.id.tv_safe_email));
        assertEquals("修改账号密码", shown(screen, R.id.tv_password_state));
        tap(screen, R.id.rl_email);
        // Screens.started takes the intent off Robolectric's queue, so the password tap that
        // follows is checked on its own.
        assertEquals(SettingEmailActivity.class.getName(), Screens.started().getComponent().getClassName());
        tap(screen, R.id.rl_account_password);
        Intent password = Screens.started();
        assertEquals(SettingPasswordActivity.class.getName(), password.getComponent().getClassName());
        assertTrue(password.getBooleanExtra("state", false));

        tap(screen, R.id.view_switch_wechat);
        Screens.next(WXEntryActivity.class);
        // The extra settle lets the work started by WXEntryActivity reach the account screen
        // before its switch is read.
        Screens.settle();
        assertTrue(on(screen, R.id.view_switch_wechat));
        signInWithWeibo(screen);
        assertTrue(on(screen, R.id.view_switch_weibo));
        String weiboName = shown(screen, R.id.tv_name_weibo);
        assertTrue(weiboName.startsWith("微博用户"));
        // Fresh screens load from the backend, so matching switches and names show the bindings
        // were stored there.
        assertTrue(on(accountScreen(), R.id.view_switch_wechat));
        assertEquals(weiboName, shown(accountScreen(), R.id.tv_name_weibo));

        tap(screen, R.id.view_switch_wechat);
        assertEquals("解绑成功!", ShadowToast.getTextOfLatestToast());
        assertFalse(on(accountScreen(), R.id.view_switch_wechat));
    }

    @Test
    public void weiboHeldByAnotherAccountIsBoundAfterConfirming() {
        Screens.login(backend);
        SafeAndAccountActivity first = accountScreen();
        signInWithWeibo(first);
        // The first screen stops hearing events before the second account signs in with the same
        // Weibo identity, so only the second screen handles it.
        leave(first);
        BackendServer.Account other = backend.register("13900000009", "password9");
        // Only the token is swapped; the stored user slug stays the first account's.
        apiSp.setAccessToken(backend.issueToken(other));
        SafeAndAccountActivity screen = accountScreen();
        signInWithWeibo(screen);
        // That Weibo identity is bound to the first account, so the switch stays off and a dialog
        // names the held account.
        assertFalse(on(screen, R.id.view_switch_weibo));
        assertTrue(text(dialog(), android.R.id.message).startsWith("微博账户\"微博用户"));
        // Confirming through the positive button rebinds; the authorizations endpoint for the
        // second token then lists weibo.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertTrue(on(screen, R.id.view_switch_weibo));
        assertTrue(call("GET", "/api/v1/users/authorizations?access_token=" + apiSp.getAccessToken(), null).contains("weibo"));
    }

    @Test
    public void wechatAccountNameShowsOnTheRowAndWhenHeldByAnotherAccount() {
        Screens.login(backend);
        SafeAndAccountActivity first = accountScreen();
        tap(first, R.id.view_switch_wechat);
        Screens.next(WXEntryActivity.class);
        Screens.settle();
        // The WeChat name bound to the first account is kept so the second account's dialog can be
        // checked to quote it in full.
        String name = shown(first, R.id.tv_name_wechat);
        assertTrue(name.startsWith("微信用户"));
        leave(first);
        apiSp.setAccessToken(backend.issueToken(backend.register("13900000009", "password9")));
        SafeAndAccountActivity screen = accountScreen();
        tap(screen, R.id.view_switch_wechat);
        Screens.next(WXEntryActivity.class);
        Screens.settle();
        assertTrue(text(dialog(), android.R.id.message).startsWith("微信账户\"" + name + "\""));
    }

    @Test
    public void setEmailWithTheMailedCode() {
        Screens.login(backend);
        tap(accountScreen(), R.id.rl_email);
        SettingEmailActivity email = Screens.next(SettingEmailActivity.class);
        // An address with nothing after the @ is refused with the invalid-email toast.
        type(email, R.id.et_setting_email_number, "runner@");
        tap(email, R.id.btn_setting_get_email_smscode);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        type(email, R.id.et_setting_email_number, "runner@example.com");
        tap(email, R.id.btn_setting_get_email_smscode);
        // After a valid address the send button is disabled and counts down until a resend is
        // allowed.
        Button again = (Button) email.findViewById(R.id.btn_setting_get_email_smscode);
        assertFalse(again.isEnabled());
        assertTrue(again.getText().toString().endsWith("秒后重发"));
        type(email, R.id.et_sms_email_code, "1");
        tap(email, R.id.btn_setting_email_finish);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The code typed now comes from code with the backend and this address; a success toast, a
        // finishing screen and the stored email confirm it.
        type(email, R.id.et_sms_email_code, code(backend, "runner@example.com"));
        tap(email, R.id.btn_setting_email_finish);
        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        assertTrue(email.isFinishing());
        assertTrue(account().contains("\"email\":\"runner@example.com\""));
    }

    @Test
    public void changePasswordChecksBothFields() {
        Screens.login(backend);
        tap(accountScreen(), R.id.rl_account_password);
        SettingPasswordActivity password = Screens.next(SettingPasswordActivity.class);
        // Each row is the two fields' input and the expected toast: the same password twice, a
        // second one under 8 characters and a wrong first one are refused before the valid change,
        // which must come last because it finishes the screen and replaces password1.
        String[][] tries = {{"password1", "password1", "两次密码不能一致"}, {"password1", "short", "密码长度不小于8位"},
                {"password0", "password2", "旧密码错误"}, {"password1", "password2", "设置完成"}};
        for (String[] attempt : tries) {
            type(password, R.id.et_setting_password, attempt[0]);
            type(password, R.id.et_setting_again_password, attempt[1]);
            tap(password, R.id.btn_password_confirm);
            assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
        }
        assertTrue(password.isFinishing());
        assertTrue(call("POST", "/api/v1/sessions", "login=13900000000&password=password2").contains("access_token"));
    }

    @Test
    public void setPhoneWithTheSmsCode() {
        Screens.login(backend);
        tap(accountScreen(), R.id.rl_safe_phonenumber);
        SettingPhoneNumberActivity phone = Screens.next(SettingPhoneNumberActivity.class);
        // A seven-digit number is refused with the phone-format toast; after a valid one the send
        // button is disabled.
        type(phone, R.id.et_setting_phone_number, "2390000");
        tap(phone, R.id.btn_setting_phone_smscode);
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_setting_phone_number, "13700000007");
        tap(phone, R.id.btn_setting_phone_smscode);
        assertFalse(phone.findViewById(R.id.btn_setting_phone_smscode).isEnabled());
        type(phone, R.id.et_sms_code, code(backend, "13700000007"));
        tap(phone, R.id.btn_setting_phone_finish);
        assertEquals("设置完成", ShadowToast.getTextOfLatestToast());
        assertTrue(phone.isFinishing());
        assertTrue(account().contains("\"mobile\":\"13700000007\""));
    }
}
