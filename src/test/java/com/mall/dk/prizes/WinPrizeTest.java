/*
 * Checks the won-prize screen, whose pager holds three lists: to be confirmed, pending delivery
 * and completed. The first test adds 16 wins with Prizes.win before opening the screen, pages
 * through the first list, opens a row's period, opens an order page from the second list and
 * counts the third. The second test sells off a seed prize through its web page. It reads the
 * offer, follows the one-time link without a session, and checks the credited balance, the spent
 * link and the refused order. It then hands RESULT_OK back so the list reloads one row shorter.
 */
package com.mall.dk.prizes;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.ui.set.WinPrizeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.mall.dk.prizes.Prizes.USER;
import static com.mall.dk.prizes.Prizes.click;
import static com.mall.dk.Views.count;
import static com.mall.dk.Views.find;
import static com.mall.dk.prizes.Prizes.read;
import static com.mall.dk.prizes.Prizes.row;
import static com.mall.dk.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The won prizes by state: to be confirmed, pending delivery, completed. */
public class WinPrizeTest extends ServerTest {
    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    @Test
    public void wonPrizesAreListedByStatePageByPage() throws Exception {
        AccountTestHelper.bindSession(server, USER);
        // The wins are made before the screen opens because its list is fetched when it opens.
        Prizes.win(server, 16);
        WinPrizeActivity prizes = Prizes.fromHome("中奖记录", WinPrizeActivity.class);

        // to be confirmed: the seed's 5 and the 16 new ones, 20 a page
        View tbc = prizes.findViewById(R.id.rv_win_list_tbc);
        // The 5 seed prizes plus the 16 new ones make 21; a page holds 20, so 20 rows arrive first
        // and the 21st only after scrolling asks for page two.
        waitFor(() -> count(tbc) == 20);
        Prizes.scrollToEnd(tbc);
        waitFor(() -> count(tbc) >= 21);
        // One more idle lets a late or repeated page arrive before the exact count of 21 is
        // asserted.
        Prizes.idle();
        assertEquals(21, count(tbc));
        List<String> first = texts(row(tbc, 0), R.id.item_tv_win_prize_perod_price);
        // The top row is period 17 needing 8 shares, the same product 3 and period 17 that its tap
        // opens below.
        assertEquals(Arrays.asList("第17期  总需: 8人次"), first);
        HashSet<String> rows = new HashSet<>();
        for (int i = 0; i < 21; i++) {
            View r = row(tbc, i);
            rows.add(texts(r, R.id.item_tv_win_prize_title) + " " + texts(r, R.id.item_tv_win_prize_perod_price));
        }
        // Title plus period text serve as a key; 21 distinct keys show that page two added new
        // rows rather than repeating rows from page one.
        assertEquals(21, rows.size());

        // a row opens its period
        click(row(tbc, 0));
        Intent deal = Prizes.started(DealDetailActivity.class);
        assertEquals(3, deal.getIntExtra("productId", 0));
        assertEquals(17, deal.getIntExtra("period", 0));

        // pending delivery, and its order page
        ViewPager pager = prizes.findViewById(R.id.pager_win_prize);
        // Selecting the page is what loads its list; before that the pending-delivery RecyclerView
        // has no rows to count.
        pager.setCurrentItem(1);
        View pending = prizes.findViewById(R.id.rv_win_list_pending_delivery);
        waitFor(() -> count(pending) == 2);
        assertEquals(Arrays.asList("智能运动手环"), texts(row(pending, 0), R.id.item_tv_win_prize_title));
        click(row(pending, 0).findViewById(R.id.item_btn_win_prize_orderdetail));
        String url = Prizes.started(WebviewAct.class).getStringExtra("url");
        // The URL is relative and carries the product and period of the won prize; Shop.page
        // fetches it with the session to check the state and delivery details the page shows.
        assertEquals("app/one_orderSubmit/orderdetail?productId=2&period=2", url);
        String page = Shop.page(server, url);
        assertTrue(page, page.contains("待发货") && page.contains("张三") && page.contains("广东省深圳市南山区科技园路1号"));

        // completed
        pager.setCurrentItem(2);
        View completed = prizes.findViewById(R.id.rv_win_list_completed);
        waitFor(() -> count(completed) == 1);
    }

    @Test
    public void aPrizeToBeConfirmedIsSoldOffFromItsPageForTheBalance() throws Exception {
        AccountTestHelper.bindSession(server, USER);
        WinPrizeActivity prizes = Prizes.fromHome("中奖记录", WinPrizeActivity.class);
        View tbc = prizes.findViewById(R.id.rv_win_list_tbc);
        // Without Prizes.win only the 5 seed prizes are listed.
        waitFor(() -> count(tbc) == 5);
        // the sell-off button (kept hidden by the row) of the 进口坚果礼盒 (market price 168.00)
        click(row(tbc, 0).findViewById(R.id.item_btn_win_prize_sold));
        Intent sell = Prizes.started(WebviewAct.class);
        WebviewAct web = AccountTestHelper.open(WebviewAct.class, sell).get();
        android.webkit.WebView view = find(web.findViewById(R.id.frame_web), android.webkit.WebView.class);
        String offer = shadowOf(view).getLastLoadedUrl();
        assertEquals(server.url() + "app/one_orderSubmit/Selloff?productId=5&period=1", offer);
        String page = Shop.page(server, offer.substring(server.url().length()));
        Matcher link = Pattern.compile("href=\"/(app/one_orderSubmit/SelloffOK\\?token=[^\"]+)\"").matcher(page);
        // 134.40 is 80 percent of the 168.00 market price; the regex captures the SelloffOK path
        // with its token, leaving out the leading slash so it can be appended to server.url().
        assertTrue(page, page.contains("134.40") && link.find());

        // following the page's link, which the web view loads without the session
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.url() + link.group(1));
        assertEquals(server.url() + link.group(1), shadowOf(view).getLastLoadedUrl());
        String done = read(server.url() + link.group(1));
        assertTrue(done, done.contains("转卖成功"));
        // The sale is credited exactly once: adding 134.40 brings the balance to 234.4.
        assertEquals("234.4", Shop.userField(server, "balance"));
        // The token works only once, so a second visit reports the link as expired.
        assertTrue(read(server.url() + link.group(1)).contains("转卖链接已失效"));
        // Once sold, the prize can no longer be ordered for delivery.
        assertTrue(Shop.post(server, "app/one_orderSubmit", "addressId", "1", "period", "1", "productId", "5",
                "orderState", "0").contains("该奖品已转卖"));

        web.onBackPressed();
        web.onBackPressed();
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
        // The finished web screen's result is handed to the list screen by hand, with the same
        // intent, and the list then reloads.
        shadowOf(prizes).receiveResult(sell, Activity.RESULT_OK, null);
        waitFor(() -> count(tbc) == 4);
        // The sold prize is gone, and 不锈钢保温杯 is now the top row.
        assertEquals(Arrays.asList("不锈钢保温杯"), texts(row(tbc, 0), R.id.item_tv_win_prize_title));
    }
}
