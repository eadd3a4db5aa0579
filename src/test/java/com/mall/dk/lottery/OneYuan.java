package com.mall.dk.lottery;

import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.utils.PreferenceUtils;

import dkserver.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.mall.dk.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the one-yuan lottery tests. */
final class OneYuan {
    static final int USER = 10001;
    static final int OTHER_USER = 10002;

    private OneYuan() {
    }

    /**
     * What earlier tests in the same sandbox leave behind: their screens, whose timers would go on
     * polling, and in the app's statics the logged-in user and the count of open detail screens.
     */
    static void fresh() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already closed by the app
            }
        }
        opened.clear();
        App.user = null;
        App.onlyId = null;
        DealDetailActivity.Count = 0;
    }

    /**
     * Logs userId in as the app does after login: a session on the server, App.onlyId, App.user
     * (the session's User from api/MemberData) and the preferences.
     */
    static void login(StubServer server, int userId) throws Exception {
        String onlyId = "lottery-test-" + userId;
        server.bindSession(onlyId, userId);
        String userJson = get(server, onlyId, "api/MemberData").getJSONObject("data").toString();
        Application app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(app, Constant.PreKey_OnlyId, onlyId);
        PreferenceUtils.setPrefString(app, Constant.PreKey_User, userJson);
        App.onlyId = onlyId;
        App.user = new Gson().fromJson(userJson, User.class);
    }

    /** Another buyer: buys qty shares of the product's period over HTTP, as userId. Returns the reply's envelope. */
    static JSONObject buyAs(StubServer server, int userId, int productId, int period, int qty) throws Exception {
        String onlyId = "lottery-other-" + userId;
        server.bindSession(onlyId, userId);
        Request request = new Request.Builder().url(server.url() + "app/one_buy").header("onlyid", onlyId)
                .post(new FormBody.Builder().add("productId", "" + productId).add("qty", "" + qty)
                        .add("userId", "" + userId).add("period", "" + period).build())
                .build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** The balance of a user on the server (api/Balance). */
    static double balance(StubServer server, int userId) throws Exception {
        String onlyId = "lottery-balance-" + userId;
        server.bindSession(onlyId, userId);
        return get(server, onlyId, "api/Balance").getJSONObject("data").getDouble("balance");
    }

    /**
     * Sets a user's balance in the server's user record. (Through reflection: the server's Gson
     * classes belong to another class loader than the test's.)
     */
    static void setBalance(StubServer server, int userId, double balance) throws Exception {
        Object record = server.store().getClass().getMethod("user", int.class).invoke(server.store(), userId);
        record.getClass().getMethod("addProperty", String.class, Number.class).invoke(record, "balance", balance);
    }

    private static JSONObject get(StubServer server, String onlyId, String path) throws Exception {
        Request request = new Request.Builder().url(server.url() + path).header("onlyid", onlyId).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    /** Starts HomePageActivity, runs one of its actions and returns the Intent of the screen it opens. */
    static Intent fromHome(String action) {
        HomePageActivity home = track(Robolectric.buildActivity(HomePageActivity.class).setup()).get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        home.doAction(action, "");
        return nextStarted();
    }

    /** The Intent of the activity started last (fails when none was). */
    static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", next);
        return next;
    }

    /** Builds the screen an Intent names, as the program opens it. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private static <T extends Activity> ActivityController<T> track(ActivityController<T> c) {
        opened.add(c);
        return c;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return track(Robolectric.buildActivity(cls, intent).setup()).get();
    }

    /** Lets looper time pass (timers, countdowns, polling). */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }

    /** The first visible view under root showing exactly this text. */
    static View viewWithText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a view and lets the tap through (the app's clicks arrive through the main looper). */
    static void click(View v) {
        assertNotNull("nothing to tap", v);
        v.performClick();
        pass(600);
    }
}
