/*
 * Cached request for api/DKVIpOrderSubmit. The constructor stores a pay way, an integer pay value
 * and remarks, and getObservable passes all three after App.onlyId to DKVIpOrderSubmitapiPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class DKVIpOrderSubmitapi extends BaseApi {
    private String payway,Rmks;
    private int payvalue;

    public DKVIpOrderSubmitapi(String payway, int payvalue, String Rmks) {
        this.payway = payway;
        this.payvalue = payvalue;
        this.Rmks = Rmks;
        setMothed("api/DKVIpOrderSubmit");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.DKVIpOrderSubmitapiPost(App.onlyId, payway,payvalue,Rmks);
    }
}
