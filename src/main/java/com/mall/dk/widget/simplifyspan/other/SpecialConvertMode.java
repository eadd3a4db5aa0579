/*
 * Integer constants 1 to 3 selecting first, last or every occurrence as a convert mode.
 */
package com.mall.dk.widget.simplifyspan.other;

public class SpecialConvertMode {

    public static final int ONLY_FIRST = 1;
    public static final int ONLY_LAST = 2;
    public static final int ALL = 3;
}
