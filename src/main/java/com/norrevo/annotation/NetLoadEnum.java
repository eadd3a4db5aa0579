package com.norrevo.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * @see RxCommonEnum
 */
@Retention(RetentionPolicy.SOURCE)
public @interface NetLoadEnum {
}
