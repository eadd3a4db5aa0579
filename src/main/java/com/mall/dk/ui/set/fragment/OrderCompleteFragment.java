/*
 * Shows a paged list of DealDetail records fetched with filter 3 and opens DealDetailActivity for
 * a tapped row. initView only binds the adapter and the scroll listener. The first request is
 * posted by setCurrentTab(2), which creates the JoinApi that the top-refresh and bottom-paging
 * callbacks then reuse, so it must run after the view exists and before the list is scrolled.
 * onNext appends parsed pages to dealList, the list JoinAdapter reads, and a failed page load
 * rolls pageIndex back.
 */
package com.mall.dk.ui.set.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.JoinApi;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.set.adapter.JoinAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 已完成
 */

public class OrderCompleteFragment extends BaseFragment implements ViewCall {

    private int pageIndex = 1;
    private boolean isHasMore;
    private JoinAdapter joinAdapter;
    private JoinApi joinApi;
    @BindView(R.id.rv_join_list_complete)
    ElleRia rv;

    public ElleRia getRv() {
        return rv;
    }

    /**
     * Shared with joinAdapter, so each change here is followed by a notify call.
     */
    ArrayList<DealDetail> dealList = new ArrayList<>();
    @Override
    protected int getLayoutId() {

        return R.layout.frag_join_order_complete;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initAdapter();
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                // A pull at the top restarts at page 1, and onNext clears the old rows while rv
                // reports refreshing.
                pageIndex = 1;
                joinApi.setPageIndex(pageIndex);
                joinApi.setNetLoad(0);
                if (fragmentCall != null) {
                    fragmentCall.postFromFragment(joinApi, true, OrderCompleteFragment.this);
                }
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    // Raised before posting; onError or a parse failure lowers it, so a failed
                    // page is requested again.
                    pageIndex++;
                    joinApi.setPageIndex(pageIndex);
                    joinApi.setNetLoad(0);
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(joinApi, true, OrderCompleteFragment.this);
                    }
                } else {
                    rv.setLoadingComplete();
                }
            }
        });
    }

    private int currentTab;

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Only tab index 2 loads this list.
        if (currentTab == 2) {
            // Loads only when the view is bound, the adapter is set and no rows are held yet, so
            // returning to the tab with rows present posts nothing.
            if (rv != null && rv.getAdapter() != null && dealList.size() == 0) {
                joinApi = new JoinApi();
                joinApi.setFilter(3);
                // Must match the case in onNext, which ignores responses for any other method.
                joinApi.setMothed("app/one_item_buy_List/Userid3");
                if (fragmentCall != null) {
                    fragmentCall.postFromFragment(joinApi, true, this);
                }
            }

        }
    }

    private void initAdapter() {
        joinAdapter = new JoinAdapter(dealList, this);
        rv.setAdapter(joinAdapter);
    }

    @Override
    public void onNext(String result, String mMethod) {
        switch (mMethod) {
            case "app/one_item_buy_List/Userid3":
                try {
                    JSONObject jo = new JSONObject(result);
                    int curentLoadCount = jo.getInt("recordCount");//当前页加载的数量
                    // A DataEnded value of 0 means more pages remain.
                    isHasMore = jo.getInt("DataEnded") == 0 ? true : false;
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                        dealList.clear();
                        joinAdapter.notifyDataSetChanged();
                    }
                    ArrayList<DealDetail> dealListTemp = new Gson().fromJson(jo.getString("one_DealLists"), new TypeToken<ArrayList<DealDetail>>() {
                    }.getType());
                    if (dealListTemp.size() != 0) {
                        dealList.addAll(dealListTemp);
                        // For example, 20 rows plus a page of 10 gives size 30, so the inserted
                        // range starts at 30 - 10 = 20 with count 10.
                        joinAdapter.notifyItemRangeInserted(dealList.size() - dealListTemp.size(), dealListTemp.size());
                    }else if (curentLoadCount==0){
                        // An empty page shows the no-data view only when recordCount is also 0.
                        showNoData(-1, 0);
                    }
                    if (rv.isLoadingMore()) {
                        rv.setLoadingComplete();
                    }
                } catch (Exception e) {
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                    }
                    if (rv.isLoadingMore()) {
                        pageIndex--;
                        rv.setLoadingError();
                    }
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(String errorMessage) {
        super.onError(errorMessage);
        if (rv.isRefreshing()) {
            rv.setEndRefreshing();
        }
        if (rv.isLoadingMore()) {
            pageIndex--;
            rv.setLoadingError();
        }
    }


    @Override
    public void handleMessageUpdateUI(View v, Object... msg) {
        if (msg.length == 1) {
            // The single argument is taken as the row index into dealList.
            DealDetail dealDetail = dealList.get((Integer) msg[0]);
            startActivitySlide(new Intent(getContext(), DealDetailActivity.class).putExtra("period", dealDetail.getPeriod()).putExtra("productId", dealDetail.getProductId()), false);
        }

    }


}
