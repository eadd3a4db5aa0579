/*
 * Fetches payment information for one order by passing App.onlyId and the order id given to the
 * constructor to BaseApiServer.OrderPayinfoUrlPost, under path "api/OrderPayinfo" with caching on.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class OrderPayinfoApi extends BaseApi {

    private String Orderid = "";

    public OrderPayinfoApi(String orderId) {
        super();
        this.Orderid = orderId;
        setMothed("api/OrderPayinfo");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.OrderPayinfoUrlPost(App.onlyId, Orderid);
        return observable;
    }
}
