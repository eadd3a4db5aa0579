/*
 * Requests one page of a list for a given userid from BaseApiServer.getLotteryList, together with
 * App.onlyId and a fixed final argument of 0; the setters store the user id and paging values that
 * getObservable reads.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class LotteryApi extends BaseApi {
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * userid is 0 until setUserid is called, and paging defaults to page 1 with 20 items.
     */
    private int userid;

    public LotteryApi() {
        super();
        setCache(true);
        setMothed("app/one_orderList/userid");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.getLotteryList(App.onlyId, userid, pageIndex, pageSize, 0);
        return observable;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
