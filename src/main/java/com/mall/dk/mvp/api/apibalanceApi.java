/*
 * Fetches data through getapibalanceApi with App.onlyId as the only argument. Callers set nothing,
 * so every call sends the same request.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class apibalanceApi extends BaseApi {

    public apibalanceApi() {

        setMothed("api/Balance");
        setNetLoad(1);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        return retrofit_server.getapibalanceApi(App.onlyId);
    }
}
