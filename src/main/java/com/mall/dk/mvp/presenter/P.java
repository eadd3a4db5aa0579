/*
 * Presenter between a view and the M it creates with itself as listener. A view request goes to
 * the model after the view is told to show loading for the request's netLoad, and model results
 * pass back through here to the view unchanged.
 */
package com.mall.dk.mvp.presenter;

import com.mall.dk.mvp.model.M;
import com.mall.dk.mvp.model.Mlistener;
import com.mall.dk.mvp.view.Vlistener;
import com.norrevo.Api.BaseApi;
import com.norrevo.exception.ApiException;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public class P implements PVlistener, Plistener {

    private Vlistener vlistener;
    private Mlistener mlistener;

    public P(Vlistener vlistener) {
        this.vlistener = vlistener;
        mlistener = new M(this);
    }

    @Override
    public void startPost(RxAppCompatActivity rxAppCompatActivity, BaseApi baseApi) {
        // A null baseApi is ignored: no loading is shown and no request is started.
        if (baseApi != null) {
            vlistener.showLoading(baseApi.getNetLoad());
            mlistener.startPost(rxAppCompatActivity, baseApi);
        }
    }

    @Override
    public void cancel(String tag) {
        mlistener.cancel(tag);
    }

    @Override
    public void onNext(String s, String type, int netLoad) {
        vlistener.onNext(s, type, netLoad);
    }

    @Override
    public void onError(ApiException e, int netLoad) {
        vlistener.onError(e, netLoad);
    }
}
