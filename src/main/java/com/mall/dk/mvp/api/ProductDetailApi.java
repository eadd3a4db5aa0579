package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

/**
 * Fetches one product's detail for a given period; callers set both values, then getObservable
 * passes App.onlyId, period and productId to BaseApiServer.getProductDetail.
 */
public class ProductDetailApi extends BaseApi {
    private int productId;

    private int period;

    public ProductDetailApi() {
        super();
        setCache(true);
        setNetLoad(1);
        setMothed("app/one_productdetail");
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        // The server call takes period before productId, which is the reverse of the field order
        // above.
        Observable observable = baseApiServer.getProductDetail(App.onlyId, period, productId);
        return observable;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }
}
