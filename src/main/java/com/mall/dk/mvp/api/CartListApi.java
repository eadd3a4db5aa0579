/*
 * Cached request for api/CartList with no inputs of its own; only App.onlyId goes to
 * CartListUrlPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CartListApi extends BaseApi {
    public CartListApi() {
        setCache(true);
        setMothed("api/CartList");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.CartListUrlPost(App.onlyId);
    }
}
