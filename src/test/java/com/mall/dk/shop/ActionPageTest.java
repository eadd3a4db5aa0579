/*
 * Tests activity pages built from server data. Logged out, the first test opens a page from its
 * row in the Me tab and checks the built view tree. The first block holds an image banner, a timer
 * row, a text row and a divider; the second holds a product grid. The timer is checked against the
 * main looper's clock, and taps on the banner, the text and a grid item must each open their own
 * product. Logged in, the second test taps the Me-tab rows that lead to a lottery product, a
 * top-up, an article and the lottery home.
 */
package com.mall.dk.shop;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.ui.StarHome.ActionPageActivity;
import com.mall.dk.ui.StarHome.StarProductDetailActivity;
import com.mall.dk.ui.StarHome.oldHomePageActivity;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.widget.recyclerviewsnap.LeftTimeView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.mall.dk.shop.Shop.click;
import static com.mall.dk.shop.Shop.clickable;
import static com.mall.dk.shop.Shop.started;
import static com.mall.dk.shop.Shop.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity pages: the "my" page in the Me tab and the pages that its rows open. */
public class ActionPageTest extends ServerTest {

    @Test
    public void activityPageOpensFromTheMeTabAndBuildsEveryElementKind() {
        Shop.loggedOut();
        View me = Shop.meTab().findViewById(R.id.Line_ActionPageView);
        idleUntil(() -> text(me, "夏日特卖") != null);
        click(clickable(text(me, "夏日特卖")));
        ActionPageActivity activity = Shop.open(ActionPageActivity.class);
        assertEquals("夏日特卖", activity.getIntent().getStringExtra("Name"));
        View page = activity.findViewById(R.id.ActionPageView2);
        idleUntil(() -> text(page, "音箱全系特惠") != null);
        // img banner, timer row, text row and line in the first div; the product grid in the second
        ViewGroup first = (ViewGroup) ((ViewGroup) page).getChildAt(0);
        assertEquals(4, first.getChildCount());
        assertEquals(ImageView.class, first.getChildAt(0).getClass());
        assertEquals(1, all(first.getChildAt(1), LeftTimeView.class).size());
        // the timer counts down to the seed's end, years ahead, at the clock's pace
        LeftTimeView timer = all(first.getChildAt(1), LeftTimeView.class).get(0);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        long left = timer.getCurrentMillis();
        // 1000L * 24 * 3600 * 1000 ms is 1000 days, so the seed's end must lie years ahead.
        assertTrue(left > 1000L * 24 * 3600 * 1000);
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        // After 3 more seconds of looper time the remaining time has dropped by 3000 ms, within
        // 100, so the countdown follows the main looper's clock.
        assertEquals(left - 3000, timer.getCurrentMillis(), 100);
        // The divider must be a plain View, so the exact class is compared instead of using
        // instanceof.
        assertEquals(View.class, first.getChildAt(3).getClass());
        // The grid is the only child of the second block.
        View grid = ((ViewGroup) ((ViewGroup) page).getChildAt(1)).getChildAt(0);
        for (String title : new String[]{"便携蓝牙音箱 黑色", "K歌无线麦克风", "实木桌面收纳盒", "手工黄油曲奇礼盒"}) {
            assertNotNull(title, text(grid, title));
        }

        click(first.getChildAt(0));
        // Each element carries its own product: the banner opens 4, the text row 1, and the grid
        // item 5.
        assertEquals(4, started(StarProductDetailActivity.class).getIntExtra("productId", 0));
        click(clickable(text(page, "音箱全系特惠")));
        assertEquals(1, started(StarProductDetailActivity.class).getIntExtra("productId", 0));
        click(clickable(text(grid, "实木桌面收纳盒")));
        assertEquals(5, started(StarProductDetailActivity.class).getIntExtra("productId", 0));
    }

    @Test
    public void meTabRowsOpenTheLotteryATopUpAndAnArticle() {
        Shop.login(server);
        View me = Shop.meTab().findViewById(R.id.Line_ActionPageView);
        idleUntil(() -> text(me, "一元夺宝") != null);
        click(clickable(text(me, "一元夺宝：智能运动手环")));
        assertEquals(2, started(DealDetailActivity.class).getIntExtra("productId", 0));
        click(clickable(text(me, "账户充值")));
        started(ChargeActivity.class);
        click(clickable(text(me, "新手指南")));
        // The article row passes a relative CMS URL to the web screen.
        assertEquals("/cms/article?id=1027", started(WebviewAct.class).getStringExtra("url"));

        // This row leads to the lottery home screen rather than a product page; here it is only
        // checked that the screen was built.
        click(clickable(text(me, "一元夺宝")));
        // the lottery home (its content: LotteryHomeTest)
        assertNotNull(Shop.open(oldHomePageActivity.class).findViewById(R.id.rv_home_sold));
    }

    /**
     * Collects, depth first and parent before children, v and every descendant that is an instance
     * of cls, so the timer is found however deeply its row nests it.
     */
    private static <T> List<T> all(View v, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i), cls));
            }
        }
        return out;
    }
}
