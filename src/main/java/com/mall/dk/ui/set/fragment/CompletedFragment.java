/*
 * Shows completed won products in pages through a WinprizeAdapter of type 3, and opens the
 * appraisal or the detail screen from its clicks. setCurrentTab creates a WinprizeApi with state 3
 * and posts the first request once. The scroll listener reuses that object to reload page 1 or
 * fetch the next page, so setCurrentTab must run before the list is scrolled. onNext appends each
 * parsed page to pblist, the list the adapter reads, and a failed page load rolls pageIndex back.
 * setAppraiseCompleted puts the list into its refreshing state when the appraisal screen returns.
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
import com.mall.dk.ui.set.AppraiseAcitivy;
import com.mall.dk.ui.set.adapter.WinprizeAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class CompletedFragment extends BaseFragment implements ViewCall {

    private int pageIndex = 1;
    private boolean isHasMore;
    @BindView(R.id.rv_win_list_completed)
    ElleRia rv;
    private WinprizeAdapter winlistAdapter;
    private WinprizeApi winprizeApi;
    private ArrayList<ProductBean> pblist = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_win_list_completed;
    }

    private int currentTab;

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Type 3 hides the detail, confirm and sell buttons, which leaves the appraise button at
        // its layout visibility.
        winlistAdapter = new WinprizeAdapter(pblist, 3, this);
        rv.setAdapter(winlistAdapter);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                // A pull at the top restarts at page 1; while rv reports refreshing, onNext clears
                // pblist first.
                pageIndex = 1;
                winprizeApi.setPageIndex(pageIndex);
                winprizeApi.setNetLoad(0);
                if (fragmentCall != null) {
                    fragmentCall.postFromFragment(winprizeApi, true, CompletedFragment.this);
                }
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    // Raised before the request. onError or a parse failure lowers it, so the same
                    // page is asked for again on the next bottom scroll.
                    pageIndex++;
                    winprizeApi.setPageIndex(pageIndex);
                    winprizeApi.setNetLoad(0);
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(winprizeApi, true, CompletedFragment.this);
                    }
                } else {
                    rv.setLoadingComplete();
                }
            }
        });

    }


    @Override
    public void onNext(String result, String mMethod) {

        switch (mMethod) {
            // Only responses for this method are handled; any other method name falls through
            // unprocessed.
            case "app/one_orderList":
                try {
                    JSONObject jo = new JSONObject(result);
                    int curentLoadCount = jo.getInt("recordCount");//当前页加载的数量
                    // A DataEnded value of 0 means more pages remain; recordCount is the count for
                    // the current page.
                    isHasMore = jo.getInt("DataEnded") == 0 ? true : false;
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                        pblist.clear();
                        winlistAdapter.notifyDataSetChanged();
                    }
                    ArrayList<ProductBean> tempList = new Gson().fromJson(jo.getString("one_orderList"), new TypeToken<ArrayList<ProductBean>>() {
                    }.getType());
                    if (tempList.size() != 0) {
                        pblist.addAll(tempList);
                        // For example, 8 rows plus a page of 4 gives size 12, so the inserted
                        // range starts at 12 - 4 = 8 with count 4.
                        winlistAdapter.notifyItemRangeInserted(pblist.size() - tempList.size(), tempList.size());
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
            ProductBean dealDetail = pblist.get((Integer) msg[0]);
            // The appraise button opens AppraiseAcitivy. The row and every other button fall to
            // the default branch and open the detail screen. Both screens receive the productId
            // and period of the tapped row.
            switch (v.getId()) {
                case R.id.item_btn_win_prize_appraise:
                    startActivitySlide(new Intent(getContext(), AppraiseAcitivy.class)
                            .putExtra("productId", dealDetail.getProductId())
                            .putExtra("period", dealDetail.getPeriod()), false);

                    break;
                default:
                    startActivitySlide(new Intent(getContext(), DealDetailActivity.class).putExtra("period", dealDetail.getPeriod()).putExtra("productId", dealDetail.getProductId()), false);
                    break;
            }

        }

    }


    public void setCurrentTab(int position) {
        this.currentTab = position;

        if (rv != null && winlistAdapter != null) {

            // The first load runs only while pblist is empty and no WinprizeApi exists yet. Once
            // the api exists, later calls never post again, even if the list is still empty.
            if (pblist.size() == 0) {
                if (winprizeApi == null) {
                    winprizeApi = new WinprizeApi();
                    winprizeApi.setState(3);
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(winprizeApi, true, this);
                    }
                }
            }
        }
    }

    /** The appraisal screen came back: page 1 is loaded again, as a pull to refresh does. */
    public void setAppraiseCompleted() {
        // While rv reports refreshing, onNext clears pblist before adding the new page.
        rv.setRefreshing();
    }

    public ElleRia getRv() {
        return rv;
    }
}
