/*
 * Tests top-up from the Me tab, logged in with the seed balance of 100.0. A code top-up selects
 * the off-line option, taps charge, types the code into the popup and confirms it. The server's
 * answer comes back as a toast, and the page finishes only on success, so a used or unknown code
 * leaves it open. The Alipay test checks that a failed pay task leaves a recorded but unpaid
 * deposit and an unchanged balance.
 */
package com.mall.dk.shop;

import android.view.View;
import android.widget.EditText;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.HomePageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.mall.dk.shop.Shop.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Top-up (ChargeActivity from the Me tab): by recharge code or by Alipay. */
public class ChargeTest extends ServerTest {
    private HomePageActivity home;

    /**
     * Runs before each test, so every test starts logged in on the Me tab.
     */
    @Before
    public void loggedInOnTheMeTab() {
        Shop.login(server);
        home = Shop.meTab();
    }

    private ChargeActivity chargePage() {
        click(home.findViewById(R.id.btn_my_charge));
        return Shop.open(ChargeActivity.class);
    }

    /** Enters the code in ChargeCodePop (off-line top-up) and confirms it. */
    private ChargeActivity chargeWithCode(String code) {
        ChargeActivity page = chargePage();
        // The code option must be chosen before charge now; the Alipay test, which taps charge now
        // without choosing, goes through the pay task instead.
        click(page.findViewById(R.id.check_off_pay));
        click(page.findViewById(R.id.btn_charge_now));
        View pop = Shop.popup();
        ((EditText) pop.findViewById(R.id.editText_Name)).setText(code);
        click(pop.findViewById(R.id.buttonOK));
        return page;
    }

    @Test
    public void aRechargeCodeAddsItsAmountOnce() {
        ChargeActivity page = chargeWithCode("DK2019A050");
        idleUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(page.isFinishing());
        // The seed 100.0 plus the code's amount gives 150.0.
        assertEquals("150.0", Shop.userField(server, "balance"));

        // The same code again is refused, the page stays open, and the balance is not credited
        // twice.
        ChargeActivity again = chargeWithCode("DK2019A050");
        idleUntil(() -> "该充值码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
        assertEquals("150.0", Shop.userField(server, "balance"));
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        ChargeActivity page = chargeWithCode("DK0000XXXX");
        idleUntil(() -> "充值码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // An unknown code leaves the seed balance of 100.0.
        assertEquals("100.0", Shop.userField(server, "balance"));
    }

    @Test
    public void alipayTopUpGoesThroughThePayTaskAndStaysUnpaid() throws Exception {
        ChargeActivity page = chargePage();
        click(page.findViewById(R.id.tv_charge_200_money));
        click(page.findViewById(R.id.btn_charge_now));
        // The pay task reports failure, and the deposit it was started for is checked below.
        idleUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        JSONArray deposits = Shop.userState(server, "shopDeposits");
        assertEquals(1, deposits.length());
        JSONObject deposit = deposits.getJSONObject(0);
        // The deposit is recorded at 100.0 but stays unpaid, so the balance is not credited.
        assertEquals(100.0, deposit.getDouble("Amount"), 0.001);
        assertFalse(deposit.getBoolean("paid"));
        assertEquals("100.0", Shop.userField(server, "balance"));
    }
}
