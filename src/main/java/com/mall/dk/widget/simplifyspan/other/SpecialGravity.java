/*
 * Integer constants 1 to 3 naming top, center and bottom gravity values.
 */
package com.mall.dk.widget.simplifyspan.other;

public class SpecialGravity {

    public static final int TOP = 1;
    public static final int CENTER = 2;
    public static final int BOTTOM = 3;
}
