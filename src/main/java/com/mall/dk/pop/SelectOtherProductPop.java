/*
 * Shows a popup listing other products parsed from a JSON string, and hands the tapped product's
 * id back to the hosting StarProductDetailActivity before closing. init reads a "products" array
 * and calls AddProduct for each entry. AddProduct builds a 50dp row holding the title and a red
 * price, then calls AddBar to add a 1dp grey divider, all inside the shared productContainer. init
 * binds productContainer, so it must run before AddProduct or AddBar. productContainer is the same
 * view that getAnimaView animates, and both size it to the device width minus 60 pixels.
 */
package com.mall.dk.pop;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.animate.BaseAnimatorSet;
import com.mall.dk.pop.animate.BounceEnter;
import com.mall.dk.pop.animate.ZoomOutExit;
import com.mall.dk.pop.base.BasePopupWindow;
import com.mall.dk.ui.StarHome.StarProductDetailActivity;
import com.mall.dk.widget.recyclerviewsnap.JustifyTextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectOtherProductPop extends BasePopupWindow {
    public StarProductDetailActivity context1;

    /**
     * The activity must be a StarProductDetailActivity or the cast throws ClassCastException; it
     * is kept so row clicks can call back into it.
     */
    public SelectOtherProductPop(Activity activity) {
        super(activity);
        context1 = (StarProductDetailActivity) activity;
    }

    @Override
    public void showPopupWindow(View parent) {
        //通过PopupWindow的方式来显示Dialog
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
        //设置消失动画
        this.setDismissAnim(new ZoomOutExit());
    }

    public void init(String str) {
        productContainer = (LinearLayout) findView(R.id.pop_iv_selectother);
        productContainer.getLayoutParams().width = Constant.deviceWidth - 60;
        // A parse failure stops the loop but keeps the rows already added; a missing or non-array
        // "products" key adds nothing at all.
        try {
            JSONObject json = new JSONObject(str);
            JSONArray ja = json.getJSONArray("products");
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                AddProduct(jo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the system density, rounding to nearest: at density 2.0, 50dp
     * gives 50*2+0.5 = 100.5, truncated to 100; at 1.5, 3dp gives 4.5+0.5 = 5.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void AddProduct(JSONObject product) {
        try {
            // Row width budget: the title gets the left four fifths and the price the last fifth.
            // With deviceWidth 1080 and dp2px(3) = 9, ww = 1020, so the title is 807 wide from
            // left 9 to 816, and the price starts at 825, is 195 wide and ends exactly at 1020.
            int ww = Constant.deviceWidth - 60;
            FrameLayout ln = new FrameLayout(context1);
            ViewGroup.LayoutParams pp = new LinearLayout.LayoutParams(-1, dp2px(50));
            ln.setLayoutParams(pp);
            ln.setBackgroundColor(Color.WHITE);
            // getInt and getString throw when a key is missing; the catch below is reached before
            // addView, so a bad entry adds neither a row nor a divider.
            int id = product.getInt("productId");
            String title = product.getString("title");
            String price = product.getString("price");

            JustifyTextView tv_title = new JustifyTextView(context1, null);
            tv_title.setText(title);
            tv_title.setTextSize(12);
            tv_title.setTextColor(Color.BLACK);
            tv_title.setBackgroundColor(Color.WHITE);
            tv_title.setGravity(Gravity.CENTER_VERTICAL);
            FrameLayout.LayoutParams p21 = new FrameLayout.LayoutParams(ww * 4 / 5 - dp2px(3), ViewGroup.LayoutParams.WRAP_CONTENT);
            p21.gravity = Gravity.CENTER_VERTICAL;
            p21.leftMargin = dp2px(3);
            p21.topMargin = 0;
            tv_title.setLayoutParams(p21);
            ln.addView(tv_title);

            TextView tv_price = new TextView(context1);
            tv_price.setText(price);
            tv_price.setTextSize(12);
            tv_price.setTextColor(Color.RED);
            tv_price.setBackgroundColor(Color.WHITE);
            tv_price.setSingleLine();
            tv_price.setGravity(Gravity.CENTER_VERTICAL);
            // The price fills the full row height, while the title wraps its content and relies on
            // its layout gravity to sit vertically centred.
            FrameLayout.LayoutParams p31 = new FrameLayout.LayoutParams(ww * 1 / 5 - dp2px(3), dp2px(50));
            p31.leftMargin = ww * 4 / 5 + dp2px(3);
            p31.topMargin = 0;
            tv_price.setLayoutParams(p31);
            ln.addView(tv_price);
            // Replaces the plain white background set above with the click-feedback drawable.
            ln.setBackground(context1.getResources().getDrawable(R.drawable.s_common_click));
            ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id is captured per row, so each row reports its own product before the popup
                    // closes.
                    context1.SetproductId(id);
                    dismiss();
                }
            });
            productContainer.addView(ln);
            // Every row, including the last one, is followed by a divider.
            AddBar(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int productId;

    /**
     * width is a thickness in dp, used as the divider's height across the full container width;
     * the divider is appended after whatever the container already holds.
     */
    public void AddBar(int width) {
        View view = new View(context1);
        view.setBackgroundColor(0xffdddddd);
        productContainer.addView(view, -1, dp2px(width));
    }

    LinearLayout productContainer;

    @Override
    public BaseAnimatorSet getShowAnimator(View parent) {
        return new BounceEnter();
    }

    @Override
    public View getPopupView() {
        return LayoutInflater.from(context).inflate(R.layout.pop_selectotherproduct, null);
    }

    @Override
    public View getAnimaView() {
        // The lookup and resizing happen only once, but the backdrop listener below is attached
        // again on every call.
        if (animaView == null) {
            animaView = findView(R.id.pop_iv_selectother);
            animaView.getLayoutParams().width = Constant.deviceWidth - 60;
        }
        // The selectwintitle layout acts as a shaded backdrop; tapping it closes the popup without
        // choosing a product.
        RelativeLayout rl = (RelativeLayout) findView(R.id.selectwintitle);
        rl.setBackgroundColor(context.getResources().getColor(R.color.trans_shade));
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return animaView;
    }
}
