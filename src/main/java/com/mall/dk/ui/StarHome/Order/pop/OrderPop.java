/*
 * Shows a confirmation popup built from the pop_order layout, with a title, a hint line, OK and
 * Cancel buttons and a remarks text view exposed to the caller. getPopupView inflates the layout
 * that the lookups in init and getAnimaView search. The constructor calls init, so the public
 * fields are ready as soon as the popup is constructed. Showing uses a bounce-in animation and
 * dismissal a zoom-out. Cancel and a tap on the title area both close the popup; OK is left public
 * for the caller to wire up.
 */
package com.mall.dk.ui.StarHome.Order.pop;

import android.app.Activity;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.animate.BaseAnimatorSet;
import com.mall.dk.pop.animate.BounceEnter;
import com.mall.dk.pop.animate.ZoomOutExit;
import com.mall.dk.pop.base.BasePopupWindow;

public class OrderPop extends BasePopupWindow {

    public Activity context1;
    public Button buttonOK;
    public Button buttonCancel;
    TextView titleText;
    LinearLayout bodyLayout;
    String title;
    public TextView EditRmks;
    String hint;
    boolean enabled;
    /**
     * title and hint must be assigned before init runs, since init copies them into the views.
     */
    public OrderPop(Activity context, String title, String hint, boolean enabled) {
        super(context);
        this.context1 = context;
        this.title = title;
        this.hint = hint;
        this.enabled = enabled;
        init();

    }

    @Override
    public void showPopupWindow(View anchorView) {
        // Gravity 0 with zero offsets places the popup at the parent's top-left origin; the
        // zoom-out dismiss animation is attached only after the popup is shown.
        popupWindow.showAtLocation(anchorView, 0, 0, 0);
        setDismissAnim(new ZoomOutExit());

    }

    public void init() {
        EditRmks = (TextView) findView(R.id.EditRmks);

        bodyLayout = (LinearLayout) findView(R.id.orderpop_body);
        // The body is 60 narrower than Constant.deviceWidth, for example 1020 for a width of 1080.
        bodyLayout.getLayoutParams().width = Constant.deviceWidth - 60;
        titleText = (TextView) findView(R.id.orderpoptitletext);
        titleText.setText(title);

        TextView HintText = (TextView) findView(R.id.HintText);
        HintText.setText(hint);

        buttonOK = (Button) findView(R.id.buttonOK);
        buttonCancel = (Button) findView(R.id.buttonCancel);

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Converts dp to pixels with the system density, adding 0.5 before truncation so positive
     * values round to nearest: 3 dp at density 2.0 gives 6.5, truncated to 6.
     */
    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);

    }

    /**
     * Appends a full-width light grey divider to the body; px is passed through dp2px, so 3 at
     * density 2.0 gives a 6 px tall bar.
     */
    public void AddBar(int px) {
        View bar1 = new View(context1);
        bar1.setBackgroundColor(0xffdddddd);
        bodyLayout.addView(bar1, LinearLayout.LayoutParams.MATCH_PARENT, dp2px(px));
    }

    @Override
    public BaseAnimatorSet getShowAnimator(View anima) {
        return new BounceEnter();
    }

    @Override
    public View getPopupView() {
        return LayoutInflater.from(context).inflate(R.layout.pop_order, null);
    }

    @Override
    public View getAnimaView() {
        // The body view is looked up, resized and cached in animaView once; the title colour and
        // click listener below are set again on every call.
        if (animaView==null) {
            animaView = (View) findView(R.id.orderpop_body);
            animaView.getLayoutParams().width = Constant.deviceWidth - 60;
        }
        RelativeLayout titleLayout = (RelativeLayout) findView(R.id.orderpoptitle);
        // The title area gets the trans_shade colour and closes the popup when tapped.
        titleLayout.setBackgroundColor(context.getResources().getColor(R.color.trans_shade));
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return animaView;
    }
}
