/*
 * Uncached request for api/ChargeCode. It sends App.onlyId and the code string given to the
 * constructor through the server's ChargeCode call.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class ChargeCodeApi extends BaseApi {
    String code;

    public ChargeCodeApi(String code) {
        this.code = code;
        setMothed("api/ChargeCode");
        setNetLoad(0);
        setCache(false);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.ChargeCode(App.onlyId, code);
    }
}
