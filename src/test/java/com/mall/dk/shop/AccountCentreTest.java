/*
 * Tests the Me tab of the home screen. Logged in, the first test sets up server state before
 * opening the tab: two orders, a warning count, a VIP flag and its end date. It waits for both the
 * lottery badge and the level label, checks the figures, then taps each entry and checks the
 * screen or URL it starts. Logged out, the second test checks that the account links lead to login
 * or registration.
 */
package com.mall.dk.shop;

import android.view.View;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.StarHome.StarOrderListActivity;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.ui.login.RegistAct;
import com.mall.dk.ui.set.SettingActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.widget.recyclerviewsnap.ActionPageView;

import org.junit.Test;

import static com.mall.dk.shop.Shop.click;
import static com.mall.dk.shop.Shop.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The account centre (StarCenterFragment, the "Me" tab). */
public class AccountCentreTest extends ServerTest {

    /**
     * Reads a home-screen TextView as a string; a missing view or one that is not a TextView
     * throws instead of failing an assertion.
     */
    private static String textOf(HomePageActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabShowsBalancePointsBadgesAndVipAndOpensItsPages() throws Exception {
        Shop.login(server);
        // One order is paid through Alipay and one from the balance; only the balance-paid one
        // takes money, which shows in the 64.50 asserted below.
        Shop.post(server, "api/OrderSubmit", "addressId", "7", "payway", "支付宝", "paydata", "4,1", "Rmks", "");
        Shop.post(server, "api/OrderSubmit", "addressId", "7", "payway", "余额支付", "paydata", "5,1", "Rmks", "");
        // These fields are set before meTab so that the tab's first requests already see them.
        Shop.setUserField(server, "PeopleCenterWarnCount2", 2);
        Shop.setUserField(server, "is_invite", "是");
        Shop.setUserField(server, "invite_Date", "2030-06-30T00:00:00");

        HomePageActivity home = Shop.meTab();
        ActionPageView my = home.findViewById(R.id.Line_ActionPageView);
        // Waits for two separate answers; the lottery count view may still be null until
        // ActionPageView has its data, hence the null check before its visibility.
        idleUntil(() -> my.tv_lottery_count != null && my.tv_lottery_count.getVisibility() == View.VISIBLE
                && textOf(home, R.id.labeluserLevel).equals("会员级别:VIP会员"));
        assertEquals("64.50", textOf(home, R.id.tv_my_coin));
        assertEquals("0", textOf(home, R.id.id_integration));
        // One order shows in each of the first two badges; the third has none and is hidden rather
        // than showing 0.
        assertEquals("1", textOf(home, R.id.tv_lottery1));
        assertEquals("1", textOf(home, R.id.tv_lottery2));
        assertEquals(View.GONE, home.findViewById(R.id.tv_lottery3).getVisibility());
        // The warning count of 2 set above appears both on the lottery badge and on the tab's own
        // count.
        assertEquals("2", my.tv_lottery_count.getText().toString());
        assertEquals("2", textOf(home, R.id.tv_tab_i_count));
        assertEquals("到期时间：2030-06-30", textOf(home, R.id.labelVipTime));

        click(home.findViewById(R.id.btn_my_charge));
        started(ChargeActivity.class);
        click(home.findViewById(R.id.btn_right_my));
        started(SettingActivity.class);
        click(home.findViewById(R.id.OrderL1));
        // The order entry opens the order list with state 1; -1 as the default makes a missing
        // extra fail the assertion.
        assertEquals(1, started(StarOrderListActivity.class).getIntExtra("stateid", -1));
        click(home.findViewById(R.id.BalanceHis));
        assertEquals("/app/account/index2", started(WebviewAct.class).getStringExtra("url"));
        click(home.findViewById(R.id.tvintegrationHis));
        assertEquals("/app/account", started(WebviewAct.class).getStringExtra("url"));
        // The history pages behind the two links, fetched directly with the session, show the same
        // balance and points as the tab.
        assertTrue(Shop.page(server, "app/account/index2").contains("当前余额：64.5"));
        assertTrue(Shop.page(server, "app/account").contains("当前积分：0"));
    }

    @Test
    public void loggedOutTheLinksOpenLoginAndRegister() {
        Shop.loggedOut();
        HomePageActivity home = Shop.meTab();
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_not_login_state).getVisibility());
        click(home.findViewById(R.id.btn_my_login));
        started(LoginActivity.class);
        click(home.findViewById(R.id.btn_my_regist));
        started(RegistAct.class);
        click(home.findViewById(R.id.btn_my_charge));
        // Top-up needs an account, so when logged out it also leads to login instead of
        // ChargeActivity.
        started(LoginActivity.class);
    }
}
