/*
 * Pages through a list: the caller sets filter, page index and page size, and getObservable passes
 * all three with App.onlyId to BaseApiServer.joinListPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class JoinApi extends BaseApi {
    private int filter;
    /**
     * Paging starts at page 1 with 20 items unless the setters change it, and filter stays 0 until
     * setFilter is called.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    public JoinApi() {
        super();
        setCache(true);
        setMothed("app/one_item_buy_List/Userid");
        setNetLoad(3);
    }
    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.joinListPost(App.onlyId, filter, pageIndex, pageSize);
        return observable;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
