/*
 * Sends a search through acousticsSearch with App.onlyId and key.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class acousticsSearchApi extends BaseApi {

    /**
     * key has no setter; callers assign this public field directly before getObservable, or null
     * is passed.
     */
    public String key;

    public acousticsSearchApi() {

        setMothed("api/acousticsSearch");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        return retrofit_server.acousticsSearch(App.onlyId, key);
    }
}
