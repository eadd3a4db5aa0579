/*
 * Builds a product list request as a map of text request bodies instead of fixed arguments, so
 * optional fields can be left out; getObservable assembles the map and passes it with App.onlyId
 * to BaseApiServer.productPost.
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

public class ProductApi extends BaseApi {
    private String categoryId = "";
    private int filter;
    /**
     * pageIndex has no initializer, so it starts at 0 rather than 1, while pageSize starts at 20.
     */
    private int pageIndex;
    private int pageSize = 20;

    public ProductApi() {
        super();
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {
        Map map = new HashMap<>();
        // userId is added only when a user is set, so a request made without one omits the key.
        if (App.user != null) {
            map.put("userId", PartMapUtils.toRequestBodyOfText("" + App.user.getUserId()));
        }
        // An empty categoryId, which is the default, also leaves its key out.
        if (!StringUtil.isEmpty(categoryId)) {
            map.put("categoryId", PartMapUtils.toRequestBodyOfText(categoryId));
        }
        // The numeric fields are always sent, turned into text by concatenating with an empty
        // string, so filter 3 becomes "3".
        map.put("filter", PartMapUtils.toRequestBodyOfText("" + filter));
        map.put("pageIndex", PartMapUtils.toRequestBodyOfText("" + pageIndex));
        map.put("pageSize", PartMapUtils.toRequestBodyOfText("" + pageSize));
        Observable observable = baseApiServer.productPost(App.onlyId, map);
        return observable;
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
