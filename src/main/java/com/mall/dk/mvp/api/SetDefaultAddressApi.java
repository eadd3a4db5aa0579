/*
 * Marks an address as the default: the caller sets addressId, then getObservable passes it with
 * App.onlyId and a fixed 1 to BaseApiServer.setDefaultAddressPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class SetDefaultAddressApi extends BaseApi {
    /**
     * Starts at 0, so setAddressId must run before getObservable or 0 is sent.
     */
    private int addressId;

    public SetDefaultAddressApi() {
        super();
        setCache(false);
        setNetLoad(0);
        setMothed("app/addShipAddress/setShipAddressDefault");
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.setDefaultAddressPost(App.onlyId,addressId,1);
        return observable;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }
}
