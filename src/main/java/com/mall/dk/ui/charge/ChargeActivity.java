/*
 * Account top-up screen: the user picks a preset amount or types one, chooses between an Alipay
 * payment and an offline code payment, and confirms. The amount to pay is read back from tvMoney,
 * which preset clicks, typing and focus changes keep up to date. For Alipay, alipayOrder checks
 * the amount and the protocol box, then posts a deposit request. Its reply supplies the order id,
 * app id and signing key used to build a signed order string, which PayTask runs on a worker
 * thread before mHandler reports the outcome on the main thread. For the offline path, a
 * ChargeCodePop is shown, and a code passed to ChargeCode is posted. isPaying blocks a second
 * Alipay attempt until a result, a failed check or an error clears it.
 */
package com.mall.dk.ui.charge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.alipay.PayResult;
import com.mall.dk.alipay.util.OrderInfoUtil2_0;
import com.mall.dk.mvp.api.ChargeCodeApi;
import com.mall.dk.mvp.api.PadepositApi;
import com.mall.dk.mvp.bean.APPBizContent;
import com.mall.dk.pop.ChargeCodePop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.KeyboardWatcher;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.SmoothCheckBox;
import com.norrevo.exception.ApiException;

import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

/**
 * 充值
 */
public class ChargeActivity extends BaseActivity {
    @BindView(R.id.tv_charge_account)
    TextView tvAccount;
    @BindView(R.id.et_charge)
    EditText et;

    @BindView(R.id.tv_charge_money_plain)
    TextView tvMoney;
    @BindView(R.id.tv_charge_100_money)
    TextView tv100;
    @BindView(R.id.tv_charge_200_money)
    TextView tv200;
    @BindView(R.id.tv_charge_500_money)
    TextView tv500;
    @BindView(R.id.tv_charge_1000_money)
    TextView tv1000;
    @BindView(R.id.tv_charge_2000_money)
    TextView tv2000;

    @BindView(R.id.check_alipay)
    SmoothCheckBox checkAlipay;
    @BindView(R.id.check_off_pay)
    SmoothCheckBox checkOffPay;
    @BindView(R.id.check_read_protocol)
    SmoothCheckBox checkReadProtocol;
    @BindView(R.id.tv_charge_protocol)
    TextView tvProtocol;
    @BindView(R.id.lin_off_pay_text)
    TextView lin_off_pay_text;

    @BindView(R.id.btn_charge_now)
    Button btnCharge;
    @BindView(R.id.lin_off_pay)
    LinearLayout linOffPay;
    @BindView(R.id.lin_alipay)
    LinearLayout linAlipay;

    /**
     * Preset amount view last selected; clicking the view that is already stored here does
     * nothing.
     */
    TextView selectedAmountView = null;//选中的金额view
    /**
     * Popup for the offline path. It receives a reference to this activity and is dismissed and
     * nulled after a successful code reply.
     */
    public ChargeCodePop ChargeCodePop1 = null;

    // 支付宝flag
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;

    private boolean isKeyboardShown; // 键盘显示隐藏状态记录
    private KeyboardWatcher keyboadListener;
    /**
     * Set before an Alipay request starts and cleared on a failed check, a request error, a reply
     * parse failure or a pay result; while it is set, the charge button is ignored.
     */
    private boolean isPaying; // 是否正在支付中

    // 支付宝支付回调接口
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ChargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent();
                        // The caller gets the amount string shown in tvMoney under the key amount,
                        // along with RESULT_OK.
                        intent.putExtra("amount", tvMoney.getText().toString());
                        setResult(RESULT_OK, intent);
                        finishWithAnim();
                    } else {
                        Toast.makeText(ChargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    isPaying = false;
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_charge, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_charge);
    }

    @Override
    protected void initView() {
        // The base loading view is hidden at once, because nothing is requested when the screen
        // opens.
        loadDataView.setVisibility(View.GONE);
        checkAlipay.setChecked(true, false);
        checkOffPay.setChecked(false, false);
        checkReadProtocol.setChecked(true, false);
        tvAccount.setText(App.user.getUsername());

        // tv100 starts selected and tvMoney starts at 50, which is also the value shown whenever
        // the text field is empty.
        tv100.setSelected(true);
        tvMoney.setText("50");
        selectedAmountView = tv100;

        linAlipay.setVisibility(View.VISIBLE);
        linOffPay.setVisibility(View.VISIBLE);
        linOffPay.setTag(1);

        // Each listed view sends its clicks to onViewClicked, which dispatches on the view id.
        RxUtils.setClicks(o -> onViewClicked((View) o), checkAlipay, checkOffPay, checkReadProtocol, tv100, tv200, tv500, tv1000, tv2000, btnCharge, tvProtocol);

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an insertion at position 0 that replaces nothing triggers the leading-zero
                // strip; typing 0 into an empty field removes it at once.
                if (before == 0 && start == 0) {
                    deleteIfFirstZero(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field sets tvMoney back to 50 rather than leaving it empty.
                if (s.length() > 0) {
                    tvMoney.setText(s.toString());
                } else {
                    tvMoney.setText("50");
                }
            }
        });
        et.clearFocus();
        et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus removes the preset highlight and shows the typed amount, or 50
                // when the field is empty.
                if (hasFocus) {
                    if (selectedAmountView != null) {
                        selectedAmountView.setSelected(false);
                    }
                    if (et.getText().length() > 0) {
                        tvMoney.setText(et.getText().toString());
                    } else {
                        tvMoney.setText("50");
                    }
                }
            }
        });

        keyboadListener = new KeyboardWatcher(this);
        keyboadListener.setListener(new KeyboardWatcher.OnKeyboardToggleListener() {
            @Override
            public void onKeyboardShown(int keyboardSize) {
                isKeyboardShown = true;
            }

            @Override
            public void onKeyboardClosed() {
                isKeyboardShown = false;
            }
        });
    }

    // 去掉首位为0的输入
    private void deleteIfFirstZero(String input) {
        // Each call deletes one leading character from the editable and from the local copy.
        // Pasting 007 becomes 07, then 7, and stops at the first non-zero. The deletions report
        // before as 1, so the watcher does not call this again.
        if (input.startsWith("0")) {
            String trimed = input.substring(1);
            et.getText().delete(0, 1);
            deleteIfFirstZero(trimed);
        }
    }

    /**
     * Posts the entered code; the reply is handled by the api/ChargeCode case below.
     */
    public void ChargeCode(String ApplyCode) {
        startPost(new ChargeCodeApi(ApplyCode));
    }

    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.check_alipay:
                // The two payment boxes act as a radio pair: checking one unchecks the other, and
                // clicking the box that is already checked changes nothing.
                if (!checkAlipay.isChecked()) {
                    checkAlipay.setChecked(true, true);
                    checkOffPay.setChecked(false, true);
                }
                break;
            case R.id.check_off_pay:
                if (!checkOffPay.isChecked()) {
                    checkAlipay.setChecked(false, true);
                    checkOffPay.setChecked(true, true);
                }
                break;
            case R.id.check_read_protocol:
                startPage(new Intent(ChargeActivity.this, WebviewAct.class)
                        .putExtra("title", R.string.txt_service_protocol)
                        .putExtra("url", "/cms/article?id=1028"), false);
                break;
            case R.id.btn_charge_now:
                // Alipay takes priority: when it is checked, the break skips the offline branch.
                // The offline branch leaves isPaying false and builds its popup on
                // App.HomePageActivity1.
                if (!isPaying) {

                    if (checkAlipay.isChecked()) {
                        isPaying = true;
                        alipayOrder();
                        break;
                    }
                    if (checkOffPay.isChecked()) {
                        isPaying = false;
                        ChargeCodePop1 = new ChargeCodePop(App.HomePageActivity1);
                        ChargeCodePop1.ChargeActivity1 = this;
                        ChargeCodePop1.showPopupWindow(checkOffPay);
                    }
                }
                break;
            case R.id.tv_charge_1000_money:
            case R.id.tv_charge_100_money:
            case R.id.tv_charge_200_money:
            case R.id.tv_charge_2000_money:
            case R.id.tv_charge_500_money:
                // Presets read their amount from the view tag, so each preset's tag must hold its
                // amount. toggleSoftInput toggles the keyboard, so it is called only when
                // isKeyboardShown is true; otherwise it would open the keyboard.
                if (selectedAmountView != v) {
                    v.setSelected(true);
                    if (selectedAmountView != null) {
                        selectedAmountView.setSelected(false);
                    }
                    selectedAmountView = (TextView) v;
                    et.clearFocus();
                    tvMoney.setText(v.getTag().toString());
                    if (isKeyboardShown) {
                        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
            case R.id.tv_charge_protocol:
                startPage(new Intent(ChargeActivity.this, WebviewAct.class)
                        .putExtra("title", R.string.txt_service_protocol)
                        .putExtra("url", "cms/article?id=1028"), false);
                break;

        }
    }

    private void alipayOrder() {
        String amount = tvMoney.getText().toString();
        // An empty amount or "0" gets the select-amount tip, and a value below 1 gets the at-least
        // tip; every rejection clears isPaying so the button works again.
        if (!StringUtil.isEmpty(amount) && !"0".equals(amount)) {
            if (Integer.parseInt(amount) < 1) {
                UIUtils.showToast(R.string.tip_charge_50_atleast);
                isPaying = false;
                return;
            }
            if (!checkReadProtocol.isChecked()) {
                isPaying = false;
                UIUtils.showToast(R.string.tip_read_pay_service_protocol);
                return;
            }
            // The reply to this request is handled by the api/deposit case in the two-argument
            // onNext.
            PadepositApi api = new PadepositApi();
            api.setPayAmount(amount);
            startPost(api);
        } else {
            UIUtils.showToast(R.string.tip_select_pay_money);
            isPaying = false;
        }
    }

    @Override
    public void onNext(String data, String apiPath, int position) {
        super.onNext(data, apiPath, position);

        // Only api/ChargeCode is handled here. A state of 1 dismisses the popup and closes the
        // screen without setting a result; any other state shows the server's message.
        switch (apiPath) {
            case "api/ChargeCode":
                try {
                    JSONObject object = new JSONObject(data);
                    int state = object.getInt("state");

                    if (state == 1) {

                        if (ChargeCodePop1 != null) {
                            ChargeCodePop1.dismiss();
                            ChargeCodePop1 = null;
                        }
                        UIUtils.showToast("充值成功");
                        finish();

                    } else {
                        String message = object.getString("message");
                        UIUtils.showToast(message);
                    }


                } catch (Exception e) {
                    isPaying = false;
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNext(String data, String apiPath) {
        switch (apiPath) {
            case "api/deposit":
                try {
                    JSONObject object = new JSONObject(data);
                    String orderId = object.getString("OrderID");

                    final String appId = object.getString("APPID");;
                    String privateKey = object.getString("RSAID");
                    // Both values from the deposit reply are required; if either is empty, signing
                    // is skipped and the attempt ends with a tip.
                    if (StringUtil.isEmpty(privateKey)||StringUtil.isEmpty(appId)) {
                        isPaying = false;
                        UIUtils.showToast(R.string.tip_order_appid_not_exist);
                        return;
                    }
                    String amount = tvMoney.getText().toString();
                    APPBizContent content = new APPBizContent();
                    content.setBody(getString(R.string.txt_charging_money));
                    content.setSubject(getString(R.string.txt_charging_money));
                    content.setOut_trade_no(orderId);
                    content.setTimeout_express("30m");
                    // The amount is formatted with two decimals, so 200 becomes 200.00.
                    content.setTotal_amount(String.format("%.2f", Double.parseDouble(amount)));
                    Map<String, String> mapParams = OrderInfoUtil2_0.buildOrderParamMap(appId, new Gson().toJson(content), StringUtil.convertTimeStumpToDate(new Date()), true);
                    // The signature built from the same parameter map is appended after the
                    // encoded parameters, joined by &.
                    final String params = OrderInfoUtil2_0.buildOrderParam(mapParams) + "&" + OrderInfoUtil2_0.getSign(mapParams, privateKey, true);

                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // payV2 blocks until the payment flow ends, so it runs on this worker
                            // thread, and its result goes to mHandler instead of touching views
                            // here.
                            PayTask alipay = new PayTask(ChargeActivity.this);
                            Map<String, String> result = alipay.payV2(params, true);
                            Log.i("msp", result.toString());
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    // 异步调用
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();

                } catch (Exception e) {
                    isPaying = false;
                    UIUtils.showToast("支付失败");
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onError(ApiException e, int position) {
        // Request errors clear isPaying so the charge button can start a new attempt.
        super.onError(e, position);
        isPaying = false;
    }
}
