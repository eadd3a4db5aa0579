// Stands in for the app's server: system info and CMS pages of the in-process replacement.
package dkserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * {@code api/sysinfo} (read by WelcomeAct.parseJson) and the {@code cms/article?id=N} pages that
 * WebviewAct opens. Seed keys: {@code sysinfo}, {@code articles}.
 */
public final class SysRoutes {
    private SysRoutes() {
    }

    static void register(StubServer s) {
        s.route("api/sysinfo", SysRoutes::sysinfo);
        s.route("cms/article", SysRoutes::article);
    }

    /**
     * The data object of sysinfo. Seed values that the app reads as Strings holding JSON
     * (category, Main_tab_info, shortcutBar, sys_info and the arrays inside sys_info) are kept as
     * plain JSON in the seed and turned into text here. The envelope also carries the session
     * user's PeopleCenterWarnCount2 (0 when not logged in).
     */
    private static Object sysinfo(Req r) {
        JsonObject seed = r.store().object("sysinfo");
        JsonObject data = new JsonObject();
        data.add("ver", seed.get("ver"));
        data.add("areaver", AddressRoutes.areaVersion(r.store()));
        JsonObject category = new JsonObject();
        category.add("data", seed.get("category"));
        data.addProperty("category", StubServer.GSON.toJson(category));
        data.addProperty("LaunchImage", seed.get("LaunchImage").getAsString());
        data.addProperty("Main_tab_info", text(seed.get("Main_tab_info")));
        data.addProperty("shortcutBar", text(seed.get("shortcutBar")));
        data.add("importantMessageID", seed.get("importantMessageID"));
        data.addProperty("importantMessageContent", seed.get("importantMessageContent").getAsString());

        JsonObject info = new JsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("sys_info").entrySet()) {
            JsonElement v = e.getValue();
            info.add(e.getKey(), v.isJsonArray() || v.isJsonObject() ? new JsonPrimitive(text(v)) : v);
        }
        if (info.get("ShareLink").getAsString().isEmpty()) {
            // the share page lives on this server
            String url = r.server.url();
            info.addProperty("ShareLink", url.substring(0, url.length() - 1));
        }
        data.addProperty("sys_info", StubServer.GSON.toJson(info));

        JsonObject user = r.user();
        int warn = user != null && user.has("PeopleCenterWarnCount2") ? user.get("PeopleCenterWarnCount2").getAsInt() : 0;
        return new Envelope(data).with("PeopleCenterWarnCount2", warn);
    }

    /** An article page as HTML; 404 for an unknown id. */
    private static Object article(Req r) {
        int id = r.intParam("id", 0);
        for (JsonElement e : r.store().array("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("id").getAsInt() == id) {
                String title = escape(a.get("title").getAsString());
                StringBuilder html = new StringBuilder();
                html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                        .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                        .append("<title>").append(title).append("</title></head><body>")
                        .append("<h3>").append(title).append("</h3>");
                for (JsonElement p : a.getAsJsonArray("paragraphs")) {
                    html.append("<p>").append(escape(p.getAsString())).append("</p>");
                }
                html.append("</body></html>");
                return Reply.html(html.toString());
            }
        }
        return Reply.notFound("article " + id);
    }

    static void setAppVersions(Store store, int currentVersion, int minVersion) {
        JsonObject info = store.object("sysinfo").getAsJsonObject("sys_info");
        info.addProperty("Androidappcurver", currentVersion);
        info.addProperty("Androidappminver", minVersion);
    }

    static void setImportantMessage(Store store, int id, String content) {
        JsonObject seed = store.object("sysinfo");
        seed.addProperty("importantMessageID", id);
        seed.addProperty("importantMessageContent", content);
    }

    private static String text(JsonElement v) {
        return v.isJsonPrimitive() ? v.getAsString() : StubServer.GSON.toJson(v);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
