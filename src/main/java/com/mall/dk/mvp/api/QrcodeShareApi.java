/*
 * Requests a shareable barcode by passing only App.onlyId to BaseApiServer.getShareQrcode, under
 * path "app/share/BarcodeFile" with caching off and net-load 2.
 */
package com.mall.dk.mvp.api;

import com.mall.dk.App;
import com.norrevo.Api.BaseApi;
import com.norrevo.Api.BaseApiServer;

import io.reactivex.Observable;

public class QrcodeShareApi extends BaseApi {
    public QrcodeShareApi() {
        super();
        setCache(false);
        setNetLoad(2);
        setMothed("app/share/BarcodeFile");
    }
    @Override
    public Observable getObservable(BaseApiServer baseApiServer) {

        Observable observable = baseApiServer.getShareQrcode(App.onlyId);
        return observable;
    }
}
