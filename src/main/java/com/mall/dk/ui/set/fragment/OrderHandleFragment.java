/*
 * Shows a paged list of the user's joined deal records, fetched with a JoinApi request posted
 * through fragmentCall and shown by a JoinAdapter over deals. The first page is requested from
 * setCurrentTab once the view is bound and the list is empty. Scrolling to the top resets
 * pageIndex to 1 and posts the same request again, and scrolling to the bottom asks for the next
 * page while isHasMore holds. onNext appends each parsed page to deals, onError and parse failures
 * step pageIndex back, and tapping a row opens DealDetailActivity for that deal.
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

//历史成交
public class OrderHandleFragment extends BaseFragment implements ViewCall {
    @BindView(R.id.rv_join_list_handle)
    ElleRia rv;
    /**
     * Rows handed to joinAdapter at setup; every change here is followed by an adapter
     * notification so the list view stays in step.
     */
    ArrayList<DealDetail> deals = new ArrayList<>();
    private JoinAdapter joinAdapter;
    private JoinApi joinApi;
    /**
     * Set from each response as DataEnded == 0, and read by onScrolledToBottom to decide whether
     * another page is requested.
     */
    private boolean isHasMore;
    private int pageIndex = 1;
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_join_order_handle;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initAdapter();
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                // Going back to the top restarts paging at page 1; onNext clears the old rows when
                // it finds the view refreshing.
                pageIndex = 1;
                joinApi.setPageIndex(pageIndex);
                joinApi.setNetLoad(0);
                if (fragmentCall != null) {
                    fragmentCall.postFromFragment(joinApi, true, OrderHandleFragment.this);
                }
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    pageIndex++;
                    joinApi.setPageIndex(pageIndex);
                    joinApi.setNetLoad(0);
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(joinApi, true, OrderHandleFragment.this);
                    }
                } else {
                    // With no more pages, the loading footer is closed at once and no request is
                    // posted.
                    rv.setLoadingComplete();
                }
            }
        });
    }

    public void setCurrentTab(int i) {
        this.currentTab = i;
        // Loads only for tab 1, only after initView has bound rv and set its adapter, and only
        // while nothing is loaded, so returning to a filled tab posts nothing.
        if (i == 1 && rv != null && rv.getAdapter() != null && deals.size() == 0) {
            joinApi = new JoinApi();
            joinApi.setFilter(2);
            joinApi.setMothed("app/one_item_buy_List/Userid2");
            if (fragmentCall != null) {
                fragmentCall.postFromFragment(joinApi, true, this);
            }
        }
    }

    private void initAdapter() {
        joinAdapter = new JoinAdapter(deals, this);
        rv.setAdapter(joinAdapter);
    }

    @Override
    public void onNext(String data, String mothed) {
        switch (mothed) {
            case "app/one_item_buy_List/Userid2":
                int count = 0;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    isHasMore = jsonObject.getInt("DataEnded") == 0;
                    count = jsonObject.getInt("recordCount");

                    // On a refresh the old rows are dropped before the new page is appended, so
                    // page 1 replaces the list instead of extending it.
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                        deals.clear();
                        joinAdapter.notifyDataSetChanged();
                    }

                    Gson gson = new Gson();
                    ArrayList<DealDetail> details = gson.fromJson(jsonObject.getString("one_DealLists"), new TypeToken<ArrayList<DealDetail>>() {
                    }.getType());
                    if (details.size() != 0) {
                        deals.addAll(details);
                        // The inserted range starts at the old size: with 10 rows and 5 new ones,
                        // positions 10 to 14 are announced.
                        joinAdapter.notifyItemRangeInserted(deals.size() - details.size(), details.size());
                    } else if (count == 0) {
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
                        // Stepping pageIndex back makes the next scroll to the bottom ask for the
                        // same page again.
                        pageIndex--;
                        rv.setLoadingError();
                    }
                    e.printStackTrace();
                }

                break;

        }
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        if (rv.isRefreshing()) {
            rv.setEndRefreshing();
        }
        if (rv.isLoadingMore()) {
            pageIndex--;
            rv.setLoadingError();
        }
    }

    @Override
    public void handleMessageUpdateUI(View v, Object... value) {
        if (value.length == 1) {
            // value[0] is the row position passed in by the adapter, used as an index into deals.
            DealDetail dealDetail = deals.get((int) value[0]);
            startActivitySlide(new Intent(getContext(),
                    DealDetailActivity.class)
                    .putExtra("period", dealDetail.getPeriod())
                    .putExtra("productId", dealDetail.getProductId()), false);
        }
    }

    public ElleRia getRv() {
        return rv;
    }
}
