/*
 * A Robolectric test binds USER's session, opens the purchase list from home and checks its three
 * pager pages: all purchases, periods still selling, and sold-out periods. allPages covers the
 * paged lists, which load 20 rows first and fetch the rest on scrolling. Clicking a row is checked
 * to open the deal page for that row's product and period.
 */
package com.mall.dk.prizes;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.set.JoinListActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import java.util.Arrays;

import static com.mall.dk.prizes.Prizes.USER;
import static com.mall.dk.prizes.Prizes.click;
import static com.mall.dk.Views.count;
import static com.mall.dk.prizes.Prizes.row;
import static com.mall.dk.Views.texts;
import static org.junit.Assert.assertEquals;

/** The purchases the user took part in: all, in progress, announced. */
public class JoinListTest extends ServerTest {
    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    /** Waits for a list to show its first page of 20, scrolls to its end and waits for it to hold all rows. */
    private static void allPages(View list, int rows) {
        // Exactly 20 rows must show before scrolling, which proves the first page is capped.
        waitFor(() -> count(list) == 20);
        Prizes.scrollToEnd(list);
        // Waiting with >= and then idling before the exact assert makes a surplus page that loads
        // late fail the test instead of being missed.
        waitFor(() -> count(list) >= rows);
        Prizes.idle();
        assertEquals(rows, count(list));
    }

    @Test
    public void purchasesAreListedByFilterPageByPage() {
        AccountTestHelper.bindSession(server, USER);
        JoinListActivity joins = Prizes.fromHome("参与记录", JoinListActivity.class);

        // all 38 purchases of the seed user, the latest first
        View all = joins.findViewById(R.id.rv_join_list_all);
        // 38 rows take two pages: 20 plus 18.
        allPages(all, 38);
        View latest = row(all, 0);
        assertEquals(Arrays.asList("第1期 进口坚果礼盒"), texts(latest, R.id.item_tv_join_title));
        assertEquals(Arrays.asList("参与时间:2019-06-02 15:26:52.058"), texts(latest, R.id.item_tv_joindate));
        assertEquals(Arrays.asList("本期参与：7人次"), texts(latest, R.id.item_tv_join_num));
        assertEquals(Arrays.asList("获奖者：测试用户"), texts(latest, R.id.item_tv_join_lucky_user));
        click(latest);
        Intent deal = Prizes.started(DealDetailActivity.class);
        // The extras default to 0, so a missing productId or period fails these checks.
        assertEquals(5, deal.getIntExtra("productId", 0));
        assertEquals(1, deal.getIntExtra("period", 0));

        // in progress: the periods still selling
        ViewPager pager = joins.findViewById(R.id.pager_join_list);
        // Page 1 is the in-progress list. Its 3 rows fit one page, so no scrolling is needed.
        pager.setCurrentItem(1);
        View handle = joins.findViewById(R.id.rv_join_list_handle);
        waitFor(() -> count(handle) == 3);
        View selling = row(handle, 0);
        assertEquals(Arrays.asList("第1期 家用空气净化器"), texts(selling, R.id.item_tv_join_title));
        assertEquals(Arrays.asList("总需50人次"), texts(selling, R.id.item_tv_join_num));
        // Periods still selling show the button to buy more.
        assertEquals(View.VISIBLE, selling.findViewById(R.id.item_tv_join_to_buy).getVisibility());

        // announced: the periods sold out
        pager.setCurrentItem(2);
        // Page 2 holds the 35 sold-out periods, again over two pages.
        allPages(joins.findViewById(R.id.rv_join_list_complete), 35);
    }
}
