/*
 * Holds one special text along with its gravity and convert mode. Gravity starts as BOTTOM and
 * convert mode as ONLY_FIRST, and subclasses may change both through the protected fields. It also
 * keeps an array of start positions that callers store and read back.
 */
package com.mall.dk.widget.simplifyspan.unit;

import com.mall.dk.widget.simplifyspan.other.SpecialConvertMode;
import com.mall.dk.widget.simplifyspan.other.SpecialGravity;

public class BaseSpecialUnit {
    protected int gravity = SpecialGravity.BOTTOM;
    protected int convertMode = SpecialConvertMode.ONLY_FIRST;
    protected String specialText;
    /**
     * Holds the same array reference that was passed in, not a copy, and is null until
     * setStartPoss runs.
     */
    private int[] startPoss;

    public BaseSpecialUnit(String specialText){
        this.specialText = specialText;
    }

    public String getSpecialText() {
        return specialText;
    }

    public int getGravity() {
        return gravity;
    }

    public int getConvertMode() {
        return convertMode;
    }

    public void setStartPoss(int[] startPoss) {
        this.startPoss = startPoss;
    }


    public int[] getStartPoss() {
        return startPoss;
    }
}
