/*
 * Shows a looping, auto-advancing banner carousel whose items come from a banner request sent
 * through the hosting fragment. Init must run first: it sets up a horizontal layout, a loop
 * adapter over the shared banners list, the page indicator and a page-change listener, then posts
 * the request. onNext later refills that same list from an "app/one_bar" reply. Pages live in a
 * huge inner range that starts near Integer.MAX_VALUE / 2, and actual banner indexes are mapped
 * onto the nearest inner page. A Handler re-posts itself to move one page per interval; dragging
 * or detaching stops it, and attaching or a scroll settling restarts it.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.BannerApi;
import com.mall.dk.mvp.bean.HomeBanner;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.adapter.BannerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarHomeRecyclerViewPager extends RecyclerViewPager {
    private static final int MSG_AUTO_SCROLL = 0;
    private static final int DEFAULT_INTERVAL_MILLIS = 2000;
    /**
     * Delay between automatic moves. 0 makes startAutoScroll() fall back to
     * DEFAULT_INTERVAL_MILLIS, and startAutoScroll(int) overwrites this with the delay it is
     * given.
     */
    private int intervalInMillis;
    private HomeAutoScrollHandler handler = new HomeAutoScrollHandler();
    /**
     * The BannerAdapter built in Init holds this same list, so onNext refills it in place instead
     * of replacing it.
     */
    private ArrayList<HomeBanner> banners = new ArrayList<>();
    PageIndicatorView indicator;
    private BannerApi bannerApi;
    /**
     * Last newPosition seen by the page listener; the next change is compared with it to tell
     * forward from backward.
     */
    private int oldPosition;
    /**
     * Banner index shown on the indicator, held in 0..size-1 by the listener.
     */
    private int realPosition;
    /**
     * Only isAutoScroll reads this flag; the handler loop itself ends only when its pending
     * message is removed.
     */
    private boolean autoScroll = false;

    /**
     * Call this before the view is used, because the indicator and adapter are only set here.
     * baseCall must be a BaseFragment, since the request at the end casts it. The indicator starts
     * with zero pages because the list is still empty.
     */
    public void Init(ViewCall baseCall, PageIndicatorView indicator) {
        this.indicator = indicator;
        this.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        BannerAdapter bannerAdapter = new BannerAdapter(banners, baseCall);
        LoopRecyclerViewPagerAdapter wrap_bannerAdapter = new LoopRecyclerViewPagerAdapter(this, bannerAdapter);
        setSinglePageFling(true);
        setTriggerOffset(0.1f);
        this.setAdapter(wrap_bannerAdapter);
        this.indicator.initIndicator(banners.size());
        this.addOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (StarHomeRecyclerViewPager.this.indicator!=null) {
                    // The parameter oldPosition shadows the field, so the field is reached through
                    // StarHomeRecyclerViewPager.this. Each change moves realPosition by exactly
                    // one step, with the direction set only by newPosition against the stored
                    // field.
                    if (StarHomeRecyclerViewPager.this.banners.size() == 0 || (oldPosition == 0 && StarHomeRecyclerViewPager.this.oldPosition == 0)) {
                        realPosition = 0;
                    } else {
                        if (newPosition > StarHomeRecyclerViewPager.this.oldPosition) {
                            realPosition = (realPosition + 1) % StarHomeRecyclerViewPager.this.banners.size();
                        } else {
                            // Java's % keeps the sign, so stepping back from 0 gives (0 - 1) % 3 =
                            // -1, which the check below turns into size - 1 = 2.
                            realPosition = (realPosition - 1) % StarHomeRecyclerViewPager.this.banners.size();
                        }
                    }
                    if (realPosition < 0) {
                        realPosition = StarHomeRecyclerViewPager.this.banners.size() - 1;
                    }
                    StarHomeRecyclerViewPager.this.oldPosition = newPosition;
                    StarHomeRecyclerViewPager.this.indicator.setSelectedPage(realPosition);
                }
            }
        });
        bannerApi = new BannerApi();
        ((BaseFragment) baseCall).fragmentCall.postFromFragment(bannerApi, false, ((BaseFragment) baseCall));
    }

    public StarHomeRecyclerViewPager(Context context) {
        this(context, null);
    }

    public StarHomeRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarHomeRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Only the "app/one_bar" url is handled. The list is cleared only after the whole array has
     * parsed, so any parse failure is printed and leaves the current banners in place.
     */
    public void onNext(String data, String url) {
        switch (url) {
            case "app/one_bar":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray details = new JSONArray(jsonObject.getString("one_bar"));
                    ArrayList<HomeBanner> homeBanners = new ArrayList<>();
                    // The array is read back to front, so the banners end up in reverse of the
                    // reply's order. imgLink goes through get().toString(), so a non-string value
                    // is also accepted.
                    for (int i = details.length() - 1; i >= 0; i--) {
                        JSONObject temp_details = details.getJSONObject(i);
                        String imgFile = temp_details.getString("imgFile");
                        String imgLink = temp_details.get("imgLink").toString();
                        HomeBanner temp_banner = new HomeBanner();
                        temp_banner.setImgFile(imgFile);
                        temp_banner.setImgLink(imgLink);
                        homeBanners.add(temp_banner);
                    }
                    banners.clear();
                    banners.addAll(homeBanners);
                    // The wrapper adapter picks up the new items because the inner adapter shares
                    // this list.
                    getAdapter().notifyDataSetChanged();
                    indicator.initIndicator(banners.size());

                    // This start needs three or more banners. With exactly two, attaching or a
                    // scroll settling can still start the loop, since startAutoScroll(int) only
                    // needs more than one.
                    if (banners.size() > 2) {
                        startAutoScroll();
                    }
                    if (banners.size() > 1) {
                        indicator.setVisibility(VISIBLE);
                    } else {
                        indicator.setVisibility(GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // super.scrollToPosition skips the override, so the middle position is used as an inner
        // page and not mapped as a banner index. This leaves room to scroll both ways.
        super.scrollToPosition(getMiddlePosition());
    }

    @Override
    public void swapAdapter(Adapter adapter, boolean removeAndRecycleExistingViews) {
        super.swapAdapter(adapter, removeAndRecycleExistingViews);
        super.scrollToPosition(getMiddlePosition());
    }

    @NonNull
    @Override
    protected RecyclerViewPagerAdapter wrapAdapter(Adapter adapter) {
        // An adapter that is already of the loop type is reused rather than wrapped twice. Both
        // branches return a LoopRecyclerViewPagerAdapter, which the cast in
        // getActualItemCountFromAdpater relies on.
        return adapter instanceof LoopRecyclerViewPagerAdapter ? (LoopRecyclerViewPagerAdapter) adapter : new LoopRecyclerViewPagerAdapter(this, adapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Any state other than dragging, settling included, restarts the timer. The next automatic
        // move therefore comes a full interval after the user lets go.
        if (state == SCROLL_STATE_DRAGGING) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Callers pass an actual banner index, which is turned into the nearest inner page before
        // scrolling.
        super.smoothScrollToPosition(transformInnerPositionIfNeed(position));
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(transformInnerPositionIfNeed(position));
    }

    public int getActualCurrentPosition() {
        return transformToActualPosition(getCurrentPosition());
    }

    public int transformToActualPosition(int position) {
        // The count must be nonzero, or the modulo throws ArithmeticException.
        return position % getActualItemCountFromAdpater();
    }

    private int getActualItemCountFromAdpater() {
        return ((LoopRecyclerViewPagerAdapter) getWrapperAdapter()).getActualItemCount();
    }

    private int transformInnerPositionIfNeed(int position) {
        int actualItemCount = getActualItemCountFromAdpater();
        if (actualItemCount == 0) {
            return 0; // not set
        }
        int current = getCurrentPosition();
        int remainder = current % actualItemCount;
        int offset = current - remainder;
        // p1 is the target's slot in the current block of actualItemCount pages, p2 the same slot
        // one block back and p3 one block forward. The closest wins, with ties going to p1 and
        // then p2. With 4 banners and current 1073741823, the remainder is 3 and position 0 gives
        // p1 1073741820 (3 away), p2 1073741816 (7 away) and p3 1073741824 (1 away). p3 wins, so
        // the pager moves one page forward from the last banner to the first.
        int p1 = offset + (position % actualItemCount);
        int p2 = current - remainder - actualItemCount + (position % actualItemCount);
        int p3 = current - remainder + actualItemCount + (position % actualItemCount);
        int result = p1;
        if (Math.abs(p1 - getCurrentPosition()) > Math.abs(p2 - getCurrentPosition())) {
            if (Math.abs(p2 - getCurrentPosition()) <= Math.abs(p3 - getCurrentPosition())) {
                result = p2;
            } else {
                result = p3;
            }
        } else if (Math.abs(p1 - getCurrentPosition()) > Math.abs(p3 - getCurrentPosition())) {
            result = p3;
        }
        return result;
    }

    private int getMiddlePosition() {
        int actualItemCount = getActualItemCountFromAdpater();
        int targetPosition = Integer.MAX_VALUE / 2;
        // 1073741823 is rounded down to a multiple of the count so the middle page is banner 0.
        // With 4 banners, 1073741823 % 4 = 3 gives 1073741820. With a count of 0 the unrounded
        // value is returned.
        targetPosition = actualItemCount > 0 && targetPosition % actualItemCount != 0 ? targetPosition - targetPosition % actualItemCount : targetPosition;
        return targetPosition;
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    public boolean isAutoScroll() {
        return autoScroll;
    }

    public void setInterval(int intervalInMillis) {
        this.intervalInMillis = intervalInMillis;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the self-posting handler so it does not keep scrolling a view that has left the
        // window.
        stopAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    public void startAutoScroll() {
        startAutoScroll(intervalInMillis != 0 ? intervalInMillis : DEFAULT_INTERVAL_MILLIS);
    }

    public void startAutoScroll(int delayTimeInMills) {
        if (getActualItemCountFromAdpater() > 1) {
            this.intervalInMillis = delayTimeInMills;
            autoScroll = true;
            // Clearing any pending message first keeps repeated starts from running several loops
            // at once.
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, delayTimeInMills);
        }
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds the view, so each
     * message runs on that thread.
     */
    private class HomeAutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    // Asks for the next banner index. When that equals the count,
                    // transformInnerPositionIfNeed wraps it to 0 and picks the next page forward.
                    // Re-posting keeps the loop going until stopAutoScroll removes the message.
                    smoothScrollToPosition(getActualCurrentPosition() + 1);
                    sendEmptyMessageDelayed(MSG_AUTO_SCROLL, intervalInMillis);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
