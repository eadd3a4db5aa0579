/*
 * Shows a paged list of DealDetail records fetched with filter 1 and sends a row tap to
 * DealDetailActivity. setCurrentTab(0) creates the JoinApi and posts the first request through
 * fragmentCall. The scroll listener reuses that JoinApi to reload page 1 at the top or to fetch
 * the next page at the bottom. onNext parses each response into dealList, which JoinAdapter reads,
 * and a failed page load rolls pageIndex back. initView binds the adapter before calling
 * setCurrentTab, because that method posts only once rv has an adapter.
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
 * "我参与的"界面 --> 全部订单
 */
public class AllOrderFragment extends BaseFragment implements ViewCall {

    @Override
    protected int getLayoutId() {
        return R.layout.frag_join_order_all;
    }


    @BindView(R.id.rv_join_list_all)
    ElleRia rv;

    public ElleRia getRv() {
        return rv;
    }

    private JoinAdapter joinAdapter;
    /**
     * Shared with joinAdapter, so every change here is followed by a notify call.
     */
    ArrayList<DealDetail> dealList = new ArrayList<>();
    /**
     * The page the next request asks for; counting starts at 1.
     */
    private int pageIndex = 1;
    private boolean isHasMore;
    private JoinApi joinApi;


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initAdapter();
        setCurrentTab(0);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                // A pull at the top restarts at page 1, and onNext clears the old rows because rv
                // reports refreshing.
                pageIndex = 1;
                joinApi.setPageIndex(pageIndex);
                joinApi.setNetLoad(0);
                if (fragmentCall != null) {
                    fragmentCall.postFromFragment(joinApi, true, AllOrderFragment.this);
                }
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    // Raised before posting. onError or a parse failure lowers it again, so moving
                    // from page 2 to 3 and failing leaves 2, and the next bottom scroll asks for 3
                    // again.
                    pageIndex++;
                    joinApi.setPageIndex(pageIndex);
                    joinApi.setNetLoad(0);
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(joinApi, true, AllOrderFragment.this);
                    }
                } else {
                    // With no more pages, the load-more indicator is ended without sending a
                    // request.
                    rv.setLoadingComplete();
                }
            }
        });

    }

    public void setCurrentTab(int position) {
        if (position==0){
            if (rv!=null&&rv.getAdapter()!=null){
                // dealList is not checked here, so each call with position 0 replaces joinApi and
                // posts a new first request.
                joinApi = new JoinApi();
                joinApi.setFilter(1);
                // This method string must match the case in onNext, which ignores responses for
                // any other method.
                joinApi.setMothed("app/one_item_buy_List/Userid1");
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
            case "app/one_item_buy_List/Userid1":
                try {
                    JSONObject jo = new JSONObject(result);
                    // A DataEnded value of 0 means more pages remain.
                    isHasMore = jo.getInt("DataEnded") == 0 ? true : false;
                    int curentLoadCount = jo.getInt("recordCount");
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                        dealList.clear();
                        joinAdapter.notifyDataSetChanged();
                    }
                    ArrayList<DealDetail> dealListTemp = new Gson().fromJson(jo.getString("one_DealLists"), new TypeToken<ArrayList<DealDetail>>() {
                    }.getType());
                    if (dealListTemp.size() != 0) {
                        dealList.addAll(dealListTemp);
                        // For example, 10 rows plus a page of 5 gives size 15, so the inserted
                        // range starts at 15 - 5 = 10 with count 5.
                        joinAdapter.notifyItemRangeInserted(dealList.size() - dealListTemp.size(), dealListTemp.size());
                    } else if (curentLoadCount == 0) {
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
        // The single argument is taken as the row index into dealList.
        if (msg.length == 1) {
            DealDetail dealDetail = dealList.get((Integer) msg[0]);
            startActivitySlide(new Intent(getContext(), DealDetailActivity.class).putExtra("period", dealDetail.getPeriod()).putExtra("productId", dealDetail.getProductId()), false);
        }

    }
}
