package com.norrevo.listener;

import com.norrevo.exception.ApiException;

/**
 * Receives the outcome of a request started through HttpManager, on the main thread.
 */
public interface HttpOnNextListener {
    /**
     * @param s       the raw response body
     * @param type    the request's label (BaseApi.getMothed)
     * @param netLoad the request's loading indicator code (BaseApi.getNetLoad)
     */
    void onNext(String s, String type, int netLoad);

    void onError(ApiException e, int netLoad);
}
