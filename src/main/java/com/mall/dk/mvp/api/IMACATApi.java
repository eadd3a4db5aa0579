/*
 * Builds a request with no parameters of its own: getObservable passes only App.onlyId to
 * BaseApiServer.IMACAT, under path "api/IMACAT" with net-load 0 and caching on.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class IMACATApi extends BaseApi {

    public IMACATApi() {
        setMothed("api/IMACAT");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.IMACAT(App.onlyId);
        return observable;
    }
}
