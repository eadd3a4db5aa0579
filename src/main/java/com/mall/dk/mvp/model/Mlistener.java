/*
 * Model contract: start a request for an activity, or cancel requests by tag.
 */
package com.mall.dk.mvp.model;

import com.norrevo.Api.BaseApi;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public interface Mlistener {
    void startPost(RxAppCompatActivity rxAppCompatActivity, BaseApi baseApi);

    void cancel(String tag);
}
