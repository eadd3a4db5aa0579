/*
 * Fetches the shipping address list by passing only App.onlyId to
 * BaseApiServer.getShipAddressList, under path "app/addShipAddress/ShippingAddressList" with
 * net-load 1 and caching on.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class ShipAddressApi extends BaseApi {
    public ShipAddressApi() {
        super();
        setMothed("app/addShipAddress/ShippingAddressList");
        setNetLoad(1);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Observable observable = baseApiServer.getShipAddressList(App.onlyId);
        return observable;
    }
}
