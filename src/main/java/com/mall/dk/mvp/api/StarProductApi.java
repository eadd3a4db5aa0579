/*
 * Holds filter and paging settings for a product list query and turns them into a multipart map
 * posted through StarproductPost with App.onlyId. Callers adjust the fields through the setters
 * before getObservable reads them.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.mall.dk.utils.StringUtil;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.utils.PartMapUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class StarProductApi extends BaseApi {

    private String categoryId = "";
    /**
     * Only pageSize has an initializer, so it starts at 20; filter and pageIndex start at the int
     * default of 0.
     */
    private int filter, pageIndex, pageSize = 20;

    public StarProductApi() {

        setMothed("api/product");
        setNetLoad(0);
        setCache(true);
    }


    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        Map<String, RequestBody> partMap = new HashMap<>();

        // The userId part is sent only while App.user is non-null. categoryId is sent only when
        // StringUtil.isEmpty reports it as not empty, so the default "" leaves it out.
        if (App.user != null)
        partMap.put("userId", PartMapUtils.toRequestBodyOfText(""+App.user.getUserId()));
        if (!StringUtil.isEmpty(categoryId))
            partMap.put("categoryId", PartMapUtils.toRequestBodyOfText(categoryId));
        partMap.put("filter", PartMapUtils.toRequestBodyOfText(""+filter));
        partMap.put("pageIndex", PartMapUtils.toRequestBodyOfText(""+pageIndex));
        partMap.put("pageSize", PartMapUtils.toRequestBodyOfText(""+pageSize));
        return retrofit_server.StarproductPost(App.onlyId, partMap);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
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
