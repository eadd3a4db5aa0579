/*
 * Wraps a return-goods request for an order: the constructor captures order id and remark, and
 * getObservable forwards both with App.onlyId to BaseApiServer.OrderCancelReturnGoodsApiPost.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class OrderCancelReturnGoodsApi extends BaseApi {

    /**
     * The empty-string initializers are always overwritten by the constructor arguments, null
     * included.
     */
    private String Orderid = "";
    private String remark = "";

    public OrderCancelReturnGoodsApi(String orderId, String remark) {
        super();
        this.Orderid = orderId;
        this.remark = remark;
        setMothed("api/OrderCancelReturnGoods");
        setNetLoad(0);
        setCache(true);
    }

    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.OrderCancelReturnGoodsApiPost(App.onlyId, Orderid, remark);
        return observable;
    }
}
