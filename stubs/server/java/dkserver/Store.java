// Stands in for the app's server: part of the in-process replacement used by the tests and the start runner.
package dkserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * All server state, in memory: the seed read from the data/*.json files (areas read and change it in place),
 * the users, the sessions (onlyid -> userId) and uploaded files. Requests are handled one at a
 * time while holding this object's lock; code outside a request should also lock it.
 */
public class Store {
    /** The fields of the app's User bean; the rest of a user record (password...) stays here. */
    private static final String[] USER_FIELDS = {"userId", "username", "userNickName", "userAvatar",
            "phoneNum", "is_invite", "invite_Date"};

    private final JsonObject seed;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, Reply> uploads = new HashMap<>();

    /** Reads the seed: every *.json file of the folder dataPath, each holding some top-level keys. */
    Store(String dataPath) throws IOException {
        seed = new JsonObject();
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get(dataPath), "*.json")) {
            for (Path file : files) {
                try (Reader r = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(r).getAsJsonObject().entrySet()) {
                        seed.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        for (JsonElement e : array("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(u.get("userId").getAsInt(), u);
        }
    }

    /** The whole seed; areas keep their data under their own top-level key. */
    public JsonObject seed() {
        return seed;
    }

    /** A top-level array of the seed (an empty one is added when missing). */
    public JsonArray array(String key) {
        if (!seed.has(key)) {
            seed.add(key, new JsonArray());
        }
        return seed.getAsJsonArray(key);
    }

    /** A top-level object of the seed (an empty one is added when missing). */
    public JsonObject object(String key) {
        if (!seed.has(key)) {
            seed.add(key, new JsonObject());
        }
        return seed.getAsJsonObject(key);
    }

    /** The full user record (with password), or null. */
    public synchronized JsonObject user(int userId) {
        return users.get(userId);
    }

    public synchronized JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (u.has("phoneNum") && u.get("phoneNum").getAsString().equals(phone)) {
                return u;
            }
        }
        return null;
    }

    /** Adds a new user record (to the users and to the seed's users array). */
    public synchronized void addUser(JsonObject record) {
        array("users").add(record);
        users.put(record.get("userId").getAsInt(), record);
    }

    /** The user as the app's User bean sees it (no password or server-only fields). */
    public static JsonObject userView(JsonObject record) {
        JsonObject o = new JsonObject();
        for (String f : USER_FIELDS) {
            if (record.has(f)) {
                o.add(f, record.get(f));
            }
        }
        return o;
    }

    public synchronized void bindSession(String onlyId, int userId) {
        sessions.put(onlyId, userId);
    }

    public synchronized void endSession(String onlyId) {
        sessions.remove(onlyId);
    }

    /** The user bound to onlyId, or null. */
    public synchronized JsonObject sessionUser(String onlyId) {
        Integer id = onlyId == null ? null : sessions.get(onlyId);
        return id == null ? null : users.get(id);
    }

    /** Keeps an uploaded file so that GET on its path serves it (path without leading slash). */
    public synchronized void putUpload(String path, String contentType, byte[] bytes) {
        uploads.put(path, Reply.file(contentType, bytes));
    }

    public synchronized Reply upload(String path) {
        return uploads.get(path);
    }
}
