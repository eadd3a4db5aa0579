/*
 * Cached request for app/category. getObservable takes no other input and sends only App.onlyId
 * through categoryPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CategoryApi extends BaseApi {

    public CategoryApi() {
        setMothed("app/category");
        setCache(true);
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.categoryPost(App.onlyId);
    }
}
