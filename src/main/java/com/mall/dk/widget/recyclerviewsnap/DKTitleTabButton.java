/*
 * Builds a horizontal tab bar of DKTitleButton views and switches the DKDefaultControl1 panel to
 * the tapped tab. Init creates one equally wide tab per title, highlights the one at index and
 * calls SetIndex for it. A tap calls the listener first, then restyles every tab and calls
 * SetIndex for the tapped one. SetIndex creates a tab's control item through
 * DKDefaultControl1.Init only on first use, caches it on the button, then selects that index;
 * DKDefaultControl1 must be set before Init.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.mall.dk.mvp.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class DKTitleTabButton extends LinearLayout {

    public DKDefaultControl DKDefaultControl1;
    /**
     * Receives each tab tap with the tapped view and its position.
     */
    public interface OnListBuyttonClickListener {
        public void onClick(View view, int index);
    }

    public DKTitleTabButton(Context context) {
        this(context, null);
    }

    public DKTitleTabButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKTitleTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKTitleTabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }
    List<DKTitleButton> titleButtons = new ArrayList<>();
    public OnListBuyttonClickListener mOnListBuyttonClickListener = null;
    int selectedIndex = 0;

    /**
     * Also makes the bar itself clickable if it was not already.
     */
    public void setOnListBuyttonClickListener(@Nullable OnListBuyttonClickListener onListBuyttonClickListener) {
        if (!isClickable()) {
            setClickable(true);
        }
        this.mOnListBuyttonClickListener = onListBuyttonClickListener;
    }

    public static int dp2px(float dp) {
        return (int) (0.5f + dp * Resources.getSystem().getDisplayMetrics().density);
    }
    /**
     * Set by Init and passed to DKDefaultControl1.Init for each tab's item.
     */
    public int Mode = 0;
    /**
     * The item is created once per tab, keyed by the button's Index, and reused on later taps.
     */
    public void SetIndex(DKTitleButton button){
        if(button.DKDefaultControlItem1 == null){
            button.DKDefaultControlItem1 = DKDefaultControl1.Init(button.Index,Mode);
        }
        DKDefaultControl1.SetIndex(button.Index);

    }

    /**
     * An empty titles array throws at the width division before any tab is added, and an
     * out-of-range index throws at the final get after all tabs are added; both exceptions are
     * caught and printed.
     */
    public void Init(String[] titles, int index,int Mode1) {
        Mode = Mode1;
        setBackgroundColor(0xffffffff);
        int deviceWidth = Constant.deviceWidth;
        try {
            // Each tab gets an equal share of the screen width, for example 1080 / 3 = 360 px, and
            // the weight of 1 also shares out any leftover space.
            int buttonWidth = deviceWidth / titles.length;
            int count = titles.length;
            for (int i = 0; i < count; i++) {
                String text = titles[i];
                DKTitleButton button = new DKTitleButton(getContext());

                button.setLayoutParams(new LayoutParams(buttonWidth, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                button.Title = text;
                button.Index = i;
                button.ShowIndex = true;
                // The initial tab gets the highlight colour and the underline; the others get the
                // plain text colour.
                if (i == index) {
                    button.setBackgroundColor(0xffffffff);
                    button.mTextColor = 0xff4293f4;
                    button.isSelected = true;
                } else {
                    button.setBackgroundColor(0xffffffff);
                    button.mTextColor = 0xff333333;
                    button.isSelected = false;
                }
                titleButtons.add(button);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DKTitleButton dkTitleButton = (DKTitleButton) v;
                        int position = dkTitleButton.Index;
                        // The listener runs before the restyle and SetIndex, so it still sees the
                        // previous selection.
                        if (mOnListBuyttonClickListener != null) {
                            mOnListBuyttonClickListener.onClick(v, position);
                        }
                        int count1 = titleButtons.size();
                        for (int j = 0; j < count1; j++) {
                            DKTitleButton titleButton = titleButtons.get(j);
                            if (j == position) {
                                titleButton.mTextColor = 0xff4293f4;
                                titleButton.isSelected = true;
                                titleButton.setBackgroundColor(0xffffffff);
                                titleButton.invalidate();
                                SetIndex(titleButton);

                            } else {
                                titleButton.mTextColor = 0xff333333;
                                titleButton.isSelected = false;
                                titleButton.setBackgroundColor(0xffffffff);
                                titleButton.invalidate();
                            }
                        }
                    }
                });
                addView(button);

            }
            // Shows the panel of the initially selected tab, creating its item if needed.
            SetIndex(titleButtons.get(index));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
