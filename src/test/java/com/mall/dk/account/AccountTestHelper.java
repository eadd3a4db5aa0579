package com.mall.dk.account;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.WelcomeAct;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.utils.PreferenceUtils;

import dkserver.AccountRoutes;
import dkserver.StubServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens and logins for tests. Logging in goes through LoginActivity as the user does
 * ({@link #login}), or quickly by binding a session on the server and setting App.onlyId, App.user
 * and the preferences as the app's login does ({@link #bindSession}). Screens opened here are
 * closed after each test by {@link #screens()}.
 */
public final class AccountTestHelper {
    /** The seed user (stubs/server/data/account.json). */
    public static final int USER_ID = 10001;
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AccountTestHelper() {
    }

    /**
     * A rule for test classes: starts each test logged out, and closes the screens opened through
     * this helper after it, which drops the replies still under way (they would reach the next test:
     * Robolectric keeps static fields such as App.user between tests).
     */
    public static TestRule screens() {
        return new ExternalResource() {
            @Override
            protected void before() {
                App.user = null;
                App.onlyId = "";
                App.token = "";
            }

            @Override
            protected void after() {
                for (int i = opened.size() - 1; i >= 0; i--) {
                    try {
                        opened.get(i).destroy();
                    } catch (RuntimeException ignored) {
                        // already destroyed by the app
                    }
                }
                opened.clear();
            }
        };
    }

    /** Opens a screen with the Intent the app uses when it needs no extras. */
    public static <T extends Activity> ActivityController<T> open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c;
    }

    /** Starts the program from its launcher and returns the home screen that the splash opens. */
    public static ActivityController<HomePageActivity> startApp() {
        return open(HomePageActivity.class, splash());
    }

    /** Runs the launcher (its permissions granted) until the splash opens the next screen: that screen's Intent. */
    public static Intent splash() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        open(WelcomeAct.class);
        Intent[] next = new Intent[1];
        ServerTest.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** Opens the screen that {@code from} started last, with the Intent it was started with. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(cls, startedBy(from, cls)).get();
    }

    /**
     * As {@link #next(Activity, Class)}, with the screen of {@code from} going to the background
     * (paused and stopped) first, as it does on a device.
     */
    public static <T extends Activity> T next(ActivityController<?> from, Class<T> cls) {
        Intent intent = startedBy(from.get(), cls);
        from.pause().stop();
        return open(cls, intent).get();
    }

    private static Intent startedBy(Activity from, Class<?> cls) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(cls.getName())) {
            fail("expected " + cls.getSimpleName() + " to be started, got " + intent);
        }
        return intent;
    }

    /** Types phone and password into a LoginActivity and taps the login button. */
    public static void submitLogin(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs phone in through LoginActivity (opened as the app opens it) and waits for it to finish. */
    public static User login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class).get();
        submitLogin(login, phone, password);
        ServerTest.idleUntil(login::isFinishing);
        return App.user;
    }

    /** Logs the seed user in through LoginActivity. */
    public static User login() {
        return login(PHONE, PASSWORD);
    }

    /**
     * Logs userId in without the login screen: binds a new onlyid to the user on the server and
     * sets App.onlyId, App.user and the preferences prekey_onlyId, user and loginMobile.
     */
    public static User bindSession(StubServer server, int userId) {
        Application app = RuntimeEnvironment.getApplication();
        String onlyId = UUID.randomUUID().toString();
        server.bindSession(onlyId, userId);
        String json = AccountRoutes.userView(server.store(), userId);
        User user = new Gson().fromJson(json, User.class);
        PreferenceUtils.setPrefString(app, Constant.PreKey_OnlyId, onlyId);
        PreferenceUtils.setPrefString(app, Constant.PreKey_User, json);
        PreferenceUtils.setPrefString(app, Constant.PreKey_login_mobile, user.getPhoneNum());
        App.onlyId = onlyId;
        App.user = user;
        return user;
    }

    /** The logged-in seed user, without the login screen. */
    public static User bindSession(StubServer server) {
        return bindSession(server, USER_ID);
    }

    /** A field of the server's record of the user with this phone (password included), or null. */
    public static String serverField(StubServer server, String phone, String field) {
        String json = AccountRoutes.userRecord(server.store(), phone);
        if (json == null) {
            return null;
        }
        JsonElement v = new JsonParser().parse(json).getAsJsonObject().get(field);
        return v == null ? null : v.getAsString();
    }
}
