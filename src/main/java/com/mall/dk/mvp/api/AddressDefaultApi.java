package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

/**
 * Cached fetch of the default address, keyed only by App.onlyId.
 */
public class AddressDefaultApi extends BaseApi {

    public AddressDefaultApi() {
        setMothed("api/AddressDefault");
        setNetLoad(1);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.getAddressDefault(App.onlyId);
    }
}
