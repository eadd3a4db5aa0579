/*
 * Two Robolectric tests cover screens opened from home buttons. One binds USER and reads the
 * system messages, whose first page of 20 grows to 22 on scrolling. The other reads the search
 * tags, searches by tapping a tag and then by typing, and opens a result's deal page. Lists fill
 * asynchronously, so each check polls with waitFor.
 */
package com.mall.dk.prizes;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.ServerTest;
import com.mall.dk.account.AccountTestHelper;
import com.mall.dk.shop.Shop;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.ui.set.SearchKeywordAct;
import com.mall.dk.ui.set.SystemMessageAct;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.mall.dk.prizes.Prizes.USER;
import static com.mall.dk.prizes.Prizes.click;
import static com.mall.dk.Views.count;
import static com.mall.dk.prizes.Prizes.row;
import static com.mall.dk.Views.texts;
import static org.junit.Assert.assertEquals;

/** The system messages and the product search, from the pads' home buttons. */
public class MessageAndSearchTest extends ServerTest {
    @Rule
    public final TestRule screens = AccountTestHelper.screens();

    @Test
    public void systemMessagesAreReadPageByPage() {
        AccountTestHelper.bindSession(server, USER);
        HomePageActivity home = Prizes.start();
        click(home.findViewById(R.id.iv_star_home_more));
        SystemMessageAct messages = Prizes.open(SystemMessageAct.class);

        View list = messages.findViewById(R.id.rv_message);
        // The first page is capped at 20 of the 22 messages, newest first.
        waitFor(() -> count(list) == 20);
        View latest = row(list, 0);
        assertEquals(Arrays.asList("新版本上线：音效板支持拖动排序。"), texts(latest, R.id.item_tv_content));
        assertEquals(Arrays.asList("2019-06-10 10:00:00"), texts(latest, R.id.item_tv_date));
        Prizes.scrollToEnd(list);
        waitFor(() -> count(list) == 22);
        // The last row, index 21, holds the oldest message.
        assertEquals(Arrays.asList("欢迎使用DK音效助手。"), texts(row(list, 21), R.id.item_tv_content));
    }

    @Test
    public void productsAreFoundByATagOrByTyping() {
        HomePageActivity home = Prizes.start();
        click(home.findViewById(R.id.iv_star_home_search));
        SearchKeywordAct search = Prizes.open(SearchKeywordAct.class);
        ViewGroup tags = search.findViewById(R.id.tag_search);
        List<String> words = new ArrayList<>();
        for (int i = 0; i < tags.getChildCount(); i++) {
            words.add(((TextView) tags.getChildAt(i)).getText().toString());
        }
        // The tags are read in their display order from the children of tag_search.
        assertEquals(Arrays.asList("耳机", "手环", "保温杯", "坚果"), words);

        View results = search.findViewById(R.id.rv_search);
        click(Shop.text(tags, "手环"));
        // Tapping a tag searches by its text, and exactly one product matches.
        waitFor(() -> count(results) == 1);
        assertEquals(Arrays.asList("智能运动手环"), texts(row(results, 0), R.id.item_tv_product_title));
        click(row(results, 0));
        Intent deal = Prizes.started(DealDetailActivity.class);
        assertEquals(2, deal.getIntExtra("productId", 0));
        // The result row opens the deal page for product 2, period 3.
        assertEquals(3, deal.getIntExtra("period", 0));

        EditText keyword = search.findViewById(R.id.et_search_keyword);
        keyword.setText("保温");
        // Typing searches without a button. The title is checked along with the count because the
        // list still holds the previous single result until the new one arrives.
        waitFor(() -> count(results) == 1 && texts(row(results, 0), R.id.item_tv_product_title)
                .equals(Arrays.asList("不锈钢保温杯")));
        // a product taken off sale is not found: the no-data view shows
        keyword.setText("键盘");
        // A keyword that matches only a product taken off sale returns no rows.
        waitFor(() -> count(results) == 0);
        waitFor(() -> {
            // The no-data view may not exist until the empty result arrives, hence the null check
            // before isShown.
            View none = search.findViewById(R.id.lin_had_no_data);
            return none != null && none.isShown();
        });
    }
}
