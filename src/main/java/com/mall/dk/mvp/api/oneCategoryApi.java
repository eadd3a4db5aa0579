/*
 * Requests category data through onecategoryPost with only App.onlyId. The instance holds no
 * fields, so the request depends only on App.onlyId at the moment getObservable runs.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class oneCategoryApi extends BaseApi {

    public oneCategoryApi() {
        setMothed("api/onecategory");
        setCache(true);
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        return retrofit_server.onecategoryPost(App.onlyId);
    }
}
