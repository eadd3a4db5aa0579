/*
 * Fetches model data for one product by handing App.onlyId and productId to getstarproductmodel.
 * The id given to the constructor can be replaced with setProductId before getObservable reads it.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class StarproductModelApi extends BaseApi {
    private int productId;

    public StarproductModelApi (int productId) {
        this.productId = productId;
        setCache(true);
        setNetLoad(1);
        setMothed("api/productmodel");
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {
        return retrofit_server.getstarproductmodel(App.onlyId, productId);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
