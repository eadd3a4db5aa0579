/*
 * Wraps one request that passes a phone number to BaseApiServer.getFindPassVerifyCode; the
 * constructor fixes the path "app/forgetpwd" with caching off, and getObservable returns that
 * Observable unchanged.
 */
package com.mall.dk.mvp.api;

import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class GetFindPassVerifyCodeApi extends BaseApi {

    private final String phone;

    public GetFindPassVerifyCodeApi(String phone) {
        super();
        this.phone=phone;
        setMothed("app/forgetpwd");
        setCache(false);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Observable observable = baseApiServer.getFindPassVerifyCode(phone);
        return observable;
    }
}
