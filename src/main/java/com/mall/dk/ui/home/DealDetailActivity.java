/*
 * Shows one period of a product and lets a logged-in user buy shares of it. The first detail
 * request fills the banner pager, texts and progress, and picks one of four layouts from the
 * product state. Later progress and buy responses are merged into the same DealData by
 * setDealData, which keeps polling every three seconds while the state is 1. All responses arrive
 * in onNext, keyed by request path, and all clicks go to handleMessageUpdateUI. The static Count
 * is raised in onCreate and lowered when the page is left or replaced by the next period.
 */
package com.mall.dk.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.elleria.layout.BGAStickyNavLayout;
import com.elleria.layout.SwipeToLoadLayout;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.BuyProductApi;
import com.mall.dk.mvp.api.GetProductProgressApi;
import com.mall.dk.mvp.api.ProductDetailApi;
import com.mall.dk.mvp.api.apibalanceApi;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.mvp.bean.HomeBanner;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipPop;
import com.mall.dk.pop.WinPrizePop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.adapter.BannerAdapter;
import com.mall.dk.ui.home.fragment.JoinRecordFragment;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.Device;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.KeyboardWatcher;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.MillisTimeView;
import com.mall.dk.widget.ProgressImageView;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPager;
import com.mall.dk.widget.recyclerviewsnap.LoopRecyclerViewPagerAdapter;
import com.mall.dk.widget.recyclerviewsnap.PageIndicatorView;
import com.mall.dk.widget.recyclerviewsnap.RecyclerViewPager;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Requests sent with startPost come back through onNext with their path as url. RxUtils.setClicks
 * in initView sends the listed views' clicks to handleMessageUpdateUI.
 */
public class DealDetailActivity extends BaseActivity implements ViewCall {
    /**
     * Shared by every instance of this activity. onCreate adds one; onBackClicked (when actually
     * leaving) and the next-period button each subtract one. Nothing in this class resets it.
     */
    public static int Count = 0;
    @BindView(R.id.mtv_deal_reciprocal_second)
    MillisTimeView        mtv;
    @BindView(R.id.tv_deal_title)
    TextView              tvDealTitle;
    @BindView(R.id.tv_deal_desc)
    TextView              tvDesc;

    @BindView(R.id.tv_deal_detail_lucky_number)
    TextView              tvDealDetailLuckyNumber;
    @BindView(R.id.tv_deal_detail_name)
    TextView              tvDealDetailName;
    @BindView(R.id.tv_deal_detail_id)
    TextView              tvDealDetailId;
    @BindView(R.id.tv_deal_detail_join_nums)
    TextView              tvDealDetailJoinNums;
    @BindView(R.id.tv_deal_detail_date)
    TextView              tvDealDetailDate;
    @BindView(R.id.tv_deal_detail_caculate)
    TextView              tvDealDetailCaculate;
    @BindView(R.id.btn_deal_state)
    TextView              btnDealState;
    @BindView(R.id.rl_deal_product_desc)
    RelativeLayout        btnDesc;
    @BindView(R.id.iv_deal_detail_avatar)
    ImageView             tvDealDetailAvatar;
    @BindView(R.id.nav_layout_deal)
    BGAStickyNavLayout    nav;

    @BindView(R.id.refresh_deal_detail)
    SwipeToLoadLayout     refreshDealDetail;
    @BindView(R.id.btn_buy)
    Button                btnDealbuy;
    @BindView(R.id.rl_deal_announce_old_periods)
    RelativeLayout        btnDealAnnounceOldPeriods;
    @BindView(R.id.rl_deal_helper)
    RelativeLayout        btnDealHelper;

    @BindView(R.id.et_deal)
    EditText              etDeal;
    @BindView(R.id.btn_deal_minus)
    Button                btnDealMinus;
    @BindView(R.id.btn_deal_plus)
    Button                btnDealPlus;
    @BindView(R.id.btn_deal_price_20)
    Button                btn20;
    @BindView(R.id.btn_deal_price_50)
    Button                btn50;
    @BindView(R.id.btn_deal_price_100)
    Button                btn100;
    @BindView(R.id.btn_deal_price_tail)
    Button                btnTail;
    @BindView(R.id.btn_deal_balance)
    TextView              btnbalance;
    @BindView(R.id.indicator_deal_banner)
    PageIndicatorView     indicator;
    @BindView(R.id.pager_deal_banner)
    LoopRecyclerViewPager pager;

    @BindView(R.id.lin_lottery_info)
    View                  lin;

    @BindView(R.id.fragment_records_container)
    FrameLayout           container;

    @BindView(R.id.tv_deal_state)
    TextView              tvState;

    @BindView(R.id.piv_deal_progress)
    ProgressImageView     pivDealProgress;

    @BindView(R.id.tv_deal_periods)
    TextView              tvDealperiods;

    @BindView(R.id.rl_deal_banner)
    RelativeLayout        rlDealBanner;

    @BindView(R.id.tv_deal_progress)
    TextView              tvProgress;

    @BindView(R.id.frame_deal_detail)
    FrameLayout           frameDealDetail;
    @BindView(R.id.lin_deal_detail_container)
    LinearLayout          linContainer;
    @BindView(R.id.btn_deal_next_period)
    Button                btnDealNextPeriod;

    @BindView(R.id.lin_deal_detail_buy)
    LinearLayout          linbuy;
    @BindView(R.id.frame_deal_detail_keyboard)
    FrameLayout           keyFrame;

    /**
     * Emits the single value 1. Its subscription is scheduled on the Android main thread, so the
     * buy-success consumer runs there once per subscribe call.
     */
    private Observable<Integer>         mObservable;
    /**
     * Last raw adapter position reported by the looping pager. The listener compares against it to
     * tell the scroll direction.
     */
    private int                         oldPosition;
    /**
     * Index into banners that is shown on the page indicator. It stays in 0..size-1 after each
     * page change.
     */
    private int                         realPosition;
    /**
     * Set from the detail response. setDealData and the click handlers read it without a null
     * check, so they rely on the detail response having arrived first.
     */
    private DealData                    mDealData;
    /**
     * Starts as the intent extra, then is replaced by the period from each detail response. Both
     * the progress request and the buy request use that value.
     */
    private int                         period;
    private int                         productId;
    private WinPrizePop                 prizePop;

    private ProductDetailApi            productDetailApi;
    /**
     * Filled in place by initData. The pager's adapter holds this same list, which is why a notify
     * call follows each refill.
     */
    private ArrayList<HomeBanner>       banners       = new ArrayList<>();
    private boolean                     isFirst       = true;

    private JoinRecordFragment          fragment;

    private BuyProductApi               buyProductApi;
    private apibalanceApi               balanceApi;
    /**
     * Built from the first detail response only. Once it is non-null, refreshes no longer rebuild
     * it or touch the fragment or nav.
     */
    private Bundle                      mbundle;
    private GetProductProgressApi       getProductProgressApi;

    private String                      dealBalance   = "";
    /**
     * Pixel sizes read in initView. dp50 and dp100 are the two bottom margins of the refresh
     * layout; the other three are container heights.
     */
    private int                         dp50, dp100;
    private int                         dp630, dp504, dp464;
    private TipPop                      tip;
    private KeyboardWatcher             keyboadListener;
    /**
     * Keyboard height minus the status bar height and dp50. For example, 800 - 60 - 150 gives 590
     * pixels for the spacer.
     */
    private int                         _keyboardSize;
    private boolean                     isKeyboardShown;
    /**
     * Set to true only when a progress or buy response reports state 2. loadLotteryState shows the
     * prize popup only while this is true and then clears it.
     */
    private boolean                     isReciprocalSecond;
    /**
     * 0 until a detail response arrives while a user is logged in, then 1. This makes that balance
     * request happen only once.
     */
    private int                         isFirstIn     = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_deal_detail, R.color.c_red_1, R.string.txt_empty);
        super.setTitleText(R.string.txt_product_detail);
        // Counted here, after the layout and title are set. The matching decrements are in
        // onBackClicked and the next-period click.
        Count++;
    }

    @Override
    protected void onBackClicked() {
        // While the keyboard is open, back only hides it and the activity stays. Count is
        // decremented only when the activity is left.
        if (isKeyboardShown) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etDeal.getWindowToken(), 0);// 强制隐藏键盘
        } else {
            super.onBackClicked();
            Count--;
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the system back key through onBackClicked. Hardware back therefore also closes
        // the keyboard first and keeps Count in step.
        onBackClicked();
    }

    @Override
    protected void initView() {
        clearCall();
        initPager();
        btnbalance.setText(R.string.txt_balance);
        // Dimension resources are converted to whole pixel offsets once here and reused by the
        // state layouts.
        dp50 = getResources().getDimensionPixelOffset(R.dimen.dp50);
        dp100 = getResources().getDimensionPixelOffset(R.dimen.dp100);
        dp630 = getResources().getDimensionPixelOffset(R.dimen.dp630);
        dp504 = getResources().getDimensionPixelOffset(R.dimen.dp504);
        dp464 = getResources().getDimensionPixelOffset(R.dimen.dp464);
        // The fragment is created and added once per instance. commitAllowingStateLoss commits
        // even after the state was saved, without throwing.
        if (fragment == null) {
            fragment = new JoinRecordFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_records_container, fragment, fragment.getClass().getSimpleName()).commitAllowingStateLoss();
        }

        mObservable = Observable.just(1).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());
        // A missing period extra gives 0 and a missing productId gives 1. The next-period button
        // passes only productId, so that page relies on the server's response to learn the period.
        period = getIntent().getIntExtra("period", 0);
        productId = getIntent().getIntExtra("productId", 1);
        productDetailApi = new ProductDetailApi();
        productDetailApi.setPeriod(period);
        productDetailApi.setProductId(productId);
        // First request of the page. Its response, case app/one_productdetail in onNext, drives
        // everything else, including the first balance and progress requests.
        startPost(productDetailApi);
        // Created here but not sent. It is posted after the first detail response with a logged-in
        // user, on pull-to-refresh, after a successful buy, and on any RESULT_OK.
        if (balanceApi == null) {
            balanceApi = new apibalanceApi();
        }
        // One popup reused for buy hints. The cancel button is hidden and confirm only dismisses
        // it.
        tip = new TipPop(this);
        tip.hideCancel();
        tip.setTipMsg(R.string.txt_tip);
        tip.setConfirmListener(c -> {
            tip.dismiss();
        });
        // Pull-to-refresh reloads both the detail and the balance. Banner auto-scroll is paused
        // while the refresh gesture runs and resumed when it stops.
        refreshDealDetail.setOnRefreshListener(new SwipeToLoadLayout.SimpleOnRefreshListener() {

            @Override
            public void onRefresh() {
                startPost(productDetailApi);
                startPost(balanceApi);
            }

            @Override
            public void prepareRefresh() {
                stopPagerScroll();
            }

            @Override
            public void stopRefresh() {
                startPagerScroll();
            }
        });
        keyboadListener = new KeyboardWatcher(this);
        keyboadListener.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                isKeyboardShown = true;
                // Subtracts the status bar and dp50 from the reported keyboard height before the
                // spacer is resized.
                _keyboardSize = keyboardSize - Device.getStatusBasrHeight(DealDetailActivity.this) - dp50;
                showContainerHeight();
            }

            @Override
            public void onKeyboardClosed() {
                isKeyboardShown = false;
                // Only visibility changes here. The spacer keeps its last height until the
                // keyboard opens again.
                keyFrame.setVisibility(View.GONE);

            }
        });
        etDeal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // True only when text is inserted at index 0 and nothing is replaced. For example,
                // typing 0 into an empty field, or 0 in front of 5, has its leading zeros removed.
                // A setText on a non-empty field replaces characters, so before is non-zero and
                // this is skipped.
                if (before == 0 && start == 0) {
                    deleteIfFirstZero(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Done, Go or Enter closes the keyboard and consumes the event. Any other action returns
        // false so the default handling runs.
        etDeal.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
        // tvState is not in this list. It gets its own click handler in initCurrentStateView, and
        // only when the user has bought shares.
        RxUtils.setClicks(o -> handleMessageUpdateUI((View) o), lin, btnDealNextPeriod, btnDealMinus, btnDealPlus, btnDealbuy, tvDealDetailCaculate, btnDealHelper, btnDealAnnounceOldPeriods, btnDesc, btn20, btn50, btn100, btnTail, btnbalance);

        // Built after the listeners with the intent's period. onNext later overwrites the period
        // with the one from the server.
        getProductProgressApi = new GetProductProgressApi();
        getProductProgressApi.setPeriod(period);
        getProductProgressApi.setProductId(productId);
    }

    private void showContainerHeight() {
        // Needs both a measured size and an open keyboard. A close event that arrives first leaves
        // the spacer hidden.
        if (_keyboardSize != 0 && isKeyboardShown) {
            keyFrame.setVisibility(View.VISIBLE);
            keyFrame.getLayoutParams().height = _keyboardSize;
        }
    }

    /**
     * Removes one leading zero per call and then recurses on the rest, so "007" loses both zeros
     * and leaves "7". delete(0, 1) reports before=1 to the watcher, so it does not re-enter
     * through onTextChanged.
     */
    private void deleteIfFirstZero(String str) {
        if (str.startsWith("0")) {
            String newStr = str.substring(1);
            etDeal.getText().delete(0, 1);
            deleteIfFirstZero(newStr);
        }
    }

    /**
     * The looping adapter wraps a BannerAdapter over the shared banners list. Single-page fling
     * with a 0.1 trigger offset makes a short swipe move exactly one page.
     */
    private void initPager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pager.setLayoutManager(layoutManager);
        BannerAdapter adapter = new BannerAdapter(banners, this);
        LoopRecyclerViewPagerAdapter loop = new LoopRecyclerViewPagerAdapter<>(pager, adapter);
        pager.setSinglePageFling(true);
        pager.setTriggerOffset(0.1f);
        pager.setAdapter(loop);
        pager.addOnPageChangedListener(new RecyclerViewPager.OnPageChangedListener() {
            @Override
            public void OnPageChanged(int oldPosition, int newPosition) {
                if (indicator != null) {
                    // && binds tighter than ||. The index resets to 0 when the list is empty, or
                    // when both the reported and stored old positions are 0.
                    if (banners.size() == 0 || oldPosition == 0 && DealDetailActivity.this.oldPosition == 0) {
                        realPosition = 0;
                    } else if (newPosition > DealDetailActivity.this.oldPosition) {
                        // A higher raw position means forward. With 3 banners, moving forward from
                        // index 2 gives (2 + 1) % 3 = 0.
                        realPosition = (realPosition + 1) % banners.size();
                    } else {
                        // Java's % keeps the sign of the dividend. Moving back from index 0 gives
                        // -1, which the next check turns into size - 1 = 2.
                        realPosition = (realPosition - 1) % banners.size();
                    }
                    if (realPosition < 0) {
                        realPosition = banners.size() - 1;
                    } else if (realPosition == banners.size()) {
                        realPosition = 0;
                    }
                    DealDetailActivity.this.oldPosition = newPosition;
                    // Skipped until the indicator has child views, which exist only after initData
                    // has set the indicator size.
                    if (indicator.getChildCount() > 0) {
                        indicator.setSelectedPage(realPosition);
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-scroll runs only while the activity is in the foreground; onPause stops it.
        startPagerScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPagerScroll();
    }

    private void startPagerScroll() {
        // With one banner or none there is nothing to scroll, so auto-scroll is neither started
        // nor stopped.
        if (pager != null && banners.size() > 1) {
            {
                pager.startAutoScroll();
            }
        }
    }

    private void stopPagerScroll() {
        if (pager != null && banners.size() > 1) {
            pager.stopAutoScroll();
        }
    }

    @Override
    public void onNext(String json, String url) {
        switch (url) {
            case "app/one_productdetail":
                // The full detail replaces mDealData. Any fields merged earlier by setDealData are
                // overwritten.
                mDealData = new Gson().fromJson(json, DealData.class);
                period = mDealData.getPeriod();
                if (getProductProgressApi != null) {
                    getProductProgressApi.setPeriod(period);
                }
                // The first response builds the bundle with the period, product id, title and
                // first image URL, or an empty string when there are no images. It then hands the
                // bundle to the records fragment.
                if (mbundle == null) {
                    String url1 = mDealData.getImgurls() != null && mDealData.getImgurls().size() > 0 ? mDealData.getImgurls().get(0) : "";
                    mbundle = new Bundle();
                    mbundle.putInt("perod", mDealData.getPeriod());
                    mbundle.putInt("productId", mDealData.getProductId());
                    mbundle.putString("title", mDealData.getTitle());
                    mbundle.putString("url", url1);
                    fragment.setBundle(mbundle);
                    nav.regetRecyclerView();
                }

                initData();
                // A refresh removes any progressPoller that is still queued. Only the one-second
                // check below, and the polls it leads to, remain.
                if (refreshDealDetail.isRefreshing()) {
                    tvDealDetailCaculate.removeCallbacks(progressPoller);
                    refreshDealDetail.setRefreshing(false);
                }
                // Runs once per page, and only for a logged-in user. The balance request is posted
                // through etDeal so it is sent on a later turn of the main loop.
                if (App.user != null && isFirstIn == 0) {
                    isFirstIn = 1;
                    etDeal.post(new Runnable() {
                        @Override
                        public void run() {
                            etDeal.removeCallbacks(this);
                            startPost(balanceApi);
                        }
                    });
                }
                // One second after every detail response, the progress request is sent if the
                // state is 1. Its response goes to setDealData, which queues progressPoller again
                // every three seconds while the state stays 1.
                tvDealDetailCaculate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDealDetailCaculate != null) {
                            tvDealDetailCaculate.removeCallbacks(this);
                            if (mDealData.getProduct_State() == 1) {
                                startPost(getProductProgressApi);
                            }

                        }
                    }
                }, 1000);
                break;
            case "app/one_buy":
                // Outcome codes: 1 shows the hint or a success toast, then refreshes the data and
                // balance. 2 reports low balance and opens charging. 3 opens login with a result.
                // 4 switches to the expired layout.
                switch (serviceState) {
                    case 1:
                        // Stays empty when the body cannot be parsed or has no buyHint key,
                        // because getString throws and the exception is caught. In that case a
                        // success toast is shown instead of the popup.
                        String buyHint="";
                        try {
                            JSONObject object = new JSONObject(json);
                            buyHint = object.getString("buyHint");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String finalBuyHint = buyHint;
                        mObservable.subscribe(c -> {
                            if(StringUtil.isEmpty(finalBuyHint)) {
                                UIUtils.showToast(getString(R.string.txt_buy_success));
                            }
                            else{
                                tip.showMessage(finalBuyHint);
                                tip.showPopupWindow(tvDealTitle);
                                // The hint popup closes itself after five seconds unless the user
                                // confirms it first.
                                tvDealTitle.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvDealTitle.removeCallbacks(this);
                                        tip.dismiss();
                                    }
                                }, 5000L);
                            }
                        });
                        // The quantity field returns to 1 after every successful buy.
                        etDeal.setText("1");

                        // The buy response carries the same state and progress fields as a
                        // progress response and is merged the same way.
                        setDealData(json, true);
                        etDeal.post(new Runnable() {
                            @Override
                            public void run() {
                                etDeal.removeCallbacks(this);
                                startPost(balanceApi);
                            }
                        });
                        break;
                    case 2:
                        UIUtils.showToast(R.string.tip_not_enough_banlance);
                        startPage(new Intent(this, ChargeActivity.class), false);
                        break;
                    case 3:
                        startPageForResult(new Intent(this, LoginActivity.class), Constant.request_deal_login);
                        break;
                    case 4:
                        loadOldPeriodState();
                        break;
                }
                break;
            case "app/one_Progress":
                setDealData(json, false);
                break;
            case "api/Balance":
                try {
                    JSONObject object = new JSONObject(json);
                    String balancestr = object.getString("BalanceIntegration");
                    // Only the integer part is kept, so "123.45" becomes "123". A missing key
                    // throws and is caught, which leaves the previous balance and label.
                    if (balancestr != null && balancestr.contains(".")) {
                        balancestr = balancestr.substring(0, balancestr.indexOf("."));
                    }
                    // Kept so the trend-helper page can be opened with the balance last shown.
                    dealBalance = balancestr;
                    btnbalance.setText(getString(R.string.txt_balance) + " (" + balancestr + ")");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "app/one_item_buy_List":
                // Responses for the records list are passed on unchanged to the fragment.
                if (fragment != null) {
                    fragment.onNext(json, url);
                }
                break;
        }
    }

    /**
     * Merges only the state, progress, winner and purchase fields into mDealData. Title, total,
     * images and period stay as the detail response gave them.
     */
    private void setDealData(String json, boolean isBuy) {
        DealData dealData = new Gson().fromJson(json, DealData.class);
        // Progress before and after the merge. The records fragment refreshes only if progress
        // grew, for example from 40 to 45, and not when it stays at 45.
        int temp1 = dealData.getProgress();
        int temp2 = mDealData.getProgress();
        mDealData.setProduct_State(dealData.getProduct_State());
        mDealData.setLottery_number(dealData.getLottery_number());
        mDealData.setItemOnLine(dealData.getItemOnLine());
        mDealData.setProgress(dealData.getProgress());
        mDealData.setDealtime(dealData.getDealtime());
        mDealData.setUserid(dealData.getUserid());
        mDealData.setUserAvatar(dealData.getUserAvatar());
        mDealData.setUsername(dealData.getUsername());
        mDealData.setUserNickName(dealData.getUserNickName());
        mDealData.setUserRealName(dealData.getUserRealName());
        mDealData.setReciprocalSecond(dealData.getReciprocalSecond());
        mDealData.setCur_userid(dealData.getCur_userid());
        mDealData.setBuyed(dealData.getBuyed());
        mDealData.setBuy_Total(dealData.getBuy_Total());

        pivDealProgress.setAnimProgress(false);
        // Multiplying by 1.0f makes this a float division. 45 of 100 gives 0.45 rather than the 0
        // that integer division would give.
        pivDealProgress.setProgress(mDealData.getProgress() * 1.0f / mDealData.getTotal(), null);
        // Remaining share count, for example 100 - 45 = 55.
        int quo = mDealData.getTotal() - mDealData.getProgress();
        tvProgress.setText(getString(R.string.txt_lest) + "  " + quo + getString(R.string.txt_people_count));
        ((FrameLayout.LayoutParams) refreshDealDetail.getLayoutParams()).bottomMargin = dp50;
        initCurrentStateView();
        if (temp1 > temp2 && fragment!=null) {
            fragment.refresh();
        }
        switch (mDealData.getProduct_State()) {
            case 1:
                // 购买中
                ((FrameLayout.LayoutParams) refreshDealDetail.getLayoutParams()).bottomMargin = dp100;
                // Only state 1 queues the next poll. The other states end the three-second chain.
                tvDealDetailCaculate.postDelayed(progressPoller, 3000);
                break;
            case 2:
                // 倒计时
                isReciprocalSecond = true;
                // In the countdown, a poll that is already queued is cancelled. MillisTimeView
                // then takes over, and no new progress request is sent.
                tvDealDetailCaculate.removeCallbacks(progressPoller);
                loadReciprocalSecondState();
                break;
            case 3:
                // 开奖了
                loadLotteryState();
                break;
            case 4:
                // 过期了
                loadOldPeriodState();
                break;
        }
    }

    /**
     * Kept in a field so the same instance can be cancelled with removeCallbacks on refresh, on
     * countdown and in onDestroy.
     */
    Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            if (tvDealDetailCaculate != null) {
                // Drops any other queued copy of this runnable, so each run leaves no pending copy
                // behind and sends exactly one request.
                tvDealDetailCaculate.removeCallbacks(this);
                startPost(getProductProgressApi);
            }
        }
    };

    /**
     * Redraws the whole page from mDealData. It does nothing until the detail response has been
     * parsed.
     */
    private void initData() {
        if (mDealData != null) {
            // Image URLs take priority over thumbnails. The list that the pager adapter holds is
            // refilled in place, so the adapter must be notified afterwards.
            banners.clear();
            // Each path becomes a HomeBanner. When both lists are empty, the banner list stays
            // empty and the indicator gets zero pages.
            if (mDealData.getImgurls() != null && mDealData.getImgurls().size() != 0) {
                for (String path : mDealData.getImgurls()) {
                    banners.add(new HomeBanner().setImgFile(path));
                }
            } else if (mDealData.getThumbUrls() != null && mDealData.getThumbUrls().size() != 0) {
                for (String path : mDealData.getThumbUrls()) {
                    banners.add(new HomeBanner().setImgFile(path));
                }
            }
            pager.getAdapter().notifyDataSetChanged();
            indicator.initIndicator(banners.size());
            startPagerScroll();

            StringBuilder builder = new StringBuilder();
            // The description shows the total share count through a format resource, followed by
            // the unit text.
            builder.append(String.format(getString(R.string.txt_need_total_products), mDealData.getTotal()) + getString(R.string.txt_people_count));
            builder.trimToSize();
            tvDesc.setText(builder.toString());
            String str = String.format(getString(R.string.txt_periods), mDealData.getPeriod());
            tvDealperiods.setText(str);
            tvDealTitle.setText(mDealData.getTitle());
            tvProgress.setText(getString(R.string.txt_lest) + "  " + (mDealData.getTotal() - mDealData.getProgress()) + getString(R.string.txt_people_count));
            pivDealProgress.setProgress(mDealData.getProgress() * 1.0f / mDealData.getTotal(), null);
            // The state layout is chosen after the margin is reset to dp50. Only state 1 raises it
            // to dp100.
            initCurrentStateView();

            ((FrameLayout.LayoutParams) refreshDealDetail.getLayoutParams()).bottomMargin = dp50;

            // Unlike setDealData, state 1 here shows the buy bar through loadCurrentState and does
            // not queue a poll itself. The delayed check in onNext starts the polling.
            switch (mDealData.getProduct_State()) {
                case 1:
                    // 购买中
                    loadCurrentState();
                    break;
                case 2:
                    // 倒计时
                    loadReciprocalSecondState();
                    break;
                case 3:
                    // 开奖了
                    loadLotteryState();
                    break;
                case 4:
                    // 过期了
                    loadOldPeriodState();
                    break;
            }
        }
    }

    /**
     * A positive cur_userid sets the text for not having bought yet. A positive buyed count
     * overrides it and makes tvState open the user's purchase query. If both are zero, the text is
     * left as it was.
     */
    private void initCurrentStateView() {
        int cur_userid = mDealData.getCur_userid();
        int buyed = mDealData.getBuyed();
        if (cur_userid > 0) {
            tvState.setText(R.string.tip_not_buy_anything);
        }
        if (buyed > 0) {
            tvState.setText(String.format(getString(R.string.tip_check_current_buy_detail), buyed));
            // The click handler is set again on every call, so it reads the current mDealData when
            // clicked.
            RxUtils.setClick(tvState, c -> {
                String url = mDealData.getImgurls() != null && mDealData.getImgurls().size() > 0 ? mDealData.getImgurls().get(0) : "";
                startPage(new Intent(this, JoinUserQueryActivity.class).putExtra("url", url).putExtra("title", mDealData.getTitle()).putExtra("productId", productId).putExtra("start", -1).putExtra("period", mDealData.getPeriod()), false);
            });
        }
    }

    private void loadOldPeriodState() {
        if (mtv != null && frameDealDetail != null) {
            // Container heights by layout: dp630 for expired and drawn, dp504 for the countdown,
            // dp464 for buying.
            linContainer.getLayoutParams().height = dp630;
            mtv.setVisibility(View.GONE);
            frameDealDetail.setVisibility(View.VISIBLE);
            btnDealState.setVisibility(View.VISIBLE);
            btnDealNextPeriod.setVisibility(View.GONE);
            linbuy.setVisibility(View.GONE);
            btnDealState.setEnabled(false);
            btnDealState.setText(R.string.txt_sold_out);
        }
    }

    /**
     * Counts down from the server's seconds. When the count ends, the calculating text shows for
     * two seconds. The state is then set to 3 locally and the lottery layout is shown from the
     * data already held, with no new request.
     */
    private void loadReciprocalSecondState() {
        if (mtv != null && frameDealDetail != null) {
            mtv.setVisibility(View.VISIBLE);
            linContainer.getLayoutParams().height = dp504;
            frameDealDetail.setVisibility(View.GONE);
            btnDealState.setVisibility(View.GONE);
            btnDealNextPeriod.setVisibility(View.VISIBLE);
            linbuy.setVisibility(View.GONE);
            int second = mDealData.getReciprocalSecond();
            mtv.start(second, new MillisTimeView.CountFinishCall() {
                @Override
                public void onFinish() {
                    if (mtv != null) {
                        mtv.setText(R.string.tip_caculate_loading);
                        mtv.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mtv != null) {
                                    mtv.removeCallbacks(this);
                                    mDealData.setProduct_State(3);
                                    loadLotteryState();
                                }
                            }
                        }, 2000);
                    }
                }
            });
        }
    }

    /**
     * Shows the winner's avatar, name, member id, purchase total, draw time and lucky number from
     * mDealData. The try block keeps a Glide failure from stopping the rest of the layout.
     */
    private void loadLotteryState() {
        if (mtv != null && frameDealDetail != null) {
            mtv.setVisibility(View.GONE);
            linContainer.getLayoutParams().height = dp630;
            frameDealDetail.setVisibility(View.VISIBLE);
            btnDealState.setVisibility(View.GONE);
            btnDealNextPeriod.setVisibility(View.VISIBLE);
            linbuy.setVisibility(View.GONE);
            try {
                // The avatar bypasses the memory cache and keeps only the transformed result on
                // disk. A placeholder shows until it loads.
                GlideApp.with(tvDealDetailAvatar).load(UIUtils.formatImageUrl(mDealData.getUserAvatar())).placeholder(R.mipmap.icon_not_login_default_avatar).transform(new GlideCircleTransform()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(tvDealDetailAvatar);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String nickName = mDealData.getUserNickName();
            // When the nickname is empty, the name line uses StringUtil.getHintPhoneNum applied to
            // the username instead.
            nickName = StringUtil.isEmpty(nickName) ? StringUtil.getHintPhoneNum(mDealData.getUsername()) : nickName;
            tvDealDetailName.setText(getString(R.string.txt_lottory_user) + " " + nickName);
            SimplifySpanBuild spanbuild = new SimplifySpanBuild(this, tvDealDetailId);

            spanbuild.appendNormalText(getString(R.string.txt_vip_id)).appendSpecialUnit(new SpecialTextUnit("" + mDealData.getUserid()).setSpecialTextColor(getResources().getColor(R.color.txt_black)).setTextSize(15)).appendNormalText(getString(R.string.txt_only_flag));
            tvDealDetailId.setText(spanbuild.build());

            SimplifySpanBuild buildtotal = new SimplifySpanBuild(this, tvDealDetailJoinNums);
            buildtotal.appendNormalText(getString(R.string.txt_current_buy_total)).appendNormalText(mDealData.getBuy_Total() + getString(R.string.txt_people_count));
            tvDealDetailJoinNums.setText(buildtotal.build());

            SimplifySpanBuild builddate = new SimplifySpanBuild(this, tvDealDetailDate);
            builddate.appendNormalText(getString(R.string.txt_announce_date)).appendNormalText(mDealData.getDealtime());
            tvDealDetailDate.setText(builddate.build());
            tvDealDetailLuckyNumber.setText(mDealData.getLottery_number() + "");
            // The popup appears only for the logged-in winner, and only if this page saw the
            // countdown. The flag is cleared first, so later calls do not show it again. It closes
            // after five seconds.
            if (App.user != null && App.user.getUserId() == mDealData.getUserid() && isReciprocalSecond) {
                isReciprocalSecond = false;
                if (prizePop == null) {
                    prizePop = new WinPrizePop(this);
                }
                if (!prizePop.isShowing()) prizePop.showPopupWindow(tvDealTitle);
                tvDealTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (tvDealTitle != null) {
                            tvDealTitle.removeCallbacks(this);
                            if (prizePop.isShowing()) prizePop.dismiss();

                        }
                    }
                }, 5000);
            }
            // A period whose item is offline switches to the expired layout after the winner data
            // is filled. This hides the next-period button and shows sold out.
            if (mDealData.getItemOnLine() == 0) {
                loadOldPeriodState();
            }
        }
    }

    /**
     * Buying layout: countdown, winner frame, state label and next-period button are hidden, and
     * the buy bar and progress are shown. The refresh layout gets the larger dp100 bottom margin.
     */
    private void loadCurrentState() {
        mtv.setVisibility(View.GONE);
        linContainer.getLayoutParams().height = dp464;
        frameDealDetail.setVisibility(View.GONE);
        btnDealState.setVisibility(View.GONE);
        btnDealNextPeriod.setVisibility(View.GONE);
        linbuy.setVisibility(View.VISIBLE);
        pivDealProgress.setVisibility(View.VISIBLE);
        ((FrameLayout.LayoutParams) refreshDealDetail.getLayoutParams()).bottomMargin = dp100;
    }

    /**
     * Every branch except quantity editing and the balance button reads mDealData, so clicks
     * depend on the detail response having been parsed.
     */
    @Override
    public void handleMessageUpdateUI(View v, Object... data) {
        switch (v.getId()) {
            case R.id.lin_lottery_info:
                startPage(new Intent(this, WinprizeInfoAct.class).putExtra("userid", mDealData.getUserid()).putExtra("phone", mDealData.getUsername()).putExtra("nick", mDealData.getUserNickName()).putExtra("avatar", mDealData.getUserAvatar()), false);
                break;
            case R.id.tv_deal_detail_caculate:
                startPage(new Intent(this, CaculateDetailAct.class).putExtra("productId", mDealData.getProductId()).putExtra("perod", mDealData.getPeriod()).putExtra("total", mDealData.getTotal()), false);
                break;
            case R.id.rl_deal_product_desc:
                startPage(new Intent(this, WebviewAct.class).putExtra("title", R.string.txt_product_description).putExtra("url", mDealData.getShareUrl()), false);
                break;
            case R.id.rl_deal_helper:
                Intent data1 = new Intent(this, TrendHelperActivity.class).putExtra("productId", mDealData.getProductId()).putExtra("title", mDealData.getTitle()).putExtra("balance", dealBalance).putExtra("total", mDealData.getTotal()).putExtra("progress", mDealData.getProgress()).putExtra("perod", mDealData.getPeriod());
                if (mDealData.getImgurls() != null && mDealData.getImgurls().size() != 0) {
                    data1.putExtra("imageUrl", mDealData.getImgurls().get(0));
                }
                startPage(data1, false);
                break;
            case R.id.rl_deal_announce_old_periods:
                startPage(new Intent(this, PastDealActivity.class).putExtra("productId", mDealData.getProductId()).putExtra("perod", mDealData.getPeriod()), false);
                break;
            case R.id.btn_deal_plus:
                String plus = etDeal.getText().toString();
                if (plus.length() > 0) {
                    // Adds one to the typed quantity, for example "9" becomes "10". An empty field
                    // is left unchanged.
                    int plus1 = Integer.parseInt(plus) + 1;
                    etDeal.setText(plus1 + "");
                }
                break;
            case R.id.btn_deal_minus:
                String min = etDeal.getText().toString();
                if (min.length() > 0) {
                    int min1 = Integer.parseInt(min) - 1;
                    // The lower limit is 1, so "1" minus one stays "1".
                    min1 = min1 >= 1 ? min1 : 1;
                    etDeal.setText(min1 + "");
                }
                break;
            case R.id.btn_deal_price_20:
                etDeal.setText("20");
                break;
            case R.id.btn_deal_price_50:
                etDeal.setText("50");
                break;
            case R.id.btn_deal_price_100:
                etDeal.setText("100");
                break;
            case R.id.btn_deal_balance:
                if (App.user == null) {
                    startPageForResult(new Intent(this, LoginActivity.class), Constant.request_deal_login);

                } else {
                    startPageForResult(new Intent(this, ChargeActivity.class), Constant.request_charge);
                }
                break;
            case R.id.btn_deal_price_tail:
                // Fills in the remaining shares, for example total 100 with progress 45 gives
                // "55".
                etDeal.setText((mDealData.getTotal() - mDealData.getProgress()) + "");
                break;
            case R.id.btn_buy:
                // A logged-in user with a non-empty quantity sends the buy request. One
                // BuyProductApi instance is reused, set each time to the current product, period
                // and quantity. Without a login, the login page opens instead.
                if (App.user != null) {
                    String price = etDeal.getText().toString();
                    if (price.length() > 0) {
                        if (buyProductApi == null) {
                            buyProductApi = new BuyProductApi();
                        }
                        buyProductApi.setProductId(productId);
                        buyProductApi.setPeriod(period);
                        buyProductApi.setQty(Integer.parseInt(price));
                        startPost(buyProductApi);
                    }
                } else {
                    startPageForResult(new Intent(this, LoginActivity.class), Constant.request_deal_login);
                }
                break;
            case R.id.btn_deal_next_period:
                // Count is lowered here before the new instance's onCreate raises it again. Only
                // productId is passed, so the new page starts with period 0 until its detail
                // response arrives.
                Count--;
                startPage(new Intent(this, DealDetailActivity.class).putExtra("productId", productId), true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result, from login or from charging, refreshes the balance. The request
        // code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            if (balanceApi == null) {
                balanceApi = new apibalanceApi();
            }
            startPost(balanceApi);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the progress chain, stops the countdown and releases the keyboard watcher. The
        // other delayed runnables in this class check their views for null before acting.
        super.onDestroy();
        if (tvDealDetailCaculate != null) {
            tvDealDetailCaculate.removeCallbacks(progressPoller);
        }
        if (mtv != null) {
            mtv.onDestory();
        }
        if (keyboadListener != null) {
            keyboadListener.destroy();
        }
    }
}
