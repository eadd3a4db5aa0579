/*
 * Checks refunds, returns and appraisals through the order list, detail and appraisal screens,
 * judging each step by the state number the server stores for the order (Orders.state) as well as
 * by what the screen shows. Orders are created with Orders.place, moved on with OrderRoutes.ship
 * and direct posts through Shop.post, and the app's popups are confirmed with Orders.confirmPopup.
 * The last three tests go around the screens: one edits the server's store to hand the order to
 * another user, one cancels behind the list's back, and one posts every route in turn. The server
 * must refuse each of these with its message and leave the order's state unchanged.
 */
package com.mall.dk.orders;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mall.dk.Photos;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.StarHome.Order.OrderDetail;
import com.mall.dk.ui.StarHome.Order.StarOrderAppraiseAcitivy;
import com.mall.dk.ui.StarHome.StarOrderListActivity;

import dkserver.OrderRoutes;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static com.mall.dk.orders.Orders.labelled;
import static com.mall.dk.orders.Orders.row;
import static com.mall.dk.orders.Orders.state;
import static com.mall.dk.shop.Shop.click;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Refunds, returns and appraisals, and the rule under every order job: a request moves only the
 * user's own order, and only from its own state.
 */
public class OrderAfterSaleTest extends ServerTest {

    @Before
    public void loggedIn() {
        // Each test acts as Shop.USER.
        Shop.login(server);
    }

    /**
     * Opens the order's detail from the list's 订单详情, taps the detail's action and confirms its
     * popup; the detail closes with RESULT_OK and the list, given that result, loads again.
     */
    private static void act(StarOrderListActivity list, String id, String action) {
        click(labelled(row(list, id), "订单详情"));
        // This Intent is kept so it can be passed back to the list with the detail's result.
        Intent opened = Shop.nextStarted();
        OrderDetail detail = Shop.open(OrderDetail.class);
        // The action is shown only once the detail has loaded the order.
        idleUntil(() -> Shop.text(detail.findViewById(R.id.tv_order_productList), action) != null);
        click(labelled(detail.findViewById(R.id.tv_order_productList), action));
        Orders.confirmPopup("");
        // The detail finishes itself once the confirmed action succeeds.
        idleUntil(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // The old row view is kept so the wait below passes only once the list has rebuilt its
        // rows.
        View before = row(list, id);
        // The detail was built on its own rather than started by the list, so its result is handed
        // to the list by hand.
        shadowOf(list).receiveResult(opened, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        idleUntil(() -> row(list, id) != before);
    }

    @Test
    public void aRefundIsAskedOnTheListAndWithdrawnOnTheDetail() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        StarOrderListActivity list = Orders.list(R.id.OrderALL);
        click(labelled(row(list, id), "退款申请"));
        labelled(Shop.popup(), "退款申请");
        Orders.confirmPopup("拍错了");
        // The row is null for a while as the list reloads, so it is checked before its label.
        idleUntil(() -> row(list, id) != null && Shop.text(row(list, id), "退款申请中") != null);
        // The refund request moves the order from 20 to 32.
        assertEquals(32, state(server, id));

        act(list, id, "取消退款申请");
        // Withdrawing the request returns the order to 20, its state before the request.
        assertEquals(20, state(server, id));
    }

    @Test
    public void aReturnIsAskedAndWithdrawnOnTheDetail() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        // The return is offered only once the order has been shipped, which puts it in state 30.
        OrderRoutes.ship(server.store(), Shop.USER, id, "顺丰速运", "SF1234567890");
        StarOrderListActivity list = Orders.list(R.id.OrderALL);
        act(list, id, "退货申请");
        // The return request moves it from 30 to 34, and withdrawing takes it back to 30.
        assertEquals(34, state(server, id));
        labelled(row(list, id), "退货申请中");

        act(list, id, "取消退货申请");
        assertEquals(30, state(server, id));
    }

    /** A received order's appraisal screen, opened from the 待评价 list. */
    private StarOrderAppraiseAcitivy appraisal(String id) throws Exception {
        // Shipping and then confirming receipt puts the order in state 40, where it shows under
        // the OrderL4 tab.
        OrderRoutes.ship(server.store(), Shop.USER, id, "顺丰速运", "SF1234567890");
        Shop.post(server, "api/OrderConfirmRecept", "orderid", id, "remark", "");
        StarOrderListActivity list = Orders.list(R.id.OrderL4);
        click(labelled(row(list, id), "评价"));
        return Shop.open(StarOrderAppraiseAcitivy.class);
    }

    @Test
    public void aReceivedOrderIsAppraisedWithStarsTextAndPhotos() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        StarOrderAppraiseAcitivy screen = appraisal(id);
        // The red file is kept so its bytes can be compared with what the server stored.
        File red = Photos.photo("red.png", Color.RED);
        Photos.pickPhoto(screen, R.id.tv_appraise_add_image, red);
        Photos.pickPhoto(screen, R.id.tv_appraise_add_image, Photos.photo("green.png", Color.GREEN));
        ((RatingBar) screen.findViewById(R.id.rb_appraise)).setRating(4);
        ((EditText) screen.findViewById(R.id.et_appraise)).setText("音质很好");
        click(screen.findViewById(R.id.btn_appraise));
        // The screen finishes only after a successful submit.
        idleUntil(screen::isFinishing);

        JsonObject appraise = Orders.order(server, id).getAsJsonObject("appraise");
        // The appraisal moves the order from 40 to 50.
        assertEquals(50, state(server, id));
        assertEquals(4, appraise.get("StarCount").getAsInt());
        assertEquals("音质很好", appraise.get("memo").getAsString());
        JsonArray imgs = appraise.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        // The stored path starts with "/", which is dropped to look up the upload. The first image
        // must be the red photo, byte for byte, so order and content are both kept.
        assertArrayEquals(Files.readAllBytes(red.toPath()), server.store().upload(imgs.get(0).getAsString().substring(1)).body);
    }

    @Test
    public void theAppraisalScreensChecksHold() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        StarOrderAppraiseAcitivy screen = appraisal(id);
        // Clears toasts from earlier steps so the null check below sees only this tap.
        ShadowToast.reset();
        ((RatingBar) screen.findViewById(R.id.rb_appraise)).setRating(0);
        click(screen.findViewById(R.id.btn_appraise));
        // A rating of 0 is refused without any message.
        assertNull(ShadowToast.getTextOfLatestToast());

        Orders.later();
        ((RatingBar) screen.findViewById(R.id.rb_appraise)).setRating(5);
        click(screen.findViewById(R.id.btn_appraise));
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        Orders.later();
        ((EditText) screen.findViewById(R.id.et_appraise)).setText("音质很好");
        click(screen.findViewById(R.id.btn_appraise));
        assertEquals("请选择1到3张图片", ShadowToast.getTextOfLatestToast());
        // None of the refused submits reached the server, since the order is still at 40.
        assertEquals(40, state(server, id));
        // The server also refuses an image path that was never uploaded.
        assertTrue(Shop.post(server, "api/orderEvaluate", "orderid", id, "memo", "音质很好", "StarCount", "5",
                "imgs1", "/Uploads/file/none.png").contains("图片不存在，请重新上传"));
    }

    @Test
    public void anOrderOfAnotherUserIsRefused() throws Exception {
        String id = Orders.place(server, 4, "支付宝");
        StarOrderListActivity list = Orders.list(R.id.OrderL1);
        // The store is locked while it is edited, as the server's threads read it too.
        synchronized (server.store()) {
            JsonObject all = server.store().object("shopOrders");
            JsonArray other = new JsonArray();
            other.add(Orders.order(server, id));
            // The order is moved out of Shop.USER's array and into user 10002's; remove(0) takes
            // the first order, which the freshly placed one is taken to be.
            all.getAsJsonArray(String.valueOf(Shop.USER)).remove(0);
            all.add("10002", other);
        }
        // The list was loaded before the move, so it still offers the order to cancel.
        click(labelled(row(list, id), "取消订单"));
        Orders.confirmPopup("");
        idleUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The other user's order keeps its state of 10.
        assertEquals(10, server.store().object("shopOrders").getAsJsonArray("10002").get(0)
                .getAsJsonObject().get("StateID").getAsInt());
    }

    @Test
    public void anOrderThatLeftItsStateIsRefused() throws Exception {
        String id = Orders.place(server, 4, "支付宝");
        StarOrderListActivity list = Orders.list(R.id.OrderL1);
        // The cancel bypasses the list, which still shows the pay button.
        Shop.post(server, "api/OrderCancel", "orderid", id, "remark", "");
        click(labelled(row(list, id), "付款"));
        idleUntil(() -> "只有待付款的订单可以付款".equals(ShadowToast.getTextOfLatestToast()));
        // The refused payment leaves the cancelled order at 0.
        assertEquals(0, state(server, id));
    }

    @Test
    public void eachRequestMovesAnOrderOnlyFromItsOwnState() throws Exception {
        String id = Orders.place(server, 1, "余额支付");
        // Each route paired with the refusal it must give for an order in state 20; one set of
        // form fields is posted to all of them.
        String[][] refused = {
                {"api/OrderPayinfo", "只有待付款的订单可以付款"},
                {"api/OrderCancel", "只有待付款的订单可以取消"},
                {"api/OrderCancelApplyRefund", "该订单没有退款申请"},
                {"api/OrderReturnGoods", "只有待收货的订单可以申请退货"},
                {"api/OrderCancelReturnGoods", "该订单没有退货申请"},
                {"api/OrderConfirmRecept", "只有待收货的订单可以确认收货"},
                {"api/orderEvaluate", "只有待评价的订单可以评价"},
        };
        for (String[] r : refused) {
            // The route is used as the assertion message, so a failure names it.
            assertTrue(r[0], Shop.post(server, r[0], "orderid", id, "remark", "", "addressid", "1").contains(r[1]));
        }
        // None of the refused calls changed the state.
        assertEquals(20, state(server, id));
        OrderRoutes.ship(server.store(), Shop.USER, id, "顺丰速运", "SF1234567890");
        // After shipping, a refund and an address change are refused.
        assertTrue(Shop.post(server, "api/OrderRefund", "orderid", id, "remark", "").contains("只有待发货的订单可以申请退款"));
        assertTrue(Shop.post(server, "api/OrderEditAddress", "orderid", id, "addressid", "1").contains("只有待发货的订单可以修改地址"));
        try {
            // A second shipment must throw dkserver.Fail with its message; reaching the next line
            // means it shipped twice.
            OrderRoutes.ship(server.store(), Shop.USER, id, "顺丰速运", "SF1234567890");
            throw new AssertionError("shipped twice");
        } catch (dkserver.Fail expected) {
            assertEquals("只有待发货的订单可以发货", expected.getMessage());
        }
        // Only the first shipment took effect: the state is 30.
        assertEquals(30, state(server, id));
    }
}
