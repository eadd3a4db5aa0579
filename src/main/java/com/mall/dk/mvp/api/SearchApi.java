/*
 * Keeps the keyword and the page between requests; getObservable reads them on each call, along
 * with the session id from App.onlyId.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

/**
 * Searches products by keyword, 20 per page, in every category.
 */
public class SearchApi extends BaseApi {
    private String keyword;
    private int pageIndex = 1, pageSize = 20;

    public SearchApi() {
        setMothed("app/one_SearchKeyword");
        setNetLoad(0);
        // Not cached, so each page is fetched afresh.
        setCache(false);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        return api.searchProductPost(App.onlyId, pageIndex, pageSize, "", keyword);
    }

    /**
     * A new keyword starts again at page 1.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        this.pageIndex = 1;
    }

    public void setPageIndex(int pageIndex) {
        // The caller moves the page on for more results, for example to 2 after the first 20.
        this.pageIndex = pageIndex;
    }
}
