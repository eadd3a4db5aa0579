/*
 * Fetches member data with one call to BaseApiServer.getMemberData, whose only argument is
 * App.onlyId; the constructor fixes path "api/MemberData", net-load 0 and caching on.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class MemberDataApi extends BaseApi {

    public MemberDataApi() {
        super();
        setMothed("api/MemberData");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Observable observable = baseApiServer.getMemberData(App.onlyId);
        return observable;
    }
}
