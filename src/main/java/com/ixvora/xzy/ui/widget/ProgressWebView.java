/*
 * A WebView that draws its own thin horizontal progress bar as a child view, shown while a page
 * loads and hidden when loading reaches 100. Every constructor builds the bar and installs a
 * chrome client that forwards load progress to it. Scroll callbacks move the bar so it stays at
 * the visible top edge.
 */
package com.ixvora.xzy.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;
    private static Field configCallbackField;

    public ProgressWebView(Context context) {
        super(context);
        initProgressBar(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initProgressBar(context);
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initProgressBar(context);
    }

    private void initProgressBar(Context context) {
        // Horizontal style gives a determinate bar with a default range of 0 to 100, which matches
        // the 0 to 100 progress that WebChromeClient reports.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so the bar is placed by x/y coordinates: full width, 5
        // pixels tall, at the top-left of the content.
        AbsoluteLayout.LayoutParams mParam = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0);
        progressBar.setLayoutParams(mParam);
        addView(progressBar);
        // Installing another WebChromeClient later replaces this one, and the bar would then stop
        // updating.
        setWebChromeClient(new ProgressChromeClient(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        AbsoluteLayout.LayoutParams layoutParams = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        // Children of a WebView move with the scrolled content, so the bar is moved to the scroll
        // offsets. Scrolled to (0, 300), it sits at y = 300, the top of what is on screen.
        layoutParams.x = l;
        layoutParams.y = t;
        progressBar.setLayoutParams(layoutParams);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    static class ProgressChromeClient extends WebChromeClient {

        /**
         * Held weakly so the client does not keep the view from being garbage collected; once the
         * view is gone, progress updates just pass to the superclass.
         */
        WeakReference<ProgressWebView> webViewRef;

        ProgressChromeClient(ProgressWebView fragment) {
            webViewRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (webViewRef == null) return;
            ProgressWebView webView = webViewRef.get();
            if (webView != null) {
                // For example, 40 makes a hidden bar visible again and sets it to 40, while 100
                // hides it until a later load reports less.
                if (newProgress == 100) {
                    webView.progressBar.setVisibility(GONE);
                } else {
                    if (webView.progressBar.getVisibility() == GONE)
                        webView.progressBar.setVisibility(VISIBLE);
                    webView.progressBar.setProgress(newProgress);
                }
            }

            super.onProgressChanged(view, newProgress);
        }
    }

    static {
        try {
            Class<?> browserFrame = Class.forName("android.webkit.BrowserFrame");
            configCallbackField = browserFrame.getDeclaredField("sConfigCallback");
            configCallbackField.setAccessible(true);
        } catch (Exception e) {
        }
    }
}
