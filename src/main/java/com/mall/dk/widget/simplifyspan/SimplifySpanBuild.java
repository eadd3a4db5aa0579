package com.mall.dk.widget.simplifyspan;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.mall.dk.widget.simplifyspan.unit.SpecialTextUnit;

/**
 * Builds styled text for a TextView from plain pieces and SpecialTextUnits, in the order they are
 * appended. build() gives the text to set on the view.
 */
public class SimplifySpanBuild {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Context context;

    /**
     * textView is where the text will be shown; the plain pieces simply keep that view's own
     * style. context turns the units' sp sizes into pixels.
     */
    public SimplifySpanBuild(Context context, TextView textView) {
        this.context = context;
    }

    public SimplifySpanBuild appendNormalText(String text) {
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialTextUnit unit) {
        String text = unit.getSpecialText();
        if (text == null || text.isEmpty()) {
            return this;
        }
        int start = builder.length();
        builder.append(text);
        int end = builder.length();
        unit.setStartPoss(new int[]{start});
        if (unit.getSpecialTextColor() != 0) {
            builder.setSpan(new ForegroundColorSpan(unit.getSpecialTextColor()), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.getTextSize() > 0) {
            int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, unit.getTextSize(),
                    context.getResources().getDisplayMetrics()));
            builder.setSpan(new AbsoluteSizeSpan(px), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
