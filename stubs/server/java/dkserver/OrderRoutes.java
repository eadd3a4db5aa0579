// Stands in for the app's server: the order endpoints of the in-process replacement.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;

/**
 * The user's shop orders after they are placed (ShopRoutes keeps them under {@code shopOrders}):
 * the lists by state, the detail, paying an unpaid order, cancelling it, changing the address of a
 * paid one, refund and return requests and their withdrawal, the logistics page, confirming receipt,
 * and the appraisal with its photos ({@code app/Upfile}). Shipping is the merchant's act:
 * {@link #ship}. Each request moves an order of the session user from one state only; any other
 * order, or the wrong state, is refused with a message.
 * <p>
 * What the requests add to an order: {@code log} ([{time, act, remark}], one entry a request),
 * {@code logistics} ({company, number}) with {@code shipTime}, {@code receiveTime} and
 * {@code appraise} ({StarCount, memo, imgs, time}). Uploaded photos are kept under /Uploads/file/.
 */
public final class OrderRoutes {
    /** A cancelled unpaid order: kept, but in no list. */
    static final int CANCELLED = 0;
    /** Refund asked for a paid order, return asked for a shipped one (OrderDetail's states). */
    static final int REFUND_ASKED = 32;
    static final int RETURN_ASKED = 34;

    static final int INVALID = 2;
    static final int NOT_FOUND = 3;
    static final int WRONG_STATE = 4;

    private OrderRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/OrderList", OrderRoutes::list);
        s.route("api/OrderDetail", OrderRoutes::detail);
        s.route("api/OrderPayinfo", OrderRoutes::payInfo);
        s.route("api/OrderCancel", r -> move(r, ShopRoutes.UNPAID, CANCELLED, "只有待付款的订单可以取消", "取消订单"));
        s.route("api/OrderEditAddress", OrderRoutes::editAddress);
        s.route("api/OrderRefund", r -> move(r, ShopRoutes.PAID, REFUND_ASKED, "只有待发货的订单可以申请退款", "申请退款"));
        s.route("api/OrderCancelApplyRefund", r -> move(r, REFUND_ASKED, ShopRoutes.PAID, "该订单没有退款申请", "取消退款申请"));
        s.route("api/OrderReturnGoods", r -> move(r, ShopRoutes.SHIPPED, RETURN_ASKED, "只有待收货的订单可以申请退货", "申请退货"));
        s.route("api/OrderCancelReturnGoods", r -> move(r, RETURN_ASKED, ShopRoutes.SHIPPED, "该订单没有退货申请", "取消退货申请"));
        s.route("api/OrderConfirmRecept", OrderRoutes::confirmReceipt);
        s.route("api/orderEvaluate", OrderRoutes::evaluate);
        s.route("app/Upfile", OrderRoutes::upload);
        s.route("app/ViewLogistics", OrderRoutes::logisticsPage);
    }

    /**
     * The merchant ships a paid order of the user: it goes to the shipped state with the carrier's
     * name and waybill number (the app makes no request for this).
     */
    public static void ship(Store store, int userId, String orderId, String company, String number) throws Fail {
        synchronized (store) {
            JsonObject order = inState(store, store.user(userId), orderId, ShopRoutes.PAID, "只有待发货的订单可以发货");
            JsonObject logistics = new JsonObject();
            logistics.addProperty("company", company);
            logistics.addProperty("number", number);
            order.add("logistics", logistics);
            order.addProperty("shipTime", ShopRoutes.now());
            order.addProperty("StateID", ShopRoutes.SHIPPED);
        }
    }

    /** The session user's order named by the orderid field; refused when the user has none such. */
    private static JsonObject own(Store store, JsonObject user, String orderId) throws Fail {
        JsonObject order = ShopRoutes.order(store, user, orderId);
        if (order == null) {
            throw new Fail("订单不存在", NOT_FOUND);
        }
        return order;
    }

    private static JsonObject inState(Store store, JsonObject user, String orderId, int state, String refusal) throws Fail {
        JsonObject order = own(store, user, orderId);
        if (order.get("StateID").getAsInt() != state) {
            throw new Fail(refusal, WRONG_STATE);
        }
        return order;
    }

    private static JsonObject inState(Req r, int state, String refusal) throws Fail {
        return inState(r.store(), r.requireUser(), r.param("orderid", ""), state, refusal);
    }

    /** Form orderid, remark: the order goes from state from to state to, the remark into its log. */
    private static Object move(Req r, int from, int to, String refusal, String act) throws Fail {
        JsonObject order = inState(r, from, refusal);
        order.addProperty("StateID", to);
        log(order, act, r.param("remark", ""));
        return "";
    }

    private static void log(JsonObject order, String act, String remark) {
        if (!order.has("log")) {
            order.add("log", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("time", ShopRoutes.now());
        entry.addProperty("act", act);
        entry.addProperty("remark", remark);
        order.getAsJsonArray("log").add(entry);
    }

    /** An order as the list reads it: {OrderID, StateID, products}. */
    private static JsonObject view(JsonObject order) {
        JsonObject o = new JsonObject();
        o.add("OrderID", order.get("OrderID"));
        o.add("StateID", order.get("StateID"));
        o.add("products", order.get("products"));
        return o;
    }

    /** Form Stateid (0 all), ID: {"Orderitem":[...]}, the user's orders in that state, newest first. */
    private static Object list(Req r) throws Fail {
        int state = r.intParam("Stateid", 0);
        JsonArray orders = ShopRoutes.orders(r.store(), r.requireUser());
        JsonArray items = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            int s = order.get("StateID").getAsInt();
            if (s != CANCELLED && (state == 0 || s == state)) {
                items.add(view(order));
            }
        }
        JsonObject data = new JsonObject();
        data.add("Orderitem", items);
        return data;
    }

    /** Form orderid: the order with its address {consignee, address_all, telephone} when known. */
    private static Object detail(Req r) throws Fail {
        JsonObject user = r.requireUser();
        JsonObject order = own(r.store(), user, r.param("orderid", ""));
        JsonObject data = view(order);
        JsonObject address = address(r.store(), user, order.get("addressId").getAsInt());
        if (address != null) {
            data.add("address", address);
        }
        return data;
    }

    /**
     * The user's shipping address with that id, as OrderDetail shows it, from the address area's
     * {@code addresses} (region names from its {@code regions}); null when it has none such.
     */
    private static JsonObject address(Store store, JsonObject user, int addressId) {
        if (!store.seed().has("addresses")) {
            return null;
        }
        for (JsonElement e : store.array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("addressId").getAsInt() == addressId && a.get("userId").getAsInt() == user.get("userId").getAsInt()) {
                JsonObject province = region(store.seed().getAsJsonArray("regions"), a.get("province").getAsString());
                JsonObject city = province == null ? null : region(province.getAsJsonArray("b"), a.get("city").getAsString());
                JsonObject area = city == null ? null : region(city.getAsJsonArray("c"), a.get("area").getAsString());
                String all = "";
                for (JsonObject named : new JsonObject[]{province, city, area}) {
                    all += named == null ? "" : named.get("n").getAsString();
                }
                JsonObject o = new JsonObject();
                o.add("consignee", a.get("consignee"));
                o.addProperty("address_all", all + a.get("detailAddress").getAsString());
                o.add("telephone", a.get("phoneNum"));
                return o;
            }
        }
        return null;
    }

    /** The region with that id in a list of the region tree (null when the list is). */
    private static JsonObject region(JsonArray list, String id) {
        if (list != null) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("i").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * Form orderid of an unpaid order: how to pay it ({@link ShopRoutes#payInfo}). An order to be
     * paid from the balance is paid here, as on the confirm page (refused when the balance is too low).
     */
    private static Object payInfo(Req r) throws Fail {
        JsonObject user = r.requireUser();
        JsonObject order = inState(r.store(), user, r.param("orderid", ""), ShopRoutes.UNPAID, "只有待付款的订单可以付款");
        if (order.get("payway").getAsString().equals(ShopRoutes.BALANCE_PAY)) {
            BigDecimal amount = order.get("Amount").getAsBigDecimal();
            if (ShopRoutes.balance(user).compareTo(amount) < 0) {
                throw new Fail("余额不足，请先充值", INVALID);
            }
            ShopRoutes.addBalance(r.store(), user, amount.negate(), "订单支付 " + order.get("OrderID").getAsString());
            order.addProperty("StateID", ShopRoutes.PAID);
            order.addProperty("payTime", ShopRoutes.now());
        }
        return ShopRoutes.payInfo(r.store(), order);
    }

    /** Form orderid, addressid: the paid order is to be shipped to that address. */
    private static Object editAddress(Req r) throws Fail {
        JsonObject order = inState(r, ShopRoutes.PAID, "只有待发货的订单可以修改地址");
        int addressId = r.intParam("addressid", 0);
        if (addressId <= 0) {
            throw new Fail("请选择收货地址", INVALID);
        }
        order.addProperty("addressId", addressId);
        return "";
    }

    /** Form orderid, remark: a shipped order is received and waits for its appraisal. */
    private static Object confirmReceipt(Req r) throws Fail {
        JsonObject order = inState(r, ShopRoutes.SHIPPED, "只有待收货的订单可以确认收货");
        order.addProperty("StateID", ShopRoutes.RECEIVED);
        order.addProperty("receiveTime", ShopRoutes.now());
        log(order, "确认收货", r.param("remark", ""));
        return "";
    }

    /**
     * Multipart orderid, memo, StarCount (1-5), imgs1 and optional imgs2, imgs3 (paths that
     * app/Upfile returned): the received order is appraised.
     */
    private static Object evaluate(Req r) throws Fail {
        JsonObject order = inState(r, ShopRoutes.RECEIVED, "只有待评价的订单可以评价");
        JsonObject appraise = appraisal(r);
        appraise.addProperty("time", ShopRoutes.now());
        order.add("appraise", appraise);
        order.addProperty("StateID", ShopRoutes.APPRAISED);
        return "";
    }

    /**
     * The appraisal that a request carries (shop orders and prizes alike): StarCount 1-5, a memo and
     * imgs1..imgs3, paths that app/Upfile returned, the first required.
     */
    static JsonObject appraisal(Req r) throws Fail {
        int stars = r.intParam("StarCount", 0);
        String memo = r.param("memo", "").trim();
        if (stars < 1 || stars > 5) {
            throw new Fail("请选择评分", INVALID);
        }
        if (memo.isEmpty()) {
            throw new Fail("请输入评价内容", INVALID);
        }
        if (r.param("imgs1", "").isEmpty()) {
            throw new Fail("请选择1到3张图片", INVALID);
        }
        JsonArray imgs = new JsonArray();
        for (String key : new String[]{"imgs1", "imgs2", "imgs3"}) {
            String path = r.param(key);
            if (path != null) {
                if (!path.startsWith("/") || r.store().upload(path.substring(1)) == null) {
                    throw new Fail("图片不存在，请重新上传", INVALID);
                }
                imgs.add(path);
            }
        }
        JsonObject appraise = new JsonObject();
        appraise.addProperty("StarCount", stars);
        appraise.addProperty("memo", memo);
        appraise.add("imgs", imgs);
        return appraise;
    }

    /** Multipart part "file" (an image): kept under /Uploads/file/, where GET serves it; {path}. */
    private static Object upload(Req r) throws Fail {
        JsonObject user = r.requireUser();
        Req.Part file = r.file("file");
        if (file == null || file.bytes.length == 0) {
            throw new Fail("请选择图片", INVALID);
        }
        JsonObject seed = r.store().seed();
        int n = seed.has("uploadSerial") ? seed.get("uploadSerial").getAsInt() + 1 : 1;
        seed.addProperty("uploadSerial", n);
        boolean png = file.bytes.length > 3 && file.bytes[1] == 'P' && file.bytes[2] == 'N' && file.bytes[3] == 'G';
        String path = "/Uploads/file/" + user.get("userId").getAsInt() + "_" + n + (png ? ".png" : ".jpg");
        r.store().putUpload(path.substring(1), png ? "image/png" : "image/jpeg", file.bytes);
        JsonObject data = new JsonObject();
        data.addProperty("path", path);
        return data;
    }

    /** ?orderid= of a shipped order of the session user (WebviewAct sends the onlyid): its carrier and trace. */
    private static Object logisticsPage(Req r) {
        JsonObject user = r.user();
        JsonObject order = user == null ? null : ShopRoutes.order(r.store(), user, r.param("orderid", ""));
        if (order == null) {
            return Reply.notFound("order " + r.param("orderid", ""));
        }
        StringBuilder html = new StringBuilder(ShopRoutes.head("查看物流"));
        html.append("<p>订单号：").append(order.get("OrderID").getAsString()).append("</p>");
        if (!order.has("logistics")) {
            html.append("<p>商家尚未发货</p>");
        } else {
            JsonObject logistics = order.getAsJsonObject("logistics");
            html.append("<p>快递公司：").append(ShopRoutes.escape(logistics.get("company").getAsString())).append("</p>")
                    .append("<p>运单号：").append(ShopRoutes.escape(logistics.get("number").getAsString())).append("</p>");
            JsonObject address = address(r.store(), user, order.get("addressId").getAsInt());
            if (address != null) {
                html.append("<p>收货地址：").append(ShopRoutes.escape(address.get("address_all").getAsString())).append("</p>");
            }
            html.append("<ul>");
            if (order.has("receiveTime")) {
                html.append("<li>").append(order.get("receiveTime").getAsString()).append(" 已签收</li>");
            }
            html.append("<li>").append(order.get("shipTime").getAsString()).append(" 商家已发货</li></ul>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }
}
