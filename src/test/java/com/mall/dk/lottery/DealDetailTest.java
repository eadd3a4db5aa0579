/*
 * Drives DealDetailActivity for one-yuan periods against the test server, using the OneYuan
 * helpers to log in, open screens, wait and read or set balances, and LotteryRoutes to advance the
 * server's draw clock. Each test starts from OneYuan.fresh, so periods and purchases from earlier
 * tests do not carry over. Replies arrive asynchronously, so assertions first wait for screen
 * text. waitForBalance pulls to refresh when a balance reply is routed elsewhere.
 */
package com.mall.dk.lottery;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.elleria.layout.SwipeToLoadLayout;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.Views;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.login.LoginActivity;

import dkserver.LotteryRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.lottery.OneYuan.OTHER_USER;
import static com.mall.dk.lottery.OneYuan.USER;
import static com.mall.dk.lottery.OneYuan.balance;
import static com.mall.dk.lottery.OneYuan.click;
import static com.mall.dk.lottery.OneYuan.nextStarted;
import static com.mall.dk.lottery.OneYuan.pass;
import static com.mall.dk.Views.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A period on DealDetailActivity: buying shares, the refusals, the countdown, the draw and the next period. */
public class DealDetailTest extends ServerTest {

    @Before
    public void nothingLeftFromEarlierTests() {
        OneYuan.fresh();
    }

    /**
     * Opens the detail from a home entry carrying the product id, then waits for the title so
     * later reads see the loaded period.
     */
    private DealDetailActivity openDeal(int productId) {
        DealDetailActivity deal = OneYuan.open(DealDetailActivity.class, OneYuan.fromHome("一元购商品详情;" + productId));
        waitFor(() -> text(deal, R.id.tv_deal_title).length() > 0);
        return deal;
    }

    /**
     * Sets the share count in the quantity field before the buy button reads it.
     */
    private static void buy(DealDetailActivity deal, String qty) {
        ((EditText) deal.findViewById(R.id.et_deal)).setText(qty);
        click(deal.findViewById(R.id.btn_buy));
    }

    @Test
    public void wholePeriodFromFirstPurchaseToDraw() throws Exception {
        OneYuan.login(server, USER);
        DealDetailActivity deal = openDeal(3);
        assertEquals("不锈钢保温杯", text(deal, R.id.tv_deal_title));
        assertEquals("第2期", text(deal, R.id.tv_deal_periods));
        waitForBalance(deal, "余额 (100)");

        // Buying 5 of the period's 8 shares leaves 3 and costs 5, taking the balance from 100 to
        // 95.
        buy(deal, "5");
        waitForBalance(deal, "余额 (95)");
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
        assertEquals("剩余  3人次", text(deal, R.id.tv_deal_progress));

        // the tail sells the period out and its countdown starts
        click(deal.findViewById(R.id.btn_deal_price_tail));
        assertEquals("3", text(deal, R.id.et_deal));
        click(deal.findViewById(R.id.btn_buy));
        waitFor(() -> deal.findViewById(R.id.mtv_deal_reciprocal_second).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, deal.findViewById(R.id.lin_deal_detail_buy).getVisibility());
        // 100 - 5 - 3 = 92 is left on the server.
        assertEquals(92.0, balance(server, USER), 0);

        // when it ends, the winner (the only buyer) shows and is told of the win
        pass(5000);
        assertEquals("正在计算…", text(deal, R.id.mtv_deal_reciprocal_second));
        pass(2000);
        assertEquals(View.VISIBLE, deal.findViewById(R.id.frame_deal_detail).getVisibility());
        assertEquals("获奖者： 测试用户", text(deal, R.id.tv_deal_detail_name));
        int lucky = Integer.parseInt(text(deal, R.id.tv_deal_detail_lucky_number));
        // The range holds eight numbers, one for each of the period's 8 shares.
        assertTrue(lucky >= 1000001 && lucky <= 1000008);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        assertNotNull(pop.getContentView().findViewById(R.id.pop_iv_win));

        // the server draws when the countdown ends and opens the next period
        LotteryRoutes.advanceClock(server, 5000);
        click(deal.findViewById(R.id.btn_deal_next_period));
        DealDetailActivity next = OneYuan.open(DealDetailActivity.class, nextStarted());
        waitFor(() -> text(next, R.id.tv_deal_periods).equals("第3期"));
        // The new period starts with all 8 shares remaining and the buy bar showing again.
        assertEquals("剩余  8人次", text(next, R.id.tv_deal_progress));
        assertEquals(View.VISIBLE, next.findViewById(R.id.lin_deal_detail_buy).getVisibility());
    }

    @Test
    public void refreshingTheDetailShowsEachPictureOnce() {
        DealDetailActivity deal = openDeal(3);
        ViewGroup dots = deal.findViewById(R.id.indicator_deal_banner);
        // Two banner dots mean two pictures; the refresh must not add a second set.
        waitFor(() -> dots.getChildCount() == 2);
        SwipeToLoadLayout refresh = deal.findViewById(R.id.refresh_deal_detail);
        refresh.setRefreshing(true);
        waitFor(() -> !refresh.isRefreshing());
        assertEquals(2, dots.getChildCount());
    }

    @Test
    public void lowBalanceLeadsToCharge() throws Exception {
        OneYuan.login(server, USER);
        OneYuan.setBalance(server, USER, 2.0);
        DealDetailActivity deal = openDeal(4);
        waitForBalance(deal, "余额 (2)");
        // Five shares need more than the balance of 2, so the screen asks to charge and the server
        // balance stays 2.
        buy(deal, "5");
        waitFor(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ChargeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(2.0, balance(server, USER), 0);
    }

    @Test
    public void buyingWithoutLoginLeadsToLogin() {
        // Not logged in: buying opens LoginActivity and the remaining count stays at 38.
        DealDetailActivity deal = openDeal(4);
        buy(deal, "5");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("剩余  38人次", text(deal, R.id.tv_deal_progress));
    }

    @Test
    public void aClosedPeriodSaysSo() throws Exception {
        OneYuan.login(server, USER);
        DealDetailActivity deal = openDeal(2);
        // the screen follows another buyer's purchase (its progress poll and the join records)
        OneYuan.buyAs(server, OTHER_USER, 2, 3, 1);
        // Both the progress poll and the join records must show the other buyer's purchase before
        // the period is sold out.
        waitFor(() -> text(deal, R.id.tv_deal_progress).equals("剩余  6人次")
                && Views.count(deal.findViewById(R.id.rv_join_record)) == 3);
        // the rest is bought before the next poll (3 s later) can show it
        OneYuan.buyAs(server, OTHER_USER, 2, 3, 6);
        ((EditText) deal.findViewById(R.id.et_deal)).setText("1");
        deal.findViewById(R.id.btn_buy).performClick();
        // The buy answers that the period is closed, so the sold-out state shows and the user's
        // balance stays 100.
        idleUntil(() -> deal.findViewById(R.id.btn_deal_state).getVisibility() == View.VISIBLE);
        assertEquals("已售罄", text(deal, R.id.btn_deal_state));
        assertEquals(View.GONE, deal.findViewById(R.id.lin_deal_detail_buy).getVisibility());
        assertEquals(100.0, balance(server, USER), 0);
    }

    /**
     * Waits for the balance label. The app routes a reply to the one pending fragment callback when
     * there is one, so a balance reply that crosses the join records' request goes there; then the
     * user pulls to refresh, which asks for the balance again.
     */
    private static void waitForBalance(DealDetailActivity deal, String label) {
        // Up to five rounds of two seconds each, checking the label every 100; after each missed
        // round a pull to refresh asks for the balance again.
        for (int tries = 0; tries < 5; tries++) {
            long end = System.currentTimeMillis() + 2000;
            while (System.currentTimeMillis() < end) {
                if (text(deal, R.id.btn_deal_balance).equals(label)) {
                    return;
                }
                pass(100);
            }
            ((SwipeToLoadLayout) deal.findViewById(R.id.refresh_deal_detail)).setRefreshing(true);
        }
        // A last wait after five refreshes, so a missing label still ends in waitFor's outcome.
        waitFor(() -> text(deal, R.id.btn_deal_balance).equals(label));
    }
}
