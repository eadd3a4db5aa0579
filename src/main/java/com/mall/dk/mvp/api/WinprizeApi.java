/*
 * Requests a list filtered by state through winprizeListPost, passing App.onlyId, state, pageIndex
 * and pageSize in that order.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class WinprizeApi extends BaseApi {

    /**
     * Paging starts at page 1 with 20 entries. state has no initializer and stays 0 until setState
     * is called.
     */
    private int pageIndex = 1, pageSize  = 20, state ;

    public WinprizeApi() {
        setMothed("app/one_orderList");
        setNetLoad(3);
        setCache(true);
    }


    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        return retrofit_server.winprizeListPost(App.onlyId, state, pageIndex, pageSize);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
