/*
 * Runs the splash screen: it clears a cache folder once per install, shows a saved or bundled
 * launch image, asks for storage and phone-state permissions, then opens the home page once both a
 * two-second minimum display and the sysinfo response have finished. The timer and the response
 * handler each set their own flag if they finish first, and whichever finishes second calls
 * jumpNextActivity. The sysinfo response is copied into App static fields and preferences, and its
 * version numbers may show an update popup instead of going on. A denied permission leads to a
 * dialog that either exits or opens the app's system settings.
 */
package com.mall.dk.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.glide.integration.okhttp3.GlideApp;
import com.google.gson.Gson;
import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.api.SysInfoApi;
import com.mall.dk.mvp.bean.User;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.pop.TipPop;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.ui.home.HomePageActivity;
import com.mall.dk.utils.BitmapCut;
import com.mall.dk.utils.Device;
import com.mall.dk.utils.L;
import com.mall.dk.utils.PreferenceUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WelcomeAct extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_wel)
    ImageView iv;
    private static final int PERMISSON_REQUESTCODE = 0x01;
    private static final int TOTAL_WAITING_TIME = 2000;// 动画执行时间2秒
    /**
     * Zero means the splash wait has not started yet, and requestCodePermissions checks this so
     * that a later onStart does not send the sysinfo request again.
     */
    private long startTime;
    /**
     * Set by the timer when it fires before the sysinfo data has been handled, so commonStart2
     * knows it can leave at once.
     */
    private boolean timeGo = false;
    /**
     * Set by commonStart2 when the data is handled before the timer fires, so the timer knows it
     * can leave when it runs.
     */
    private boolean GetDateGo = false;
    protected String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noParentLayout = true;
        useStatusBar = false;
        setContentView(R.layout.activity_welcome);

        // The flag is saved only after the loop ends without an exception, so a failed clear is
        // tried again on the next launch.
        if(!PreferenceUtils.getPrefBoolean(WelcomeAct.this, Constant.PreKey_Clear_Cache, false)){
            //清楚缓存
            String filePath = Constant.path + "cache/";
            File fold = new File(filePath);
            try {
                if (fold.isDirectory()) {
                    File[] files = fold.listFiles();
                    for (File f : files) {
                        if (f.exists())
                            f.delete();
                    }
                }
                PreferenceUtils.setPrefBoolean(WelcomeAct.this, Constant.PreKey_Clear_Cache, true);
                L.d("welcome","clear cache");
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, so coming back from the settings screen checks the permissions
        // again.
        requestCodePermissions();
    }

    @Override
    public void onBackPressed() {
        // 在欢迎页面屏蔽后退功能
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // EasyPermissions sends the result to onPermissionsGranted or onPermissionsDenied, and
        // after a full grant it runs the @AfterPermissionGranted method again.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void initView() {
        int V_height = Device.getHeight(this);
        int V_width = Device.getWidth(this);
        // The URL comes from an earlier sysinfo response that parseJson saved; it is empty when
        // none has been saved, and then the bundled drawable is used instead.
        App.LaunchImage = PreferenceUtils.getPrefString(this, Constant.PreKey_LaunchImage, "");
        if (!App.LaunchImage.equals("")) {
            ViewGroup.LayoutParams params = iv.getLayoutParams();
            params.width = V_width;
            iv.setLayoutParams(params);
            // The image is sized to the screen and kept out of the memory cache, and only the
            // resized result is cached on disk.
            GlideApp.with(iv).load(UIUtils.formatImageUrl(App.LaunchImage)).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE).override(V_width, V_height).into(iv);
        } else {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_welcome);
            // The bundled bitmap is cropped to the screen's width and height before it is shown.
            bitmap = BitmapCut.ImageCropWithWidthHeight(bitmap, V_width, V_height, 1);
            iv.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @AfterPermissionGranted(PERMISSON_REQUESTCODE)
    private void requestCodePermissions() {
        if (!EasyPermissions.hasPermissions(this, permissions)) {
            EasyPermissions.requestPermissions(this, UIUtils.getString(R.string.app_need_permissions),
                    PERMISSON_REQUESTCODE, permissions);
        } else if (startTime == 0) {
            // The wait is counted from here, so time spent on the permission prompt does not
            // shorten the splash. A later start finds startTime set and does not repeat this.
            startTime = System.currentTimeMillis();
            startPost(new SysInfoApi());
            commonStart();
        }
    }

    private void commonStart() {
        // Time passed since startTime; the delay below is what remains of TOTAL_WAITING_TIME and
        // never goes below zero, e.g. 300 ms passed gives a 1700 ms delay and 2500 ms passed gives
        // 0.
        long spanTime = System.currentTimeMillis() - startTime;
        iv.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (iv != null) {
                    iv.removeCallbacks(this);
                }
                // If the data was handled first, leave now; otherwise record that the timer is
                // done so commonStart2 does the jump.
                if (GetDateGo) {
                    jumpNextActivity();
                } else {
                    timeGo = true;
                }

            }
        }, spanTime > TOTAL_WAITING_TIME ? 0 : TOTAL_WAITING_TIME - spanTime);
    }

    /**
     * The data-side half of the handshake: it is reached after sysinfo is handled and no update is
     * forced, including when the user declines an optional update.
     */
    private void commonStart2() {
        if (timeGo) {
            jumpNextActivity();
        } else {
            GetDateGo = true;
        }
    }

    private void jumpNextActivity() {
        //跳转到指定界面
        Intent intent0 = new Intent(this, HomePageActivity.class);
        startPage(intent0, true);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denied permission shows the dialog; granted results need no handling here because
        // the annotated method is run again.
        showMissingPermissionDialog();
    }

    private void showMissingPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.txt_tip));
        builder.setMessage(getString(R.string.app_need_permissions_detail));
        // 拒绝, 退出应用
        builder.setNegativeButton(getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(getString(R.string.txt_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // On return from the settings screen, onStart checks the permissions again.
                startAppSettings();
            }
        });

        // Back presses and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        builder.setCancelable(false);
        builder.show();
    }

    // 启动应用的设置
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void onNext(String response, String api, int next) {
        // This overload only reads PeopleCenterWarnCount2; a parse failure is printed and the
        // other fields stay as they were.
        super.onNext(response, api, next);
        switch (api) {
            case "api/sysinfo":
                try {
                    App.PeopleCenterWarnCount2 = new JSONObject(response).getInt("PeopleCenterWarnCount2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onNext(String response, String api) {
        switch (api) {
            case "api/sysinfo":
                // Must run first because it sets App.appMinVer and App.appCurrVer, which the
                // branches below compare.
                parseJson(response);

                // With no cancel button and outside clicks disabled, the only way out is the
                // download button, which finishes this activity, so commonStart2 is never called.
                // For example, appMinVer 6 takes this branch.
                if (6 <= App.appMinVer) {
                    TipPop mPop = new TipPop(this);
                    mPop.setTipMsg(R.string.txt_tip);
                    mPop.showMessage(R.string.txt_new_version);
                    mPop.hideCancel();
                    mPop.disableClickOutside();

                    mPop.setConfirmListener(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mPop.dismiss();
                            Uri uri = Uri.parse("http://download.example/app/share/download");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            WelcomeAct.this.startActivity(intent);
                            finishWithAnim();
                        }
                    });
                    mPop.showPopupWindow(iv);
                } else if (6 > App.appMinVer && 6 < App.appCurrVer) {
                    TipPop mPop = new TipPop(this);
                    mPop.setTipMsg(R.string.txt_tip);
                    mPop.showMessage(R.string.txt_new_version);
                    mPop.setTipCancel(R.string.txt_next_time);

                    mPop.setConfirmListener(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mPop.dismiss();
                            Uri uri = Uri.parse("http://download.example/app/share/download");
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            WelcomeAct.this.startActivity(intent);
                            finishWithAnim();
                        }
                    });
                    mPop.setCancelListener(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            mPop.dismiss();
                            // Declining the update completes the data side of the handshake and
                            // does not stop the app.
                            commonStart2();
                        }
                    });
                    mPop.setClickOutside(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mPop.dismiss();
                            // An outside tap counts the same as "next time".
                            commonStart2();
                        }
                    });
                    mPop.showPopupWindow(iv);
                } else {
                    commonStart2();
                }
                break;
        }
    }

    /**
     * 更新数据
     *
     * @param jsonObject
     */
    private void parseJson(String jsonObject) {
        try {
            JSONObject json = new JSONObject(jsonObject);
            // A missing key or bad JSON throws to the catch below, and fields set before the
            // failure keep their new values; the session check after the try still runs.
            double version = json.getDouble("ver");
            double AreaVersion = json.getDouble("areaver");
            float sysVersion = PreferenceUtils.getPrefFloat(getApplicationContext(), Constant.PreKey_Version, 0f);
            // The saved values are loaded first and then mostly replaced by the response; if the
            // parse fails early, the saved values stay in use.
            App.systemInfo = PreferenceUtils.getPrefString(this, Constant.PreKey_SystemInfo, "");
            App.sysMessage = PreferenceUtils.getPrefString(this, Constant.PreKey_SystemMessage, App.sysMessage);
            App.areaVer = AreaVersion;
            App.systemInfo = json.getString("sys_info");
            App.category = json.getString("category");
            App.LaunchImage = json.getString("LaunchImage");
            App.Main_tab_info = json.getString("Main_tab_info");
            App.shortcutBar = json.getString("shortcutBar");
            // An empty value leaves the saved image in place, so initView keeps showing the last
            // non-empty launch image.
            if (!App.LaunchImage.equals("")) {
                PreferenceUtils.setPrefString(this, Constant.PreKey_LaunchImage, App.LaunchImage);
            }
            JSONObject TempJson = new JSONObject(App.systemInfo);
            App.sysMessage = TempJson.getString("sysMessage");
            App.appCurrVer = TempJson.getInt("Androidappcurver");
            App.appMinVer = TempJson.getInt("Androidappminver");
            // The cached system info and message are rewritten only when the server's version
            // differs from the saved one.
            if (version != sysVersion) {
                PreferenceUtils.setPrefFloat(this, Constant.PreKey_Version, (float) version);
                PreferenceUtils.setPrefString(this, Constant.PreKey_SystemInfo, App.systemInfo);
                PreferenceUtils.setPrefString(this, Constant.PreKey_SystemMessage, App.sysMessage);
            }
            int imId = PreferenceUtils.getPrefInt(getApplicationContext(), Constant.PreKey_ImportantMessageID, 0);
            int newIMId = json.getInt("importantMessageID");
            // Content is set only for a newer message ID, but the ID is saved either way. For
            // example, saved 3 and received 5 sets the content and saves 5, while received 2 sets
            // nothing and still saves 2.
            if (newIMId > imId) {
                App.imContent = json.getString("importantMessageContent");
            }
            PreferenceUtils.setPrefInt(this, Constant.PreKey_ImportantMessageID, newIMId);
            L.println("App.sysMessage=" + App.sysMessage + ", App.systemInfo=" + App.systemInfo);
            App.sysMessage = TempJson.getString("sysMessage");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //session验证失败 重新登录
        if (serviceState == 2) {
            logout();
        } else {
            String str = PreferenceUtils.getPrefString(this, Constant.PreKey_User, "");// 当前登录用户信息
            if (!StringUtil.isEmpty(str)) {
                // Restores the logged-in user from the JSON saved in preferences; an empty string
                // leaves App.user unchanged.
                App.user = new Gson().fromJson(str, User.class);
            }
            App.onlyId = PreferenceUtils.getPrefString(this, Constant.PreKey_OnlyId, "");
        }
    }


}
