/*
 * Shows a paged list of won items, fetched with a WinprizeApi request in state 2 and shown by a
 * WinprizeAdapter over pblist. setCurrentTab posts the first request once the view and adapter
 * exist. After that, scrolling to the top reloads page 1 and scrolling to the bottom loads the
 * next page while isHasMore holds. onNext parses each page into pblist, and errors roll pageIndex
 * back. Tapping a row opens either an order-detail web page or the deal detail screen.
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
import com.mall.dk.mvp.api.WinprizeApi;
import com.mall.dk.mvp.bean.ProductBean;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.ui.set.adapter.WinprizeAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

//历史中奖
//待发货
public class PendingDeliveryFragment extends BaseFragment implements ViewCall {

    @BindView(R.id.rv_win_list_pending_delivery)
    ElleRia rv;
    private WinprizeAdapter winlistAdapter;
    private WinprizeApi winprizeApi;
    /**
     * True while DataEnded is 0 in the latest response; gates the next-page request in
     * onScrolledToBottom.
     */
    private boolean isHasMore;
    private int pageIndex = 1;
    private ArrayList<ProductBean> pblist = new ArrayList<>();
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_win_list_pending_delivery;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        winlistAdapter = new WinprizeAdapter(pblist, 2, this);
        rv.setAdapter(winlistAdapter);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                // A scroll to the top restarts paging; onNext clears pblist when it sees the view
                // refreshing.
                pageIndex = 1;
                winprizeApi.setPageIndex(pageIndex);
                winprizeApi.setNetLoad(0);
                if (fragmentCall != null) {
                    fragmentCall.postFromFragment(winprizeApi, true, PendingDeliveryFragment.this);
                }
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    pageIndex++;
                    winprizeApi.setPageIndex(pageIndex);
                    winprizeApi.setNetLoad(0);
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(winprizeApi, true, PendingDeliveryFragment.this);
                    }
                } else {
                    rv.setLoadingComplete();
                }
            }
        });

    }

    @Override
    public void onNext(String data, String mothed) {
        switch (mothed) {
            case "app/one_orderList":
                try {
                    JSONObject obj = new JSONObject(data);
                    int count = obj.getInt("recordCount");
                    isHasMore = obj.getInt("DataEnded") == 0;

                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                        pblist.clear();
                        winlistAdapter.notifyDataSetChanged();
                    }
                    // A zero record count ends handling here, because this break leaves the
                    // switch. No list is parsed, and only the loading-more footer is closed.
                    if (count == 0) {
                        showNoData(-1, 0);
                        if (rv.isLoadingMore()) {
                            rv.setLoadingComplete();
                        }
                        break;
                    }
                    Gson gson = new Gson();
                    ArrayList<ProductBean> productBeen = gson.fromJson(obj.getString("one_orderList"), new TypeToken<ArrayList<ProductBean>>() {
                    }.getType());
                    if (productBeen.size() != 0) {
                        pblist.addAll(productBeen);
                        // Inserted positions start at the old size: with 20 rows and 10 new ones,
                        // notification covers positions 20 to 29.
                        winlistAdapter.notifyItemRangeInserted(pblist.size() - productBeen.size(), productBeen.size());
                    }
                    if (rv.isLoadingMore()) {
                        rv.setLoadingComplete();
                    }
                } catch (Exception e) {
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                    }
                    if (rv.isLoadingMore()) {
                        // Steps pageIndex back so a later scroll to the bottom asks for the same
                        // page rather than skipping it.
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
            // Same rollback as the parse-failure path, so a failed next-page request can be
            // retried.
            pageIndex--;
            rv.setLoadingError();
        }
    }

    @Override
    public void handleMessageUpdateUI(View v, Object... value) {
        if (value.length == 1) {
            // value[0] is the tapped row's position, used to index pblist.
            ProductBean productBean = pblist.get((int) value[0]);
            // The order-detail button opens a web page, and any other view in the row opens the
            // deal detail screen.
            switch (v.getId()) {
                case R.id.item_btn_win_prize_orderdetail://串单详情
                    // For productId 12 and period 3 the url becomes
                    // app/one_orderSubmit/orderdetail?productId=12&period=3.
                    startActivitySlide(new Intent(getContext()
                            , WebviewAct.class)
                            .putExtra("title", R.string.txt_order_detail)
                            .putExtra("url", String.format("app/one_orderSubmit/orderdetail?productId=%d&period=%d", productBean.getProductId(), productBean.getPeriod()))
                        , false);
                    break;
                default:
                    startActivitySlide(new Intent(getContext(),
                            DealDetailActivity.class)
                            .putExtra("period", productBean.getPeriod())
                            .putExtra("productId", productBean.getProductId()), false);
                    break;
            }
        }
    }

    public void setCurrentTab(int i) {
        this.currentTab = i;
        // The winprizeApi == null check makes this post at most once per fragment instance, even
        // if the list stays empty; later loads come only from the scroll listener.
        if (rv != null && winlistAdapter != null && pblist.size() == 0 && winprizeApi == null) {
            winprizeApi = new WinprizeApi();
            winprizeApi.setState(2);
            if (fragmentCall != null) {
                fragmentCall.postFromFragment(winprizeApi, true, this);
            }
        }
    }

    public ElleRia getRv() {
        return rv;
    }

}
