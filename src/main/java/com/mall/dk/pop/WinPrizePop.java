/*
 * Shows a prize popup from the pop_win_prize layout at the parent's origin. It enters with
 * BounceEnter and is given ZoomOutExit through setDismissAnim once shown.
 */
package com.mall.dk.pop;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.animate.BaseAnimatorSet;
import com.mall.dk.pop.animate.BounceEnter;
import com.mall.dk.pop.animate.ZoomOutExit;
import com.mall.dk.pop.base.BasePopupWindow;

public class WinPrizePop extends BasePopupWindow {
    public WinPrizePop(Activity activity) {
        super(activity);
    }
    @Override
    public void showPopupWindow(View parent) {
        //通过PopupWindow的方式来显示Dialog
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        //设置消失动画
        this.setDismissAnim(new ZoomOutExit());
    }
    @Override
    public BaseAnimatorSet getShowAnimator(View parent) {
        return new BounceEnter();
    }
    @Override
    public View getPopupView() {
        return LayoutInflater.from(context).inflate(R.layout.pop_win_prize, null);
    }
    @Override
    public View getAnimaView() {
        if (animaView == null) {
            // Found once and stretched to the full device width, with no side margin.
            animaView = findView(R.id.pop_iv_win);
            animaView.getLayoutParams().width = Constant.deviceWidth;
        }
        return animaView;
    }

}
