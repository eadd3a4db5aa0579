/*
 * Shows a list of latest deals that polls for newer entries every 3000 ms and pages in older ones
 * on scroll. initView sends the first request and wires up pull-to-refresh and scroll-to-bottom.
 * Responses arrive in onNext, keyed by the method string set on the shared latestDealApi, and
 * loaddata either inserts new rows at the top or appends older ones. refreshTask is the polling
 * step: handled responses and errors post it again on tvTitle, and lifecycle callbacks cancel it
 * or post it again. mIsrunning and isCancelPost coordinate polling with load-more, so a refresh
 * response that arrives after a load-more starts is dropped.
 */
package com.mall.dk.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elleria.layout.SwipeToLoadLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.LatestDealApi;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.home.adapter.LatestLinearAdapter;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.widget.SmartScrollView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 公告
 */

public class AnnounceFragment extends BaseFragment implements ViewCall {

    /**
     * One request object is reused for every call, and each path rewrites its method, page fields
     * and batch id before posting, so the last setter call wins.
     */
    private LatestDealApi latestDealApi;
    private LatestLinearAdapter latestAdapter;

    @BindView(R.id.lin_announce_list) LinearLayout linList;
    @BindView(R.id.scroll_announce) SmartScrollView scroll;
    @BindView(R.id.refresh_annouce) SwipeToLoadLayout refresh;
    @BindView(R.id.tv_announce_title) TextView tvTitle;

    /**
     * Shared with latestAdapter, which adds rows to it; index 0 is the newest deal and the last
     * element is the oldest loaded.
     */
    ArrayList<DealData> deals = new ArrayList<>();
    /**
     * Set from the DataEnded field of every response, poll responses included, and gates
     * load-more.
     */
    private boolean isHasMore;
    /**
     * True while a poll started by refreshTask is in flight; loaddata then treats the response as
     * rows to insert at the top.
     */
    private boolean mIsrunning;
    /**
     * Batch id of the oldest deal already requested by load-more, or -1 before the first
     * load-more.
     */
    private int One_ID_LJ=-1;
    private int firstId;
    //标记是否请求取消
    private boolean isCancelPost;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_home_announce;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ((FrameLayout.LayoutParams) loadingView.getLayoutParams()).topMargin = getDimen(R.dimen.height_status_bar)
                + getDimen(R.dimen.dp45);
        new GuestureUtil().initListener(tvTitle)
                //双击标题回到顶部
                .tap(new GuestureUtil.SimpleTapListener() {
                    @Override
                    public void doubleCall() {
                        // Ignored during pull-to-refresh; the posted runnable removes itself
                        // before scrolling.
                        if (scroll != null && !refresh.isRefreshing()) {
                            scroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    scroll.removeCallbacks(this);
                                    //局部视图回到顶部
                                    scroll.scrollTo(0, 0);
                                }
                            });

                        }
                    }
                });
        latestDealApi = new LatestDealApi();
        latestDealApi.setTag(latestDealApi.getMothed());
        latestDealApi.setNetLoad(3);
        latestDealApi.setUrlExtra("1");
        if (fragmentCall != null) fragmentCall.postFromFragment(latestDealApi, true,this);
        latestAdapter = new LatestLinearAdapter(linList, deals, this);
        refresh.setOnRefreshListener(new SwipeToLoadLayout.SimpleOnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh first cancels any request under the current method. The cancel
                // flag is cleared so the response of this manual refresh is loaded.
                if (fragmentCall != null) fragmentCall.cancelPost(latestDealApi.getMothed());
                isCancelPost = false;
                tvTitle.removeCallbacks(refreshTask);
                getRefreshData();
            }

            @Override
            public void stopRefresh() {

            }
        });
        scroll.setScanScrollChangedListener(new SmartScrollView.ISmartScrollChangedListener() {

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    //获取批次ID
                    if (One_ID_LJ == -1) {
                        One_ID_LJ = deals.get(deals.size() - 1).getOne_ID_LJ_();
                    } else {
                        int temId = deals.get(deals.size() - 1).getOne_ID_LJ_();
                        if (One_ID_LJ > temId) {
                            One_ID_LJ = temId;
                        } else {
                            return;
                        }
                    }
                    //请求加载出更多
                    if (fragmentCall != null) fragmentCall.cancelPost(latestDealApi.getMothed());
                    mIsrunning = false;
                    // The next refresh tick or refresh response is skipped while this load-more is
                    // in flight, and the pending tick is removed so no poll starts meanwhile.
                    isCancelPost = true;
                    tvTitle.removeCallbacks(refreshTask);
                    // Asks for a 20-row page keyed by the oldest batch id; this method string
                    // sends the response to the load-more branch of onNext.
                    latestDealApi.setMothed("app/one_DealList-1");
                    latestDealApi.setPageSize(20);
                    latestDealApi.setPageIndex(-1);
                    latestDealApi.setOne_ID_LJ(One_ID_LJ);
                    latestDealApi.setNetLoad(0);
                    latestDealApi.setUrlExtra("-1");
                    if (fragmentCall != null) fragmentCall.postFromFragment(latestDealApi, false,AnnounceFragment.this);
                } else {
                    // With no more pages, the footer row is dropped instead of sending a request.
                    latestAdapter.removeFooter();
                }
            }

            @Override
            public void onScrolledToTop() {

            }
        });
    }

    /**
     * Each tick either skips once, clearing isCancelPost, or marks a poll as running and requests
     * newer deals.
     */
    Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (refresh != null) {
                if (isCancelPost) {
                    isCancelPost = false;
                    stopRefresh();
                } else {
                    mIsrunning = true;
                    getRefreshData();
                }
            }
        }
    };

    /**
     * 刷新数据
     */
    private void getRefreshData() {
        // With no rows there is no newest batch id to refresh from, so only the spinner stops; no
        // request is sent, so no response posts refreshTask again.
        if (deals.size() == 0) {
            refresh.setRefreshing(false);
        } else {
            // Asks for up to 5 rows keyed by the newest loaded batch id, and the response goes to
            // the refresh branch of onNext.
            latestDealApi.setMothed("app/one_DealList");
            latestDealApi.setPageIndex(-2);
            latestDealApi.setPageSize(5);
            latestDealApi.setTag("app/one_DealList");
            if (deals.size() != 0) latestDealApi.setOne_ID_LJ(deals.get(0).getOne_ID_LJ_());
            latestDealApi.setNetLoad(0);
            latestDealApi.setUrlExtra("-2");
            if (fragmentCall != null) fragmentCall.postFromFragment(latestDealApi, false,this);
        }
    }

    /**
     * 得到请求数据......刷新/加载更多
     *
     * @param result
     */
    @Override
    public void onNext(String result, String method) {
        switch (method) {
            case "app/one_DealList-1"://加载更多
                loaddata(result);
                // Resumes polling after a load-more page when no poll is marked running.
                if (!mIsrunning) tvTitle.postDelayed(refreshTask, 3000);
                break;
            case "app/one_DealList"://加载最新
                // A refresh response that arrives after load-more set isCancelPost is discarded;
                // the flag is cleared and polling resumes in 3000 ms.
                if (isCancelPost) {
                    stopRefresh();
                    isCancelPost = false;
                    tvTitle.postDelayed(refreshTask, 3000);
                    return;
                }
                loaddata(result);
                break;
            default:
                break;
        }

    }

    /**
     * 数据加载和刷新页面
     *
     * @param result
     */
    private void loaddata(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int recordCount = jsonObject.getInt("recordCount");
            // DataEnded 0 means more pages remain.
            isHasMore = jsonObject.getInt("DataEnded") == 0 ? true : false;
            if (recordCount > 0) {
                String datas = jsonObject.getString("one_DealLists");
                ArrayList<DealData> temporaryData = new Gson().fromJson(datas, new TypeToken<ArrayList<DealData>>() {
                }.getType());
                int count = temporaryData.size();
                if (count > 0) {
                    // Refresh results go to the top of the adapter, which shares deals and adds
                    // the rows to it. Any other response is a load-more page appended after the
                    // footer is removed.
                    if (refresh.isRefreshing() || mIsrunning) {
                        mIsrunning = false;
                        latestAdapter.insertList(temporaryData);
                        refresh.setRefreshing(false);

                    } else {
                        latestAdapter.removeFooter();
                        latestAdapter.updateList(temporaryData);
                    }
                    //还有更多时添加footer
                    if (isHasMore) {
                        latestAdapter.addFooter();
                    }
                } else {
                    stopRefresh();
                }
            } else {
                stopRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after a parse exception, so polling continues after every handled response.
        tvTitle.postDelayed(refreshTask, 3000);
    }

    /**
     * 暂停刷新
     */
    private void stopRefresh() {
        // Clears both refresh markers; it does nothing when neither is set.
        if (refresh.isRefreshing() || mIsrunning) {
            mIsrunning = false;
            refresh.setRefreshing(false);
        }
    }

    /**
     * 网络请求异常.......刷新/加载更多
     *
     * @param error
     */
    @Override
    public void onError(String error) {
        super.onError(error);
        // Errors remove the footer, end any running refresh and re-arm the timer.
        latestAdapter.removeFooter();
        stopRefresh();
        rearmRefresh();
    }

    /**
     * Drops a pending refreshTask before posting it again, so only one polling chain runs.
     */
    private void rearmRefresh() {
        tvTitle.removeCallbacks(refreshTask);
        tvTitle.postDelayed(refreshTask, 3000);
    }

    /**
     * 跳转到详情页
     *
     * @param v
     * @param params
     */
    @Override
    public void handleMessageUpdateUI(View v, Object... params) {
        // params[0] is the row index into deals, the list the adapter shows.
        DealData deal = deals.get((int) params[0]);
        startActivitySlide(new Intent(getActivity(), DealDetailActivity.class)
                .putExtra("period", deal.getPeriod())
                .putExtra("productId", deal.getProductId())
                , false);
    }

    /**
     * 重新请求数据
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // refresh is null until views are bound, so visibility changes before initView are
        // ignored.
        if (refresh !=null){
            // Becoming visible with no poll in flight cancels any pending refresh request and
            // restarts the 3000 ms timer; any other change drops the pending tick.
            if (isVisibleToUser && !mIsrunning) {
                if (fragmentCall != null) fragmentCall.cancelPost("app/one_DealList");
                rearmRefresh();
            } else {
                tvTitle.removeCallbacks(refreshTask);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (tvTitle != null) {
            // Hiding stops polling and clears mIsrunning, so the fragment can start polling again
            // when it is shown.
            if (hidden) {
                if (fragmentCall != null) fragmentCall.cancelPost("app/one_DealList");
                tvTitle.removeCallbacks(refreshTask);
                mIsrunning = false;
            } else {
                if (!mIsrunning) rearmRefresh();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tvTitle != null && !mIsrunning) rearmRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (tvTitle != null) {
            // Pausing cancels the in-flight refresh and the pending tick; clearing mIsrunning lets
            // onResume start polling again.
            mIsrunning = false;
            if (fragmentCall != null) fragmentCall.cancelPost("app/one_DealList");
            tvTitle.removeCallbacks(refreshTask);
        }
    }
}
