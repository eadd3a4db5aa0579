/*
 * Shows a looping, auto-advancing image carousel whose height is set to Constant.deviceWidth. It
 * is filled either from a JSON object's "imgurls" list through SetData or from an "app/one_bar"
 * reply through onNext. Init must be called first to set the layout, size, loop adapter, indicator
 * and page listener; unlike the home carousel, it sends no request of its own. Both fill paths
 * refill the one list shared with the inner adapter, then refresh the indicator and may start
 * auto-scroll. Banner indexes are mapped onto a very large inner page range, and a Handler
 * advances one page per interval until dragging or detaching stops it.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.bean.HomeBanner;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.home.adapter.BannerAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StarProductRecyclerViewPager extends RecyclerViewPager {
    private static final int MSG_AUTO_SCROLL = 0;
    private static final int DEFAULT_INTERVAL_MILLIS = 2000;
    /**
     * Zero means the default delay; the value set by startAutoScroll(int) is reused by each
     * handler tick.
     */
    private int intervalInMillis;
    private ProductAutoScrollHandler handler = new ProductAutoScrollHandler();
    /**
     * Shared with the BannerAdapter created in Init, so both fill methods change this list in
     * place and then notify.
     */
    private ArrayList<HomeBanner> banners = new ArrayList<>();
    PageIndicatorView indicator;
    /**
     * The newPosition from the listener's previous call, used to judge scroll direction.
     */
    private int oldPosition;
    /**
     * Index passed to the indicator, kept between 0 and size - 1.
     */
    private int realPosition;
    /**
     * Reported by isAutoScroll only; stopping the loop depends on removing the queued message.
     */
    private boolean autoScroll = false;

    /**
     * Must run before SetData or onNext, which both use the indicator and adapter set here.
     */
    public void Init(ViewCall baseCall, PageIndicatorView indicator) {
        this.indicator = indicator;
        this.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Width fills the parent and height equals Constant.deviceWidth in pixels. The params are
        // the RelativeLayout type, which suits a RelativeLayout parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Constant.deviceWidth);
        this.setLayoutParams(layoutParams);
        BannerAdapter bannerAdapter = new BannerAdapter(banners, baseCall);
        LoopRecyclerViewPagerAdapter wrap_bannerAdapter = new LoopRecyclerViewPagerAdapter(this, bannerAdapter);
        setSinglePageFling(true);
        setTriggerOffset(0.1f);
        this.setAdapter(wrap_bannerAdapter);
        this.indicator.initIndicator(banners.size());
        this.addOnPageChangedListener(new OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (StarProductRecyclerViewPager.this.indicator!=null) {
                    // The field is reached through StarProductRecyclerViewPager.this because the
                    // parameter oldPosition hides it. Forward or backward is decided by
                    // newPosition against that field, one step per change.
                    if (StarProductRecyclerViewPager.this.banners.size() == 0 || (oldPosition == 0 && StarProductRecyclerViewPager.this.oldPosition == 0)) {
                        realPosition = 0;
                    } else {
                        if (newPosition > StarProductRecyclerViewPager.this.oldPosition) {
                            realPosition = (realPosition + 1) % StarProductRecyclerViewPager.this.banners.size();
                        } else {
                            // A negative result such as (0 - 1) % 4 = -1 is possible because %
                            // keeps the sign. The check below maps it to the last index, 3.
                            realPosition = (realPosition - 1) % StarProductRecyclerViewPager.this.banners.size();
                        }
                    }
                    if (realPosition < 0) {
                        realPosition = StarProductRecyclerViewPager.this.banners.size() - 1;
                    }
                    StarProductRecyclerViewPager.this.oldPosition = newPosition;
                    StarProductRecyclerViewPager.this.indicator.setSelectedPage(realPosition);
                }
            }
        });
    }

    public StarProductRecyclerViewPager(Context context) {
        this(context, null);
    }

    public StarProductRecyclerViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarProductRecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Expects "imgurls" to hold a JSON array of strings, given as a string that is parsed again.
     * Each URL becomes both the image and the link of its banner. Any exception is printed, and
     * the list stays as it was, since clearing happens only after parsing succeeds.
     */
    public void SetData(JSONObject jsonObject) {
        try {
            JSONArray details = new JSONArray(jsonObject.getString("imgurls"));
            ArrayList<HomeBanner> homeBanners = new ArrayList<>();
            // Iterating from the end stores the images in reverse of their order in the array.
            for (int i = details.length() - 1; i >= 0; i--) {
                String temp_details = details.getString(i);
                HomeBanner temp_banner = new HomeBanner();
                temp_banner.setImgFile(temp_details);
                temp_banner.setImgLink(temp_details);
                homeBanners.add(temp_banner);
            }
            banners.clear();
            banners.addAll(homeBanners);
            getAdapter().notifyDataSetChanged();
            indicator.initIndicator(banners.size());

            // Three or more images start the loop here. With two, it can still begin on attach or
            // after a scroll settles, as startAutoScroll(int) accepts any count above one.
            if (banners.size() > 2) {
                startAutoScroll();
            }
            // The indicator is shown only when there is more than one page to choose between.
            if (banners.size() > 1) {
                indicator.setVisibility(VISIBLE);
            } else {
                indicator.setVisibility(GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only to the "app/one_bar" url, reading imgFile and imgLink from each object in
     * reverse order. Parse errors are printed and the current banners remain.
     */
    public void onNext(String data, String url) {
        switch (url) {
            case "app/one_bar":
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    JSONArray details = new JSONArray(jsonObject.getString("one_bar"));
                    ArrayList<HomeBanner> homeBanners = new ArrayList<>();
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
                    getAdapter().notifyDataSetChanged();
                    indicator.initIndicator(banners.size());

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
        // Calls the superclass directly so the middle position is not remapped as a banner index,
        // giving room to scroll either way from the start.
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
        // Wraps only adapters that are not already loop adapters, so the return is always that
        // type, as the cast in getActualItemCountFromAdpater needs.
        return adapter instanceof LoopRecyclerViewPagerAdapter ? (LoopRecyclerViewPagerAdapter) adapter : new LoopRecyclerViewPagerAdapter(this, adapter);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only dragging halts the loop; idle and settling both restart the full interval.
        if (state == SCROLL_STATE_DRAGGING) {
            stopAutoScroll();
        } else {
            startAutoScroll();
        }
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // The incoming value is a banner index, converted to the nearest inner page before the
        // scroll.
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
        // Inner page modulo banner count; a count of 0 would throw ArithmeticException.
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
        // Candidates are the target's slot in the current block (p1), the block before (p2) and
        // the block after (p3), and the nearest is chosen, with ties going to p1 and then p2. With
        // 3 banners and current 1073741823, the remainder is 0; position 2 gives p1 1073741825 (2
        // away), p2 1073741822 (1 away) and p3 1073741828 (5 away). p2 wins, a single step back.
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
        // Half of Integer.MAX_VALUE, 1073741823, is lowered to a multiple of the count so that
        // page maps to banner 0. With 5 banners, 1073741823 % 5 = 3 gives 1073741820. An empty
        // adapter keeps the raw value.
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
        // Removes the pending tick so nothing scrolls while the view is detached.
        stopAutoScroll();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the loop on reattach; it only starts if the adapter has more than one item.
        startAutoScroll();
    }

    public void startAutoScroll() {
        // Uses the stored interval, or 2000 ms when none has been set.
        startAutoScroll(intervalInMillis != 0 ? intervalInMillis : DEFAULT_INTERVAL_MILLIS);
    }

    public void startAutoScroll(int delayTimeInMills) {
        if (getActualItemCountFromAdpater() > 1) {
            this.intervalInMillis = delayTimeInMills;
            autoScroll = true;
            // Dropping any queued tick first means at most one loop is pending.
            handler.removeMessages(MSG_AUTO_SCROLL);
            handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, delayTimeInMills);
        }
    }

    /**
     * Bound to the Looper of the thread that constructed the view, through the no-argument Handler
     * constructor.
     */
    private class ProductAutoScrollHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    // Requests the banner after the current one. An index equal to the count wraps
                    // to 0 through transformInnerPositionIfNeed, which picks the page just ahead.
                    // The message then re-posts itself.
                    smoothScrollToPosition(getActualCurrentPosition() + 1);
                    sendEmptyMessageDelayed(MSG_AUTO_SCROLL, intervalInMillis);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
