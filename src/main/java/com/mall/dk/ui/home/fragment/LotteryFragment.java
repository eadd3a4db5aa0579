/*
 * Shows a paged list of ProductBean orders for one user in a list that supports pull-to-refresh
 * and load-more. initView attaches the adapter and scroll listener and creates the LotteryApi
 * request. Nothing loads until setCurrentTab(1) is called while the list is empty. Reaching the
 * bottom then posts the next page through the host's fragmentCall. onNext appends each page to
 * pblist, the list the adapter shows, and clears it first when the reply ends a pull-to-refresh.
 * setUserId must come before setCurrentTab, since the user id is copied into the request only
 * there.
 */
package com.mall.dk.ui.home.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.mvp.api.LotteryApi;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.adapter.LotteryAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class LotteryFragment extends BaseFragment {
    @BindView(R.id.rv_lottery_list)
    ElleRia rv;
    /**
     * Shared with the adapter. Only mutated in place, followed by a notify call.
     */
    private ArrayList<ProductBean> pblist = new ArrayList<>();
    private LotteryAdapter lotteryAdapter;
    private boolean isHasMore;
    /**
     * One-based page counter, also sent as the URL extra.
     */
    private int pageIndex = 1;

    private LotteryApi lotteryApi;
    private int userId, currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_lottery_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        lotteryAdapter = new LotteryAdapter(pblist);
        rv.setAdapter(lotteryAdapter);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                /* 当滑到底部时的回调 */
                if (isHasMore) {
                    // Any pending request under the same method key is cancelled before the next
                    // page is posted.
                    pageIndex++;
                    if (fragmentCall != null) {
                        fragmentCall.cancelPost(lotteryApi.getMothed());
                    }
                    // Every later page asks for 20 rows. Page 3, for example, sends "3" as the URL
                    // extra.
                    lotteryApi.setPageSize(20);
                    lotteryApi.setPageIndex(pageIndex);
                    lotteryApi.setNetLoad(0);
                    lotteryApi.setUrlExtra(pageIndex + "");
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(lotteryApi, false, LotteryFragment.this);
                    }
                } else {
                    rv.setLoadingComplete();/* 表示加载完毕 */
                }
            }
        });

        // Created after the listener is attached. That is fine because the listener reads
        // lotteryApi only when a scroll reaches the bottom.
        lotteryApi = new LotteryApi();
        lotteryApi.setTag(lotteryApi.getMothed());
        lotteryApi.setNetLoad(3);
        lotteryApi.setUrlExtra(pageIndex + "");
    }

    /*
    网络请求成功回调
     */
    @Override
    public void onNext(String response, String method) {
        switch (method) {
            case "app/one_orderList/userid":
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int recordCount = jsonObject.getInt("recordCount");
                    isHasMore = jsonObject.getInt("DataEnded") == 0 ? true : false;


                    // A reply that ends a pull-to-refresh clears the old rows before this page is
                    // appended.
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                        pblist.clear();
                        lotteryAdapter.notifyDataSetChanged();
                    }

                    ArrayList<ProductBean> list = new Gson().fromJson(jsonObject.getString("one_orderList"), new TypeToken<ArrayList<ProductBean>>() {}.getType());
                    if (list.size() != 0) {
                        pblist.addAll(list);
                        // Inserts only the new range. For example, 20 existing plus 20 new rows
                        // notifies positions 20 to 39.
                        lotteryAdapter.notifyItemRangeInserted(pblist.size() - list.size(), list.size());
                    } else {
                        // The empty state shows only when nothing is displayed and the server
                        // reports zero records.
                        if (pblist.size() == 0) {
                            if (recordCount == 0) {
                                showNoData(-1, 0);
                            }
                        }
                    }
                    // Runs after every parsed reply, including empty ones.
                    rv.setLoadingComplete();
                } catch (Exception e) {
                    // On a malformed reply, the refresh spinner stops and a load-more step is
                    // undone.
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                    }
                    if (rv.isLoadingMore()) {
                        pageIndex -= 1;
                        rv.setLoadingError();
                    }
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Stored only. It reaches the request in setCurrentTab.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    //当前选中页
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Loads only on tab 1, only after initView has attached the adapter, and only while no
        // rows are shown. Returning to the tab does not reload a filled list.
        if (currentTab == 1 && rv != null && rv.getAdapter() != null && pblist.size() == 0) {

            lotteryApi.setUserid(userId);
            if (fragmentCall != null) {
                fragmentCall.postFromFragment(lotteryApi, true, LotteryFragment.this);
            }
        }
    }

    /**
     * Exposes the list view, for example so the host can drive refreshing.
     */
    public ElleRia getList() {
        return rv;
    }
}
