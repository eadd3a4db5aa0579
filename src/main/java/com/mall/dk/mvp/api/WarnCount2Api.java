/*
 * Fetches data through getWarnCount2 with App.onlyId as its only argument. It takes no caller
 * input and holds no state of its own, so one instance can be reused.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class WarnCount2Api extends BaseApi {


    public WarnCount2Api() {
        setMothed("api/PeopleCenterWarnCount2");
        setNetLoad(0);
        setCache(true);
    }


    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {
        return retrofit_server.getWarnCount2(App.onlyId);
    }
}
