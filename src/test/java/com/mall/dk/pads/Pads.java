package com.mall.dk.pads;

import android.content.ClipData;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticButton;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticControlItem;
import com.mall.dk.widget.recyclerviewsnap.DKAcousticTabButton;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControl;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControlItem;

import dkserver.StubServer;
import dkserver.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the sound pad tests: a fresh program start, logging in, the home screen, waiting. */
final class Pads {
    static final String ONLY_ID = "pads-test-session";
    static final int SEED_USER = 10001;

    private Pads() {
    }

    /**
     * What a new process starts with: no user or session, no pad views from an earlier run, and a
     * media player that plays what a WAV file (local or on the server) holds.
     */
    static void freshProcess() throws Exception {
        App.user = null;
        App.onlyId = "";
        Field items = DKDefaultControl.class.getDeclaredField("allItems");
        items.setAccessible(true);
        ((List<?>) items.get(null)).clear();
        ShadowMediaPlayer.setMediaInfoProvider(Pads::wavInfo);
    }

    /** Logs the user in as a successful login leaves the app: session, onlyid and User. */
    static void login(StubServer server, int userId) {
        server.bindSession(ONLY_ID, userId);
        String json = new Gson().toJson(new Gson().fromJson(userRecord(server, userId), User.class));
        App.onlyId = ONLY_ID;
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Constant.PreKey_OnlyId, ONLY_ID);
        App.user = new Gson().fromJson(json, User.class);
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), Constant.PreKey_User, json);
    }

    /*
     * The server's records are Gson objects of the server's class loader, not of the app's (the
     * sandbox's): they are reached by reflection and read as JSON text.
     */

    /** The server's user record (with balance) as JSON. */
    static JsonObject userRecord(StubServer server, int userId) {
        synchronized (server.store()) {
            return new JsonParser().parse(record(server, userId).toString()).getAsJsonObject();
        }
    }

    /** Sets a text field of the server's user record. */
    static void setUserField(StubServer server, int userId, String field, String value) {
        synchronized (server.store()) {
            Object r = record(server, userId);
            try {
                r.getClass().getMethod("addProperty", String.class, String.class).invoke(r, field, value);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Object record(StubServer server, int userId) {
        try {
            return Store.class.getMethod("user", int.class).invoke(server.store(), userId);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the home screen as the splash does and waits for the default pad's buttons. */
    static ActivityController<HomePageActivity> home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
        ActivityController<HomePageActivity> c = Robolectric.buildActivity(HomePageActivity.class, intent).setup();
        View pad = c.get().findViewById(R.id.ViewforButtons);
        waitFor(() -> padButtons(pad).size() > 0);
        return c;
    }

    /**
     * The screen that the last step started: checks its class and pauses the screen under it (as
     * the system does before the new one is created); returns its Intent.
     */
    static Intent started(ActivityController<?> under, Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to open, got " + next);
        }
        under.pause();
        return next;
    }

    /** The content of the popup shown last, or null when it is not showing. */
    static View popup() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p.getContentView() : null;
    }

    /**
     * Long-presses {@code dragged} (the app starts a drag with its ClipData labelled {@code label})
     * and drops it on {@code target} at the target's top left corner, as the system delivers a drag:
     * started, drop, ended.
     */
    static void drag(View dragged, String label, View target) {
        if (!dragged.performLongClick()) {
            throw new AssertionError("the long press started no drag");
        }
        ClipData clip = ClipData.newPlainText(label, "我是文本内容！");
        target.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_STARTED, dragged, clip));
        target.dispatchDragEvent(dragEvent(DragEvent.ACTION_DROP, dragged, clip));
        target.dispatchDragEvent(dragEvent(DragEvent.ACTION_DRAG_ENDED, dragged, clip));
    }

    private static DragEvent dragEvent(int action, View dragged, ClipData clip) {
        boolean drop = action == DragEvent.ACTION_DROP;
        return DragEvent.obtain(action, 1, 1, 0, 0, 0, dragged, clip.getDescription(), drop ? clip : null,
                null, null, false);
    }

    /** The view of the fragment that a home tab shows ("DKMainFragment"...), null before it is added. */
    static View tab(HomePageActivity home, String fragment) {
        Fragment f = home.getSupportFragmentManager().findFragmentByTag(fragment);
        return f == null ? null : f.getView();
    }

    /** The texts of the visible pad's buttons (without "＋"). */
    static List<String> padButtons(View padControl) {
        List<String> out = new ArrayList<>();
        for (Button b : buttons(visibleChild(padControl, DKDefaultControlItem.class))) {
            if (!b.getText().toString().equals("＋")) {
                out.add(b.getText().toString());
            }
        }
        return out;
    }

    /** The visible pad of a DKDefaultControl, or the visible panel of a DKAcousticList's control. */
    static ViewGroup visibleChild(View root, Class<? extends ViewGroup> type) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(root)) {
            return (ViewGroup) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                ViewGroup found = visibleChild(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static List<Button> buttons(ViewGroup g) {
        List<Button> out = new ArrayList<>();
        if (g != null) {
            for (int i = 0; i < g.getChildCount(); i++) {
                if (g.getChildAt(i) instanceof Button && g.getChildAt(i).getVisibility() == View.VISIBLE) {
                    out.add((Button) g.getChildAt(i));
                }
            }
        }
        return out;
    }

    /** The visible pad of a DKDefaultControl (ViewforButtons). */
    static DKDefaultControlItem pad(View padControl) {
        return (DKDefaultControlItem) visibleChild(padControl, DKDefaultControlItem.class);
    }

    /** A button of the visible pad. */
    static Button padButton(View padControl, String text) {
        return button(buttons(pad(padControl)), text);
    }

    /** A tab of a DKAcousticList's tab row (a category or a scene). */
    static DKAcousticButton category(View list, String title) {
        ViewGroup row = visibleChild(list, DKAcousticTabButton.class);
        for (int i = 0; i < row.getChildCount(); i++) {
            DKAcousticButton b = (DKAcousticButton) row.getChildAt(i);
            if (b.Title.equals(title)) {
                return b;
            }
        }
        throw new AssertionError("no tab " + title);
    }

    static List<String> names(List<Button> buttons) {
        List<String> out = new ArrayList<>();
        for (Button b : buttons) {
            out.add(b.getText().toString());
        }
        return out;
    }

    /** The visible library panel's buttons under a DKAcousticList. */
    static List<Button> libraryButtons(View list) {
        return buttons(visibleChild(list, DKAcousticControlItem.class));
    }

    static Button button(List<Button> buttons, String text) {
        for (Button b : buttons) {
            if (b.getText().toString().equals(text)) {
                return b;
            }
        }
        throw new AssertionError("no button " + text + " in " + buttons);
    }

    /** The position of the progress bar once the player plays a track of the given length. */
    static void waitForPlaying(ProgressBar bar, int millis) {
        waitFor(() -> bar.getMax() == millis && bar.getProgress() > 0 && bar.getProgress() < millis);
    }

    /**
     * Runs the main looper in 10 ms steps of its clock (timers and the player move on) until the
     * condition holds, while replies and downloads arrive on other threads.
     */
    static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
                Thread.sleep(5);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Media info for a WAV file or URL: its length from the header; null (not playable) otherwise. */
    private static ShadowMediaPlayer.MediaInfo wavInfo(DataSource source) {
        try {
            Field f = DataSource.class.getDeclaredField("dataSource");
            f.setAccessible(true);
            String path = (String) f.get(source);
            byte[] b;
            try (InputStream in = path.startsWith("http") ? new URL(path).openStream() : new FileInputStream(new File(path))) {
                b = ServerTest.readAll(in);
            }
            if (b.length < 44 || !new String(b, 0, 4, StandardCharsets.US_ASCII).equals("RIFF")
                    || !new String(b, 8, 4, StandardCharsets.US_ASCII).equals("WAVE")) {
                return null;
            }
            int byteRate = le32(b, 28);
            int dataLen = le32(b, 40);
            return new ShadowMediaPlayer.MediaInfo((int) (dataLen * 1000L / byteRate), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static int le32(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (b[at + 3] & 0xff) << 24;
    }
}
