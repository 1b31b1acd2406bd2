/*
 * Robolectric tests of the entry flow against a fresh local BackendServer for each test. The flow
 * covers the launcher screen, registering by phone code, logging in, visiting as a guest, the
 * hidden switch to the dev endpoint, and password reset. Codes are read back from the backend's
 * request log through code, and call hits RestDataSource.END_POINT directly as another client
 * would. apiSp reads the token and slug the screens store. The dev switch test leaves END_POINT
 * back on the production value.
 */
package com.soltabex.iranshao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.soltabex.iranshao.R;
import com.soltabex.iranshao.rest.ApiSp;
import com.soltabex.iranshao.rest.RestDataSource;
import com.soltabex.iranshao.testing.Screens;
import com.soltabex.iranshao.utils.ViewUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {

    private static final String MAIN = "com.soltabex.iranshao.MainActivity";

    private BackendServer backend;
    /**
     * Built on the same application context as the screens, so it reads the stored token and slug
     * they wrote.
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

    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        Screens.settle();
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The last code the backend sent to that phone or address, as the user reads it. */
    public static String code(BackendServer backend, String to) {
        String code = null;
        // seen is copied before iterating, so requests the server appends meanwhile do not disturb
        // the loop. The last match wins, so after a resend the newest code is returned, and null
        // is returned when none was sent.
        for (String seen : new ArrayList<>(backend.seen)) {
            // Pattern.quote makes characters in the address match literally. For example, an entry
            // "SMS " + phone + " 123456" yields its last six characters, "123456".
            if (seen.matches("(SMS|MAIL) " + java.util.regex.Pattern.quote(to) + " \\d{6}")) {
                code = seen.substring(seen.length() - 6);
            }
        }
        return code;
    }

    /** Calls the backend as another client would; answers its body. */
    public static String call(String method, String path, String form) {
        try {
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(
                    RestDataSource.END_POINT + path).openConnection();
            http.setRequestMethod(method);
            if (form != null) {
                http.setDoOutput(true);
                http.getOutputStream().write(form.getBytes("UTF-8"));
            }
            try (java.util.Scanner in = new java.util.Scanner(http.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                // An empty body gives "" rather than throwing. IO failures, including non-2xx
                // statuses, come back as an IllegalStateException.
                return in.hasNext() ? in.next() : "";
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private RegisterOrLoginActivity entry() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is resolved from the manifest and must be RegisterOrLoginActivity
        // before it is opened with that same launcher intent.
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(RegisterOrLoginActivity.class.getName(), name);
        return Screens.open(RegisterOrLoginActivity.class, launcher.setClassName(RuntimeEnvironment.getApplication(), name));
    }

    private void assertMainOpened(int come4) {
        Intent main = Screens.started();
        assertEquals(MAIN, main.getComponent().getClassName());
        // getIntExtra defaults to 0, so come4 0 also passes when the extra is absent.
        assertEquals(come4, main.getIntExtra("come4", 0));
    }

    @Test
    public void startShowsTheEntryScreen() {
        RegisterOrLoginActivity entry = entry();
        for (int id : new int[]{R.id.regist, R.id.login, R.id.visitor, R.id.logo}) {
            assertTrue(entry.findViewById(id).isShown());
        }
        // By default the dev marker is hidden and the endpoint is the production one.
        assertEquals(View.GONE, entry.findViewById(R.id.devflag).getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.end_point), RestDataSource.END_POINT);
    }

    @Test
    public void registerWithPhoneCodeAndPassword() {
        RegisterOrLoginActivity entry = entry();
        tap(entry, R.id.regist);
        RegisterActivity register = Screens.next(RegisterActivity.class);
        type(register, R.id.et_phone, "13912345678");
        tap(register, R.id.btn_get_code);
        type(register, R.id.et_code, code(backend, "13912345678"));
        tap(register, R.id.btn_next);

        // Too short a password disables the button and shows the reminder. A padded value stays
        // disabled, and only "password1" enables it.
        type(register, R.id.et_password, "short");
        assertFalse(register.findViewById(R.id.login).isEnabled());
        assertEquals(View.VISIBLE, register.findViewById(R.id.passswordReminder).getVisibility());
        type(register, R.id.et_password, " pass12 ");
        assertFalse(register.findViewById(R.id.login).isEnabled());
        type(register, R.id.et_password, "password1");
        tap(register, R.id.login);

        // Finishing registration opens the home screen with come4 153 and finishes the entry
        // screen underneath. The backend holds the phone and a slug is stored.
        assertMainOpened(153);
        assertTrue(entry.isFinishing());
        assertTrue(call("GET", "/api/v1/users/account?access_token=" + apiSp.getAccessToken(), null)
                .contains("\"mobile\":\"13912345678\""));
        assertFalse(apiSp.getUserSlug().isEmpty());
    }

    /** Opens the register screen, and with the phone's right code the password step, where it shows the password. */
    private RegisterActivity toPasswordShown(String phone) {
        RegisterActivity register = Screens.open(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        type(register, R.id.et_phone, phone);
        tap(register, R.id.btn_get_code);
        type(register, R.id.et_code, code(backend, phone));
        tap(register, R.id.btn_next);
        tap(register, R.id.register_show_password);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((TextView) register.findViewById(R.id.et_password)).getInputType());
        return register;
    }

    @Test
    public void registerRefusesAWrongCodeAndATakenPhone() {
        RegisterActivity register = Screens.open(RegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        // A phone number that is too short is refused locally with a toast before any code
        // request.
        type(register, R.id.et_phone, "1391234");
        tap(register, R.id.btn_get_code);
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.et_phone, "13912345678");
        tap(register, R.id.btn_get_code);
        // A code sure to differ from the real one is chosen: "000000" unless that is the real
        // code, and then "111111".
        type(register, R.id.et_code, "000000".equals(code(backend, "13912345678")) ? "111111" : "000000");
        tap(register, R.id.btn_next);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // The wrong code keeps the register screen on step one.
        assertTrue(register.findViewById(R.id.step_one).isShown());
        Screens.closeAll();

        // A phone that is already registered still gets a code and reaches the password step.
        // Submitting then shows the toast, keeps the screen open and starts nothing.
        backend.register("13912345670", "password1");
        register = toPasswordShown("13912345670");
        type(register, R.id.et_password, "password2");
        tap(register, R.id.login);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Screens.closeAll();
        // The same taken phone can go through the code step again after the refusal.
        toPasswordShown("13912345670");
    }

    @Test
    public void logInStoresTheTokenAndSendsPushInfo() {
        BackendServer.Account account = backend.register("13900000001", "password1");
        RegisterOrLoginActivity entry = entry();
        tap(entry, R.id.login);
        LoginA login = Screens.next(LoginA.class);
        type(login, R.id.et_account, "13900000001");
        type(login, R.id.et_password, "password2");
        tap(login, R.id.btn_login);
        // A wrong password shows the error toast and stores no token, leaving the empty string.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", apiSp.getAccessToken());

        type(login, R.id.et_password, "password1");
        tap(login, R.id.btn_login);
        assertMainOpened(153);
        assertTrue(entry.isFinishing());
        assertEquals(account.token, apiSp.getAccessToken());
        assertEquals(account.slug, apiSp.getUserSlug());
        // A successful login also posts push info to the backend.
        assertTrue(backend.seen.contains("POST /api/v1/push_info"));
    }

    @Test
    public void visitorOpensTheHomeTab() {
        RegisterOrLoginActivity entry = entry();
        tap(entry, R.id.visitor);
        assertMainOpened(153);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void devSwitchTogglesOnTheSequenceOrAShake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is added before the entry screen opens, so the screen has a sensor to
        // listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        RegisterOrLoginActivity entry = entry();
        TextView devflag = (TextView) entry.findViewById(R.id.devflag);
        // The wrong sequence swaps the second and third taps. Only the right one, ending on the
        // logo, switches to dev, shows the marker and moves END_POINT.
        int[] wrong = {R.id.up, R.id.down, R.id.up, R.id.down, R.id.left, R.id.right, R.id.left, R.id.right, R.id.logo};
        int[] right = {R.id.up, R.id.up, R.id.down, R.id.down, R.id.left, R.id.right, R.id.left, R.id.right, R.id.logo};
        for (int id : wrong) {
            tap(entry, id);
        }
        assertEquals(View.GONE, devflag.getVisibility());
        for (int id : right) {
            tap(entry, id);
        }
        assertEquals("已切换到 开发 环境", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, devflag.getVisibility());
        assertEquals(ViewUtils.getEmoji(), devflag.getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.end_point_dev), RestDataSource.END_POINT);

        // Two stray taps on the arrows before the shake show that a shake switches back to
        // production even mid-sequence.
        tap(entry, R.id.right);
        tap(entry, R.id.right);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{30, 0, 9.8f}).build());
        Screens.settle();
        assertEquals("已切换到 线上 环境", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, devflag.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.end_point), RestDataSource.END_POINT);
    }

    @Test
    public void resetPasswordChecksThenLogsIn() {
        BackendServer.Account account = backend.register("13900000002", "oldpassword");
        RegisterOrLoginActivity entry = entry();
        call("POST", "/api/v1/sms_codes", "mobile=13900000002");
        String good = code(backend, "13900000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResetPasswordA.class)
                .putExtra("name", "13900000002").putExtra("code", good.equals("000000") ? "111111" : "000000");
        ResetPasswordA reset = Screens.open(ResetPasswordA.class, intent);

        // The button stays disabled until both fields are filled.
        assertFalse(reset.findViewById(R.id.btn_login).isEnabled());
        type(reset, R.id.et_password, "newpassword");
        assertFalse(reset.findViewById(R.id.btn_login).isEnabled());
        type(reset, R.id.et_password_confirm, "newpassworx");
        // The checks run in order: a mismatch is reported first, then a length below 8, and only
        // then does the server refuse the wrong code while the stored password stays the same.
        tap(reset, R.id.btn_login);
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password, "short");
        type(reset, R.id.et_password_confirm, "short");
        tap(reset, R.id.btn_login);
        assertEquals("密码不能少于8位", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.et_password, "newpassword");
        type(reset, R.id.et_password_confirm, "newpassword");
        tap(reset, R.id.btn_login);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("oldpassword", account.password);

        // The toggle reveals only the first field, and a second tap hides it again.
        tap(reset, R.id.reset_show_password);
        assertFalse(isHidden(reset, R.id.et_password));
        assertTrue(isHidden(reset, R.id.et_password_confirm));
        tap(reset, R.id.reset_show_password);
        assertTrue(isHidden(reset, R.id.et_password));

        // With the right code the reset logs in. The home screen opens with come4 0, the entry
        // finishes, the password changes and the token is stored.
        reset = Screens.open(ResetPasswordA.class, intent.putExtra("code", good));
        type(reset, R.id.et_password, "newpassword");
        type(reset, R.id.et_password_confirm, "newpassword");
        tap(reset, R.id.btn_login);
        assertMainOpened(0);
        assertTrue(entry.isFinishing());
        assertEquals("newpassword", account.password);
        assertEquals(account.token, apiSp.getAccessToken());
        assertTrue(backend.seen.contains("POST /api/v1/push_info"));
    }

    private static boolean isHidden(Activity screen, int id) {
        int type = ((TextView) screen.findViewById(id)).getInputType();
        // Only the variation bits are compared, so a visible-password field counts as not hidden.
        return (type & android.text.InputType.TYPE_MASK_VARIATION) == android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
    }
}
