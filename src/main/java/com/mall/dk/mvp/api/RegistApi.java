/*
 * Wraps a registration request: the constructor captures phone, code and password, and
 * getObservable passes all three unchanged to BaseApiServer.doRegist under path
 * "app/regist/registdone".
 */
package com.mall.dk.mvp.api;

import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class RegistApi extends BaseApi {
    /**
     * No setters exist, so these values are fixed for the life of the instance.
     */
    private String phone;
    private String code;
    private String pass;

    public RegistApi(String phone, String code, String pass) {
        super();
        this.phone = phone;
        this.code = code;
        this.pass = pass;
        setCache(false);
        setNetLoad(2);
        setMothed("app/regist/registdone");
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.doRegist(phone, code, pass);
        return observable;
    }
}
