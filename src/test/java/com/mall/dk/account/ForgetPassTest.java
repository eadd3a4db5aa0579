/*
 * Resets a password by walking from the login screen through the SMS code, the new password and
 * the confirmation popup, then tries both passwords on the login screen. The SMS code is read from
 * the server replacement's store, not typed by a user. The screens rule starts the test logged out
 * and closes every screen opened through the helper afterwards.
 */
package com.mall.dk.account;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.login.ForgetPassAct;
import com.mall.dk.ui.login.LoginActivity;

import dkserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.account.AccountTestHelper.PASSWORD;
import static com.mall.dk.account.AccountTestHelper.PHONE;
import static com.mall.dk.account.AccountTestHelper.USER_ID;
import static com.mall.dk.account.RegisterTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password: the new one logs in, the old one no longer does. */
public class ForgetPassTest extends ServerTest {

    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    @Test
    public void resetFromLoginScreen() {
        LoginActivity login = AccountTestHelper.open(LoginActivity.class).get();
        login.findViewById(R.id.btn_find_password).performClick();
        // next fails the test unless the click on the find-password button started ForgetPassAct.
        ForgetPassAct reset = AccountTestHelper.next(login, ForgetPassAct.class);

        type(reset, R.id.et_fp_username, PHONE);
        reset.findViewById(R.id.btn_fp_code).performClick();
        // Waiting for the code-sent toast means the server holds a code before smsCode reads it
        // for the forgetpwd purpose and this phone.
        idleUntil(() -> "验证码已发送，2分钟内有效".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, R.id.et_fp_code, AccountRoutes.smsCode(server.store(), "forgetpwd", PHONE));
        type(reset, R.id.et_fp_pass, "new-pass");
        type(reset, R.id.et_fp_confirm_pass, "new-pass");
        reset.findViewById(R.id.btn_find_pass).performClick();

        // A one-element array lets the lambda keep the popup it found, and the tv_tip_message
        // check passes over any latest popup that is not the tip dialog.
        PopupWindow[] pop = new PopupWindow[1];
        idleUntil(() -> (pop[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pop[0].getContentView().findViewById(R.id.tv_tip_message) != null);
        View tip = pop[0].getContentView();
        assertEquals("修改成功", ((TextView) tip.findViewById(R.id.tv_tip_message)).getText().toString());
        // The reset screen is expected to finish only after the tip is closed, which the wait
        // below checks.
        tip.findViewById(R.id.tv_close_confirm).performClick();
        idleUntil(reset::isFinishing);

        // A fresh login screen with the old password must get the wrong-password toast, leave
        // App.user null and stay open.
        LoginActivity old = AccountTestHelper.open(LoginActivity.class).get();
        AccountTestHelper.submitLogin(old, PHONE, PASSWORD);
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.user);
        assertFalse(old.isFinishing());

        // The last login goes through LoginActivity again and must come back as the seed user.
        assertEquals(USER_ID, AccountTestHelper.login(PHONE, "new-pass").getUserId());
    }
}
