/*
 * Cached request for app/area that calls postAreaList with no arguments, not even App.onlyId.
 */
package com.mall.dk.mvp.api;

import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class AreaApi extends BaseApi {
    public AreaApi() {
        setCache(true);
        setMothed("app/area");
        setNetLoad(1);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.postAreaList();
    }
}
