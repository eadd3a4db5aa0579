/*
 * Requests one page of the deal list from BaseApiServer.latestDealPost, sending App.onlyId, page
 * index, page size and one_ID_LJ; the setters only store values, which getObservable reads when it
 * runs.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class LatestDealApi extends BaseApi {
    /**
     * Defaults give page 1 of 20 items, and one_ID_LJ is 0 unless setOne_ID_LJ is called.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private int one_ID_LJ;

    public LatestDealApi() {
        super();
        setCache(true);
        setMothed("app/one_DealList");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Observable observable = baseApiServer.latestDealPost(App.onlyId, pageIndex, pageSize, one_ID_LJ);
        return observable;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setOne_ID_LJ(int one_ID_LJ) {
        this.one_ID_LJ = one_ID_LJ;
    }
}
