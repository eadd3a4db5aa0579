/*
 * Shows the signed-in user's orders as a tabbed list that is rebuilt in code on every load, and
 * lets the user act on each order by its state. A tab change or a finished action calls InitData,
 * which posts an order-list request; the reply arrives in onNext, keyed by request path, which
 * clears the container and builds one block per order through Addorder. The top row, product rows,
 * totals row and button row are built in that order, because the totals row reads the itemCount
 * and totalPrice fields that AddProducts resets and AddProduct adds to. Payment replies go to Pay,
 * which runs Alipay on a worker thread and hands its result back to mHandler on the main thread.
 */
package com.mall.dk.ui.StarHome;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.mall.dk.R;
import com.mall.dk.alipay.PayResult;
import com.mall.dk.alipay.util.OrderInfoUtil2_0;
import com.mall.dk.mvp.api.OrderCancelApi;
import com.mall.dk.mvp.api.OrderConfirmRecept;
import com.mall.dk.mvp.api.OrderEditAddressApi;
import com.mall.dk.mvp.api.OrderListApi;
import com.mall.dk.mvp.api.OrderPayinfoApi;
import com.mall.dk.mvp.api.OrderRefundApi;
import com.mall.dk.mvp.bean.APPBizContent;
import com.mall.dk.mvp.bean.ShipBean;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.StarHome.Order.OrderDetail;
import com.mall.dk.ui.StarHome.Order.StarOrderAppraiseAcitivy;
import com.mall.dk.ui.StarHome.Order.pop.OrderPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.SelectShipAddressActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.recyclerviewsnap.JustifyTextView;
import com.mall.dk.widget.recyclerviewsnap.TitleTabButton;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity whose list content is not inflated from XML but built from views created in code for
 * each server reply.
 */
public class StarOrderListActivity extends BaseActivity {

    @BindView(R.id.titleTabButton)
    TitleTabButton titleTabButton1;
    /**
     * Index of the selected tab (0 to 5), not the server state code; InitData turns it into the
     * code, and every refresh after an action reuses it so the user stays on the same tab.
     */
    public int pStateId;
    @BindView(R.id.line_orderlist)
    LinearLayout line_orderlist1;

    /**
     * Read once when the activity is constructed and used as a pixel width to place the state
     * label and the action buttons.
     */
    int screenWidth = Constant.deviceWidth;
    /**
     * Set only by the change-address button and read in onActivityResult, so it holds the last
     * order whose address change was started.
     */
    String pendingOrderId;//待更改地址的订单号


    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initTopBar(R.layout.act_star_orderlist, R.color.c_red_1, R.string.txt_empty);

        loadDataView.setVisibility(View.GONE);
        setTitleText("我的订单");

        // Lets the caller open a chosen tab; with no extra the first tab (all orders) is used.
        pStateId = getIntent().getIntExtra("stateid", 0);

        // The tabs are set up with the same index before the first load so the highlighted tab
        // matches the list requested.
        initPager();

        InitData(pStateId);

        // Only the tab index is stored; the list is refetched from the server on every tab click
        // rather than filtered locally.
        titleTabButton1.setOnListBuyttonClickListener(new TitleTabButton.OnListBuyttonClickListener() {
            @Override
            public void onClick(View view, int _pStateId) {
                pStateId = _pStateId;
                InitData(_pStateId);
            }
        });


    }

    private void initPager() {
        String[] orderLists = getResources().getStringArray(R.array.tab_star_order_list_array);
        titleTabButton1.Init(orderLists, pStateId);
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Two kinds of results arrive here: an address picked for pendingOrderId, and any other screen
     * started for a result (order detail, appraisal) that reports a change.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == Constant.request_select_shipaddress) {
            if (resultCode == RESULT_OK) {
                // The picker returns the address as a parcelable under "shipbean"; only its id is
                // sent to the server.
                ShipBean bean = data.getParcelableExtra("shipbean");
                int addrId = bean.getAddressId();

                // The reply is handled in onNext under "api/OrderEditAddress", which shows a
                // confirmation popup but does not reload the list.
                startPost(new OrderEditAddressApi(pendingOrderId, addrId));

            }

        } else {
            // Any other request code returning RESULT_OK means the order may have changed, so the
            // current tab is reloaded.
            if (resultCode == RESULT_OK) {
                InitData(pStateId);
            }
        }
    }


    /**
     * Turns a tab index into the server state code and requests that list.
     */
    public void InitData(int payState) {
        // Indexes 1 to 5 become 10, 20, 30, 40 and 50; for example tab 3 requests code 30, which
        // GetState names as awaiting receipt, while tab 0 or any other value requests 0.
        if (payState == 5) payState = 50;
        else if (payState == 4) payState = 40;
        else if (payState == 3) payState = 30;
        else if (payState == 2) payState = 20;
        else if (payState == 1) payState = 10;
        else payState = 0;

        // The call returns at once; the list arrives later in onNext with url "api/OrderList".
        startPost(new OrderListApi(payState));
    }

    /**
     * Single callback for every request this screen posts, dispatched on the request path; a path
     * not listed is ignored.
     */
    @Override
    public void onNext(String result, String url) {


        // Refund, cancel and confirm-receipt replies are not read; the list is simply reloaded so
        // the orders show their new state.
        switch (url) {
            // 退款申请
            case "api/OrderRefund":
                //刷新订单列表
                InitData(pStateId);
                break;
            // 取消订单
            case "api/OrderCancel":
                //刷新订单列表
                InitData(pStateId);

                break;
            // 确认收货
            case "api/OrderConfirmRecept":
                //刷新订单列表
                InitData(pStateId);
                break;
            // 支付
            case "api/OrderPayinfo":
                // The reply must carry "payway"; if parsing fails nothing is shown to the user and
                // isPaying is left as it was.
                try {
                    JSONObject json = new JSONObject(result);
                    String payway = json.getString("payway");
                    Pay(payway, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // 修改订单地址
            case "api/OrderEditAddress": {
                // The popup has only a confirm button, which just closes it.
                final TipPop tipPop = new TipPop(this);
                tipPop.hideCancel();
                tipPop.setTipMsg(R.string.txt_tip);
                tipPop.showMessage("地址修改成功！");
                tipPop.showPopupWindow(line_orderlist1);
                tipPop.setConfirmListener(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        tipPop.dismiss();
                    }
                });
                break;
            }
            // 订单列表
            case "api/OrderList": {
                //清空列表
                line_orderlist1.removeAllViews();
                // The container was emptied first so a reload replaces the old orders instead of
                // adding to them; a parse error partway leaves the orders built so far.
                try {
                    JSONObject json = new JSONObject(result);
                    // Each element of "Orderitem" is one order holding its own "products" array.
                    JSONArray jsonItems = json.getJSONArray("Orderitem");
                    for (int i = 0; i < jsonItems.length(); i++) {
                        JSONObject order = jsonItems.getJSONObject(i);
                        Addorder(order);
                    }
                    // A white 60dp strip closes the list so the last order's buttons are not flush
                    // with the bottom edge.
                    AddBar2(line_orderlist1, 60);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }

    }

    /**
     * Cleared on every failure and after the Alipay result is handled, so it marks a payment still
     * in progress.
     */
    boolean isPaying = false;
    /**
     * Kept in a field because the worker thread and the order text are built from it after the
     * reply is parsed.
     */
    double payAmount = 0.00;

    /**
     * Picks the payment route from the server's "payway" text: Alipay is paid in the app, any
     * other value other than WeChat opens the server-supplied "action" page in a web view.
     */
    public void Pay(String payway, JSONObject json) {

        if (payway.equals("支付宝")) { //支付宝支付
            try {
                String orderId = json.getString("OrderID");
                String appId = json.getString("APPID");
                payAmount = json.getDouble("Amount");
                String rsaPrivate = json.getString("RSAID");

                // Without both the app id and the signing key no order can be signed, so the user
                // gets a tip instead.
                if (!StringUtil.isEmpty(rsaPrivate) && !StringUtil.isEmpty(appId)) {
                    String amount = String.valueOf(payAmount);

                    APPBizContent appBizContent = new APPBizContent();
                    appBizContent.setBody(getString(R.string.txt_charging_money));
                    appBizContent.setSubject(getString(R.string.txt_charging_money));
                    appBizContent.setOut_trade_no(orderId);
                    // The payment window is thirty minutes, and the amount is formatted to two
                    // decimals; for example 12.5 becomes "12.50".
                    appBizContent.setTimeout_express("30m");
                    appBizContent.setTotal_amount(String.format("%.2f", Double.parseDouble(amount)));


                    // The business content is sent as JSON inside the parameter map together with
                    // the current time; the boolean selects the signature type.
                    Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(appId, new Gson().toJson(appBizContent), StringUtil.convertTimeStumpToDate(new Date()), true);
                    String orderParam = OrderInfoUtil2_0.buildOrderParam(params);
                    String sign = OrderInfoUtil2_0.getSign(params, rsaPrivate, true);
                    // The signed string is the encoded parameters followed by "&" and the
                    // signature, and is final so the worker thread can use it.
                    final String orderInfo = orderParam + "&" + sign;
                    Runnable payRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // payV2 blocks until the Alipay flow ends, which is why it runs on its
                            // own thread rather than the main thread.
                            PayTask alipay = new PayTask(StarOrderListActivity.this);
                            Map<String, String> result = alipay.payV2(orderInfo, true);
                            Log.i("msp", result.toString());

                            // what = 1 is the only case mHandler handles; the raw result map
                            // travels in obj.
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };

                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } else {
                    // Clears the flag here because no payment thread was started.
                    isPaying = false;
                    UIUtils.showToast(R.string.tip_order_appid_not_exist);
                }
            } catch (Exception e) {
                isPaying = false;
                e.printStackTrace();
                Toast.makeText(StarOrderListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        } else if (payway.equals("微信支付")) { //微信支付

        } else { //其他支付
            // For non-Alipay routes the web page finishes the payment, so the flag is cleared at
            // once and the list is not reloaded.
            try {
                String url = json.getString("action");
                startPage(new Intent(StarOrderListActivity.this, WebviewAct.class)
                        .putExtra("title1", payway)
                        .putExtra("url", url), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            isPaying = false;
        }
    }

    /**
     * Created on the main thread, so handleMessage runs there and may show toasts and rebuild
     * views from the payment thread's result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The map is wrapped to read the result text and status code.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(StarOrderListActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // Only a successful payment reloads the list; on failure the order stays
                        // as it was.
                        InitData(pStateId);

                    } else {
                        Toast.makeText(StarOrderListActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    // Cleared in both outcomes so another payment can start.
                    isPaying = false;
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Running totals for the order currently being built, shared between AddProduct and
     * AddorderBottom; they are valid only between AddProducts and the next order's AddProducts.
     */
    int itemCount = 0;
    double totalPrice = 0;

    /**
     * Builds one order block and adds it to the list; any missing field drops the whole order
     * without a message.
     */
    public void Addorder(JSONObject json) {
        try {
            JSONArray products = json.getJSONArray("products");
            final String orderId = json.getString("OrderID");

            LinearLayout lineOrder = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lineOrder.setLayoutParams(layoutParams);
            lineOrder.setOrientation(LinearLayout.VERTICAL);


            // The grey 4dp gap goes into the outer list before the block, so it sits above each
            // order, the first one included.
            AddBar(line_orderlist1, 4);
            AddorderTop(json, lineOrder);
            AddProducts(products, lineOrder);
            AddBar(lineOrder, 1);
            AddorderBottom(json, lineOrder);
            AddBar(lineOrder, 1);
            AddorderBottom2(json, lineOrder);


            // The block is added only after all its rows are built; if a later row fails, the
            // earlier gap stays and the order is skipped.
            line_orderlist1.addView(lineOrder);

            // Tapping anywhere on the block outside a button opens the same detail screen as the
            // detail button, and a result there reloads the list.
            lineOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPageForResult(new Intent(StarOrderListActivity.this, OrderDetail.class)
                            .putExtra("orderid", orderId), Constant.request_OrderDetail);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the header row: the order number on the left and the state name on the right, both
     * 40dp high.
     */
    public void AddorderTop(JSONObject json, LinearLayout lineOrder) {
        try {
            int stateId = json.getInt("StateID");
            String orderId = json.getString("OrderID");

            String stateName = GetState(stateId);
            int rowHeightPx = dp2px(40);

            FrameLayout frameLayout = new FrameLayout(this);
            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightPx);
            frameLayout.setLayoutParams(lineLayoutParams);

            String OrderIdorderText = "订单： " + orderId;
            TextView textView = new TextView(this);
            textView.setText(OrderIdorderText);
            textView.setTextSize(14);
            textView.setSingleLine();
            textView.setTextColor(Color.BLACK);
            // The order number is limited to 150dp and one line, so a long number is cut off
            // instead of wrapping.
            FrameLayout.LayoutParams tempEditParams = new FrameLayout.LayoutParams(dp2px(150), rowHeightPx);
            tempEditParams.leftMargin = dp2px(10);
            tempEditParams.topMargin = 0;
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(tempEditParams);
            frameLayout.addView(textView);

            TextView lbstateName = new TextView(this);
            lbstateName.setText(stateName);
            lbstateName.setTextSize(14);
            lbstateName.setSingleLine();
            lbstateName.setTextColor(getResources().getColor(R.color.c_orange_1));
            FrameLayout.LayoutParams lbstateNameParams = new FrameLayout.LayoutParams(dp2px(85), rowHeightPx);
            // Places the 85dp label against the right edge; for example a 1080px screen with
            // density 3 gives 1080 − 255 = 825px.
            lbstateNameParams.leftMargin = screenWidth - dp2px(85);
            lbstateNameParams.topMargin = 0;
            lbstateName.setLayoutParams(lbstateNameParams);
            lbstateName.setGravity(Gravity.CENTER);
            frameLayout.addView(lbstateName);


            lineOrder.addView(frameLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels with the system display density, rounded to the nearest pixel; at
     * density 2, 40dp gives 80.5, which becomes 80.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds instead of truncating, since the cast drops the
        // fraction of a positive value.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Adds a full-width grey strip whose height, despite the parameter name, is the given number
     * of dp.
     */
    public void AddBar(ViewGroup viewGroup, int width) {
        View view = new View(this);
        view.setBackgroundColor(0xffdddddd);
        viewGroup.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, dp2px(width));
    }

    /**
     * Same as AddBar but white, used only as bottom padding for the whole list.
     */
    public void AddBar2(ViewGroup viewGroup, int width) {
        View view = new View(this);
        view.setBackgroundColor(0xffffffff);
        viewGroup.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, dp2px(width));
    }

    /**
     * Builds the totals row from itemCount and totalPrice, so it must run after AddProducts for
     * the same order.
     */
    public void AddorderBottom(JSONObject json, LinearLayout lineOrder) {
        try {
            int stateId = json.getInt("StateID");
            String orderId = json.getString("OrderID");

            String stateName = GetState(stateId);

            // For example two items at 9.9 and one at 20 give "共3件，合计：¥39.80".
            String paytext = String.format("共%d件，合计：¥%.2f", itemCount, totalPrice);

            int rowHeightPx = dp2px(40);

            FrameLayout frameLayout = new FrameLayout(this);
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightPx);
            frameLayout.setLayoutParams(viewLayoutParams);


            TextView textView = new TextView(this);
            textView.setText(paytext);
            textView.setTextSize(14);
            textView.setSingleLine();
            textView.setTextColor(Color.BLACK);
            FrameLayout.LayoutParams tempEditParams = new FrameLayout.LayoutParams(dp2px(150), rowHeightPx);
            tempEditParams.leftMargin = dp2px(10);
            tempEditParams.topMargin = 0;
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setLayoutParams(tempEditParams);
            frameLayout.addView(textView);

            lineOrder.addView(frameLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the action row: a detail button on the left and up to two buttons chosen by the state
     * code; other codes, such as refund in progress or reviewed, get only the detail button.
     */
    public void AddorderBottom2(JSONObject json, LinearLayout lineOrder) {
        try {
            int stateId = json.getInt("StateID");
            final String orderId = json.getString("OrderID");

            int rowHeightPx = dp2px(40);

            FrameLayout frameLayout = new FrameLayout(this);
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeightPx);
            frameLayout.setLayoutParams(viewLayoutParams);

            // Button slots on a 1080px screen start at 54, 414 and 720px; each button is a quarter
            // of the width wide.
            int firstButtonLeft = screenWidth / 20;
            int secondButtonLeft = screenWidth / 3 + screenWidth / 20;
            int thirdButtonLeft = screenWidth * 2 / 3;

            // The detail button is narrowed to a fifth of the width with a white rounded
            // background to stand apart from the action buttons.
            Button btnOrderDetail = AddOrderButtonItem(stateId, "订单详情", orderId, frameLayout, firstButtonLeft);
            btnOrderDetail.setWidth(screenWidth / 5);
            btnOrderDetail.setBackgroundResource(R.drawable.shape_indicator_white_stroke_circle);
            btnOrderDetail.setTextColor(0xff555555);
            btnOrderDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startPageForResult(new Intent(StarOrderListActivity.this, OrderDetail.class)
                            .putExtra("orderid", orderId), Constant.request_OrderDetail);
                }
            });

            // 待付款
            if (stateId == 10) {
                // Awaiting payment: cancel asks for a remark in a popup and posts it; the list
                // reloads when the reply comes.
                AddOrderButtonItem(stateId, "取消订单", orderId, frameLayout, secondButtonLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final OrderPop pop = new OrderPop(StarOrderListActivity.this, "取消订单", "", false);
                        pop.buttonOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The text the user typed in the popup is sent as the remark; an
                                // empty remark is still posted.
                                OrderCancelApi orderCancelApi = new OrderCancelApi(orderId, pop.EditRmks.getText().toString());
                                startPost(orderCancelApi);

                                pop.dismiss();
                            }
                        });
                        pop.showPopupWindow(line_orderlist1);
                    }
                });

                AddOrderButtonItem(stateId, "付款", orderId, frameLayout, thirdButtonLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only asks the server for payment data; the payment itself starts in
                        // onNext through Pay.
                        OrderPayinfoApi orderPayinfoApi = new OrderPayinfoApi(orderId);
                        startPost(orderPayinfoApi);
                    }
                });

                // 待发货
            } else if (stateId == 20) {
                // Awaiting shipment: the order id is saved before the picker opens, because the
                // picker returns only an address.
                AddOrderButtonItem(stateId, "修改地址", orderId, frameLayout, secondButtonLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pendingOrderId = orderId;
                        startPageForResult(new Intent(StarOrderListActivity.this, SelectShipAddressActivity.class)
                                .putExtra("addressId", 0), Constant.request_select_shipaddress);
                    }
                });
                // Refund request works like cancel: a remark popup, a post, and a reload when the
                // reply arrives.
                AddOrderButtonItem(stateId, "退款申请", orderId, frameLayout, thirdButtonLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final OrderPop pop = new OrderPop(StarOrderListActivity.this, "退款申请", "", false);
                        pop.buttonOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OrderRefundApi orderRefundApi = new OrderRefundApi(orderId, pop.EditRmks.getText().toString());
                                startPost(orderRefundApi);

                                pop.dismiss();
                            }
                        });
                        pop.showPopupWindow(line_orderlist1);
                    }
                });
                // 待收货
            } else if (stateId == 30) {
                AddOrderButtonItem(stateId, "查看物流", orderId, frameLayout, secondButtonLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The path is relative; the web view screen is left to resolve it.
                        String url = "/app/ViewLogistics?orderid=" + orderId;
                        startPage(new Intent(StarOrderListActivity.this, WebviewAct.class).putExtra("title1", "查看物流").putExtra("url", url), false);

                    }
                });

                // Awaiting receipt: confirming posts the remark and reloads the list when the
                // reply comes.
                AddOrderButtonItem(stateId, "确认收货", orderId, frameLayout, thirdButtonLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final OrderPop pop = new OrderPop(StarOrderListActivity.this, "确认收货", "", false);

                        pop.buttonOK.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                OrderConfirmRecept orderConfirmRecept = new OrderConfirmRecept(orderId, pop.EditRmks.getText().toString());
                                startPost(orderConfirmRecept);

                                pop.dismiss();
                            }
                        });

                        pop.showPopupWindow(line_orderlist1);
                    }
                });
                // 待评价
            } else if (stateId == 40) {
                // Awaiting review: the review screen is started for a result so a finished review
                // reloads the list.
                AddOrderButtonItem(stateId, "评价", orderId, frameLayout, thirdButtonLeft).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startPageForResult(new Intent(StarOrderListActivity.this, StarOrderAppraiseAcitivy.class)
                                .putExtra("OrderID", orderId), Constant.request_AppraiseAcitivy);
                    }
                });
            }

            lineOrder.addView(frameLayout);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a button at the given pixel offset in the row and returns it so the caller can
     * attach its action; the state and order id are not read here.
     */
    public Button AddOrderButtonItem(int stateId, String desc, final String orderId, FrameLayout frameLayout, int offsetX) {
        Button btn = new Button(this);
        btn.setText(desc);
        btn.setTextSize(14);
        btn.setSingleLine();
        btn.setTextColor(Color.BLACK);
        // Width is a quarter of the screen and height wraps the text, so the row's 40dp height may
        // clip a tall button.
        FrameLayout.LayoutParams tempEditParams = new FrameLayout.LayoutParams(screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
        tempEditParams.leftMargin = offsetX;
        tempEditParams.topMargin = 0;
        btn.setGravity(Gravity.CENTER);
        btn.setLayoutParams(tempEditParams);
        frameLayout.addView(btn);
        return btn;
    }

    /**
     * Resets the shared totals before adding this order's products, so totals never carry over
     * from the previous order.
     */
    public void AddProducts(JSONArray products, LinearLayout lineOrder) {
        itemCount = 0;
        totalPrice = 0;
        try {
            for (int i = 0; i < products.length(); i++) {
                AddProduct(products.getJSONObject(i), lineOrder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one product row and adds its quantity and line price to the order totals; a product
     * missing any field is skipped and does not count toward the totals.
     */
    public void AddProduct(JSONObject order, LinearLayout lineOrder) {
        try {
            // Shadows the field with the same value, read again from Constant.
            int screenWidth = Constant.deviceWidth;

            String url = order.getString("imgurl");
            String title = order.getString("title");
            String price = order.getString("price");
            int productId = order.getInt("productId");
            double priceFloat = order.getDouble("priceFloat");
            int qty = order.getInt("Qty");
            // For example quantity 2 at 9.9 adds 2 to itemCount and 19.8 to totalPrice.
            itemCount = itemCount + qty;
            totalPrice = totalPrice + priceFloat * qty;

            int lineBorderWidthPx = dp2px(1);//=1dp
            LinearLayout lineProduct = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, dp2px(100));
            layoutParams.leftMargin = lineBorderWidthPx;
            layoutParams.topMargin = lineBorderWidthPx;
            layoutParams.rightMargin = lineBorderWidthPx;
            layoutParams.bottomMargin = lineBorderWidthPx;

            lineProduct.setLayoutParams(layoutParams);
            lineProduct.setOrientation(LinearLayout.HORIZONTAL);
            lineProduct.setBackgroundColor(0xffffffff);
            //添加图片
            if (!TextUtils.isEmpty(url)) {
                // Products with an empty image URL get no image, so their text starts at the left
                // edge.
                ImageView iconView = new ImageView(this);

                GlideApp.with(iconView).load(UIUtils.formatImageUrl(url)).into(iconView);

                LinearLayout.LayoutParams imgIconParams = new LinearLayout.LayoutParams(dp2px(100), dp2px(100));
                iconView.setLayoutParams(imgIconParams);

                lineProduct.addView(iconView);
            }

            // 创建右边容器
            LinearLayout rightLayout = new LinearLayout(this);
            LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(100));
            rightLayout.setLayoutParams(rightLayoutParams);
            rightLayout.setOrientation(LinearLayout.VERTICAL);
            lineProduct.addView(rightLayout);

            RelativeLayout topLayout = new RelativeLayout(this);
            FrameLayout.LayoutParams topLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));

            topLayout.setLayoutParams(topLayoutParams);

            JustifyTextView lbtitle = new JustifyTextView(this, null);
            lbtitle.setText(title);
            lbtitle.setTextSize(12);

            // The title takes half the screen less three border widths and is centred in the top
            // half of the 100dp row.
            RelativeLayout.LayoutParams tempEditParams = new RelativeLayout.LayoutParams(screenWidth / 2 - lineBorderWidthPx * 3, LinearLayout.LayoutParams.WRAP_CONTENT);
            tempEditParams.addRule(RelativeLayout.CENTER_VERTICAL);

            lbtitle.setGravity(Gravity.CENTER_VERTICAL);
            lbtitle.setPadding(dp2px(4), 0, dp2px(4), 0);
            lbtitle.setLayoutParams(tempEditParams);

            topLayout.addView(lbtitle);

            rightLayout.addView(topLayout);

            FrameLayout bottomLayout = new FrameLayout(this);
            FrameLayout.LayoutParams bottomLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(50));

            bottomLayout.setLayoutParams(bottomLayoutParams);

            TextView lbPrice = new TextView(this);
            // Shows the server's price text as given, with the quantity after it, rather than the
            // numeric price used for totals.
            lbPrice.setText(price + "   ×" + String.valueOf(qty));
            lbPrice.setTextColor(Color.RED);
            lbPrice.setTextSize(15);
            FrameLayout.LayoutParams lbPriceParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp2px(20));
            lbPrice.setPadding(0, 0, 0, 0);
            lbPriceParams.topMargin = dp2px(13);
            lbPriceParams.leftMargin = dp2px(10);
            lbPrice.setLayoutParams(lbPriceParams);

            bottomLayout.addView(lbPrice);

            rightLayout.addView(bottomLayout);

            lineOrder.addView(lineProduct);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a server state code to its display name; a code not listed gives an empty string, so
     * the header shows no state.
     */
    public String GetState(int stateId) {
        String stateName = "";
        //订单状态ID

        if (stateId == 10) {
            stateName = "待付款";
        } else if (stateId == 20) {
            stateName = "待发货";
        } else if (stateId == 30) {
            stateName = "待收货";
        } else if (stateId == 40) {
            stateName = "待评价";
        } else if (stateId == 32) {
            stateName = "退款申请中";
        } else if (stateId == 34) {
            stateName = "退货申请中";
        } else if (stateId == 50) {
            stateName = "已评价";
        }

        return stateName;
    }
}
