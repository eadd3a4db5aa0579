/*
 * What a view can ask of the presenter: start a request, or cancel by tag.
 */
package com.mall.dk.mvp.presenter;

import com.norrevo.Api.BaseApi;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public interface Plistener {
    void startPost(RxAppCompatActivity rxAppCompatActivity, BaseApi baseApi);

    void cancel(String tag);
}
