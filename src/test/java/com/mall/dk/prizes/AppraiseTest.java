/*
 * Robolectric tests cover appraising a delivered prize, both through the appraisal screen and
 * through direct posts to app/one_orderEvaluate. Setup binds USER's session and has the server
 * deliver product 1, period 4. appraisal() then opens that prize from the completed tab of the
 * prize list. The prize list controller and its completed list are kept in fields so the first
 * test can bring the same list back with newIntent and recheck it. The second test posts straight
 * to the server to check its rules apart from the screen's own checks.
 */
package com.mall.dk.prizes;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mall.dk.Photos;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.set.AppraiseAcitivy;
import com.mall.dk.ui.set.WinPrizeActivity;

import dkserver.Fail;
import dkserver.PrizeRoutes;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static com.mall.dk.prizes.Prizes.USER;
import static com.mall.dk.prizes.Prizes.click;
import static com.mall.dk.Views.count;
import static com.mall.dk.prizes.Prizes.row;
import static com.mall.dk.Views.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** Appraising a received prize: photos, stars and text, shared as the period's share order. */
public class AppraiseTest extends ServerTest {
    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    @Before
    public void theMerchantDeliversAPendingPrize() throws Exception {
        AccountTestHelper.bindSession(server, USER);
        // This delivery makes product 1, period 4 the delivered prize. The second test depends on
        // it having run, so that delivering again fails.
        PrizeRoutes.deliver(server.store(), USER, 1, 4);
    }

    private ActivityController<WinPrizeActivity> prizes;
    private View completed;

    /** The appraisal screen of the delivered prize (the 无线蓝牙耳机 of period 4), opened from the completed tab. */
    private AppraiseAcitivy appraisal() {
        // The controller is kept so the list can later receive the intent the appraisal screen
        // starts.
        prizes = Prizes.fromHomeController("中奖记录", WinPrizeActivity.class);
        ((ViewPager) prizes.get().findViewById(R.id.pager_win_prize)).setCurrentItem(2);
        completed = prizes.get().findViewById(R.id.rv_win_list_completed);
        // the seed's appraised prizes are not listed
        waitFor(() -> count(completed) == 2);
        // Row 1 is the prize just delivered, identified by its period 4 text.
        View delivered = row(completed, 1);
        assertEquals(Arrays.asList("第4期  总需: 5人次"), texts(delivered, R.id.item_tv_win_prize_perod_price));
        click(delivered.findViewById(R.id.item_btn_win_prize_appraise));
        return Prizes.open(AppraiseAcitivy.class);
    }

    /**
     * Scans the orders for the one matching both productId and period. It throws AssertionError
     * rather than returning null, so a missing order fails the test and names the ids.
     */
    private static JsonObject order(JsonArray orders, int productId, int period) {
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("productId").getAsInt() == productId && o.get("period").getAsInt() == period) {
                return o;
            }
        }
        throw new AssertionError("no order " + productId + "/" + period);
    }

    @Test
    public void aDeliveredPrizeIsAppraisedWithPhotosAndShared() throws Exception {
        AppraiseAcitivy screen = appraisal();
        File red = Photos.photo("red.png", Color.RED);
        Photos.pickPhoto(screen, R.id.tv_appraise_add_image, red);
        Photos.pickPhoto(screen, R.id.tv_appraise_add_image, Photos.photo("blue.png", Color.BLUE));
        ((RatingBar) screen.findViewById(R.id.rb_appraise)).setRating(5);
        ((EditText) screen.findViewById(R.id.et_appraise)).setText("耳机收到了，音质不错");
        click(screen.findViewById(R.id.btn_appraise));
        // A successful submit closes the appraisal screen, so isFinishing marks the end of the
        // upload.
        waitFor(screen::isFinishing);
        // Delivering the intent the screen started brings the prize list back and makes it reload.
        prizes.newIntent(Prizes.started(WinPrizeActivity.class));
        // the completed tab reloads without the appraised prize
        waitFor(() -> count(completed) == 1);
        assertEquals(Arrays.asList("第6期  总需: 5人次"), texts(row(completed, 0), R.id.item_tv_win_prize_perod_price));

        JsonObject appraise;
        // The order is read while holding the store's lock, so a request still being handled
        // cannot change it mid-read.
        synchronized (server.store()) {
            appraise = order(server.store().object("prizes").getAsJsonArray("orders"), 1, 4).getAsJsonObject("appraise");
        }
        assertEquals(5, appraise.get("StarCount").getAsInt());
        JsonArray imgs = appraise.getAsJsonArray("imgs");
        assertEquals(2, imgs.size());
        // Stored image paths begin with '/', which substring(1) drops to get the upload key. The
        // first image's bytes equal red.png, so the photos keep the order they were picked in.
        assertArrayEquals(Files.readAllBytes(red.toPath()), server.store().upload(imgs.get(0).getAsString().substring(1)).body);
        // the winner's share orders now show it
        assertTrue(Shop.page(server, "app/Evaluate/user?memberid=" + USER).contains("耳机收到了，音质不错"));
    }

    @Test
    public void theScreensChecksAndTheServersRulesHold() throws Exception {
        AppraiseAcitivy screen = appraisal();
        // Earlier toasts are cleared so the checks below see only this test's toasts.
        ShadowToast.reset();
        ((RatingBar) screen.findViewById(R.id.rb_appraise)).setRating(0);
        click(screen.findViewById(R.id.btn_appraise));
        // With zero stars the submit does nothing and shows no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        ((RatingBar) screen.findViewById(R.id.rb_appraise)).setRating(4);
        click(screen.findViewById(R.id.btn_appraise));
        // The screen checks stars first, then text, then photos; each fix exposes the next
        // message.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.et_appraise)).setText("很好");
        click(screen.findViewById(R.id.btn_appraise));
        // The photo check requires 1 to 3 images, and none were picked.
        assertEquals("请选择1到3张图片", ShadowToast.getTextOfLatestToast());

        // a prize not yet delivered, one already shared, a photo never uploaded
        assertTrue(evaluate(2, 2, "/Uploads/file/none.png").contains("只有已完成的奖品可以晒单"));
        assertTrue(evaluate(1, 3, "/Uploads/file/none.png").contains("该奖品已晒单"));
        assertTrue(evaluate(1, 4, "/Uploads/file/none.png").contains("图片不存在，请重新上传"));
        // only a pending prize is delivered
        try {
            // Setup already delivered this prize, so a second delivery must throw Fail with the
            // pending-only message.
            PrizeRoutes.deliver(server.store(), USER, 1, 4);
            fail("delivered twice");
        } catch (Fail expected) {
            assertEquals("只有待发货的奖品可以发货", expected.getMessage());
        }
    }

    private String evaluate(int productId, int period, String img) throws Exception {
        return Shop.post(server, "app/one_orderEvaluate", "productId", "" + productId, "period", "" + period,
                "memo", "很好", "StarCount", "5", "imgs1", img);
    }
}
