/*
 * Tests login through the real screens against the server replacement. One test starts the app
 * from its launcher and opens the login screen from the Me tab. It then checks that App's static
 * session fields, the saved preferences and the server's session table all agree. The other test
 * types a wrong password straight into LoginActivity. The screens rule clears App.user, onlyId and
 * token before each test, so no earlier login carries over.
 */
package com.mall.dk.account;

import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.utils.PreferenceUtils;

import dkserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.account.AccountTestHelper.PASSWORD;
import static com.mall.dk.account.AccountTestHelper.PHONE;
import static com.mall.dk.account.AccountTestHelper.USER_ID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Logging in from the "Me" tab, and a wrong password. */
public class LoginTest extends ServerTest {
    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    @Test
    public void logInFromMeTab() {
        ActivityController<HomePageActivity> controller = AccountTestHelper.startApp();
        HomePageActivity home = controller.get();
        home.findViewById(R.id.tv_tab_i).performClick();
        // The login button is part of the Me tab's content, so the test idles until that view
        // exists before clicking it.
        idleUntil(() -> home.findViewById(R.id.btn_my_login) != null);
        home.findViewById(R.id.btn_my_login).performClick();
        // Passing the controller pauses and stops home first, so the restart and resume below act
        // out coming back to it.
        LoginActivity login = AccountTestHelper.next(controller, LoginActivity.class);

        AccountTestHelper.submitLogin(login, PHONE, PASSWORD);
        idleUntil(login::isFinishing);
        assertEquals(USER_ID, App.user.getUserId());
        // The onlyId saved in preferences must be the one App holds and the one the server has
        // bound to the seed user, so all three places agree on a single session.
        String onlyId = PreferenceUtils.getPrefString(login, Constant.PreKey_OnlyId, "");
        assertEquals(onlyId, App.onlyId);
        assertEquals(USER_ID, AccountRoutes.sessionUserId(server.store(), onlyId));
        User saved = new Gson().fromJson(PreferenceUtils.getPrefString(login, Constant.PreKey_User, ""), User.class);
        assertEquals(USER_ID, saved.getUserId());
        assertEquals(PHONE, PreferenceUtils.getPrefString(login, Constant.PreKey_login_mobile, ""));

        // back on the home screen, the "Me" tab shows the member
        controller.restart().resume();
        // After the restart, the Me tab's login-state layout must be visible and show the seed
        // user's nickname after the label's own prefix.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_my_login_state).getVisibility());
        assertEquals("昵称： 测试用户", ((TextView) home.findViewById(R.id.tv_pc_nickname)).getText().toString());
    }

    @Test
    public void wrongPasswordShowsServersMessage() {
        LoginActivity login = AccountTestHelper.open(LoginActivity.class).get();
        AccountTestHelper.submitLogin(login, PHONE, "654321");
        // A failed login leaves the screen open, so the test waits on the toast and not on
        // finishing.
        idleUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.user);
        assertFalse(login.isFinishing());
    }
}
