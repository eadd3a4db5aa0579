package com.mall.dk.shop;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.utils.PreferenceUtils;

import dkserver.StubServer;
import dkserver.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.UUID;

import static com.mall.dk.Views.hasText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Small helpers shared by the shop tests. */
public final class Shop {
    /** The seed user (balance 100). */
    public static final int USER = 10001;

    private Shop() {
    }

    /** Logs the seed user in as LoginActivity leaves the app: session, App.onlyId/user and both preferences. */
    public static void login(StubServer server) {
        Application app = RuntimeEnvironment.getApplication();
        String onlyId = UUID.randomUUID().toString();
        server.bindSession(onlyId, USER);
        App.onlyId = onlyId;
        PreferenceUtils.setPrefString(app, Constant.PreKey_OnlyId, onlyId);
        String user = call(Store.class, "userView", user(server)).toString();
        PreferenceUtils.setPrefString(app, Constant.PreKey_User, user);
        App.user = new Gson().fromJson(user, User.class);
    }

    /** No one logged in, as on a first start. */
    public static void loggedOut() {
        App.user = null;
        App.onlyId = "";
    }

    // The server's Gson is not the sandbox's: its JSON is reached by reflection and read as text.

    /** The seed user's record on the server (a server-side JsonObject). */
    private static Object user(StubServer server) {
        return call(server.store(), "user", USER);
    }

    /** A field of the seed user's record, as text. */
    public static String userField(StubServer server, String name) {
        return call(user(server), "get", name).toString().replace("\"", "");
    }

    /** Sets a field of the seed user's record to a String or Number. */
    public static void setUserField(StubServer server, String name, Object value) {
        call(user(server), "addProperty", name, value);
    }

    /** A top-level entry of the server's state, as org.json (an empty object when absent). */
    public static JSONObject state(StubServer server, String key) throws Exception {
        Object v = call(call(server.store(), "seed"), "get", key);
        return new JSONObject(v == null ? "{}" : v.toString());
    }

    /** The seed user's entry of a per-user list of the server's state. */
    public static JSONArray userState(StubServer server, String key) throws Exception {
        JSONArray list = state(server, key).optJSONArray(String.valueOf(USER));
        return list == null ? new JSONArray() : list;
    }

    /** Posts form fields (name, value, name, value...) to the server with the session's onlyid, as the app does. */
    public static String post(StubServer server, String path, String... fieldsAndValues) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < fieldsAndValues.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(fieldsAndValues[i]).append('=')
                    .append(URLEncoder.encode(fieldsAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("onlyid", App.onlyId);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.getOutputStream().write(form.toString().getBytes("UTF-8"));
        return read(c);
    }

    /** A GET as WebviewAct sends it (with the session's onlyid): the page's text. */
    public static String page(StubServer server, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestProperty("onlyid", App.onlyId);
        return read(c);
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(ServerTest.readAll(in), "UTF-8");
        }
    }

    /** Calls the public method of that name whose parameters take args (static when on is a Class). */
    private static Object call(Object on, String name, Object... args) {
        Class<?> cls = on instanceof Class ? (Class<?>) on : on.getClass();
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length && takes(m.getParameterTypes(), args)) {
                try {
                    return m.invoke(on instanceof Class ? null : on, args);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }
        }
        throw new AssertionError("no method " + name);
    }

    private static boolean takes(Class<?>[] types, Object[] args) {
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? (types[i] == int.class ? Integer.class : types[i]) : types[i];
            if (!t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    /** The screen in front; opening another one pauses it, as the system does. */
    private static ActivityController<? extends Activity> front;

    /**
     * The home screen, as the splash opens it, once its own requests are answered (the default pad
     * and the sound library's first category): fragments share one reply callback, so a user turns
     * to another tab after that.
     */
    public static HomePageActivity home() {
        App.imContent = null;
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class).setup();
        front = c;
        HomePageActivity home = c.get();
        long end = System.currentTimeMillis() + 10000;
        while (!hasText(home.findViewById(R.id.ViewforButtons)) || !hasText(home.findViewById(R.id.DKAcousticList1))) {
            assertTrue("the home screen did not load", System.currentTimeMillis() < end);
            idle();
            sleep();
        }
        return home;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The home screen on its "Me" tab (StarCenterFragment). */
    public static HomePageActivity meTab() {
        HomePageActivity home = home();
        home.findViewById(R.id.tv_tab_i).performClick();
        idle();
        return home;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks, then lets click handlers posted to the main thread (RxView) run. */
    public static void click(View v) {
        v.performClick();
        idle();
    }

    /** The Intent of the next started activity, left in place; null when none. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The Intent of the next started activity, which must be cls. */
    public static Intent started(Class<? extends Activity> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The screen the program opens for the next started activity, with the same Intent. */
    public static <T extends Activity> T open(Class<T> cls) {
        Intent intent = started(cls);
        if (front != null) {
            front.pause();
        }
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        front = c;
        return c.get();
    }

    /** The first TextView under root (which may be null) whose text is text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The nearest view from v up that reacts to clicks (the row or cell that holds a text). */
    public static View clickable(View v) {
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The content of the popup shown last, or null before any. */
    public static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p == null ? null : p.getContentView();
    }
}
