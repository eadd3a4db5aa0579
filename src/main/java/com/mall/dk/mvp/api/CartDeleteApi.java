/*
 * Cached request for api/CartDelete. It passes App.onlyId and the product id from the constructor,
 * held in a public field, to CartDeletePost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CartDeleteApi extends BaseApi {
    public int productId;

    public CartDeleteApi(int productId) {
        this.productId = productId;
        setCache(true);
        setMothed("api/CartDelete");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.CartDeletePost(App.onlyId, productId);
    }
}
