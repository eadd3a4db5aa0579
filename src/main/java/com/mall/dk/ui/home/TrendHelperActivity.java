/*
 * Shows one product period: a header row with title, image and joined/total counts, then a list of
 * earlier periods' results, plus a bar for buying entries. initView reads the period, total,
 * progress and productId extras, builds the adapter around a null header placeholder, and posts
 * the list request; every response comes back through onNext, keyed by its method string. While
 * the period is open (total differs from progress), the list response starts a progress poll whose
 * replies go through setDealData, which re-polls every 3 seconds while the product state is 1 and
 * switches to the sold-out layout on state 4. The buy, balance and header period-count actions
 * feed into the same onNext dispatch.
 */
package com.mall.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.callback.MultiItemTypeSupport;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.BuyProductApi;
import com.mall.dk.mvp.api.GetBalanceApi;
import com.mall.dk.mvp.api.GetProductProgressApi;
import com.mall.dk.mvp.api.TrendApi;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.ui.home.adapter.TrendAdapter;
import com.mall.dk.ui.login.LoginActivity;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.CustomProgress;
import com.mall.dk.widget.simplifyspan.SimplifySpanBuild;
import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;
import com.norrevo.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

//往期走势界面
public class TrendHelperActivity extends BaseActivity implements MultiItemTypeSupport<DealData>, ViewCall {

    @BindView(R.id.rv_trend_helper)
    ElleRia rv;
    @BindView(R.id.tv_trend_balance)
    TextView tvBalance;//请登陆 余额：xxxx
    @BindView(R.id.btn_trend_next_period)
    Button tvNext;
    @BindView(R.id.tv_trend_join)
    TextView tvJoin;

    private TrendAdapter trendAdapter;
    /**
     * Created on the first join tap and reused, and productId, period and quantity are overwritten
     * on every tap.
     */
    private BuyProductApi buyProductApi;
    private GetProductProgressApi getProductProgressApi;
    /**
     * Created in initView only while the period is open, or in onActivityResult; the buy-success
     * branch posts it to refresh the balance.
     */
    private GetBalanceApi getBalanceApi;
    private TrendApi trendApi;

    /**
     * Set by handleMessageUpdateUI so that the next list response replaces the rows instead of
     * appending; onNext clears it once it has been used.
     */
    private boolean isRefresh;//是否是切换期数,非进入界面时的刷新
    private boolean isHasMore;

    private String title;
    private String balance;
    private String imageUrl;

    /**
     * Holds a single value; each subscribe in the buy-success branch receives 1 at once and runs
     * the success feedback.
     */
    private Observable<Integer> mObservable;

    private int period; /* 第几期*/
    /**
     * total and progress are compared throughout: when they are equal the period counts as full,
     * which shows the next-period button and hides the balance bar. setDealData overwrites both
     * from each response it handles.
     */
    private int total; /*  夺宝总人数 */
    private int progress; /*  已有人数*/
    private TipPop tip;
    private int productId;
    /**
     * Index 0 always holds null, which getItemViewType maps to header type 1; real rows start at
     * index 1.
     */
    ArrayList<DealData> dealList = new ArrayList<>();
    private int pageIndex = 0;//往期走势 加载更多的数据时,第几页
    /**
     * initView sets this from the period, and the header input replaces it with a user-typed
     * count.
     */
    private int pageSize = 20;//往期走势 加载更多的数据时,每页的个数

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_trend_helper, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_helpe_trend);
    }

    /**
     * Must run after the extras are read, because the adapter receives title, imageUrl and the
     * counts at construction; later count changes reach it only through updateProgress.
     */
    private void initAdapter() {
        dealList.add(null);// 用来保存 mult_head_view 的  位置  不要删除了
        trendAdapter = new TrendAdapter(title, imageUrl, total, progress, period, dealList, this, this);
        rv.setAdapter(trendAdapter);
    }

    @Override
    protected void initView() {
        // Missing int extras default to 0, so with no extras total and progress are both 0 and the
        // screen starts in the full-period layout.
        period = getIntent().getIntExtra("perod", 0);//购买的期数
        total = getIntent().getIntExtra("total", 0);//夺宝总人数
        progress = getIntent().getIntExtra("progress", 0);//已有人数
        productId = getIntent().getIntExtra("productId", 0);

        title = getIntent().getStringExtra("title");
        balance = getIntent().getStringExtra("balance");
        imageUrl = getIntent().getStringExtra("imageUrl");
        tip = new TipPop(this);
        tip.hideCancel();
        tip.setTipMsg(R.string.txt_tip);
        tip.setConfirmListener(objects -> {
            tip.dismiss();
        });
        mObservable = Observable.just(1).throttleFirst(2000, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread());

        //请登录 余额为空 买->参加
        //买~参加->已售罄
        //买过的 状态 买~参加->下一期 余额->余额
        if (total != progress) {//第一次进来之后 买的是当前最新一期,购买之后 期数依然不会改变.不会出现,买了参加改为下一期的情况
            // Open period: hide the next-period button and show the balance bar, with login text
            // when no balance extra was passed.
            tvNext.setVisibility(View.GONE);
            ((LinearLayout) tvBalance.getParent()).setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(balance)) {
                tvBalance.setText(getString(R.string.txt_balance_not_login));
            } else {
                tvBalance.setText(getString(R.string.txt_balance) + " : " + balance);
            }
        } else {
            tvNext.setVisibility(View.VISIBLE);
            ((LinearLayout) tvBalance.getParent()).setVisibility(View.GONE);
        }

        // Opens DealDetailActivity for the same productId.
        RxUtils.setClick(tvNext, aVoid -> {
            startPage(new Intent(this, DealDetailActivity.class).putExtra("productId", productId), true);
        });

        //请点击+/-修改次数
        RxUtils.setClick(tvJoin, object -> {//参与
            // Without a logged-in user this opens login for a result; an OK result then refreshes
            // the balance in onActivityResult.
            if (App.user != null) {
                // The quantity field is found by tag inside the header row. If it is not bound,
                // input becomes empty and nothing is posted; otherwise the text goes through
                // Integer.parseInt.
                EditText et = (EditText) rv.findViewWithTag("etTrend");
                String input = et == null ? "" : et.getText().toString();
                if (input.length() > 0) {
                    if (buyProductApi == null) buyProductApi = new BuyProductApi();
                    buyProductApi.setProductId(productId);
                    buyProductApi.setPeriod(period);
                    buyProductApi.setQty(Integer.parseInt(input));

                    startPost(buyProductApi);
                }

            } else startPageForResult(new Intent(this, LoginActivity.class), Constant.request_deal_login);

        });

        // Not logged in opens login and logged in opens charging, both for a result, so returning
        // with RESULT_OK refreshes the balance.
        RxUtils.setClick(tvBalance, aVoid -> {
            if (App.user == null)//从往期走势_去登陆
                startPageForResult(new Intent(this, LoginActivity.class), Constant.request_deal_login);
            else//从往期走势_去充值
                startPageForResult(new Intent(this, ChargeActivity.class), Constant.request_charge);

        });

        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                // 双击事件-滚动到顶部
                if (rv != null && !rv.isRefreshing()) {
                    // Posting delays the scroll until the current frame is done; the refreshing
                    // check above keeps a pull-to-refresh from being interrupted.
                    rv.post(new Runnable() {
                        @Override
                        public void run() {
                            rv.removeCallbacks(this);
                            rv.scrollToPosition(0);
                        }
                    });
                }
            }
        });

        initAdapter();

        trendApi = new TrendApi();
        trendApi.setProductId(productId);
        // A full period requests period rows and an open one period - 1; for example, open period
        // 12 asks for 11 rows and full period 12 asks for 12.
        if (total == progress) pageSize = period;
        else pageSize = period - 1;

        trendApi.setPageSize(pageSize);
        startPost(trendApi);

        //判断是否开奖
        if (total != progress) {
            // Progress polling is prepared only for an open period; progressRunnable posts
            // getProductProgressApi.
            if (getBalanceApi == null) getBalanceApi = new GetBalanceApi();
            getProductProgressApi = new GetProductProgressApi();
            getProductProgressApi.setPeriod(period);
            getProductProgressApi.setProductId(productId);
        }

        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {

            }

            @Override
            public void onScrolledToBottom() {
                // Reaching the bottom only ends the load-more indicator; no further page is
                // requested.
                rv.setLoadingComplete();
            }
        });

    }

    /**
     * Each response is dispatched by its method string; the buy branch also reads serviceState to
     * tell success, low balance, logged-out and sold-out apart.
     */
    @Override
    public void onNext(String resulto, String method) {
        switch (method) {
            case "app/one_Lottery_List":
                try {
                    JSONObject json = new JSONObject(resulto);
                    // The one_Lottery_List value is read as text and parsed by Gson into DealData
                    // rows.
                    String result = json.getString("one_Lottery_List");
                    ArrayList<DealData> temp = new Gson().fromJson(result, new TypeToken<ArrayList<DealData>>() {
                    }.getType());
                    // For example, with 11 rows showing, entering 5 in the header leaves the
                    // header followed by the 5 newly fetched rows.
                    if (isRefresh) {
                        // Keeps the header placeholder at index 0 and drops the earlier rows.
                        dealList.subList(1, dealList.size()).clear();
                        isRefresh = false;
                    }
                    // An empty page adds nothing, but the adapter is still notified; then, while
                    // the period is open, the first progress poll is posted 1 second later.
                    if (temp.size() != 0) {
                        dealList.addAll(temp);
                    }

                    //完善这些数据之后 可以刷新啦~
                    trendAdapter.notifyDataSetChanged();//获取第一次年的数据之后 刷新 关于往期走势试的数据
                    //都获取完毕了才更新 这些总人数已有人数还有余额
                    if (total != progress)
                        rv.postDelayed(progressRunnable, 1000);

                } catch (Exception e) {
                    // Parse errors are only printed, and the list stays as it was.
                    e.printStackTrace();
                }
                break;
            case "app/one_buy":
                switch (serviceState) {
                    case 1://一元购申请成功
                        // Stays empty when buyHint is absent, which later selects the plain
                        // success toast.
                        String tmp = "";
                        try {
                            JSONObject json = new JSONObject(resulto);
                            tmp = json.getString("buyHint");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The anonymous Consumer below may only capture effectively final locals,
                        // and tmp is reassigned, so its value is copied here.
                        String hint = tmp;
                        mObservable.subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                if (StringUtil.isEmpty(hint))
                                    UIUtils.showToast(getString(R.string.txt_buy_success));
                                else {
                                    // The hint popup is anchored on tvBalance and is dismissed
                                    // automatically 5 seconds later.
                                    tip.showMessage(hint);
                                    tip.showPopupWindow(tvBalance);// 居中
                                    tvBalance.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            tvBalance.removeCallbacks(this);
                                            tip.dismiss();
                                        }
                                    }, 5000);
                                }
                            }
                        });
                        // Resets the header quantity to 1 after a successful buy.
                        EditText et = (EditText) rv.findViewWithTag("etTrend");
                        et.setText("1");
                        // The buy response is parsed as DealData, so the header progress and the
                        // sold-out check update at once.
                        setDealData(resulto, true);

                        // The balance request is posted to run after the current UI work.
                        rv.post(new Runnable() {
                            @Override
                            public void run() {
                                rv.removeCallbacks(this);
                                startPost(getBalanceApi);
                            }
                        });
                        break;
                    case 2://余额不足
                        UIUtils.showToast(R.string.tip_not_enough_banlance);
                        // Opened without a request code, so the return from charging does not
                        // trigger onActivityResult's balance refresh.
                        startPage(new Intent(this, ChargeActivity.class), false);
                        break;
                    case 3://未登录
                        startPage(new Intent(this, LoginActivity.class), false);
                        break;
                    case 4://该期奖品已售罄
                        loadOldPeriodState();
                        break;
                }
                break;
            case "app/one_Progress":
                setDealData(resulto, false);
                break;
            // The balance is cut at the decimal point, so "12.50" shows as "12".
            case "app/withdraw/mywallet":
                try {
                    JSONObject json = new JSONObject(resulto);
                    String result = json.getString("balance");
                    if (result != null && result.contains(".")) result = result.substring(0, result.indexOf("."));
                    tvBalance.setText(getString(R.string.txt_balance) + " : " + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Parses the response as DealData and pushes it into the header views found by tag and into
     * the adapter. The bar percentage is progress * 100f / total, so 30 of 120 gives 25.0; in
     * float division a total of 0 yields NaN or Infinity and does not throw.
     */
    private void setDealData(String resulto, boolean isjson2java) {
        DealData dealData = new Gson().fromJson(resulto, DealData.class);
        CustomProgress cp = (CustomProgress) rv.findViewWithTag("CustomProgress");
        if (cp != null) cp.setProgress(dealData.getProgress() * 100f / dealData.getTotal());
        // The remaining count total - progress (120 - 30 = 90) is shown in blue between the two
        // label strings.
        TextView tvLest = (TextView) rv.findViewWithTag("tvLest");
        if (tvLest != null) {
            SimplifySpanBuild builder = new SimplifySpanBuild(this.getApplicationContext(), tvLest);
            // 正常的文字, 包括空格
            builder.appendNormalText(getString(R.string.txt_lest_man)).appendNormalText("  ")
                    // 一个特殊的文字
                    .appendSpecialUnit(new SpecialTextUnit(String.valueOf(dealData.getTotal() - dealData.getProgress()), getResources().getColor(R.color.c_blue_1)))
                    .appendNormalText(getString(R.string.txt_people_count));
            tvLest.setText(builder.build());
        }

        // The fields are overwritten here so that later total == progress checks use the latest
        // numbers.
        total = dealData.getTotal();//总人数
        progress = dealData.getProgress();//已有人数
        trendAdapter.updateProgress(dealData.getTotal(), dealData.getProgress());//点击参与之后,更新头部的总人数,已有人数
        //请登录 余额为空 买->参加
        //买~参加->已售罄
        //买过的 状态 买~参加->下一期 余额->余额
        if (total == progress) {
            // Switches to the full-period layout once the counts are equal; nothing here switches
            // it back.
            tvNext.setVisibility(View.VISIBLE);
            ((LinearLayout) tvBalance.getParent()).setVisibility(View.GONE);
        }

        // State 1 polls again after 3 seconds and state 4 shows sold out; any other state ends the
        // polling.
        switch (dealData.getProduct_State()) {
            case 1://在线
                rv.postDelayed(progressRunnable, 3000);
                break;
            case 4://该期奖品已售罄
                loadOldPeriodState();
                break;
        }
    }

    /**
     * Fills the progress bar and turns the next button into a disabled, grey sold-out label.
     */
    private void loadOldPeriodState() {
        if (rv != null) {
            ((LinearLayout) tvBalance.getParent()).setVisibility(View.GONE);
            ((CustomProgress) rv.findViewWithTag("CustomProgress")).setProgress(100);
            tvNext.setVisibility(View.VISIBLE);
            tvNext.setEnabled(false);
            tvNext.setBackgroundColor(getResources().getColor(R.color.c_gray_5));
            tvNext.setText(R.string.txt_sold_out);
        }
    }

    @Override
    public void onError(ApiException e, int method) {
        super.onError(e, method);
    }

    /**
     * Removing itself first cancels any other pending post of this runnable, so the 1-second and
     * 3-second schedules collapse into one poll chain.
     */
    Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (rv != null) {
                rv.removeCallbacks(this);
                startPost(getProductProgressApi);
            }

        }
    };

    @Override
    public int getLayoutId(int itemType) {
        // Type 1 is the header (the null at index 0) and every other type is a result row.
        return itemType == 1 ? R.layout.item_trend_header : R.layout.item_trend;
    }

    @Override
    public int getItemViewType(int position, DealData DealData) {
        return DealData == null ? 1 : 2;
    }

    /**
     * A single string value is the period count typed in the header. Empty or "0" shows a toast;
     * any other value becomes pageSize and re-requests the list with isRefresh set, so the rows
     * are replaced.
     */
    @Override
    public void handleMessageUpdateUI(View view, Object... values) {
        if (values.length == 1) {
            String input = (String) values[0];
            if (StringUtil.isEmpty(input) || "0".equals(input.trim())) {
                UIUtils.showToast(R.string.tip_check_periods_empty);
                return;
            }
            pageSize = Integer.parseInt(input);
            trendApi.setPageSize(pageSize);
            isRefresh = true;
            startPost(trendApi);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK refreshes the balance, whether it came back from login
        // or from charging.
        if (resultCode == RESULT_OK) {
            if (getBalanceApi == null) getBalanceApi = new GetBalanceApi();
            startPost(getBalanceApi);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress view is looked up before the views are removed, because findViewWithTag
        // would no longer reach it afterwards.
        CustomProgress cp = rv != null ? (CustomProgress) rv.findViewWithTag("CustomProgress") : null;
        if (rv != null) {
            // Stops any pending progress poll so that it cannot post after destruction.
            rv.removeCallbacks(progressRunnable);
            rv.clearScrollViewCallbacks();
            rv.removeAllViews();
            rv.removeAllViewsInLayout();
        }
        if (rv != null && cp != null) {
            cp.clear();
        }
    }

}
