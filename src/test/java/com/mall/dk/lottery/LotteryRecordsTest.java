/*
 * Follows one period's detail screen (DealDetailActivity) into the screens it opens: join records
 * and their numbers, the winning-number calculation, past periods, the trend chart with buying,
 * and the winner's profile. Each next screen is built from the Intent the previous tap started,
 * with OneYuan.open checking its class. Purchases go over HTTP through buyAs under a separate
 * session, so the open screens only learn of them through their own polling, which waitFor waits
 * out. Winning numbers count up from 1000001 within a period, which the calculation check and the
 * trend check both rely on.
 */
package com.mall.dk.lottery;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.Views;
import com.mall.dk.ui.home.CaculateDetailAct;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.JoinUserQueryActivity;
import com.mall.dk.ui.home.PastDealActivity;
import com.mall.dk.ui.home.TrendHelperActivity;
import com.mall.dk.ui.home.WinprizeInfoAct;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.mall.dk.lottery.OneYuan.OTHER_USER;
import static com.mall.dk.lottery.OneYuan.USER;
import static com.mall.dk.lottery.OneYuan.click;
import static com.mall.dk.Views.count;
import static com.mall.dk.lottery.OneYuan.nextStarted;
import static com.mall.dk.lottery.OneYuan.open;
import static com.mall.dk.lottery.OneYuan.pass;
import static com.mall.dk.Views.text;
import static com.mall.dk.Views.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A period's records: join records and numbers, the calculation, past winners, the trend, a user's profile. */
public class LotteryRecordsTest extends ServerTest {

    @Before
    public void nothingLeftFromEarlierTests() {
        // Several detail screens open per test; fresh closes those left by earlier tests and
        // resets DealDetailActivity.Count.
        OneYuan.fresh();
    }

    private DealDetailActivity openDeal(int productId) {
        // The product id follows a ';' in the home action string.
        DealDetailActivity deal = open(DealDetailActivity.class, OneYuan.fromHome("一元购商品详情;" + productId));
        // A non-empty title means the period's data has loaded.
        waitFor(() -> text(deal, R.id.tv_deal_title).length() > 0);
        return deal;
    }

    @Test
    public void joinRecordsAndBoughtNumbers() throws Exception {
        // Logging in as USER makes the app's session that user, so the purchase below appears as
        // this user's and on the state line.
        OneYuan.login(server, USER);
        // USER buys 2 shares of product 2, period 3.
        OneYuan.buyAs(server, USER, 2, 3, 2);
        DealDetailActivity deal = openDeal(2);
        View records = deal.findViewById(R.id.rv_join_record);
        // Three join records, the newest first, and that is this purchase of 2 shares.
        waitFor(() -> count(records) == 3);
        assertEquals("测试用户", texts(records, R.id.item_tv_join_record_name).get(0));
        assertEquals("参与了2人次", texts(records, R.id.item_tv_join_record_nums).get(0));

        // the numbers of one record
        click(((ViewGroup) records).getChildAt(0).findViewById(R.id.item_tv_join_record_check));
        JoinUserQueryActivity query = open(JoinUserQueryActivity.class, nextStarted());
        waitFor(() -> texts(query.findViewById(R.id.rv_user_query_detail), R.id.item_tv_query_lottery_num).size() == 2);
        // Two shares give two consecutive numbers.
        assertEquals(Arrays.asList("1000004", "1000005"),
                texts(query.findViewById(R.id.rv_user_query_detail), R.id.item_tv_query_lottery_num));

        // the user's own numbers in this period
        waitFor(() -> text(deal, R.id.tv_deal_state).equals("您本期已参与2人次，点击查看"));
        // The state line counts the logged-in user's shares and, when tapped, opens their numbers.
        click(deal.findViewById(R.id.tv_deal_state));
        JoinUserQueryActivity own = open(JoinUserQueryActivity.class, nextStarted());
        waitFor(() -> texts(own.findViewById(R.id.rv_user_query_detail), R.id.item_tv_query_lottery_num)
                .equals(Arrays.asList("1000004", "1000005")));
    }

    @Test
    public void calculationSumChecksOutAndNamesTheWinner() throws Exception {
        // The screen is opened before the buys so that it must notice the sell-out on its own.
        DealDetailActivity deal = openDeal(3);
        // 3 shares to USER and then 5 to OTHER_USER fill the period's 8 shares; USER holds numbers
        // 1000001 to 1000003.
        OneYuan.buyAs(server, USER, 3, 2, 3);
        OneYuan.buyAs(server, OTHER_USER, 3, 2, 5);
        // the screen sees the period sold out, counts down and shows the result
        waitFor(() -> deal.findViewById(R.id.frame_deal_detail).getVisibility() == View.VISIBLE);
        // The lucky number appears only after the countdown, which the wait above sat through.
        int lucky = Integer.parseInt(text(deal, R.id.tv_deal_detail_lucky_number));

        click(deal.findViewById(R.id.tv_deal_detail_caculate));
        CaculateDetailAct calc = open(CaculateDetailAct.class, nextStarted());
        View list = calc.findViewById(R.id.rv_caculate_detail);
        // The instanceof check keeps the cast from failing before the list is ready; two data rows
        // must be bound.
        waitFor(() -> list instanceof RecyclerView && ((RecyclerView) list).getAdapter() != null
                && texts(list, R.id.item_tv_caculate_switch_data).size() == 2);
        // Pulls the sum, the divisor and the result out of the formula text "=S%8 + 1000001 = N".
        Matcher m = Pattern.compile("=(\\d+)%(\\d+) \\+ 1000001 = (\\d+)").matcher(texts(list, R.id.tv_caculate_fun).get(0));
        assertTrue(m.find());
        long sum = 0;
        for (String t : texts(list, R.id.item_tv_caculate_switch_data)) {
            sum += Long.parseLong(t);
        }
        // The listed values must add up to the formula's sum. For example, a sum of 1234567 gives
        // 1234567 % 8 = 7 and 7 + 1000001 = 1000008.
        assertEquals(sum, Long.parseLong(m.group(1)));
        // The divisor is the period's total of 8 shares.
        assertEquals("8", m.group(2));
        int number = Integer.parseInt(m.group(3));
        assertEquals(sum % 8 + 1000001, number);
        // The detail screen must show the same number the calculation produced.
        assertEquals(number, lucky);
        // numbers 1000001-1000003 are the first buyer's
        assertEquals("获奖者： " + (number <= 1000003 ? "测试用户" : "幸运星"), text(deal, R.id.tv_deal_detail_name));
    }

    @Test
    public void pastWinnersAndTrendChart() throws Exception {
        OneYuan.login(server, USER);
        DealDetailActivity deal = openDeal(1);
        // A balance of 100 shows the screen has picked up the login.
        waitFor(() -> text(deal, R.id.btn_deal_balance).equals("余额 (100)"));

        click(deal.findViewById(R.id.rl_deal_announce_old_periods));
        PastDealActivity past = open(PastDealActivity.class, nextStarted());
        View rows = past.findViewById(R.id.rv_past_deals);
        // Past periods load 20 to a page.
        waitFor(() -> count(rows) == 20);
        // Period 20 is listed first and was won with number 1000001.
        assertEquals("第20期", texts(rows, R.id.item_tv_past_perod).get(0));
        assertEquals("幸运星", texts(rows, R.id.item_tv_past_lottery_username).get(0));
        assertEquals("1000001", texts(rows, R.id.item_tv_past_lottery_number).get(0));

        // The detail screen stays usable after the past screen is built, so its trend entry can
        // still be tapped.
        click(deal.findViewById(R.id.rl_deal_helper));
        TrendHelperActivity trend = open(TrendHelperActivity.class, nextStarted());
        View list = trend.findViewById(R.id.rv_trend_helper);
        // The list has 21 children for 20 periods, and the chart is looked up inside the list
        // itself.
        waitFor(() -> count(list) == 21);
        LineChart chart = list.findViewById(R.id.chart_head_trend);
        LineDataSet points = chart.getData().getDataSetByIndex(0);
        assertEquals(20, points.getEntryCount());
        // the chart plots each period's winning position (1..Total)
        List<Entry> values = points.getValues();
        // The last point is period 20. Its y is 1 because the winning number 1000001 is position 1
        // of the period's numbers.
        assertEquals(20f, values.get(values.size() - 1).getX(), 0);
        assertEquals(1f, values.get(values.size() - 1).getY(), 0);

        // buying from the trend screen
        ((EditText) list.findViewWithTag("etTrend")).setText("2");
        // Buying 2 shares takes the balance from 100 to 98.
        click(trend.findViewById(R.id.tv_trend_join));
        waitFor(() -> text(trend, R.id.tv_trend_balance).equals("余额 : 98"));
        assertEquals("购买成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsBidsWinsAndShares() {
        // No login is needed here, since only public records are viewed.
        DealDetailActivity deal = openDeal(1);
        click(deal.findViewById(R.id.rl_deal_announce_old_periods));
        PastDealActivity past = open(PastDealActivity.class, nextStarted());
        waitFor(() -> count(past.findViewById(R.id.rv_past_deals)) == 20);
        // The first row is period 20, which "幸运星" won.
        click(((ViewGroup) past.findViewById(R.id.rv_past_deals)).getChildAt(0));
        DealDetailActivity drawn = open(DealDetailActivity.class, nextStarted());
        waitFor(() -> drawn.findViewById(R.id.frame_deal_detail).getVisibility() == View.VISIBLE);
        assertEquals("获奖者： 幸运星", text(drawn, R.id.tv_deal_detail_name));

        click(drawn.findViewById(R.id.lin_lottery_info));
        WinprizeInfoAct profile = open(WinprizeInfoAct.class, nextStarted());
        assertEquals("幸运星", text(profile, R.id.tv_win_prize_name));
        // what the user took part in
        waitFor(() -> count(profile.findViewById(R.id.rv_bid_list)) == 20);
        // what the user won
        ViewPager pager = profile.findViewById(R.id.pager_win_prize);
        // The second page of the pager lists the user's wins, 14 in the seeded data.
        pager.setCurrentItem(1);
        waitFor(() -> count(profile.findViewById(R.id.rv_lottery_list)) == 14);
        assertEquals("[第20期] 无线蓝牙耳机",
                texts(profile.findViewById(R.id.rv_lottery_list), R.id.item_tv_lottery_title).get(0));
        // the user's share orders page
        pager.setCurrentItem(2);
        // Gives the web page time to be loaded after the page switch.
        pass(500);
        android.webkit.WebView web = Views.find(profile.findViewById(R.id.frame_web), android.webkit.WebView.class);
        // memberid 10002 is OTHER_USER, so "幸运星" is that user.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("app/Evaluate/user?memberid=10002"));
    }
}
