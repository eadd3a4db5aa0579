/*
 * Cached request for api/CartSelect. The constructor puts the product id and the selection value
 * in public fields, and both go with App.onlyId to CartSelectPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CartSelectApi extends BaseApi {
    public int productId;
    public int Selected;

    public CartSelectApi(int productId, int selected) {
        this.productId = productId;
        Selected = selected;
        setCache(true);
        setMothed("api/CartSelect");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.CartSelectPost(App.onlyId, productId, Selected);
    }
}
