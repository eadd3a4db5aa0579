/*
 * Cached request for app/one_Lottery_List/cala. The product id and the period, both 0 until their
 * setters run, are sent with App.onlyId to getCaculateDetail when getObservable is called.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CaculateDetailApi extends BaseApi {
    private int productId;
    private int period;

    public CaculateDetailApi() {
        setMothed("app/one_Lottery_List/cala");
        setCache(true);
        setNetLoad(1);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.getCaculateDetail(App.onlyId, productId, period);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
