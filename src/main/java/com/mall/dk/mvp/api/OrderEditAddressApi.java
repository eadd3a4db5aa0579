/*
 * Wraps a request to change an order's address: the constructor stores the order id and the
 * integer address id, and getObservable sends both with App.onlyId to
 * BaseApiServer.OrderEditAddressApilPost under path "api/OrderEditAddress".
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class OrderEditAddressApi extends BaseApi {

    private String Orderid = "";
    private int addressid;

    public OrderEditAddressApi(String orderId, int addressid) {
        super();
        this.Orderid = orderId;
        this.addressid = addressid;
        setMothed("api/OrderEditAddress");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.OrderEditAddressApilPost(App.onlyId, Orderid, addressid);
        return observable;
    }
}
