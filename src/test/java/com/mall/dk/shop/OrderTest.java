/*
 * Tests buying one product from its page and paying for it. orderPage opens the product through
 * ProductTest, taps buy and waits for the pay ways. It then taps the address area and feeds a
 * ShipBean back as the picker's result, so the picker screen itself never runs. Each test taps
 * confirm and checks the server's order list and balance. Balance pay deducts the price and marks
 * the order paid (StateID 20); Alipay and the web pay way leave it unpaid (10). Too low a balance
 * creates no order, and a double tap creates only one.
 */
package com.mall.dk.shop;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.ui.StarHome.StarOrderConfirmActivity;
import com.mall.dk.ui.StarHome.StarProductDetailActivity;
import com.mall.dk.ui.set.SelectShipAddressActivity;
import com.mall.dk.ui.set.WebviewAct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.shop.Shop.click;
import static com.mall.dk.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ordering and paying from the product page's "buy" (StarOrderConfirmActivity). The address is
 * picked on SelectShipAddressActivity; the address area's api/AddressDefault only has to answer.
 */
public class OrderTest extends ServerTest {

    /**
     * Each test starts logged in with the home screen open, which is where orderPage begins.
     */
    @Before
    public void loggedInAtHome() throws Exception {
        Shop.login(server);
        Shop.home();
    }

    /** The order page for one of the product, built, with an address picked. */
    private static StarOrderConfirmActivity orderPage(int productId, String title) {
        StarProductDetailActivity product = ProductTest.productPage(productId, title);
        click(product.findViewById(R.id.btn_buy));
        StarOrderConfirmActivity page = Shop.open(StarOrderConfirmActivity.class);
        // Pay ways are tagged with their names in the payment list; the balance tag appearing
        // shows that the page's data has arrived.
        idleUntil(() -> payWay(page, "余额支付") != null);
        assertTrue(text(page.findViewById(R.id.tv_order_productList), title) != null);

        click(page.findViewById(R.id.rl_order));
        Intent pick = Shop.started(SelectShipAddressActivity.class);
        // The address is built from JSON so that only the fields the page reads need setting;
        // addressId 7 must come back in the order.
        ShipBean address = new Gson().fromJson("{\"addressId\":7,\"consignee\":\"张三\",\"phoneNum\":\"13800138000\","
                + "\"address_all\":\"北京市东城区一号\"}", ShipBean.class);
        // The result is delivered by hand as if SelectShipAddressActivity had returned it with
        // RESULT_OK and the address under "shipbean".
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("shipbean", address));
        return page;
    }

    private static View payWay(StarOrderConfirmActivity page, String name) {
        return page.findViewById(R.id.tv_order_paymentList).findViewWithTag(name);
    }

    /**
     * Fails unless the server holds exactly one order, which also makes a duplicate order show up.
     */
    private JSONObject onlyOrder() throws Exception {
        JSONArray orders = Shop.userState(server, "shopOrders");
        assertEquals(1, orders.length());
        return orders.getJSONObject(0);
    }

    @Test
    public void payingFromTheBalanceDeductsItAndCreatesAPaidOrder() throws Exception {
        StarOrderConfirmActivity page = orderPage(1, "便携蓝牙音箱 黑色");
        click(page.findViewById(R.id.tv_order_confirm));
        idleUntil(() -> text(Shop.popup(), "支付成功！") != null);

        // The seed 100.0 less the product's 59.0 leaves 41.0, and the order is paid (StateID 20)
        // for that same 59.0.
        assertEquals("41.0", Shop.userField(server, "balance"));
        JSONObject order = onlyOrder();
        assertEquals(20, order.getInt("StateID"));
        assertEquals(59.0, order.getDouble("Amount"), 0.001);
        assertEquals(7, order.getInt("addressId"));
        assertEquals(1, order.getJSONArray("products").getJSONObject(0).getInt("Qty"));
        // The balance history lists the payment under the new order's ID.
        assertTrue(Shop.page(server, "app/account/index2").contains("订单支付 " + order.getString("OrderID")));
    }

    @Test
    public void aSecondTapWhileTheOrderIsSentMakesNoSecondOrder() throws Exception {
        Shop.setUserField(server, "balance", 200.0);
        StarOrderConfirmActivity page = orderPage(1, "便携蓝牙音箱 黑色");
        click(page.findViewById(R.id.tv_order_confirm));
        // Two taps in a row; only one order and one deduction may follow.
        click(page.findViewById(R.id.tv_order_confirm));
        idleUntil(() -> text(Shop.popup(), "支付成功！") != null);
        // Real time passes so that a second request, if one were sent, would reach the server
        // before the balance is read.
        Thread.sleep(500);
        // 200.0 less 59.0 once gives 141.0; two orders would leave 82.0.
        assertEquals("141.0", Shop.userField(server, "balance"));
        onlyOrder();
    }

    @Test
    public void tooLowABalanceIsRefusedWithTheServersMessage() throws Exception {
        Shop.setUserField(server, "balance", 10.0);
        StarOrderConfirmActivity page = orderPage(1, "便携蓝牙音箱 黑色");
        click(page.findViewById(R.id.tv_order_confirm));
        idleUntil(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // 10.0 is below the 59.0 price, so the balance stays and no order is created.
        assertEquals("10.0", Shop.userField(server, "balance"));
        assertEquals(0, Shop.userState(server, "shopOrders").length());
    }

    @Test
    public void alipayGoesThroughThePayTaskAndLeavesTheOrderUnpaid() throws Exception {
        StarOrderConfirmActivity page = orderPage(4, "K歌无线麦克风");
        click(payWay(page, "支付宝"));
        click(page.findViewById(R.id.tv_order_confirm));
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // The order is created before the pay task runs and stays unpaid at StateID 10, with the
        // balance untouched.
        assertEquals(10, onlyOrder().getInt("StateID"));
        assertEquals("100.0", Shop.userField(server, "balance"));
    }

    @Test
    public void anotherPayWayOpensItsWebPage() throws Exception {
        StarOrderConfirmActivity page = orderPage(5, "实木桌面收纳盒");
        click(payWay(page, "银联支付"));
        click(page.findViewById(R.id.tv_order_confirm));
        // Waits until some screen has started, then opens it as WebviewAct.
        idleUntil(() -> Shop.nextStarted() != null);
        WebviewAct web = Shop.open(WebviewAct.class);
        JSONObject order = onlyOrder();
        assertEquals(10, order.getInt("StateID"));
        // The pay page's URL carries the new order's ID, and the web screen's title shows the pay
        // way's name.
        assertEquals("/app/pay/unionpay?orderid=" + order.getString("OrderID"), web.getIntent().getStringExtra("url"));
        assertEquals("银联支付", ((TextView) web.findViewById(R.id.tv_parent_title)).getText().toString());
    }
}
