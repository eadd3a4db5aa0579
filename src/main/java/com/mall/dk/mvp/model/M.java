/*
 * Model end of the MVP chain. It starts requests through the shared HttpManager with itself as the
 * listener, cancels them by tag, and forwards each success or error unchanged to the PVlistener it
 * was built with.
 */
package com.mall.dk.mvp.model;

import com.mall.dk.mvp.presenter.PVlistener;
import com.norrevo.Api.BaseApi;
import com.norrevo.exception.ApiException;
import com.norrevo.http.HttpManager;
import com.norrevo.listener.HttpOnNextListener;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class M implements Mlistener, HttpOnNextListener {
    private PVlistener pVlistener;

    public M(PVlistener pVlistener) {
        this.pVlistener = pVlistener;
    }

    @Override
    public void startPost(RxAppCompatActivity rxAppCompatActivity, BaseApi baseApi) {
        // Results for baseApi come back to onNext and onError below, with the request tied to the
        // given activity.
        HttpManager.getInstance().load(this,rxAppCompatActivity).doHttpDeal(baseApi);
    }

    @Override
    public void cancel(String tag) {
        HttpManager.getInstance().cancelHttpByTag(tag);
    }

    @Override
    public void onNext(String s, String type, int netLoad) {
        pVlistener.onNext(s,type,netLoad);
    }

    @Override
    public void onError(ApiException e, int netLoad) {
        pVlistener.onError(e,netLoad);
    }
}
