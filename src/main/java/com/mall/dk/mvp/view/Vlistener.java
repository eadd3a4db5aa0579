/*
 * View callbacks for loading state and for request results or errors, each with the request's
 * netLoad.
 */
package com.mall.dk.mvp.view;

import com.norrevo.exception.ApiException;

public interface Vlistener {
    void showLoading(int NetLoad);

    void hideLoading(int NetLoad);

    void onNext(String s, String type, int NetLoad);

    void onError(ApiException e,int NetLoad);

}
