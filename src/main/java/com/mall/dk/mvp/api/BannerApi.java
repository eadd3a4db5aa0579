/*
 * Cached request for app/one_bar. getObservable takes no other input and sends only App.onlyId
 * through bannerPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class BannerApi extends BaseApi {
    public BannerApi() {
        setCache(true);
        setMothed("app/one_bar");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.bannerPost(App.onlyId);
    }
}
