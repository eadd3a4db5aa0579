/*
 * Registers a phone account in two server steps: first a verification-code request, then a post of
 * the code, phone and password. The code button follows the same cycle as the reset screen:
 * disabled on tap, re-enabled after a failed phone check or any API error, and started as a
 * two-minute countdown when the code response arrives. The time of that response gates the
 * registration post. The protocol checkbox and its label both open the service agreement page.
 * After success, the phone is saved for the login screen's prefill, and a new login screen is
 * opened only when this one was not reached from login.
 */
package com.mall.dk.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.R;
import com.mall.dk.mvp.api.GetVerifyCodeApi;
import com.mall.dk.mvp.api.RegistApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.set.WebviewAct;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.SmoothCheckBox;
import com.mall.dk.widget.TimeButton;
import com.norrevo.exception.ApiException;

/**
 * 注册
 */
public class RegistAct extends BaseActivity {
    @BindView(R.id.et_regist_username)
    EditText etname;
    @BindView(R.id.et_regist_code)
    EditText etCode;
    @BindView(R.id.btn_regist_code)
    TimeButton btnCode;
    @BindView(R.id.et_regist_pass)
    EditText etPass;
    @BindView(R.id.et_regist_confirm_pass)
    EditText etConfirmPass;
    @BindView(R.id.btn_regist_finish)
    Button btnFinish;

    @BindView(R.id.check_regist_read_protocol)
    SmoothCheckBox check;
    @BindView(R.id.tv_regist_protocol)
    TextView tvProtocal;


    /**
     * Millis of the last acknowledged code request; 0 until one arrives.
     */
    private long startValidTime;//获取验证码开始时间
    /**
     * True only when the screen was started from LoginActivity's top button.
     */
    private boolean fromLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTopBar(R.layout.act_regist, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_regist);

        btnCode.setTextAfter(getString(R.string.txt_verify_count));
        btnCode.setTextBefore(getString(R.string.txt_verify_before));
        // 120000 ms, matching the window checked in registByPhone.
        btnCode.setLenght(2 * 60 * 1000);
        btnCode.onCreate(savedInstanceState);

        check.setChecked(true, false);

        // Defaults to false when the extra is absent, e.g. when the screen is started from
        // anywhere other than the login screen.
        fromLogin = getIntent().getBooleanExtra("fromLogin", false);

        initKeyboardListener();
    }

    @Override
    protected void initView() {
        etConfirmPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {     //设置密码框输入监听(输入完成时监听)
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    registByPhone();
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

        // Taps on the checkbox also go to clickViews, where they open the protocol page.
        RxUtils.setClicks(o -> clickViews((View) o), btnFinish, check, tvProtocal);

    }

    private void clickViews(View v) {
        switch (v.getId()) {
            case R.id.btn_regist_code:
                getVerifyCode();

                break;
            case R.id.btn_regist_finish:
                registByPhone();
                break;
            // The checkbox and its label share one branch, which opens WebviewAct with a relative
            // article path as the URL.
            case R.id.check_regist_read_protocol:
            case R.id.tv_regist_protocol:
                startPage(new Intent(this, WebviewAct.class).putExtra("title", R.string.txt_service_protocol).putExtra("url", "cms/article?id=1028"), false);
                break;
        }
    }

    //获取验证码
    private void getVerifyCode() {
        String name = etname.getText().toString();
        // checkPhone returning true re-enables the button and skips the request; false posts
        // GetVerifyCodeApi.
        if (UIUtils.checkPhone(name))
            btnCode.setEnabled(true);
        else
            startPost(new GetVerifyCodeApi(name));
    }

    //注册
    private void registByPhone() {
        String name = etname.getText().toString();
        String code = etCode.getText().toString();
        String pass = etPass.getText().toString();
        String confPass = etConfirmPass.getText().toString();

        if (UIUtils.checkPhoneCodePassConfirm(name, pass, code, confPass)) {
            //判断验证码 2分钟有效期
            if (startValidTime == 0 || System.currentTimeMillis() - startValidTime < 2 * 60 * 1000) {
                // Posted when no code has been acknowledged (startValidTime is 0) or less than
                // 120000 ms have passed since; e.g. 90 s after the acknowledgement it passes, at
                // 130 s the invalid-code toast shows.
                startPost(new RegistApi(name, code, pass));
            } else {
                UIUtils.showToast(R.string.tip_invalidcode);
            }

        }

    }

    @Override
    public void onNext(String response, String api) {
        switch (api) {
            case "app/regist":
                // The window is measured from the server's acknowledgement of the code request.
                startValidTime = System.currentTimeMillis();
                UIUtils.showToast(R.string.tip_verifycode_2min);
                btnCode.start();

                break;
            case "app/regist/registdone":
                //注册成功
                UIUtils.showToast(R.string.tip_regist_success);

                //注册成功，把手机号保存到本地
                PreferenceUtils.setPrefString(this, Constant.PreKey_login_mobile, etname.getText().toString());
                // The screen finishes first, and LoginActivity is opened only when not coming from
                // login, so no second login screen is stacked over the one that opened this.
                finishWithAnim();
                if(!fromLogin) {
                    startPage(new Intent(this, LoginActivity.class), false);
                }

                break;
        }

    }

    @Override
    public void onError(ApiException ex, int code) {
        super.onError(ex, code);
        // Re-enables the code button after any failed call, registration included.
        btnCode.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // btnCode may be null here if the views were never bound or were already cleared.
        if (btnCode != null)
            btnCode.onDestroy();
    }
}
