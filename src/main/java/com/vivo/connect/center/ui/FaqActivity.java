/*
 * Shows a help page in an embedded web view. onCreate builds the page URL from intent extras and
 * the dark-mode setting. It then creates a CommonWebView inside a ReboundLayout, wires
 * FaqWebViewClient, FaqChromeClient and FaqWebCallBack, and loads the URL without cache. The
 * lifecycle overrides keep the web view in step with the activity: they pause and resume its
 * timers and step back through page history on the back key. They also forward activity results to
 * the chrome client and tear the view down before super.onDestroy.
 */
package com.vivo.connect.center.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.IntentUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.ic.rebound.widget.ReboundLayout;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;

import ui.listeners.FaqReloadListener;
import ui.listeners.FaqWebCallBack;
import permission.ActivityCompat;

import java.io.File;

/**
 * 常见问题 web 页
 */
public class FaqActivity extends BaseActivity {

    /**
     * Stays null unless the channel is 1.
     */
    public String url;
    public ProgressBar progressBar = null;
    public TextView errorView = null;
    public CommonWebView webView = null;
    public FaqChromeClient chromeClient = null;
    public ReboundLayout reboundLayout = null;

    /**
     * Chrome client whose file URIs and camera permission check use the context it was built with.
     */
    public static final class FaqChromeClient extends HtmlWebChromeClient {

        public FaqChromeClient(Context context) {
            super(context);
        }

        @Override
        public final Uri generateFileUri(File file) {
            // FileProvider needs this authority to match a provider declared in the manifest, or
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(mContext, "com.example.webviewdemo.fileprovider", file);
        }

        @Override
        public final boolean checkCameraPermission() {
            // Returns true when CAMERA was missing and a request was issued, and false when it is
            // already granted.
            if (mContext.checkPermission(Manifest.permission.CAMERA, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                // The cast needs mContext to be an Activity; FaqActivity builds this client with
                // itself.
                ActivityCompat.requestPermissions(1, (Activity) mContext, new String[]
                        {Manifest.permission.CAMERA});
                return true;
            }
            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the views so onActivityResult can always forward to it.
        chromeClient = new FaqChromeClient(this);
        if (getIntent() != null) {
            int channel = IntentUtils.getIntExtraSafe(getIntent(), "faq_channel");
            if (channel == 1) {
                url = "https://faq.example";
                url = url + "/faqstatic/index.html?appCode=APP_CODE&commonImmersive=1";
            }
            // Adds the night skin: the channel-1 URL already has a query, so the &&skin=night
            // branch is taken, while a URL without ? would get ?skin=night.
            if (url != null && getResources().getBoolean(R.bool.isDarkMode)) {
                if (!url.contains("?")) {
                    url = url + "?skin=night";
                } else {
                    url = url + "&&skin=night";
                }
            }

            // A non-empty function extra is appended as is to the end of the URL.
            String function = IntentUtils.getStringExtraSafe("function", getIntent());
            if (!TextUtils.isEmpty(function)) {
                url = url + function;
            }
        }

        // For this class BaseActivity hands the layout straight to the window, replacing its base
        // layout and toolbar.
        setContentView(R.layout.activity_feedback);

        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        errorView = (TextView) findViewById(R.id.error_view);
        errorView.setOnClickListener(new FaqReloadListener(this));

        try {
            // The web view uses the application context and sits inside the rebound layout; an
            // exception here is only logged.
            reboundLayout = (ReboundLayout) findViewById(com.evmerel.account.base.R.id.webview_layout);
            webView = new CommonWebView(getApplicationContext());
            reboundLayout.addView(webView);
            webView.setBackgroundColor(getResources().getColor(R.color.page_bg));
        } catch (Exception e) {
            LogUtils2.debug("FaqActivity", "[initView], e = " + e);
        }

        // webView serves both as the bridge host and as the view the client works on.
        webView.setWebViewClient(new FaqWebViewClient(this, webView, webView));
        webView.setWebChromeClient(chromeClient);
        webView.setWebCallBack(new FaqWebCallBack(this));
        // LOAD_NO_CACHE makes each load go to the network instead of the cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.loadUrl(url);

    }


    @Override
    public final void onDestroy() {
        // Stops loading, detaches both clients and destroys the view, then empties the rebound
        // layout, all before the activity's own teardown.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
        }
        if (reboundLayout != null) {
            reboundLayout.removeAllViews();
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first; only when there is none does the key reach the
        // activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onResume() {
        if (webView != null) {
            // resumeTimers and pauseTimers act on every WebView in the process, not only this one.
            webView.resumeTimers();
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public final void onPause() {
        if (null != webView) {
            webView.onPause();
            webView.pauseTimers();
        }
        super.onPause();
    }


    @Override
    public final void finish() {
        super.finish();
        // getIdentifier returns 0 for a missing name, and overridePendingTransition treats 0 as no
        // animation.
        int closeEnter = getResources().getIdentifier("activity_close_enter", "anim", "android");
        int closeExit = getResources().getIdentifier("activity_close_exit", "anim", "android");
        overridePendingTransition(closeEnter, closeExit);
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on so the chrome client receives results for activities it started.
        if (null != chromeClient) {
            chromeClient.onActivityResult(requestCode, resultCode, data);
        }
    }

}
