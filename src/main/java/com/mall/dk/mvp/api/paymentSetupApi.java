/*
 * Fetches payment setup data with getpaymentSetup, passing App.onlyId as the only argument. The
 * instance has no state of its own, so App.onlyId must be current when getObservable runs.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class paymentSetupApi extends BaseApi {

    public paymentSetupApi() {

        setMothed("api/paymentSetup");
        setNetLoad(1);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        return retrofit_server.getpaymentSetup(App.onlyId);
    }
}
