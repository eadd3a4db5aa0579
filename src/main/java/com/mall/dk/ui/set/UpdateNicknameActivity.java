/*
 * Lets the user change their nickname and saves the result locally. The submit click trims the
 * input and posts a NicknameApi request. Empty input only shows a hint toast. When the response
 * reaches onNext for the nickname endpoint, the cached App.user is updated and saved as JSON in
 * preferences, and then the screen closes.
 */
package com.mall.dk.ui.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.api.NicknameApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;

public class UpdateNicknameActivity extends BaseActivity{
    @BindView(R.id.et_update_nickname)
    EditText etUpdateNickname;
    @BindView(R.id.tv_submit_nickname)
    TextView tvSubmitNickname;


    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_update_nick, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_set_nickname);

        // Whitespace-only input trims to an empty string and is rejected like empty input, so no
        // request is sent.
        RxUtils.setClick(tvSubmitNickname, v -> {
            String sub = etUpdateNickname.getText().toString().trim();
            if (StringUtil.isEmpty(sub)) {
                UIUtils.showToast(R.string.tip_input_nickname);
            } else {
                startPost(new NicknameApi(sub));
            }
        });
    }

    @Override
    public void onNext(String response, String api) {
        switch (api) {
            case "app/upload/updateNickname":
                // The nickname is read again from the field at response time, not from the value
                // that was submitted, so edits made while the request is pending are what get
                // stored.
                App.user.setUserNickName(etUpdateNickname.getText().toString().trim());
                UIUtils.showToast(R.string.tip_update_nickname_success);
                String json = new Gson().toJson(App.user);
                // The whole user object is saved under Constant.PreKey_User so the new nickname is
                // still there after a restart.
                PreferenceUtils.setPrefString(this, Constant.PreKey_User, json);
                finishWithAnim();
                break;
        }
    }
}
