/*
 * Wraps a single request that hands the constructor's phone number to BaseApiServer.getVerifyCode,
 * under path "app/regist" with caching off; getObservable returns that Observable unchanged.
 */
package com.mall.dk.mvp.api;

import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class GetVerifyCodeApi extends BaseApi {

    private final String phone;

    public GetVerifyCodeApi(String phone) {
        super();
        this.phone=phone;
        setMothed("app/regist");
        setCache(false);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Observable observable = baseApiServer.getVerifyCode(phone);
        return observable;
    }
}
