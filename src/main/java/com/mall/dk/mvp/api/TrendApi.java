/*
 * Requests a paged list for one product through getTrendHelperList, passing App.onlyId, productId,
 * pageIndex and pageSize in that order.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class TrendApi extends BaseApi {

    /**
     * productId has no initializer and starts at 0, so callers set it with setProductId. Paging
     * defaults to page 1 with 50 entries.
     */
    private int  productId, pageIndex = 1, pageSize  = 50 ;

    public TrendApi() {
        setMothed("app/one_Lottery_List");
        setNetLoad(1);
        setCache(true);
    }


    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {
        return retrofit_server.getTrendHelperList(App.onlyId, productId, pageIndex, pageSize);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
