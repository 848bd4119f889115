/*
 * Opens a web page named by the intent's url extra under the intent's title, but only when the url
 * is http or https and its host falls under one of UrlUtils.trustedDomains; otherwise the activity
 * finishes before any view is set up. onCreate builds the page inside a ReboundLayout, attaches
 * the custom chrome and page clients, sets a user-agent string with device details, and either
 * loads the url or shows a retry blank view when offline. The lifecycle callbacks then pause,
 * resume and finally tear down the WebView, and the back key walks the page history first.
 */
package com.vivo.connect.center;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.connect.ui.ToolbarPaddingTask;
import app.connect.ui.WebPageCallback;
import app.connect.ui.WebReloadCallback;

import com.torviria.widget.blank.VBlankView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.BlankViewHelper;
import com.vivo.connect.center.utils.ToastUtils;
import com.vivo.connect.center.utils.UrlUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.connectcenter.common.utils.WindowFlags;
import com.vivo.connectcenter.common.utils.SharedPrefsUtils;
import com.vivo.ic.rebound.widget.ReboundLayout;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.HtmlWebViewClient;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import vivo.util.VLog;

public class CommonWebActivity extends com.vivo.connect.center.ui.BaseActivity {
    public static final int STATE_NONE;

    public ReboundLayout reboundLayout;

    public ProgressBar progressBar = null;

    public VBlankView blankView;

    public String url;

    public CommonWebView webView;

    /**
     * True only when onCreate found a network and issued loadUrl; false when the offline blank
     * view was shown instead.
     */
    public boolean networkAvailable = false;

    public String title;

    static {
        STATE_NONE = 0;
    }

    /**
     * Drives the activity's progress bar from page-load progress; the bar is reached through a
     * static weak reference set in onCreate, so the client does not keep the bar or its activity
     * alive, and the most recent activity to set it is the one updated.
     */
    public static final class CommonWebChromeClient extends HtmlWebChromeClient {

        public static WeakReference<ProgressBar> progressBarRef;

        public CommonWebChromeClient(Context context) {
            super(context);
        }

        @Override
        public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils2.debug("CommonWebActivity", "[onConsoleMessage]: " + consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public final boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsresult) {
            // Confirming the result accepts the leave-page prompt at once, so navigation goes on
            // without a dialog; only a null result falls back to the default handling.
            if (jsresult != null) {
                jsresult.confirm();
                return true;
            }
            return super.onJsBeforeUnload(webView, url, message, jsresult);
        }

        @Override
        public final void onProgressChanged(WebView webView, int newProgress) {
            WeakReference<ProgressBar> weakReference = progressBarRef;
            if (weakReference == null) {
                return;
            }
            ProgressBar progressBar = weakReference.get();
            if (progressBar == null) {
                return;
            }
            // Progress 0 to 99 shows the bar, while 100 or any negative value hides it; for
            // example 42 leaves the bar visible at 42, and 100 hides it once loading ends.
            if (newProgress > -1 && newProgress < 100) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressBar.setVisibility(View.GONE);
            }
            progressBar.setProgress(newProgress);
        }
    }

    /**
     * Page client that answers the web bridge's identity questions with empty strings and reports
     * the user as logged in, while cookies and scheme maps come from the superclass.
     */
    public final class CommonWebViewClient extends HtmlWebViewClient {
        public CommonWebViewClient(CommonWebActivity commonWebActivity, CommonWebView bridge, CommonWebView commonWebView) {
            super(commonWebActivity, bridge, commonWebView);
        }

        @Override
        public final String getElapsedTime() {
            // Milliseconds since boot, including deep sleep, as text.
            return String.valueOf(SystemClock.elapsedRealtime());
        }

        @Override
        public final Map<String, String> getExtraCookies() {
            return super.getExtraCookies();
        }

        @Override
        public final String getImei() {
            return "";
        }

        @Override
        public final String getOpenId() {
            return "";
        }

        @Override
        public final HashMap<String, String> getSchemeMaps() {
            return super.getSchemeMaps();
        }

        @Override
        public final String getToken() {
            return "";
        }

        @Override
        public final String getUfsid() {
            return "";
        }

        @Override
        public final String getUserName() {
            return "";
        }

        @Override
        public final String getValueForCookies(HashMap<String, String> map) {
            // The result starts empty and stays empty, so a null or non-null map both yield an
            // empty string and no separator is added.
            String str = "";
            if (map == null) {
                return str;
            }
            if (!TextUtils.isEmpty(str)) {
                str = str + ";";
            }
            return str;
        }

        @Override
        public final boolean isLogin() {
            return true;
        }

        @Override
        public final void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
        }

        @Override
        public final void setBaseCookies(String url) {
            super.setBaseCookies(url);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        if (getIntent() != null) {
            this.title = getIntent().getStringExtra("title");
            this.url = getIntent().getStringExtra("url");
            LogUtils2.debug("CommonWebActivity", "mUrl:" + this.url);
            // Both extras must be non-empty; otherwise the error is logged and the activity
            // finishes below.
            if (!TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(this.title)) {
                String pageUrl = this.url;
                boolean trusted = false;
                // Only http(s) URLs whose host ends with a trusted domain are loaded
                if (!TextUtils.isEmpty(pageUrl) && (pageUrl.startsWith("https://") || pageUrl.startsWith("http://"))) {
                    URI uri = null;
                    try {
                        // A malformed url leaves uri null, so trusted stays false and the activity
                        // finishes.
                        uri = new URI(pageUrl);
                    } catch (URISyntaxException e) {
                        LogUtils2.info("DomainCheck", "URISyntaxException");
                    }
                    if (uri != null) {
                        // The replacement looked up here is not used
                        for (int i = 0; i < pageUrl.length(); i++) {
                            char charAt = pageUrl.charAt(i);
                            if (UrlUtils.urlEscapeMap.containsKey(charAt)) {
                                UrlUtils.urlEscapeMap.get(charAt);
                            }
                        }
                        String host = uri.getHost();
                        if (!TextUtils.isEmpty(host)) {
                            // Prefixing a dot on both sides makes the match fall on a label
                            // boundary: host m.example.org becomes .m.example.org, which ends with
                            // .example.org, while badexample.org becomes .badexample.org and does
                            // not.
                            String dottedHost = ".".concat(host);
                            Iterator iterator = UrlUtils.trustedDomains.iterator();
                            while (!trusted && iterator.hasNext()) {
                                String domain = (String) iterator.next();
                                if (!domain.startsWith(".")) {
                                    domain = ".".concat(domain);
                                }
                                // The length check keeps an entry that is just a dot from matching
                                // every host; the loop stops at the first domain that matches.
                                trusted = dottedHost.endsWith(domain) && domain.length() >= 2;
                            }
                        }
                    }
                }
                // Finishing here returns before webView is created, which is why the lifecycle
                // methods below check it for null.
                if (!trusted) {
                    LogUtils2.error("CommonWebActivity", "mUrl is invalidate" + this.url);
                    finish();
                    return;
                }
                this.progressBar = (ProgressBar) findViewById(R.id.progressbar);
                this.blankView = (VBlankView) findViewById(R.id.blank_view);
                // The retry button of the offline blank view calls back into this activity through
                // WebReloadCallback.
                BlankViewHelper.buildNetworkButtonView(this.activity, this.blankView, this.activity.getString(R.string.net_error), this.activity.getString(R.string.net_error_retry), this.activity.getString(R.string.net_error_set), new WebReloadCallback(this));
                LinearLayout linearLayout = (LinearLayout) findViewById(R.id.content_layout);
                // Posted to the layout's message queue, so the padding task runs after onCreate
                // returns rather than during it.
                linearLayout.post(new ToolbarPaddingTask(this, linearLayout));
                this.reboundLayout = (ReboundLayout) findViewById(com.evmerel.account.base.R.id.webview_layout);
                Context appContext = AppHolder.sApp;
                // Built on the application context held by AppHolder rather than on this activity.
                this.webView = new CommonWebView(appContext);
                this.reboundLayout.addView(this.webView);
                // Overscroll is left to the ReboundLayout instead.
                this.webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
                this.reboundLayout.setReboundView(this.webView);
                this.reboundLayout.setReboundMode(3);
                // The same WebView is passed as both the bridge and the page view.
                this.webView.setWebViewClient(new CommonWebViewClient(this, this.webView, this.webView));
                // Without a progress bar no chrome client is set, so console messages and unload
                // prompts get the WebView's default handling.
                if (this.progressBar != null) {
                    CommonWebChromeClient chromeClient = new CommonWebChromeClient(this.progressBar.getContext());
                    CommonWebChromeClient.progressBarRef = new WeakReference<>(this.progressBar);
                    this.webView.setWebChromeClient(chromeClient);
                }
                WebSettings settings = this.webView.getSettings();
                if (settings != null) {
                    settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                    // The user agent is replaced outright, giving for example
                    // VHome&elapsedtime=52000&model=<model>&android_ver=33&width=1080&height=2400&app_ver=14502&
                    // for a device up 52 seconds with a 1080 by 2400 display.
                    StringBuilder sb = new StringBuilder();
                    sb.append("VHome");
                    sb.append("&elapsedtime=");
                    sb.append(SystemClock.elapsedRealtime());
                    String model = SharedPrefsUtils.getString(appContext, "model", "main");
                    // When no model is stored, the ro.product.model property is read and, if
                    // non-empty, saved under model in the main preferences so later launches skip
                    // the lookup.
                    if (TextUtils.isEmpty(model)) {
                        model = WindowFlags.SystemPropertyReader.get("ro.product.model", "");
                        if (!TextUtils.isEmpty(model)) {
                            SharedPrefsUtils.getPrefs(appContext, "main").edit().putString("model", model).apply();
                        }
                    }
                    sb.append("&model=");
                    sb.append(model);
                    sb.append("&android_ver=");
                    sb.append(Build.VERSION.SDK_INT);
                    // getRealMetrics reports the full display size, including areas taken by
                    // system bars.
                    DisplayMetrics widthMetrics = new DisplayMetrics();
                    ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(widthMetrics);
                    sb.append("&width=");
                    sb.append(widthMetrics.widthPixels);
                    DisplayMetrics heightMetrics = new DisplayMetrics();
                    ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(heightMetrics);
                    sb.append("&height=");
                    sb.append(heightMetrics.heightPixels);
                    sb.append("&app_ver=14502&");
                    settings.setUserAgentString(sb.toString());
                    if (getResources().getBoolean(R.bool.isDarkMode)) {
                        // Follows the app's dark-mode resource.
                        settings.setForceDark(WebSettings.FORCE_DARK_ON);
                    } else {
                        settings.setForceDark(WebSettings.FORCE_DARK_OFF);
                    }
                    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                    // DOM storage and the database API let the page keep data in this WebView
                    // across loads.
                    settings.setDomStorageEnabled(true);
                    settings.setDatabaseEnabled(true);
                    this.webView.setWebCallBack(new WebPageCallback(this));
                    // Without a network, the page is never requested and the blank view with its
                    // retry button is shown instead; networkAvailable records which of the two happened.
                    if (NetworkUtils2.isNetworkConnected()) {
                        this.webView.loadUrl(this.url);
                        this.networkAvailable = true;
                    } else {
                        this.networkAvailable = false;
                        this.webView.setVisibility(View.GONE);
                        ProgressBar progressBar = this.progressBar;
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        VBlankView vBlankView = this.blankView;
                        if (vBlankView != null) {
                            vBlankView.show();
                        }
                        ToastUtils.showToastRes(this, R.string.network_error_tips);
                    }
                }
                // The toolbar field comes from the superclass; the title shown is the intent's
                // title extra.
                VToolbar vToolbar = (VToolbar) findViewById(R.id.titleview);
                this.toolbar = vToolbar;
                if (vToolbar != null) {
                    vToolbar.setTitle(this.title);
                    return;
                }
                return;
            }
            LogUtils2.error("CommonWebActivity", "mUrl or mTitle is null or empty");
            finish();
            return;
        }
        // With no intent at all there is nothing to show, so the activity finishes.
        finish();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Tears the WebView down in a fixed order: it is detached from its parent first, then loading
     * stops, both clients are dropped so no callbacks reach this activity, and JavaScript is
     * disabled and history cleared before destroy; an exception from destroy is logged rather than
     * thrown, so onDestroy still reaches super.
     */
    public final void destroy() {
        CommonWebView commonWebView = this.webView;
        if (commonWebView != null) {
            ViewParent parent = commonWebView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(this.webView);
            }
            this.webView.stopLoading();
            this.webView.setWebChromeClient(null);
            this.webView.setWebViewClient(null);
            this.webView.getSettings().setJavaScriptEnabled(false);
            this.webView.clearHistory();
            this.webView.removeAllViews();
            try {
                this.webView.destroy();
            } catch (Exception e) {
                VLog.e(LogUtils2.logPrefix, "WebView destroy error");
            }
        }
    }

    @Override
    public final void onDestroy() {
        destroy();
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls see the new extras, but the page
        // already shown is not reloaded, since only onCreate reads them.
        setIntent(intent);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is history, the WebView goes back a page rather than the activity finishing.
        // webView is null if onCreate finished early.
        if (keyCode == KeyEvent.KEYCODE_BACK && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        }
        // Any other key, or back with no page history, gets the default handling, so back then
        // finishes the activity.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils2.info("CommonWebActivity", "[onActivityResult] requestCode=" + requestCode);
    }

    @Override
    public final void onPause() {
        WebView webView = this.webView;
        if (webView != null) {
            // pauseTimers pauses JavaScript timers for every WebView in the process, not only this
            // one; onResume undoes it with resumeTimers.
            webView.onPause();
            this.webView.pauseTimers();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        WebView webView = this.webView;
        if (webView != null) {
            // Resumes in the reverse order of onPause.
            webView.resumeTimers();
            this.webView.onResume();
        }
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void finish() {
        super.finish();
        // getIdentifier returns 0 when the framework lacks these animations, and
        // overridePendingTransition treats 0 as no animation.
        overridePendingTransition(getResources().getIdentifier("activity_close_enter", "anim", "android"), getResources().getIdentifier("activity_close_exit", "anim", "android"));
    }
}
