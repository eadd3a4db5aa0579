/*
 * Submits an order by passing App.onlyId, the address id, payway, paydata and Rmks as separate
 * arguments to starOrderSubmitPost. All four values come from the constructor and have no setters,
 * so each submission needs a new instance.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class starOrderSubmitapi extends BaseApi {

    private int AddressID;
    private String payway, paydata, Rmks;

    public starOrderSubmitapi( int addressId, String payway, String paydata, String rmks) {

        this.AddressID = addressId;
        this.payway = payway;
        this.paydata = paydata;
        this.Rmks = rmks;

        setMothed("api/OrderSubmit");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        return retrofit_server.starOrderSubmitPost(App.onlyId, AddressID, payway, paydata, Rmks);
    }
}
