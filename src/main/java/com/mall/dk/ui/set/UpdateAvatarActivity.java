/*
 * Lets the user pick, crop and upload a new avatar. The current avatar is drawn as a circle, and
 * tapping it opens the picker. A picked file is sent to cropping, and a path delivered to
 * onImagePathPicked is stored and previewed. The upload button posts that path. The upload reply
 * updates App.user, saves it to preferences and closes the page.
 */
package com.mall.dk.ui.set;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.api.UploadAvatarApi;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.GlideCircleTransform;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.mall.dk.widget.OverlayImageView;

import java.io.File;

import org.json.JSONObject;

public class UpdateAvatarActivity extends BaseActivity {

    @BindView(R.id.iv_update_avatar)
    OverlayImageView ivUpdateAvatar;
    @BindView(R.id.tv_update_avatar)
    TextView tvUpdateAvatar;

    /**
     * Path of the chosen image; it is set only in onImagePathPicked and is null until then.
     */
    private String path;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_update_avatar, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_set_avatar);
    }

    @Override
    protected void initView() {
        try {
            // skipMemoryCache avoids showing an older in-memory bitmap for the same URL. Any
            // exception, including one from a missing user, is caught and logged.
            GlideApp.with(this).load(UIUtils.formatImageUrl(App.user.getUserAvatar()))
                    .transform(new GlideCircleTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivUpdateAvatar);
        }catch (Exception e){
            e.printStackTrace();
        }
        RxUtils.setClicks(o -> onViewClicked((View) o), ivUpdateAvatar, tvUpdateAvatar);
    }

    @Override
    public void onNext(String result, String action) {
        switch (action){
            case "app/upload":
                try {
                    JSONObject object = new JSONObject(result);
                    // The reply's path field becomes the user's avatar value.
                    String avatar = object.getString("path");
                    App.user.setUserAvatar(avatar);
                    UIUtils.showToast(R.string.tip_update_avatar_success);
                    String json = new Gson().toJson(App.user);
                    // The whole user object is stored as JSON under the user key, so the saved
                    // copy carries the new avatar.
                    PreferenceUtils.setPrefString(this, Constant.PreKey_User,json);
                    finishWithAnim();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_update_avatar:
                openImagePicker();
                break;
            case R.id.tv_update_avatar:
                // Refuses to upload when no image has been chosen or the file no longer exists on
                // disk.
                if (StringUtil.isEmpty(path) || !new File(path).exists()) {
                    UIUtils.showToast(R.string.tip_add_photo);
                    return;
                }
                startPost(new UploadAvatarApi(path));
                break;
        }
    }

    @Override
    protected void onFilePicked(File file) {
        // A picked file is cropped first instead of being used directly.
        startCrop(file);
    }

    @Override
    protected void onImagePathPicked(String path) {
        this.path = path;
        try {
            GlideApp.with(ivUpdateAvatar).load(path).transform(new GlideCircleTransform())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(ivUpdateAvatar);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
