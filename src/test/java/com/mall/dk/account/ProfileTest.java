/*
 * Checks that the member saved in preferences and App.user are replaced by what the server returns
 * for the bound session. The first test seeds a stale saved user, starts the app and waits for the
 * fresh nickname. It then changes a field on the server while home is stopped and expects the Me
 * tab to pick up the change on restart. The second test resets the server so the bound session is
 * unknown, and expects the app to clear its login.
 */
package com.mall.dk.account;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.utils.PreferenceUtils;

import dkserver.AccountRoutes;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.mall.dk.account.AccountTestHelper.USER_ID;
import static org.junit.Assert.assertEquals;

/** The member profile (api/MemberData) follows the server for the logged-in session. */
public class ProfileTest extends ServerTest {

    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    @Test
    public void homeAndMeTabRefreshTheMember() {
        // bindSession writes the seed user's JSON to preferences, so the stale record set next
        // overwrites it before the app starts.
        AccountTestHelper.bindSession(server);
        // the user saved at an earlier run, before the nickname changed
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Constant.PreKey_User,
                "{\"userId\":" + USER_ID + ",\"userNickName\":\"旧昵称\",\"phoneNum\":\"13800138000\",\"is_invite\":\"否\"}");

        ActivityController<HomePageActivity> controller = AccountTestHelper.startApp();
        HomePageActivity home = controller.get();
        idleUntil(() -> "测试用户".equals(App.user.getUserNickName()));
        User saved = new Gson().fromJson(PreferenceUtils.getPrefString(home, Constant.PreKey_User, ""), User.class);
        assertEquals("测试用户", saved.getUserNickName());

        // the "Me" tab asks again each time it comes back, e.g. after the membership changed
        home.findViewById(R.id.tv_tab_i).performClick();
        idleUntil(() -> home.findViewById(R.id.labeluserLevel) != null);
        // Home is stopped and the server changed while it is in the background, so the restart is
        // the only point at which the new value can be fetched.
        controller.pause().stop();
        AccountRoutes.setUserField(server.store(), USER_ID, "is_invite", "是");
        controller.restart().resume();
        idleUntil(() -> "是".equals(App.user.getIs_invite()));
        saved = new Gson().fromJson(PreferenceUtils.getPrefString(home, Constant.PreKey_User, ""), User.class);
        assertEquals("是", saved.getIs_invite());
    }

    @Test
    public void sessionUnknownToServerLogsOut() {
        AccountTestHelper.bindSession(server);
        // The reset returns the server to its seed, which drops the session bound just above while
        // the app's preferences still hold it.
        server.reset();

        AccountTestHelper.startApp();
        idleUntil(() -> App.user == null);
        // The default "x" shows that the preference was written as an empty string and not just
        // left missing.
        assertEquals("", PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), Constant.PreKey_User, "x"));
        assertEquals("", App.onlyId);
    }
}
