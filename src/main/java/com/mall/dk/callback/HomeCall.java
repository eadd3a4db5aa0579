/*
 * Lets the home screen ask its host to switch tabs or show a count.
 */
package com.mall.dk.callback;

public interface HomeCall {
    void skipToLatestDealTab();

    void skipToLatestProductTab();

    void showTipCount(int count);
}
