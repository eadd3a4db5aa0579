// Stands in for the app's server: a small working replacement on 127.0.0.1 for the tests and the start runner.
package dkserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's server, in memory. Paths are those of BaseApiServer (no leading slash). Each area of
 * the app registers its endpoints from its own class (see {@link #StubServer(String)}); a route's
 * result is wrapped in the envelope that BaseActivity.onNext reads: {@code {"state":1,"data":...}},
 * or {@code {"state":0,"message":...,"error_code":N}} when it throws {@link Fail}.
 */
public class StubServer {
    /** System property naming the seed file; relative paths resolve against the working directory. */
    public static final String DATA_PROPERTY = "dk.server.data";
    public static final String DEFAULT_DATA = "stubs/server/data";

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final String dataPath;
    private volatile Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixRoutes = new HashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    private StubServer(String dataPath) throws IOException {
        this.dataPath = dataPath;
        store = new Store(dataPath);
        SysRoutes.register(this);
        PadRoutes.register(this);
        AccountRoutes.register(this);
        MediaRoutes.register(this);
        AddressRoutes.register(this);
        ShopRoutes.register(this);
        OrderRoutes.register(this);
        LotteryRoutes.register(this);
        PrizeRoutes.register(this);
    }

    /** Starts a server on a free port of 127.0.0.1 with the seed named by {@value #DATA_PROPERTY}. */
    public static StubServer start() {
        return start(System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
    }

    private static StubServer shared;

    /** One server for the whole JVM, started on first use (the tests and the start share it). */
    public static synchronized StubServer shared() {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    public static StubServer start(String dataPath) {
        try {
            StubServer s = new StubServer(dataPath);
            s.listen();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("stub server failed to start: " + e, e);
        }
    }

    private void listen() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dkserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The base URL, "http://127.0.0.1:PORT/". */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public Store store() {
        return store;
    }

    /** Drops all state and reloads the seed (each test starts from it). */
    public void reset() {
        try {
            store = new Store(dataPath);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers an endpoint for one exact path, e.g. "api/sysinfo". */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers an endpoint for every path that starts with prefix, e.g. "Uploads/". */
    public void routePrefix(String prefix, Route route) {
        prefixRoutes.put(prefix, route);
    }

    /** Logs the onlyid in as userId (what a successful login does). */
    public void bindSession(String onlyId, int userId) {
        store.bindSession(onlyId, userId);
    }

    /** Sets sys_info's Androidappcurver and Androidappminver (6 or more makes the app prompt). */
    public void setAppVersions(int currentVersion, int minVersion) {
        synchronized (store) {
            SysRoutes.setAppVersions(store, currentVersion, minVersion);
        }
    }

    /** Sets sysinfo's importantMessageID and importantMessageContent (a higher id shows the message). */
    public void setImportantMessage(int id, String content) {
        synchronized (store) {
            SysRoutes.setImportantMessage(store, id, content);
        }
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r != null) {
            return r;
        }
        String best = null;
        for (String prefix : prefixRoutes.keySet()) {
            if (path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                best = prefix;
            }
        }
        return best == null ? null : prefixRoutes.get(best);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Req req = new Req(this, ex);
            Route route = find(req.path);
            Object result;
            if (route == null) {
                System.err.println("[dkserver] no route: " + req.method + " " + req.path);
                result = Reply.notFound(req.path);
            } else {
                synchronized (store) {
                    try {
                        result = route.handle(req);
                    } catch (Fail f) {
                        result = failure(f);
                    }
                }
            }
            send(ex, toReply(result));
        } catch (Exception e) {
            System.err.println("[dkserver] error on " + ex.getRequestURI());
            e.printStackTrace();
            send(ex, new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)));
        } finally {
            ex.close();
        }
    }

    private static Reply failure(Fail f) {
        JsonObject o = new JsonObject();
        o.addProperty("state", 0);
        o.addProperty("message", f.getMessage());
        o.addProperty("error_code", f.code);
        return json(o);
    }

    private static Reply json(JsonObject o) {
        return new Reply(200, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply toReply(Object result) {
        if (result instanceof Reply) {
            return (Reply) result;
        }
        JsonObject env = new JsonObject();
        env.addProperty("state", 1);
        if (result instanceof Envelope) {
            Envelope e = (Envelope) result;
            env.add("data", GSON.toJsonTree(e.data));
            for (Map.Entry<String, Object> x : e.extras.entrySet()) {
                env.add(x.getKey(), GSON.toJsonTree(x.getValue()));
            }
        } else {
            env.add("data", result instanceof JsonElement ? (JsonElement) result : GSON.toJsonTree(result));
        }
        return json(env);
    }

    private static void send(HttpExchange ex, Reply r) throws IOException {
        ex.getResponseHeaders().set("Content-Type", r.contentType);
        ex.sendResponseHeaders(r.status, r.body.length == 0 ? -1 : r.body.length);
        if (r.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(r.body);
            }
        }
    }

    /** Starts the server and prints its URL; runs until the process is stopped. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = args.length > 0 ? start(args[0]) : start();
        System.out.println(s.url());
        System.out.flush();
        Thread.currentThread().join();
    }
}
