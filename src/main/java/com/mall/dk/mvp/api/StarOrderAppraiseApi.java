/*
 * Builds a multipart request that submits an evaluation for one order, with a memo, a star count
 * and up to three image values, and posts it through StarOrderAppraiseProductPost with App.onlyId.
 * The constructor stores the inputs and sets the request options. getObservable later turns each
 * value into a text part.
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

public class StarOrderAppraiseApi extends BaseApi {

    String memo, orderId;
    private final String img1;
    private final String img2;
    private final String img3;
    int starCount;

    public StarOrderAppraiseApi(String memo, int starCount, String orderId, String img1, String img2, String img3)
    {
        this.memo = memo;
        this.img1= img1;
        this.img2 = img2;
        this.img3 = img3;
        this.starCount = starCount;
        this.orderId = orderId;
        setCache(false);
        setMothed("api/orderEvaluate");
        setNetLoad(2);
    }

    @Override
    public Observable getObservable(BaseApiServer retrofit_server) {

        Map<String, RequestBody> partMap = new HashMap<>();

        partMap.put("orderid", PartMapUtils.toRequestBodyOfText(orderId));
        partMap.put("memo", PartMapUtils.toRequestBodyOfText(memo));
        // String concatenation turns the int into its decimal text, so a starCount of 4 is sent as
        // "4".
        partMap.put("StarCount", PartMapUtils.toRequestBodyOfText(""+starCount));
        // imgs1 is put unconditionally, while imgs2 and imgs3 below are put only when they are not
        // null; passing null for img3 therefore sends just two image keys.
        partMap.put("imgs1",  PartMapUtils.toRequestBodyOfText(img1));

        if (img2 != null){
            partMap.put("imgs2",  PartMapUtils.toRequestBodyOfText(img2));
        }

        if (img3 != null){
            partMap.put("imgs3",  PartMapUtils.toRequestBodyOfText(img3));
        }

        return retrofit_server.StarOrderappraiseProductPost(App.onlyId, partMap);
    }
}
