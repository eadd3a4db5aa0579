/*
 * Checks buying VIP on BecomeVipActivity in three ways: from the balance, with a price above the
 * balance, and by the Alipay route, which fails. Each test resets the app's static state and logs
 * in the seed user, whose balance is 100. It then walks from the "Me" tab to the VIP screen and
 * pays. Last, it reads the server's user record for balance, is_invite and invite_Date.
 */
package com.mall.dk.pads;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.DK.BecomeVipActivity;
import com.mall.dk.ui.home.HomePageActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** Becoming VIP, which the member's own pads need: paid from the balance or through Alipay. */
public class BecomeVipTest extends ServerTest {

    @Before
    public void loggedInMember() throws Exception {
        // freshProcess must run before login, because it clears App.user and App.onlyId, which
        // login then sets.
        Pads.freshProcess();
        Pads.login(server, Pads.SEED_USER);
    }

    /** The VIP screen as the "Me" tab opens it, once it shows the offer and the balance. */
    private BecomeVipActivity becomeVip() {
        ActivityController<HomePageActivity> home = Pads.home();
        home.get().findViewById(R.id.tv_tab_i).performClick();
        Pads.waitFor(() -> Pads.tab(home.get(), "StarCenterFragment") != null);
        Pads.tab(home.get(), "StarCenterFragment").findViewById(R.id.buttonBecomeVip).performClick();
        // The click only records the start Intent; the test builds the activity from it, after
        // Pads.started has paused the home screen as the system would.
        BecomeVipActivity vip = Robolectric.buildActivity(BecomeVipActivity.class,
                Pads.started(home, BecomeVipActivity.class)).setup().get();
        // Waits for both the balance (100.00) and the yearly offer, so the clicks below act on
        // loaded prices.
        Pads.waitFor(() -> ((TextView) vip.findViewById(R.id.tv_my_coin)).getText().toString().equals("100.00")
                && ((TextView) vip.findViewById(R.id.productId3)).getText().toString().equals("年度VIP（365天）¥298"));
        return vip;
    }

    @Test
    public void payingFromTheBalanceMakesTheMemberVip() {
        BecomeVipActivity vip = becomeVip();
        assertEquals("月度VIP（30天）¥30", ((TextView) vip.findViewById(R.id.productId1)).getText().toString());
        // lin_off_pay chooses balance payment; the fall from 100 to 70 shows that the monthly ¥30
        // offer is the one selected.
        vip.findViewById(R.id.lin_off_pay).performClick();
        vip.findViewById(R.id.btn_charge_now).performClick();

        Pads.waitFor(() -> Pads.popup() != null);
        assertEquals("支付成功！", ((TextView) Pads.popup().findViewById(R.id.tv_tip_message)).getText().toString());
        JsonObject user = Pads.userRecord(server, Pads.SEED_USER);
        assertEquals(70.0, user.get("balance").getAsDouble(), 0.001);
        assertEquals("是", user.get("is_invite").getAsString());
        // The expected end is today plus 30 days, compared only by its yyyy-MM-dd prefix, so the
        // time of day is ignored.
        Calendar end = Calendar.getInstance();
        end.add(Calendar.DAY_OF_MONTH, 30);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(end.getTime()),
                user.get("invite_Date").getAsString().substring(0, 10));
        // Closing the success popup finishes the VIP screen.
        Pads.popup().findViewById(R.id.tv_close_confirm).performClick();
        Pads.waitFor(vip::isFinishing);
    }

    @Test
    public void balanceBelowThePriceIsRefused() {
        BecomeVipActivity vip = becomeVip();
        ((RadioButton) vip.findViewById(R.id.productId3)).setChecked(true);
        vip.findViewById(R.id.lin_off_pay).performClick();
        vip.findViewById(R.id.btn_charge_now).performClick();

        Pads.waitFor(() -> "余额不足，请先充值或选择支付宝支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = Pads.userRecord(server, Pads.SEED_USER);
        assertEquals(100.0, user.get("balance").getAsDouble(), 0.001);
        assertEquals("否", user.get("is_invite").getAsString());
    }

    @Test
    public void alipayThatIsNotPaidLeavesTheMemberAsHeWas() {
        BecomeVipActivity vip = becomeVip();
        // Without clicking lin_off_pay the payment goes the Alipay way, which fails and leaves the
        // record unchanged.
        vip.findViewById(R.id.btn_charge_now).performClick();

        Pads.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = Pads.userRecord(server, Pads.SEED_USER);
        assertEquals(100.0, user.get("balance").getAsDouble(), 0.001);
        assertEquals("否", user.get("is_invite").getAsString());
    }
}
