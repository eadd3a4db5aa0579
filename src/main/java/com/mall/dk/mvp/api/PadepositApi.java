/*
 * Wraps a deposit request that sends App.onlyId, a fixed channel string and the amount to
 * BaseApiServer.getPadepositApi, with caching off.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class PadepositApi extends BaseApi {
    /**
     * No initializer, so the amount is null until setPayAmount is called.
     */
    String payAmount;
    public PadepositApi() {
        super();
        setMothed("api/deposit");
        setNetLoad(2);
        setCache(false);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.getPadepositApi(App.onlyId, "支付宝", payAmount);
        return observable;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }
}
