/*
 * Drives the lottery home screen, opened through HomePageActivity's "一元购商品分类" action, against the
 * stub server from ServerTest. Each test starts from OneYuan.fresh, then taps views with
 * OneYuan.click, which lets 600 ms of main-looper time pass so the app's click handlers and
 * requests run. waitFor then polls the view tree until the expected texts appear. Asserted titles,
 * names, ids and row counts all come from the stub server's seeded data, and one test also buys
 * over HTTP while the screen is open.
 */
package com.mall.dk.lottery;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.Views;
import com.mall.dk.ui.StarHome.oldHomePageActivity;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.set.WebviewAct;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.mall.dk.lottery.OneYuan.OTHER_USER;
import static com.mall.dk.lottery.OneYuan.click;
import static com.mall.dk.lottery.OneYuan.nextStarted;
import static com.mall.dk.lottery.OneYuan.pass;
import static com.mall.dk.Views.text;
import static com.mall.dk.Views.texts;
import static com.mall.dk.lottery.OneYuan.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lottery home (oldHomePageActivity) and its three tabs: home, all products, announced draws. */
public class LotteryHomeTest extends ServerTest {

    @Before
    public void nothingLeftFromEarlierTests() {
        // Closes every activity earlier tests opened, whose timers would otherwise keep polling,
        // and resets App.user, App.onlyId and DealDetailActivity.Count.
        OneYuan.fresh();
    }

    private oldHomePageActivity openHome() {
        // fromHome runs the action on a fresh HomePageActivity and returns the Intent it started;
        // open asserts that Intent names oldHomePageActivity before building it.
        return OneYuan.open(oldHomePageActivity.class, OneYuan.fromHome("一元购商品分类"));
    }

    @Test
    public void homeShowsLatestDrawsWinnersTickerAndSortedProducts() {
        oldHomePageActivity home = openHome();
        // An empty sold list means the home data has not arrived yet, so nothing below is read
        // until it has.
        waitFor(() -> !texts(home.findViewById(R.id.rv_home_sold), R.id.item_tv_home_title).isEmpty());
        // the three latest draws: product 5 period 1, product 3 period 1, product 2 period 2
        assertEquals("测试用户", text(home, R.id.tv_deal_res_name_first));
        // The third deal slot is visible because the server holds at least three finished draws.
        assertEquals(View.VISIBLE, home.findViewById(R.id.lin_deal_third).getVisibility());
        // sold tab: the product with the most shares sold first
        assertEquals(Arrays.asList("无线蓝牙耳机", "进口坚果礼盒", "智能运动手环"),
                texts(home.findViewById(R.id.rv_home_sold), R.id.item_tv_home_title).subList(0, 3));
        // price tab: highest first, tapped again lowest first
        click(viewWithText(home.findViewById(R.id.indicator_home_pager), "价格"));
        // firstTitle yields "" while the list is empty, so this wait keeps polling instead of
        // failing on an empty list.
        waitFor(() -> firstTitle(home, R.id.rv_home_high).equals("家用空气净化器"));
        // A second tap on the same tab must flip the price order; the wait passes only when the
        // lowest-priced product is first.
        click(viewWithText(home.findViewById(R.id.indicator_home_pager), "价格"));
        waitFor(() -> firstTitle(home, R.id.rv_home_high).equals("无线蓝牙耳机"));
        // winners ticker
        waitFor(() -> text(home, R.id.item_tv_home_msg1).contains("测试用户"));

        // a deal slot opens that period
        click(home.findViewById(R.id.lin_deal_first));
        // nextStarted fails the test if the tap started no activity.
        Intent deal = nextStarted();
        assertEquals(DealDetailActivity.class.getName(), deal.getComponent().getClassName());
        // Product 5, period 1 is the newest draw, so it fills the first slot.
        assertEquals(5, deal.getIntExtra("productId", 0));
        assertEquals(1, deal.getIntExtra("period", 0));
        // a banner opens its product or its page (banners show in reverse of the server's order)
        View banner = ((ViewGroup) home.findViewById(R.id.pager_home_banner)).getChildAt(0).findViewById(R.id.item_oiv_banner);
        click(banner);
        Intent opened = nextStarted();
        // Which banner is child 0 depends on the pager, so the test reads the banner's index from
        // its tag and branches on it.
        int index = (int) banner.getTag();
        if (index == 1) {
            assertEquals(WebviewAct.class.getName(), opened.getComponent().getClassName());
            // Index 1 is the banner that links to a page, so a WebviewAct must open with that
            // article URL.
            assertTrue(opened.getStringExtra("url").endsWith("/cms/article?id=1027"));
        } else {
            assertEquals(DealDetailActivity.class.getName(), opened.getComponent().getClassName());
            // Index 0 opens product 4; any other index opens product 2.
            assertEquals(index == 0 ? 4 : 2, opened.getIntExtra("productId", 0));
        }
    }

    @Test
    public void allProductsByCategoryAndSort() {
        oldHomePageActivity home = openHome();
        click(home.findViewById(R.id.tv_tab_all_products));
        // Five products are listed before any category is chosen.
        waitFor(() -> Views.count(home.findViewById(R.id.rv_category_content)) == 5);
        assertEquals(Arrays.asList("数码", "家居", "美食"), texts(home.findViewById(R.id.rv_product_category), R.id.item_tv_category));

        // Choosing the category narrows the list to its two products.
        click(viewWithText(home.findViewById(R.id.rv_product_category), "家居"));
        waitFor(() -> texts(home.findViewById(R.id.rv_category_content), R.id.item_tv_product_title)
                .equals(Arrays.asList("不锈钢保温杯", "家用空气净化器")));
        // newest first within the category
        click(home.findViewById(R.id.btn_product_latest));
        // Switching to newest-first reverses the two products' default order.
        waitFor(() -> texts(home.findViewById(R.id.rv_category_content), R.id.item_tv_product_title)
                .equals(Arrays.asList("家用空气净化器", "不锈钢保温杯")));
    }

    @Test
    public void announcedDrawsPageOlderAndShowNewerOnTop() throws Exception {
        oldHomePageActivity home = openHome();
        // Waits for the home data before switching tabs, so the announce tab starts its own load
        // on a screen that has finished loading.
        waitFor(() -> !texts(home.findViewById(R.id.rv_home_sold), R.id.item_tv_home_title).isEmpty());
        click(home.findViewById(R.id.tv_tab_announce));
        LinearLayout list = home.findViewById(R.id.lin_announce_list);
        // The first page holds 20 announced rows.
        waitFor(() -> rows(list).size() == 20);
        assertEquals("[第1期]进口坚果礼盒", rows(list).get(0));
        // The list's height is set explicitly, so it must match what rowsHeight computes from the
        // rows and footers shown.
        assertEquals(rowsHeight(list), list.getLayoutParams().height);

        // at the bottom the older rows follow
        pass(100);
        // Scrolling far past the end reaches the bottom, which loads the next older page: four
        // more rows, 24 in all.
        home.findViewById(R.id.scroll_announce).scrollTo(0, 100000);
        waitFor(() -> rows(list).size() == 24);
        assertEquals("[第1期]无线蓝牙耳机", rows(list).get(23));
        assertEquals(rowsHeight(list), list.getLayoutParams().height);

        // a period that sells out shows up on top, counting down
        OneYuan.buyAs(server, OTHER_USER, 3, 2, 8);
        // The 8-share buy sells out product 3's period 2, so one new row appears on top after the
        // screen's polling: 24 + 1 = 25.
        waitFor(() -> rows(list).size() == 25);
        assertEquals("[第2期]不锈钢保温杯", rows(list).get(0));
        // The new top row shows its period-name view while it is counting down.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.item_tv_ld_period_name).getVisibility());
        assertEquals(rowsHeight(list), list.getLayoutParams().height);
    }

    private static List<String> rows(View list) {
        return texts(list, R.id.item_tv_ld_title);
    }

    /**
     * Returns "" rather than failing when the list has no titles yet.
     */
    private static String firstTitle(oldHomePageActivity home, int listId) {
        List<String> titles = texts(home.findViewById(listId), R.id.item_tv_home_title);
        return titles.isEmpty() ? "" : titles.get(0);
    }

    /** The height of the rows and the loading footer shown (each row's data held once). */
    private static int rowsHeight(LinearLayout list) {
        // Every child that is not a titled row is counted as a footer; for example, 20 rows among
        // 21 children give 20 × dp119 + 1 × dp45.
        int rows = rows(list).size();
        int footers = list.getChildCount() - rows;
        return rows * list.getResources().getDimensionPixelSize(R.dimen.dp119)
                + footers * list.getResources().getDimensionPixelSize(R.dimen.dp45);
    }
}
