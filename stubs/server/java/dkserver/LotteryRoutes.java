// Stands in for the app's server: the one-yuan lottery endpoints of the in-process replacement.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

/**
 * The one-yuan lottery. Each product runs periods one after another; a period has Total shares at
 * one unit each. A purchase takes the next consecutive numbers from 1000001 and is paid from the
 * buyer's balance. The purchase that sells a period out fixes its result: the sum of the time_cala
 * (the purchase time as HHmmssSSS) of the period's purchases, {@code Totle_time_cala % Total + 1000001}
 * is the lucky number and its holder the winner. The period then counts down ({@code countdownSeconds})
 * and is drawn when the countdown ends: the winner is recorded and the product's next period opens.
 * The result is sent with the countdown, as the screens show it themselves when their countdown ends.
 * <p>
 * Seed key {@code lottery}: countdownSeconds, banners [{imgFile, imgLink}], categories [{categoryId,
 * imgurl, content}], images {path: "#RRGGBB"} (served under /Uploads/one/), products [{productId,
 * title, categoryId, Total, marketprice, created, onLine, imgurls, thumbUrls, desc}], purchases
 * [{productId, userId, qty, time}] (the history, replayed in order when the state is built) and
 * shares [{productId, period, userId, content, time}] (the winners' share orders).
 * <p>
 * Lottery_number_real is the lucky number (1000000 + its position inside the period, 1..Total).
 * Lottery_number carries the lucky number too, except in the past draws ({@code app/one_Lottery_List},
 * the position that the trend chart plots) and in the participation rows (the position; they show
 * Lottery_number_real).
 */
public final class LotteryRoutes {
    /** The first number of every period. */
    static final int FIRST_NUMBER = 1000001;

    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    private static final Map<Store, Lottery> STATES = new WeakHashMap<>();

    private LotteryRoutes() {
    }

    static void register(StubServer s) {
        s.route("app/one_bar", LotteryRoutes::banners);
        s.route("app/one_DealList", LotteryRoutes::dealList);
        s.route("app/one_DealList/top10", LotteryRoutes::top10);
        s.route("app/one_product", LotteryRoutes::productList);
        s.route("app/one_product/desc", LotteryRoutes::productDesc);
        s.route("api/onecategory", LotteryRoutes::categories);
        s.route("app/one_productdetail", LotteryRoutes::productDetail);
        s.route("app/one_Progress", LotteryRoutes::progress);
        s.route("app/one_buy", LotteryRoutes::buy);
        s.route("app/withdraw/mywallet", LotteryRoutes::wallet);
        s.route("app/one_item_buy_List", LotteryRoutes::periodPurchases);
        s.route("app/one_Lottery_List/cala", LotteryRoutes::calculation);
        s.route("app/one_Lottery_List", LotteryRoutes::pastDraws);
        s.route("app/one_item_buy_List/Lottery", LotteryRoutes::periodNumbers);
        s.route("app/one_item_buy_List/Lottery_user", LotteryRoutes::userNumbers);
        s.route("app/one_item_buy_List/Userid2", LotteryRoutes::memberPurchases);
        s.route("app/one_orderList/userid", LotteryRoutes::memberWins);
        s.route("app/Evaluate/All", LotteryRoutes::allShares);
        s.route("app/Evaluate/user", LotteryRoutes::memberShares);
        s.routePrefix("Uploads/one/", LotteryRoutes::image);
    }

    // ---------------------------------------------------------------- state

    /** One purchase: qty consecutive numbers from first, bought at time (server clock, ms). */
    static final class Purchase {
        final int id;
        final int userId;
        final Period period;
        final int qty;
        final int first;
        final long time;

        Purchase(int id, int userId, Period period, int qty, int first, long time) {
            this.id = id;
            this.userId = userId;
            this.period = period;
            this.qty = qty;
            this.first = first;
            this.time = time;
        }

        int last() {
            return first + qty - 1;
        }

        List<Integer> numbers() {
            List<Integer> out = new ArrayList<>();
            for (int n = first; n <= last(); n++) {
                out.add(n);
            }
            return out;
        }

        /** The purchase time as HHmmssSSS, the value the draw adds up. */
        long timeCala() {
            Calendar c = Calendar.getInstance(ZONE, Locale.CHINA);
            c.setTimeInMillis(time);
            return ((c.get(Calendar.HOUR_OF_DAY) * 100L + c.get(Calendar.MINUTE)) * 100L + c.get(Calendar.SECOND)) * 1000L
                    + c.get(Calendar.MILLISECOND);
        }
    }

    /** One period of a product. */
    static final class Period {
        static final int SELLING = 1;
        static final int COUNTDOWN = 2;
        static final int DRAWN = 3;
        static final int CLOSED = 4;

        final Product product;
        final int period;
        final int total;
        int sold;
        final List<Purchase> purchases = new ArrayList<>();
        /** Set when the period sells out: its place in the announced list, the draw time, the result. */
        int announceId;
        long soldOutAt;
        long drawAt;
        long totalTimeCala;
        int luckyNumber;
        Purchase winner;
        /** Set at the draw. */
        boolean drawn;

        Period(Product product, int period, int total) {
            this.product = product;
            this.period = period;
            this.total = total;
        }

        int state() {
            if (sold < total) {
                return product.onLine ? SELLING : CLOSED;
            }
            return drawn ? DRAWN : COUNTDOWN;
        }

        boolean soldOut() {
            return sold >= total;
        }

        /** The winning position, 1..total (0 before the period sells out). */
        int position() {
            return luckyNumber == 0 ? 0 : luckyNumber - FIRST_NUMBER + 1;
        }

        int boughtBy(int userId) {
            int n = 0;
            for (Purchase p : purchases) {
                if (p.userId == userId) {
                    n += p.qty;
                }
            }
            return n;
        }
    }

    /** A product and its periods, oldest first; the last one is the current period. */
    static final class Product {
        final int productId;
        final JsonObject seed;
        final String title;
        final String categoryId;
        final int total;
        final boolean onLine;
        final List<Period> periods = new ArrayList<>();

        Product(JsonObject seed) {
            this.seed = seed;
            productId = seed.get("productId").getAsInt();
            title = seed.get("title").getAsString();
            categoryId = seed.get("categoryId").getAsString();
            total = seed.get("Total").getAsInt();
            onLine = seed.get("onLine").getAsInt() == 1;
            periods.add(new Period(this, 1, total));
        }

        Period current() {
            return periods.get(periods.size() - 1);
        }

        /** Period n, or the current one for 0; null when there is no such period. */
        Period period(int n) {
            if (n == 0) {
                return current();
            }
            return n >= 1 && n <= periods.size() ? periods.get(n - 1) : null;
        }

        String imgurl() {
            JsonArray imgs = seed.getAsJsonArray("imgurls");
            return imgs.size() > 0 ? imgs.get(0).getAsString() : "";
        }

        int soldAll() {
            int n = 0;
            for (Period p : periods) {
                n += p.sold;
            }
            return n;
        }
    }

    /** A winner's share order of a drawn period. */
    static final class Share {
        final Period period;
        final int userId;
        final String content;
        final long time;

        Share(Period period, int userId, String content, long time) {
            this.period = period;
            this.userId = userId;
            this.content = content;
            this.time = time;
        }
    }

    /** The lottery state of one Store (rebuilt from the seed for each new Store). */
    static final class Lottery {
        final Map<Integer, Product> products = new LinkedHashMap<>();
        final List<Purchase> purchases = new ArrayList<>();
        final List<Share> shares = new ArrayList<>();
        final long countdownMillis;
        /** Added to the real time: tests move the server's clock forward with it. */
        long clockOffset;
        private int lastAnnounceId;

        Lottery(Store store) {
            JsonObject seed = store.object("lottery");
            countdownMillis = seed.get("countdownSeconds").getAsLong() * 1000L;
            for (JsonElement e : seed.getAsJsonArray("products")) {
                Product p = new Product(e.getAsJsonObject());
                products.put(p.productId, p);
            }
            for (JsonElement e : seed.getAsJsonArray("purchases")) {
                JsonObject o = e.getAsJsonObject();
                long time = parseTime(o.get("time").getAsString());
                settle(time);
                Period period = products.get(o.get("productId").getAsInt()).current();
                int qty = o.get("qty").getAsInt();
                if (period.soldOut() || qty > period.total - period.sold) {
                    throw new IllegalArgumentException("lottery seed: the purchase at " + o.get("time").getAsString()
                            + " does not fit its period");
                }
                buy(period, o.get("userId").getAsInt(), qty, time);
            }
            settle(now());
            for (JsonElement e : seed.getAsJsonArray("shares")) {
                JsonObject o = e.getAsJsonObject();
                Period period = products.get(o.get("productId").getAsInt()).period(o.get("period").getAsInt());
                shares.add(new Share(period, o.get("userId").getAsInt(), o.get("content").getAsString(),
                        parseTime(o.get("time").getAsString())));
            }
        }

        long now() {
            return System.currentTimeMillis() + clockOffset;
        }

        Product product(int productId) {
            return products.get(productId);
        }

        Collection<Product> products() {
            return products.values();
        }

        /** Adds a purchase of qty shares (qty not more than the period has left); sells the period out when full. */
        Purchase buy(Period period, int userId, int qty, long time) {
            Purchase p = new Purchase(purchases.size() + 1, userId, period, qty, FIRST_NUMBER + period.sold, time);
            purchases.add(p);
            period.purchases.add(p);
            period.sold += qty;
            if (period.soldOut()) {
                sellOut(period, time);
            }
            return p;
        }

        /** Fixes the result and starts the countdown. */
        private void sellOut(Period period, long time) {
            period.announceId = ++lastAnnounceId;
            period.soldOutAt = time;
            period.drawAt = time + countdownMillis;
            long sum = 0;
            for (Purchase p : period.purchases) {
                sum += p.timeCala();
            }
            period.totalTimeCala = sum;
            period.luckyNumber = (int) (sum % period.total) + FIRST_NUMBER;
            for (Purchase p : period.purchases) {
                if (p.first <= period.luckyNumber && period.luckyNumber <= p.last()) {
                    period.winner = p;
                }
            }
        }

        /** Draws every period whose countdown has ended by time, and opens the product's next period. */
        void settle(long time) {
            for (Product product : products.values()) {
                Period current = product.current();
                while (current.soldOut() && !current.drawn && current.drawAt <= time) {
                    current.drawn = true;
                    if (product.onLine) {
                        product.periods.add(new Period(product, current.period + 1, product.total));
                    }
                    current = product.current();
                }
            }
        }

        /** The sold-out periods (counting down or drawn), the latest first. */
        List<Period> announced() {
            List<Period> out = new ArrayList<>();
            for (Product product : products.values()) {
                for (Period p : product.periods) {
                    if (p.soldOut()) {
                        out.add(p);
                    }
                }
            }
            out.sort(Comparator.comparingInt((Period p) -> p.announceId).reversed());
            return out;
        }

        /** The drawn periods, the latest draw first. */
        List<Period> drawn() {
            List<Period> out = new ArrayList<>();
            for (Period p : announced()) {
                if (p.drawn) {
                    out.add(p);
                }
            }
            return out;
        }

        /** A user's purchases, the latest first. */
        List<Purchase> purchasesOf(int userId) {
            List<Purchase> out = new ArrayList<>();
            for (int i = purchases.size() - 1; i >= 0; i--) {
                if (purchases.get(i).userId == userId) {
                    out.add(purchases.get(i));
                }
            }
            return out;
        }

        /** The drawn periods a user won, the latest draw first. */
        List<Period> wonBy(int userId) {
            List<Period> out = new ArrayList<>();
            for (Period p : drawn()) {
                if (p.winner.userId == userId) {
                    out.add(p);
                }
            }
            return out;
        }
    }

    /** The lottery of this store, with every due draw done. Callers hold the store's lock. */
    static Lottery lottery(Store store) {
        Lottery lot;
        synchronized (STATES) {
            lot = STATES.get(store);
            if (lot == null) {
                lot = new Lottery(store);
                STATES.put(store, lot);
            }
        }
        lot.settle(lot.now());
        return lot;
    }

    /** Moves the server's clock forward (tests use it to end countdowns without waiting). */
    public static void advanceClock(StubServer server, long millis) {
        Store store = server.store();
        synchronized (store) {
            Lottery lot = lottery(store);
            lot.clockOffset += millis;
            lot.settle(lot.now());
        }
    }

    // ---------------------------------------------------------------- endpoints

    /** E1: {one_bar:[{imgFile, imgLink}]} */
    private static Object banners(Req r) {
        JsonObject data = new JsonObject();
        data.add("one_bar", r.store().object("lottery").get("banners"));
        return data;
    }

    /**
     * E2: the announced periods, the latest first. pageIndex 1 is the first page; -1 the rows older
     * than the one_ID_LJ_ cursor; -2 the rows newer than it (the pageSize nearest to it).
     * DataEnded is 0 while rows older than the page's last one (or than the cursor) remain.
     */
    private static Object dealList(Req r) {
        Lottery lot = lottery(r.store());
        int pageIndex = r.intParam("pageIndex", 1);
        int pageSize = Math.max(r.intParam("pageSize", 20), 1);
        int cursor = r.intParam("one_ID_LJ_", 0);
        List<Period> all = lot.announced();
        List<Period> page = new ArrayList<>();
        if (pageIndex == -2) {
            for (int i = all.size() - 1; i >= 0 && page.size() < pageSize; i--) {
                if (all.get(i).announceId > cursor) {
                    page.add(0, all.get(i));
                }
            }
        } else if (pageIndex == -1) {
            for (Period p : all) {
                if (p.announceId < cursor && page.size() < pageSize) {
                    page.add(p);
                }
            }
        } else {
            int from = Math.min((Math.max(pageIndex, 1) - 1) * pageSize, all.size());
            page.addAll(all.subList(from, Math.min(from + pageSize, all.size())));
        }
        int oldest = page.isEmpty() ? (pageIndex < 0 ? cursor : 0) : page.get(page.size() - 1).announceId;
        boolean more = false;
        for (Period p : all) {
            more |= p.announceId < oldest;
        }
        JsonArray rows = new JsonArray();
        for (Period p : page) {
            rows.add(announcedRow(r.store(), lot, p));
        }
        JsonObject data = new JsonObject();
        data.addProperty("recordCount", all.size());
        data.addProperty("DataEnded", more ? 0 : 1);
        data.add("one_DealLists", rows);
        return data;
    }

    /** E3: the winners of the ten latest draws. */
    private static Object top10(Req r) {
        Lottery lot = lottery(r.store());
        JsonArray rows = new JsonArray();
        for (Period p : lot.drawn()) {
            if (rows.size() == 10) {
                break;
            }
            JsonObject o = new JsonObject();
            putUser(o, r.store(), p.winner.userId);
            o.addProperty("title", p.product.title);
            o.addProperty("productId", p.product.productId);
            o.addProperty("period", p.period);
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("one_DealLists", rows);
        return data;
    }

    /**
     * E4: the current periods of the products on sale, optionally of one categoryId, sorted by filter:
     * 0 as seeded, 1 most shares sold, 2 newest product, 7 nearest to selling out, 3 price high to
     * low, 4 price low to high.
     */
    private static Object productList(Req r) {
        Lottery lot = lottery(r.store());
        String categoryId = r.param("categoryId", "");
        int filter = r.intParam("filter", 0);
        List<Product> picked = new ArrayList<>();
        for (Product p : lot.products()) {
            if (p.onLine && (categoryId.isEmpty() || categoryId.equals(p.categoryId))) {
                picked.add(p);
            }
        }
        switch (filter) {
            case 1:
                picked.sort(Comparator.comparingInt(Product::soldAll).reversed());
                break;
            case 2:
                picked.sort(Comparator.comparing((Product p) -> p.seed.get("created").getAsString()).reversed());
                break;
            case 7:
                picked.sort(Comparator.comparingDouble((Product p) -> (double) p.current().sold / p.total).reversed());
                break;
            case 3:
                picked.sort(Comparator.comparingInt((Product p) -> p.total).reversed());
                break;
            case 4:
                picked.sort(Comparator.comparingInt((Product p) -> p.total));
                break;
            default:
                break;
        }
        int[] page = r.page(picked.size());
        JsonArray rows = new JsonArray();
        for (Product p : picked.subList(page[0], page[1])) {
            rows.add(productRow(r.store(), lot, p.current()));
        }
        return Req.pageData(picked.size(), page, "products", rows);
    }

    /** The product description page (the detail screen's shareUrl). */
    private static Object productDesc(Req r) {
        Product p = lottery(r.store()).product(r.intParam("productId", 0));
        if (p == null) {
            return Reply.notFound("product");
        }
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(p.title)).append("</title></head><body>")
                .append("<h3>").append(escape(p.title)).append("</h3>");
        for (JsonElement e : p.seed.getAsJsonArray("desc")) {
            html.append("<p>").append(escape(e.getAsString())).append("</p>");
        }
        html.append("</body></html>");
        return Reply.html(html.toString());
    }

    /** E5: {category: "{data:[{categoryId, imgurl, content}]}"} (JSON held in a string). */
    private static Object categories(Req r) {
        JsonObject category = new JsonObject();
        category.add("data", r.store().object("lottery").get("categories"));
        JsonObject data = new JsonObject();
        data.addProperty("category", StubServer.GSON.toJson(category));
        return data;
    }

    /** E6: one period (0 = the current one) with the product's pictures. */
    private static Object productDetail(Req r) throws Fail {
        Lottery lot = lottery(r.store());
        Period p = period(lot, r);
        JsonObject o = progressOf(r, lot, p);
        Product product = p.product;
        o.addProperty("title", product.title);
        o.add("imgurls", product.seed.get("imgurls"));
        o.add("thumbUrls", product.seed.get("thumbUrls"));
        o.addProperty("imgurl", product.imgurl());
        o.addProperty("price", price(product.total));
        o.add("marketprice", product.seed.get("marketprice"));
        o.addProperty("shareUrl", "/app/one_product/desc?productId=" + product.productId);
        return o;
    }

    /** E7: the state and progress of one period. */
    private static Object progress(Req r) throws Fail {
        Lottery lot = lottery(r.store());
        return progressOf(r, lot, period(lot, r));
    }

    /**
     * E8: buys qty shares of the selling period. The envelope's state tells the outcome: 1 bought
     * (data: the period's progress and buyHint when fewer shares were left than asked for), 2 the
     * balance is too low, 3 not logged in, 4 the period no longer sells.
     */
    private static Object buy(Req r) throws Fail {
        Lottery lot = lottery(r.store());
        Period p = period(lot, r);
        JsonObject user = r.user();
        if (user == null) {
            return stateReply(3, "请先登录", progressOf(r, lot, p));
        }
        if (p.state() != Period.SELLING) {
            return stateReply(4, "本期已结束", progressOf(r, lot, p));
        }
        int qty = r.intParam("qty", 0);
        if (qty < 1) {
            throw new Fail("请输入购买人次", 0);
        }
        int left = p.total - p.sold;
        String hint = "";
        if (qty > left) {
            hint = "本期只剩" + left + "人次，已为您购买" + left + "人次";
            qty = left;
        }
        double balance = user.get("balance").getAsDouble();
        if (balance < qty) {
            return stateReply(2, "余额不足", progressOf(r, lot, p));
        }
        user.addProperty("balance", balance - qty);
        lot.buy(p, user.get("userId").getAsInt(), qty, lot.now());
        JsonObject data = progressOf(r, lot, p);
        data.addProperty("buyHint", hint);
        return stateReply(1, "", data);
    }

    /** E10: {balance} of the session user. */
    private static Object wallet(Req r) throws Fail {
        JsonObject u = r.requireUser();
        JsonObject data = new JsonObject();
        data.addProperty("balance", String.format(Locale.ROOT, "%.2f", u.get("balance").getAsDouble()));
        return data;
    }

    /** E11: a period's purchases, the latest first. */
    private static Object periodPurchases(Req r) throws Fail {
        Lottery lot = lottery(r.store());
        Period p = period(lot, r);
        List<Purchase> all = new ArrayList<>(p.purchases);
        Collections.reverse(all);
        int[] page = r.page(all.size());
        JsonArray rows = new JsonArray();
        for (Purchase b : all.subList(page[0], page[1])) {
            JsonObject o = new JsonObject();
            putUser(o, r.store(), b.userId);
            o.addProperty("userId", b.userId);
            o.addProperty("dealtime", time(b.time, true));
            o.addProperty("qty", b.qty);
            o.addProperty("buy_index_begin", b.first);
            o.addProperty("buy_index_end", b.last());
            o.addProperty("productId", p.product.productId);
            o.addProperty("period", p.period);
            rows.add(o);
        }
        return Req.pageData(all.size(), page, "one_DealLists", rows);
    }

    /** E12: how a sold-out period's lucky number comes from its purchases' times. */
    private static Object calculation(Req r) throws Fail {
        Lottery lot = lottery(r.store());
        Period p = period(lot, r);
        if (!p.soldOut()) {
            throw new Fail("本期尚未揭晓", 0);
        }
        JsonArray rows = new JsonArray();
        for (Purchase b : p.purchases) {
            JsonObject o = new JsonObject();
            o.addProperty("dealtime", time(b.time, true));
            o.addProperty("time_cala", b.timeCala());
            putUser(o, r.store(), b.userId);
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Lottery_number_real", p.luckyNumber);
        data.addProperty("Total", p.total);
        data.addProperty("Totle_time_cala", p.totalTimeCala);
        data.add("one_Lottery_List", rows);
        return data;
    }

    /** E13: a product's drawn periods, the latest first. */
    private static Object pastDraws(Req r) {
        Lottery lot = lottery(r.store());
        Product product = lot.product(r.intParam("productId", 0));
        List<Period> all = new ArrayList<>();
        if (product != null) {
            for (Period p : product.periods) {
                if (p.drawn) {
                    all.add(0, p);
                }
            }
        }
        int[] page = r.page(all.size());
        JsonArray rows = new JsonArray();
        for (Period p : all.subList(page[0], page[1])) {
            JsonObject o = new JsonObject();
            o.addProperty("productId", p.product.productId);
            o.addProperty("period", p.period);
            o.addProperty("Total", p.total);
            putResult(o, r.store(), p, "userId");
            o.addProperty("Lottery_number", p.position());
            rows.add(o);
        }
        return Req.pageData(all.size(), page, "one_Lottery_List", rows);
    }

    /** E14: the numbers sold in a period, or those between buy_index_begin and buy_index_end. */
    private static Object periodNumbers(Req r) throws Fail {
        Lottery lot = lottery(r.store());
        Period p = period(lot, r);
        int begin = r.intParam("buy_index_begin", 0);
        int end = r.intParam("buy_index_end", 0);
        List<Integer> numbers = new ArrayList<>();
        for (Purchase b : p.purchases) {
            for (int n : b.numbers()) {
                if ((begin == 0 && end == 0) || (n >= begin && n <= end)) {
                    numbers.add(n);
                }
            }
        }
        return numbers(numbers);
    }

    /** E15: the session user's numbers in a period. */
    private static Object userNumbers(Req r) throws Fail {
        int userId = r.requireUser().get("userId").getAsInt();
        Lottery lot = lottery(r.store());
        Period p = period(lot, r);
        List<Integer> numbers = new ArrayList<>();
        for (Purchase b : p.purchases) {
            if (b.userId == userId) {
                numbers.addAll(b.numbers());
            }
        }
        return numbers(numbers);
    }

    /**
     * E16: a member's purchases, the latest first, each with its period's result once drawn.
     * pageIndex -1 gives the ones older than the one_ID_LJ_ cursor (a purchase's id).
     */
    private static Object memberPurchases(Req r) {
        Lottery lot = lottery(r.store());
        List<Purchase> all = lot.purchasesOf(r.intParam("memberid", 0));
        int pageSize = Math.max(r.intParam("pageSize", 20), 1);
        boolean older = r.intParam("pageIndex", 1) == -1;
        int cursor = r.intParam("one_ID_LJ_", 0);
        List<Purchase> page = new ArrayList<>();
        for (Purchase b : all) {
            if ((!older || b.id < cursor) && page.size() < pageSize) {
                page.add(b);
            }
        }
        JsonArray rows = new JsonArray();
        for (Purchase b : page) {
            Period p = b.period;
            JsonObject o = purchaseRow(b);
            if (p.drawn) {
                JsonObject winner = Store.userView(r.store().user(p.winner.userId));
                o.addProperty("Lottery_number_real", p.luckyNumber);
                o.addProperty("Lottery_number", p.position());
                o.addProperty("deal_userId", p.winner.userId);
                o.add("deal_username", winner.get("username"));
                o.add("deal_userNickName", winner.get("userNickName"));
                o.addProperty("deal_dealtime", time(p.drawAt, false));
            }
            rows.add(o);
        }
        boolean more = !page.isEmpty() && all.indexOf(page.get(page.size() - 1)) < all.size() - 1;
        JsonObject data = new JsonObject();
        data.addProperty("recordCount", all.size());
        data.addProperty("DataEnded", more ? 0 : 1);
        data.add("one_DealLists", rows);
        return data;
    }

    /** E17: the periods a member won, the latest draw first. */
    private static Object memberWins(Req r) {
        Lottery lot = lottery(r.store());
        List<Period> all = lot.wonBy(r.intParam("memberid", 0));
        int[] page = r.page(all.size());
        JsonArray rows = new JsonArray();
        for (Period p : all.subList(page[0], page[1])) {
            rows.add(productRow(r.store(), lot, p));
        }
        return Req.pageData(all.size(), page, "one_orderList", rows);
    }

    /** The share orders page of every winner. */
    private static Object allShares(Req r) {
        return sharesPage(r, lottery(r.store()).shares, "晒单分享");
    }

    /** A member's share orders page (memberid). */
    private static Object memberShares(Req r) {
        int memberId = r.intParam("memberid", 0);
        List<Share> picked = new ArrayList<>();
        for (Share s : lottery(r.store()).shares) {
            if (s.userId == memberId) {
                picked.add(s);
            }
        }
        return sharesPage(r, picked, "TA的晒单");
    }

    /** GET /Uploads/one/...: a solid-colour PNG for each path of the seed's lottery images. */
    private static Object image(Req r) {
        JsonElement color = r.store().object("lottery").getAsJsonObject("images").get("/" + r.path);
        if (color == null) {
            return Reply.notFound(r.path);
        }
        return Reply.file("image/png", Media.png(MediaRoutes.IMAGE_SIZE, MediaRoutes.IMAGE_SIZE,
                Media.parseColor(color.getAsString())));
    }

    // ---------------------------------------------------------------- replies

    /** The period named by productId and period (0 = current); fails when there is none. */
    private static Period period(Lottery lot, Req r) throws Fail {
        Product product = lot.product(r.intParam("productId", 0));
        Period p = product == null ? null : product.period(r.intParam("period", 0));
        if (p == null) {
            throw new Fail("商品不存在", 0);
        }
        return p;
    }

    /** E7's fields: state, progress, countdown, result and what the session user bought. */
    private static JsonObject progressOf(Req r, Lottery lot, Period p) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.product.productId);
        o.addProperty("period", p.period);
        o.addProperty("Total", p.total);
        o.addProperty("Progress", p.sold);
        o.addProperty("Product_State", p.state());
        o.addProperty("ItemOnLine", p.product.onLine ? 1 : 0);
        o.addProperty("reciprocalSecond", reciprocal(lot, p));
        putResult(o, r.store(), p, "userid");
        JsonObject viewer = r.user();
        int viewerId = viewer == null ? 0 : viewer.get("userId").getAsInt();
        o.addProperty("cur_userid", viewerId);
        o.addProperty("buyed", viewerId == 0 ? 0 : p.boughtBy(viewerId));
        return o;
    }

    /** A purchase with its period and product, as the participation lists show it (E16 and PrizeRoutes). */
    static JsonObject purchaseRow(Purchase b) {
        Period p = b.period;
        JsonObject o = new JsonObject();
        o.addProperty("one_ID_LJ_", b.id);
        o.addProperty("productId", p.product.productId);
        o.addProperty("period", p.period);
        o.addProperty("title", p.product.title);
        o.addProperty("imgurl", p.product.imgurl());
        o.addProperty("price", price(p.total));
        o.addProperty("qty", b.qty);
        o.addProperty("buy_index_begin", b.first);
        o.addProperty("buy_index_end", b.last());
        o.addProperty("dealtime", time(b.time, true));
        o.addProperty("state", p.state());
        return o;
    }

    /** A row of the announced list (E2). */
    private static JsonObject announcedRow(Store store, Lottery lot, Period p) {
        JsonObject o = new JsonObject();
        o.addProperty("one_ID_LJ_", p.announceId);
        o.addProperty("productId", p.product.productId);
        o.addProperty("period", p.period);
        o.addProperty("title", p.product.title);
        o.addProperty("imgurl", p.product.imgurl());
        o.addProperty("Total", p.total);
        o.addProperty("state", p.state());
        o.addProperty("reciprocalSecond", reciprocal(lot, p));
        putResult(o, store, p, "userid");
        o.addProperty("Lottery_Buy_Total", p.boughtBy(p.winner.userId));
        return o;
    }

    /** A product row (E4, E17): a period with its progress and, once sold out, its result. */
    static JsonObject productRow(Store store, Lottery lot, Period p) {
        JsonObject o = new JsonObject();
        o.addProperty("productId", p.product.productId);
        o.addProperty("period", p.period);
        o.addProperty("title", p.product.title);
        o.addProperty("imgurl", p.product.imgurl());
        o.addProperty("Total", p.total);
        o.addProperty("Progress", p.sold);
        o.addProperty("state", p.state());
        o.addProperty("price", price(p.total));
        o.add("marketprice", p.product.seed.get("marketprice"));
        o.addProperty("reciprocalSecond", reciprocal(lot, p));
        putResult(o, store, p, "userId");
        return o;
    }

    /**
     * The result of a sold-out period: lucky number, draw time, the winner (under
     * idKey) and how many shares the winner bought.
     */
    private static void putResult(JsonObject o, Store store, Period p, String idKey) {
        if (!p.soldOut()) {
            return;
        }
        o.addProperty("Lottery_number", p.luckyNumber);
        o.addProperty("Lottery_number_real", p.luckyNumber);
        o.addProperty("dealtime", time(p.drawAt, false));
        o.addProperty(idKey, p.winner.userId);
        putUser(o, store, p.winner.userId);
        o.addProperty("Buy_Total", p.boughtBy(p.winner.userId));
    }

    /** username, userNickName and userAvatar of a user. */
    private static void putUser(JsonObject o, Store store, int userId) {
        JsonObject u = Store.userView(store.user(userId));
        o.add("username", u.get("username"));
        o.add("userNickName", u.get("userNickName"));
        o.add("userAvatar", u.get("userAvatar"));
    }

    /** The countdown left, in tenths of a second (the unit of the app's MillisTimeView). */
    private static int reciprocal(Lottery lot, Period p) {
        if (p.state() != Period.COUNTDOWN) {
            return 0;
        }
        return (int) ((p.drawAt - lot.now() + 99) / 100);
    }

    private static JsonObject numbers(List<Integer> numbers) {
        JsonArray rows = new JsonArray();
        for (int n : numbers) {
            JsonObject o = new JsonObject();
            o.addProperty("r", n);
            rows.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("recordCount", numbers.size());
        data.add("one_DealLists", rows);
        return data;
    }

    /** A reply whose envelope state is not the usual 1 (E8's outcomes). */
    private static Reply stateReply(int state, String message, JsonObject data) {
        JsonObject env = new JsonObject();
        env.addProperty("state", state);
        env.addProperty("message", message);
        env.add("data", data);
        return new Reply(200, "application/json; charset=utf-8", StubServer.GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply sharesPage(Req r, List<Share> shares, String title) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(title).append("</title></head><body>");
        if (shares.isEmpty()) {
            html.append("<p>暂无晒单</p>");
        }
        for (int i = shares.size() - 1; i >= 0; i--) {
            Share s = shares.get(i);
            JsonObject u = Store.userView(r.store().user(s.userId));
            String name = u.get("userNickName").getAsString();
            html.append("<div><h4>").append(escape(name.isEmpty() ? u.get("username").getAsString() : name))
                    .append("</h4><p>[第").append(s.period.period).append("期] ").append(escape(s.period.product.title))
                    .append("</p><p>").append(escape(s.content)).append("</p><p>").append(time(s.time, false))
                    .append("</p></div>");
        }
        html.append("</body></html>");
        return Reply.html(html.toString());
    }

    private static String price(int total) {
        return total + ".00";
    }

    /** "yyyy-MM-dd HH:mm:ss", with milliseconds for purchase times. */
    static String time(long millis, boolean withMillis) {
        SimpleDateFormat f = new SimpleDateFormat(withMillis ? "yyyy-MM-dd HH:mm:ss.SSS" : "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setTimeZone(ZONE);
        return f.format(millis);
    }

    private static long parseTime(String s) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        f.setTimeZone(ZONE);
        try {
            return f.parse(s).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time in the lottery seed: " + s, e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
