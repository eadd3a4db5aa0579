/*
 * Callbacks the model uses to pass request results or errors upward.
 */
package com.mall.dk.mvp.presenter;

import com.norrevo.exception.ApiException;

public interface PVlistener {
    void onNext(String s,String type,int netLoad);
    void onError(ApiException e,int netLoad);
}
