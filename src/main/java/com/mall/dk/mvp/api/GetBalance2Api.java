/*
 * Uncached request for app/Balance2. getObservable sends only App.onlyId and calls the server
 * method getBalanceData.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class GetBalance2Api extends BaseApi {
    public GetBalance2Api() {
        setCache(false);
        setNetLoad(0);
        setMothed("app/Balance2");
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.getBalanceData(App.onlyId);
    }
}
