/*
 * Posts one productId as a single-entry multipart map through Starproduct2Post with App.onlyId.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;
import com.norrevo.utils.PartMapUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class product2Api extends BaseApi {

    /**
     * The constructor always overwrites the "" initializer, so the value sent is exactly what the
     * caller passed.
     */
    private String productId = "";

    public product2Api(String productId) {
        this.productId = productId;

        setMothed("api/product2");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        Map<String, RequestBody> partMap = new HashMap<>();
        partMap.put("productId", PartMapUtils.toRequestBodyOfText(productId));

        return retrofit_server.Starproduct2Post(App.onlyId, partMap);
    }
}
