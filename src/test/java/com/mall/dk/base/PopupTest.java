/*
 * Shows TipPop and TipDialog over a plain Activity's decor view and checks how each can be closed,
 * reading the shown PopupWindow back from the application shadow. TipPop closes from its cancel
 * button or from a tap on the popup's content view outside the card, while a tap on the card keeps
 * it open. With the status-bar preference stored, TipDialog ignores both the outside tap and a
 * direct dismiss of its window and closes only through its own dismiss.
 */
package com.mall.dk.base;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipDialog;
import com.mall.dk.pop.TipPop;
import com.mall.dk.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** BasePopupWindow through its subclasses: the prompt (TipPop) and the loading popup (TipDialog). */
public class PopupTest extends ServerTest {
    private Activity host;
    private View anchor;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = host.getWindow().getDecorView();
    }

    /**
     * The application shadow records the last PopupWindow shown, which is the one the tested popup
     * has just opened.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void promptShowsAndClosesByCancelOrOutsideTap() {
        TipPop pop = new TipPop(host);
        pop.setTipMsg(R.string.txt_tip);
        pop.showMessage("内容");
        pop.showPopupWindow(anchor);
        assertTrue(pop.isShowing());
        assertEquals("内容", ((TextView) pop.findView(R.id.tv_tip_message)).getText().toString());

        pop.findView(R.id.tv_close_cancel).performClick();
        // The looper is idled before the check so that posted work from the click runs.
        idle();
        assertFalse(pop.isShowing());

        pop.showPopupWindow(anchor);
        assertTrue(pop.isShowing());
        pop.findView(R.id.pop_lin_tip).performClick(); // a tap on the card keeps it
        assertTrue(pop.isShowing());
        latestPopup().getContentView().performClick(); // a tap outside the card
        assertFalse(pop.isShowing());
    }

    @Test
    public void notCancelablePopupRefusesOutsideTapAndBackKey() {
        // the status bar height is known, so the loading popup stays until it is dismissed
        PreferenceUtils.setPrefInt(host, Constant.PreKey_remove_statusbar, 0);
        TipDialog loading = new TipDialog(host);
        loading.show(anchor);
        assertTrue(loading.isShowing());

        PopupWindow window = latestPopup();
        window.getContentView().performClick(); // a tap outside the card
        window.dismiss(); // what the back key does
        idle();
        // The loading popup still reports showing after both attempts and the idle.
        assertTrue(loading.isShowing());

        loading.dismiss();
        assertFalse(loading.isShowing());
    }
}
