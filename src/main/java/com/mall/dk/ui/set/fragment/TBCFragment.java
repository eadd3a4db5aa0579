/*
 * Shows a paged list of won items still waiting for a choice, requested with a WinprizeApi in
 * state 1 as soon as the view is set up. Paging follows the other list fragments: top resets to
 * page 1, bottom loads the next page while isHasMore holds, and errors step pageIndex back. A
 * row's buttons lead to OrderConfirmActivity, to a sell-off web page opened for a result, or to
 * the deal detail screen. A successful sell-off result puts the list into refreshing. notifyList
 * removes the confirmed row through confirmIndex.
 */
package com.mall.dk.ui.set.fragment;

import android.app.Activity;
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
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.DealDetailActivity;
import com.mall.dk.ui.set.OrderConfirmActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.ui.set.adapter.WinprizeAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class TBCFragment extends BaseFragment implements ViewCall {
    @BindView(R.id.rv_win_list_tbc)
    ElleRia rv;
    private WinprizeAdapter winlistAdapter;
    private WinprizeApi winprizeApi;
    private boolean isHasMore;
    private int pageIndex = 1;
    private ArrayList<ProductBean> pblist = new ArrayList<>();
    /**
     * Row position of the item last sent to OrderConfirmActivity. notifyList removes the row at
     * this index, so it only names the right row if pblist is unchanged in between.
     */
    private int confirmIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_win_list_to_be_confirm;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {

        winlistAdapter = new WinprizeAdapter(pblist, 1, this);
        rv.setAdapter(winlistAdapter);
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
                pageIndex = 1;
                winprizeApi.setPageIndex(pageIndex);
                winprizeApi.setNetLoad(0);
                if (fragmentCall != null) {
                    // Scroll-triggered posts pass false as the second argument, while the first
                    // load in initView passes true.
                    fragmentCall.postFromFragment(winprizeApi, false, TBCFragment.this);
                }
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    pageIndex++;
                    winprizeApi.setPageIndex(pageIndex);
                    winprizeApi.setNetLoad(0);
                    if (fragmentCall != null) {
                        fragmentCall.postFromFragment(winprizeApi, false, TBCFragment.this);
                    }
                } else {
                    // With no more pages the loading footer is closed at once and nothing is
                    // posted.
                    rv.setLoadingComplete();
                }
            }
        });

        // The first page is requested right after the adapter and listener are in place, so this
        // list loads without waiting for setCurrentTab.
        winprizeApi = new WinprizeApi();
        winprizeApi.setState(1);
        if (fragmentCall != null) {
            fragmentCall.postFromFragment(winprizeApi, true, this);
        }
    }

    @Override
    public void onNext(String data, String mothed) {
        switch (mothed) {
            case "app/one_orderList":
                try {
                    JSONObject obj = new JSONObject(data);
                    int count = obj.getInt("recordCount");
                    isHasMore = obj.getInt("DataEnded") == 0;

                    // A refresh clears the old rows first, so the incoming page 1 replaces the
                    // list.
                    if (rv.isRefreshing()) {
                        rv.setEndRefreshing();
                        pblist.clear();
                        winlistAdapter.notifyDataSetChanged();
                    }
                    // Zero records means nothing to parse; the break leaves the switch after
                    // closing the loading footer.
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
                        // For 15 rows already shown and 5 new ones, notification covers positions
                        // 15 to 19.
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
                        // Undoing the increment lets the next scroll to the bottom request the
                        // failed page again.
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
            // Same rollback as the parse-failure path in onNext.
            pageIndex--;
            rv.setLoadingError();
        }
    }

    @Override
    public void handleMessageUpdateUI(View v, Object... value) {
        if (value.length == 1) {
            ProductBean productBean = pblist.get((int) value[0]);
            // This intent is used only by the sell-off branch; the other branches build their own.
            Intent intent = new Intent(getContext(), WebviewAct.class);
            switch (v.getId()) {
                case R.id.item_btn_win_prize_tobe_confirm:
                    // Saved so notifyList can later drop this row from the list.
                    confirmIndex = (int) value[0];
                    startActivitySlide(new Intent(getContext(),
                            OrderConfirmActivity.class)
                            .putExtra("productId", productBean.getProductId())
                            .putExtra("period", productBean.getPeriod())
                            .putExtra("url", productBean.getImgurl())
                            .putExtra("title", productBean.getTitle())
                            .putExtra("date", productBean.getDealtime())
                            .putExtra("total", productBean.getTotal())
                        , false);
                    break;
                case R.id.item_btn_win_prize_sold://流拍卖
                    // The request code must match onActivityResult, which reloads the list on
                    // RESULT_OK.
                    startActivityForResultSlide(intent
                            .putExtra("title", R.string.txt_sold)
                            .putExtra("isNeedRefresh", true)
                            .putExtra("url", String.format("app/one_orderSubmit/Selloff?productId=%d&period=%d", productBean.getProductId(), productBean.getPeriod()))
                        , Constant.request_sell_off);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the sell-off page matters; any other result or request code
        // is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.request_sell_off) {
            rv.setRefreshing();
        }
    }

    public void notifyList() {
        // Removes by index: with rows A, B, C and confirmIndex 1, row B goes and C moves up to
        // position 1.
        pblist.remove(confirmIndex);
        winlistAdapter.notifyItemRemoved(confirmIndex);
    }

    public ElleRia getRv() {
        return rv;
    }
}
