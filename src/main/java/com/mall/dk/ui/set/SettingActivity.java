/*
 * Settings screen whose rows open the avatar and nickname editors, three web articles or the about
 * page, or log the user out. Every clickable view is routed through RxUtils.setClicks to
 * onViewClicked, which chooses the action by view id. The avatar is reloaded on each onResume, so
 * a change made in the avatar editor shows when the user comes back.
 */
package com.mall.dk.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.UIUtils;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.lin_settings_avatar)
    LinearLayout lin;
    @BindView(R.id.tv_settings_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_settings_disclaimer)
    TextView tvDisclaimer;
    @BindView(R.id.tv_settings_security_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_settings_privacy_policy)
    TextView tvPolicy;
    @BindView(R.id.tv_settings_about)
    TextView tvAbout;
    @BindView(R.id.tv_settings_exit)
    TextView tvExit;

    @BindView(R.id.iv_setting_avatar)
    ImageView avatar;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_settings, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_settings);
    }

    @Override
    protected void initView() {
        // The avatar ImageView itself is not registered. Clicks on the row lin open the avatar
        // editor instead.
        RxUtils.setClicks(view -> onViewClicked((View) view),
                tvAgreement, lin, tvDisclaimer, tvNickname, tvPolicy, tvExit, tvAbout);

    }

    @Override
    public void onResume() {
        super.onResume();
        // skipMemoryCache(true) with RESOURCE disk caching means each resume loads the avatar
        // again from the disk cache or the network rather than reusing an in-memory image.
        // Exceptions while building the request are only printed, and the image stays as it was.
        try {
            GlideApp.with(avatar)
                    .load(UIUtils.formatImageUrl(App.user.getUserAvatar()))//图片地址
                    .placeholder(R.mipmap.icon_not_login_default_avatar)//放置的占位图片，就是未得到加载显示的图片
                    .transform(new GlideCircleTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(avatar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lin_settings_avatar://修改头像
                startPage(new Intent(this, UpdateAvatarActivity.class), false);
                break;
            case R.id.tv_settings_nickname://修改昵称
                startPage(new Intent(this, UpdateNicknameActivity.class), false);
                break;
            case R.id.tv_settings_disclaimer://免责声明
                // The three article rows share WebviewAct and differ only in the title resource
                // and the relative article path passed as extras.
                startPage(new Intent(this, WebviewAct.class)
                        .putExtra("title", R.string.txt_disclaimer)
                        .putExtra("url", "cms/article?id=1029"), false);
                break;
            case R.id.tv_settings_security_agreement://安全协议
                startPage(new Intent(this, WebviewAct.class)
                        .putExtra("title", R.string.txt_security_agreement)
                        .putExtra("url", "cms/article?id=1030"), false);
                break;
            case R.id.tv_settings_privacy_policy://隐私政策
                startPage(new Intent(this, WebviewAct.class)
                        .putExtra("title", R.string.txt_privacy_policy)
                        .putExtra("url", "cms/article?id=1031"), false);
                break;
            case R.id.tv_settings_about://关于
                startPage(new Intent(this, AboutActivity.class), false);
                break;
            case R.id.tv_settings_exit://退出登录
                // logout() runs first, then the settings screen closes with its exit animation.
                logout();
                finishWithAnim();
                break;
        }
    }
}
