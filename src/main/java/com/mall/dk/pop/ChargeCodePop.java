/*
 * Popup that takes a charge code and passes it to ChargeActivity1.ChargeCode, a field the caller
 * must set beforehand. An empty code gets a toast; otherwise ChargeCode is called and the popup
 * stays open. Cancel and the shaded backdrop both null ChargeActivity1's ChargeCodePop1 before
 * dismissing.
 */
package com.mall.dk.pop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.animate.BaseAnimatorSet;
import com.mall.dk.pop.animate.BounceEnter;
import com.mall.dk.pop.animate.ZoomOutExit;
import com.mall.dk.pop.base.BasePopupWindow;
import com.mall.dk.ui.charge.ChargeActivity;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.recyclerviewsnap.DKDefaultControlItem;

public class ChargeCodePop extends BasePopupWindow {
    public Activity Activity1;
    public Context context1;
    int mode = 1;
    public ChargeActivity ChargeActivity1;
    public DKDefaultControlItem DKDefaultControlItem1;
    LinearLayout selectOtherLayout;
    Button okButton, cancelButton;
    EditText codeEdit;

    public ChargeCodePop(Activity context) {
        super(context);
        this.Activity1 = context;

    }

    @Override
    public View getAnimaView() {
        // The panel is found and sized to screen width minus 60 only once; the fields and
        // listeners below are rebound on every call.
        if (animaView == null) {
            animaView = (View) findView(R.id.pop_iv_selectother);
            animaView.getLayoutParams().width = Constant.deviceWidth - 60;
        }

        final RelativeLayout luckCodeLayout = (RelativeLayout) findView(R.id.selectwintitle);
        codeEdit = (EditText) findView(R.id.editText_Name);
        okButton = (Button) findView(R.id.buttonOK);
        cancelButton = (Button) findView(R.id.buttonCancel);
        luckCodeLayout.setBackgroundColor(context.getResources().getColor(R.color.trans_shade));
        luckCodeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Nulled before dismiss on both close paths, so the activity no longer holds this
                // popup; ChargeActivity1 must also be non-null here.
                ChargeActivity1.ChargeCodePop1 = null;
                ChargeCodePop.this.dismiss();
            }

        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChargeActivity1.ChargeCodePop1 = null;
                ChargeCodePop.this.dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String title = codeEdit.getText().toString();
                // Only zero-length text is rejected; a code made of spaces reaches ChargeCode as
                // typed.
                if (TextUtils.isEmpty(codeEdit.getText())) {
                    UIUtils.showToast("充值码不能为空");
                    return;
                }
                // No dismiss follows a submit, unlike the two close paths.
                ChargeActivity1.ChargeCode(title);
                return;
            }
        });

        return animaView;
    }



    public void init(String name,String file) {
        selectOtherLayout = (LinearLayout) findView(R.id.pop_iv_selectother);
        selectOtherLayout.getLayoutParams().width = Constant.deviceWidth - 60;


    }

    @Override
    public void showPopupWindow(View v) {
        // The anchor only chooses the window; the popup goes at 0,0 with no gravity, and then the
        // zoom-out exit is set.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
        setDismissAnim(new ZoomOutExit());
    }

    @Override
    public BaseAnimatorSet getShowAnimator(View anchorView) {

        return new BounceEnter();
    }

    @Override
    public View getPopupView() {
        return LayoutInflater.from(context).inflate(R.layout.pop_chargecode, null);
    }

    /**
     * Rounds to the nearest pixel for positive input, using system density: 5 dp at 3 is 15 + 0.5
     * = 15.5, cast to 15 px.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
