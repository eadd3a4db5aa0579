/*
 * Cached request for api/BecomeVipIma with no parameters of its own. getObservable passes just
 * App.onlyId to the server call BecomeVipImaApi.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class BecomeVipImaApi extends BaseApi {
    public BecomeVipImaApi() {
        setMothed("api/BecomeVipIma");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.BecomeVipImaApi(App.onlyId);
    }
}
