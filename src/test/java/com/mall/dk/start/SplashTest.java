/*
 * Robolectric tests of the start sequence against the stub server, driven by stepping the main
 * looper's clock. The first follows the launcher to the home screen and compares the pad buttons
 * and the sound-library categories with the seed file pads.json. The second sets the server's app
 * versions so that the splash shows an update prompt, and checks that no activity starts. The
 * third denies the permissions and checks that the dialog's negative button finishes the splash.
 * Start.closeAll destroys the screens after each test.
 */
package com.mall.dk.start;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.PopupWindow;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.Views;
import com.mall.dk.ui.WelcomeAct;
import com.mall.dk.ui.home.HomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the splash (WelcomeAct) with its permission and version checks, then the home screen. */
public class SplashTest extends ServerTest {
    /**
     * The shadow of this application is where started activities and popups are read from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeScreens() {
        Start.closeAll();
    }

    @Test
    public void launcherOpensHomeWithDefaultPadAndSoundLibrary() throws Exception {
        WelcomeAct welcome = Start.launch();
        Intent[] next = new Intent[1];
        // The looper moves on 50 ms per try until the splash starts an activity; the splash is
        // checked as finishing afterwards.
        idleUntil(() -> (next[0] = Start.stepAndTakeStarted()) != null);
        assertEquals(HomePageActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        HomePageActivity home = Start.open(HomePageActivity.class, next[0]);
        List<String> pad = Start.defaultPadNames();
        List<String> categories = Start.categoryButtons();
        // The containers fill from server replies, so this waits until each holds every expected
        // text. The asserts after it also require those texts to come first and in seed order.
        idleUntil(() -> Views.texts(home.findViewById(R.id.ViewforButtons)).containsAll(pad)
                && Views.texts(home.findViewById(R.id.DKAcousticList1)).containsAll(categories));
        assertEquals(pad, Views.texts(home.findViewById(R.id.ViewforButtons)).subList(0, pad.size()));
        assertEquals(categories, Views.texts(home.findViewById(R.id.DKAcousticList1)).subList(0, categories.size()));
    }

    @Test
    public void serverMinimumVersionForcesUpdatePromptAndKeepsSplash() {
        server.setAppVersions(7, 6);
        WelcomeAct welcome = Start.launch();
        List<Intent> started = new ArrayList<>();
        // Each try collects any started Intent and ends once a popup is showing, so a start before
        // the prompt still fails the test.
        idleUntil(() -> {
            Intent i = Start.stepAndTakeStarted();
            if (i != null) {
                started.add(i);
            }
            PopupWindow p = shadowOf(app).getLatestPopupWindow();
            return p != null && p.isShowing();
        });
        // Three more seconds of looper time let any delayed start fire, and the loop below
        // collects what it left.
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        for (Intent i = shadowOf(app).getNextStartedActivity(); i != null; i = shadowOf(app).getNextStartedActivity()) {
            started.add(i);
        }

        PopupWindow prompt = shadowOf(app).getLatestPopupWindow();
        View content = prompt.getContentView();
        // The cancel view is hidden, so the prompt offers no way to decline.
        assertEquals(View.GONE, content.findViewById(R.id.tv_close_cancel).getVisibility());
        // Clicking the content view stands for a tap outside the card, which must leave the prompt
        // showing.
        content.performClick(); // a tap outside the card
        assertTrue(prompt.isShowing());
        assertTrue(started.toString(), started.isEmpty());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void deniedPermissionShowsDialogWhoseCancelClosesTheApp() {
        // Denied permissions make WelcomeAct request them. A null Intent builds the screen with
        // the class's own Intent.
        shadowOf(app).denyPermissions(Start.PERMISSIONS);
        WelcomeAct welcome = Start.open(WelcomeAct.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(Start.PERMISSIONS)));
        // The test answers the request itself, with a denial for each permission in the order
        // requested.
        int[] denied = new int[request.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(welcome.isFinishing());
        // Clicking runs the dialog's negative handler; idle then runs any work it posted before
        // finishing is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }
}
