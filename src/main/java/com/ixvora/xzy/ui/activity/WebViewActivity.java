/*
 * Shows a web page in ProgressWebView, with the title and address chosen by the intent's "type"
 * extra. initData reads type, url and title, sets currentUrl to the host root, then calls
 * setupWebView followed by loadPage. setupWebView sets the title, enables JavaScript, turns off
 * caching and installs a client. That client keeps link navigation inside the view and scales
 * images after each page load. loadPage appends a fixed path to the host root for known types and
 * falls back to the intent url otherwise. Both the title back icon and the Back key step through
 * web history before closing the screen.
 */
package com.ixvora.xzy.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvora.xzy.R;
import com.ixvora.xzy.common.base.BaseTitleActivity;
import com.ixvora.xzy.listener.ClickListener;
import com.ixvora.xzy.ui.widget.ProgressWebView;
import com.ixvora.xzy.ui.widget.PublicTitle;
import com.ixvora.xzy.util.ClickUtils;

public class WebViewActivity extends BaseTitleActivity implements ClickListener {
    PublicTitle titleBar;
    String baseUrl;

    private ProgressWebView webView;
    private int pageType = 0;
    /**
     * Used only for types without a fixed page, such as 0 or 13.
     */
    private String initialUrl;
    private String pageTitle;
    /**
     * loadPage appends a path to this value, so it expects the host root set in initData.
     */
    private String currentUrl;

    // Scales every image on the page down to the view width
    private void injectImageScaling() {
        // A javascript: URL runs the script in the loaded page. It caps every img at 100% width
        // with auto height, so images keep their aspect ratio.
        String js = "javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++)  {"
                + "var img = objs[i];       "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto';  "
                + "}"
                + "})()";
        webView.loadUrl(js);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Types 2 and 14 share the about title, and types 6 and 12 both show the help centre
        // title. Any other type uses the intent's title.
        if (pageType == 2) {
            titleBar.setTitleTv(getString(R.string.setting_about));
        } else if (pageType == 1) {
            titleBar.setTitleTv(getString(R.string.user_agreement));
        } else if (pageType == 3) {
            titleBar.setTitleTv(getString(R.string.shop_in_title));
        } else if (pageType == 4) {
            titleBar.setTitleTv("隐私政策");
        } else if (pageType == 5) {
            titleBar.setTitleTv("社区规范");
        } else if (pageType == 6) {
            titleBar.setTitleTv("帮助中心");
        } else if (pageType == 7) {
            titleBar.setTitleTv("拍秀租金");
        } else if (pageType == 8) {
            titleBar.setTitleTv("任务押金");
        } else if (pageType == 9) {
            titleBar.setTitleTv("钻石收益");
        } else if (pageType == 10) {
            titleBar.setTitleTv("任务须知");
        } else if (pageType == 11) {
            titleBar.setTitleTv("新手指南");
        } else if (pageType == 12) {
            titleBar.setTitleTv("帮助中心");
        } else if (pageType == 14) {
            titleBar.setTitleTv(getString(R.string.setting_about));
        } else if (pageType == 15) {
            titleBar.setTitleTv("应用权限说明");
        } else if (pageType == 16) {
            titleBar.setTitleTv("第三方SDK目录");
        } else if (pageType == 17) {
            titleBar.setTitleTv("个人信息保护指引");
        } else {
            titleBar.setTitleTv(pageTitle);
        }

        WebSettings settings = webView.getSettings();
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
            settings.setBuiltInZoomControls(false);
            // LOAD_NO_CACHE makes every load fetch from the network instead of using cached
            // copies.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including links followed inside the view, so
                // each page gets its images scaled.
                injectImageScaling();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps links inside this view.
                view.loadUrl(url);
                return true;
            }
        });

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so no default long-press handling
                // follows.
                return true;
            }
        });
    }

    /**
     * The null guard makes this a no-op if called before initView binds the view.
     */
    public void goBack() {
        if (webView == null) {
            return;
        }
        webView.goBack();
    }

    public boolean canGoBack() {
        return webView == null ? false : webView.canGoBack();
    }

    public void loadPage() {
        if (webView == null) {
            return;
        }

        if (pageType == 1) {
            currentUrl = currentUrl + "index/index/detail?id=123";
        } else if (pageType == 2) {
            currentUrl = currentUrl + "index/index/selectdetail?tdsourcetag=s_pctim_aiomsg";
        } else if (pageType == 3) {
            currentUrl = currentUrl + "index/index/detail?id=163";
        } else if (pageType == 4) {
            currentUrl = currentUrl + "index/index/detail?id=126";
        } else if (pageType == 5) {
            currentUrl = currentUrl + "index/index/detail?id=220";
        } else if (pageType == 6) {
            currentUrl = "http://api.example/share.html#/helpCenter";
        } else if (pageType == 7) {
            currentUrl = currentUrl + "index/index/detail?id=144";
        } else if (pageType == 8) {
            currentUrl = currentUrl + "index/index/detail?id=143";
        } else if (pageType == 9) {
            currentUrl = currentUrl + "index/index/detail?id=203";
        } else if (pageType == 10) {
            currentUrl = currentUrl + "index/index/detail?id=131";
        } else if (pageType == 11) {
            currentUrl = "http://api.example/share.html#/helpCenter";
        } else if (pageType == 12) {
            currentUrl = currentUrl + "index/helpCenter/getHelpCatalogHome";
        } else if (pageType == 14) {
            currentUrl = currentUrl + "index/index/detail?id=219";
        } else if (pageType == 15) {
            currentUrl = currentUrl + "index/index/detail?id=228";
        } else if (pageType == 16) {
            currentUrl = currentUrl + "index/index/detail?id=226";
        } else if (pageType == 17) {
            currentUrl = currentUrl + "index/index/detail?id=227";
        } else {
            currentUrl = initialUrl;
        }
        webView.loadUrl(currentUrl);
    }

    @Override
    public void onClick2(View view, Object param) {
        if (view.getId() == R.id.public_title_left) {
            // The title back icon first steps back through page history and closes the screen only
            // when none is left.
            if (canGoBack()) {
                goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (canGoBack()) {
            goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The view is hidden before teardown, and any exception here is swallowed so
        // super.onDestroy still runs.
        try {
            if (webView != null) {
                webView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    protected int getMenuId() {
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        pageType = intent.getIntExtra("type", 0);
        initialUrl = intent.getStringExtra("url");
        pageTitle = intent.getStringExtra("title");

        // Type 12 replaces the left icon with a close icon.
        if (pageType == 12) {
            titleBar.setLeftRightDrawables(R.mipmap.close_icon_black, 0);
        }
        titleBar.setDefaultBackground();
        baseUrl = "http://api.example/";
        currentUrl = "http://api.example/";
        // Settings and the client are installed before loadPage so they apply to the first load.
        setupWebView();
        loadPage();
    }

    @Override
    public void initListener() {
        ClickUtils.setOnClick(titleBar.getLeftIv(), this);
    }

    @Override
    public void initView(Bundle arg0) {
        titleBar = (PublicTitle) findViewById(R.id.public_title_fl);
        webView = (ProgressWebView) findViewById(R.id.webview);
    }
}
