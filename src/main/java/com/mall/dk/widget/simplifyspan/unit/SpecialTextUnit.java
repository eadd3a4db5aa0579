package com.mall.dk.widget.simplifyspan.unit;

/**
 * A piece of text drawn apart from the rest: in its own colour and, when set, its own size in sp.
 * A colour or size of 0 means the TextView's own.
 */
public class SpecialTextUnit extends BaseSpecialUnit {
    private int specialTextColor;
    private float textSize;

    public SpecialTextUnit(String specialText) {
        super(specialText);
    }

    public SpecialTextUnit(String specialText, int specialTextColor) {
        super(specialText);
        this.specialTextColor = specialTextColor;
    }

    public SpecialTextUnit setSpecialTextColor(int specialTextColor) {
        this.specialTextColor = specialTextColor;
        return this;
    }

    /** Size in sp. */
    public SpecialTextUnit setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public int getSpecialTextColor() {
        return specialTextColor;
    }

    public float getTextSize() {
        return textSize;
    }
}
