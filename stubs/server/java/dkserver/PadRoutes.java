// Stands in for the app's server: the sound library behind the sound pads of the in-process replacement.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The sound pads' endpoints: the default pad, the library's categories, the sounds of a category
 * or scene, and the name search. Replies are the app's Acoustics and ImaCat beans.
 * Seed keys: {@code soundCategories} [{CatID, CatName}], {@code sounds} (Acoustics items plus
 * {@code tone}, the frequency of the generated audio, and {@code default}, the position on the
 * default pad; 0 or absent when not on it).
 */
public final class PadRoutes {
    /** Fields of a sound record that are the server's own and not part of an Acoustics item. */
    private static final String[] SERVER_FIELDS = {"tone", "default"};

    private PadRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/defaultAcoustics2", PadRoutes::defaultPad);
        s.route("api/IMACAT", PadRoutes::categories);
        s.route("api/acoustics", PadRoutes::acoustics);
        s.route("api/acousticsSearch", PadRoutes::search);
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
