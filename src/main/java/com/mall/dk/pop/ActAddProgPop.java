/*
 * Popup that picks one of eight numbered actions with radio buttons. On OK it asks
 * DKDefaultControl.Addbutton to add an entry from acousticsItem1's name and link plus the chosen
 * action, and it closes only when that call returns true. Cancel or a tap on the shaded backdrop
 * closes it without adding. acousticsItem1 is a public field the caller must set before OK is
 * pressed.
 */
package com.mall.dk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.mall.dk.R;
import com.mall.dk.mvp.bean.Acoustics;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.animate.BaseAnimatorSet;
import com.mall.dk.pop.animate.BounceEnter;
import com.mall.dk.pop.animate.ZoomOutExit;
import com.mall.dk.pop.base.BasePopupWindow;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControl;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControlItem;

public class ActAddProgPop extends BasePopupWindow {
    public Activity Activity1;
    public Context context1;
    int mode = 1;
    RadioButton radioOption1, radioOption2, radioOption3, radioOption4, radioOption5, radioOption6, radioOption7, radioOption8;
    public DKDefaultControlItem DKDefaultControlItem1;
    public Acoustics.AcousticsItemBean acousticsItem1;
    Button okButton, cancelButton;

    public ActAddProgPop(Activity context) {
        super(context);
        this.Activity1 = context;

    }

    @Override
    public View getAnimaView() {
        // Only the first call finds the panel and sizes it to screen width minus 60 pixels; the
        // lookups and listeners below are redone on every call.
        if (animaView == null) {
            animaView = (View) findView(R.id.pop_iv_selectother);
            animaView.getLayoutParams().width = Constant.deviceWidth - 60;
        }

        final RelativeLayout luckCodeLayout = (RelativeLayout) findView(R.id.selectwintitle);

        okButton = (Button) findView(R.id.buttonOK);
        cancelButton = (Button) findView(R.id.buttonCancel);

        radioOption1 = (RadioButton) findView(R.id.ActradioButton1);
        radioOption2 = (RadioButton) findView(R.id.ActradioButton2);
        radioOption3 = (RadioButton) findView(R.id.ActradioButton3);
        radioOption4 = (RadioButton) findView(R.id.ActradioButton4);
        radioOption5 = (RadioButton) findView(R.id.ActradioButton5);
        radioOption6 = (RadioButton) findView(R.id.ActradioButton6);
        radioOption7 = (RadioButton) findView(R.id.ActradioButton7);
        radioOption8 = (RadioButton) findView(R.id.ActradioButton8);

        // Option 1 is checked on every build, so pressing OK without touching the options gives
        // action 1.
        radioOption1.setChecked(true);
        luckCodeLayout.setBackgroundColor(context.getResources().getColor(R.color.trans_shade));
        luckCodeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActAddProgPop.this.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // the last checked option wins; defaults to action 1
                int mAction = 1;
                // Each test can overwrite the one before: with option 5 checked, tests 1 to 4
                // fail, test 5 sets 5, and tests 6 to 8 leave it.
                if (radioOption1.isChecked()) {
                    mAction = 1;
                }
                if (radioOption2.isChecked()) {
                    mAction = 2;
                }
                if (radioOption3.isChecked()) {
                    mAction = 3;
                }
                if (radioOption4.isChecked()) {
                    mAction = 4;
                }
                if (radioOption5.isChecked()) {
                    mAction = 5;
                }
                if (radioOption6.isChecked()) {
                    mAction = 6;
                }
                if (radioOption7.isChecked()) {
                    mAction = 7;
                }
                if (radioOption8.isChecked()) {
                    mAction = 8;
                }
                // A false result keeps the popup open so another action can be chosen.
                if (DKDefaultControl.Addbutton(acousticsItem1.getName(), acousticsItem1.getLink(), mAction)) {
                    ActAddProgPop.this.dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ActAddProgPop.this.dismiss();
            }
        });

        return animaView;
    }


    @Override
    public void showPopupWindow(View v) {
        // The anchor only chooses the window; the popup goes at 0,0 with no gravity, and then the
        // zoom-out exit is set for the coming dismissal.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        setDismissAnim(new ZoomOutExit());
    }

    @Override
    public BaseAnimatorSet getShowAnimator(View anchorView) {

        return new BounceEnter();
    }

    @Override
    public View getPopupView() {
        return LayoutInflater.from(context).inflate(R.layout.pop_addprog, null);
    }


    /**
     * Rounds to the nearest pixel for positive input, using system density: 3 dp at 1.5 is 4.5 +
     * 0.5 = 5 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
