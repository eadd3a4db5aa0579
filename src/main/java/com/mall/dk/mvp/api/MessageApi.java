/*
 * Requests one page of system messages from BaseApiServer.getSystemMessage using App.onlyId plus a
 * page index and size, which default to 1 and 20 and can be changed through the setters before
 * getObservable runs.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class MessageApi extends BaseApi {
    private int pageIndex = 1;
    private int pageSize = 20;

    public MessageApi() {
        super();
        setMothed("app/one_sysMessage");
        setNetLoad(1);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Observable observable = baseApiServer.getSystemMessage(App.onlyId, pageIndex, pageSize);
        return observable;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
