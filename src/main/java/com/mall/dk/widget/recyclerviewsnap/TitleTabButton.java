/*
 * Builds a row of tab buttons from an array of titles, showing one as selected and telling a
 * listener which index was tapped. Init adds one button per title, each given an equal share of
 * Constant.deviceWidth. Each click reports the button's index, then recolours the buttons from
 * that same Init so only the tapped one has the selected colours. The listener field is read at
 * click time, so it can be set before or after Init.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class TitleTabButton extends LinearLayout {
    /**
     * Null means clicks only restyle the buttons and report nothing.
     */
    public OnListBuyttonClickListener mOnListBuyttonClickListener = null;
    /**
     * Every button added by any Init, in order. A later Init appends rather than clears, so each
     * call's click handlers find their own buttons through their start offset.
     */
    List<Button> buttons = new ArrayList<>();

    public interface OnListBuyttonClickListener {
        void onClick(View v, int index);
    }

    public TitleTabButton(Context context) {
        this(context, null);
    }

    public TitleTabButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public TitleTabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnListBuyttonClickListener(@Nullable OnListBuyttonClickListener onclicklistener) {
        // Setting a listener also makes the layout itself clickable.
        if (!this.isClickable()) {
            this.setClickable(true);
        }
        mOnListBuyttonClickListener = onclicklistener;
    }

    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * value is the index shown as selected at first; an index outside titles leaves none selected.
     * An empty array adds nothing, and because the width is computed inside the loop, it never
     * divides by zero.
     */
    public void Init(String[] titles, int value) {
        this.setBackgroundColor(0xffffffff);
        try {
            // Index in buttons of this call's first button, captured before any are added.
            final int start = buttons.size();
            for (int i = 0, size = titles.length; i < size; i++) {
                // Each button gets deviceWidth / count pixels, so 1080 / 4 = 270, and weight 1
                // shares any leftover space equally.
                int width = Constant.deviceWidth / titles.length;
                String title = titles[i];
                final Button button = new Button(getContext());
                button.setLayoutParams(new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                button.setText(title);
                button.setTextSize(13);
                if (i == value) {
                    button.setBackgroundColor(getResources().getColor(R.color.c_orange_1));
                    button.setTextColor(0xffffffff);
                } else {
                    button.setBackgroundColor(0xffeeeeee);
                    button.setTextColor(0xff000000);
                }
                buttons.add(button);
                // A final copy so each click handler keeps the index of its own button.
                final int index = i;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnListBuyttonClickListener != null)
                            mOnListBuyttonClickListener.onClick(view, index);
                        // Only the buttons added by this Init are restyled, so buttons from an
                        // earlier Init keep their colours.
                        for (int i = 0, size = titles.length; i < size; i++) {
                            Button temp_button = buttons.get(start + i);
                            if (i == index) {
                                temp_button.setBackgroundColor(getResources().getColor(R.color.c_orange_1));
                                temp_button.setTextColor(0xffffffff);
                            } else {
                                temp_button.setBackgroundColor(0xffeeeeee);
                                temp_button.setTextColor(0xff000000);
                            }
                        }

                    }
                });
                this.addView(button);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
