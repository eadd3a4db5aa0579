/*
 * Fetches an order count with one call to BaseApiServer.getOrderWarnCount, whose only argument is
 * App.onlyId, under path "api/OrderWarnCount" with caching on.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class OrderWarnCountApi extends BaseApi {

    public OrderWarnCountApi() {
        super();
        setMothed("api/OrderWarnCount");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.getOrderWarnCount(App.onlyId);
        return observable;
    }
}
