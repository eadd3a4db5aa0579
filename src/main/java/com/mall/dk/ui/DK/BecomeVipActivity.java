/*
 * Screen where the current user buys one of three VIP products and pays either through Alipay or
 * from account balance. initView sends two requests, one for the product list and one for the
 * balance. onNext routes each response by its API path: products fill the three radio buttons, and
 * the balance fills the coin label. The charge button submits an order with the chosen pay method
 * and product id, and that response goes to Pay. Pay either shows a success popup for balance
 * payment or builds and signs an Alipay order string and runs PayTask on a worker thread. The
 * worker reports back through mHandler, which returns the amount to the caller and closes the
 * screen when the status is success.
 */
package com.mall.dk.ui.DK;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.alipay.PayResult;
import com.mall.dk.alipay.util.OrderInfoUtil2_0;
import com.mall.dk.mvp.api.BecomeVipImaApi;
import com.mall.dk.mvp.api.DKVIpOrderSubmitapi;
import com.mall.dk.mvp.api.apibalanceApi;
import com.mall.dk.mvp.bean.APPBizContent;
import com.mall.dk.mvp.bean.DKproducts;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.StarHome.fragment.StarCartFragment;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.SmoothCheckBox;
import com.norrevo.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

public class BecomeVipActivity extends BaseActivity {
    @BindView(R.id.tv_charge_account)
    TextView tvAccount;
    @BindView(R.id.productId1)
    RadioButton productId1;
    @BindView(R.id.productId2)
    RadioButton productId2;
    @BindView(R.id.productId3)
    RadioButton productId3;
    @BindView(R.id.check_alipay)
    SmoothCheckBox checkAlipay;
    @BindView(R.id.check_off_pay)
    SmoothCheckBox checkOffPay;
    @BindView(R.id.lin_alipay)
    LinearLayout lin_alipay;
    @BindView(R.id.lin_off_pay)
    LinearLayout lin_off_pay;
    @BindView(R.id.tv_my_coin)
    TextView tv_my_coin;
    @BindView(R.id.check_read_protocol)
    SmoothCheckBox checkReadProtocol;
    @BindView(R.id.tv_charge_protocol)
    TextView tvProtocol;
    @BindView(R.id.btn_charge_now)
    Button btn_charge_now;
    /**
     * Reference to this instance, set in onCreate, so the anonymous listeners below can pass the
     * activity as an Intent context.
     */
    BecomeVipActivity activity;
    private static final int SDK_PAY_FLAG = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Inflates the screen layout under the base top bar; the empty title resource is followed
        // by setTitleText with the real title.
        initTopBar(R.layout.act_becomevipactivity, R.color.c_red_1, R.string.txt_empty);
        loadDataView.setVisibility(View.GONE);
        setTitleText("成为VIP");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    protected void initView() {
        try {
            // The product list request; its response arrives in onNext under api/BecomeVipIma and
            // fills the three product buttons.
            BecomeVipImaApi api = new BecomeVipImaApi();
            startPost(api);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The balance request; its response arrives in onNext under api/Balance.
        apibalanceApi apiObj = new apibalanceApi();
        startPost(apiObj);
        // Alipay is the preselected method, and the protocol box starts ticked.
        checkAlipay.setChecked(true, false);
        checkReadProtocol.setChecked(true, false);
        tvAccount.setText(App.user.getUsername());
        tvProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WebviewAct receives the title as an int resource id, not a string, and the url
                // as a relative path.
                startPage(new Intent(activity, WebviewAct.class)
                        .putExtra("title", R.string.txt_service_protocol)
                        .putExtra("url", "cms/article?id=1028"), false);
            }
        });

        //支付宝
        checkAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check box and its whole row both select Alipay and clear the balance option,
                // so exactly one method is checked after any of these clicks.
                checkAlipay.setChecked(true, false);
                checkOffPay.setChecked(false, false);
            }
        });
        lin_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAlipay.setChecked(true, false);
                checkOffPay.setChecked(false, false);
            }
        });

        //余额支付
        checkOffPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the Alipay handlers: the box and its row select balance payment and
                // clear Alipay.
                checkAlipay.setChecked(false, false);
                checkOffPay.setChecked(true, false);
            }
        });
        lin_off_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAlipay.setChecked(false, false);
                checkOffPay.setChecked(true, false);
            }
        });

        //立即充值
        btn_charge_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The label chosen here stays in payMethod and is read again in onNext when
                    // the order response arrives, so Pay branches on the method that was active at
                    // submit time.
                    if (checkAlipay.isChecked()) {
                        payMethod = "支付宝";
                    } else {
                        payMethod = "余额支付";
                    }
                    // Nothing is submitted until product1 has been set from the product list
                    // response in onNext.
                    if (product1 != null) {
                        // Each checked button overwrites productID in turn; if none is checked, 0
                        // is submitted.
                        int productID =0;
                        if (productId1.isChecked()) {
                            productID = product1.getProductId();
                        }
                        if (productId2.isChecked()) {
                            productID = product2.getProductId();
                        }
                        if (productId3.isChecked()) {
                            productID = product3.getProductId();
                        }
                        // The third argument is an empty string; the response comes back in onNext
                        // under api/DKVIpOrderSubmit.
                        DKVIpOrderSubmitapi api = new DKVIpOrderSubmitapi(payMethod, productID, "");
                        startPost(api);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Converts dp to pixels with the system display density, rounding half up: at density 1.5, 3dp
     * gives 3*1.5+0.5 = 5.0, cast to 5.
     */
    public static int dp2px(float dp) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Taken from the first three entries of the product list; they stay null until that response
     * is parsed.
     */
    DKproducts.ProductsBean product1 = null;
    DKproducts.ProductsBean product2 = null;
    DKproducts.ProductsBean product3 = null;

    @Override
    public void onNext(String response, String api) {
        // Dispatches on the API path of each response; paths not listed here are ignored.
        switch (api) {
            case "api/BecomeVipIma":
                try {
                    // The list must hold at least three entries; with fewer, get throws before the
                    // break inside the try is reached.
                    DKproducts dDKproducts = new Gson().fromJson(response, DKproducts.class);
                    product1 = dDKproducts.getProducts().get(0);
                    product2 = dDKproducts.getProducts().get(1);
                    product3 = dDKproducts.getProducts().get(2);
                    productId1.setText(product1.getTitle());
                    // The first product is preselected, so the charge button has a product to
                    // submit without any user choice.
                    productId1.setChecked(true);
                    productId2.setText(product2.getTitle());
                    productId3.setText(product3.getTitle());
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 商品解析失败时继续按余额结果处理
            case "api/Balance":
                try {
                    JSONObject obj = new JSONObject(response);
                    // getString throws if the balance key is missing, and the label then keeps its
                    // previous text.
                    String val = obj.getString("balance");
                    tv_my_coin.setText(val);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case "api/DKVIpOrderSubmit":
                try {
                    JSONObject obj = new JSONObject(response);
                    // The order response carries the Alipay fields that Pay reads; the balance
                    // branch of Pay does not use it.
                    Pay(payMethod, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    //添加支付类型payType
    String payMethod;
    /**
     * Set from the order response's Amount in Pay, then read by mHandler to report the charged
     * amount back through setResult.
     */
    double amount = 0.0;

    /**
     * A balance payment only shows a confirmation popup and finishes when it is confirmed. An
     * Alipay payment builds, signs and launches an order. Any other label does nothing.
     */
    public void Pay(String payType, JSONObject data) {
        if (payType.equals("余额支付")) {
            final TipPop pop = new TipPop(this);
            pop.hideCancel();
            pop.setTipMsg(R.string.txt_tip);
            pop.showMessage("支付成功！");
            // The popup is anchored to the first product button's view.
            pop.showPopupWindow(productId1);

            pop.setConfirmListener(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    pop.dismiss();
                    finish();
                }
            });
        } else if (payType.equals("支付宝")) {
            try {
                // A missing key throws JSONException, which the catch below turns into the failure
                // toast.
                String orderId = data.getString("OrderID");
                final String _APPID = data.getString("APPID");
                amount = data.getDouble("Amount");
                final String _RSAID = data.getString("RSAID");

                // Without an app id or a signing key the order cannot be signed, so the method
                // stops here with a toast.
                if (StringUtil.isEmpty(_RSAID) || StringUtil.isEmpty(_APPID)) {
                    isPaying = false;
                    UIUtils.showToast(R.string.tip_order_appid_not_exist);
                    return;
                }
                String amountStr = String.valueOf(amount);

                //订单摘要，订单描述、订单详细等
                APPBizContent bizContent = new APPBizContent();
                bizContent.setBody(getString(R.string.txt_charging_money));
                bizContent.setSubject(getString(R.string.txt_charging_money));
                bizContent.setOut_trade_no(orderId);
                bizContent.setTimeout_express("30m");
                // The total is written with two decimals, so an Amount of 12.5 is sent as 12.50.
                bizContent.setTotal_amount(String.format("%.2f", Double.parseDouble(amountStr)));

                // Builds the order parameter map from the app id, the biz content serialized as
                // JSON, and the current time as a timestamp string.
                Map<String, String> orderParam = OrderInfoUtil2_0.buildOrderParamMap(_APPID, new Gson().toJson(bizContent), StringUtil.convertTimeStumpToDate(new Date()), true);
                String orderInfo = OrderInfoUtil2_0.buildOrderParam(orderParam);
                String privateKey = _RSAID;
                // The signature is computed over the same map using the RSAID value as the private
                // key. It is appended after an ampersand, which gives the full order string that
                // PayTask receives.
                String sign = OrderInfoUtil2_0.getSign(orderParam, privateKey, true);
                String v2OrderInfo = orderInfo + "&" + sign;

                final String payInfo = v2OrderInfo;

                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(BecomeVipActivity.this);
                        // payV2 blocks until the Alipay flow ends and returns a result map; the
                        // map is logged before it is handed on.
                        Map<String, String> result = alipay.payV2(payInfo, true);
                        Log.i("msp", result.toString());

                        // The result crosses to the main thread through mHandler, tagged with
                        // SDK_PAY_FLAG so handleMessage can recognise it.
                        Message msg = new Message();
                        msg.what = SDK_PAY_FLAG;
                        msg.obj = result;
                        mHandler.sendMessage(msg);
                    }
                };

                // 必须异步调用
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            } catch (Exception e) {
                isPaying = false;
                e.printStackTrace();
                Toast.makeText(BecomeVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //👇------支付宝支付代码
    private boolean isPaying = false;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        Toast.makeText(BecomeVipActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                        //告诉之前页面，我充值成功了！
                        Intent intent = new Intent();
                        // The launching screen receives the amount as a string with RESULT_OK; for
                        // example, 12.5 arrives as "12.5".
                        intent.putExtra("amount", String.valueOf(amount));
                        setResult(RESULT_OK, intent);
                        finishWithAnim();
                        // The cart fragment is reached through a static reference and refreshed
                        // only when one is set.
                        if (StarCartFragment.G_StarCartFragment != null) {
                            StarCartFragment.G_StarCartFragment.reFresh();
                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(BecomeVipActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    // Cleared after both success and failure.
                    isPaying = false;
                    break;
                }
            }
        }
    };
    //^------支付宝支付代码

    @Override
    public void onError(ApiException apiEx, int requestCode) {
        super.onError(apiEx, requestCode);
    }
}
