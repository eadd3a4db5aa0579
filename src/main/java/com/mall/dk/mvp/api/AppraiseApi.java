/*
 * Posts a product review to app/one_orderEvaluate as an uncached multipart map. The constructor
 * stores the review text, star count, product, period and up to three image strings. getObservable
 * converts the numbers to text and sends everything with App.onlyId through appraiseProductPost.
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

public class AppraiseApi extends BaseApi {
    String memo;
    int starCount, productId, period;
    private final String img1;
    private final String img2;
    private final String img3;

    public AppraiseApi(String memo, int starCount, int productId, int period, String img1,
                       String img2, String img3) {
        this.memo = memo;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.starCount = starCount;
        this.productId = productId;
        this.period = period;
        setCache(false);
        setMothed("app/one_orderEvaluate");
        setNetLoad(2);
    }

    @Override
    public Observable getObservable(BaseApiServer api) {
        Map<String, RequestBody> bodyMap = new HashMap<>();
        // Numbers become text by string concatenation; for example, productId 42 is sent as the
        // text 42.
        bodyMap.put("productId", PartMapUtils.toRequestBodyOfText(productId + ""));
        bodyMap.put("memo", PartMapUtils.toRequestBodyOfText(memo));
        bodyMap.put("StarCount", PartMapUtils.toRequestBodyOfText(starCount + ""));
        bodyMap.put("period", PartMapUtils.toRequestBodyOfText(period + ""));
        // imgs1 is always added. imgs2 and imgs3 are added only when their strings are non-null,
        // so a review with a single image sends one image part.
        bodyMap.put("imgs1", PartMapUtils.toRequestBodyOfText(img1));
        if (img2 != null)
            bodyMap.put("imgs2", PartMapUtils.toRequestBodyOfText(img2));
        if (img3 != null)
            bodyMap.put("imgs3", PartMapUtils.toRequestBodyOfText(img3));

        return api.appraiseProductPost(App.onlyId, bodyMap);
    }
}
