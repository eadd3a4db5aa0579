/*
 * Cached request for api/CartAdd that sends App.onlyId and a product id to getCartAddApi. The id
 * comes from the constructor and can be replaced later through setProductId.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CartAddApi extends BaseApi {
    private int productId;

    public CartAddApi(int productId) {
        this.productId = productId;
        setCache(true);
        setNetLoad(1);
        setMothed("api/CartAdd");
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.getCartAddApi(App.onlyId, productId);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
