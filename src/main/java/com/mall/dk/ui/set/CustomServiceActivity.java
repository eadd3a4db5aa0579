/*
 * Builds the online customer-service screen from the JSON held in App.systemInfo. Each entry of
 * its customMessage array that has a link loads into a WebView added to the frame_qrcode frame.
 * Each entry of its custom array becomes a tappable row inserted into the lin_custom_service list,
 * and a tap opens QQ, WhatsApp, the dialer, a mail app or a browser. Rows are positioned by the
 * shared addIndex counter, which each row builder advances before inserting. The static package
 * checks gate the QQ and WhatsApp taps, and onDestroy tears down every WebView the frame holds.
 */
package com.mall.dk.ui.set;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.L;
import com.mall.dk.utils.RxUtils;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线客服
 */

public class CustomServiceActivity extends BaseActivity {
    @BindView(R.id.lin_custom_service)
    LinearLayout lin;
    /**
     * Insert position in lin for the next generated row. createTextview adds 1 and
     * createWebsiteView adds 3 before inserting. Starting from 2, a QQ row followed by a website
     * row lands at indices 3 and then 6.
     */
    private int addIndex = 2;
    @BindView(R.id.frame_qrcode) FrameLayout frame;
    /**
     * Most recently created WebView. initWeb replaces this reference on each call, while the frame
     * keeps the earlier WebViews as children.
     */
    private WebView contentWebView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTopBar(R.layout.act_custom_service, R.color.c_red_1, R.string.txt_empty);
        setTitleText(R.string.txt_custom_service);
    }

    @Override
    protected void onDestroy() {
        // Walks the frame's children from last to first so that removing one does not shift the
        // indexes still to be visited. Each WebView is detached from the frame before destroy is
        // called on it.
        if(frame != null) {
            for(int i = frame.getChildCount() - 1; i >= 0; i--) {
                View child = frame.getChildAt(i);
                if(child instanceof WebView) {
                    frame.removeViewAt(i);
                    ((WebView) child).destroy();
                }
            }
        }
        contentWebView = null;
        super.onDestroy();
    }

    @Override
    protected void initView() {
        // App.systemInfo must parse as a JSON object whose custom and customMessage values are
        // themselves JSON array text. Any parse error or missing key lands in the outer catch and
        // stops the remaining entries from being shown.
        final String info = App.systemInfo;
        L.println("info=" + info);
        try {
            JSONObject json = new JSONObject(info);
            final String custom = json.get("custom").toString();
            //扫码内容
            final String customMessage = json.get("customMessage").toString();
            JSONArray arrCustomMessage = new JSONArray(customMessage);
            StringBuilder strMsg = new StringBuilder();
            int length = arrCustomMessage.length();
            // Every customMessage entry needs both a content key and a link key, because getString
            // throws otherwise. An entry with a non-empty link gets its own WebView, and a failure
            // there is caught per entry so later entries still load.
            for(int i = 0; i < length; i++) {
                JSONObject jsonTemp = arrCustomMessage.getJSONObject(i);
                String content = jsonTemp.getString("content");
                String link = jsonTemp.getString("link");
                if(!StringUtil.isEmpty(link)){
                    try {
                        initWeb(link);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            JSONArray arrCustom = new JSONArray(custom);
            int arrLen = arrCustom.length();
            for(int i = 0; i < arrLen; i++) {
                JSONObject jsonTemp = arrCustom.getJSONObject(i);
                String datatype = jsonTemp.getString("datatype");
                // data stays null when the key is absent, so a qq or mail row built from such an
                // entry shows no text.
                String data = null;
                if(jsonTemp.has("data")){
                    data = jsonTemp.getString("data");
                }
                switch(datatype) {
                    case "qq"://data:客服QQ号 uin
                        createTextview(datatype, data, R.mipmap.icon_qq);
                        break;
                    case "whatsapp"://data:客服WhatsApp的 tel 只支持电话呼入,可选参数tel,data是数据的时候为WhatsApp的号码
                        // With no WhatsApp number, the optional tel value is used instead and the
                        // row gets the phone icon. createTextview later checks that icon to choose
                        // dialing over WhatsApp, so an entry with datatype whatsapp and only a tel
                        // key becomes a dial row.
                        if(StringUtil.isEmpty(data)){
                            if(jsonTemp.has("tel")){
                                data = jsonTemp.getString("tel");
                            }
                            createTextview(datatype, data, R.mipmap.icon_tel);
                        } else{
                            createTextview(datatype, data, R.mipmap.icon_whatsapp);
                        }
                        break;
                    case "mail"://data:客服Mail
                        createTextview(datatype, data, R.mipmap.icon_mail);
                        break;
                    case "net"://网页客服，data:网址
                        createWebsiteView(data);
                        break;
                    // Unknown datatype values are skipped without adding a row.
                    default:
                        break;
                }
            }

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void initWeb(String web) {
        contentWebView = new WebView(this);
        // The WebView and the frame both get a height of the device width minus the dp60
        // dimension. For example, a 1080 px wide screen with dp60 at 180 px gives 900 px.
        int dp60 = getResources().getDimensionPixelSize(R.dimen.dp60);
        contentWebView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Constant.deviceWidth - dp60));
        frame.getLayoutParams().height = Constant.deviceWidth - dp60;
        // Index 0 places each new WebView beneath any children the frame already holds, since a
        // FrameLayout draws later children on top.
        frame.addView(contentWebView, 0);

        //init webview
        com.tencent.smtt.sdk.WebSettings webSettings = contentWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // SINGLE_COLUMN is set only below KitKat, but the NARROW_COLUMNS call further down runs on
        // every version and overrides it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        //文字编码
        webSettings.setDefaultTextEncodingName("UTF-8");
        //窗口操作相关
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        //访问文件权限
        webSettings.setAllowFileAccess(true);
        //允许弹窗
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);//是否使用缓存
        webSettings.setGeolocationEnabled(true);//设置定位的支持
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);//最大缓存
        webSettings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存使用

        contentWebView.loadUrl(UIUtils.formatImageUrl(web).toString());
    }

    /**
     * 添加在线客服-网站
     * @param data 网址路径
     */
    private void createWebsiteView(String data){
        addIndex += 3;
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        // The params object is changed after it was set on the view. Because the view holds that
        // same instance, the margins still apply.
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        // The left margin mirrors the dp10 top margin; the icon rows use left padding instead.
        params.leftMargin = params.topMargin;
        tv.setText(data);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(getResources().getColor(R.color.txt_black));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        final String web = data;
        // A tap opens the address with a generic VIEW intent, so the system picks whichever app
        // handles that URI scheme.
        RxUtils.setClick(tv, o -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(web);
            intent.setData(content_url);
            startActivity(intent);
        });
        lin.addView(tv, addIndex);
    }

    /**
     * 添加在线客服
     * @param type qq\whatsapp\mail
     * @param data qq号\whatsapp号码或电话号码\邮箱
     * @param draw 图标
     */
    private void createTextview(String type, String data, @DrawableRes int draw) {
        addIndex++;
        TextView tv = new TextView(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(params);
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp10);
        tv.setText(data);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setTextColor(getResources().getColor(R.color.txt_black));
        tv.setCompoundDrawablesWithIntrinsicBounds(draw, 0, 0, 0);
        tv.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp10),
                0, 0, 0);
        tv.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.dp5));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        final String content = data;
        RxUtils.setClick(tv, o -> {
            // The handler branches on the row type, and only the three listed types act on a tap.
            switch(type) {
                case "qq":
                    //qq类\mipmap\icon_qq
                    if(isQQClientAvailable(CustomServiceActivity.this)) {
                        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + content;// uin是发送过去的qq号码
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        if(isValidIntent(CustomServiceActivity.this, intent)) {
                            startActivity(intent);
                        }
                    }
                    break;
                case "whatsapp":
                    // The icon passed in decides the action. The WhatsApp icon means data is a
                    // WhatsApp number; any other icon means the value came from the tel fallback
                    // and is dialed.
                    if(R.mipmap.icon_whatsapp == draw) {
                        boolean whatsApp = isAppInstall(this, "com.whatsapp");
                        if(whatsApp) {
                            Uri uri = Uri.parse("whatsapp://send?phone=" + content);
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(sendIntent);
                        } else{
                            UIUtils.showToast("你还没安装whatsAPP");
                        }
                    } else{
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + content));
                        startActivity(intent);
                    }
                    break;
                case "mail": {
                    // SENDTO with a mailto URI limits the handlers to mail apps, and the subject
                    // and body start empty.
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:" + content));
                    intent.putExtra(Intent.EXTRA_SUBJECT, "");
                    intent.putExtra(Intent.EXTRA_TEXT, "");
                    startActivity(intent);
                    break;
                }
            }
        });
        lin.addView(tv, addIndex);
    }

    /**
     * Returns true when PackageManager knows the package. The NameNotFoundException thrown for an
     * absent package is caught and turned into false.
     */
    public static boolean isAppInstall(Context context, String packagename) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch(PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        if(packageInfo == null) {
            return false;
        } else{
            return true;
        }
    }

    //qq判断
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        // Scans every installed package for either QQ package name, ignoring case. On no match it
        // shows the not-installed toast itself before returning false.
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null) {
            for(int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if(pn.equalsIgnoreCase("com.tencent.qqlite") || pn.equalsIgnoreCase("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        UIUtils.showToast(R.string.tip_not_intall_qq);
        return false;
    }

    /**
     * 判断是否可以启动qq
     * @param context 上下文
     * @param intent intent
     * @return true可以启动qq
     */
    public static boolean isValidIntent(Context context, Intent intent) {
        // True when at least one activity resolves the intent.
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
        if(activities.isEmpty()) {
            return false;
        }
        return true;
    }


}
