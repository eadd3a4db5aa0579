/*
 * Exercises four shared widgets on a bare Activity: ElleRia's refresh, load-more and error-footer
 * callbacks, the looping pager's position mapping, TimeButton's countdown and SimplifySpanBuild's
 * coloured span. Each view is set as the activity content, and the main looper is idled after
 * actions so layout and posted callbacks run; the TimeButton test advances the looper clock with
 * idleFor instead.
 */
package com.mall.dk.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.mall.dk.ServerTest;
import com.mall.dk.widget.TimeButton;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPager;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPagerAdapter;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shared widgets that the lists, banners, code buttons and prize texts rest on. */
public class WidgetsTest extends ServerTest {
    private Activity host;

    @Before
    public void openHost() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void elleRiaCallsRefreshLoadMoreOnceAndRetryFromTheErrorFooter() {
        ElleRia list = new ElleRia(host);
        host.setContentView(list);
        list.setAdapter(new Rows(30));
        // Counters indexed 0 top, 1 bottom, 2 retry, held in an array so the anonymous listener
        // can change them.
        int[] calls = new int[3]; // top, bottom, retry
        list.addOnScrollListener(new ElleRiaOnScrollListener(list.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                calls[0]++;
            }

            @Override
            public void onScrolledToBottom() {
                calls[1]++;
            }

            @Override
            public void onClickToLoadMore() {
                calls[2]++;
            }
        });
        // Lays out the rows before any scroll or refresh.
        idle();

        // setRefreshing alone triggers onScrolledToTop, once.
        list.setRefreshing();
        assertEquals(1, calls[0]);
        assertTrue(list.isRefreshing());
        list.setEndRefreshing();

        // 30 rows of 200 px make 6000 px, so a 10000 px scroll always reaches the end.
        list.scrollBy(0, 10000);
        idle();
        list.scrollBy(0, 10000);
        idle();
        // Two scrolls to the bottom give one onScrolledToBottom call, while load-more is already
        // in progress.
        assertEquals(1, calls[1]);
        assertTrue(list.isLoadingMore());

        list.setLoadingError();
        idle();
        list.scrollBy(0, 10000);
        idle();
        // The footer is the last laid-out child, and its second child is the text that shows the
        // error message.
        View footer = list.getChildAt(list.getChildCount() - 1);
        assertEquals(host.getString(com.elleria.R.string.elleria_load_error),
                ((TextView) ((ViewGroup) footer).getChildAt(1)).getText().toString());
        footer.performClick();
        assertEquals(1, calls[2]);
        // Tapping the footer calls onClickToLoadMore and restarts loading, but does not call
        // onScrolledToBottom again.
        assertEquals(1, calls[1]);
        assertTrue(list.isLoadingMore());
    }

    @Test
    public void loopPagerWrapsAroundItsActualItems() {
        LoopRecyclerViewPager pager = new LoopRecyclerViewPager(host);
        pager.setLayoutManager(new LinearLayoutManager(host, LinearLayoutManager.HORIZONTAL, false));
        host.setContentView(pager);
        LoopRecyclerViewPagerAdapter<RecyclerView.ViewHolder> loop = new LoopRecyclerViewPagerAdapter<>(pager, new Rows(3));
        pager.setAdapter(loop);
        idle();

        assertEquals(3, loop.getActualItemCount());
        // The loop adapter reports Integer.MAX_VALUE items over 3 actual ones, so every position
        // maps to position % 3.
        assertEquals(Integer.MAX_VALUE, loop.getItemCount());
        int start = pager.getCurrentPosition();
        // Starting past 3 at a multiple of 3 shows item 0 with earlier copies before it to scroll
        // back into.
        assertTrue(start > 3 && start % 3 == 0);
        assertEquals("row 0", shownText(pager, start));

        // start - 1 leaves remainder 2 when divided by 3, so the page shows row 2.
        pager.scrollToPosition(start - 1); // one page back from the first item
        idle();
        assertEquals("row 2", shownText(pager, pager.getCurrentPosition()));
        // Scrolling to position 0 lands on the nearest copy of item 0, which is start again.
        pager.scrollToPosition(0); // item 0: the nearest copy, not position 0
        idle();
        assertEquals(start, pager.getCurrentPosition());
    }

    @Test
    public void timeButtonCountsDownDisabledThenEnablesAgain() {
        TimeButton button = new TimeButton(host);
        host.setContentView(button);
        button.setTextAfter("秒后重新获取");
        button.setTextBefore("获取验证码");
        // 3000 ms of countdown, shown as whole seconds followed by the text after.
        button.setLenght(3000);
        button.start();
        assertFalse(button.isEnabled());
        assertEquals("3秒后重新获取", button.getText().toString());

        // After one second the label shows 2 and the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(1000, TimeUnit.MILLISECONDS);
        assertEquals("2秒后重新获取", button.getText().toString());
        assertFalse(button.isEnabled());

        // At 3000 ms in all the countdown ends, the button enables again and the text before
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(2000, TimeUnit.MILLISECONDS);
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void specialUnitIsColouredOverItsOwnRange() {
        Spanned text = new SimplifySpanBuild(host, new TextView(host)).appendNormalText("恭喜")
                .appendSpecialUnit(new SpecialTextUnit("张三", Color.RED)).appendNormalText("获得").build();
        assertEquals("恭喜张三获得", text.toString());
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        // "恭喜" is two characters, so the span covers 2 up to 4, only "张三".
        assertEquals(2, text.getSpanStart(spans[0]));
        assertEquals(4, text.getSpanEnd(spans[0]));
    }

    /** The text of the page at an adapter position. */
    private static String shownText(RecyclerView pager, int position) {
        // The position must be laid out, or findViewHolderForAdapterPosition returns null.
        return ((TextView) pager.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** Rows "row 0".."row n-1", each 200 px high. */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int count;

        Rows(int count) {
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // A fixed 200 px height makes the list's total height predictable.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
