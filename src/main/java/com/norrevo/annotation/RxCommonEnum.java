/*
 * Int codes 0 to 3 choosing a loading indicator style, referenced from NetLoadEnum.
 */
package com.norrevo.annotation;

public interface RxCommonEnum {
    int NONE_LOADING=0;                //无加载框
    int CONTENT_LOADING=1;             //Activity正中间加载
    int POP_DIALOG=2;                  //上加载提示
    int FRAGMENT_CONTENT_LOADING=3;        //Fragment正中间加载显示

}
