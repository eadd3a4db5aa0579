/*
 * Describes a progress request: callers set productId and period through the setters, then
 * getObservable passes them with App.onlyId to BaseApiServer.getProductProgress.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class GetProductProgressApi extends BaseApi {
    /**
     * Both values start at 0 and are read only when getObservable runs, so the setters must be
     * called before it.
     */
    private int productId;
    private int period;
    public GetProductProgressApi() {
        super();
        setCache(false);
        setNetLoad(0);
        setMothed("app/one_Progress");
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        return baseApiServer.getProductProgress(App.onlyId, productId, period);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
