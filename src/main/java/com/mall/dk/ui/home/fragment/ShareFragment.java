/*
 * Hosts a web view that loads the app/Evaluate/user page for the member set through setUserId. The
 * view is not in the layout: the first setCurrentTab(2) builds it, adds it to the frame and calls
 * initWeb. initWeb configures the settings and loads the URL, adding an onlyid header when logged
 * in. It then turns on caching and links the progress bar to load progress. setUserId must be
 * called before that first switch to tab 2, and onDestroy tears the view down.
 */
package com.mall.dk.ui.home.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.mall.dk.App;
import com.mall.dk.R;
import com.mall.dk.mvp.utils.Constant;
import com.mall.dk.ui.base.BaseFragment;
import com.mall.dk.utils.StringUtil;
import com.mall.dk.utils.UIUtils;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class ShareFragment extends BaseFragment {

    /**
     * Not bound from the layout; it is null until setCurrentTab(2) creates it and again after
     * onDestroy.
     */
    WebView webView;
    @BindView(R.id.bar_webfunc)
    ProgressBar bar;
    @BindView(R.id.frame_web)
    FrameLayout frame;
    private int userId;
    private int currentTab;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_share_list;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        loadingView.setVisibility(View.GONE);

    }

    private void initWeb() {

        WebSettings settings = webView.getSettings();

        // 启用支持javascript
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT < 19) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // setCache(true) further down replaces this mode and picks the cache mode actually used.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // userId is read once, here, so later setUserId calls do not change the page already
        // loaded.
        String url1 = "app/Evaluate/user?memberid="+userId;
        // The onlyid header is sent only when a user is logged in and App.onlyId is non-empty.
        if (App.user != null && !StringUtil.isEmpty(App.onlyId)) {
            Map<String, String> heads = new HashMap<>();
            heads.put("onlyid", App.onlyId);
            webView.loadUrl(UIUtils.formatImageUrl(url1).toString(), heads);
        } else {
            webView.loadUrl(UIUtils.formatImageUrl(url1).toString());
        }


        // Must run after webView exists, because setCache uses it without a null check.
        setCache(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (bar != null) {
                    // The bar hides at 100; any lower value shows it again if hidden and updates
                    // the progress.
                    if (newProgress == 100) {
                        bar.setVisibility(View.INVISIBLE);
                    } else {
                        if (View.INVISIBLE == bar.getVisibility()) {
                            bar.setVisibility(View.VISIBLE);
                        }
                        bar.setProgress(newProgress);
                    }
                }
            }
        });

    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // Builds the view only the first time tab 2 is selected. It needs frame bound and the
        // fragment attached, so that getContext is non-null.
        if (currentTab == 2 && webView == null) {
            webView = new WebView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(params);
            // Index 0 places the web view under the frame's other children, so the progress bar
            // draws on top.
            frame.addView(webView, 0);
            initWeb();
        }
    }


    /**
     * Turns DOM storage, database and app cache on or off together. Enabling it also points the
     * cache and database at private app directories.
     */
    public void setCache(boolean cache) {
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(cache);
        settings.setDatabaseEnabled(cache);
        settings.setAppCacheEnabled(cache);

        if (cache) {
            // 启动缓存
            settings.setAppCachePath(getContext().getDir("cache", Context.MODE_PRIVATE).getPath());
            settings.setDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
            // When Constant.netMobile equals 1, cached content is used before the network; any
            // other value uses the default mode.
            if (Constant.netMobile != 1) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        } else { // 不启用
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears child views before destroy and drops the reference, so a later setCurrentTab(2)
        // would build a new view.
        if (webView != null) {
            webView.removeAllViews();
            webView.removeAllViewsInLayout();
            webView.destroy();
            webView = null;
        }
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each navigation is loaded in this same view and reported as handled, keeping links
            // inside the fragment.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Text size and zoom are reset after every page finishes loading.
            WebSettings settings = webView.getSettings();
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            settings.setSupportZoom(false);
        }
    }


}
