/*
 * Robolectric tests cover confirming where a won prize is shipped. confirmFirst opens the confirm
 * page of the first row in the to-be-confirmed list. One test confirms to USER's default address
 * and checks that the prize moves to pending delivery. Another uses OTHER_USER, who has no
 * address: the prompt appears and the confirm click sends nothing. The last test posts straight to
 * app/one_orderSubmit to check the server's rules.
 */
package com.mall.dk.prizes;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.set.OrderConfirmActivity;
import com.mall.dk.ui.set.SelectShipAddressActivity;
import com.mall.dk.ui.set.WinPrizeActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static com.mall.dk.prizes.Prizes.OTHER_USER;
import static com.mall.dk.prizes.Prizes.USER;
import static com.mall.dk.prizes.Prizes.click;
import static com.mall.dk.Views.count;
import static com.mall.dk.prizes.Prizes.row;
import static com.mall.dk.Views.text;
import static com.mall.dk.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirming where a won prize goes: the default address, or the prompt to add one. */
public class PrizeConfirmTest extends ServerTest {
    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    /** The prize list, with the confirm page of the first prize to be confirmed open. */
    private OrderConfirmActivity confirmFirst(WinPrizeActivity prizes) {
        View tbc = prizes.findViewById(R.id.rv_win_list_tbc);
        // The list loads asynchronously; the button is only clicked once a row exists.
        waitFor(() -> count(tbc) > 0);
        click(row(tbc, 0).findViewById(R.id.item_btn_win_prize_tobe_confirm));
        return Prizes.open(OrderConfirmActivity.class);
    }

    @Test
    public void aConfirmedPrizeGoesToTheDefaultAddressAndWaitsForDelivery() {
        AccountTestHelper.bindSession(server, USER);
        ActivityController<WinPrizeActivity> prizes = Prizes.fromHomeController("中奖记录", WinPrizeActivity.class);
        View tbc = prizes.get().findViewById(R.id.rv_win_list_tbc);
        OrderConfirmActivity confirm = confirmFirst(prizes.get());
        assertEquals("进口坚果礼盒", text(confirm, R.id.tv_order_title));
        assertEquals("第1期  总需: 20人次", text(confirm, R.id.tv_order_price_period));
        // The consignee loads after the page opens, so the default address is awaited before it is
        // checked.
        waitFor(() -> text(confirm, R.id.tv_order_consignee).equals("张三"));
        assertEquals("广东省深圳市南山区科技园路1号", text(confirm, R.id.tv_order_address));

        click(confirm.findViewById(R.id.tv_order_confirm));
        waitFor(confirm::isFinishing);
        // the prize list (single task) comes back to the front and drops the row
        prizes.newIntent(Prizes.started(WinPrizeActivity.class));
        // The list held 5 rows before the confirm and now holds 4.
        assertEquals(4, count(tbc));

        ((ViewPager) prizes.get().findViewById(R.id.pager_win_prize)).setCurrentItem(1);
        View pending = prizes.get().findViewById(R.id.rv_win_list_pending_delivery);
        waitFor(() -> count(pending) == 3);
        assertEquals(Arrays.asList("进口坚果礼盒"), texts(row(pending, 0), R.id.item_tv_win_prize_title));
    }

    @Test
    public void withoutAnAddressThePromptAsksForOneAndNothingIsSent() throws Exception {
        AccountTestHelper.bindSession(server, OTHER_USER);
        OrderConfirmActivity confirm = confirmFirst(Prizes.fromHome("中奖记录", WinPrizeActivity.class));
        // With no address, the empty-address view and a popup prompt both show.
        waitFor(() -> confirm.findViewById(R.id.tv_order_empty_address).getVisibility() == View.VISIBLE
                && Shop.popup() != null);
        assertTrue(Shop.text(Shop.popup(), "您还没有收货地址，请先添加") != null);

        click(confirm.findViewById(R.id.tv_order_confirm));
        // State 1 is the to-be-confirmed list. It still holds 13 records, so the confirm click
        // changed nothing on the server.
        JSONObject tbc = new JSONObject(Shop.post(server, "app/one_orderList", "state", "1", "pageIndex", "1",
                "pageSize", "20")).getJSONObject("data");
        assertEquals(13, tbc.getInt("recordCount"));

        // Closing the prompt sends the user to choose a ship address.
        click(Shop.popup().findViewById(R.id.tv_close_confirm));
        Prizes.started(SelectShipAddressActivity.class);
    }

    @Test
    public void onlyTheWinnersPrizeToBeConfirmedGoesToOneOfTheirAddresses() throws Exception {
        AccountTestHelper.bindSession(server, USER);
        // Period 4 is already confirmed, and address 99 is not one of USER's addresses. Periods 1
        // and 21 both get 奖品不存在. Only period 12 with address 1 succeeds, with state 1.
        assertTrue(submit(1, 4, 1).contains("该奖品已确认收货地址"));
        assertTrue(submit(1, 12, 99).contains("请选择收货地址"));
        assertTrue(submit(1, 1, 1).contains("奖品不存在"));
        assertTrue(submit(1, 21, 1).contains("奖品不存在"));
        assertTrue(submit(1, 12, 1).contains("\"state\":1"));
    }

    private String submit(int productId, int period, int addressId) throws Exception {
        return Shop.post(server, "app/one_orderSubmit", "addressId", "" + addressId, "period", "" + period,
                "productId", "" + productId, "orderState", "0");
    }
}
