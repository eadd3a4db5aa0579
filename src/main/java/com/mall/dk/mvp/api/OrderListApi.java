/*
 * Requests an order list filtered by Stateid through BaseApiServer.getOrderListPost, together with
 * App.onlyId and a fixed final argument of 0.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class OrderListApi extends BaseApi {

    /**
     * Public and read at call time, so assigning it after construction changes the next request.
     */
    public int Stateid;

    public OrderListApi(int Stateid) {
        super();
        this.Stateid = Stateid;
        setMothed("api/OrderList");
        setCache(true);
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.getOrderListPost(App.onlyId, Stateid, 0);
        return observable;
    }
}
