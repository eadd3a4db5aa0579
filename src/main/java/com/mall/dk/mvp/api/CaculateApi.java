/*
 * Cached, paged request for app/one_item_buy_List. Setters fill the product id, the period and the
 * paging values, and getObservable passes them with App.onlyId to getItemBuyList.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class CaculateApi extends BaseApi {
    private int productId, period;
    /**
     * Paging defaults to page 1 with 20 items. The product id and the period stay 0 until their
     * setters run.
     */
    private int pageIndex = 1, pageSize = 20;

    public CaculateApi() {
        setMothed("app/one_item_buy_List");
        setCache(true);
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.getItemBuyList(App.onlyId, productId, period, pageIndex, pageSize);
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
