/*
 * Cached request for app/one_item_buy_List/Lottery. Setters fill its fields, which getObservable
 * reads when it builds a map of text parts. The map is posted with App.onlyId through
 * getBuyLotteryList.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.utils.PartMapUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class BuyLotteryApi extends BaseApi {
    private int productId;
    private int period;
    /**
     * start and end default to 0, and when both are 0 no index range is sent.
     */
    private int start;
    private int end;

    public BuyLotteryApi() {
        setMothed("app/one_item_buy_List/Lottery");
        setCache(true);
        setNetLoad(1);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        Map<String, RequestBody> map = new HashMap<>();

        map.put("productId", PartMapUtils.toRequestBodyOfText(String.valueOf(productId)));
        map.put("period", PartMapUtils.toRequestBodyOfText(String.valueOf(period)));
        // The range parts are added when either bound is nonzero, and then both bounds are sent.
        // For example, start 0 and end 50 sends buy_index_begin 0 and buy_index_end 50, while 0
        // and 0 sends neither.
        if (start !=0||end!=0) {
            map.put("buy_index_begin", PartMapUtils.toRequestBodyOfText(String.valueOf(start)));
            map.put("buy_index_end", PartMapUtils.toRequestBodyOfText(String.valueOf(end)));
        }

        return api.getBuyLotteryList(App.onlyId, map);
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
