/*
 * Uncached request for app/forgetpwd/forgetpwddone. It sends the phone, the code and the new
 * password from the constructor to findPassPost, without App.onlyId.
 */
package com.mall.dk.mvp.api;

import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class FindPassApi extends BaseApi {
    private String phone, code, pass;

    public FindPassApi(String phone, String code, String pass) {
        this.phone = phone;
        this.code = code;
        this.pass = pass;
        setCache(false);
        setNetLoad(2);
        setMothed("app/forgetpwd/forgetpwddone");
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.findPassPost(phone, code, pass);
    }
}
