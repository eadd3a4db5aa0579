// Stands in for the app's server: the address endpoints of the in-process replacement.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

/**
 * The region list ({@code app/area}) and each user's shipping addresses: list, add, update,
 * delete, set the default, and the default alone ({@code api/AddressDefault}). Seed keys:
 * {@code areaver} (the region list's version, sent by api/sysinfo), {@code regions}
 * [{i, n, b:[{i, n, c:[{i, n}]}]}] and {@code addresses} (userId, consignee, phoneNum, province,
 * city, area (region ids; area "" for a city without districts), detailAddress, postalcode,
 * isDefault). A user's first address and every added one become the default; the default can't be
 * deleted.
 */
public final class AddressRoutes {
    /** A field the address screen checks is missing or wrong. */
    static final int INVALID = 2;
    /** The address is not one of the session user's. */
    static final int NOT_FOUND = 3;
    /** The default address can't be deleted. */
    static final int IS_DEFAULT = 4;

    private AddressRoutes() {
    }

    static void register(StubServer s) {
        s.route("app/area", AddressRoutes::area);
        s.route("app/addShipAddress/ShippingAddressList", AddressRoutes::list);
        s.route("app/addShipAddress", AddressRoutes::add);
        s.route("app/addShipAddress/updateShipAddress", AddressRoutes::update);
        s.route("app/addShipAddress/deleteShipAddress", AddressRoutes::delete);
        s.route("app/addShipAddress/setShipAddressDefault", AddressRoutes::setDefault);
        s.route("api/AddressDefault", AddressRoutes::addressDefault);
    }

    /** The version of the region list; api/sysinfo sends it as areaver. */
    static JsonElement areaVersion(Store store) {
        return store.seed().get("areaver");
    }

    /** The stored addresses as JSON text (tests read it; their Gson is another class loader's). */
    public static String addressesJson(Store store) {
        synchronized (store) {
            return store.array("addresses").toString();
        }
    }

    /** The region list as JSON text. */
    public static String regionsJson(Store store) {
        synchronized (store) {
            return store.array("regions").toString();
        }
    }

    /** Publishes a region list (JSON text) under a version. */
    public static void setRegions(Store store, String regionsJson, double version) {
        synchronized (store) {
            store.seed().add("regions", new JsonParser().parse(regionsJson));
            store.seed().addProperty("areaver", version);
        }
    }

    /** Drops every address of the user. */
    public static void removeAddresses(Store store, int userId) {
        synchronized (store) {
            Iterator<JsonElement> it = store.array("addresses").iterator();
            while (it.hasNext()) {
                if (it.next().getAsJsonObject().get("userId").getAsInt() == userId) {
                    it.remove();
                }
            }
        }
    }

    /** The whole region list; needs no session. */
    private static Object area(Req r) {
        return r.store().array("regions");
    }

    /** {"addresses":[ShipBean]} of the session user, oldest first. */
    private static Object list(Req r) throws Fail {
        int userId = userId(r);
        JsonArray out = new JsonArray();
        for (JsonElement e : r.store().array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId) {
                out.add(view(r.store(), a));
            }
        }
        JsonObject data = new JsonObject();
        data.add("addresses", out);
        return data;
    }

    /** Multipart consignee, phoneNum, detailAddress, province, city, area (ids), postalcode; {addressId}. */
    private static Object add(Req r) throws Fail {
        int userId = userId(r);
        JsonObject a = new JsonObject();
        fill(r, a);
        int id = 0;
        JsonArray all = r.store().array("addresses");
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("addressId").getAsInt());
        }
        id++;
        a.addProperty("addressId", id);
        a.addProperty("userId", userId);
        a.addProperty("postalcode", r.param("postalcode", ""));
        all.add(a);
        makeDefault(all, userId, id);
        return idReply(id);
    }

    /** Multipart addressId and the fields of add; the default flag stays. {addressId}. */
    private static Object update(Req r) throws Fail {
        JsonObject a = own(r);
        JsonObject changed = new JsonObject();
        fill(r, changed);
        for (String key : changed.keySet()) {
            a.add(key, changed.get(key));
        }
        return idReply(a.get("addressId").getAsInt());
    }

    /** Form addressId; refused for the default address. */
    private static Object delete(Req r) throws Fail {
        JsonObject a = own(r);
        if (a.get("isDefault").getAsBoolean()) {
            throw new Fail("默认地址不能删除", IS_DEFAULT);
        }
        r.store().array("addresses").remove(a);
        return "";
    }

    /** Form addressId, isShippingDefault (1 makes it the user's only default, else it is no longer one). */
    private static Object setDefault(Req r) throws Fail {
        JsonObject a = own(r);
        if (r.intParam("isShippingDefault", 0) == 1) {
            makeDefault(r.store().array("addresses"), a.get("userId").getAsInt(), a.get("addressId").getAsInt());
        } else {
            a.addProperty("isDefault", false);
        }
        return "";
    }

    /** {consignee, address_all, addressId, phoneNum} of the default address, "" when there is none. */
    private static Object addressDefault(Req r) throws Fail {
        int userId = userId(r);
        for (JsonElement e : r.store().array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId && a.get("isDefault").getAsBoolean()) {
                JsonObject v = view(r.store(), a);
                JsonObject data = new JsonObject();
                data.add("consignee", v.get("consignee"));
                data.add("address_all", v.get("address_all"));
                data.add("addressId", v.get("addressId"));
                data.add("phoneNum", v.get("phoneNum"));
                return data;
            }
        }
        return "";
    }

    private static int userId(Req r) throws Fail {
        return r.requireUser().get("userId").getAsInt();
    }

    /** The session user's address named by the addressId field. */
    private static JsonObject own(Req r) throws Fail {
        int userId = userId(r);
        int id = r.intParam("addressId", 0);
        for (JsonElement e : r.store().array("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("addressId").getAsInt() == id && a.get("userId").getAsInt() == userId) {
                return a;
            }
        }
        throw new Fail("地址不存在", NOT_FOUND);
    }

    /** Checks the fields the address screen checks and puts them into a. */
    private static void fill(Req r, JsonObject a) throws Fail {
        String consignee = r.param("consignee", "").trim();
        String phone = r.param("phoneNum", "").trim();
        String detail = r.param("detailAddress", "").trim();
        if (consignee.isEmpty()) {
            throw new Fail("请填写收货人", INVALID);
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("请填写正确的手机号码", INVALID);
        }
        String provinceId = r.param("province", "");
        String cityId = r.param("city", "");
        String areaId = r.param("area", "");
        JsonObject city = sub(find(r.store().array("regions"), provinceId), "b", cityId);
        if (city == null) {
            throw new Fail("请选择所在地区", INVALID);
        }
        JsonArray districts = city.getAsJsonArray("c");
        boolean hasDistricts = districts != null && districts.size() > 0;
        if (hasDistricts ? sub(city, "c", areaId) == null : !areaId.isEmpty()) {
            throw new Fail("请选择所在地区", INVALID);
        }
        if (detail.isEmpty()) {
            throw new Fail("请填写详细地址", INVALID);
        }
        a.addProperty("consignee", consignee);
        a.addProperty("phoneNum", phone);
        a.addProperty("province", provinceId);
        a.addProperty("city", cityId);
        a.addProperty("area", areaId);
        a.addProperty("detailAddress", detail);
    }

    /** The region with this id in list, or null. */
    private static JsonObject find(JsonArray list, String id) {
        if (list != null) {
            for (JsonElement e : list) {
                if (e.getAsJsonObject().get("i").getAsString().equals(id)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The region with this id in parent's sub-list key ("b" cities, "c" districts), or null. */
    private static JsonObject sub(JsonObject parent, String key, String id) {
        return parent == null ? null : find(parent.getAsJsonArray(key), id);
    }

    private static void makeDefault(JsonArray all, int userId, int addressId) {
        for (JsonElement e : all) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("userId").getAsInt() == userId) {
                a.addProperty("isDefault", a.get("addressId").getAsInt() == addressId);
            }
        }
    }

    private static JsonObject idReply(int addressId) {
        JsonObject data = new JsonObject();
        data.addProperty("addressId", addressId);
        return data;
    }

    /** The app's ShipBean of a stored address: region names and ids, address_all and the default flag as "是"/"否". */
    static JsonObject view(Store store, JsonObject a) {
        JsonObject province = find(store.array("regions"), a.get("province").getAsString());
        JsonObject city = sub(province, "b", a.get("city").getAsString());
        JsonObject district = sub(city, "c", a.get("area").getAsString());
        JsonObject v = new JsonObject();
        v.add("addressId", a.get("addressId"));
        v.add("consignee", a.get("consignee"));
        v.add("phoneNum", a.get("phoneNum"));
        v.add("detailAddress", a.get("detailAddress"));
        v.add("province", province.get("n"));
        v.add("provinceid", province.get("i"));
        v.add("city", city.get("n"));
        v.add("cityid", city.get("i"));
        String all = province.get("n").getAsString() + city.get("n").getAsString();
        if (district != null) {
            v.add("area", district.get("n"));
            v.add("districtid", district.get("i"));
            all += district.get("n").getAsString();
        }
        v.addProperty("address_all", all + a.get("detailAddress").getAsString());
        v.addProperty("isShippingDefault", a.get("isDefault").getAsBoolean() ? "是" : "否");
        return v;
    }
}
