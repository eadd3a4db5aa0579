/*
 * Shows a paged list of past periods for one product and opens a detail page for a tapped entry.
 * initView reads the product id from the intent, attaches an adapter over the deals list and posts
 * the first trend request. Reaching the bottom of the list posts the next page while the last
 * response reported more data. onNext appends each parsed page and reports the inserted range to
 * the adapter. Parse failures and request errors during a load-more step pageIndex back, so a
 * retry asks for the same page.
 */
package com.mall.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.elleria._interface.ElleRiaOnScrollListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.TrendApi;
import com.mall.dk.mvp.bean.DealData;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.home.adapter.PastAdapter;
import com.mall.dk.utils.GuestureUtil;
import com.mall.dk.utils.UIUtils;
import com.norrevo.exception.ApiException;

import java.util.ArrayList;

import org.json.JSONObject;

public class PastDealActivity extends BaseActivity implements ViewCall{

    @BindView(R.id.rv_past_deals) ElleRia rv;

    private int productId;
    private int perod;
    private TrendApi trendApi;

    private PastAdapter pastAdapter;
    private ArrayList<DealData> deals = new ArrayList<>();

    /**
     * The first request leaves the api's page index unset; each later page is counted up from 1
     * before posting.
     */
    private int pageIndex = 1;
    /**
     * Stays false until a response arrives, so reaching the bottom before then ends the loading
     * state instead of posting.
     */
    private boolean isHasMore;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_past_deals, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_old_period);
    }

    private void initAdapter() {
        pastAdapter = new PastAdapter(deals, this);
        rv.setAdapter(pastAdapter);
    }

    @Override
    protected void initView() {
        perod = getIntent().getIntExtra("perod", 0);
        productId = getIntent().getIntExtra("productId", 0);
        initAdapter();
        setTapListener(new GuestureUtil.SimpleTapListener(){
            @Override
            public void doubleCall() {
                if(rv != null && !rv.isRefreshing()){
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
        trendApi = new TrendApi();
        trendApi.setProductId(productId);
        startPost(trendApi);

        rv.addOnScrollListener(new ElleRiaOnScrollListener(rv.getLayoutManager()) {

            @Override
            public void onScrolledToTop() {
            }

            @Override
            public void onScrolledToBottom() {
                if(isHasMore){
                    // Advances past the page just shown. The error paths undo this if the page
                    // fails.
                    pageIndex++;
                    trendApi.setPageIndex(pageIndex);
                    startPost(trendApi);
                }else{
                    rv.setLoadingComplete();
                }
            }

            @Override
            public void onClickToLoadMore() {
                // Retry after a loading error. The error path stepped pageIndex back, so for
                // example a failed page 3 drops it to 2 and this raises it to 3 again.
                pageIndex++;
                trendApi.setPageIndex(pageIndex);
                startPost(trendApi);
            }

        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onNext(String result, String apiName) {
        switch (apiName){
            case "app/one_Lottery_List":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int recordCount = jsonObject.getInt("recordCount");
                    result = jsonObject.getString("one_Lottery_List");
                    // A DataEnded value of 0 means more pages remain.
                    isHasMore = jsonObject.getInt("DataEnded") == 0;
                    Gson gson = new Gson();
                    ArrayList<DealData> temp = gson.fromJson(result, new TypeToken<ArrayList<DealData>>() {}.getType());
                    if(temp.size() != 0){
                        deals.addAll(temp);
                        // The inserted range starts at the old size; for example, 20 existing
                        // deals plus 10 new ones give start 20 and count 10.
                        pastAdapter.notifyItemRangeInserted(deals.size() - temp.size(), temp.size());
                    }else{
                        // An empty page shows the no-data view only when the server reports zero
                        // records in total.
                        if(recordCount == 0){
                            showNoData(-1, 0);
                        }
                    }
                    if (!isHasMore && rv.isLoadingMore()) {
                        rv.setLoadingComplete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The page is rolled back only while a load-more is in progress, so a failed
                    // first page leaves pageIndex unchanged.
                    if(rv.isLoadingMore()){
                        pageIndex--;
                        rv.setLoadingError();
                    }
                }
                break;
        }
    }

    @Override
    public void onError(ApiException e, int what) {
        super.onError(e, what);
        // Same rollback as the parse failure path, applied when the request itself fails.
        if(rv.isLoadingMore()){
            pageIndex--;
            rv.setLoadingError();
        }
    }

    @Override
    public void handleMessageUpdateUI(View view, final Object... tag) {
        // Only a single-element tag is handled; it carries the tapped adapter position into deals.
        if(tag.length ==1){
            int position = (int) tag[0];
            DealData dealData = deals.get(position);
            // A static counter on the detail activity; above 2, a toast is shown instead of
            // opening another detail page.
            if(DealDetailActivity.Count>2){
                UIUtils.showToast(getString(R.string.txt_DealDetailActivity_Count));
            }else{
                startPage(new Intent(this, DealDetailActivity.class)
                        .putExtra("period", dealData.getPeriod())
                        .putExtra("productId", dealData.getProductId()),false);
            }

        }
    }
}
