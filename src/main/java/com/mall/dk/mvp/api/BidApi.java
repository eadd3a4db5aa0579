/*
 * Cached, paged request for app/one_item_buy_List/Userid2. Callers fill the user id and the other
 * values through setters. getObservable then reads them and calls bidListPost with App.onlyId.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class BidApi extends BaseApi {
    /**
     * The defaults ask for page 1 with 20 items. userid and one_ID_LJ stay 0 until their setters
     * run.
     */
    private int pageIndex = 1, pageSize = 20, userid, one_ID_LJ;

    public BidApi() {
        setCache(true);
        setMothed("app/one_item_buy_List/Userid2");
        setNetLoad(0);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.bidListPost(App.onlyId, userid,pageIndex,pageSize, one_ID_LJ);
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

    public void setOne_ID_LJ(int one_ID_LJ) {
        this.one_ID_LJ = one_ID_LJ;
    }
}
