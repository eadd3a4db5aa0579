// Stands in for the app's server: the sound library behind the sound pads of the in-process replacement.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The sound pads' endpoints: the default pad, the library's categories, the sounds of a category
 * or scene, and the name search. Replies are the app's Acoustics and ImaCat beans. Also the VIP
 * membership that the MySong and MyHome pads need: its products and the order that pays for one.
 * Seed keys: {@code soundCategories} [{CatID, CatName}], {@code sounds} (Acoustics items plus
 * {@code tone}, the frequency of the generated audio, and {@code default}, the position on the
 * default pad; 0 or absent when not on it), {@code vipProducts} [{productId, title, price, days}],
 * {@code vipAlipay} {APPID, RSAID} (the merchant's app id and PKCS#8 signing key in Base64).
 * Orders made here are kept under {@code vipOrders}.
 */
public final class PadRoutes {
    /** Fields of a sound record that are the server's own and not part of an Acoustics item. */
    private static final String[] SERVER_FIELDS = {"tone", "default"};

    /** Fail code of a refused VIP order (not 1 or 101, which log the app out). */
    static final int VIP_REFUSED = 2;
    /** The VIP end date as the User bean carries it (invite_Date). */
    private static final String VIP_DATE = "yyyy-MM-dd'T'HH:mm:ss";

    private PadRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/defaultAcoustics2", PadRoutes::defaultPad);
        s.route("api/IMACAT", PadRoutes::categories);
        s.route("api/acoustics", PadRoutes::acoustics);
        s.route("api/acousticsSearch", PadRoutes::search);
        s.route("api/BecomeVipIma", PadRoutes::vipProducts);
        s.route("api/DKVIpOrderSubmit", PadRoutes::vipOrder);
    }

    /** {"products":[{productId, title}]}: the VIP offer as the app's DKproducts bean reads it. */
    private static Object vipProducts(Req r) {
        JsonArray products = new JsonArray();
        for (JsonElement e : r.store().array("vipProducts")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("productId", p.get("productId"));
            item.add("title", p.get("title"));
            products.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("products", products);
        return data;
    }

    /**
     * Form payway ("余额支付" or "支付宝"), payvalue (productId), Rmks. Paying from the balance takes the
     * price off the user's balance and makes the user VIP until the product's days after now (or
     * after the current end, when still VIP); a balance below the price is refused. Alipay makes an
     * unpaid order and answers what the app signs and hands to the payment SDK.
     */
    private static Object vipOrder(Req r) throws Fail {
        JsonObject user = r.requireUser();
        JsonObject product = null;
        for (JsonElement e : r.store().array("vipProducts")) {
            if (intOf(e.getAsJsonObject(), "productId") == r.intParam("payvalue", 0)) {
                product = e.getAsJsonObject();
            }
        }
        if (product == null) {
            throw new Fail("请选择VIP套餐", VIP_REFUSED);
        }
        String payway = r.param("payway", "");
        double price = product.get("price").getAsDouble();
        JsonArray orders = r.store().array("vipOrders");
        JsonObject order = new JsonObject();
        order.addProperty("OrderID", String.format(Locale.ROOT, "VIP%s%04d",
                new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()), orders.size() + 1));
        order.addProperty("userId", intOf(user, "userId"));
        order.add("productId", product.get("productId"));
        order.addProperty("payway", payway);
        order.addProperty("Amount", price);
        order.addProperty("Rmks", r.param("Rmks", ""));
        if (payway.equals("余额支付")) {
            double balance = user.get("balance").getAsDouble();
            if (balance < price) {
                throw new Fail("余额不足，请先充值或选择支付宝支付", VIP_REFUSED);
            }
            user.addProperty("balance", balance - price);
            user.addProperty("is_invite", "是");
            user.addProperty("invite_Date", vipEnd(user, product.get("days").getAsInt()));
            order.addProperty("paid", true);
            orders.add(order);
            JsonObject data = new JsonObject();
            data.add("OrderID", order.get("OrderID"));
            data.addProperty("Amount", price);
            return data;
        }
        if (payway.equals("支付宝")) {
            order.addProperty("paid", false);
            orders.add(order);
            JsonObject alipay = r.store().object("vipAlipay");
            JsonObject data = new JsonObject();
            data.add("OrderID", order.get("OrderID"));
            data.add("APPID", alipay.get("APPID"));
            data.add("RSAID", alipay.get("RSAID"));
            data.addProperty("Amount", price);
            return data;
        }
        throw new Fail("不支持的支付方式", VIP_REFUSED);
    }

    /** The end of a membership of days more, from the current end while it lasts, else from now. */
    private static String vipEnd(JsonObject user, int days) {
        SimpleDateFormat f = new SimpleDateFormat(VIP_DATE, Locale.ROOT);
        Calendar end = Calendar.getInstance();
        if ("是".equals(strOf(user, "is_invite")) && !strOf(user, "invite_Date").isEmpty()) {
            try {
                Date current = f.parse(strOf(user, "invite_Date"));
                if (current.after(end.getTime())) {
                    end.setTime(current);
                }
            } catch (ParseException e) {
                // an unreadable end date counts as ended
            }
        }
        end.add(Calendar.DAY_OF_MONTH, days);
        return f.format(end.getTime());
    }

    /** The sounds flagged default, in their pad order. */
    private static Object defaultPad(Req r) {
        List<JsonObject> picked = new ArrayList<>();
        for (JsonObject s : sounds(r.store())) {
            if (intOf(s, "default") > 0) {
                picked.add(s);
            }
        }
        picked.sort(Comparator.comparingInt(s -> intOf(s, "default")));
        return page(r.store(), picked, 1, Math.max(picked.size(), 1));
    }

    /** {"Item":[{CatID, CatName}]} */
    private static Object categories(Req r) {
        JsonArray items = new JsonArray();
        for (JsonElement e : r.store().array("soundCategories")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("CatID", c.get("CatID"));
            item.add("CatName", c.get("CatName"));
            items.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("Item", items);
        return data;
    }

    /**
     * Form CatID, choiceCat, pageIndex, pageSize. A CatID (not empty, not "0") picks that
     * category's sounds in Orderid order; otherwise choiceCat names a scene (主持, 唱歌...) that a
     * sound carries in one of choiceCat1..3, ordered by the matching Orderid1..3; with neither,
     * every sound.
     */
    private static Object acoustics(Req r) {
        String catId = r.param("CatID", "").trim();
        String scene = r.param("choiceCat", "").trim();
        int pageIndex = Math.max(r.intParam("pageIndex", 1), 1);
        int pageSize = r.intParam("pageSize", 20);
        if (pageSize < 1) {
            pageSize = 20;
        }
        List<JsonObject> picked = new ArrayList<>();
        if (!catId.isEmpty() && !catId.equals("0")) {
            for (JsonObject s : sounds(r.store())) {
                if (catId.equals(strOf(s, "CatID"))) {
                    picked.add(s);
                }
            }
            picked.sort(Comparator.comparingInt((JsonObject s) -> intOf(s, "Orderid")).thenComparingInt(s -> intOf(s, "ID")));
        } else if (!scene.isEmpty()) {
            for (JsonObject s : sounds(r.store())) {
                if (sceneSlot(s, scene) > 0) {
                    picked.add(s);
                }
            }
            picked.sort(Comparator.comparingInt((JsonObject s) -> intOf(s, "Orderid" + sceneSlot(s, scene)))
                    .thenComparingInt(s -> intOf(s, "ID")));
        } else {
            picked.addAll(sounds(r.store()));
            picked.sort(Comparator.comparingInt(s -> intOf(s, "ID")));
        }
        return page(r.store(), picked, pageIndex, pageSize);
    }

    /** Form key: the sounds whose Name contains it (none for an empty key). */
    private static Object search(Req r) {
        String key = r.param("key", "").trim();
        List<JsonObject> picked = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonObject s : sounds(r.store())) {
                if (strOf(s, "Name").contains(key)) {
                    picked.add(s);
                }
            }
        }
        picked.sort(Comparator.comparingInt(s -> intOf(s, "ID")));
        return page(r.store(), picked, 1, Math.max(picked.size(), 1));
    }

    /** The seeded sound records (the live objects). */
    static List<JsonObject> sounds(Store store) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.array("sounds")) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The sound whose Link ends with "/" + fileName, or null. */
    static JsonObject soundByFile(Store store, String fileName) {
        for (JsonObject s : sounds(store)) {
            if (strOf(s, "Link").endsWith("/" + fileName)) {
                return s;
            }
        }
        return null;
    }

    /** 1, 2 or 3 when choiceCat1..3 of the sound is scene, else 0. */
    private static int sceneSlot(JsonObject s, String scene) {
        for (int i = 1; i <= 3; i++) {
            if (scene.equals(strOf(s, "choiceCat" + i))) {
                return i;
            }
        }
        return 0;
    }

    /** An Acoustics object holding one page of the list. */
    private static JsonObject page(Store store, List<JsonObject> all, int pageIndex, int pageSize) {
        int from = Math.min((pageIndex - 1) * pageSize, all.size());
        int to = Math.min(from + pageSize, all.size());
        JsonArray items = new JsonArray();
        for (JsonObject s : all.subList(from, to)) {
            items.add(item(store, s));
        }
        JsonObject a = new JsonObject();
        a.addProperty("recordCount", all.size());
        a.addProperty("PageIndex", pageIndex);
        a.addProperty("DataEnded", to >= all.size() ? 1 : 0);
        a.add("acousticsItem", items);
        return a;
    }

    /** A sound as an Acoustics item: the record without server fields, with its CatName. */
    private static JsonObject item(Store store, JsonObject s) {
        JsonObject o = s.deepCopy();
        for (String f : SERVER_FIELDS) {
            o.remove(f);
        }
        for (JsonElement e : store.array("soundCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (strOf(c, "CatID").equals(strOf(s, "CatID"))) {
                o.add("CatName", c.get("CatName"));
            }
        }
        return o;
    }

    private static int intOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String strOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
