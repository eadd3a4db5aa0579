// Stands in for the app's server: the prize, participation, message, search and share endpoints of the in-process replacement.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * What a member has won and taken part in, on the lottery's real periods ({@link LotteryRoutes}):
 * <ul>
 * <li>Won prizes ({@code app/one_orderList}): the winner of a drawn period has a prize. It waits for
 * its address (state 1, to be confirmed) until {@code app/one_orderSubmit} sends it to one of the
 * user's addresses (state 2, pending delivery); the merchant delivers it ({@link #deliver}, state 3,
 * completed), and the winner may then appraise it once ({@code app/one_orderEvaluate}, photos from
 * {@code app/Upfile} of OrderRoutes): the appraisal becomes the period's share order, and the prize
 * leaves the completed list. Instead of an address, a prize to be confirmed can be sold off for the
 * sell-off rate of its market price, paid to the balance: the web page
 * {@code app/one_orderSubmit/Selloff} makes the offer, and its one-time link
 * {@code .../SelloffOK?token=} takes it. The pending prize's order page is
 * {@code app/one_orderSubmit/orderdetail}.</li>
 * <li>The purchases of the session user ({@code app/one_item_buy_List/Userid}), the system messages
 * ({@code app/one_sysMessage}), the product search ({@code app/one_SearchKeyword}), the user's share
 * image ({@code app/share/BarcodeFile}) and the share link's page ({@code app/share?id=}). The share
 * image stands in for a QR code of the user's link: a small PNG that encodes nothing, of a colour of
 * its own for each user.</li>
 * </ul>
 * Seed key {@code prizes}: selloffRate, orders [{productId, period, userId, state (2, 3), address
 * {addressId, consignee, phoneNum, address_all}, submitTime, deliverTime}] (the prizes past their
 * confirmation; each must be a period the user won) and messages [{Message_content,
 * Message_datetime}] (the latest first). What requests add to an order: appraise {StarCount, memo,
 * imgs, time}; a sold-off prize is an order in state 4 with selloff {amount, time}. The open
 * sell-off offers are kept under the key's {@code offers} {token: {userId, productId, period}}.
 */
public final class PrizeRoutes {
    static final int TO_BE_CONFIRMED = 1;
    static final int PENDING_DELIVERY = 2;
    static final int COMPLETED = 3;
    /** Sold off instead of delivered: in no list. */
    static final int SOLD_OFF = 4;

    static final int INVALID = 2;
    static final int NOT_FOUND = 3;
    static final int WRONG_STATE = 4;

    private PrizeRoutes() {
    }

    static void register(StubServer s) {
        s.route("app/one_orderList", PrizeRoutes::prizeList);
        s.route("app/one_orderSubmit", PrizeRoutes::submit);
        s.route("app/one_orderSubmit/orderdetail", PrizeRoutes::orderPage);
        s.route("app/one_orderSubmit/Selloff", PrizeRoutes::selloffPage);
        s.route("app/one_orderSubmit/SelloffOK", PrizeRoutes::selloff);
        s.route("app/one_orderEvaluate", PrizeRoutes::evaluate);
        s.route("app/one_item_buy_List/Userid", PrizeRoutes::joinList);
        s.route("app/one_sysMessage", PrizeRoutes::messages);
        s.route("app/one_SearchKeyword", PrizeRoutes::search);
        s.route("app/share/BarcodeFile", PrizeRoutes::shareImage);
        s.route("app/share", PrizeRoutes::sharePage);
    }

    /**
     * The merchant delivers a pending prize of the user: it is received and completed, ready to be
     * appraised (the app makes no request for this).
     */
    public static void deliver(Store store, int userId, int productId, int period) throws Fail {
        synchronized (store) {
            LotteryRoutes.Lottery lot = LotteryRoutes.lottery(store);
            JsonObject order = order(store, won(lot, userId, productId, period));
            if (state(order) != PENDING_DELIVERY) {
                throw new Fail("只有待发货的奖品可以发货", WRONG_STATE);
            }
            order.addProperty("state", COMPLETED);
            order.addProperty("deliverTime", LotteryRoutes.time(lot.now(), false));
        }
    }

    // ---------------------------------------------------------------- state

    private static JsonObject seed(Store store) {
        return store.object("prizes");
    }

    /** The drawn period that the user won; refused when there is none such. */
    private static LotteryRoutes.Period won(LotteryRoutes.Lottery lot, int userId, int productId, int period) throws Fail {
        LotteryRoutes.Product product = lot.product(productId);
        LotteryRoutes.Period p = product == null ? null : product.period(period);
        if (p == null || period == 0 || !p.drawn || p.winner.userId != userId) {
            throw new Fail("奖品不存在", NOT_FOUND);
        }
        return p;
    }

    private static LotteryRoutes.Period won(Req r, JsonObject user) throws Fail {
        return won(LotteryRoutes.lottery(r.store()), user.get("userId").getAsInt(), r.intParam("productId", 0),
                r.intParam("period", 0));
    }

    /** The order of a won period, added in state 1 on first use. */
    private static JsonObject order(Store store, LotteryRoutes.Period p) {
        JsonArray orders = orders(store);
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("productId").getAsInt() == p.product.productId && o.get("period").getAsInt() == p.period) {
                return o;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.product.productId);
        o.addProperty("period", p.period);
        o.addProperty("userId", p.winner.userId);
        o.addProperty("state", TO_BE_CONFIRMED);
        orders.add(o);
        return o;
    }

    /** The orders; each seeded one must be a prize its user won. */
    private static JsonArray orders(Store store) {
        JsonArray orders = seed(store).getAsJsonArray("orders");
        LotteryRoutes.Lottery lot = LotteryRoutes.lottery(store);
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            try {
                won(lot, o.get("userId").getAsInt(), o.get("productId").getAsInt(), o.get("period").getAsInt());
            } catch (Fail f) {
                throw new IllegalArgumentException("prizes seed: " + o + " is not a prize its user won");
            }
        }
        return orders;
    }

    /** The sell-off offers made and not yet taken, by token: {userId, productId, period}. */
    private static JsonObject offers(Store store) {
        JsonObject seed = seed(store);
        if (!seed.has("offers")) {
            seed.add("offers", new JsonObject());
        }
        return seed.getAsJsonObject("offers");
    }

    private static int state(JsonObject order) {
        return order.get("state").getAsInt();
    }

    /** Refuses a prize that no longer waits for its address. */
    private static void requireToBeConfirmed(JsonObject order) throws Fail {
        if (state(order) == SOLD_OFF) {
            throw new Fail("该奖品已转卖", WRONG_STATE);
        }
        if (state(order) != TO_BE_CONFIRMED) {
            throw new Fail("该奖品已确认收货地址", WRONG_STATE);
        }
    }

    /** Appraised: the user has shared the period (a share order of the lottery). */
    private static boolean appraised(LotteryRoutes.Lottery lot, LotteryRoutes.Period p) {
        for (LotteryRoutes.Share s : lot.shares) {
            if (s.period == p && s.userId == p.winner.userId) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- won prizes

    /**
     * Form state (1, 2, 3), pageIndex, pageSize: the session user's prizes in that state, the latest draw
     * first. Completed prizes that are already appraised are left out.
     */
    private static Object prizeList(Req r) throws Fail {
        JsonObject user = r.requireUser();
        int state = r.intParam("state", TO_BE_CONFIRMED);
        LotteryRoutes.Lottery lot = LotteryRoutes.lottery(r.store());
        List<LotteryRoutes.Period> all = new ArrayList<>();
        for (LotteryRoutes.Period p : lot.wonBy(user.get("userId").getAsInt())) {
            if (state(order(r.store(), p)) == state && !(state == COMPLETED && appraised(lot, p))) {
                all.add(p);
            }
        }
        int[] page = r.page(all.size());
        JsonArray rows = new JsonArray();
        for (LotteryRoutes.Period p : all.subList(page[0], page[1])) {
            rows.add(LotteryRoutes.productRow(r.store(), lot, p));
        }
        return Req.pageData(all.size(), page, "one_orderList", rows);
    }

    /**
     * Form addressId, period, productId, orderState (0, the only value the app sends): the prize to be
     * confirmed goes to that address.
     */
    private static Object submit(Req r) throws Fail {
        JsonObject user = r.requireUser();
        LotteryRoutes.Period p = won(r, user);
        JsonObject order = order(r.store(), p);
        requireToBeConfirmed(order);
        JsonObject address = address(r.store(), user.get("userId").getAsInt(), r.intParam("addressId", 0));
        if (address == null) {
            throw new Fail("请选择收货地址", INVALID);
        }
        order.add("address", address);
        order.addProperty("state", PENDING_DELIVERY);
        order.addProperty("submitTime", LotteryRoutes.time(LotteryRoutes.lottery(r.store()).now(), false));
        return "";
    }

    /** The user's address as the order keeps it: {addressId, consignee, phoneNum, address_all}; null when none such. */
    private static JsonObject address(Store store, int userId, int addressId) {
        for (JsonElement e : store.array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("addressId").getAsInt() == addressId && a.get("userId").getAsInt() == userId) {
                JsonObject v = AddressRoutes.view(store, a);
                JsonObject o = new JsonObject();
                o.add("addressId", v.get("addressId"));
                o.add("consignee", v.get("consignee"));
                o.add("phoneNum", v.get("phoneNum"));
                o.add("address_all", v.get("address_all"));
                return o;
            }
        }
        return null;
    }

    /** ?productId=&period= of a prize of the session user past its confirmation (WebviewAct sends the onlyid): its order. */
    private static Object orderPage(Req r) {
        JsonObject user = r.user();
        LotteryRoutes.Period p;
        JsonObject order;
        try {
            if (user == null) {
                throw Fail.notLoggedIn();
            }
            p = won(r, user);
            order = order(r.store(), p);
        } catch (Fail f) {
            return Reply.notFound("order " + r.param("productId", "") + "/" + r.param("period", ""));
        }
        if (!order.has("address")) {
            return Reply.notFound("order " + r.param("productId", "") + "/" + r.param("period", ""));
        }
        JsonObject address = order.getAsJsonObject("address");
        StringBuilder html = new StringBuilder(ShopRoutes.head("订单详情"));
        html.append("<p>[第").append(p.period).append("期] ").append(ShopRoutes.escape(p.product.title)).append("</p>")
                .append("<p>状态：").append(state(order) == PENDING_DELIVERY ? "待发货" : "已完成").append("</p>")
                .append("<p>收货人：").append(ShopRoutes.escape(address.get("consignee").getAsString()))
                .append("  ").append(address.get("phoneNum").getAsString()).append("</p>")
                .append("<p>收货地址：").append(ShopRoutes.escape(address.get("address_all").getAsString())).append("</p>")
                .append("<ul>");
        if (order.has("deliverTime")) {
            html.append("<li>").append(order.get("deliverTime").getAsString()).append(" 已签收</li>");
        }
        html.append("<li>").append(order.get("submitTime").getAsString()).append(" 已确认收货地址</li></ul>");
        return Reply.html(html.append("</body></html>").toString());
    }

    /** The price a prize sells off for: its market price times the seed's selloffRate. */
    private static BigDecimal selloffPrice(Store store, LotteryRoutes.Period p) {
        BigDecimal rate = seed(store).get("selloffRate").getAsBigDecimal();
        return p.product.seed.get("marketprice").getAsBigDecimal().multiply(rate).setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * ?productId=&period= of a prize to be confirmed (with the session's onlyid): the sell-off offer
     * and its link, which carries a one-time token (the web view follows links without the onlyid).
     */
    private static Object selloffPage(Req r) {
        JsonObject user = r.user();
        StringBuilder html = new StringBuilder(ShopRoutes.head("转卖"));
        try {
            if (user == null) {
                throw Fail.notLoggedIn();
            }
            LotteryRoutes.Period p = won(r, user);
            requireToBeConfirmed(order(r.store(), p));
            String token = UUID.randomUUID().toString();
            JsonObject offer = new JsonObject();
            offer.addProperty("userId", user.get("userId").getAsInt());
            offer.addProperty("productId", p.product.productId);
            offer.addProperty("period", p.period);
            offers(r.store()).add(token, offer);
            html.append("<p>[第").append(p.period).append("期] ").append(ShopRoutes.escape(p.product.title)).append("</p>")
                    .append("<p>转卖价：").append(selloffPrice(r.store(), p).toPlainString()).append("元，转入余额</p>")
                    .append("<p><a href=\"/app/one_orderSubmit/SelloffOK?token=").append(token).append("\">确认转卖</a></p>");
        } catch (Fail f) {
            html.append("<p>").append(ShopRoutes.escape(f.getMessage())).append("</p>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    /** ?token= of a sell-off offer: the prize is sold off and its price paid to the winner's balance. */
    private static Object selloff(Req r) {
        StringBuilder html = new StringBuilder(ShopRoutes.head("转卖"));
        JsonElement offer = offers(r.store()).remove(r.param("token", ""));
        try {
            if (offer == null) {
                throw new Fail("转卖链接已失效", NOT_FOUND);
            }
            JsonObject o = offer.getAsJsonObject();
            LotteryRoutes.Lottery lot = LotteryRoutes.lottery(r.store());
            LotteryRoutes.Period p = won(lot, o.get("userId").getAsInt(), o.get("productId").getAsInt(), o.get("period").getAsInt());
            JsonObject order = order(r.store(), p);
            requireToBeConfirmed(order);
            BigDecimal price = selloffPrice(r.store(), p);
            ShopRoutes.addBalance(r.store(), r.store().user(p.winner.userId), price,
                    "奖品转卖 第" + p.period + "期 " + p.product.title);
            JsonObject selloff = new JsonObject();
            selloff.addProperty("amount", price);
            selloff.addProperty("time", LotteryRoutes.time(lot.now(), false));
            order.add("selloff", selloff);
            order.addProperty("state", SOLD_OFF);
            html.append("<p>转卖成功，").append(price.toPlainString()).append("元已转入余额</p>");
        } catch (Fail f) {
            html.append("<p>").append(ShopRoutes.escape(f.getMessage())).append("</p>");
        }
        return Reply.html(html.append("</body></html>").toString());
    }

    /**
     * Multipart productId, period, memo, StarCount (1-5), imgs1 and optional imgs2, imgs3 (paths
     * that app/Upfile returned): the completed prize is appraised, and the appraisal is shared.
     */
    private static Object evaluate(Req r) throws Fail {
        JsonObject user = r.requireUser();
        LotteryRoutes.Lottery lot = LotteryRoutes.lottery(r.store());
        LotteryRoutes.Period p = won(r, user);
        JsonObject order = order(r.store(), p);
        if (state(order) != COMPLETED) {
            throw new Fail("只有已完成的奖品可以晒单", WRONG_STATE);
        }
        if (appraised(lot, p)) {
            throw new Fail("该奖品已晒单", WRONG_STATE);
        }
        JsonObject appraise = OrderRoutes.appraisal(r);
        long now = lot.now();
        appraise.addProperty("time", LotteryRoutes.time(now, false));
        order.add("appraise", appraise);
        lot.shares.add(new LotteryRoutes.Share(p, p.winner.userId, appraise.get("memo").getAsString(), now));
        return "";
    }

    // ---------------------------------------------------------------- participation, messages, search, share

    /**
     * Form filter (1 all, 2 in progress: the period still sells or is closed unsold, 3 announced:
     * sold out), pageIndex, pageSize: the session user's purchases, the latest first, each with its
     * period's state and, once sold out, its lucky number and winner.
     */
    private static Object joinList(Req r) throws Fail {
        JsonObject user = r.requireUser();
        int filter = r.intParam("filter", 1);
        LotteryRoutes.Lottery lot = LotteryRoutes.lottery(r.store());
        List<LotteryRoutes.Purchase> all = new ArrayList<>();
        for (LotteryRoutes.Purchase b : lot.purchasesOf(user.get("userId").getAsInt())) {
            if (filter == 1 || (filter == 2 && !b.period.soldOut()) || (filter == 3 && b.period.soldOut())) {
                all.add(b);
            }
        }
        int[] page = r.page(all.size());
        JsonArray rows = new JsonArray();
        for (LotteryRoutes.Purchase b : all.subList(page[0], page[1])) {
            LotteryRoutes.Period p = b.period;
            JsonObject o = LotteryRoutes.purchaseRow(b);
            if (p.soldOut()) {
                JsonObject winner = Store.userView(r.store().user(p.winner.userId));
                o.addProperty("Lottery_number_real", p.luckyNumber);
                o.addProperty("Lottery_number", p.position());
                o.add("prize_username", winner.get("username"));
                o.add("prize_userNickName", winner.get("userNickName"));
            }
            rows.add(o);
        }
        return Req.pageData(all.size(), page, "one_DealLists", rows);
    }

    /** Form pageIndex, pageSize: the system messages, the latest first. */
    private static Object messages(Req r) {
        JsonArray all = seed(r.store()).getAsJsonArray("messages");
        int[] page = r.page(all.size());
        JsonArray rows = new JsonArray();
        for (int i = page[0]; i < page[1]; i++) {
            rows.add(all.get(i));
        }
        return Req.pageData(all.size(), page, "one_sysMessage_array", rows);
    }

    /**
     * Form keyword, categoryId ("" for all), pageIndex, pageSize: the current periods of the products
     * on sale whose title holds the keyword, as the product list shows them.
     */
    private static Object search(Req r) {
        String keyword = r.param("keyword", "").trim();
        String categoryId = r.param("categoryId", "");
        LotteryRoutes.Lottery lot = LotteryRoutes.lottery(r.store());
        List<LotteryRoutes.Product> all = new ArrayList<>();
        for (LotteryRoutes.Product p : lot.products()) {
            if (p.onLine && p.title.contains(keyword) && (categoryId.isEmpty() || categoryId.equals(p.categoryId))) {
                all.add(p);
            }
        }
        int[] page = r.page(all.size());
        JsonArray rows = new JsonArray();
        for (LotteryRoutes.Product p : all.subList(page[0], page[1])) {
            rows.add(LotteryRoutes.productRow(r.store(), lot, p.current()));
        }
        JsonObject data = Req.pageData(all.size(), page, "products", rows);
        if (all.isEmpty()) {
            // the app reads products as text and shows its no-data view only when that is empty
            data.addProperty("products", "");
        }
        return data;
    }

    /** The session user's share image: its path (without the leading slash; the app puts the host before it). */
    private static Object shareImage(Req r) throws Fail {
        return shareImagePath(r.store(), r.requireUser().get("userId").getAsInt());
    }

    /**
     * Makes the user's share image and serves it from then on like an upload; its path. A stand-in
     * for a QR code of the user's share link: a small PNG that encodes nothing, filled with a colour
     * of its own for each user (from the user id), so that two users' images differ.
     */
    private static String shareImagePath(Store store, int userId) {
        String path = "Uploads/share/" + userId + ".png";
        int rgb = (int) ((userId * 2654435761L) >>> 8) & 0xFFFFFF;
        store.putUpload(path, "image/png", Media.png(MediaRoutes.IMAGE_SIZE, MediaRoutes.IMAGE_SIZE, rgb));
        return path;
    }

    /** ?id= of a user: the page the share link opens, the user's invitation to the app. */
    private static Object sharePage(Req r) {
        JsonObject user = r.store().user(r.intParam("id", 0));
        if (user == null) {
            return Reply.notFound("user " + r.param("id", ""));
        }
        JsonObject u = Store.userView(user);
        String name = u.get("userNickName").getAsString();
        StringBuilder html = new StringBuilder(ShopRoutes.head("DK音效助手"));
        html.append("<p>").append(ShopRoutes.escape(name.isEmpty() ? u.get("username").getAsString() : name))
                .append(" 邀请你一起使用DK音效助手</p>")
                .append("<p><img src=\"/").append(shareImagePath(r.store(), u.get("userId").getAsInt())).append("\"></p>");
        return Reply.html(html.append("</body></html>").toString());
    }
}
