// Stands in for the app's server: the shop endpoints of the in-process replacement.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The shop: activity pages, products and their models, carts, orders and their payment, the
 * account centre's counts, top-up (recharge codes and Alipay deposits) and the balance and points
 * history pages.
 * <p>
 * Seed keys (data/shop.json): {@code shopProducts} (productId, categoryId, title, price, HatPrice,
 * showway, model, sales, date, imgurls, detailpic, action = the name of an activity page shown on
 * the product's page), {@code shopPages} (name -> {"div":[{"elements":[...]}]}; elements are
 * completed with {@link #defaults(String)}, a timer names its {@code endTime}, a product element its
 * {@code productIds}), {@code shopPayments} (the pay ways), {@code shopAlipay} (APPID, RSAID),
 * {@code shopChargeCodes} (code, amount; usedBy/usedTime once used), {@code shopImages}
 * (path -> "#RRGGBB").
 * <p>
 * State per user, keyed by the user id as text: {@code shopCarts} ([{productId, Qty, Selected}]),
 * {@code shopOrders} (see {@link #createOrder}), {@code shopDeposits}, {@code shopBalanceLog} and
 * {@code shopPointsLog} ([{time, amount, after, memo}]). Balances and points are the user record's
 * {@code balance} and {@code integration}.
 */
public final class ShopRoutes {
    /** Order states, as StarOrderListActivity's tabs name them: to pay, to ship, to receive, to appraise, appraised. */
    static final int UNPAID = 10;
    static final int PAID = 20;
    static final int SHIPPED = 30;
    static final int RECEIVED = 40;
    static final int APPRAISED = 50;

    /** The pay way that takes the amount from the user's balance at once. */
    static final String BALANCE_PAY = "余额支付";
    /** The pay way that goes through the Alipay SDK (APPID and RSAID in the reply). */
    static final String ALIPAY = "支付宝";

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private ShopRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/actionpage", ShopRoutes::actionPage);
        s.route("api/productdetail", ShopRoutes::productDetail);
        s.route("api/productmodel", ShopRoutes::productModels);
        s.route("api/product", ShopRoutes::productList);
        s.route("api/product2", ShopRoutes::productsById);
        s.route("api/CartAdd", ShopRoutes::cartAdd);
        s.route("api/CartList", ShopRoutes::cartList);
        s.route("api/CartSelect", ShopRoutes::cartSelect);
        s.route("api/CartUpdate", ShopRoutes::cartUpdate);
        s.route("api/CartDelete", ShopRoutes::cartDelete);
        s.route("api/paymentSetup", r -> r.store().object("shopPayments"));
        s.route("api/OrderSubmit", ShopRoutes::orderSubmit);
        s.route("api/OrderWarnCount", ShopRoutes::orderWarnCount);
        s.route("api/PeopleCenterWarnCount2", ShopRoutes::warnCount2);
        s.route("api/ChargeCode", ShopRoutes::chargeCode);
        s.route("api/deposit", ShopRoutes::deposit);
        s.route("app/account/index2", r -> historyPage(r, "shopBalanceLog", "余额明细", "balance", "余额"));
        s.route("app/account", r -> historyPage(r, "shopPointsLog", "积分明细", "integration", "积分"));
        s.routePrefix("app/pay/", ShopRoutes::payPage);
        s.routePrefix("Uploads/shop/", ShopRoutes::image);
    }

    // ---- activity pages ----

    /** Form name: the named activity page. */
    private static Object actionPage(Req r) throws Fail {
        JsonElement page = r.store().object("shopPages").get(r.param("name", ""));
        if (page == null) {
            throw new Fail("活动页面不存在", 2);
        }
        return page(r.store(), page.getAsJsonObject());
    }

    /** A seeded page as ActionPageView reads it: every element with all the keys of its kind. */
    static JsonObject page(Store store, JsonObject seedPage) {
        JsonArray divs = new JsonArray();
        for (JsonElement d : seedPage.getAsJsonArray("div")) {
            JsonArray elements = new JsonArray();
            for (JsonElement e : d.getAsJsonObject().getAsJsonArray("elements")) {
                elements.add(element(store, e.getAsJsonObject()));
            }
            JsonObject div = new JsonObject();
            div.add("elements", elements);
            divs.add(div);
        }
        JsonObject out = new JsonObject();
        out.add("div", divs);
        return out;
    }

    private static JsonObject element(Store store, JsonObject seed) {
        String kind = seed.get("ItemClass").getAsString();
        JsonObject e = defaults(kind);
        for (Map.Entry<String, JsonElement> x : seed.entrySet()) {
            e.add(x.getKey(), x.getValue());
        }
        if (kind.equals("timer")) {
            // seconds until the seeded end, never below 0
            long left = (parseTime(e.remove("endTime").getAsString()).getTime() - System.currentTimeMillis()) / 1000;
            e.addProperty("lefttime", (int) Math.max(0, Math.min(Integer.MAX_VALUE, left)));
        } else if (kind.equals("product")) {
            JsonArray items = new JsonArray();
            for (JsonElement id : e.remove("productIds").getAsJsonArray()) {
                JsonObject p = product(store, id.getAsInt());
                JsonObject item = new JsonObject();
                item.addProperty("imgurl", p.getAsJsonArray("imgurls").get(0).getAsString());
                item.add("title", p.get("title"));
                item.add("productId", p.get("productId"));
                item.addProperty("salePrice", money(price(p)));
                item.add("showway", p.get("showway"));
                item.addProperty("HatPrice", money(p.get("HatPrice").getAsBigDecimal()));
                items.add(item);
            }
            e.add("Product", items);
        }
        return e;
    }

    /**
     * The keys that ActionPageView reads for each kind, with their values when the seed leaves them
     * out. Sizes of img and line are pixels, of text and timer dp; height is "n", "width" or "a*b".
     */
    static JsonObject defaults(String kind) {
        JsonObject d = new JsonObject();
        d.addProperty("imagesrc", "");
        d.addProperty("title", "");
        d.addProperty("doaction", "");
        d.addProperty("leftpad", 0);
        d.addProperty("rightpad", 0);
        d.addProperty("toppad", 0);
        d.addProperty("bottompad", 0);
        switch (kind) {
            case "text":
            case "timer":
                d.addProperty("height", "45");
                d.addProperty("leftpad", 15);
                d.addProperty("toppad", 10);
                d.addProperty("showtoRightimg", 1);
                d.addProperty("fontsize", 14);
                d.addProperty("imagerightpad", 8);
                d.addProperty("imagewidth", 0);
                d.addProperty("fontcolor", "#333333");
                d.addProperty("fontweight", "");
                d.addProperty("backcolor", "#FFFFFF");
                break;
            case "line":
                d.addProperty("height", "2");
                d.addProperty("backcolor", "#EEEEEE");
                break;
            case "img":
                d.addProperty("height", "width*0.4");
                break;
            default:
                break;
        }
        return d;
    }

    // ---- products ----

    /** The seeded product record, or null. */
    static JsonObject product(Store store, int productId) {
        for (JsonElement e : store.array("shopProducts")) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject requireProduct(Store store, int productId) throws Fail {
        JsonObject p = product(store, productId);
        if (p == null) {
            throw new Fail("商品不存在或已下架", 2);
        }
        return p;
    }

    static BigDecimal price(JsonObject product) {
        return product.get("price").getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }

    /** A price as the app shows it, e.g. "¥59.00". */
    static String money(BigDecimal amount) {
        return "¥" + amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The products that are models of the same item (the product itself included). */
    private static List<JsonObject> models(Store store, JsonObject product) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("shopProducts")) {
            if (e.getAsJsonObject().get("model").equals(product.get("model"))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** Form productId: {imgurls, title, price, ModelCount, action (its activity page), detailpic}. */
    private static Object productDetail(Req r) throws Fail {
        JsonObject p = requireProduct(r.store(), r.intParam("productId", 0));
        JsonObject data = new JsonObject();
        data.add("imgurls", p.get("imgurls"));
        data.add("title", p.get("title"));
        data.addProperty("price", money(price(p)));
        data.addProperty("ModelCount", models(r.store(), p).size());
        JsonElement page = r.store().object("shopPages").get(p.get("action").getAsString());
        if (page != null) {
            data.add("action", page(r.store(), page.getAsJsonObject()));
        }
        data.add("detailpic", p.get("detailpic"));
        return data;
    }

    /** Form productId: {"products":[{productId, title, price}]}, the models of that product. */
    private static Object productModels(Req r) throws Fail {
        JsonArray list = new JsonArray();
        for (JsonObject m : models(r.store(), requireProduct(r.store(), r.intParam("productId", 0)))) {
            JsonObject o = new JsonObject();
            o.add("productId", m.get("productId"));
            o.add("title", m.get("title"));
            o.addProperty("price", money(price(m)));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("products", list);
        return data;
    }

    /** A product as the app's StarProductBean and order rows read it. */
    private static JsonObject productView(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("productId", p.get("productId"));
        o.addProperty("imgurl", p.getAsJsonArray("imgurls").get(0).getAsString());
        o.add("title", p.get("title"));
        o.addProperty("price", money(price(p)));
        o.addProperty("priceFloat", price(p));
        return o;
    }

    /**
     * Multipart categoryId (optional), filter, pageIndex (from 1), pageSize:
     * {recordCount, products}. Filter 1 sales, 2 newest, 3 and 7 price up, 4 price down, else seed order.
     */
    private static Object productList(Req r) {
        String categoryId = r.param("categoryId", "");
        int filter = r.intParam("filter", 0);
        List<JsonObject> picked = new ArrayList<>();
        for (JsonElement e : r.store().array("shopProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (categoryId.isEmpty() || categoryId.equals(p.get("categoryId").getAsString())) {
                picked.add(p);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparing(ShopRoutes::price);
        switch (filter) {
            case 1:
                picked.sort(Comparator.comparingInt((JsonObject p) -> p.get("sales").getAsInt()).reversed());
                break;
            case 2:
                picked.sort(Comparator.comparing((JsonObject p) -> p.get("date").getAsString()).reversed());
                break;
            case 3:
            case 7:
                picked.sort(byPrice);
                break;
            case 4:
                picked.sort(byPrice.reversed());
                break;
            default:
                break;
        }
        JsonArray products = new JsonArray();
        int[] page = r.page(picked.size());
        for (JsonObject p : picked.subList(page[0], page[1])) {
            JsonObject o = productView(p);
            o.addProperty("marketprice", money(p.get("HatPrice").getAsBigDecimal()));
            o.addProperty("HatPrice", money(p.get("HatPrice").getAsBigDecimal()));
            o.add("showway", p.get("showway"));
            products.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("recordCount", picked.size());
        data.add("products", products);
        return data;
    }

    /** Multipart productId, comma-joined ids: {"products":[{imgurl, title, price, productId, priceFloat}]}. */
    private static Object productsById(Req r) throws Fail {
        JsonArray products = new JsonArray();
        for (String id : r.param("productId", "").split(",")) {
            if (!id.trim().isEmpty()) {
                products.add(productView(requireProduct(r.store(), parseInt(id))));
            }
        }
        JsonObject data = new JsonObject();
        data.add("products", products);
        return data;
    }

    // ---- carts ----

    /** The live per-user list under key (created empty when missing). */
    static JsonArray perUser(Store store, String key, JsonObject user) {
        JsonObject all = store.object(key);
        String id = user.get("userId").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static JsonObject cartEntry(JsonArray cart, int productId) {
        for (JsonElement e : cart) {
            if (e.getAsJsonObject().get("productId").getAsInt() == productId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject requireCartEntry(JsonArray cart, int productId) throws Fail {
        JsonObject entry = cartEntry(cart, productId);
        if (entry == null) {
            throw new Fail("购物车中没有该商品", 2);
        }
        return entry;
    }

    /** Form productId: one more of it in the cart (a new entry is selected). */
    private static Object cartAdd(Req r) throws Fail {
        JsonArray cart = perUser(r.store(), "shopCarts", r.requireUser());
        int productId = r.intParam("productId", 0);
        requireProduct(r.store(), productId);
        JsonObject entry = cartEntry(cart, productId);
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("productId", productId);
            entry.addProperty("Qty", 0);
            entry.addProperty("Selected", 1);
            cart.add(entry);
        }
        entry.addProperty("Qty", entry.get("Qty").getAsInt() + 1);
        return cartView(r.store(), cart);
    }

    /** {"products":[{imgurl, title, price, isChecked, productId, Qty, priceFloat}]} */
    private static Object cartList(Req r) throws Fail {
        return cartView(r.store(), perUser(r.store(), "shopCarts", r.requireUser()));
    }

    private static JsonObject cartView(Store store, JsonArray cart) {
        JsonArray products = new JsonArray();
        for (JsonElement e : cart) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject o = productView(product(store, entry.get("productId").getAsInt()));
            o.add("isChecked", entry.get("Selected"));
            o.add("Qty", entry.get("Qty"));
            products.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("products", products);
        return data;
    }

    /** Form productId, Selected (1 or 0). */
    private static Object cartSelect(Req r) throws Fail {
        JsonArray cart = perUser(r.store(), "shopCarts", r.requireUser());
        requireCartEntry(cart, r.intParam("productId", 0)).addProperty("Selected", r.intParam("Selected", 0) == 1 ? 1 : 0);
        return cartView(r.store(), cart);
    }

    /** Form productId, qty (at least 1). */
    private static Object cartUpdate(Req r) throws Fail {
        JsonArray cart = perUser(r.store(), "shopCarts", r.requireUser());
        JsonObject entry = requireCartEntry(cart, r.intParam("productId", 0));
        int qty = r.intParam("qty", 0);
        if (qty < 1) {
            throw new Fail("购买数量至少为1", 2);
        }
        entry.addProperty("Qty", qty);
        return cartView(r.store(), cart);
    }

    /** Form productId: removed from the cart. */
    private static Object cartDelete(Req r) throws Fail {
        JsonArray cart = perUser(r.store(), "shopCarts", r.requireUser());
        cart.remove(requireCartEntry(cart, r.intParam("productId", 0)));
        return cartView(r.store(), cart);
    }

    // ---- orders ----

    /** The user's orders, oldest first (the live list). */
    static JsonArray orders(Store store, JsonObject user) {
        return perUser(store, "shopOrders", user);
    }

    /** The user's order with that OrderID, or null. */
    static JsonObject order(Store store, JsonObject user, String orderId) {
        for (JsonElement e : orders(store, user)) {
            if (e.getAsJsonObject().get("OrderID").getAsString().equals(orderId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The seeded pay way of that name, or null. */
    static JsonObject payment(Store store, String name) {
        for (JsonElement e : store.object("shopPayments").getAsJsonArray("data")) {
            if (e.getAsJsonObject().get("name").getAsString().equals(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Form addressId, payway, paydata ("id,qty;id,qty"), Rmks. Creates the order from the current
     * prices and takes its products out of the cart. 余额支付 pays it at once from the balance
     * (refused when too low); any other pay way leaves it unpaid and answers with {@link #payInfo}.
     */
    private static Object orderSubmit(Req r) throws Fail {
        Store store = r.store();
        JsonObject user = r.requireUser();
        int addressId = r.intParam("addressId", 0);
        String payway = r.param("payway", "");
        if (addressId <= 0) {
            throw new Fail("请选择收货地址", 2);
        }
        if (payment(store, payway) == null) {
            throw new Fail("请选择支付方式", 2);
        }
        JsonArray products = new JsonArray();
        BigDecimal amount = BigDecimal.ZERO.setScale(2);
        for (String item : r.param("paydata", "").split(";")) {
            if (item.trim().isEmpty()) {
                continue;
            }
            String[] idQty = item.split(",");
            int qty = idQty.length == 2 ? parseInt(idQty[1]) : 0;
            if (qty < 1) {
                throw new Fail("购买数量至少为1", 2);
            }
            JsonObject p = requireProduct(store, parseInt(idQty[0]));
            JsonObject row = productView(p);
            row.addProperty("Qty", qty);
            products.add(row);
            amount = amount.add(price(p).multiply(BigDecimal.valueOf(qty)));
        }
        if (products.size() == 0) {
            throw new Fail("请选择要购买的商品", 2);
        }
        if (payway.equals(BALANCE_PAY) && balance(user).compareTo(amount) < 0) {
            throw new Fail("余额不足，请先充值", 2);
        }
        JsonObject order = createOrder(store, user, products, amount, addressId, payway, r.param("Rmks", ""));
        JsonArray cart = perUser(store, "shopCarts", user);
        for (JsonElement row : products) {
            JsonObject entry = cartEntry(cart, row.getAsJsonObject().get("productId").getAsInt());
            if (entry != null) {
                cart.remove(entry);
            }
        }
        if (payway.equals(BALANCE_PAY)) {
            addBalance(store, user, amount.negate(), "订单支付 " + order.get("OrderID").getAsString());
            order.addProperty("StateID", PAID);
            order.addProperty("payTime", now());
            JsonObject data = new JsonObject();
            data.add("OrderID", order.get("OrderID"));
            data.add("Amount", order.get("Amount"));
            data.addProperty("balance", balance(user));
            return data;
        }
        return payInfo(store, order);
    }

    /**
     * Adds an unpaid order to the user's list: {OrderID, StateID, products:[{productId, imgurl,
     * title, price, priceFloat, Qty}], Amount, addressId, payway, remark, createTime}; paying adds
     * payTime and moves StateID on.
     */
    static JsonObject createOrder(Store store, JsonObject user, JsonArray products, BigDecimal amount,
                                  int addressId, String payway, String remark) {
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", nextId(store));
        order.addProperty("StateID", UNPAID);
        order.add("products", products);
        order.addProperty("Amount", amount);
        order.addProperty("addressId", addressId);
        order.addProperty("payway", payway);
        order.addProperty("remark", remark);
        order.addProperty("createTime", now());
        orders(store, user).add(order);
        return order;
    }

    /**
     * How an unpaid order is paid, as the app's Pay methods read it: {payway, OrderID, Amount}, plus
     * APPID and RSAID for Alipay, or the pay way's web page as {@code action}.
     */
    static JsonObject payInfo(Store store, JsonObject order) {
        String payway = order.get("payway").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("payway", payway);
        data.add("OrderID", order.get("OrderID"));
        data.add("Amount", order.get("Amount"));
        if (payway.equals(ALIPAY)) {
            JsonObject alipay = store.object("shopAlipay");
            data.add("APPID", alipay.get("APPID"));
            data.add("RSAID", alipay.get("RSAID"));
        } else {
            data.addProperty("action", payment(store, payway).get("action").getAsString()
                    + "?orderid=" + order.get("OrderID").getAsString());
        }
        return data;
    }

    /** {State10..State40}: how many of the session's orders are in each state (all 0 without a session). */
    private static Object orderWarnCount(Req r) {
        JsonObject user = r.user();
        JsonObject data = new JsonObject();
        for (int state = UNPAID; state <= RECEIVED; state += 10) {
            int n = 0;
            if (user != null) {
                for (JsonElement e : orders(r.store(), user)) {
                    if (e.getAsJsonObject().get("StateID").getAsInt() == state) {
                        n++;
                    }
                }
            }
            data.addProperty("State" + state, n);
        }
        return data;
    }

    /**
     * The account centre's counts: the user's unseen prizes (record field PeopleCenterWarnCount2),
     * for the 中奖记录 row (PeopleCenterWarnCount) and the tab badge (PeopleCenterWarnCount2).
     */
    private static Object warnCount2(Req r) throws Fail {
        JsonObject user = r.requireUser();
        JsonObject data = new JsonObject();
        data.add("PeopleCenterWarnCount", user.get("PeopleCenterWarnCount2"));
        data.add("PeopleCenterWarnCount2", user.get("PeopleCenterWarnCount2"));
        return data;
    }

    // ---- balance and top-up ----

    static BigDecimal balance(JsonObject user) {
        return BigDecimal.valueOf(user.get("balance").getAsDouble()).setScale(2, RoundingMode.HALF_UP);
    }

    /** Changes the user's balance by delta and writes it to the balance log. */
    static void addBalance(Store store, JsonObject user, BigDecimal delta, String memo) {
        BigDecimal after = balance(user).add(delta);
        user.addProperty("balance", after.doubleValue());
        JsonObject entry = new JsonObject();
        entry.addProperty("time", now());
        entry.addProperty("amount", delta);
        entry.addProperty("after", after);
        entry.addProperty("memo", memo);
        perUser(store, "shopBalanceLog", user).add(entry);
    }

    /** Form code: a seeded recharge code, usable once, adds its amount to the balance. */
    private static Object chargeCode(Req r) throws Fail {
        JsonObject user = r.requireUser();
        String code = r.param("code", "").trim();
        for (JsonElement e : r.store().array("shopChargeCodes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("code").getAsString().equalsIgnoreCase(code)) {
                if (c.has("usedBy")) {
                    throw new Fail("该充值码已被使用", 2);
                }
                c.add("usedBy", user.get("userId"));
                c.addProperty("usedTime", now());
                BigDecimal amount = c.get("amount").getAsBigDecimal();
                addBalance(r.store(), user, amount, "充值码充值 " + c.get("code").getAsString());
                JsonObject data = new JsonObject();
                data.addProperty("amount", amount);
                data.addProperty("balance", balance(user));
                return data;
            }
        }
        throw new Fail("充值码不存在", 2);
    }

    /**
     * Form payway (支付宝), pay_amount: records an unpaid deposit and answers {OrderID, Amount, APPID,
     * RSAID} for the Alipay SDK. The balance grows only when Alipay reports the payment.
     */
    private static Object deposit(Req r) throws Fail {
        JsonObject user = r.requireUser();
        if (!ALIPAY.equals(r.param("payway"))) {
            throw new Fail("不支持的支付方式", 2);
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.param("pay_amount", "").trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        if (amount.compareTo(BigDecimal.ONE) < 0) {
            throw new Fail("充值金额有误", 2);
        }
        JsonObject deposit = new JsonObject();
        deposit.addProperty("OrderID", nextId(r.store()));
        deposit.addProperty("Amount", amount);
        deposit.addProperty("payway", ALIPAY);
        deposit.addProperty("paid", false);
        deposit.addProperty("createTime", now());
        perUser(r.store(), "shopDeposits", user).add(deposit);
        JsonObject alipay = r.store().object("shopAlipay");
        JsonObject data = new JsonObject();
        data.add("OrderID", deposit.get("OrderID"));
        data.add("Amount", deposit.get("Amount"));
        data.add("APPID", alipay.get("APPID"));
        data.add("RSAID", alipay.get("RSAID"));
        return data;
    }

    // ---- pages ----

    /** The session user's balance or points log as a page (WebviewAct sends the onlyid). */
    private static Object historyPage(Req r, String logKey, String title, String field, String unit) {
        JsonObject user = r.user();
        StringBuilder html = new StringBuilder(head(title));
        if (user == null) {
            html.append("<p>请先登录</p>");
        } else {
            html.append("<p>当前").append(unit).append("：").append(user.get(field).getAsString()).append("</p>");
            JsonArray log = perUser(r.store(), logKey, user);
            if (log.size() == 0) {
                html.append("<p>暂无记录</p>");
            } else {
                html.append("<table><tr><th>时间</th><th>说明</th><th>变动</th><th>").append(unit).append("</th></tr>");
                for (int i = log.size() - 1; i >= 0; i--) {
                    JsonObject e = log.get(i).getAsJsonObject();
                    html.append("<tr><td>").append(e.get("time").getAsString())
                            .append("</td><td>").append(escape(e.get("memo").getAsString()))
                            .append("</td><td>").append(e.get("amount").getAsString())
                            .append("</td><td>").append(e.get("after").getAsString()).append("</td></tr>");
                }
                html.append("</table>");
            }
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    /** A pay way's web page (the path of its action) for the order named by ?orderid=. */
    private static Object payPage(Req r) {
        JsonObject user = r.user();
        JsonObject order = user == null ? null : order(r.store(), user, r.param("orderid", ""));
        if (order == null) {
            return Reply.notFound("order " + r.param("orderid", ""));
        }
        String payway = order.get("payway").getAsString();
        return Reply.html(head(payway) + "<p>订单号：" + order.get("OrderID").getAsString() + "</p><p>应付金额："
                + money(order.get("Amount").getAsBigDecimal()) + "</p><p>"
                + (order.get("StateID").getAsInt() == UNPAID ? "待支付" : "已支付") + "</p></body></html>");
    }

    /** A shop image named in shopImages, as a solid-colour PNG. */
    private static Object image(Req r) {
        JsonElement color = r.store().object("shopImages").get("/" + r.path);
        if (color == null) {
            return Reply.notFound(r.path);
        }
        return Reply.file("image/png", Media.png(MediaRoutes.IMAGE_SIZE, MediaRoutes.IMAGE_SIZE, Media.parseColor(color.getAsString())));
    }

    static String head(String title) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + escape(title) + "</title></head><body><h3>" + escape(title) + "</h3>";
    }

    // ---- helpers ----

    /** A new order or deposit number: the time to the second and a running count. */
    private static String nextId(Store store) {
        JsonObject seed = store.seed();
        int n = seed.has("shopSerial") ? seed.get("shopSerial").getAsInt() + 1 : 1;
        seed.addProperty("shopSerial", n);
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", n % 10000);
    }

    static String now() {
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    private static Date parseTime(String s) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(s);
        } catch (ParseException e) {
            throw new IllegalStateException("bad time in the shop seed: " + s, e);
        }
    }

    private static int parseInt(String s) throws Fail {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Fail("商品数据有误", 2);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
