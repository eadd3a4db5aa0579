/*
 * Cached request for api/CartUpdate. It sends App.onlyId, a product id and a quantity through
 * CartUpdatePost, with the last two set by the constructor into public fields.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CartUpdateApi extends BaseApi {
    public int productId, Qty;

    public CartUpdateApi(int productId, int qty) {
        this.productId = productId;
        Qty = qty;
        setCache(true);
        setMothed("api/CartUpdate");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.CartUpdatePost(App.onlyId, productId, Qty);
    }
}
