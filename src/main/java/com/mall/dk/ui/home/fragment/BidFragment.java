/*
 * Shows a user's bid records in a paged ElleRia list. initView builds the adapter and the scroll
 * listener, then posts the first BidApi request for the user id set beforehand. onNext appends
 * each page and shows an empty state when nothing has loaded. Load-more reuses the same request
 * object, keyed by the batch id of the last loaded record.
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
import com.mall.dk.mvp.api.BidApi;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.ui.home.adapter.BidAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 出价记录
 */

public class BidFragment extends BaseFragment {

    @BindView(R.id.rv_bid_list) ElleRia rv;

    private boolean isHasMore;
    /**
     * Shared with bidAdapter; each new page is appended here and the adapter is told about the
     * inserted range.
     */
    ArrayList<DealDetail> details = new ArrayList<>();
    private BidAdapter bidAdapter;
    private int currentTab;
    private int userId;
    private BidApi bidApi;


    @Override
    protected int getLayoutId() {
        return R.layout.frag_bid_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        bidAdapter = new BidAdapter(details);
        rv.setAdapter(bidAdapter);
        // The listener is attached before bidApi is created, but it only uses bidApi on a scroll
        // event, after initView has finished.
        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {
            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                if (isHasMore) {
                    //请求加载出更多
                    if (fragmentCall != null) fragmentCall.cancelPost(bidApi.getMothed());
                    bidApi.setPageSize(20);
                    bidApi.setPageIndex(-1);
                    // Keys the next 20-row page by the batch id of the last loaded record; the
                    // load-more values replace the first request's net-load 3 and extra "1".
                    bidApi.setOne_ID_LJ(details.get(details.size() - 1).getOne_ID_LJ_());
                    bidApi.setNetLoad(0);
                    bidApi.setUrlExtra("-1");
                    if (fragmentCall != null) fragmentCall.postFromFragment(bidApi, false, BidFragment.this);
                } else {
                    rv.setLoadingComplete();
                }
            }
        });
        bidApi = new BidApi();
        bidApi.setTag(bidApi.getMothed());
        bidApi.setNetLoad(3);
        bidApi.setUrlExtra("1");
        // setUserId must be called before initView runs; otherwise the request carries 0.
        bidApi.setUserid(userId);
        if (fragmentCall != null) fragmentCall.postFromFragment(bidApi, true, this);
    }

    @Override
    public void onNext(String result, String method) {
        switch (method) {
            // Only this method is handled; other responses are ignored.
            case "app/one_item_buy_List/Userid2":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int recordCount = jsonObject.getInt("recordCount");
                    isHasMore = jsonObject.getInt("DataEnded") == 0 ? true : false;
                    if (recordCount > 0) {
                        String datas = jsonObject.getString("one_DealLists");
                        ArrayList<DealDetail> temporaryData = new Gson().fromJson(datas, new TypeToken<ArrayList<DealDetail>>() {
                        }.getType());
                        int count = temporaryData.size();
                        if (count > 0) {
                            details.addAll(temporaryData);
                            // The range starts at the old size; for example, 10 rows plus a 20-row
                            // page reports positions 10 to 29.
                            bidAdapter.notifyItemRangeInserted(details.size() - count, count);
                        }
                    } else {
                       // The empty state shows only when nothing has loaded yet, so an empty later
                       // page keeps the existing rows.
                       if (details.size()==0) showNoData(-1,0);
                    }
                    // Called on every path so the list leaves its loading-more state.
                    rv.setLoadingComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (details.size()==0) showNoData(-1,0);
                    rv.setLoadingComplete();
                }
                break;
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    public ElleRia getList() {
        return rv;
    }
}
