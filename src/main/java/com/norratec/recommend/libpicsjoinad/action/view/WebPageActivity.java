/*
 * Shows one URL, passed in the "web_url" extra, in a JavaScript-enabled WebView inside the app. A
 * progress bar shows while the page loads and hides when loading finishes, fails or reaches 100%.
 * The back key walks the WebView history before closing the screen. Downloads started from the
 * page go to ApkDownloadListener.
 */
package com.norratec.recommend.libpicsjoinad.action.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.norratec.recommend.libpicsjoinad.R;

/**
 * App內部的网页浏览器
 */
public class WebPageActivity extends AppCompatActivity {

    private WebView webView = null;
    private ProgressBar progressBar = null;

    /**
     * 开启Java Script支持
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void enableJavaScript(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        if (webSettings == null) {
            return;
        }
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onBackPressed() {
        // Back steps through page history first; only when there is no earlier page does it close
        // the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.norratec_ad_activity_web_page);

        String pageUrl = getIntent().getStringExtra("web_url");
        // Without a URL there is nothing to load, so the activity closes before any view is wired
        // up.
        if (TextUtils.isEmpty(pageUrl)) {
            this.finish();
            return;
        }

        progressBar = (ProgressBar) findViewById(R.id.hint);
        progressBar.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.webpage);
        enableJavaScript(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // At 100 the bar hides; any lower value shows it again, so a new navigation inside
                // the page brings the bar back after it was hidden.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        // Download links clicked in the page are passed to the APK downloader, which keeps only
        // APK files.
        webView.setDownloadListener(new ApkDownloadListener());
        webView.loadUrl(pageUrl);
    }

}
