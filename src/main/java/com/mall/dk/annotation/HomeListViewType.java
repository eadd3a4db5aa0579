/*
 * Names the int codes 1 to 4 used as home list row types; SOURCE retention drops the annotation
 * after compiling.
 */
package com.mall.dk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface HomeListViewType {
    int TYPE_BANNER = 1;
    int TYPE_LATEST_DEAL = 2;
    int TYPE_RECOMMEND_NEWS = 3;
    int TYPE_GUESS_FAV = 4;
}
