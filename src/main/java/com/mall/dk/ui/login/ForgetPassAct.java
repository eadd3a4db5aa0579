/*
 * Resets a password by phone in two server steps: a verification-code request, then the reset
 * carrying the code and the new password. The code button is disabled on tap and re-enabled on any
 * API error or when the phone check stops the request. When the code response arrives, the button
 * starts a two-minute countdown and the time is recorded, and findPassByPhone checks that time
 * before posting the reset. onNext tells the two responses apart by their API path, and a
 * successful reset shows a one-button popup whose confirm closes the screen.
 */
package com.mall.dk.ui.login;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.mvp.api.FindPassApi;
import com.mall.dk.mvp.api.GetFindPassVerifyCodeApi;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.TimeButton;
import com.norrevo.exception.ApiException;

import io.reactivex.functions.Consumer;

/**
 * 重置密码
 */
public class ForgetPassAct extends BaseActivity {
    @BindView(R.id.et_fp_username)
    EditText etname;
    @BindView(R.id.et_fp_code)
    EditText etCode;
    @BindView(R.id.btn_fp_code)
    TimeButton btnCode;
    @BindView(R.id.et_fp_pass)
    EditText etPass;
    @BindView(R.id.et_fp_confirm_pass)
    EditText etConfirmPass;
    @BindView(R.id.btn_find_pass)
    Button btnFinish;

    /**
     * Millis when the server acknowledged a code request; 0 until the first acknowledgement.
     */
    private long startValidTime;//获取验证码开始时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTopBar(R.layout.act_find_pass, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_find_pass);

        btnCode.setTextAfter(getString(R.string.txt_verify_count));
        btnCode.setTextBefore(getString(R.string.txt_verify_before));
        // 2 * 60 * 1000 = 120000 ms, the same window findPassByPhone checks against
        // startValidTime.
        btnCode.setLenght(2 * 60 * 1000);
        btnCode.onCreate(savedInstanceState);

        initKeyboardListener();
    }

    @Override
    protected void initView() {
        etConfirmPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {     //设置密码框输入监听(输入完成时监听)
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires on the keyboard Done action or on the key-down half of an Enter key, so
                // one Enter press does not submit twice; returning false leaves the default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    findPassByPhone();
                }
                return false;
            }
        });
        btnCode.setOnClickListener(new View.OnClickListener() {//点击后先禁用，防止连击重复请求验证码
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                clickViews(v);
            }
        });

        // The finish button goes through RxUtils.setClicks, while the code button keeps a plain
        // listener that disables it before dispatching.
        RxUtils.setClicks(o -> clickViews((View) o), btnFinish);

    }

    private void clickViews(View v) {
        switch (v.getId()) {
            case R.id.btn_find_pass:
                findPassByPhone();
                break;
            case R.id.btn_fp_code:
                getVerifyCode();
                break;
        }
    }

    //重置密码
    private void findPassByPhone() {
        String name = etname.getText().toString();
        String code = etCode.getText().toString();
        String pass = etPass.getText().toString();
        String confPass = etConfirmPass.getText().toString();

        // Nothing is posted unless UIUtils.checkPhoneCodePassConfirm accepts all four fields.
        if (UIUtils.checkPhoneCodePassConfirm(name, pass, code, confPass)) {
            //判断验证码 2分钟有效期
            if (startValidTime == 0 || System.currentTimeMillis() - startValidTime < 2 * 60 * 1000) {
                // Reached when no code has been acknowledged yet (startValidTime is 0) or under
                // 120000 ms have passed; e.g. a code acknowledged 119 s ago passes, one
                // acknowledged 121 s ago shows the invalid-code toast.
                startPost(new FindPassApi(name, code, pass));
            } else {
                UIUtils.showToast(R.string.tip_invalidcode);
            }

        }
    }

    //获取验证码
    private void getVerifyCode() {
        String name = etname.getText().toString();
        // A true result from checkPhone re-enables the button that was disabled on tap and sends
        // nothing; only a false result posts the code request.
        if (UIUtils.checkPhone(name))
            btnCode.setEnabled(true);
        else
            startPost(new GetFindPassVerifyCodeApi(name));
    }

    @Override
    public void onNext(String response, String api) {
        switch (api) {
            case "app/forgetpwd":
                // The validity window is measured from the server's acknowledgement, not from the
                // tap.
                startValidTime = System.currentTimeMillis();
                UIUtils.showToast(R.string.tip_verifycode_2min);
                btnCode.start();

                break;
            case "app/forgetpwd/forgetpwddone":
                TipPop tipPop = new TipPop(this);
                tipPop.setTipMsg("提示");
                tipPop.showMessage("修改成功");
                tipPop.hideCancel();
                tipPop.setConfirmListener(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The popup is dismissed before the activity finishes.
                        tipPop.dismiss();
                        finishWithAnim();
                    }
                });
                tipPop.showPopupWindow(btnFinish);

                break;
        }

    }

    @Override
    public void onError(ApiException ex, int code) {
        super.onError(ex, code);
        // Re-enables the code button after any failed request, including a failed reset.
        btnCode.setEnabled(true);
    }
}
