package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

/**
 * Sends a collect request for one product, passing App.onlyId, the product id from setProductId
 * and the current user's id to BaseApiServer.doCollectProduct.
 */
public class ProductCollectApi extends BaseApi {

    private int productId;

    public ProductCollectApi() {
        super();
        setCache(false);
        setMothed("app/collect");
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        // App.user must be non-null here, because getUserId is called on it directly.
        Observable observable = baseApiServer.doCollectProduct(App.onlyId, productId, App.user.getUserId());
        return observable;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
