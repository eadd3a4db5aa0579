/*
 * Uncached purchase request for app/one_buy. Setters fill the product id, quantity and period.
 * getObservable sends them through doBuyProduct with App.onlyId and the current App.user's id, so
 * App.user must be set when it runs.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class BuyProductApi extends BaseApi {
    private int productId, qty, period;

    public BuyProductApi() {
        setCache(false);
        setNetLoad(2);
        setMothed("app/one_buy");
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.doBuyProduct(App.onlyId,productId,qty,App.user.getUserId(),period);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }
}
