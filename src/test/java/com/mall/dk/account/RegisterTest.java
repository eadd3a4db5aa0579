/*
 * Drives the registration screen (RegistAct) under Robolectric against the test server: a phone is
 * typed, the code button makes the server store an SMS code, the test reads that code straight
 * from the server's store, then fills code and passwords and taps finish. The success path starts
 * from the home screen's Me tab and ends with a login whose phone becomes App.user's. Each refusal
 * case asserts the toast, that the screen stays open, and that the server holds no code or user
 * record for the phone.
 */
package com.mall.dk.account;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.ui.login.RegistAct;

import dkserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with an SMS code, and the checks that refuse a registration. */
public class RegisterTest extends ServerTest {
    /**
     * The refusal tests assert that the server has no user record for this phone afterwards, so it
     * must not be among the server's starting users.
     */
    private static final String NEW_PHONE = "13700137000";

    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    @Test
    public void registerFromMeTabThenLogIn() {
        ActivityController<HomePageActivity> controller = AccountTestHelper.startApp();
        HomePageActivity home = controller.get();
        home.findViewById(R.id.tv_tab_i).performClick();
        // The Me tab's views are only there once the click has been processed, so the looper runs
        // until the register button exists; before that findViewById returns null.
        idleUntil(() -> home.findViewById(R.id.btn_my_regist) != null);
        home.findViewById(R.id.btn_my_regist).performClick();
        RegistAct regist = AccountTestHelper.next(controller, RegistAct.class);

        String code = requestCode(regist, NEW_PHONE);
        fill(regist, code, "abc123", "abc123");
        regist.findViewById(R.id.btn_regist_finish).performClick();
        // The screen finishing is the sign that the server accepted the registration.
        idleUntil(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertEquals("abc123", AccountTestHelper.serverField(server, NEW_PHONE, "password"));

        // not opened from the login screen: it opens one, with the new phone filled in
        LoginActivity login = AccountTestHelper.next(regist, LoginActivity.class);
        assertEquals(NEW_PHONE, text(login, R.id.et_login_username));
        AccountTestHelper.submitLogin(login, NEW_PHONE, "abc123");
        idleUntil(login::isFinishing);
        assertEquals(NEW_PHONE, App.user.getPhoneNum());
    }

    @Test
    public void invalidPhoneGetsNoCode() {
        RegistAct regist = open();
        // Ten digits, one fewer than the eleven in NEW_PHONE, so the format check refuses it.
        type(regist, R.id.et_regist_username, "1390013900");
        regist.findViewById(R.id.btn_regist_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The button staying enabled shows that no code request was sent.
        assertTrue(regist.findViewById(R.id.btn_regist_code).isEnabled());
        assertNull(AccountRoutes.smsCode(server.store(), "regist", "1390013900"));
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        RegistAct regist = open();
        String code = requestCode(regist, NEW_PHONE);
        fill(regist, code, "abc123", "abc124");
        regist.findViewById(R.id.btn_regist_finish).performClick();
        // One idle pass is enough because this refusal is expected without waiting for a reply
        // from the server.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
        assertNull(AccountRoutes.userRecord(server.store(), NEW_PHONE));
    }

    /** The screen times the code with System.currentTimeMillis, which runs on the looper's clock only in instrumented classes. */
    @Test
    @Config(instrumentedPackages = "com.mall.dk.ui.login")
    public void codeOlderThanTwoMinutesIsRefused() {
        RegistAct regist = open();
        String code = requestCode(regist, NEW_PHONE);
        // Advances the looper clock 121 seconds, one past the two minutes that the "sent" toast
        // promises.
        shadowOf(Looper.getMainLooper()).idleFor(2 * 60 + 1, TimeUnit.SECONDS);
        fill(regist, code, "abc123", "abc123");
        regist.findViewById(R.id.btn_regist_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码已失效，请重新获取", ShadowToast.getTextOfLatestToast());
        assertFalse(regist.isFinishing());
        assertNull(AccountRoutes.userRecord(server.store(), NEW_PHONE));
    }

    @Test
    public void wrongCodeIsRefusedByServer() {
        RegistAct regist = open();
        String code = requestCode(regist, NEW_PHONE);
        // Uses a code certain to differ from the real one: "111111" if the server's code happens
        // to be "000000", else "000000".
        fill(regist, code.equals("000000") ? "111111" : "000000", "abc123", "abc123");
        regist.findViewById(R.id.btn_regist_finish).performClick();
        // This refusal comes back from the server, so the looper runs until the toast shows rather
        // than idling once.
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(regist.isFinishing());
        assertNull(AccountRoutes.userRecord(server.store(), NEW_PHONE));
    }

    /** RegistAct as the login screen's top button opens it. */
    private static RegistAct open() {
        // Marked with fromLogin, unlike the Me tab path in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistAct.class).putExtra("fromLogin", true);
        return AccountTestHelper.open(RegistAct.class, intent).get();
    }

    /** Types the phone, taps the code button and returns the code that the server "texted". */
    private String requestCode(RegistAct regist, String phone) {
        type(regist, R.id.et_regist_username, phone);
        regist.findViewById(R.id.btn_regist_code).performClick();
        // This toast follows the server's reply, so only after it is the code in the server's
        // store.
        idleUntil(() -> "验证码已发送，2分钟内有效".equals(ShadowToast.getTextOfLatestToast()));
        // "regist" selects the registration code kept for this phone.
        return AccountRoutes.smsCode(server.store(), "regist", phone);
    }

    private static void fill(RegistAct regist, String code, String pass, String confirm) {
        type(regist, R.id.et_regist_code, code);
        type(regist, R.id.et_regist_pass, pass);
        type(regist, R.id.et_regist_confirm_pass, confirm);
    }

    /**
     * Shared with SettingsTest, which imports it; setText runs directly on the view without a key
     * event.
     */
    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(android.app.Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }
}
