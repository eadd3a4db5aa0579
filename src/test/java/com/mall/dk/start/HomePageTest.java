/*
 * Robolectric tests of the home screen as reached from the splash. home() launches WelcomeAct with
 * its permissions granted, steps the main looper in 50 ms steps until the splash starts an
 * activity, and opens that Intent. One test clicks the tabs in a fixed order and checks that only
 * the chosen tab is selected and only its fragment is shown. The other checks the timing of
 * leaving with two back presses. Start.closeAll runs after each test and destroys every screen
 * built, so resumed screens do not carry app-wide state into the next test.
 */
package com.mall.dk.start;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.DK.fragment.DKMain2Fragment;
import com.mall.dk.ui.DK.fragment.DKMain3Fragment;
import com.mall.dk.ui.DK.fragment.DKMainFragment;
import com.mall.dk.ui.StarHome.fragment.StarCenterFragment;
import com.mall.dk.ui.home.HomePageActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen that the splash opens: its tabs and leaving it with the back key. */
public class HomePageTest extends ServerTest {
    /**
     * TABS and FRAGMENTS are parallel arrays: tab i shows FRAGMENTS[i], found by the fragment's
     * simple class name as its tag.
     */
    private static final int[] TABS = {R.id.tv_tab_home, R.id.tv_tab_all_products, R.id.tv_tab_cart, R.id.tv_tab_i};
    private static final Class<?>[] FRAGMENTS = {DKMainFragment.class, DKMain2Fragment.class,
            DKMain3Fragment.class, StarCenterFragment.class};

    @After
    public void closeScreens() {
        Start.closeAll();
    }

    /** The home screen opened from the launcher with the Intent the splash starts. */
    private HomePageActivity home() {
        Start.launch();
        Intent[] next = new Intent[1];
        // A lambda cannot assign a local variable, so the one-element array carries the Intent
        // out.
        idleUntil(() -> (next[0] = Start.stepAndTakeStarted()) != null);
        return Start.open(HomePageActivity.class, next[0]);
    }

    @Test
    public void eachTabShowsItsFragmentAndHidesTheOthers() {
        HomePageActivity home = home();
        FragmentManager fragments = home.getSupportFragmentManager();
        // The order starts away from the first tab and comes back to tab 2 after leaving it, so an
        // already added fragment must be shown again.
        for (int tab : new int[]{1, 2, 3, 0, 2}) {
            home.findViewById(TABS[tab]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(home.findViewById(TABS[tab]).isSelected());
            for (int i = 0; i < FRAGMENTS.length; i++) {
                Fragment f = fragments.findFragmentByTag(FRAGMENTS[i].getSimpleName());
                if (i == tab) {
                    assertNotNull(FRAGMENTS[i].getSimpleName(), f);
                    assertTrue(f.isAdded() && !f.isHidden() && f.getView().isShown());
                } else {
                    // A tab never opened may have no fragment yet (null); a fragment opened
                    // earlier must be hidden.
                    assertTrue(FRAGMENTS[i].getSimpleName(), f == null || f.isHidden());
                    assertFalse(home.findViewById(TABS[i]).isSelected());
                }
            }
        }
    }

    @Test
    public void secondBackPressWithinTwoSecondsLeaves() {
        HomePageActivity home = home();
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.tip_exit_app), ShadowToast.getTextOfLatestToast());

        // 2100 ms is past the two-second window, so the next press counts as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(2100, TimeUnit.MILLISECONDS);
        home.onBackPressed(); // more than 2 s after the first: a first press again
        assertFalse(home.isFinishing());

        // Only 1000 ms have passed since the last press, which is inside the window, so this press
        // finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
