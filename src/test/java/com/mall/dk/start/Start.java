package com.mall.dk.start;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.mall.dk.ui.WelcomeAct;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the start tests: the launcher as AppStart runs it, and what a screen shows. */
final class Start {
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    /** The screens a test opened, closed after it (a resumed screen keeps app-wide state, such as BaseActivity's pending call). */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private Start() {
    }

    /** Starts the launcher with its permissions granted (as AppStart does). */
    static WelcomeAct launch() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return open(WelcomeAct.class, null);
    }

    /** Builds the screen for an Intent (null: the class's own) and runs it up to resumed and visible. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    /** Pauses, stops and destroys the screens that open() built. */
    static void closeAll() {
        for (ActivityController<?> c : opened) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** Moves the main looper's clock on by 50 ms; returns the Intent of an activity started meanwhile, or null. */
    static Intent stepAndTakeStarted() {
        shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    /** One file of the server replacement's seed (stubs/server/data). */
    static JSONObject seed(String file) {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("dk.server.data"), file)),
                    StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }

    /** The seed's sounds on the default pad, in pad order. */
    static List<String> defaultPadNames() throws JSONException {
        TreeMap<Integer, String> byPosition = new TreeMap<>();
        JSONArray sounds = seed("pads.json").getJSONArray("sounds");
        for (int i = 0; i < sounds.length(); i++) {
            JSONObject s = sounds.getJSONObject(i);
            if (s.optInt("default") > 0) {
                byPosition.put(s.getInt("default"), s.getString("Name"));
            }
        }
        return new ArrayList<>(byPosition.values());
    }

    /** The seed's sound library categories as the home screen shows them: [CatName]. */
    static List<String> categoryButtons() throws JSONException {
        List<String> out = new ArrayList<>();
        JSONArray categories = seed("pads.json").getJSONArray("soundCategories");
        for (int i = 0; i < categories.length(); i++) {
            out.add("[" + categories.getJSONObject(i).getString("CatName") + "]");
        }
        return out;
    }

}
