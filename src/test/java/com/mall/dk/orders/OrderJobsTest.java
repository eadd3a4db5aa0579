/*
 * Drives the order list and order detail screens against the stub server, logged in as the seed
 * user before each test. Each test places orders through Orders.place and opens a list from a "Me"
 * tab row. It then clicks a row's button and checks both the screen and the order record kept in
 * the server's store. Direct store reads and writes are wrapped in synchronized (server.store()),
 * because the server's replies run on other threads. idleUntil polls until asynchronous replies
 * have reached the views.
 */
package com.mall.dk.orders;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.StarHome.Order.OrderDetail;
import com.mall.dk.ui.StarHome.StarOrderListActivity;
import com.mall.dk.ui.set.SelectShipAddressActivity;
import com.mall.dk.ui.set.WebviewAct;

import dkserver.OrderRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.orders.Orders.labelled;
import static com.mall.dk.orders.Orders.row;
import static com.mall.dk.orders.Orders.state;
import static com.mall.dk.shop.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order jobs of StarOrderListActivity and OrderDetail, from the "Me" tab's order rows. */
public class OrderJobsTest extends ServerTest {

    @Before
    public void loggedIn() {
        // Binds a session for Shop.USER, so every order request below is made as that seed user.
        Shop.login(server);
    }

    @Test
    public void theListShowsMyOrdersByState() throws Exception {
        // Product 4 ordered by Alipay stays unpaid (state 10), while product 1 paid from the
        // balance is paid at once; the row labels below show product 4 at ¥129.00 for one item.
        String unpaid = Orders.place(server, 4, "支付宝");
        String paid = Orders.place(server, 1, "余额支付");
        // OrderL1 opens the unpaid list, so only the unpaid order has a row; row returns null for
        // an order the list does not show.
        StarOrderListActivity list = Orders.list(R.id.OrderL1);
        assertNotNull(row(list, unpaid));
        assertNull(row(list, paid));
        // labelled asserts that the text exists under the row; its return value is not needed
        // here.
        labelled(row(list, unpaid), "待付款");
        labelled(row(list, unpaid), "¥129.00   ×1");

        // Switching the title tab to 待发货 reloads the list asynchronously, so the test waits for
        // the paid row before checking that the unpaid row is gone.
        click(labelled(list.findViewById(R.id.titleTabButton), "待发货"));
        idleUntil(() -> row(list, paid) != null);
        assertNull(row(list, unpaid));
    }

    @Test
    public void payingAnUnpaidOrderFromTheBalancePaysItOnTheServer() throws Exception {
        String id = Orders.place(server, 5, "支付宝");
        // Changes the stored pay way after placing, so the order is created unpaid yet its 付款
        // button takes the balance route.
        synchronized (server.store()) {
            Orders.order(server, id).addProperty("payway", "余额支付");
        }
        StarOrderListActivity list = Orders.list(R.id.OrderL1);
        click(labelled(row(list, id), "付款"));
        idleUntil(() -> Shop.nextStarted() != null);

        // Balance payment opens WebviewAct on the server's balance page. State 20 is paid, and the
        // balance falls from the seed 100.0 to 64.5, so this order's total is 35.5.
        assertEquals("/app/pay/balance?orderid=" + id, Shop.started(WebviewAct.class).getStringExtra("url"));
        assertEquals(20, state(server, id));
        assertEquals("64.5", Shop.userField(server, "balance"));
        // Shop.page fetches the same page again, which now reports 已支付.
        assertTrue(Shop.page(server, "app/pay/balance?orderid=" + id).contains("已支付"));
    }

    @Test
    public void alipaysStandInLeavesTheOrderUnpaid() throws Exception {
        String id = Orders.place(server, 4, "支付宝");
        StarOrderListActivity list = Orders.list(R.id.OrderL1);
        click(labelled(row(list, id), "付款"));
        // The Alipay route ends in a 支付失败 toast and changes nothing on the server: the state stays
        // 10 and the balance stays 100.0.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, state(server, id));
        assertEquals("100.0", Shop.userField(server, "balance"));
    }

    @Test
    public void cancellingAnUnpaidOrderKeepsTheRemarkAndTakesItOffTheList() throws Exception {
        String id = Orders.place(server, 4, "支付宝");
        StarOrderListActivity list = Orders.list(R.id.OrderL1);
        click(labelled(row(list, id), "取消订单"));
        // The cancel popup takes a remark, which the server keeps as the first entry of the
        // order's log.
        Orders.confirmPopup("不想要了");
        idleUntil(() -> row(list, id) == null);

        JsonObject order = Orders.order(server, id);
        // StateID 0 is the cancelled state, and the list request for Stateid 0 still answers with
        // an empty Orderitem array.
        assertEquals(0, order.get("StateID").getAsInt());
        assertEquals("不想要了", order.getAsJsonArray("log").get(0).getAsJsonObject().get("remark").getAsString());
        assertTrue(Shop.post(server, "api/OrderList", "Stateid", "0", "ID", "0").contains("\"Orderitem\":[]"));
    }

    @Test
    public void thePickedAddressBecomesTheAddressOfAPaidOrder() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        // The paid order is shown under OrderL2, where its row offers 修改地址.
        StarOrderListActivity list = Orders.list(R.id.OrderL2);
        click(labelled(row(list, id), "修改地址"));
        // The address change starts SelectShipAddressActivity for a result; the test answers it
        // directly with a ShipBean for address 2 under the "shipbean" extra.
        ShadowActivity.IntentForResult pick = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SelectShipAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        ShipBean address = new Gson().fromJson("{\"addressId\":2,\"consignee\":\"李四\"}", ShipBean.class);
        shadowOf(list).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("shipbean", address));

        // The success popup appears only after the app's request completes, so addressId can be
        // checked right after it.
        idleUntil(() -> Shop.text(Shop.popup(), "地址修改成功！") != null);
        assertEquals(2, Orders.order(server, id).get("addressId").getAsInt());
    }

    @Test
    public void aShippedOrderShowsItsLogisticsPage() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        // Marks the order shipped in the store, with a carrier and tracking number, so the OrderL3
        // list shows it with 查看物流.
        OrderRoutes.ship(server.store(), Shop.USER, id, "顺丰速运", "SF1234567890");
        StarOrderListActivity list = Orders.list(R.id.OrderL3);
        click(labelled(row(list, id), "查看物流"));

        String url = Shop.started(WebviewAct.class).getStringExtra("url");
        assertEquals("/app/ViewLogistics?orderid=" + id, url);
        // The WebviewAct url starts with "/", and substring(1) drops it to give the path form that
        // Shop.page takes.
        String page = Shop.page(server, url.substring(1));
        assertTrue(page.contains("顺丰速运") && page.contains("SF1234567890") && page.contains("商家已发货"));
    }

    @Test
    public void confirmingReceiptMovesTheOrderOnToBeAppraised() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        OrderRoutes.ship(server.store(), Shop.USER, id, "顺丰速运", "SF1234567890");
        StarOrderListActivity list = Orders.list(R.id.OrderL3);
        click(labelled(row(list, id), "确认收货"));
        // Confirming receipt takes the same popup as cancelling; an empty remark is enough.
        Orders.confirmPopup("");
        idleUntil(() -> row(list, id) == null);

        // State 40 follows confirmed receipt, and the logistics page then reports 已签收.
        assertEquals(40, state(server, id));
        assertTrue(Shop.page(server, "app/ViewLogistics?orderid=" + id).contains("已签收"));
    }

    @Test
    public void theDetailShowsTheOrderWithItsAddress() throws Exception {
        // Seeds a province, city and district tree keyed by region codes, and address 90 of user
        // 10001 that uses those codes, so the detail can turn the codes into names.
        synchronized (server.store()) {
            server.store().seed().add("regions", new JsonParser().parse("[{\"i\":\"440000\",\"n\":\"广东省\",\"b\":"
                    + "[{\"i\":\"440300\",\"n\":\"深圳市\",\"c\":[{\"i\":\"440305\",\"n\":\"南山区\"}]}]}]"));
            server.store().array("addresses").add(new JsonParser().parse("{\"addressId\":90,\"userId\":10001,"
                    + "\"consignee\":\"李四\",\"phoneNum\":\"13900139000\",\"province\":\"440000\",\"city\":\"440300\","
                    + "\"area\":\"440305\",\"detailAddress\":\"科技园路1号\",\"postalcode\":\"\",\"isDefault\":false}"));
        }
        String id = Orders.place(server, 1, "余额支付");
        // Moves the order to address 90 through the API rather than through the picker.
        Shop.post(server, "api/OrderEditAddress", "orderid", id, "addressid", "90");
        StarOrderListActivity list = Orders.list(R.id.OrderL2);
        click(labelled(row(list, id), "订单详情"));
        OrderDetail detail = Shop.open(OrderDetail.class);
        TextView consignee = detail.findViewById(R.id.tv_order_consignee);
        // The detail fills in after its own request; the consignee line is the name, two spaces,
        // then 电话: and the phone number.
        idleUntil(() -> consignee.getText().toString().equals("李四  电话:13900139000"));

        // The shown address joins the three region names and detailAddress with no separators.
        assertEquals("广东省深圳市南山区科技园路1号", ((TextView) detail.findViewById(R.id.tv_order_address)).getText().toString());
        View products = detail.findViewById(R.id.tv_order_productList);
        // For this paid, unshipped order the product block shows the number, the 待发货 state, price,
        // total and a 退款申请 button.
        labelled(products, "订单： " + id);
        labelled(products, "待发货");
        labelled(products, "¥59.00   ×1");
        labelled(products, "共1件，合计：¥59.00");
        labelled(products, "退款申请");
    }
}
