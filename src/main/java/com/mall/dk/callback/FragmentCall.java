/*
 * Callback a fragment uses to have its host send or cancel requests, with results coming back
 * through a DataCall. It also lets the fragment run enter and exit animations for a view and open
 * image or MV pagers.
 */
package com.mall.dk.callback;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.norrevo.Api.BaseApi;

public interface FragmentCall<T,D extends BaseApi> {
    void cancelPost(String url);
    void postFromFragment(D api, boolean isPostItself, DataCall<T> dataCall);

    void runEnterAnimation(View view,int pos,int top,int left,int width,Drawable drawable);

    void runExitAnimation(Runnable endAction,View view,int pos,int top,int left,int width,Drawable drawable);

    void showImagePager(View child, Object... values);
    void showMVPager(View child, Object... values);
}
