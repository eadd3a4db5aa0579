/*
 * Callback for one request: typed data with server time, an error, a retry and loading.
 */
package com.mall.dk.callback;

public interface DataCall<T> {
    void getData(T data, String serverTime);

    void onError(String errormsg);

    void restartPost();

    void showLoading();
}
