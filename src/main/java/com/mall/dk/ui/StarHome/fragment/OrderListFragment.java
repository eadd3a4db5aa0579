/*
 * Fills a vertical container with one block per order for the chosen order state. initdata maps
 * StateId to a server state code and posts an order-list request with this fragment as the
 * callback. The reply arrives in onNext, which walks the Orderitem array and hands each order to
 * Addorder. Addorder runs the top, product and bottom steps in that order, each appending views
 * straight into the bound line_orderlist1, so blocks appear in the order the server lists them.
 * StateId must be set before initdata is called.
 */
package com.mall.dk.ui.StarHome.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.callback.ViewCall;
import com.mall.dk.mvp.api.OrderListApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements ViewCall {
    @BindView(R.id.line_orderlist)
    LinearLayout line_orderlist1;
    /**
     * Read when the fragment object is created, so it holds Constant.deviceWidth as of that
     * moment.
     */
    int screenWidth = Constant.deviceWidth;
    /**
     * Picks which orders initdata requests; values 1 to 5 map to server codes 10 to 50.
     */
    public int StateId;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_star_orderlist;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {


    }

    public void initdata() {
        // Any StateId outside 1 to 5 leaves the code at 0: StateId 3 sends 30, StateId 0 or 6
        // sends 0.
        int orderstate = 0;
        if (StateId == 1)
            orderstate = 10;
        if (StateId == 2)
            orderstate = 20;
        if (StateId == 3)
            orderstate = 30;
        if (StateId == 4)
            orderstate = 40;
        if (StateId == 5)
            orderstate = 50;
        OrderListApi orderapi = new OrderListApi(orderstate);
        fragmentCall.postFromFragment(orderapi, false, this);
    }

    @Override
    public void onNext(String result, String mothed) {
        // Only the order-list reply is handled; other method names fall through to the empty
        // default.
        switch (mothed) {
            case "api/OrderList":
                try {
                    JSONObject object = new JSONObject(result);
                    JSONArray Order_array = object.getJSONArray("Orderitem");
                    // Nothing clears line_orderlist1 beforehand, so each handled reply appends
                    // below what is already shown.
                    for (int i = 0; i < Order_array.length(); i++) {
                        JSONObject JSONO3 = Order_array.getJSONObject(i);
                        Addorder(JSONO3);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void Addorder(JSONObject order) {
        //订单信息属性
        try {
            // The products array is read first, so an order without one throws here and adds no
            // views at all.
            JSONArray productss = order.getJSONArray("products");
            AddorderTop(order);
            AddProduct(productss);
            AddorderBottom(order);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AddorderTop(JSONObject order) {
        try {
            // StateID and OrderID must both be present; a missing key throws before the separator
            // or any header view is added.
            int StateID = order.getInt("StateID");
            String orderid = order.getString("OrderID");
            GetState(StateID);
            // A 3 dp light grey separator goes above each order header.
            AddBar(line_orderlist1, 3);
            // The header row is 40 dp tall, for example 80 px at density 2.0.
            int Height = dp2px(40);

            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Height));

            String txt = "订单:" + orderid;
            TextView txtTitle = new TextView(getContext());
            txtTitle.setText(txt);

            txtTitle.setTextSize(14);
            txtTitle.setSingleLine();
            txtTitle.setTextColor(Color.BLACK);
            // The order number label is fixed at 120 dp wide, kept on one line, inset 10 dp from
            // the left and vertically centred in the row.
            FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(dp2px(120), Height);
            lParams.leftMargin = dp2px(10);
            lParams.topMargin = 0;
            txtTitle.setGravity(Gravity.CENTER_VERTICAL);
            txtTitle.setLayoutParams(lParams);
            frameLayout.addView(txtTitle);

            line_orderlist1.addView(frameLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int dp2px(float dp) {
        // Same rounding as elsewhere: 40 dp at density 1.5 is 60 plus 0.5, truncated to 60 px.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Adds a full-width light grey bar whose height is given in dp, not pixels.
     */
    public void AddBar(ViewGroup group, int px) {
        View bar1 = new View(getContext());
        bar1.setBackgroundColor(0xffdddddd);
        group.addView(bar1, ViewGroup.LayoutParams.MATCH_PARENT, dp2px(px));
    }

    /**
     * White variant of AddBar, used as blank spacing.
     */
    public void AddBar2(ViewGroup group, int px) {
        View bar1 = new View(getContext());
        bar1.setBackgroundColor(Color.WHITE);
        group.addView(bar1, ViewGroup.LayoutParams.MATCH_PARENT, dp2px(px));
    }

    /**
     * Turns a server state code into its Chinese status label; codes without a case, such as 0 or
     * 50, give an empty string.
     */
    public String GetState(int StateId) {
        String sss = "";
        if (StateId == 10) {
            sss = "待付款";
        }
        if (StateId == 20) {
            sss = "待发货";
        }
        if (StateId == 30) {
            sss = "待收货";
        }
        if (StateId == 40) {
            sss = "待评价";
        }
        if (StateId == 32) {
            sss = "退款申请中";
        }
        if (StateId == 34) {
            sss = "退货申请中";
        }
        return sss;
    }

    public void AddProduct(JSONArray products) {


    }

    public void AddorderBottom(JSONObject order) {

    }

    @Override
    public void handleMessageUpdateUI(View rootView, Object... args) {

    }

    @Override
    public void onError(String err) {
        super.onError(err);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
}
