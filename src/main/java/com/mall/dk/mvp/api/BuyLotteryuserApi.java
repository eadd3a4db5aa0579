/*
 * Uncached request for app/one_item_buy_List/Lottery_user. Callers set the product id and the
 * period, which both default to 0. getObservable then wraps the two values as text parts in a map
 * and posts it with App.onlyId through getBuyLottery_userList.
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

public class BuyLotteryuserApi extends BaseApi {
    private int productId;
    private int period;
    private int start;
    private int end;

    public BuyLotteryuserApi() {
        setMothed("app/one_item_buy_List/Lottery_user");
        setCache(false);
        setNetLoad(1);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        Map<String, RequestBody> map = new HashMap<>();

        map.put("productId", PartMapUtils.toRequestBodyOfText(String.valueOf(productId)));
        map.put("period", PartMapUtils.toRequestBodyOfText(String.valueOf(period)));

        return api.getBuyLottery_userList(App.onlyId, map);
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
