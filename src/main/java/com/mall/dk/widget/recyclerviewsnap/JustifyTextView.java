/*
 * Replaces TextView's text drawing. Once a layout exists, each line is painted either whole at the
 * layout's left edge or one character at a time with equal extra gaps so the line spans the
 * content width. Without a layout the normal drawing is used. Vertical placement follows gravity
 * through verticalOffset.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView whose wrapped lines are stretched to the full width by spreading the spare room
 * between the characters. The last line of a paragraph keeps its natural spacing.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // Colour and drawable state are set on the paint before drawing, so state-dependent text
        // colours apply.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        CharSequence text = getText();
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        int top = getExtendedPaddingTop() + verticalOffset(layout);

        canvas.save();
        canvas.translate(getCompoundPaddingLeft(), top);
        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.subSequence(start, end).toString();
            float baseline = layout.getLineBaseline(i);
            // The final line and any line ending in a newline are not stretched, and the newline
            // is dropped before drawing.
            boolean lastOfParagraph = i == layout.getLineCount() - 1 || line.endsWith("\n");
            String shown = line.endsWith("\n") ? line.substring(0, line.length() - 1) : line;
            // Counted in code points, so a surrogate pair counts as one character and is never
            // split.
            int count = shown.codePointCount(0, shown.length());
            if (lastOfParagraph || count < 2) {
                canvas.drawText(shown, layout.getLineLeft(i), baseline, paint);
                continue;
            }
            // The spare width is shared over count - 1 gaps: width 300, text 260 and 5 characters
            // give 10 px per gap, so the last character ends at the right edge.
            float gap = (width - paint.measureText(shown)) / (count - 1);
            float x = 0;
            for (int c = 0; c < shown.length(); c = shown.offsetByCodePoints(c, 1)) {
                String ch = shown.substring(c, shown.offsetByCodePoints(c, 1));
                canvas.drawText(ch, x, baseline, paint);
                x += paint.measureText(ch) + gap;
            }
        }
        canvas.restore();
    }

    /** The shift the gravity gives the text inside the box, as TextView itself applies it. */
    private int verticalOffset(Layout layout) {
        // Space inside the padding that the text leaves unused; with none, the text starts at the
        // top padding.
        int box = getMeasuredHeight() - getExtendedPaddingTop() - getExtendedPaddingBottom();
        int spare = box - layout.getHeight();
        if (spare <= 0) {
            return 0;
        }
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        if (gravity == Gravity.BOTTOM) {
            return spare;
        }
        return gravity == Gravity.CENTER_VERTICAL ? spare / 2 : 0;
    }
}
