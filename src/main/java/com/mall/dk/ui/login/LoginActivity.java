/*
 * Logs a user in by phone and password, with the phone field prefilled from the last phone saved
 * in preferences. Taps on the login and find-password buttons, and the keyboard Done on the
 * password field, lead either to the reset screen or to a LoginByPhoneApi post. On the login
 * response, the raw JSON and the phone number are stored and the parsed User and the stored
 * only-id go into App's static fields. The activity then ends with RESULT_OK for its caller. The
 * top-bar button opens registration marked as coming from login.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.api.LoginByPhoneApi;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.GlideRoundTransform;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_login_username)
    EditText etName;
    @BindView(R.id.et_login_pass)
    EditText etPass;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_find_password)
    Button btnPwd;
    @BindView(R.id.iv_login)
    ImageView iv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initTopBar(R.layout.act_login, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_login);
        setTopBtnText(R.string.txt_regist);
        setTopBtnIcon(0);

        //设置圆角矩形
        try {
            // Any exception from the Glide load is printed and swallowed, so a failed logo never
            // stops onCreate.
            GlideApp.with(iv)
                    .load(R.mipmap.icon_logo)
                    .transform(new GlideRoundTransform(getResources().getDimensionPixelOffset(R.dimen.dp3)))
                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fromLogin extra tells RegistAct not to start another LoginActivity after registering.
     */
    @Override
    protected void onTopBtnClick(View v) {
        //点击注册
        startPage(new Intent(this, RegistAct.class).putExtra("fromLogin", true), false);
    }

    @Override
    protected void initView() {
        initKeyboardListener();
        etPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {     //设置密码框输入监听(输入完成时监听)
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same Done or Enter-key-down test as the reset screen; returning false keeps the
                // default editor handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    loginByPhone();
                }
                return false;
            }
        });

        // An empty string comes back when no phone has been saved yet, which leaves the field
        // blank.
        String lastName = PreferenceUtils.getPrefString(this, Constant.PreKey_login_mobile, "");
        etName.setText(lastName);

        RxUtils.setClicks(o -> clickViews((View) o), btnLogin, btnPwd);

    }

    private void clickViews(View v) {
        switch (v.getId()) {
            case R.id.btn_find_password:
                //点击找回密码
                startPage(new Intent(this, ForgetPassAct.class), false);
                break;
            case R.id.btn_login:
                loginByPhone();
                break;
        }
    }

    //登陆
    private void loginByPhone() {
        String name = etName.getText().toString();
        String pass = etPass.getText().toString();

        // Nothing is sent unless UIUtils.checkPhonePass accepts both fields.
        if (UIUtils.checkPhonePass(name, pass)) {
            startPost(new LoginByPhoneApi(name, pass));
        }
    }

    @Override
    public void onNext(String response, String api) {
        switch (api) {
            case "app/login":
                // The raw JSON is stored before parsing, so the saved copy holds the response
                // exactly as received.
                PreferenceUtils.setPrefString(this, Constant.PreKey_User, response);
                User user = new Gson().fromJson(response, User.class);
                //用户登陆名保存到本地
                PreferenceUtils.setPrefString(this, Constant.PreKey_login_mobile, user.getPhoneNum());

                // Published through App.user for other screens to read.
                App.user = user;
                //登陆成功后获取用户的独立值
                App.onlyId = PreferenceUtils.getPrefString(this, Constant.PreKey_OnlyId, "");
                // RESULT_OK lets a caller that started this screen for a result know the login
                // succeeded.
                setResult(RESULT_OK);
                finishWithAnim();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
