/*
 * Calls defaultAcoustic with App.onlyId alone. The string given to setMothed ends in 2 while the
 * server call has no suffix, so search for both names when tracing this request.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class defaultAcousticsApi extends BaseApi {


    public defaultAcousticsApi() {

        setMothed("api/defaultAcoustics2");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        return retrofit_server.defaultAcoustic(App.onlyId);
    }
}
