/*
 * Uncached request for app/withdraw/mywallet. getObservable sends only App.onlyId through the
 * server method getBalance2Data.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class GetBalanceApi extends BaseApi {

    public GetBalanceApi() {
        setCache(false);
        setNetLoad(0);
        setMothed("app/withdraw/mywallet");
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.getBalance2Data(App.onlyId);
    }
}
