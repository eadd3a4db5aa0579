/*
 * Shows the details of one order, built in code from a single JSON reply, and lets the user file
 * or cancel a refund or goods-return request. initView posts a detail request for the order id
 * taken from the launching intent. onNext parses the reply, fills the consignee and address views,
 * and appends a header row, one row per product, separators, a summary row and an action row to
 * the product list layout. AddProduct accumulates totalCount and cost, and AddorderBottom reads
 * them, so the products must be added before the summary. The action button depends on StateID and
 * opens an OrderPop whose OK button posts the matching request; the reply to any of those four
 * requests returns RESULT_OK to the caller and closes the screen.
 */
package com.mall.dk.ui.StarHome.Order;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.R;
import com.mall.dk.mvp.api.OrderCancelApplyRefundApi;
import com.mall.dk.mvp.api.OrderCancelReturnGoodsApi;
import com.mall.dk.mvp.api.OrderDetailApi;
import com.mall.dk.mvp.api.OrderRefundApi;
import com.mall.dk.mvp.api.OrderReturnGoodsApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.StarHome.Order.pop.OrderPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.recyclerviewsnap.JustifyTextView;
import com.norrevo.exception.ApiException;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderDetail extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_star_order_detail, R.color.c_red_1, R.string.txt_empty);
        loadDataView.setVisibility(View.GONE);
        setTitleText("订单详情");
    }
    @BindView(R.id.tv_order_paymentList) LinearLayout tv_order_paymentList1;
    /**
     * Every row built in code is appended to this layout, in the order onNext creates them.
     */
    @BindView(R.id.tv_order_productList) LinearLayout tv_order_productList1;
    @BindView(R.id.tv_order_consignee) TextView tvConsignee;
    @BindView(R.id.tv_order_consignee_m) TextView tvconsineem;
    @BindView(R.id.tv_order_address)TextView tvAddress;
    /**
     * Anchor view over which each action popup is shown.
     */
    @BindView(R.id.orderdetailView) FrameLayout orderdetailView1;
    @BindView(R.id.rl_order) RelativeLayout rl;
    @BindView(R.id.EditRmks) TextView EditRmks1;

    @Override
    protected void initView() {
        // The extra "orderid" is used only for this detail request, while the action requests use
        // the OrderID read from the reply.
        orderid = getIntent().getStringExtra("orderid");
        OrderDetailApi api1 = new OrderDetailApi(orderid);
        // Its reply is handled by the "api/OrderDetail" case of onNext.
        startPost(api1);
    }
    /**
     * Read once when the activity object is created; all horizontal pixel positions in the order
     * rows are computed from it.
     */
    int screenWidth = Constant.deviceWidth;
    private  String orderid;


    /**
     * Appends a light grey divider spanning the parent's width, with its height given in dp and
     * converted by dp2px; onNext uses 1 dp between sections.
     */
    public  void AddBar(ViewGroup frameLayout1,int height)
    {
        View v = new View(this);
        v.setBackgroundColor(0xFFDDDDDD);
        frameLayout1.addView(v,LinearLayout.LayoutParams.MATCH_PARENT,dp2px(height));
    }

    /**
     * Converts dp to pixels with the system display density and rounds to the nearest pixel by
     * adding 0.5 before truncating. For example, density 2.0 turns 40 dp into 80.5 and then 80 px,
     * and density 1.5 turns 1 dp into 2.0 and then 2 px. Because it uses Resources.getSystem(), it
     * needs no context and can be static.
     */
    public  static int dp2px(float dp)
    {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * scale + 0.5F);
    }


    /**
     * Running totals that AddProduct fills and AddorderBottom reads; AddItemsControl resets them
     * before each product list.
     */
    int totalCount =0;
    double cost = 0;
    double price = 0;
    private String phoneStr;
    /**
     * Kept from the last detail reply; consigneeName_address_all holds the consignee name plus the
     * phone number, as shown in tvConsignee.
     */
    private String address_all,consigneeName,consigneeName_address_all;
    /**
     * Appends the 40 dp summary row with the item count and total cost, so it must run after
     * AddItemsControl has filled the totals. With totalCount 3 and cost 59.7, the format gives
     * 共3件，合计：¥59.70, because %.2f rounds the total to two decimals.
     */
    public void AddorderBottom(JSONObject j2obj, LinearLayout frameLayout1)
    {
        try{
            // If StateID or OrderID is missing, the exception is caught below and no summary row
            // is added.
            int stateID = j2obj.getInt("StateID");
            String orderID = j2obj.getString("OrderID");
            String PfyStr = GetState(stateID );
            String ProductInfo = String.format("共%d件，合计：¥%.2f", totalCount,cost);
            int height40dp = dp2px(40);


            FrameLayout pfyLayout = new FrameLayout(this);
            pfyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,height40dp));




            TextView tvOrderPfyInfo = new TextView(this);
            tvOrderPfyInfo.setText(ProductInfo);
            tvOrderPfyInfo.setTextSize(14.f);
            tvOrderPfyInfo.setSingleLine();
            tvOrderPfyInfo.setTextColor(0xFF000000);
            // The text sits in a fixed 150 dp box 10 dp from the left edge, vertically centred in
            // the row and kept to a single line.
            FrameLayout.LayoutParams fp3 = new FrameLayout.LayoutParams(dp2px(150),height40dp);
            fp3.leftMargin = dp2px(10);
            fp3.topMargin = 0;
            tvOrderPfyInfo.setGravity(Gravity.CENTER_VERTICAL);
            tvOrderPfyInfo.setLayoutParams(fp3);

            pfyLayout.addView(tvOrderPfyInfo);

            frameLayout1.addView(pfyLayout);


        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Appends the action row: StateID 20, 30, 32 and 34 each get one button, posting
     * OrderRefundApi, OrderReturnGoodsApi, OrderCancelApplyRefundApi or OrderCancelReturnGoodsApi
     * respectively. Any other state still adds an empty 40 dp row.
     */
    public void AddorderBottom2(JSONObject j2obj, LinearLayout frameLayout1)
    {
        try{
            // Declared final so that the click listeners below can capture them.
            final int stateID = j2obj.getInt("StateID");
            final String orderID = j2obj.getString("OrderID");
            int height40dp = dp2px(40);
            FrameLayout pfyLayout = new FrameLayout(this);
            pfyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,height40dp));
            // Buttons start at half the screen width; with screenWidth 1080 the margin is 540 px,
            // and the button, a third of the width, spans 540 to 900 px.
            final int leftMargin= 1*screenWidth/2;
            if(stateID==20) {
                Button tvOrderPfyInfo=AddOrderButtonItem(stateID, "退款申请",orderID,pfyLayout,leftMargin);
                tvOrderPfyInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each click builds a new popup whose message includes the order id. Its
                        // OK button sends the remark typed in pop.EditRmks together with the order
                        // id, then dismisses the popup; the screen closes when onNext gets the
                        // reply.
                        OrderPop pop = new OrderPop(OrderDetail.this,"退款申请","订单: "+orderID,false);
                        pop.buttonOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderRefundApi api1 = new OrderRefundApi(orderID,pop.EditRmks.getText().toString());
                                startPost(api1);
                                pop.dismiss();
                            }
                        });
                        pop.showPopupWindow(orderdetailView1);
                    }
                });
            }
            else if(stateID==30) {
                Button tvOrderPfyInfo=AddOrderButtonItem(stateID, "退货申请",orderID,pfyLayout,leftMargin);

                tvOrderPfyInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as state 20, but with an empty popup message and posting
                        // OrderReturnGoodsApi.
                        OrderPop pop = new OrderPop(OrderDetail.this,"退货申请","",false);
                        pop.buttonOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderReturnGoodsApi api1 = new OrderReturnGoodsApi(orderID,pop.EditRmks.getText().toString());
                                startPost(api1);
                                pop.dismiss();
                            }
                        });
                        pop.showPopupWindow(orderdetailView1);
                    }
                });
            }
            else if(stateID==32) {
                Button tvOrderPfyInfo=AddOrderButtonItem(stateID, "取消退款申请",orderID,pfyLayout,leftMargin);
                tvOrderPfyInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow, posting OrderCancelApplyRefundApi with the remark.
                        OrderPop pop = new OrderPop(OrderDetail.this,"取消退款申请","",false);
                        pop.buttonOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderCancelApplyRefundApi api1 = new OrderCancelApplyRefundApi(orderID,pop.EditRmks.getText().toString());
                                startPost(api1);
                                pop.dismiss();
                            }
                        });
                        pop.showPopupWindow(orderdetailView1);
                    }
                });
            }
            else if(stateID==34) {
                Button tvOrderPfyInfo=AddOrderButtonItem(stateID, "取消退货申请",orderID,pfyLayout,leftMargin);
                tvOrderPfyInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow, posting OrderCancelReturnGoodsApi with the remark.
                        OrderPop pop = new OrderPop(OrderDetail.this,"取消退货申请","",false);
                        pop.buttonOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                OrderCancelReturnGoodsApi api1 = new OrderCancelReturnGoodsApi(orderID,pop.EditRmks.getText().toString());
                                startPost(api1);
                                pop.dismiss();
                            }
                        });
                        pop.showPopupWindow(orderdetailView1);
                    }
                });
            }

            frameLayout1.addView(pfyLayout);


        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    /**
     * Creates a button a third of the screen wide at the given left margin, adds it to pfyLayout
     * and returns it so the caller can attach its click handler.
     */
    public Button AddOrderButtonItem(int stateID, String btnTxt, String orderID, FrameLayout pfyLayout, int left)
    {
        Button tvOrderPfyInfo = new Button(this);
        tvOrderPfyInfo.setText(btnTxt);
        tvOrderPfyInfo.setTextSize(14.f);
        tvOrderPfyInfo.setSingleLine();
        tvOrderPfyInfo.setTextColor(0xFF000000);
        FrameLayout.LayoutParams fp3 = new FrameLayout.LayoutParams(screenWidth/3,ViewGroup.LayoutParams.WRAP_CONTENT);
        fp3.leftMargin = left;
        fp3.topMargin = 0;
        tvOrderPfyInfo.setGravity(Gravity.CENTER);
        tvOrderPfyInfo.setLayoutParams(fp3);

        pfyLayout.addView(tvOrderPfyInfo);
        return tvOrderPfyInfo;

    }
    /**
     * Appends one 100 dp product row and adds its quantity and line total to totalCount and cost.
     * Every JSON field is read before the totals change, so a product missing any key throws, is
     * caught, and adds neither a row nor anything to the totals. The row shows the price string as
     * received, while the totals use priceFloat: priceFloat 19.9 with Qty 3 adds 3 items and 59.7.
     */
    public void AddProduct( JSONObject child,LinearLayout frameLayout1)
    {
        try {
            int deviceWidth = Constant.deviceWidth;
            String imgurl = child.getString("imgurl");
            String title = child.getString("title");
            String price = child.getString("price");
            int productId= child.getInt("productId");
            double priceFloat = child.getDouble("priceFloat");
            int Qty = child.getInt("Qty");
            totalCount += Qty;
            cost += priceFloat * Qty;
            // A 1 dp margin on every side of the row.
            int itemMarginDp = dp2px(1);

            LinearLayout itemLayout = new LinearLayout(this);
            LinearLayout.LayoutParams lpt = new LinearLayout.LayoutParams(
                    deviceWidth, dp2px(100));
            lpt.leftMargin = itemMarginDp;
            lpt.topMargin = itemMarginDp;
            lpt.rightMargin = itemMarginDp;
            lpt.bottomMargin = itemMarginDp;
            itemLayout.setLayoutParams(lpt);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);

            itemLayout.setBackgroundColor(0xFFFFFFFF);


            // Without an image URL no image view is added, so the text column starts at the row's
            // left edge.
            if (!TextUtils.isEmpty(imgurl)) {
                ImageView img = new ImageView(this);
                GlideApp.with(img).load(UIUtils.formatImageUrl(imgurl)).into(img);
                img.setLayoutParams(new LinearLayout.LayoutParams(dp2px(100), dp2px(100)));
                itemLayout.addView(img);
            }


            // Right column: an upper 50 dp area holding the title and a lower 50 dp area holding
            // the price and quantity.
            LinearLayout itemMidLayout= new LinearLayout(this);
            itemMidLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,dp2px(100)));
            itemMidLayout.setOrientation(LinearLayout.VERTICAL);

            itemLayout.addView(itemMidLayout);


            final RelativeLayout itemMidLayout11= new RelativeLayout(this);
            FrameLayout.LayoutParams itemMidLayout11p= new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,dp2px(50));
            itemMidLayout11.setLayoutParams(itemMidLayout11p);
             final JustifyTextView tvTitle = new JustifyTextView(this, null);
            tvTitle.setText(title);
            tvTitle.setTextSize(12);

            // The title box is half the device width less three 1 dp margins; for example, 1080 px
            // at density 3 gives 540 - 9 = 531 px.
            RelativeLayout.LayoutParams lpt2 = new RelativeLayout.LayoutParams(
                    deviceWidth/2-3*itemMarginDp, ViewGroup.LayoutParams.WRAP_CONTENT);
            lpt2.addRule(RelativeLayout.CENTER_VERTICAL);
            tvTitle.setGravity( Gravity.CENTER_VERTICAL);
            tvTitle.setPadding(dp2px(4),0,dp2px(4),0);
            tvTitle.setLayoutParams(lpt2);
            itemMidLayout11.addView(tvTitle);
            itemMidLayout.addView(itemMidLayout11);


            FrameLayout itemMidLayout12=new FrameLayout(this);
            itemMidLayout12.setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,dp2px(50)));
            itemMidLayout.addView(itemMidLayout12);

            TextView tvPf = new TextView(this, null);
            // The price string is followed by three spaces, ×, and the quantity, so a price of
            // 19.90 with Qty 3 reads "19.90   ×3".
            tvPf.setText(price+"   ×"+String.valueOf(Qty));
            tvPf.setTextColor(Color.RED);
            tvPf.setTextSize(15);
            FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    dp2px(20));
            tvPf.setPadding(0,0,0,0);
            fl.topMargin = dp2px(13);
            fl.leftMargin = dp2px(10);
            tvPf.setLayoutParams(fl);

            itemMidLayout12.addView(tvPf);


            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            frameLayout1.addView(itemLayout);

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * All three keys are read before either view is set, so a missing key is caught and leaves
     * both views unchanged.
     */
    public void AddAddressControl(JSONObject j2obj) {
        try {
            JSONObject address = j2obj.getJSONObject("address");
            consigneeName = address.getString("consignee");
            address_all = address.getString("address_all");
            phoneStr = address.getString("telephone");
            consigneeName_address_all= consigneeName+"  "+"电话:"+phoneStr;
            tvConsignee.setText(consigneeName_address_all);
            tvAddress.setText(address_all);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Adds the header row with the order number and its state.
     */
    public void AddorderTop(JSONObject j2obj, LinearLayout frameLayout1) {
        try {
            int stateID = j2obj.getInt("StateID");

            String orderID = j2obj.getString("OrderID");
            String PfyStr = GetState(stateID);

            int height40dp = dp2px(40);

            FrameLayout pfyLayout = new FrameLayout(this);
            pfyLayout.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height40dp));



            String orderIdInfo = "订单： " + orderID;
            TextView tvOrderID = new TextView(this);
            tvOrderID.setText(orderIdInfo);
            tvOrderID.setTextSize(14.f);
            tvOrderID.setSingleLine();
            tvOrderID.setTextColor(0xFF000000);
            // The order number goes in a 150 dp box 10 dp from the left edge.
            FrameLayout.LayoutParams fp1 = new FrameLayout.LayoutParams(dp2px(150), height40dp);
            fp1.leftMargin = dp2px(10);
            fp1.topMargin = 0;
            tvOrderID.setGravity(Gravity.CENTER_VERTICAL);
            tvOrderID.setLayoutParams(fp1);

            pfyLayout.addView(tvOrderID);

            TextView tvOrderPfyInfo = new TextView(this);
            tvOrderPfyInfo.setText(PfyStr);
            tvOrderPfyInfo.setTextSize(14.f);
            tvOrderPfyInfo.setSingleLine();
            tvOrderPfyInfo.setTextColor(getResources().getColor(R.color.c_orange_1));
            FrameLayout.LayoutParams fp11 = new FrameLayout.LayoutParams(dp2px(60), height40dp);
            // The state label is 60 dp wide, with its left margin at screenWidth minus 60 dp, so
            // it ends at the right screen edge; at 1080 px and density 3 the margin is 900 px.
            fp11.leftMargin = screenWidth - dp2px(60);
            fp11.topMargin = 0;
            tvOrderPfyInfo.setLayoutParams(fp11);
            tvOrderPfyInfo.setGravity(Gravity.CENTER);

            pfyLayout.addView(tvOrderPfyInfo);


            frameLayout1.addView(pfyLayout);


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*
     * Resets the totals and adds a row for each product.
     * */
    public void AddItemsControl(JSONObject j2obj) {
        totalCount = 0;
        cost = 0;
        try {
            // AddProduct catches its own exceptions, so one bad entry does not stop the loop; a
            // missing products array is caught here, adding no rows and leaving the totals at
            // zero.
            JSONArray customerVouchersArray = j2obj.getJSONArray("products");
            for (int i = 0; i < customerVouchersArray.length(); i++) {
                AddProduct(customerVouchersArray.getJSONObject(i), tv_order_productList1);
            }


            }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }


    }
    @Override
    public void onError(ApiException e,int id) {
        super.onError(e,id);
    }

    @Override
    public void onNext(String json, String method) {
        // Dispatches on the request method; replies for other methods are ignored here.
        switch (method) {

            case "api/OrderDetail": {

                try {
                    // If the reply is not valid JSON, nothing is built; each Add method catches
                    // its own errors, so a missing section does not stop the later ones.
                    JSONObject j2obj = new JSONObject(json);
                    AddAddressControl(j2obj);
                    AddorderTop(j2obj, tv_order_productList1);
                    AddItemsControl(j2obj);

                    AddBar(tv_order_productList1,1);
                    AddorderBottom(j2obj, tv_order_productList1);

                    AddBar(tv_order_productList1,1);
                    AddorderBottom2(j2obj, tv_order_productList1);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            // Any of the four action replies ends the screen without rebuilding its rows.
            case "api/OrderRefund":
            case "api/OrderReturnGoods":
            case "api/OrderCancelApplyRefund":
            case "api/OrderCancelReturnGoods":
            {
                Intent intent = new Intent();
                intent.putExtra("result", 1);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            }
        }
    }

    /**
     * Maps a state code to its display label; codes other than 10, 20, 30, 32, 34 and 40 yield the
     * empty string, so 50 gives "".
     */
    public String GetState(int stateID) {
        String PfyStr = "";
        switch (stateID) {
            case 10: {
                PfyStr = "待付款";
                break;
            }
            case 20: {
                PfyStr = "待发货";
                break;
            }
            case 30: {
                PfyStr = "待收货";
                break;
            }
            case 40: {
                PfyStr = "待评价";
                break;
            }
            case 32: {
                PfyStr = "退款申请中";
                break;
            }
            case 34: {
                PfyStr = "退货申请中";
                break;
            }
        }
        return PfyStr;
    }

}
