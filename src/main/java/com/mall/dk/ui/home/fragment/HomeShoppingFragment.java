/*
 * Runs a home screen made of a looping banner carousel, three latest-deal slots with countdowns, a
 * two-line flipping ticker of recent winners, and four product-list tabs held in child fragments.
 * Requests go out through fragmentCall.postFromFragment, and onNext(json, tag) dispatches each
 * response on its tag string. The latest deals and the top-10 list are polled by runnables that
 * reschedule themselves after each response. The lifecycle and visibility callbacks turn this
 * polling and the banner auto-scroll on and off. The fields currentTab, clickTab, pageIndex,
 * oldPageIndex and isClickTab3 decide which product request is built and how its response or error
 * is applied.
 */
package com.mall.dk.ui.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elleria.layout.SwipeToLoadLayout;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.HomeCall;
import com.mall.dk.callback.LoadCall;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.BannerApi;
import com.mall.dk.mvp.api.DealListTopApi;
import com.mall.dk.mvp.api.LatestDealApi;
import com.mall.dk.mvp.api.ProductApi;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.mvp.bean.HomeBanner;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.adapter.BannerAdapter;
import com.mall.dk.ui.home.adapter.SystemMessage;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.ui.set.SearchKeywordAct;
import com.mall.dk.ui.set.SystemMessageAct;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.ui.set.adapter.CustomPagerAdapter;
import com.mall.dk.utils.AnimatorUtils;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.L;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.OverlayImageView;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPager;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPagerAdapter;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;
import com.mall.dk.widget.recyclerviewsnap.RecyclerViewPager;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the LoadCall for the four product tabs, which call loadMore with a page number. It is
 * also the ViewCall that handleMessageUpdateUI implements for clicks. It is passed to
 * BannerAdapter, and handleMessageUpdateUI has a case for the banner image id.
 */
public class HomeShoppingFragment extends BaseFragment implements LoadCall, ViewCall {

    /**
     * Reports adapter positions of a looping adapter, not banner indices, so the page listener in
     * initPager derives realPosition separately.
     */
    @BindView(R.id.pager_home_banner)
    LoopRecyclerViewPager pager;
    /**
     * Set only when the host activity implements HomeCall. Otherwise it stays null and the two
     * "skip to tab" clicks do nothing.
     */
    private HomeCall homeCall;

    /**
     * Clickable containers of the three latest-deal slots. handleDealData hides the ones that have
     * no deal.
     */
    @BindView(R.id.lin_deal_first)
    LinearLayout linFirst;
    @BindView(R.id.lin_deal_second)
    LinearLayout linSecond;
    @BindView(R.id.lin_deal_third)
    LinearLayout linThird;

    /**
     * Passed to loadDataView as waitStart. Each is shown in state 3 next to the winner name and
     * hidden while a countdown runs.
     */
    @BindView(R.id.lin_deal_res_first)
    LinearLayout ll1;
    @BindView(R.id.lin_deal_res_second)
    LinearLayout ll2;
    @BindView(R.id.lin_deal_res_third)
    LinearLayout ll3;

    @BindView(R.id.oiv_deal_first)
    OverlayImageView ivFirst;
    @BindView(R.id.oiv_deal_second)
    OverlayImageView ivSecond;
    @BindView(R.id.oiv_deal_third)
    OverlayImageView oivThird;

    /**
     * Countdown views. loadDataView stops any running count on a view before it starts a new one.
     */
    @BindView(R.id.mtv_deal_first)
    MillisTimeView mtvFirst;
    @BindView(R.id.mtv_deal_second)
    MillisTimeView mtvSecond;
    @BindView(R.id.mtv_deal_third)
    MillisTimeView mtvThird;

    @BindView(R.id.tv_deal_res_name_second)
    TextView tvNameSecond;
    @BindView(R.id.tv_deal_res_name_third)
    TextView tvNameThird;
    @BindView(R.id.tv_deal_res_name_first)
    TextView tvNameFirst;

    @BindView(R.id.indicator_home_banner)
    PageIndicatorView indicator;

    /**
     * Flips between tvMsg1 and tvMsg2. overScrollerObserver writes each new message into the view
     * it flips to.
     */
    @BindView(R.id.flipper_home)
    ViewFlipper flipper;
    @BindView(R.id.btn_home_charge)
    Button btnCharge;
    @BindView(R.id.btn_new_product)
    Button btnProduct;
    @BindView(R.id.btn_share_order)
    Button btnShare;
    @BindView(R.id.btn_new_commer)
    Button btnCommer;

    @BindView(R.id.indicator_home_pager)
    MagicIndicator indicatorPager;

    @BindView(R.id.pager_home_products)
    ViewPager pagerProduct;

    /**
     * Also hosts the posted latestDealRefresher and the deferred response runnables, so its
     * removeCallbacks calls cancel pending polls.
     */
    @BindView(R.id.iv_home_more)
    Button ivMore;
    @BindView(R.id.iv_home_search)
    Button ivSearch;

    @BindView(R.id.tv_latest_more)
    TextView tvMore;
    /**
     * Hosts topDealRefresher. A null value is treated as the view being gone, both by the ticker
     * observer and by topDealRefresher.
     */
    @BindView(R.id.item_tv_home_msg1)
    TextView tvMsg1;
    @BindView(R.id.item_tv_home_msg2)
    TextView tvMsg2;
    /**
     * Tells which ticker view holds the latest text. It is null until the first tick, which fills
     * tvMsg1 without flipping.
     */
    private TextView currentMessageView;
    @BindView(R.id.refresh_home)
    SwipeToLoadLayout refresh;

    /**
     * Read from resources in initPager. Its length sizes frags and the pager's offscreen limit.
     */
    private String[] tabs;
    /**
     * Index of the selected product tab, 0 to 3. It maps to a product filter: 0→1, 1→2, 2→7, and
     * 3→clickTab (3 or 4).
     */
    private int currentTab;

    /**
     * Built only when null or empty, so the same child fragments are reused if initPager runs
     * again on this instance.
     */
    private Fragment[] frags;
    @BindView(R.id.tv_home_title)
    TextView tvTitle;

    private SoldFragment soldFrag;
    private NewFragment newFrag;
    private FastestFragment fastFrag;
    private HighPriceFragment highFrag;

    private BannerApi bannerApi;
    private LatestDealApi latestDealApi;
    private DealListTopApi dealListTopApi;
    private ProductApi productApi;

    /**
     * Shared with BannerAdapter and always changed in place (clear, then addAll), so the adapter
     * keeps seeing this same list.
     */
    private ArrayList<HomeBanner> banners = new ArrayList<>();
    /**
     * Last parsed latest-deal list. dealHandler and the three slot clicks read entries 0 to 2 from
     * it.
     */
    private ArrayList<DealData> dealDatas;
    /**
     * Title view of the last tab. setPagerChangeData swaps its arrow drawable depending on whether
     * that tab is selected.
     */
    private SimplePagerTitleView currentTabView;
    /**
     * Set true when latestDealRefresher fires and false by cancelUpdateWhenNotCurrentFrament.
     * While it is false, the next latest-deal response reloads page 1 of the products, and
     * needUpdateWhenCurrentFrament restarts polling.
     */
    private boolean isUpdateLatestDeal = true;

    /**
     * Decides whether a latest-deal response schedules the next poll. Cancelling clears it and
     * resuming sets it again.
     */
    private boolean isCanUpdate = true;

    /**
     * Last page requested for the current tab. onError rolls it back when a load-more or refresh
     * request fails.
     */
    private int pageIndex = 1;

    /**
     * oldPosition is the adapter position last reported by the banner pager. realPosition is the
     * banner index shown by the dot indicator.
     */
    private int oldPosition;
    private int realPosition;

    /**
     * Ticker entries, rebuilt from each top-10 response. The observer picks one per tick by its
     * index.
     */
    ArrayList<SystemMessage> messages = new ArrayList<>();

    /**
     * Set by the host. Latest-deal responses are applied only while it is 0; otherwise polling is
     * stopped.
     */
    private int tabIndex;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast only when it implements HomeCall, so a host without it leaves homeCall
        // null and causes no ClassCastException.
        if (activity instanceof HomeCall) {
            this.homeCall = (HomeCall) activity;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_shopping;
    }

    /**
     * initPager must run before loadData, because the banner response in onNext uses the adapter
     * and indicator that initPager sets up. A double tap on the title scrolls the list to the top
     * unless a refresh is in progress.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loadingView.setVisibility(View.GONE);
        new GuestureUtil().initListener(tvTitle).tap(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                if (refresh != null && !refresh.isRefreshing()) {
                    refresh.scrollToTop();
                }
            }
        });
        initPager();
        loadData();
    }

    /**
     * Stays 0 until loadData first runs. Every later call takes the refresh branch.
     */
    private int isfirstin = 0;

    /**
     * The first call creates the APIs, posts the banner request and schedules the first
     * latest-deal poll for 3 s later. The product list is first requested when that latest-deal
     * response arrives. Later calls come from pull-to-refresh: they reload page 1 of the current
     * tab and restart both polls.
     */
    private void loadData() {
        if (isfirstin == 0) {
            isfirstin = 1;
            if (bannerApi == null) {
                bannerApi = new BannerApi();
            }
            if (fragmentCall != null)
                fragmentCall.postFromFragment(bannerApi, false, this);

            if (latestDealApi == null) {
                latestDealApi = new LatestDealApi();
                // The tag matches the "app/one_DealList4" case in onNext. A page size of 3 matches
                // the three deal slots.
                latestDealApi.setCache(false);
                latestDealApi.setTag("app/one_DealList4");
                latestDealApi.setMothed("app/one_DealList4");
                latestDealApi.setPageSize(3);
            }

            if (productApi == null) {
                productApi = new ProductApi();
            }
            updateLastestDeal();
        } else {
            // Keeps the page in use, so that onError can restore it if the refresh request fails.
            oldPageIndex = pageIndex;
            pageIndex = 1;
            // Example: currentTab 2 gives filter 7 and method "app/one_product7". currentTab 3
            // with clickTab 4 gives "app/one_product4".
            int currentProduct = currentTab + 1;
            if (currentTab == 2) {
                currentProduct = 7;
            } else if (currentTab == 3) {
                currentProduct = clickTab;
            }
            loadProductApi(pageIndex, currentProduct, pageIndex + "", "app/one_product" + currentProduct);
            // The cancel clears both flags and all pending runnables and drops in-flight poll
            // requests. isCanUpdate is then set again so that the coming response keeps polling.
            // Callbacks are removed before the reposts so that no duplicates queue up.
            cancelUpdateWhenNotCurrentFrament();
            isCanUpdate = true;
            ivMore.removeCallbacks(latestDealRefresher);
            tvMsg1.removeCallbacks(topDealRefresher);
            tvMsg1.postDelayed(topDealRefresher, 2000);
            updateLastestDeal();
        }
    }

    /**
     * Every product request reuses the single productApi, reconfigured on each call. The page
     * index as a string goes in as the URL extra, and the method string "app/one_product" + filter
     * is the form the product cases in onNext match.
     */
    private void loadProductApi(int index, int orderby, String tag, String method) {
        productApi.setPageIndex(index);
        productApi.setFilter(orderby);
        productApi.setUrlExtra(tag);
        productApi.setMothed(method);
        if (fragmentCall != null)
            fragmentCall.postFromFragment(productApi, false, this);
    }


    private void initPager() {
        // Ten views are routed through RxUtils to handleMessageUpdateUI, which switches on each
        // view's id.
        RxUtils.setClicks((view0) -> handleMessageUpdateUI((View) view0), ivMore, ivSearch, tvMore, btnProduct, btnShare, btnCommer, btnCharge, linFirst, linSecond, linThird);

        flipper.setInAnimation(getActivity(), R.anim.translate_in_from_bottom);
        flipper.setOutAnimation(getActivity(), R.anim.translate_out_from_top);
        tabs = getResources().getStringArray(R.array.array_home_tabs);

        // All four child fragments get this fragment as their LoadCall, so their loadMore calls
        // come back here.
        if (frags == null || frags.length == 0) {
            frags = new Fragment[tabs.length];
            soldFrag = new SoldFragment();
            soldFrag.setLoadCall(this);
            // getProductTab and setPagerChangeData treat soldFrag, newFrag, fastFrag and highFrag
            // as tabs 0, 1, 2 and 3, so these Constant indices need to hold those values.
            frags[Constant.tab_sold] = soldFrag;
            newFrag = new NewFragment();
            newFrag.setLoadCall(this);
            frags[Constant.tab_newest] = newFrag;
            fastFrag = new FastestFragment();
            fastFrag.setLoadCall(this);
            frags[Constant.tab_fast] = fastFrag;
            highFrag = new HighPriceFragment();
            highFrag.setLoadCall(this);
            frags[Constant.tab_high] = highFrag;
        }

        customAdapter = new CustomPagerAdapter(getChildFragmentManager(), tabs, frags);
        pagerProduct.setAdapter(customAdapter);
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdjustMode(true);

        // Computed once and captured by getIndicator, so every indicator line gets the same width.
        final int lineWidth = getDimen(R.dimen.dp80);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs != null ? tabs.length : 0;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(tabs[index]);
                // Only the last tab gets the arrow drawable. Its view is kept as currentTabView so
                // the arrow colour can change later.
                if (index == tabs.length - 1) {
                    titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s_select_arrows, 0);
                    titleView.setCompoundDrawablePadding(getDimen(R.dimen.dp2));
                    currentTabView = titleView;
                }

                titleView.setNormalColor(getResources().getColor(R.color.txt_black));
                titleView.setSelectedColor(getResources().getColor(R.color.c_red_1));
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击切换
                        if (index == 3 && currentTab == index) {
                            // 切换
                            if (!v.isSelected()) {
                                // Tapping the last tab while it is already selected toggles its
                                // sort with the view's selected state. Unselected becomes clickTab
                                // 4, selected becomes clickTab 3. isClickTab3 makes the next
                                // product response replace the list instead of adding to it.
                                clickTab = 4;
                                isClickTab3 = true;
                                v.setSelected(true);
                            } else {
                                clickTab = 3;
                                isClickTab3 = true;
                                v.setSelected(false);
                            }
                        }
                        // A different tab is switched through the pager, whose onPageSelected
                        // calls setPagerChangeData. Re-tapping tab 3 fires no page change, so
                        // setPagerChangeData is called directly to reload with the new sort.
                        if ((currentTab != 3 && index == 3) || (index != 3)) {
                            pagerProduct.setCurrentItem(index);
                        } else if (index == 3 && currentTab == 3) {
                            setPagerChangeData(index);
                        }
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // In wrap-content mode the line follows the title width, and lineWidth is also set
                // on it.
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                lineIndicator.setColors(getResources().getColor(R.color.c_red_1));
                lineIndicator.setLineHeight(getDimen(R.dimen.dp4));
                lineIndicator.setRoundRadius(getDimen(R.dimen.dp2));
                lineIndicator.setYOffset(0f);
                lineIndicator.setLineWidth(lineWidth);
                return lineIndicator;
            }
        });

        indicatorPager.setNavigator(navigator);
        ViewPagerHelper.bind(indicatorPager, pagerProduct);

        // Adds two one-pixel lines across the device width: one at the default position and one
        // placed by a top margin one pixel above the dp40 mark, using FrameLayout params.
        View tempBottomline = View.inflate(getContext(), R.layout.item_line, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Constant.deviceWidth, 1);
        params.topMargin = getDimen(R.dimen.dp40) - 1;
        tempBottomline.setLayoutParams(params);
        indicatorPager.addView(View.inflate(getContext(), R.layout.item_line, null), Constant.deviceWidth, 1);
        indicatorPager.addView(tempBottomline);

        pagerProduct.setCurrentItem(0);
        // Keeping all tab pages in memory keeps the lists already loaded, which the getSize checks
        // in setPagerChangeData rely on.
        pagerProduct.setOffscreenPageLimit(tabs.length);
        pagerProduct.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setPagerChangeData(position);
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(manager);
        BannerAdapter bannerAdapter = new BannerAdapter(banners, this);
        LoopRecyclerViewPagerAdapter loopAdapter = new LoopRecyclerViewPagerAdapter(pager, bannerAdapter);
        pager.setSinglePageFling(true);
        pager.setTriggerOffset(0.1f);
        //设置适配器
        pager.setAdapter(loopAdapter);
        // On first creation banners is still empty, so the indicator starts with zero dots. The
        // banner response sets it up again.
        indicator.initIndicator(banners.size());

        // Moves realPosition by one step per page change in the direction of travel. Java's %
        // keeps a negative sign, so wrap-around below zero is handled separately. Example with 3
        // banners: from 0 going back, (0 - 1) % 3 = -1, which becomes 2.
        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (indicator != null) {
                    if (banners.size() == 0 || (oldPosition == 0 && HomeShoppingFragment.this.oldPosition == 0)) {
                        realPosition = 0;
                    } else {
                        if (newPosition > HomeShoppingFragment.this.oldPosition)
                            realPosition = (realPosition + 1) % banners.size();
                        else {
                            realPosition = (realPosition - 1) % banners.size();
                        }
                    }
                    if (realPosition < 0)
                        realPosition = banners.size() - 1;
                    HomeShoppingFragment.this.oldPosition = newPosition;
                    indicator.setSelectedPage(realPosition);
                }
            }
        });

        // Refresh is ignored while the fragment is not visible. Banner auto-scroll stops during
        // pulls and refreshes and restarts in stopRefresh. The refreshing state is cleared by the
        // product response or by onError.
        refresh.setOnRefreshListener(new SwipeToLoadLayout.SimpleOnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!HomeShoppingFragment.this.isVisible()) {
                    return;
                }
                if (isPagerScroll()) {
                    stopPagerScroll();
                }
                loadData();
            }

            @Override
            public void stopRefresh() {
                if (isPagerScroll()) {
                    startPagerScroll();
                }
            }

            @Override
            public void onScrollY(int y) {
                if (isPagerScroll()) {
                    stopPagerScroll();
                }
            }
        });
    }

    /**
     * Product filter used for tab 3. It starts at 3 and is toggled between 3 and 4 by re-tapping
     * that tab.
     */
    private int clickTab = 3;
    private CustomPagerAdapter customAdapter;
    /**
     * -1 means there is no page index to restore on a failed refresh.
     */
    private int oldPageIndex = -1;

    /**
     * Tells all four child fragments the selected tab and sets the last tab's arrow colour. Page 1
     * is requested only when the selected tab holds no items, or for tab 3 when a sort toggle is
     * pending. Example: switching to tab 1 while newFrag already has items sends no request.
     */
    private void setPagerChangeData(int position) {
        this.currentTab = position;
        soldFrag.setCurrentTab(currentTab);
        newFrag.setCurrentTab(currentTab);
        fastFrag.setCurrentTab(currentTab);
        highFrag.setCurrentTab(currentTab);
        if (currentTab != 3) {
            currentTabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s_select_arrows, 0);
        } else {
            currentTabView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.s_select_red_arrows, 0);
        }
        // && binds tighter than ||, so each clause pairs one tab index with that tab's own size
        // check.
        if (currentTab == 0 && soldFrag.getSize() == 0 || currentTab == 1 && newFrag.getSize() == 0 || currentTab == 2 && fastFrag.getSize() == 0
                || currentTab == 3 && (highFrag.getSize() == 0 || isClickTab3)) {
            int currentProduct = currentTab + 1;
            if (currentTab == 2) {
                currentProduct = 7;
            } else if (currentTab == 3) {
                currentProduct = clickTab;
            }
            pageIndex = 1;
            loadProductApi(pageIndex, currentProduct, pageIndex + "", "app/one_product" + currentProduct);
        }
    }

    /**
     * The message "what" is the slot index 0 to 2. A finished countdown sends it 1.5 s later, and
     * the slot is then redrawn from the dealDatas entry at that index.
     */
    Handler dealHandler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    loadDataView(ll1, tvNameFirst, ivFirst, 0, mtvFirst, dealDatas.get(0));
                    break;
                case 1:
                    loadDataView(ll2, tvNameSecond, ivSecond, 1, mtvSecond, dealDatas.get(1));
                    break;
                case 2:
                    loadDataView(ll3, tvNameThird, oivThird, 2, mtvThird, dealDatas.get(2));
                    break;
            }
        }
    };

    /**
     * linFirst is made visible first, and only the empty case hides it again. Sizes above three
     * match no case, which leaves the second and third slots as they were.
     */
    private void handleDealData(ArrayList<DealData> dealAllDatas) {
        linFirst.setVisibility(View.VISIBLE);
        switch (dealAllDatas.size()) {
            case 0:
                linFirst.setVisibility(View.GONE);
                linSecond.setVisibility(View.GONE);
                linThird.setVisibility(View.GONE);
                break;
            case 1:
                loadDataView(ll1, tvNameFirst, ivFirst, 0, mtvFirst, dealAllDatas.get(0));
                linSecond.setVisibility(View.GONE);
                linThird.setVisibility(View.GONE);
                break;
            case 2:
                loadDataView(ll1, tvNameFirst, ivFirst, 0, mtvFirst, dealAllDatas.get(0));
                loadDataView(ll2, tvNameSecond, ivSecond, 1, mtvSecond, dealAllDatas.get(1));
                linSecond.setVisibility(View.VISIBLE);
                linThird.setVisibility(View.GONE);
                break;
            case 3:
                loadDataView(ll1, tvNameFirst, ivFirst, 0, mtvFirst, dealAllDatas.get(0));

                loadDataView(ll2, tvNameSecond, ivSecond, 1, mtvSecond, dealAllDatas.get(1));
                loadDataView(ll3, tvNameThird, oivThird, 2, mtvThird, dealAllDatas.get(2));
                linSecond.setVisibility(View.VISIBLE);
                linThird.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Stops when the image view is gone or, from API 17, when the activity is destroyed. Before
     * rendering, it stops the slot's old countdown and removes any pending redraw message for that
     * index, so a redraw never leaves an older timer or message running. Deal states other than 2
     * and 3 only update the image.
     */
    private void loadDataView(LinearLayout waitStart, TextView dealName, OverlayImageView dealImg, int index, MillisTimeView timeview, DealData deal) {
        if (dealImg == null || (Build.VERSION.SDK_INT >= 17 && getActivity() != null && getActivity().isDestroyed())) {
            return;
        }
        String imgurl = deal.getImgurl();
        try {
            // The image skips the memory cache and stores the decoded resource on disk. Load
            // failures are printed and ignored.
            GlideApp.with(dealImg).load(UIUtils.formatImageUrl(imgurl)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(dealImg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (timeview != null) {
            timeview.onDestory();
        }
        dealHandler.removeMessages(index);
        switch (deal.getState()) {
            case 2:
                timeview.setVisibility(View.VISIBLE);
                waitStart.setVisibility(View.GONE);
                timeview.setSelected(true);
                // When the countdown ends, the deal is marked state 3 and a loading text is shown.
                // The slot is redrawn 1.5 s later through dealHandler, which then renders the
                // winner branch.
                timeview.start(deal.getReciprocalSecond(), new MillisTimeView.CountFinishCall() {
                    @Override
                    public void onFinish() {
                        if (timeview != null) {
                            deal.setState(3);
                            timeview.setSelected(false);
                            timeview.setText(R.string.tip_caculate_loading);
                            dealHandler.sendEmptyMessageDelayed(index, 1500);
                        }
                    }
                });
                break;
            case 3:
                timeview.setVisibility(View.GONE);
                waitStart.setVisibility(View.VISIBLE);
                String result = deal.getUserNickName();
                // Falls back to the masked phone number from the username when the nickname is
                // empty.
                result = StringUtil.isEmpty(result) ? StringUtil.getHintPhoneNum(deal.getUsername()) : result;
                dealName.setText(result);
                break;
        }
    }


    /**
     * Auto-scroll is started or stopped only when there is more than one banner. isPagerScroll
     * also requires the adapter to be set.
     */
    public void startPagerScroll() {
        if (pager != null && banners.size() > 1)
            pager.startAutoScroll();
    }

    public void stopPagerScroll() {
        if (pager != null && banners.size() > 1)
            pager.stopAutoScroll();
    }

    public boolean isPagerScroll() {
        return pager != null && pager.getAdapter() != null && banners.size() >= 2;
    }

    /**
     * True from loadMore until the next product response. onError uses it to tell a failed
     * next-page request from other failures.
     */
    private boolean isLoadMore;
    /**
     * Makes the first latest-deal response trigger the first product-list request.
     */
    private boolean isFirstInit = true;

    /**
     * Gets a tick every 3 s on the main thread. Each tick flips the ticker to the other view and
     * writes message tick % size into it. Example: 4 messages and tick 5 give index 1. It disposes
     * its own subscription once tvMsg1 is null. The message link is stored as the view's tag for
     * the click handler.
     */
    Observer<Long> overScrollerObserver = new Observer<Long>() {

        public Disposable disposable;

        @Override
        public void onSubscribe(Disposable d) {
            disposable = d;
        }

        @Override
        public void onNext(Long aLong) {
            if (tvMsg1 == null) {
                if (disposable != null)
                    disposable.dispose();
            } else if (!messages.isEmpty()) {
                if (currentMessageView == null) {
                    currentMessageView = tvMsg1;
                } else if (currentMessageView == tvMsg1) {
                    flipper.showNext();
                    currentMessageView = tvMsg2;
                } else if (currentMessageView == tvMsg2) {
                    flipper.showPrevious();
                    currentMessageView = tvMsg1;
                }
                // Interval ticks count up from 0, so the messages are shown in order and then wrap
                // around.
                long index = aLong % messages.size();
                SystemMessage message = messages.get((int) index);

                SimplifySpanBuild spanBuild = new SimplifySpanBuild(getActivity(), currentMessageView).appendNormalText(getString(R.string.txt_congratulation))
                        .appendSpecialUnit(new SpecialTextUnit(message.getName(), getResources().getColor(R.color.c_orange_1)))
                        .appendNormalText(getString(R.string.txt_winprize)).appendNormalText(" ").appendNormalText(message.getContent());
                currentMessageView.setText(spanBuild.build());
                currentMessageView.setTag(message.getLink());
            }
        }

        @Override
        public void onError(Throwable e) {
            // Only printed. After onError, no more ticks reach this observer.
            e.printStackTrace();
        }

        @Override
        public void onComplete() {
            if (tvMsg1 == null) {

            }
        }
    };

    /**
     * Dispatches every response by its tag: banners, latest deals, the product lists of each
     * filter, and the top-10 winners.
     */
    @Override
    public void onNext(String json, String tag) {
        switch (tag) {
            case "app/one_bar":
                try {
                    JSONObject object = new JSONObject(json);
                    JSONArray array = new JSONArray(object.getString("one_bar"));

                    ArrayList<HomeBanner> banners = new ArrayList<>();
                    // Walks the JSON array from last to first, so banners end up in reverse of the
                    // server order. The old list is cleared only after parsing, so a parse error
                    // keeps the previous banners.
                    for (int i = array.length() - 1; i >= 0; i--) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String imgFile = jsonObject.getString("imgFile");
                        // Read with get().toString(), which also accepts a JSON object value.
                        // handleMessageUpdateUI parses any link without "/" as JSON.
                        String imgLink = jsonObject.get("imgLink").toString();
                        HomeBanner banner = new HomeBanner();
                        banner.setImgFile(imgFile);
                        banner.setImgLink(imgLink);
                        banners.add(banner);
                    }
                    this.banners.clear();
                    this.banners.addAll(banners);
                    pager.getAdapter().notifyDataSetChanged();
                    indicator.initIndicator(this.banners.size());
                    if (isPagerScroll()) {
                        startPagerScroll();
                    }
                    // With zero or one banner there is nothing to page through, so the dots are
                    // hidden.
                    if (this.banners.size() <= 1) {
                        indicator.setVisibility(View.GONE);
                    } else {
                        indicator.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "app/one_DealList4":

                // Latest-deal results are applied only while the host reports tab 0. Otherwise
                // polling stops until needUpdateWhenCurrentFrament runs.
                if (tabIndex != 0) {
                    cancelUpdateWhenNotCurrentFrament();
                    return;
                }
                // The parsing and rendering are deferred to a runnable posted on ivMore. The next
                // poll is scheduled below, before this runnable runs.
                ivMore.post(new Runnable() {
                    @Override
                    public void run() {
                        ivMore.removeCallbacks(this);
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.getInt("recordCount") > 0) {
                                String one_DealLists = object.getString("one_DealLists");
                                dealDatas = new Gson().fromJson(one_DealLists, new TypeToken<ArrayList<DealData>>() {
                                }.getType());

                                int productId = dealDatas.get(0).getProductId();
                                // While polling, an unchanged first-deal productId (for example 12
                                // both times) skips the redraw, so the running countdowns are
                                // kept. It only reschedules, and the product reload below is
                                // skipped too.
                                if (isUpdateLatestDeal && productId == lastProductId) {
                                    updateLastestDeal();
                                    return;
                                }
                                lastProductId = productId;
                                handleDealData(dealDatas);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs on the first response, and whenever polling had been cancelled when
                        // this response was handled. In both cases page 1 of the current tab is
                        // reloaded.
                        if (!isUpdateLatestDeal || isFirstInit) {
                            isFirstInit = false;
                            oldPageIndex = pageIndex;
                            pageIndex = 1;
                            int currentProduct = currentTab + 1;
                            if (currentTab == 2) {
                                currentProduct = 7;
                            } else if (currentTab == 3) {
                                currentProduct = clickTab;
                            }
                            loadProductApi(pageIndex, currentProduct, pageIndex + "", "app/one_product" + currentProduct);
                        }
                    }
                });
                // latestDealRefresher removes its own pending posts when it runs, so a second
                // schedule from the runnable above still ends in a single request.
                if (isCanUpdate) {
                    updateLastestDeal();
                }
                break;
            case "app/one_product1":
            case "app/one_product2":
            case "app/one_product3":
            case "app/one_product4":
            case "app/one_product7":
                try {
                    // On pull-to-refresh or a tab-3 sort toggle, the requested tab's list is emptied
                    // before page 1 is added. Setting oldPageIndex to -1 stops onError from
                    // restoring a page after this point.
                    if (refresh.isRefreshing() || (currentTab == 3 && isClickTab3)) {
                        isClickTab3 = false;
                        refresh.setRefreshing(false);
                        switch (getProductTab(tag)) {
                            case 0:
                                soldFrag.clearData();
                                break;
                            case 1:
                                newFrag.clearData();
                                break;
                            case 2:
                                fastFrag.clearData();
                                break;
                            case 3:
                                highFrag.clearData();
                                break;
                        }
                        oldPageIndex = -1;
                    }
                    // DataEnded 0 means more pages exist. The parsed page is appended to the tab
                    // named by the tag.
                    L.i("homedata", json);
                    JSONObject object = new JSONObject(json);
                    boolean isHaveMore = object.getInt("DataEnded") == 0;
                    L.i("homedata", "isHaveMore=" + isHaveMore + ",recordCount=" + object.getInt("recordCount"));
                    String products = object.getString("products");

                    ArrayList<ProductBean> beans = new Gson().fromJson(products, new TypeToken<ArrayList<ProductBean>>() {
                    }.getType());
                    // Cleared on every successful product response, so a later error is not taken
                    // for a failed load-more.
                    isLoadMore = false;
                    // The products are added to the tab that the tag names, not the one that is
                    // current when the response arrives.
                    switch (getProductTab(tag)) {
                        case 0:
                            soldFrag.addDatas(beans, isHaveMore);
                            break;
                        case 1:
                            newFrag.addDatas(beans, isHaveMore);
                            break;
                        case 2:
                            fastFrag.addDatas(beans, isHaveMore);
                            break;
                        case 3:
                            highFrag.addDatas(beans, isHaveMore);
                            break;
                    }
                    // The top-10 request is created and posted once, after the first product
                    // response. From then on topDealRefresher repeats it.
                    if (dealListTopApi == null) {
                        ivMore.post(new Runnable() {
                            @Override
                            public void run() {
                                ivMore.removeCallbacks(this);
                                dealListTopApi = new DealListTopApi();
                                dealListTopApi.setTag("app/one_DealList/top10");
                                if (fragmentCall != null)
                                    fragmentCall.postFromFragment(dealListTopApi, false, HomeShoppingFragment.this);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // setTopMessage also schedules the next top-10 request.
            case "app/one_DealList/top10":
                setTopMessage(json);
                break;
        }
    }

    /**
     * productId of the first deal in the last list that was rendered. It is 0 before any list.
     */
    private int lastProductId;

    /**
     * Filters 3 and 4 both fall to the default, so both sort orders of the last tab fill highFrag.
     * Example: "app/one_product4" returns 3.
     */
    private int getProductTab(String tag) {
        switch (tag) {
            case "app/one_product1":
                return 0;
            case "app/one_product2":
                return 1;
            case "app/one_product7":
                return 2;
            default:
                return 3;
        }
    }

    /**
     * Schedules the next latest-deal request 3 s later on ivMore.
     */
    private void updateLastestDeal() {
        ivMore.postDelayed(latestDealRefresher, 3000);
    }

    /**
     * Set when the last tab is re-tapped, and cleared by the product response that replaces that
     * tab's list.
     */
    private boolean isClickTab3;
    /**
     * Marks polling as active before posting the request. Because it removes its own callbacks,
     * duplicate posts collapse into one request.
     */
    Runnable latestDealRefresher = new Runnable() {
        @Override
        public void run() {
            if (ivMore != null) {
                ivMore.removeCallbacks(this);
                isUpdateLatestDeal = true;
                if (fragmentCall != null)
                    fragmentCall.postFromFragment(latestDealApi, false, HomeShoppingFragment.this);
            }
        }
    };


    /**
     * Not tied to a tag, so it runs for any failed request. During a refresh it clears the
     * refreshing state and restores the page saved in oldPageIndex. A failed load-more moves back
     * one page, for example loadMore(3) failing leaves pageIndex 2, and tells the current tab's
     * fragment.
     */
    @Override
    public void onError(String error) {
        super.onError(error);
        if (refresh.isRefreshing()) {
            refresh.setRefreshing(false);
            if (oldPageIndex != -1) {
                pageIndex = oldPageIndex;
            }
            oldPageIndex = -1;
        } else if (pageIndex > 1 && isLoadMore) {
            pageIndex--;
            switch (currentTab) {
                case 0:
                    soldFrag.loadErrorData();
                    break;
                case 1:
                    newFrag.loadErrorData();
                    break;
                case 2:
                    fastFrag.loadErrorData();
                    break;
                case 3:
                    highFrag.loadErrorData();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts polling only if it was stopped. isPagerScroll already implies two or more
        // banners.
        needUpdateWhenCurrentFrament();

        if (isPagerScroll() && banners.size() > 1)
            startPagerScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops polling and banner auto-scroll and cancels every animator that AnimatorUtils
        // tracks.
        cancelUpdateWhenNotCurrentFrament();
        if (isPagerScroll() && banners.size() > 1)
            stopPagerScroll();
        AnimatorUtils.cancelAll();
    }

    /**
     * Cancels only the two polled requests by tag, plus their pending runnables. Banner and
     * product requests are not affected. Clearing isUpdateLatestDeal makes
     * needUpdateWhenCurrentFrament restart polling later.
     */
    private void cancelUpdateWhenNotCurrentFrament() {
        isCanUpdate = false;
        isUpdateLatestDeal = false;
        if (fragmentCall != null)
            fragmentCall.cancelPost("app/one_DealList4");
        if (fragmentCall != null)
            fragmentCall.cancelPost("app/one_DealList/top10");
        ivMore.removeCallbacks(latestDealRefresher);
        tvMsg1.removeCallbacks(topDealRefresher);
    }

    /**
     * Acts only when polling was stopped. It restarts the top-10 request after 2 s and the
     * latest-deal request after 3 s, and after 300 ms puts the refresh layout into the refreshing
     * state.
     */
    private void needUpdateWhenCurrentFrament() {
        isCanUpdate = true;
        if (!isUpdateLatestDeal) {
            if (tvMsg1 != null)
                tvMsg1.postDelayed(topDealRefresher, 2000);
            updateLastestDeal();

            if (refresh != null) {
                refresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh.removeCallbacks(this);
                        refresh.setRefreshing(true);
                    }
                }, 300);
            }
        }
    }


    /**
     * Posted 2 s after each top-10 response, so the top-10 request repeats for as long as
     * responses keep arriving.
     */
    Runnable topDealRefresher = new Runnable() {
        @Override
        public void run() {
            if (tvMsg1 != null && fragmentCall != null)
                fragmentCall.postFromFragment(dealListTopApi, false, HomeShoppingFragment.this);
        }
    };


    /**
     * Polling and auto-scroll are toggled here only when the banner pager can scroll, which needs
     * at least two banners. With fewer banners, visibility changes leave them untouched.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isPagerScroll()) {
            if (isVisibleToUser) {
                needUpdateWhenCurrentFrament();
                if (banners.size() > 1)
                    startPagerScroll();
            } else {
                cancelUpdateWhenNotCurrentFrament();
                if (banners.size() > 1)
                    stopPagerScroll();
            }
        }
    }

    /**
     * Same gating as setUserVisibleHint, with hidden meaning not visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isPagerScroll()) {
            if (hidden) {
                cancelUpdateWhenNotCurrentFrament();
                if (banners.size() > 1)
                    stopPagerScroll();
            } else {
                needUpdateWhenCurrentFrament();
                if (banners.size() > 1)
                    startPagerScroll();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Created on the first top-10 response with more than one message. It is never replaced while
     * non-null.
     */
    Observable<Long> messageTimer = null;

    /**
     * Share and charge go to the login screen when App.user is null. The banner and deal-slot
     * clicks cancel polling before opening their screens.
     */
    @Override
    public void handleMessageUpdateUI(View view, Object... params) {
        switch (view.getId()) {
            case R.id.btn_new_product:
                if (homeCall != null)
                    homeCall.skipToLatestProductTab();
                break;
            case R.id.btn_share_order:
                if (App.user == null) {
                    startActivitySlide(new Intent(getContext(), LoginActivity.class), false);
                    return;
                }
                startActivity(new Intent(getActivity(), WebviewAct.class).putExtra("title", R.string.txt_share_order).putExtra("url", UIUtils.formatImageUrl("app/Evaluate/All").toString()));

                break;
            case R.id.btn_home_charge:
                if (App.user == null) {
                    startActivitySlide(new Intent(getContext(), LoginActivity.class), false);
                    return;
                }
                startActivitySlide(new Intent(getActivity(), ChargeActivity.class),false);
                break;
            case R.id.btn_new_commer:
                startActivity(new Intent(getActivity(), WebviewAct.class).putExtra("title", R.string.txt_new_commer).putExtra("url", UIUtils.formatImageUrl("/cms/article?id=1027").toString()));
                break;
            case R.id.item_oiv_banner:
                cancelUpdateWhenNotCurrentFrament();
                // Expects the clicked view's tag to be the banner's index in banners. A link with
                // "/" opens in the web view. Any other link is parsed as JSON, and only action
                // "product" with a productid opens the deal detail. Parse failures are ignored.
                HomeBanner banner = banners.get((int) view.getTag());
                if (!StringUtil.isEmpty(banner.getImgLink())) {
                    if (banner.getImgLink().contains("/")) {
                        startActivity(new Intent(getActivity(), WebviewAct.class).putExtra("title", R.string.txt_detail).putExtra("url", UIUtils.formatImageUrl(banner.getImgLink()).toString()));
                    } else {
                        try {
                            JSONObject object = new JSONObject(banner.getImgLink());
                            String action = object.getString("action");
                            if (action != null && action.equals("product")) {
                                int dealId = object.getInt("productid");
                                startActivity(new Intent(getActivity(), DealDetailActivity.class).putExtra("productId", dealId));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                break;

            case R.id.item_tv_home_msg1:
            case R.id.item_tv_home_msg2:
                // The link comes from params[0], which the ticker click binding fills from the
                // view's tag. Only links containing "/" are opened.
                String impLink = (String) params[0];
                try {
                    if (impLink.contains("/")) {
                        startActivitySlide(new Intent(getActivity(), WebviewAct.class).putExtra("url", impLink).putExtra("title", R.string.txt_detail),false);
                    }
                } catch (Exception e) {
                }
                break;
            case R.id.iv_home_more:
                startActivity(new Intent(getActivity(), SystemMessageAct.class));
                break;
            case R.id.iv_home_search:
                startActivity(new Intent(getActivity(), SearchKeywordAct.class));
                break;
            case R.id.lin_deal_first:
                cancelUpdateWhenNotCurrentFrament();
                // Opens the deal in that slot with its period and productId, read from dealDatas
                // by the slot's fixed index.
                DealData data = dealDatas.get(0);
                startActivitySlide(new Intent(getActivity(), DealDetailActivity.class).putExtra("period", data.getPeriod()).putExtra("productId", data.getProductId()),false);
                break;
            case R.id.lin_deal_second:
                cancelUpdateWhenNotCurrentFrament();
                data = dealDatas.get(1);
                startActivitySlide(new Intent(getActivity(), DealDetailActivity.class).putExtra("period", data.getPeriod()).putExtra("productId", data.getProductId()),false);
                break;
            case R.id.lin_deal_third:
                cancelUpdateWhenNotCurrentFrament();
                data = dealDatas.get(2);
                startActivitySlide(new Intent(getActivity(), DealDetailActivity.class).putExtra("period", data.getPeriod()).putExtra("productId", data.getProductId()),false);
                break;
            case R.id.tv_latest_more:
                if (homeCall != null)
                    homeCall.skipToLatestDealTab();
                break;
        }
    }

    /**
     * Called by a tab fragment with the page it wants. The page and the load-more flag are
     * recorded so onError can roll them back. The filter is mapped from currentTab just as in
     * setPagerChangeData.
     */
    @Override
    public void loadMore(int index) {
        this.pageIndex = index;
        isLoadMore = true;
        int currentProduct = currentTab + 1;
        if (currentTab == 2) {
            currentProduct = 7;
        } else if (currentTab == 3) {
            currentProduct = clickTab;
        }
        loadProductApi(index, currentProduct, index + "", "app/one_product" + currentProduct);
    }

    /**
     * Rebuilds messages from the top-10 list. Each message takes the nickname, or the masked phone
     * number when the nickname is empty, plus the deal title and an empty link.
     */
    public void setTopMessage(String json) {
        try {
            JSONObject object = new JSONObject(json);
            ArrayList<DealData> dealAllDatas = new Gson().fromJson(object.getString("one_DealLists"), new TypeToken<ArrayList<DealData>>() {
            }.getType());
            messages.clear();
            for (int i = 0, l = dealAllDatas.size(); i < l; i++) {
                SystemMessage newMessage = new SystemMessage();
                String userName = dealAllDatas.get(i).getUserNickName();
                if (StringUtil.isEmpty(userName)) {
                    userName = StringUtil.getHintPhoneNum(dealAllDatas.get(i).getUsername());
                }
                newMessage.setName(userName);
                newMessage.setContent(dealAllDatas.get(i).getTitle());
                newMessage.setLink("");
                messages.add(newMessage);
            }
            // With zero or one message there is no rotation. An empty list leaves the shown text
            // as it was.
            if (messages.size() == 1) {
                SimplifySpanBuild spanBuild = new SimplifySpanBuild(getActivity(), tvMsg1).appendNormalText(getString(R.string.txt_congratulation))
                        .appendSpecialUnit(new SpecialTextUnit(messages.get(0).getName(), getResources().getColor(R.color.c_orange_1)))
                        .appendNormalText(getString(R.string.txt_winprize)).appendNormalText(" ").appendNormalText(messages.get(0).getContent());
                tvMsg1.setText(spanBuild.build());
                tvMsg1.setTag(messages.get(0).getLink());
            } else if (messages.size() > 1 && messageTimer == null) {
                messageTimer = Observable.interval(3, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread());
                messageTimer.subscribe(overScrollerObserver);
                RxUtils.setClicks((view0) -> {
                    View view = (View) view0;
                    String impLink = (String) view.getTag();
                    if (!StringUtil.isEmpty(impLink)) {
                        handleMessageUpdateUI(view, impLink);
                    }
                }, tvMsg1, tvMsg2);
            }
            // Reached for any message count, so top-10 polling continues. A parse exception skips
            // this line, which stops the loop until loadData or needUpdateWhenCurrentFrament posts
            // it again.
            tvMsg1.postDelayed(topDealRefresher, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
