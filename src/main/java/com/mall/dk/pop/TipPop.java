/*
 * A confirm/cancel tip popup whose views are bound lazily in getAnimaView, and the other methods
 * rely on that binding. The text setters accept either an Integer, treated as a string resource
 * id, or a String; any other type, or null, is ignored. setTipMsg switches to a titled layout with
 * the standard OK label. showMessageNoTitle switches to a layout without a title and with a
 * caller-chosen OK label. Clicks go through RxUtils.setClick, and cancel dismisses by default.
 */
package com.mall.dk.pop;

import android.app.Activity;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.base.BasePopupWindow;
import com.mall.dk.utils.RxUtils;

import io.reactivex.functions.Consumer;

public class TipPop extends BasePopupWindow {
    /**
     * 弹窗标题
     */
    private TextView tipTitle;
    /**
     * 弹窗内容提示
     */
    private TextView tipMessage;
    private View linBottom;//下方布局
    private View tipDivider;//分割线
    /**
     * 弹窗取消
     */
    private TextView tipCancel;
    /**
     * 弹窗确定
     */
    private TextView tipOk;

    public TipPop(Activity activity) {
        super(activity);
    }

    @Override
    public void showPopupWindow(View parent) {
        //通过PopupWindow的方式来显示Dialog
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public View getPopupView() {
        //载入弹出视图
        return LayoutInflater.from(context).inflate(R.layout.pop_tip, null);
    }

    @Override
    public View getAnimaView() {
        if (animaView == null) {
            animaView = findView(R.id.pop_lin_tip);
            // The width is the device width minus the dp50 dimension, which leaves a side margin.
            animaView.getLayoutParams().width = Constant.deviceWidth - getDimen(R.dimen.dp50);
            tipTitle = (TextView) findView(R.id.dialog_tv_tip);
            tipMessage = (TextView) findView(R.id.tv_tip_message);
            linBottom = findView(R.id.lin_dialog_bottom);
            tipDivider = findView(R.id.dialog_view_divider);
            tipCancel = (TextView) findView(R.id.tv_close_cancel);
            tipOk = (TextView) findView(R.id.tv_close_confirm);
            // Default cancel action; it is set after binding because setCancelListener does
            // nothing while tipCancel is null.
            setCancelListener(v -> dismiss());
        }
        return animaView;
    }

    /**
     * Restores the title, the divider and the standard OK label, undoing showMessageNoTitle. The
     * first three lines use the views without a null check, so getAnimaView must have run first.
     */
    public void setTipMsg(Object mtip) {
        tipTitle.setVisibility(View.VISIBLE);
        tipDivider.setVisibility(View.VISIBLE);
        tipOk.setText(R.string.txt_ok);
        if (mtip != null && tipTitle != null) {
            // An Integer goes to setText(int), so it must be a string resource id, not a number to
            // display.
            if (mtip instanceof Integer) {
                tipTitle.setText((int) mtip);
            } else if (mtip instanceof String) {
                tipTitle.setText((CharSequence) mtip);
            }
        }
    }

    public void showMessage(Object message) {
        if (message != null && tipMessage != null) {
            if (message instanceof Integer) {
                tipMessage.setText((int) message);
            } else if (message instanceof String) {
                tipMessage.setText((CharSequence) message);
            }
        }
    }

    public void setTipCancel(Object tipCan) {
        if (tipCan != null && tipCancel != null) {
            if (tipCan instanceof Integer) {
                tipCancel.setText((int) tipCan);
            } else if (tipCan instanceof String) {
                tipCancel.setText((CharSequence) tipCan);
            }
        }
    }

    /**
     * Hides the title and divider and sets a custom OK label; a later setTipMsg shows them again
     * and resets the label.
     */
    public void showMessageNoTitle(@StringRes int okText, Object message) {
        tipTitle.setVisibility(View.GONE);
        tipDivider.setVisibility(View.GONE);
        tipOk.setText(okText);
        showMessage(message);
    }

    /**
     * Does nothing if called before getAnimaView has bound tipOk.
     */
    @SuppressWarnings("unchecked")
    public void setConfirmListener(Consumer onClickListener) {
        if (tipOk != null)
            RxUtils.setClick(tipOk, onClickListener);
    }

    public void setCancelListener(Consumer onClickListener) {
        if (tipCancel != null)
            RxUtils.setClick(tipCancel, onClickListener);
    }

    public void hideCancel() {
        if (tipCancel != null) {
            tipCancel.setVisibility(View.GONE);
        }
    }

    /**
     * outsideView comes from the base class; clearing its listener removes any reaction to taps
     * outside, and setClickOutside installs a replacement.
     */
    public void disableClickOutside() {
        outsideView.setOnClickListener(null);
    }

    public void setClickOutside(View.OnClickListener onClickListener) {
        outsideView.setOnClickListener(onClickListener);
    }

    @Override
    public void dismiss() {
        //销毁dialog视图
        super.dismiss();
    }
}
