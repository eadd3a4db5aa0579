/*
 * Builds a horizontal row of equal-width tab buttons and links each one to a panel of a shared
 * DKAcousticControl. Buttons are added one at a time by Addbutton, or all at once by SetData from
 * the category names and ids in an ImaCat. Each button gets a click listener that recolours every
 * button and passes the clicked one to SetIndex. SetIndex creates the button's panel on first use
 * through control.Init, then asks the control to show that panel. Addbutton or SetData must set
 * control before any click or SetIndex call.
 */
package com.mall.dk.widget.recyclerviewsnap;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mall.dk.mvp.bean.ImaCat;
import com.mall.dk.mvp.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class DKAcousticTabButton extends LinearLayout {


    /**
     * Holds buttons in the order they were added. Click handling treats a button's Index as its
     * position in this list, so Index values must match insertion order.
     */
    List<DKAcousticButton> buttons = new ArrayList<DKAcousticButton>();

    /**
     * Each call to Addbutton or SetData replaces this, and SetIndex always uses the latest value,
     * so every button should share one control.
     */
    DKAcousticControl control;

    /**
     * Convert dp to pixel
     */
    public static int dp2px(float dpValue) {
        // Uses the system display density and adds 0.5 before truncating, which rounds the result:
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public DKAcousticTabButton(Context context) {
        this(context, null);
    }

    public DKAcousticTabButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DKAcousticTabButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DKAcousticTabButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the button's panel only when it has none yet, by copying the button's DataState to
     * the control and calling Init with its index, category id and title. Every call then tells
     * the control to show the panel with that index.
     */
    public void SetIndex(DKAcousticButton item) {
        if (item.DKAcousticControlItem1 == null){
            control.DataState = item.DataState;
            item.DKAcousticControlItem1 = control.Init(item.Index, item.CatID,item.Title);
        }
        control.SetIndex(item.Index);

    }

    /**
     * Adds one tab and highlights it if Index is 0. The caller chooses Index, and it must equal
     * the button's position in buttons so that clicks highlight the right tab.
     */
    public DKAcousticButton Addbutton(String text, DKAcousticControl control, int Index, int count) {
        this.control = control;
        int width = Constant.deviceWidth / count;
        DKAcousticButton item = new DKAcousticButton(getContext());
        // Buttons made here get DataState 1, which SetIndex hands to the control before building
        // the panel. SetData does not set this field, so it keeps its default.
        item.DataState = 1;
        // Width MATCH_PARENT with weight 1 splits the row's width equally among all buttons.
        item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
        item.Title = text;
        item.Index = Index;
        if (Index == 0) {
            item.setBackgroundColor(0xFFFFFF);
            item.mTextColor = 0xFF4293F4;
            item.isSelected = true;
        } else {
            item.setBackgroundColor(0xFFFFFF);
            item.mTextColor = 0xFF000000;
            item.isSelected = false;
        }
        buttons.add(item);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DKAcousticButton item = (DKAcousticButton) v;
                // Position of the clicked button. The loop selects the button at that list
                // position, deselects all others, and invalidates each one so it redraws in its
                // new colour.
                int oldindex = item.Index;
                int count = buttons.size();
                for (int i = 0; i < count; i++) {
                    item = buttons.get(i);
                    if (i == oldindex) {
                        item.mTextColor = 0xFF4293F4;
                        item.isSelected = true;
                        item.setBackgroundColor(0xFFFFFF);
                        item.invalidate();
                        // Only the newly selected button reaches SetIndex, so its panel is built
                        // on the first click and shown on every click.
                        SetIndex(item);
                    } else {
                        item.mTextColor = 0xFF000000;
                        item.isSelected = false;
                        item.setBackgroundColor(0xFFFFFF);
                        item.invalidate();
                    }
                }
            }
        });
        addView(item);
        return item;
    }

    public void SetData(ImaCat itemdata, DKAcousticControl control) {
        this.control = control;
        // An empty item list makes this division throw ArithmeticException.
        int count = itemdata.getItem().size();
        int width = Constant.deviceWidth / count;


        for (int index = 0; index < count; index++) {
            ImaCat.ItemBean bean = itemdata.getItem().get(index);
            String text = bean.getCatName();
            DKAcousticButton item = new DKAcousticButton(getContext());
            // Stored so that SetIndex can pass it to control.Init when the panel is first built.
            item.CatID = bean.getCatID();
            item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
            item.Title = text;
            item.Index = index;
            if (index == 0) {
                item.setBackgroundColor(0xFFFFFF);
                item.mTextColor = 0xFF4293F4;
                item.isSelected = true;
            } else {
                item.setBackgroundColor(0xFFFFFF);
                item.mTextColor = 0xFF000000;
                item.isSelected = false;
            }
            buttons.add(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    DKAcousticButton item = (DKAcousticButton) v;
                    int oldindex = item.Index;
                    int count = buttons.size();
                    for (int i = 0; i < count; i++) {
                        item = buttons.get(i);
                        if (i == oldindex) {
                            item.mTextColor = 0xFF4293F4;
                            item.isSelected = true;
                            item.setBackgroundColor(0xFFFFFF);
                            item.invalidate();
                            SetIndex(item);
                        } else {
                            item.mTextColor = 0xFF000000;
                            item.isSelected = false;
                            item.setBackgroundColor(0xFFFFFF);
                            item.invalidate();
                        }
                    }
                }
            });
            addView(item);
        }

        // Shows the first tab's panel at once, to match the highlight given to index 0. This is
        // the first button ever added to buttons, because the list is not cleared, so it may not
        // come from this call.
        SetIndex(buttons.get(0));

    }
}
