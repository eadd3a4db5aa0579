/*
 * Shows a web page whose URL and title come from the launching intent, inside a WebView that is
 * built in initView and placed into a frame. The title is taken from the "title1" string, then
 * from the "title" resource id, and otherwise the top bar is left out. A custom client watches the
 * links that are followed: it flags order-submission pages, sends one special scheme to the share
 * screen, and records the last URL. Back navigation and page file pickers are routed through
 * onActivityResult and the history of the web view.
 */
package com.mall.dk.ui.set;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseActivity;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * webview界面
 */
public class WebviewAct extends BaseActivity {
    @BindView(R.id.bar_webfunc)
    ProgressBar bar;
    @BindView(R.id.frame_web)
    FrameLayout frame;

    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    private String url;
    WebView webView;
    /**
     * Request codes that tell apart the older single-Uri file chooser and the Uri-array chooser
     * when onActivityResult is called.
     */
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    /**
     * A titile of 0 means no title resource was passed. type is set to 1 in onCreate, which makes
     * back navigation use the web view's history first.
     */
    private int titile, type;
    /**
     * The last URL loaded through shouldOverrideUrlLoading; onBackClicked checks it for
     * "abcback=1".
     */
    private String overrideUrl;
    private boolean isNeedRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titile = getIntent().getIntExtra("title", 0);
        isNeedRefresh = getIntent().getBooleanExtra("isNeedRefresh", false);
        usePresenter = false;
        type = 1;
        url = getIntent().getStringExtra("url");
        String title1 = getIntent().getStringExtra("title1");
        if (!TextUtils.isEmpty(title1)) {
            initTopBar(R.layout.act_webfun, R.color.c_red_1, R.string.txt_empty);
            setTitleText(title1);
        } else if (titile != 0) {
            initTopBar(R.layout.act_webfun, R.color.c_red_1, R.string.txt_empty);
            setTitleText(titile);
        } else {
            // Without a title the layout is set with no top bar. This branch needs webView to be
            // already created by initView, or setFitsSystemWindows would hit a null.
            noParentLayout = true;
            setContentView(R.layout.act_webfun);
            webView.setFitsSystemWindows(true);
            bar.setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onBackClicked() {
        // RESULT_OK is returned only when the caller asked for it with isNeedRefresh and an
        // order-submission URL was loaded during this visit.
        if (isNeedRefresh && isRequestUrl) {
            setResult(RESULT_OK);
        }
        if (type == 1) {
            // A page whose URL carries "abcback=1" closes the screen at once instead of stepping
            // back through the web view's history.
            if (overrideUrl != null && overrideUrl.contains("abcback=1"))
                super.onBackClicked();
            else if (webView.canGoBack())
                webView.goBack();
            else
                super.onBackClicked();
        }else
            super.onBackClicked();
    }

    /**
     * Set by MyWebViewClient when a followed URL contains one of the two order-submission paths.
     * It is never reset.
     */
    private boolean isRequestUrl;

    /**
     * 初始化web
     */
    private void initWeb() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // This cache mode is replaced a few lines later, because setCache(true) sets the mode in
        // each of its branches.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The "onlyid" header is sent only when a user is loaded and App.onlyId is not empty;
        // otherwise the page loads with no extra headers.
        if (App.user != null && !StringUtil.isEmpty(App.onlyId)) {
            Map<String, String> header = new HashMap<>();
            header.put("onlyid", App.onlyId);
            webView.loadUrl(UIUtils.formatImageUrl(url).toString(), header);
        } else {
            webView.loadUrl(UIUtils.formatImageUrl(url).toString());
        }
        setCache(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if(bar != null) {
                    if(newProgress == 100){
                        bar.setVisibility(View.INVISIBLE);
                    }else{
                        if(View.INVISIBLE == bar.getVisibility()){
                            bar.setVisibility(View.VISIBLE);
                        }
                        bar.setProgress(newProgress);
                    }
                }
            }

            // html的文件选择
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {

                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

                openFileChooser(uploadMsg, acceptType, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                // The callback is kept until onActivityResult answers it with the chosen Uri, or
                // with null.
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                WebviewAct.this.startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }


            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                boolean ret = true;
                // A chooser that is still pending is answered with null before it is replaced, so
                // the earlier page request does not wait forever.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }
                mUploadMessage5 = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                    i.setType(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    i.setType("*/*");
                }
                try {
                    WebviewAct.this.startActivityForResult(i, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5 = null;
                    ret = false;
                }
                return ret;
            }
        });
    }

    /**
     * 设置缓存
     */
    public void setCache(boolean open) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(open);
        webSettings.setDatabaseEnabled(open);
        webSettings.setAppCacheEnabled(open);
        if (open) {
            String cacheDirPath = getDir("cache", Context.MODE_PRIVATE).getPath();
            webSettings.setAppCachePath(cacheDirPath);
            String databasePath = getDir("database", Context.MODE_PRIVATE).getPath();
            webSettings.setDatabasePath(databasePath);
            if (Constant.netMobile != 1) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key follows the same history and result logic as the top-bar back
        // button.
        onBackClicked();
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String targetUrl) {
            if (targetUrl != null && (targetUrl.contains("/one_orderSubmit/SelloffOK") || targetUrl.contains("one_orderSubmit/Selloff1"))) {
                isRequestUrl = true;
            }
            if (targetUrl != null && targetUrl.equals("webjs://share")){
                startPage(new Intent(WebviewAct.this, ShareAppActivity.class), false);
            }else{
                overrideUrl = targetUrl;
                view.loadUrl(targetUrl);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Text size and zoom are reset after each page finishes, so settings a page changed do
            // not carry over.
            webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.getSettings().setSupportZoom(false);
        }
    }

    @Override
    protected void initView() {
        // The WebView is made in code and added at index 0, so it is drawn beneath any other
        // children of the frame.
        webView = new WebView(this);
        webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        frame.addView(webView, 0);
        initWeb();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.removeAllViews();
            webView.removeAllViewsInLayout();
            webView.destroy();
            webView = null;
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick, or a result with no intent, sends null so the page's upload
            // request still finishes.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessage5 == null)
                return;
            // parseResult turns the result into a Uri array, or null when cancelled, and the
            // callback is then cleared so it cannot be answered twice.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        }
    }

}
