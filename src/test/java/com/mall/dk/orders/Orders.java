package com.mall.dk.orders;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.dk.R;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.StarHome.StarOrderListActivity;
import com.mall.dk.ui.home.HomePageActivity;

import dkserver.StubServer;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the order tests (the shop's helpers are in {@link Shop}). */
final class Orders {
    private Orders() {
    }

    /**
     * Places an order of one of the product to address 1 with the pay way, through the shop's own
     * request (as the confirm page sends it): 余额支付 pays it, 支付宝 leaves it unpaid. Its OrderID.
     */
    static String place(StubServer server, int productId, String payway) throws Exception {
        String reply = Shop.post(server, "api/OrderSubmit", "addressId", "1", "payway", payway,
                "paydata", productId + ",1", "Rmks", "");
        return new JSONObject(reply).getJSONObject("data").getString("OrderID");
    }

    /** The server's record of the seed user's order. */
    static JsonObject order(StubServer server, String orderId) {
        synchronized (server.store()) {
            for (JsonElement e : server.store().object("shopOrders").getAsJsonArray(String.valueOf(Shop.USER))) {
                if (e.getAsJsonObject().get("OrderID").getAsString().equals(orderId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        throw new AssertionError("no order " + orderId);
    }

    static int state(StubServer server, String orderId) {
        synchronized (server.store()) {
            return order(server, orderId).get("StateID").getAsInt();
        }
    }

    /** The order list that a row of the "Me" tab opens (R.id.OrderALL, OrderL1..OrderL4), loaded. */
    static StarOrderListActivity list(int meRow) {
        HomePageActivity home = Shop.meTab();
        Shop.click(home.findViewById(meRow));
        StarOrderListActivity list = Shop.open(StarOrderListActivity.class);
        ViewGroup rows = list.findViewById(R.id.line_orderlist);
        long end = System.currentTimeMillis() + 10000;
        while (rows.getChildCount() == 0) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the order list did not load");
            }
            Shop.idle();
            sleep();
        }
        return list;
    }

    /** The order's block on the list, or null when the list does not show it. */
    static View row(StarOrderListActivity list, String orderId) {
        TextView number = Shop.text(list.findViewById(R.id.line_orderlist), "订单： " + orderId);
        return number == null ? null : (View) number.getParent().getParent();
    }

    /** The button or text of that label under root, which must be there. */
    static TextView labelled(View root, String label) {
        TextView v = Shop.text(root, label);
        assertNotNull("no \"" + label + "\"", v);
        return v;
    }

    /** Types the remark into the order popup shown last and confirms it. */
    static void confirmPopup(String remark) {
        View pop = Shop.popup();
        ((TextView) pop.findViewById(R.id.EditRmks)).setText(remark);
        Shop.click(pop.findViewById(R.id.buttonOK));
    }

    /** Lets the clicked button's 500 ms lock pass. */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
