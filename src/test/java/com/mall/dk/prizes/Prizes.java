package com.mall.dk.prizes;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.home.HomePageActivity;

import dkserver.LotteryRoutes;
import dkserver.StubServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static com.mall.dk.Views.hasText;
import static com.mall.dk.ServerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the prize, participation, message, search, share and service tests. Screens are
 * opened through {@link AccountTestHelper} (closed after each test by its rule).
 */
final class Prizes {
    /** The seed users: the first has an address, the second none. */
    static final int USER = 10001;
    static final int OTHER_USER = 10002;

    private Prizes() {
    }

    /**
     * Starts the program from its launcher (sysinfo read by the splash) and returns its home screen
     * once the home's own requests are answered (the default pad and the sound library's first
     * category): until then a reply goes to the home's pending callback, not to a screen opened
     * from it.
     */
    static HomePageActivity start() {
        homeScreen = AccountTestHelper.startApp();
        HomePageActivity home = homeScreen.get();
        waitFor(() -> hasText(home.findViewById(R.id.ViewforButtons)) && hasText(home.findViewById(R.id.DKAcousticList1)));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return home;
    }

    /** The home screen while it is in front. */
    private static ActivityController<HomePageActivity> homeScreen;

    /** The home screen goes to the background when it opens another screen, as on a device. */
    private static void homeToBackground() {
        if (homeScreen != null) {
            homeScreen.pause().stop();
            homeScreen = null;
        }
    }

    /** Starts the program, runs the home screen's action and opens the screen it starts. */
    static <T extends Activity> T fromHome(String action, Class<T> cls) {
        return fromHomeController(action, cls).get();
    }

    /** As {@link #fromHome}, giving the screen's controller. */
    static <T extends Activity> ActivityController<T> fromHomeController(String action, Class<T> cls) {
        start().doAction(action, "");
        Intent intent = started(cls);
        homeToBackground();
        return AccountTestHelper.open(cls, intent);
    }

    /** Opens the screen that was started last, which must be cls, with its Intent. */
    static <T extends Activity> T open(Class<T> cls) {
        Intent intent = started(cls);
        homeToBackground();
        return AccountTestHelper.open(cls, intent).get();
    }

    /** The Intent of the screen started last, which must be cls. */
    static Intent started(Class<? extends Activity> cls) {
        Intent next = started();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The Intent of the activity started last. */
    static Intent started() {
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        return next;
    }

    /**
     * The logged-in seed user wins {@code times} more prizes: with the balance set to what they cost,
     * buys out the current period of the 不锈钢保温杯 (8 shares) each time and lets the server's clock
     * run to the draw.
     */
    static void win(StubServer server, int times) throws Exception {
        Shop.setUserField(server, "balance", 8.0 * times);
        for (int i = 0; i < times; i++) {
            JSONObject reply = new JSONObject(Shop.post(server, "app/one_buy", "productId", "3", "qty", "8",
                    "userId", "" + USER, "period", "0"));
            assertEquals(reply.toString(), 1, reply.getInt("state"));
            LotteryRoutes.advanceClock(server, 5000);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view and lets the tap through (the app's clicks arrive through the main looper). */
    static void click(View v) {
        assertNotNull("nothing to tap", v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    }

    /** Scrolls a list to its end, which asks for the next page. */
    static void scrollToEnd(View list) {
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, 100000);
            idle();
        }
    }

    /** The row of a list at that adapter position (laid out). */
    static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** A GET without the session, as a web view follows a link: the page's text. */
    static String read(String url) throws Exception {
        return new String(ServerTest.fetch(url), "UTF-8");
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
