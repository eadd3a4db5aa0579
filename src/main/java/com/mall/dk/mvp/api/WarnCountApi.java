/*
 * Has the same shape as WarnCount2Api but calls getWarnCount and gives setMothed a string without
 * the 2 suffix. App.onlyId is the only argument passed.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class WarnCountApi extends BaseApi {


    public WarnCountApi() {
        setMothed("api/PeopleCenterWarnCount");
        setNetLoad(0);
        setCache(true);
    }


    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {
        return retrofit_server.getWarnCount(App.onlyId);
    }
}
