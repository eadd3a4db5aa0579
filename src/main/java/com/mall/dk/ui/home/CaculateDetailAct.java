/*
 * Shows a detail list for the product and period passed in the intent. initView reads the intent
 * extras, installs a double-tap listener that scrolls the list to its top, and posts a
 * CaculateDetailApi request. The reply reaches onNext, which reads four fields from the JSON, puts
 * a null slot before the records and only then builds the adapter, so the adapter is given the
 * reply's values. The two MultiItemTypeSupport methods map that null slot to the header layout and
 * every record to the item layout.
 */
package com.mall.dk.ui.home;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.elleria.ElleRia;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mall.dk.R;
import com.mall.dk.callback.MultiItemTypeSupport;
import com.mall.dk.mvp.api.CaculateDetailApi;
import com.mall.dk.mvp.bean.DealDetail;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.home.adapter.CaculateAdapter;
import com.mall.dk.utils.GuestureUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class CaculateDetailAct extends BaseActivity implements MultiItemTypeSupport<DealDetail> {


    @BindView(R.id.rv_caculate_detail)
    ElleRia rv;

    private CaculateDetailApi caculateApi;
    /**
     * perod and productId come only from the intent extras and default to 0. total also starts
     * from the intent, but a successful reply overwrites it with Total before the adapter is
     * built.
     */
    private int perod;
    private int productId;
    private int total;
    private long totalTime;
    private String lotteryId;
    private CaculateAdapter caculateAdapter;


    /**
     * Adapter data: index 0 holds the null header slot and the records follow. The adapter is
     * created over this same list.
     */
    ArrayList<DealDetail> dealDetails = new ArrayList<>();



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_caculate_detail, R.color.c_red_1,R.string.txt_empty);
        setTitleText(R.string.txt_caculate_detail);

    }

    /**
     * Must run only after onNext has set lotteryId, total and totalTime, since the values are
     * passed in at construction.
     */
    private void initAdapter(){
        caculateAdapter =  new CaculateAdapter(productId,lotteryId,perod,total,dealDetails,totalTime,this);
        rv.setAdapter(caculateAdapter);
    }

    @Override
    protected void initView() {
        productId = getIntent().getIntExtra("productId",0);
        perod = getIntent().getIntExtra("perod",0);
        total = getIntent().getIntExtra("total",0);
        setTapListener(new GuestureUtil.SimpleTapListener() {
            @Override
            public void doubleCall() {
                // Acts only when the list is not mid-refresh; the scroll runs as a Runnable posted
                // to the list's queue rather than inside the tap callback.
                if (rv != null && !rv.isRefreshing()) {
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

        caculateApi = new CaculateDetailApi();
        caculateApi.setPeriod(perod);
        caculateApi.setProductId(productId);
        startPost(caculateApi);
    }

    @Override
    public void onNext(String jsonObject, String path) {
        switch (path){
            // Only this path is handled; replies for any other path pass through the switch with
            // no effect.
            case "app/one_Lottery_List/cala":
                try {
                    // A missing key, malformed JSON or a null record list throws into the catch
                    // below, leaving dealDetails and the adapter unchanged.
                    JSONObject object = new JSONObject(jsonObject);
                    lotteryId = String.valueOf(object.getInt("Lottery_number_real"));
                    total = object.getInt("Total");
                    totalTime = object.getLong("Totle_time_cala");
                    String string = object.getString("one_Lottery_List");
                    ArrayList<DealDetail>  list  = new Gson().fromJson(string,  new TypeToken<ArrayList<DealDetail>>(){}.getType());
                    // An empty record list sets no adapter on rv. For example, three records give
                    // [null, r1, r2, r3], which getItemViewType types as 1, 2, 2, 2.
                    if(list.size() !=0){
                        // a null entry stands for the header row
                        dealDetails.add(null);
                        dealDetails.addAll(list);
                        initAdapter();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    @Override
    public int getLayoutId(int viewType) {
        // Type 1 is the header; any other value, including 2, gets the item layout.
        if(viewType == 1){
            return R.layout.item_caculte_header;
        }
        return R.layout.item_caculate;
    }

    @Override
    public int getItemViewType(int position, DealDetail dealDetail) {
        if(dealDetail == null){
            return 1;
        }else {
            return 2;
        }
    }
}
