/*
 * Cached request for app/one_DealList/top10 with no inputs of its own. getObservable sends just
 * App.onlyId through getTopMessages.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class DealListTopApi extends BaseApi {

    public DealListTopApi() {
        setMothed("app/one_DealList/top10");
        setCache(true);
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.getTopMessages(App.onlyId);
    }
}
