package com.mall.dk.address;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.set.AddAddressActivity;
import com.mall.dk.ui.set.SelectAddressActivity;
import com.mall.dk.utils.PreferenceUtils;

import dkserver.Store;
import dkserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the address tests: the session, the start, the next screen, rows and the region picker. */
final class Screens {
    static final String ONLY_ID = "address-test-session";

    private Screens() {
    }

    /** Logs the seed user 10001 in as the app does after login: session, App.onlyId, App.user and their preferences. */
    static void login(StubServer server) {
        server.bindSession(ONLY_ID, 10001);
        String user = userJson(server, 10001);
        Application app = RuntimeEnvironment.getApplication();
        App.onlyId = ONLY_ID;
        PreferenceUtils.setPrefString(app, Constant.PreKey_OnlyId, ONLY_ID);
        App.user = new Gson().fromJson(user, User.class);
        PreferenceUtils.setPrefString(app, Constant.PreKey_User, user);
    }

    /**
     * The server's view of a user (its User bean) as JSON text. Called by reflection: the server's
     * Gson classes are not the sandbox's.
     */
    static String userJson(StubServer server, int userId) {
        try {
            synchronized (server.store()) {
                Object record = Store.class.getMethod("user", int.class).invoke(server.store(), userId);
                return Store.class.getMethod("userView", record.getClass()).invoke(null, record).toString();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Opens the home screen as the splash does and runs one of its actions (e.g. "收货地址"); the
     * home screen then goes to the background, as it does when the action opens a screen.
     */
    static void fromHome(String action) {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class, AccountTestHelper.splash()).setup();
        home.get().doAction(action, "");
        home.pause().stop();
    }

    /** The screen the program opens next (the last started activity must be of class cls). */
    static <T extends Activity> ActivityController<T> next(Class<T> cls) {
        Intent intent = started(cls);
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** The Intent of the next started activity (waited for), which must be of class cls. */
    static Intent started(Class<? extends Activity> cls) {
        Intent[] intent = new Intent[1];
        idle(() -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(cls.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }

    /**
     * The next started activity (of class cls, started by parent) and its request code; deliver
     * its result with {@link #result}.
     */
    static ShadowActivity.IntentForResult startedForResult(Activity parent, Class<? extends Activity> cls) {
        Intent intent = started(cls);
        // every start is kept in this list too, the most recent first
        ShadowActivity.IntentForResult latest = shadowOf(parent).getNextStartedActivityForResult();
        while (shadowOf(parent).getNextStartedActivityForResult() != null) {
            // older starts
        }
        assertEquals(intent, latest.intent);
        return latest;
    }

    /** Hands the finished child's result to parent, which started it for request. */
    static void result(Activity parent, ShadowActivity.IntentForResult request, Activity child) {
        shadowOf(parent).callOnActivityResult(request.requestCode, shadowOf(child).getResultCode(),
                shadowOf(child).getResultIntent());
    }

    /** Taps a view and lets the main looper run the tap. */
    static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for n rows in the list and returns the row at position. */
    static View row(RecyclerView rv, int position, int n) {
        idle(() -> rv.getAdapter().getItemCount() == n);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The text of a view under a row. */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The row texts of the region picker, once it shows some. */
    static List<String> names(SelectAddressActivity picker) {
        RecyclerView rv = picker.findViewById(R.id.rv_select_address);
        idle(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(((TextView) rv.getChildAt(i)).getText().toString());
        }
        return out;
    }

    /**
     * Picks province, city and (unless null) district on the region picker that the add screen
     * opens, and hands the picker's result to the add screen (singleTask: onNewIntent).
     */
    static void pickRegion(ActivityController<AddAddressActivity> add, String... names) {
        tap(add.get().findViewById(R.id.btn_select_address));
        for (String name : names) {
            SelectAddressActivity picker = next(SelectAddressActivity.class).get();
            List<String> rows = names(picker);
            int i = rows.indexOf(name);
            if (i < 0) {
                fail(name + " not in " + rows);
            }
            RecyclerView rv = picker.findViewById(R.id.rv_select_address);
            tap(rv.getChildAt(i));
        }
        add.newIntent(started(AddAddressActivity.class));
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds (replies arrive on other
     * threads).
     */
    static void idle(java.util.concurrent.Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                idleFor(10);
                sleep();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets timers of the screens run (e.g. the 500 ms after a tap before its view takes taps again). */
    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
