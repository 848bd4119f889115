/*
 * Shows a tips web page in a full-screen WebView and keeps a loading, success or failed view in
 * step with how that page loads. onCreate reads the intent extras, finds the views, builds the
 * WebView and loads the URL from getUrl. It then registers a connectivity receiver that reloads
 * the page once the network returns. JumperWebViewClient and JumperWebChromeClient hold the
 * activity weakly and report back through switchViewStatus, using the shared fields mState,
 * mShowLoading and mLoadError. Links are filtered by host, and "openapp" links are turned into
 * IntentInfo launches.
 */
package com.vivo.tipshelper.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Insets;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.torviria.widget.vclickdrawable.VViewUtils;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.webview.HtmlWebChromeClient;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.BridgeHost;
import com.vivo.tipshelper.R;
import com.vivo.tipshelper.data.NetEnv;
import com.vivo.tipshelper.data.bean.IntentInfo;
import com.vivo.tipshelper.util.ConfigManager;
import com.vivo.tipshelper.util.ExperienceUtils;
import com.vivo.tipshelper.util.FontSizeUtils;
import com.vivo.tipshelper.util.AppNameHelper;
import com.vivo.connectcenter.common.utils.NetworkUtils2;
import com.vivo.tipshelper.util.StatusBarUtil;
import com.vivo.tipshelper.util.TipsJsInterface;
import com.vivo.tipshelper.util.ThemeUtils;
import com.vivo.tipshelper.util.UIUtil;
import com.vivo.tipshelper.util.common.ReflectUtil;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;
import accessibility.LogMessageUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class TipsJumperActivity extends Activity {
    private static final float HEAD_PIC_HEIGHT = 800.0f;
    private static final int LOAD_DETAIL_TYPE = 2;
    private static final int LOAD_H5_DETAIL_INFO = 1001;
    private static final String LOAD_WEB_H5_DETAIL_TAG = "TipsJumperActivity_H5_DETAIL";
    private static final int LOAD_TYPE_FAILED = 3;
    /**
     * LOAD_TYPE_LOADING, LOAD_TYPE_SUCCESS and LOAD_TYPE_FAILED are the only values
     * switchViewStatus acts on, and mState holds whichever was applied last.
     */
    private static final int LOAD_TYPE_LOADING = 1;
    private static final int LOAD_TYPE_SUCCESS = 2;
    private static final int NIGHT_MODE_TYPE = 1;
    private static final String TAG = "TipsJumperActivity";
    private static final int TYPE_H5 = 5;
    private static final int TYPE_H5_TEMPLATE = 8;
    public static final int TYPE_RICH_TEXT = 6;
    private ImageView mCoverBack;
    private FrameLayout mContentContainer;
    private NetChangeReceiver mNetReciever;
    /**
     * Starts at 0, which is none of the load states. netChanged and reportLoadError both skip
     * their work once this is LOAD_TYPE_SUCCESS.
     */
    private int mState;
    /**
     * True while the loading view is up, so a second loading request is ignored rather than
     * re-running the visibility changes.
     */
    private boolean mShowLoading;
    /**
     * Set by every failure path and cleared by the success, loading and back-navigation paths.
     * While it is true, showPage will not flip to success and the navigation bar stays white.
     */
    private boolean mLoadError;
    private CommonWebView mWebView;
    private TipsJsInterface mJsInterface;
    private NetWorkExceptionView mExceptionView;
    private CommonLoadingView mLoadingView;
    private RelativeLayout mWrapContent;
    /**
     * Read once in initView. It then drives both the navigation bar colour and the WebView's
     * forced dark setting.
     */
    private boolean mUnderNightMode;
    /**
     * Stays -1 when the intent has no "jumpId" extra. It is handed to TipsJsInterface, so initData
     * must run before initWebView.
     */
    private int mJumpId = -1;
    private boolean needFilter = false;
    private IntentFilter mFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
    /**
     * Host suffixes that the WebView may open by itself in shouldOverrideUrlLoading. Any other
     * host is allowed only when it matches the current page's host.
     */
    private static final Set<String> ALLOW_URLS = new HashSet();

    static {
        ALLOW_URLS.add(".vivo.com.cn");
    }

    /**
     * Pads the bottom of the content root by the navigation-bar inset so the page does not sit
     * under the bar. The insets are returned unconsumed, so child views still receive them.
     * WindowInsets.Type requires API 30.
     */
    private static WindowInsets applyNavBarInsets(ViewGroup viewGroup, View view, WindowInsets windowInsets) {
        Insets insets = windowInsets.getInsets(WindowInsets.Type.navigationBars());
        SLog.v(TAG, "navBaInsets.left = " + insets.left + ", navBaInsets.right = " + insets.right + ", navBaInsets.bottom = " + insets.bottom);
        VViewUtils.setPaddingBottom(viewGroup, insets.bottom);
        return windowInsets;
    }

    private void adapterSystemUI() {
        StatusBarUtil.applyStatusBar(this);
        // The bar is white unless night mode is on, resources exist and no load error is showing.
        // The error view therefore always gets a white bar.
        StatusBarUtil.setNavigationBarColor(this, (!this.mUnderNightMode || getResources() == null || this.mLoadError) ? Color.WHITE : getResources().getColor(R.color.tips_sdk_night_mode_nav_color));
    }

    /**
     * Returns true only when the WebView was attached by this call. It returns false when the
     * container is missing or the WebView is already its first child. Only child index 0 is
     * compared, so any other first child leads to a second add attempt.
     */
    private boolean addWebView() {
        if (this.mContentContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mWrapContent.getLayoutParams();
            if (this.mContentContainer.getChildAt(0) != this.mWebView) {
                SLog.i(TAG, "addWebView: add view...");
                this.mContentContainer.addView(this.mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                return true;
            }
        }
        return false;
    }

    /**
     * Stops loading, disables JavaScript and detaches both clients before destroy, so no late
     * callback can reach a dying activity. The field is not cleared afterwards.
     */
    private void destroyWebView() {
        CommonWebView commonWebView = this.mWebView;
        if (commonWebView != null) {
            commonWebView.clearCache(true);
            this.mWebView.stopLoading();
            this.mWebView.getSettings().setJavaScriptEnabled(false);
            this.mWebView.clearHistory();
            this.mWebView.clearView();
            this.mWebView.removeAllViews();
            this.mWebView.setWebChromeClient(null);
            this.mWebView.setWebViewClient(null);
            this.mWebView.destroy();
        }
    }

    /**
     * Copies the five strings into an IntentInfo unchanged, nulls included, for
     * ExperienceUtils.startByType.
     */
    private IntentInfo getIntentInfo(String action, String category, String packageName, String componentName, String intentUri) {
        IntentInfo intentInfo = new IntentInfo();
        intentInfo.setAction(action);
        intentInfo.setCategory(category);
        intentInfo.setPackageName(packageName);
        intentInfo.setComponentName(componentName);
        intentInfo.setIntentUri(intentUri);
        return intentInfo;
    }

    /**
     * Builds the page URL in three stages. First it picks an overseas or domestic host by network
     * environment. Then it appends device parameters, and finally it adds a fixed query tail.
     * Example, domestic tablet in dark mode: base + "?deviceType=D&isiqoo=false&romVersion=R" +
     * "&device=2" +
     * "&maxFontScaleRatio=1.88&fontMultiple=true&comefrom=1&isSdk=1&isDarkMode=true&share=false&jumpApp=true&pageFrom=sdk".
     */
    final String getUrl() {
        String url;
        if (TipsUtils.isOverseas()) {
            // The region code chooses between the EU, RU and default test hosts. It is also sent
            // as the "cy" parameter.
            String countryCode = ThemeUtils.getCustomizeBbk();
            switch (AppNameHelper.getNetEnv()) {
                case ENV_PRE:
                    url = new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9hc2lhLXRpcHNzdGF0aWMtcHJlLnZpdm9nbG9iYWwuY29t")) + "/tips/tipsstatic/extipsv2";
                    break;
                case ENV_TEST:
                    String host = "EU".equalsIgnoreCase(countryCode) ? new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9ldS10aXBzc3RhdGljLXRlc3Qudml2b2dsb2JhbC5jb20=")) : "RU".equalsIgnoreCase(countryCode) ? new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9ydS10aXBzc3RhdGljLXRlc3Qudml2b2dsb2JhbC5jb20=")) : new String(Base64.getUrlDecoder().decode("aHR0cHM6Ly9hc2lhLXRpcHNzdGF0aWMtdGVzdC52aXZvZ2xvYmFsLmNvbQ=="));
                    url = host + "/tipsstatic/extipsv2";
                    break;
                default:
                    // Every environment other than pre and test takes its base from the
                    // "TipsSdk_StaticEX_key" config string, with the static path passed in as the
                    // second part.
                    url = LogMessageUtils.concat2(ConfigManager.getInstance().getString("TipsSdk_StaticEX_key", "", "com.vivo.tipshelper"), "/tips/tipsstatic/extipsv2");
                    break;
            }
            url = new StringBuilder(url).append("?deviceType=").append(ThemeUtils.getDeviceType()).append("&isiqoo=").append(ThemeUtils.isIqooSeries()).append("&romVersion=").append(ThemeUtils.getRomVersion()).append("&cy=").append(countryCode).toString();
            // Only the user environment adds apiBaseUrl. It is read under a different key and
            // package scope than the page base above.
            if (AppNameHelper.getNetEnv() == NetEnv.ENV_USER) {
                String apiBaseUrl = ConfigManager.getInstance().getString("VivoTips_DataAPIEX_key", "", "com.vivo.Tips");
                if (!apiBaseUrl.startsWith("https://")) {
                    apiBaseUrl = "https://".concat(apiBaseUrl);
                }
                url = url + "&apiBaseUrl=" + apiBaseUrl;
            }
        } else {
            // This is the user-environment base. Pre and test replace it before the Base64 decode
            // at the end of this branch.
            String encodedUrl = "aHR0cHM6Ly90aXBzc3RhdGljLnZpdm8uY29tLmNuL3RpcHNzdGF0aWMvdGlwc3YyLw==";
            switch (AppNameHelper.getNetEnv()) {
                case ENV_PRE:
                    encodedUrl = "aHR0cHM6Ly90aXBzc3RhdGljLXByZS52aXZvLmNvbS5jbi90aXBzc3RhdGljL3RpcHN2Mg==";
                    break;
                case ENV_TEST:
                    encodedUrl = "aHR0cHM6Ly90aXBzc3RhdGljLXRlc3Qudml2by5jb20uY24vdGlwc3N0YXRpYy90aXBzdjI=";
                    break;
            }
            url = new String(Base64.getUrlDecoder().decode(encodedUrl)) + "?deviceType=" + ThemeUtils.getDeviceType() + "&isiqoo=" + ThemeUtils.isIqooSeries() + "&romVersion=" + ThemeUtils.getRomVersion();
        }
        // Tablets add "&device=2", and this is placed before the shared tail for both regions.
        if (ThemeUtils.isTablet()) {
            url = LogMessageUtils.concat2(url, "&device=2");
        }
        // 1.88 matches the maximum font ratio that initWebView passes to setFontMultiple.
        // isDarkMode comes from ThemeUtils.isNightMode, which is a different source from the
        // UIUtil.isNightMode that mUnderNightMode uses.
        String fullUrl = LogMessageUtils.concat2(LogMessageUtils.concat2(LogMessageUtils.concat2(new StringBuilder(LogMessageUtils.concat2(LogMessageUtils.concat2(LogMessageUtils.concat2(url, "&maxFontScaleRatio=1.88&fontMultiple=true"), "&comefrom=1"), "&isSdk=1")).append("&isDarkMode=").append(ThemeUtils.isNightMode(this)).toString(), "&share=false"), "&jumpApp=true"), "&pageFrom=sdk");
        SLog.d(TAG, "getUrl:" + fullUrl);
        return fullUrl;
    }

    // Creates the WebView provider through reflection when it has not been created yet.
    @SuppressLint({"SoonBlockedPrivateApi"})
    private static void hookWebViewNew() {
        // Runs only when the intent's "isHookWebView" extra is true. It returns early when a
        // provider already exists, so an existing provider is never replaced.
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field declaredField = factoryClass.getDeclaredField("sProviderInstance");
            declaredField.setAccessible(true);
            if (declaredField.get(null) != null) {
                SLog.i(TAG, "sProviderInstance isn't null");
                return;
            }
            // The steps are: ask the factory for the provider class, build a WebViewDelegate
            // through its hidden no-argument constructor, call the provider's static create with
            // it, and store the result.
            Method declaredMethod = factoryClass.getDeclaredMethod("getProviderClass", new Class[0]);
            declaredMethod.setAccessible(true);
            Class providerClass = (Class) declaredMethod.invoke(factoryClass, new Object[0]);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor(new Class[0]);
            declaredConstructor.setAccessible(true);
            Object providerInstance = providerClass.getDeclaredMethod("create", delegateClass).invoke(providerClass, declaredConstructor.newInstance(new Object[0]));
            SLog.i(TAG, providerInstance.toString());
            // sProviderInstance is static, so Field.set ignores the object passed as the first
            // argument.
            declaredField.set("sProviderInstance", providerInstance);
            SLog.i(TAG, "Hook done!");
        } catch (Throwable t) {
            SLog.e(TAG, "hook WebView Failed", t);
        }
    }

    /**
     * Any exception is logged, and the defaults (-1 and false) stay in place.
     */
    private void initData() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                this.mJumpId = intent.getIntExtra("jumpId", -1);
                this.needFilter = intent.getBooleanExtra("needFilter", false);
            }
        } catch (Exception e) {
            LogMessageUtils.logError(e, new StringBuilder("initData exception: "), TAG);
        }
    }

    /**
     * Must run after setContentView, because every findViewById here resolves against that layout.
     * It also sets mUnderNightMode before adapterSystemUI reads it.
     */
    private void initView() {
        this.mUnderNightMode = UIUtil.isNightMode(this);
        SLog.v(TAG, "initView: mUnderNightMode " + this.mUnderNightMode);
        this.mContentContainer = (FrameLayout) findViewById(R.id.fl_content_container);
        this.mWrapContent = (RelativeLayout) findViewById(R.id.wrap_content);
        this.mExceptionView = (NetWorkExceptionView) findViewById(R.id.exception_view);
        this.mLoadingView = (CommonLoadingView) findViewById(R.id.loading_view);
        this.mCoverBack = (ImageView) findViewById(R.id.cover_title_back);
        ReflectUtil.setViewNightMode(this.mCoverBack, 0);
        this.mCoverBack.setOnClickListener(new FinishClickListener(this));
        this.mExceptionView.setRefreshClickListener(new ReloadClickListener(this));
        // Fullscreen layout is set first, and adapterSystemUI then colours the bars for the
        // current state. The insets listener keeps content clear of the navigation bar.
        StatusBarUtil.setLayoutFullscreen(this, true);
        adapterSystemUI();
        ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
        viewGroup.setOnApplyWindowInsetsListener((view, windowInsets) -> applyNavBarInsets(viewGroup, view, windowInsets));
    }

    private void initWebView(CommonWebView commonWebView) {
        // The WebView is passed twice, once as the BridgeHost and once as the view the client is
        // attached to.
        JumperWebViewClient jumperWebViewClient = new JumperWebViewClient(this, commonWebView, commonWebView);
        // The system font level is mapped to a scale ratio, and page text may grow up to 1.88
        // times.
        float fontSizeByLevel = FontSizeUtils.getFontSizeByLevel(FontSizeUtils.getCurrentFontLevel(this));
        SLog.d(TAG, "appFontScaleRatio = " + fontSizeByLevel);
        jumperWebViewClient.setFontMultiple(true, fontSizeByLevel, 1.88f);
        commonWebView.setWebViewClient(jumperWebViewClient);
        commonWebView.setWebChromeClient(new JumperWebChromeClient(this));
        commonWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebSettings settings = commonWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setJavaScriptEnabled(true);
        commonWebView.setClickable(true);
        commonWebView.setScrollContainer(false);
        commonWebView.setDrawingCacheEnabled(false);
        settings.setLoadWithOverviewMode(true);
        // Exposed to page JavaScript under the name "request". It reads mJumpId and needFilter, so
        // initData must already have run.
        this.mJsInterface = new TipsJsInterface(this, this.mJumpId, this.needFilter);
        commonWebView.addJavascriptInterface(this.mJsInterface, "request");
        // Remote debugging of page contents is on in every environment except the user one.
        WebView.setWebContentsDebuggingEnabled(AppNameHelper.getNetEnv() != NetEnv.ENV_USER);
        if (this.mUnderNightMode) {
            // Passes 2 in night mode and 0 otherwise to ReflectUtil.setWebViewDarkMode.
            ReflectUtil.setWebViewDarkMode(settings, 2);
        } else {
            ReflectUtil.setWebViewDarkMode(settings, 0);
        }
    }

    /**
     * The loading view is shown first. If the WebView failed to build and is null, the screen
     * stays in the loading state with nothing loading.
     */
    final void loadContent(String url) {
        switchViewStatus(LOAD_TYPE_LOADING);
        CommonWebView commonWebView = this.mWebView;
        if (commonWebView != null) {
            commonWebView.loadUrl(url);
        }
    }

    private void netChanged(boolean connected) {
        // Reloads after the network returns from either the failed or the loading state, but never
        // once the page is shown. The second switch to loading inside loadContent returns early
        // because mShowLoading is already true.
        if (connected && this.mState != LOAD_TYPE_SUCCESS) {
            switchViewStatus(LOAD_TYPE_LOADING);
            loadContent(getUrl());
        }
    }

    /**
     * Turns an "openapp" link into an IntentInfo and asks ExperienceUtils.startByType to launch
     * it. A long toast is shown when it returns false, and exceptions are only logged.
     */
    private void openApp(Uri uri) {
        try {
            String intentAction = uri.getQueryParameter("intentAction");
            String intentCategory = uri.getQueryParameter("intentCategory");
            String jumpPackage = uri.getQueryParameter("jumpPackage");
            String jumpPage = uri.getQueryParameter("jumpPage");
            String jumpType = uri.getQueryParameter("jumpType");
            String intentExtra = uri.getQueryParameter("intentExtra");
            // Falls back to a raw scan when the decoded extra is missing or empty, or when the
            // query does not end with "end". The scan takes the first '&'-separated piece that
            // starts with "intentExtra=" (12 characters) and has something after it.
            if (intentExtra == null || intentExtra.equals("") || intentExtra.endsWith("intentExtra=") || (uri.getQuery() != null && !uri.getQuery().endsWith("end"))) {
                String[] params = uri.toString().split("&");
                if (params.length > 0) {
                    int length = params.length;
                    for (int index = 0; index < length; index++) {
                        String param = params[index];
                        if (param != null && param.startsWith("intentExtra=") && param.length() > 12) {
                            intentExtra = param.substring(12, param.length());
                            break;
                        }
                    }
                }
            }
            // The extra may itself contain '&', so prefer the whole tail after "intentExtra=" when it is longer.
            String[] parts = uri.toString().split("intentExtra=");
            String extraTail = "";
            if (parts.length > 1) {
                extraTail = parts[1];
            }
            String extra = intentExtra;
            if (extraTail.length() > (extra == null ? 0 : extra.length())) {
                extra = extraTail;
            }
            SLog.v(TAG, "action:" + intentAction + ";pkg:" + jumpPackage + ";cls:" + jumpPage + ";extra:" + extra + ";type:" + jumpType);
            if (ExperienceUtils.startByType(this, getIntentInfo(intentAction, intentCategory, jumpPackage, jumpPage, extra), jumpType)) {
                return;
            }
            Toast.makeText(this, R.string.tips_sdk_jump_error_toast, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            SLog.e(TAG, e);
        }
    }

    /**
     * Not registered for overseas builds, so there the page does not reload by itself when
     * connectivity changes.
     */
    private void register() {
        if (TipsUtils.isOverseas()) {
            return;
        }
        try {
            // The receiver is stored before registerReceiver so that onDestroy can unregister it.
            this.mNetReciever = new NetChangeReceiver(this);
            registerReceiver(this.mNetReciever, this.mFilter);
        } catch (Exception e) {
            LogMessageUtils.logError(e, new StringBuilder("e = "), "BaseActivity");
        }
    }

    /**
     * Does nothing without a container. A new WebView is built only when mWebView is null, as in
     * onCreate and after onRenderProcessGone clears it.
     */
    private void releaseAndBuildWebView() {
        ViewGroup viewGroup = this.mContentContainer;
        if (viewGroup != null) {
            CommonWebView commonWebView = this.mWebView;
            if (commonWebView != null) {
                viewGroup.removeView(commonWebView);
                this.mWebView.clearCache(true);
                this.mWebView.stopLoading();
                this.mWebView.removeAllViews();
                this.mWebView.setWebChromeClient(null);
                this.mWebView.setWebViewClient(null);
                this.mWebView.destroy();
            }
            // The WebView is built on the credential-protected storage context when that hidden
            // method can be called. Otherwise it uses the application context, never the activity.
            Context applicationContext = getApplicationContext();
            if (this.mWebView == null) {
                try {
                    SLog.w(TAG, "create credential protected context.");
                    applicationContext = (Context) Context.class.getMethod("createCredentialProtectedStorageContext", new Class[0]).invoke(getApplicationContext(), new Object[0]);
                } catch (Exception e) {
                    SLog.w(TAG, "create credential protected context error.");
                }
                try {
                    SLog.v(TAG, "INIT");
                    // The view is not attached here; showPage attaches it after its first visible
                    // commit. If construction throws, the error is logged and mWebView stays null.
                    this.mWebView = new CommonWebView(applicationContext);
                    this.mWebView.setHorizontalScrollBarEnabled(false);
                    this.mWebView.setVerticalScrollBarEnabled(false);
                    this.mWebView.setNestedScrollingEnabled(false);
                    this.mWebView.setBackgroundColor(Color.TRANSPARENT);
                    initWebView(this.mWebView);
                } catch (Throwable t) {
                    SLog.e(TAG, t);
                }
            }
        }
    }

    private void setupTitle() {
    }

    /**
     * Each state sets the visibility of all four views. Only the failed state shows the back cover
     * so the user can leave. Unknown codes return early, before the navigation bar is touched.
     */
    private void switchViewStatus(int status) {
        if (status == LOAD_TYPE_LOADING) {
            if (this.mShowLoading) {
                return;
            }
            // Entering loading clears mLoadError, so showPage may switch to success again for the
            // new load.
            this.mLoadError = false;
            this.mShowLoading = true;
            this.mState = LOAD_TYPE_LOADING;
            UIUtil.safeSetVisibility(this.mWebView, View.GONE);
            UIUtil.safeSetVisibility(this.mLoadingView, View.VISIBLE);
            UIUtil.safeSetVisibility(this.mExceptionView, View.GONE);
            UIUtil.safeSetVisibility(this.mCoverBack, View.GONE);
        } else if (status == LOAD_TYPE_SUCCESS) {
            this.mState = LOAD_TYPE_SUCCESS;
            this.mShowLoading = false;
            UIUtil.safeSetVisibility(this.mLoadingView, View.GONE);
            UIUtil.safeSetVisibility(this.mExceptionView, View.GONE);
            UIUtil.safeSetVisibility(this.mCoverBack, View.GONE);
            UIUtil.safeSetVisibility(this.mWebView, View.VISIBLE);
            CommonWebView commonWebView = this.mWebView;
            if (commonWebView != null) {
                commonWebView.requestFocus();
            }
        } else if (status != LOAD_TYPE_FAILED) {
            return;
        } else {
            this.mState = LOAD_TYPE_FAILED;
            this.mShowLoading = false;
            UIUtil.safeSetVisibility(this.mWebView, View.GONE);
            UIUtil.safeSetVisibility(this.mLoadingView, View.GONE);
            UIUtil.safeSetVisibility(this.mExceptionView, View.VISIBLE);
            UIUtil.safeSetVisibility(this.mCoverBack, View.VISIBLE);
            if (this.mExceptionView != null) {
                // Exception type 2 is used when a network is connected and type 1 when none is.
                if (NetworkUtils2.isNetworkConnected(this)) {
                    this.mExceptionView.setExceptionType(2);
                } else {
                    this.mExceptionView.setExceptionType(1);
                }
            }
        }
        adapterSystemUI();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        SLog.d(TAG, "onCreate");
        // Window setup and the portrait lock for non-tablet fold displays happen before
        // super.onCreate.
        StatusBarUtil.initWindow(this);
        if (!ThemeUtils.isTablet() && ThemeUtils.isFoldDisplay(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(bundle);
        try {
            // Any provider hook must happen before releaseAndBuildWebView creates the first
            // WebView.
            boolean booleanExtra = getIntent().getBooleanExtra("isHookWebView", false);
            SLog.d(TAG, "isHookWebView:" + booleanExtra);
            if (booleanExtra) {
                hookWebViewNew();
            }
        } catch (Exception e) {
            SLog.e(TAG, "hookWebViewNew exception: " + e);
        }
        setContentView(R.layout.activity_tips_jumper);
        // The order matters. Data is read before the JS interface is built, views are found before
        // the WebView, and the WebView is built before loading. The receiver is registered last.
        initData();
        initView();
        releaseAndBuildWebView();
        loadContent(getUrl());
        register();
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered only if register created it, and the field is cleared so
        // this happens once.
        destroyWebView();
        NetChangeReceiver netChangeReceiver = this.mNetReciever;
        if (netChangeReceiver != null) {
            unregisterReceiver(netChangeReceiver);
            this.mNetReciever = null;
        }
        super.onDestroy();
    }

    /**
     * mLoadError is set before switching, so the navigation bar turns white and a later page
     * commit cannot override the error view.
     */
    public void onDetailPageLoadError() {
        SLog.e(TAG, "onDetailPageLoadError...");
        this.mLoadError = true;
        switchViewStatus(LOAD_TYPE_FAILED);
    }

    /**
     * Shows the error view with the exception type given by the caller, "1", "2" or "3". Any other
     * value leaves the view's exception type as it was.
     */
    public void onDetailPageLoadFail(String type) {
        SLog.e(TAG, "onDetailPageLoadFail...  type = " + type);
        this.mLoadError = true;
        this.mState = LOAD_TYPE_FAILED;
        UIUtil.safeSetVisibility(this.mWebView, View.GONE);
        UIUtil.safeSetVisibility(this.mLoadingView, View.GONE);
        UIUtil.safeSetVisibility(this.mExceptionView, View.VISIBLE);
        UIUtil.safeSetVisibility(this.mCoverBack, View.VISIBLE);
        if (this.mExceptionView != null) {
            if ("2".equals(type)) {
                this.mExceptionView.setExceptionType(2);
            } else if ("1".equals(type)) {
                this.mExceptionView.setExceptionType(1);
            } else if ("3".equals(type)) {
                this.mExceptionView.setExceptionType(3);
            }
        }
        adapterSystemUI();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        SLog.i(TAG, "onKeyDown: ...");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (this.mWebView != null && this.mWebView.canGoBack() && this.mJsInterface != null && this.mJsInterface.isNeedGoBack()) {
                SLog.i(TAG, "onKeyDown: webView back...");
                this.mLoadError = false;
                this.mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Clears mLoadError first, so the switch to success is not followed by a white error-style
     * navigation bar.
     */
    public void onLoadSuccess() {
        SLog.e(TAG, "onLoadSuccess...");
        this.mLoadError = false;
        switchViewStatus(LOAD_TYPE_SUCCESS);
    }

    /**
     * Clears mLoadError, although the switch is skipped when the loading view is already up.
     */
    public void onLoading() {
        SLog.e(TAG, "onLoading...");
        this.mLoadError = false;
        switchViewStatus(LOAD_TYPE_LOADING);
    }

    /**
     * Holds the activity weakly, so the WebView, which lives on an application context, does not
     * keep it alive. The constructor throws ClassCastException for any other context.
     */
    public static final class JumperWebChromeClient extends HtmlWebChromeClient {
        private final WeakReference<TipsJumperActivity> activityRef;

        public JumperWebChromeClient(Context context) {
            super(context);
            this.activityRef = new WeakReference<>((TipsJumperActivity) context);
        }

        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            TipsJumperActivity tipsJumperActivity;
            WeakReference<TipsJumperActivity> weakReference = this.activityRef;
            if (!(weakReference == null || (tipsJumperActivity = weakReference.get()) == null)) {
                // Page progress is forwarded to the loading view.
                tipsJumperActivity.mLoadingView.setProgress(newProgress);
            }
            super.onProgressChanged(webView, newProgress);
        }
    }

    /**
     * Turns WebView callbacks into state changes on the weakly held activity. Once mPageShown is
     * true, later resource errors no longer replace the page with the error view.
     */
    public static class JumperWebViewClient extends HtmlWebViewClient {
        private final WeakReference<TipsJumperActivity> activityRef;
        private boolean mPageShown;

        public JumperWebViewClient(Context context, BridgeHost iBridge, CommonWebView commonWebView) {
            super(context, iBridge, commonWebView);
            this.activityRef = new WeakReference<>((TipsJumperActivity) context);
        }

        /**
         * Ignored after the page is shown, and code -1 is ignored on devices ThemeUtils reports as
         * supported. Otherwise only the first error before success switches to failed. Example: an
         * SSL error reports 1, and with nothing shown yet the error view appears.
         */
        private void reportLoadError(int errorCode) {
            SLog.e(TAG, "processLoadError: errCode = " + errorCode);
            if (this.mPageShown) {
                return;
            }
            if (errorCode == -1 && ThemeUtils.isSupportedDevice()) {
                SLog.e(TAG, "error code = -1");
                return;
            }
            TipsJumperActivity tipsJumperActivity = this.activityRef.get();
            if (tipsJumperActivity != null && !tipsJumperActivity.mLoadError && tipsJumperActivity.mState != LOAD_TYPE_SUCCESS) {
                tipsJumperActivity.mLoadError = true;
                tipsJumperActivity.switchViewStatus(TipsJumperActivity.LOAD_TYPE_FAILED);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            TipsJumperActivity tipsJumperActivity = this.activityRef.get();
        }

        /**
         * Account lookups all return null or false, so the bridge gets no identity or login state
         * from this client.
         */
        @Override
        public String getImei() {
            return null;
        }

        @Override
        public String getOpenId() {
            return null;
        }

        @Override
        public String getToken() {
            return null;
        }

        @Override
        public String getUfsid() {
            return null;
        }

        @Override
        public String getUserName() {
            return null;
        }

        @Override
        public String getValueForCookies(HashMap<String, String> hashMap) {
            return null;
        }

        @Override
        public boolean isLogin() {
            return false;
        }

        @Override
        // android.webkit.WebViewClient
        public void onPageCommitVisible(WebView webView, String url) {
            super.onPageCommitVisible(webView, url);
            SLog.d(TAG, "onPageCommitVisible...");
            showPage(url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            SLog.d(TAG, "onPageFinished...");
        }

        /**
         * This older overload only logs. Failures are acted on in the WebResourceError overload
         * below.
         */
        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            super.onReceivedError(webView, errorCode, description, failingUrl);
            SLog.e(TAG, "onReceivedError2...errorCode = " + errorCode);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling aborts the load for any certificate error, and the error view is then
            // requested with code 1.
            SLog.e(TAG, "onReceivedSslError...");
            if (sslErrorHandler != null) {
                sslErrorHandler.cancel();
            }
            reportLoadError(1);
        }

        @Override
        public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
            TipsJumperActivity tipsJumperActivity = this.activityRef.get();
            SLog.e(TAG, "onRenderProcessGone...");
            if (tipsJumperActivity == null) {
                return true;
            }
            if (renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash()) {
                SLog.v(TAG, "Renderer was killed");
            }
            // Only the activity's own WebView is removed, destroyed and nulled. Nulling it is what
            // lets releaseAndBuildWebView create a new one.
            if (webView != null && tipsJumperActivity.mWebView == webView) {
                if (tipsJumperActivity.mContentContainer != null) {
                    tipsJumperActivity.mContentContainer.removeView(webView);
                }
                webView.destroy();
                tipsJumperActivity.mWebView = null;
                tipsJumperActivity.releaseAndBuildWebView();
            }
            tipsJumperActivity.switchViewStatus(TipsJumperActivity.LOAD_TYPE_FAILED);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            TipsJumperActivity tipsJumperActivity;
            try {
                if (url.startsWith("openapp")) {
                    if (!(this.activityRef == null || (tipsJumperActivity = this.activityRef.get()) == null)) {
                        tipsJumperActivity.openApp(Uri.parse(url));
                        return true;
                    }
                }
                String host = new URL(url).getHost();
                for (String allowedSuffix : TipsJumperActivity.ALLOW_URLS) {
                    if (host.endsWith(allowedSuffix)) {
                        return false;
                    }
                }
                String currentUrl = webView != null ? webView.getUrl() : null;
                String currentHost = currentUrl != null ? Uri.parse(currentUrl).getHost() : null;
                if (host.length() > 0 && host.equalsIgnoreCase(currentHost)) {
                    return false;
                }
            } catch (Exception e) {
                SLog.e(TAG, "shouldOverrideUrlLoading: ", e);
            }
            SLog.d(TAG, "shouldOverrideUrlLoading: abort visit...");
            return true;
        }

        /**
         * Does nothing while mLoadError is set. Otherwise it switches to success, attaches the
         * WebView and marks the page as shown.
         */
        private void showPage(String url) {
            TipsJumperActivity tipsJumperActivity = this.activityRef.get();
            if (tipsJumperActivity != null && !tipsJumperActivity.mLoadError) {
                tipsJumperActivity.switchViewStatus(LOAD_TYPE_SUCCESS);
                SLog.d(TAG, "showPage: webView has not been added: " + tipsJumperActivity.addWebView());
                this.mPageShown = true;
            }
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
            // A null error becomes Integer.MAX_VALUE, which is not -1, so it is always passed to
            // reportLoadError.
            int errorCode = webResourceError != null ? webResourceError.getErrorCode() : Integer.MAX_VALUE;
            SLog.e(TAG, "onReceivedError1... errorCode = " + errorCode);
            reportLoadError(errorCode);
        }
    }

    /**
     * Listens for connectivity changes and passes the current connected state to netChanged on the
     * weakly held activity.
     */
    public static class NetChangeReceiver extends BroadcastReceiver {
        private WeakReference<TipsJumperActivity> activityRef;

        public NetChangeReceiver(TipsJumperActivity tipsJumperActivity) {
            this.activityRef = new WeakReference<>(tipsJumperActivity);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The sticky broadcast sent at registration is skipped, so it does not trigger a
            // second load right after onCreate's own.
            if (isInitialStickyBroadcast()) {
                SLog.v(TipsJumperActivity.TAG, "sticky broadcast,return...");
            } else if (this.activityRef != null) {
                TipsJumperActivity tipsJumperActivity = this.activityRef.get();
                if (tipsJumperActivity != null && intent != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
                    tipsJumperActivity.netChanged(NetworkUtils2.isNetworkConnected(tipsJumperActivity));
                }
            }
        }
    }
}
