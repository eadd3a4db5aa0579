/*
 * Submits an order: callers set address, period and product through the setters, then
 * getObservable passes them with App.onlyId and a fixed final 0 to BaseApiServer.orderSubmitPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class OrderSubmitApi extends BaseApi {
    /**
     * All three start at 0 and are read only when getObservable runs, so each setter must be
     * called first or 0 is sent.
     */
    private int addressId;
    private int period;
    private int produtId;
    public OrderSubmitApi() {
        super();
        setMothed("app/one_orderSubmit");
        setNetLoad(2);
        setCache(false);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Observable observable = baseApiServer.orderSubmitPost(App.onlyId, addressId, period, produtId, 0);
        return observable;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setProdutId(int produtId) {
        this.produtId = produtId;
    }
}
