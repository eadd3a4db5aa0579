/*
 * Uncached request for app/addShipAddress/deleteShipAddress. The address id, which stays 0 until
 * setAddressId runs, is sent with App.onlyId to deleteAddressPost when getObservable is called.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class DeleteAddressApi extends BaseApi {
    private int addressId;

    public DeleteAddressApi() {
        setCache(false);
        setNetLoad(2);
        setMothed("app/addShipAddress/deleteShipAddress");
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.deleteAddressPost(App.onlyId, addressId);
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
}
