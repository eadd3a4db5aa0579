/*
 * Request object for api/actionpage with caching switched on. The name given to the constructor is
 * its only per-call value, and it is sent with App.onlyId through ActionPagePost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class ActionPageApi extends BaseApi {
    private final String Name;

    public ActionPageApi(String name) {
        this.Name = name;
        setCache(true);
        setMothed("api/actionpage");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.ActionPagePost(App.onlyId, Name);
    }
}
