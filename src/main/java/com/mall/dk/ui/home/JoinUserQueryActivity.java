/*
 * Shows the numbers bought for one product period as a list with a header row. initView reads the
 * product, period, start, end, url and title from the launching intent. It then posts one of two
 * requests: an unranged one when start is -1, otherwise a ranged one with start and end. onNext
 * reads the "r" value of each element in the response's "one_DealLists" array as a string and
 * builds the adapter over a null header entry followed by those numbers. getItemViewType and
 * getLayoutId send the null entry to the header layout and every other entry to the number layout.
 */
package com.mall.dk.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.mall.dk.R;
import com.mall.dk.callback.MultiItemTypeSupport;
import com.mall.dk.mvp.api.BuyLotteryApi;
import com.mall.dk.mvp.api.BuyLotteryuserApi;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.home.adapter.UserQueryAdapter;
import com.mall.dk.utils.GuestureUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JoinUserQueryActivity extends BaseActivity implements MultiItemTypeSupport<String>{

    @BindView(R.id.rv_user_query_detail) ElleRia rv;

    private int productId;
    private int perod;
    private int start;
    private int end;
    private String url;
    private String title;

    private BuyLotteryuserApi buyLotteryuserApi;
    private BuyLotteryApi buyLotteryApi;

    private int recordCount;
    private UserQueryAdapter queryAdapter;

    /**
     * Backing list for the adapter. Once data arrives, index 0 is the null header entry.
     */
    private ArrayList<String> nums = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_user_query_detail, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_buy_detail);
    }

    private void initAdapter() {
        queryAdapter = new UserQueryAdapter(title, url, recordCount, nums, this);
        rv.setAdapter(queryAdapter);
    }

    @Override
    protected void initView() {
        productId = getIntent().getIntExtra("productId", 0);
        perod = getIntent().getIntExtra("period", 0);
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        start = getIntent().getIntExtra("start", 0);
        end = getIntent().getIntExtra("end", 0);
        // Size of the inclusive range given to the adapter; for example, start 5 and end 14 give
        // 10.
        recordCount = end - start + 1;
        setTapListener(new GuestureUtil.SimpleTapListener(){
            @Override
            public void doubleCall() {
                // A double tap is ignored while the list is refreshing; otherwise the scroll to
                // the top is queued on the list's own message queue.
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

        // A start of -1 selects the unranged request, which sends only period and product.
        if(start == -1){
            buyLotteryuserApi = new BuyLotteryuserApi();
            buyLotteryuserApi.setPeriod(perod);
            buyLotteryuserApi.setProductId(productId);
            startPost(buyLotteryuserApi);
        }else{
            buyLotteryApi = new BuyLotteryApi();
            buyLotteryApi.setPeriod(perod);
            buyLotteryApi.setProductId(productId);
            buyLotteryApi.setStart(start);
            buyLotteryApi.setEnd(end);
            startPost(buyLotteryApi);
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onNext(String result, String apiName) {
        switch (apiName){
            case "app/one_item_buy_List/Lottery":
            case "app/one_item_buy_List/Lottery_user":
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    result = jsonObject.getString("one_DealLists");
                    ArrayList<String> temp = new ArrayList<>();
                    JSONArray rs = new JSONArray(result);
                    int length = rs.length();
                    for (int i = 0; i < length; i++) {
                        temp.add(String.valueOf(rs.getJSONObject(i).getInt("r")));
                    }
                    // The adapter is created only when at least one number came back. A parse
                    // failure is printed and leaves the list and adapter untouched.
                    if(temp.size() != 0){
                        // A null entry stands for the header row
                        nums.add(null);
                        nums.addAll(temp);
                        initAdapter();
                    }else{
                        showNoData(-1, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    public int getLayoutId(int itemType) {
        // Type 1 is returned by getItemViewType only for the null header entry.
        if(itemType == 1){
            return R.layout.item_user_query_header;
        }else{
            return R.layout.item_user_query;
        }
    }

    @Override
    public int getItemViewType(int position, String s) {
        if(s == null){
            return 1;
        }else{
            return 2;
        }
    }
}
