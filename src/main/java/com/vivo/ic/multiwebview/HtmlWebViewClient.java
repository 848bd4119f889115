/*
 * Connects a web view to the host app. When a page starts, it sets cookies and text zoom, and it
 * forwards page start, page finish and main-frame errors to the screen's WebCallBack. Each
 * navigation goes first to that callback. URLs starting with "jsbridge" are decoded and dispatched
 * to native handlers registered on the CommonWebView. Any other URL gets device and app cookies
 * and may then be opened as an app intent. Model name and system feature probes are cached in
 * static SystemProperties fields, and package info and OS version on this instance, so later calls
 * skip those lookups; sendThemeMode sends a request the other way, from native code to the page's
 * bridge script.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;

import com.vivo.ic.webkit.CookieHelper;
import com.vivo.ic.webkit.CookieSyncHelper;
import com.vivo.ic.webkit.WebViewClient;
import com.vivo.ic.webview.WebCallBack;
import app.webview.util.SystemProperties;
import app.webview.util.ThemeIconUtils;
import app.webview.util.WebViewScripts;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * WebViewClient子类
 */
public abstract class HtmlWebViewClient extends WebViewClient {

    private static final String TAG = "HtmlWebViewClient";
    public static final HashMap<String, String> schemePackageMap = new HashMap<String, String>() {
        {
            this.put("space", "com.vivo.space");
            this.put("vivospace", "com.vivo.space");
            this.put("vivomarket", "com.evmerel.appstore");
            this.put("vivogame", "com.vivo.game");
        }
    };
    public Context context;
    public CommonWebView commonWebView;
    public PackageInfo packageInfo;
    public String fontFilePath;
    public String fontUrlKeyword;
    public static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
    public BridgeHost webView;
    public CommonJsInterface commonJsInterface;
    public String osVersion;

    /**
     * This form leaves context, bridge and commonWebView null. Cookie setup and vvc stats then do
     * nothing, and intentStartApp returns false, until those fields are assigned.
     */
    public HtmlWebViewClient() {
    }

    /**
     * The client of a CommonWebView: context is the screen's activity, bridge the view the JS
     * bridge answers through (the web view itself).
     */
    public HtmlWebViewClient(Context context, BridgeHost bridge, CommonWebView commonWebView) {
        this.context = context;
        this.webView = bridge;
        this.commonWebView = commonWebView;
    }

    // The account values a page may ask for; a screen's client returns what it may share.
    public String getImei() {
        return "";
    }

    public String getOpenId() {
        return "";
    }

    public String getToken() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUfsid() {
        return "";
    }

    public String getVaid() {
        return "";
    }

    public boolean isLogin() {
        return false;
    }

    /** Cookies set on every page this client loads, name to value. */
    public Map<String, String> getExtraCookies() {
        // A fresh empty map by default, so setBaseCookies writes nothing unless a subclass
        // overrides this.
        return new HashMap<>();
    }

    public String getValueForCookies(HashMap<String, String> serAcDataMap) {
        return "";
    }

    /** URL schemes and the package that opens each. */
    public HashMap<String, String> getSchemeMaps() {
        // intentStartApp reads the static map directly, so overriding this method does not change
        // which package a scheme opens there.
        return schemePackageMap;
    }

    /** Sets the extra cookies on the page's URL. */
    public void setBaseCookies(String url) {
        // Without a context or a URL there is nothing to attach cookies to, so the method does
        // nothing.
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Map<String, String> cookies = getExtraCookies();
        if (cookies == null || cookies.isEmpty()) {
            return;
        }
        // The sync helper is created from the context before any cookie is written. Each entry
        // then becomes one "name=value" cookie on the full page URL, and all are flushed once at
        // the end.
        CookieSyncHelper.createCookieSync(context);
        for (Map.Entry<String, String> entry : cookies.entrySet()) {
            CookieHelper.setCookie2(url, entry.getKey() + "=" + entry.getValue());
        }
        CookieHelper.flushCookies();
    }

    /** The bridge that answers the page's "javacommon" calls; none by default. */
    public CommonJsBridge buildJsInterface() {
        return null;
    }

    public boolean fontMultipleEnabled;
    /**
     * Defaults of 1.0 keep the zoom at 100 percent until setFontMultiple supplies real values.
     */
    public float fontScale = 1.0f;
    public float maxFontScale = 1.0f;

    /** Scales the page's text by the system font scale, at most maxScale, when enabled. */
    public void setFontMultiple(boolean enabled, float scale, float maxScale) {
        fontMultipleEnabled = enabled;
        fontScale = scale;
        maxFontScale = maxScale;
    }

    public final WebCallBack getWebCallBack() {
        return commonWebView != null ? commonWebView.webCallBack : null;
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        setBaseCookies(url);
        if (fontMultipleEnabled && view != null) {
            // Zoom is the smaller scale as a whole percentage. fontScale 1.3 with maxFontScale
            // 1.15 gives 115, while 0.9 with the same cap gives 90; the cap only limits growth.
            view.getSettings().setTextZoom(Math.round(Math.min(fontScale, maxFontScale) * 100));
        }
        WebCallBack callBack = getWebCallBack();
        if (callBack != null) {
            callBack.onPageStarted(url);
        }
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        super.onPageFinished(view, url);
        WebCallBack callBack = getWebCallBack();
        if (callBack != null) {
            callBack.onPageFinished(url);
        }
    }

    /** Only a failed main page counts as an error of the page. */
    @Override
    public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        WebCallBack callBack = getWebCallBack();
        // A null request counts as the main frame, and a null error is reported as an empty
        // description. Errors of sub-frame requests are not forwarded.
        if (callBack != null && (request == null || request.isForMainFrame())) {
            callBack.onReceiverdError(error != null ? String.valueOf(error.getDescription()) : "");
        }
    }

    /** The screen's callback decides first; then bridge requests and app links are handled here. */
    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        WebCallBack callBack = getWebCallBack();
        // shouldHandleUrl is asked first; if it returns true, the callback's
        // shouldOverrideUrlLoading is not called. Either returning true stops the load, skipping
        // the bridge and intent handling.
        if (callBack != null && (callBack.shouldHandleUrl(url) || callBack.shouldOverrideUrlLoading(view, url))) {
            return true;
        }
        return shouldOverrideUrlLoading(url);
    }

    public static String urlEncode(String str) {
        // Null or empty input gives an empty string rather than null, so the result can go
        // straight into a cookie value.
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                // Form encoding turns spaces into '+', so "vivo X100" becomes "vivo+X100". If
                // encoding throws, the text is returned unencoded.
                return URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(String url) {
        LogUtils2.info("HtmlWebViewClient", "commonWebView shouldOverrideUrlLoading " + url);
        BridgeHost host = this.webView;
        Activity activity = null;
        // A bridge message needs a host to dispatch to and a URL beginning with "jsbridge".
        // Everything else goes on to the stats cookies and intent handling at the end.
        if (host != null && !TextUtils.isEmpty(url) && url.startsWith("jsbridge")) {
            String decodedUrl;
            try {
                decodedUrl = URLDecoder.decode(url, "utf-8");
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                decodedUrl = url;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                decodedUrl = null;
            } catch (Exception e) {
                e.printStackTrace();
                decodedUrl = null;
            }
            if (!TextUtils.isEmpty(decodedUrl)) {
                // The host must be a CommonWebView here, since its handler maps and bridge config
                // are read below.
                CommonWebView view = (CommonWebView) host;
                LogUtils2.info("CommonWebView", "webView execute bridge->" + decodedUrl);
                String path = Uri.parse(decodedUrl).getPath();
                String handlerName = path.replace("/", "");
                String callbackId = Uri.parse(decodedUrl).getQueryParameter("callback");
                // Only data starting with '{' or '[' is taken. The match is greedy, so it runs to
                // the last '}' or ']' in the whole decoded URL; any other data gives an empty
                // string.
                Matcher matcher = Pattern.compile("data=((\\{|\\[).+(\\}|\\]))").matcher(decodedUrl);
                String data;
                if (matcher != null && matcher.find()) {
                    data = matcher.group(1);
                } else {
                    data = "";
                }
                // 1: java call handler, 2: java response callback, 3: common interface method
                int messageType;
                // Keywords are searched anywhere in the decoded URL, not only the host. The first
                // one found wins, in the order javacall, javaresponse, javacommon; none of them
                // gives type 0, which dispatches nothing.
                if (decodedUrl.contains("javacall")) {
                    messageType = 1;
                } else if (decodedUrl.contains("javaresponse")) {
                    messageType = 2;
                } else if (decodedUrl.contains("javacommon")) {
                    messageType = 3;
                } else {
                    messageType = 0;
                }
                Callback callback = null;
                if (3 == messageType) {
                    CommonJsBridge commonBridge = view.jsBridgeConfig.commonBridge;
                    if (commonBridge != null) {
                        try {
                            String callbackArg = !TextUtils.isEmpty(callbackId) ? callbackId : "";
                            Class[] parameterTypes = {String.class, String.class};
                            // The handler name is looked up as a public method of
                            // CommonJsInterface taking (data, callback id) and invoked on the
                            // configured bridge. A missing callback id is passed as an empty
                            // string.
                            CommonJsInterface.class.getMethod(handlerName, parameterTypes).invoke(commonBridge, data, callbackArg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A missing method, wrong arguments or an exception thrown inside the
                            // method all end here and are reported to the page as a failed result.
                            commonBridge.sendResult(false, e.getMessage(), null);
                        }
                    }
                } else {
                    if (1 == messageType) {
                        // Type 1 looks in javaCallHandlers and type 2 in responseCallbacks, both
                        // keyed by the handler name. An unregistered name leaves callback null,
                        // and nothing is called.
                        callback = view.javaCallHandlers.get(handlerName);
                    } else if (2 == messageType) {
                        callback = view.responseCallbacks.get(handlerName);
                    }
                    LogUtils2.info("CommonWebView", "javaHandler " + handlerName + ", and callback is " + callback);
                    if (callback != null) {
                        // An ExtendedCallback is called twice: first with the handler name as
                        // well, then through the plain two-argument method like any other
                        // callback.
                        if (ExtendedCallback.class.isInstance(callback)) {
                            ((ExtendedCallback) callback).onCallBack(data, callbackId, handlerName);
                        }
                        callback.onCallBack(data, callbackId);
                    }
                }
                // Runs after every decoded bridge message, whatever its type or outcome. The
                // typeof checks make it do nothing on pages without WeiwoJSBridge.
                WebViewScripts.loadJavascript(view,
                        "javascript:if(typeof(window.WeiwoJSBridge) === 'object' && typeof(window.WeiwoJSBridge._continueSendMsg) === 'function'){window.WeiwoJSBridge._continueSendMsg();}");
                // Returning true keeps the web view from trying to load the jsbridge URL itself.
                return true;
            }
        }
        // Reached for non-bridge URLs and for bridge URLs that could not be decoded. activity is
        // still null here and is looked up inside intentStartApp.
        sendVvcStats(url);
        return intentStartApp(url, activity);
    }

    /**
     * Returns false to let the web view load the URL and true to consume it. Unparsable and
     * web-type URLs go back to the web view, unresolvable ones are consumed, and the rest are sent
     * to an activity.
     */
    private boolean intentStartApp(String url, Activity activity) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory("android.intent.category.BROWSABLE");
            // The BROWSABLE category, together with the cleared component and selector, limits the
            // intent to activities that accept browsable links, whatever component the URI names.
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (Exception e) {
            LogUtils2.error(TAG, "Bad URI " + url + ": " + e.getMessage());
            return false;
        }
        // The web-type check comes after parsing, so a web, file, data, about or javascript URL is
        // still loaded by the web view even though it parsed.
        if (URL_PATTERN.matcher(url).matches()) {
            return false;
        } else if (this.context == null) {
            return false;
        } else {
            ResolveInfo resolveInfo = this.context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo == null) {
                // No activity resolves the link, so it is consumed and nothing opens.
                return true;
            } else {
                String packageName = null;
                try {
                    String scheme = Uri.parse(url).getScheme();
                    // A scheme missing from the table, or an unparsable URL, leaves packageName
                    // null, and the resolved package decides the task flag below.
                    if (schemePackageMap.containsKey(scheme)) {
                        packageName = schemePackageMap.get(scheme);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(packageName)) {
                        if (!packageName.equals(this.context.getPackageName())) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        intent.setPackage(packageName);
                    } else if (!this.context.getPackageName().equals(resolveInfo.resolvePackageName)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }

                    if (this.commonWebView != null) {
                        activity = this.commonWebView.getActivity();
                    }

                    // Without a CommonWebView or its activity nothing starts, yet the URL still
                    // counts as handled.
                    if (activity != null) {
                        activity.startActivity(intent);
                    }

                    return true;
                } catch (Exception e) {
                    // A failure to start, such as no matching activity in the pinned package,
                    // returns false so the web view loads the URL instead.
                    LogUtils2.warn(TAG, "cannot start activity");
                    return false;
                }
            }
        }
    }

    /**
     * Milliseconds since boot, as a decimal string. Subclasses may override it; an empty result is
     * replaced in sendVvcStats.
     */
    public String getElapsedTime() {
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    /**
     * Writes a device and app description as vvc_* cookies on the origin of the URL being opened.
     * It runs only when the CommonWebView has vvcCookieEnabled and a context is set.
     */
    public final void sendVvcStats(String url) {
        if (this.commonWebView != null) {
            if (this.commonWebView.vvcCookieEnabled) {
                Context context;
                if ((context = this.context) != null) {
                    try {
                        Uri uri = Uri.parse(url);
                        String scheme = uri.getScheme();
                        String host = uri.getHost();
                        if (!TextUtils.isEmpty(scheme) && !TextUtils.isEmpty(host)) {
                            url = scheme + "://" + Uri.parse(url).getHost();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (!TextUtils.isEmpty(url)) {
                        CookieSyncHelper.createCookieSync(context);
                        HashMap<String, String> params = new HashMap<>();
                        String model;
                        // The model name is cached in a static field, so the properties are read
                        // only until a non-empty name has been stored.
                        if (!TextUtils.isEmpty(SystemProperties.modelName)) {
                            model = SystemProperties.modelName;
                        } else if (!TextUtils.isEmpty(SystemProperties.modelName = SystemProperties.getProperty("ro.vivo.internet.name")) && !"unknown".equals(SystemProperties.modelName)) {
                            if (!SystemProperties.modelName.toLowerCase().contains("vivo")) {
                                SystemProperties.modelName = "vivo " + SystemProperties.modelName;
                            }

                            model = SystemProperties.modelName;
                        } else {
                            // Otherwise the market name is used, with the same prefix rule. If
                            // that name is also empty or "unknown", Build.MODEL is used without a
                            // prefix.
                            if ("unknown".equals(SystemProperties.modelName = SystemProperties.getProperty("ro.vivo.market.name")) || TextUtils.isEmpty(SystemProperties.modelName)) {
                                SystemProperties.modelName = Build.MODEL;
                            } else if (!SystemProperties.modelName.toLowerCase().contains("vivo")) {
                                SystemProperties.modelName = "vivo " + SystemProperties.modelName;
                            }

                            model = SystemProperties.modelName;
                        }

                        // Package info is cached per instance. A failed lookup leaves it null, it
                        // is retried on the next call, and the version fields below are sent
                        // empty.
                        if (this.packageInfo == null) {
                            try {
                                this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        PackageInfo info = this.packageInfo;

                        // An override of getElapsedTime that returns empty falls back to the boot
                        // clock.
                        String elapsedTime = this.getElapsedTime();
                        if (TextUtils.isEmpty(elapsedTime)) {
                            elapsedTime = String.valueOf(SystemClock.elapsedRealtime());
                        }

                        // Values that may hold spaces or symbols go through urlEncode so the
                        // "key=value" cookie stays intact. The identity fields are always sent
                        // empty.
                        params.put("vvc_model", urlEncode(model));
                        params.put("vvc_elapsedtime", urlEncode(elapsedTime));
                        params.put("vvc_imei", urlEncode(""));
                        params.put("vvc_u", "");

                        params.put("vvc_openid", urlEncode(""));
                        params.put("vvc_r", urlEncode(""));
                        int sdkInt = Build.VERSION.SDK_INT;
                        params.put("vvc_oaid", "");
                        params.put("vvc_aaid", "");
                        params.put("vvc_vaid", "");
                        params.put("vvc_s", "");

                        // vvc_app_version and vvc_ac both carry versionCode. vvc_app_name carries
                        // versionName, which becomes the text "null" if the package has none.
                        params.put("vvc_app_version", info == null ? "" : String.valueOf(info.versionCode));
                        params.put("vvc_pn", urlEncode(context.getPackageName()));
                        params.put("vvc_an", urlEncode(Build.VERSION.RELEASE));
                        params.put("vvc_ac", info == null ? "" : String.valueOf(info.versionCode));
                        params.put("vvc_app_name", info == null ? "" : String.valueOf(info.versionName));
                        params.put("vvc_av", String.valueOf(sdkInt));
                        params.put("vvc_p", urlEncode(""));
                        params.put("vvc_status", String.valueOf(0));
                        params.put("vvc_cc", urlEncode(""));
                        params.put("vvc_has", String.valueOf(0));
                        params.put("vvc_q", urlEncode(""));
                        params.put("vvc_n", urlEncode(""));

                        params.put("vvc_encode", "");
                        params.put("vvc_locale", "");

                        // Only a non-empty cached version is reused. An empty result is read again
                        // on the next call.
                        if (!TextUtils.isEmpty(osVersion)) {
                            params.put("vvc_os_version", osVersion);
                        } else {
                            String version = "";
                            if (SystemProperties.systemPropertiesClass != null) {
                                Method getPropertyMethod = SystemProperties.getPropertyMethod;
                                if (getPropertyMethod != null) {
                                    try {
                                        // The static property getter is invoked reflectively with
                                        // no receiver; any failure yields an empty version.
                                        version = (String) getPropertyMethod.invoke(null, "ro.vivo.os.version");
                                    } catch (Throwable e) {
                                        LogUtils2.error("SystemProperties", "system properties get error.");
                                        version = "";
                                    }
                                }
                            }
                            osVersion = version;
                            params.put("vvc_os_version", osVersion);
                        }

                        Integer cachedBlurMaterial;
                        int blurMaterial;
                        // Once the blur level is known it is cached statically; until then it
                        // defaults to 1.
                        if ((cachedBlurMaterial = SystemProperties.blurMaterial) != null) {
                            blurMaterial = cachedBlurMaterial;
                        } else {
                            blurMaterial = 1;
                            Boolean cachedSupported;
                            boolean spaceSystemSupported;
                            if ((cachedSupported = SystemProperties.spaceSystemSupported) != null) {
                                spaceSystemSupported = cachedSupported;
                            } else {
                                // The flag is set to false before probing, so a missing FtFeature
                                // class or method caches "unsupported" and is never probed again.
                                SystemProperties.spaceSystemSupported = Boolean.FALSE;

                                try {
                                    Class<?> featureClass = Class.forName("android.util.FtFeature");
                                    Method isFeatureSupport = featureClass.getDeclaredMethod("isFeatureSupport", new Class[]{String.class});
                                    Object result = isFeatureSupport.invoke(featureClass, new Object[]{"vivo.software.spacesystem"});
                                    if (result != null) {
                                        SystemProperties.spaceSystemSupported = (Boolean) result;
                                    }
                                } catch (Throwable e) {
                                    LogUtils2.info("SystemProperties", "isFeatureSupport filed not found!");
                                }

                                spaceSystemSupported = SystemProperties.spaceSystemSupported;
                            }

                            // An unsupported system caches level 1 for good.
                            if (!spaceSystemSupported) {
                                SystemProperties.blurMaterial = 1;
                            } else {
                                try {
                                    Class<?> featureClass = Class.forName("android.util.FtFeature");
                                    Method getFeatureAttribute = featureClass.getDeclaredMethod("getFeatureAttribute", new Class[]{String.class, String.class, String.class});
                                    Object result;
                                    // The feature's "version" attribute, with "1" as its default,
                                    // is parsed and cached. A result of "2" sends
                                    // vvc_blur_material=2.
                                    if ((result = getFeatureAttribute.invoke(featureClass, new Object[]{"vivo.software.spacesystem", "version", "1"})) != null) {
                                        blurMaterial = Integer.parseInt((String) result);
                                        SystemProperties.blurMaterial = new Integer(blurMaterial);
                                    }
                                } catch (Throwable e) {
                                    // A reflection or number-format failure sends 1 for this call
                                    // but caches nothing, so the next call tries again. A null
                                    // result likewise sends 1 uncached.
                                    blurMaterial = 1;
                                    LogUtils2.info("SystemProperties", "getFeatureAttribute error!");
                                }
                            }
                        }

                        params.put("vvc_blur_material", String.valueOf(blurMaterial));
                        String osStyle = "";
                        // vvc_os_style is added only on OS version 14 or later. On older versions
                        // the cookie is absent rather than empty.
                        if (ThemeIconUtils.isOsVersionAtLeast14()) {
                            try {
                                JSONObject style = new JSONObject();
                                if (ThemeIconUtils.getSystemColorMode() >= 1) {
                                    JSONObject color = new JSONObject();
                                    if (ThemeIconUtils.isOsVersionAtLeast14()) {
                                        int[] systemColors;
                                        if ((systemColors = ThemeIconUtils.getSystemColorWheel()) != null) {
                                            // A wheel of at least 15 entries supplies index 1 as
                                            // dark and index 2 as light. A shorter or null wheel
                                            // leaves the color object empty.
                                            if (systemColors.length >= 15 && systemColors.length > 3) {
                                                color.put("dark", ThemeIconUtils.colorToJson(systemColors[1]));
                                                color.put("light", ThemeIconUtils.colorToJson(systemColors[2]));
                                            }
                                        }
                                    } else {
                                        int lightColor;
                                        if ((lightColor = ThemeIconUtils.getSystemPrimaryColor()) != -1) {
                                            color.put("light", ThemeIconUtils.colorToJson(lightColor));
                                        }
                                    }

                                    style.put("color", color);
                                }

                                // If any theme call or JSON put throws, osStyle stays empty, and
                                // an empty vvc_os_style is still sent.
                                style.put("cornerlevel", ThemeIconUtils.getSystemFilletLevel());
                                LogUtils2.info("ThemeIconUtils", style.toString());
                                osStyle = style.toString();
                            } catch (Exception e) {
                                LogUtils2.error("ThemeIconUtils", e.getMessage());
                            }

                            params.put("vvc_os_style", osStyle);
                        }

                        Map<String, String> extraParams = Collections.emptyMap();
                        params.putAll(extraParams);
                        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            // Every parameter, empty ones included, is written as its own cookie
                            // on the reduced origin, and all are flushed once afterwards.
                            CookieHelper.setCookie2(url, entry.getKey() + "=" + entry.getValue());
                        }

                        CookieHelper.flushCookies();
                    }
                }
            }
        }
    }

    /**
     * Sends the mode number to the page as a "themeMode" request. commonWebView must be set, since
     * its maps and handler are used without a null check.
     */
    public final void sendThemeMode(int mode) {
        ThemeModeCallback callback = new ThemeModeCallback();
        String data = "" + mode;
        CommonWebView view = this.commonWebView;
        LogUtils2.info("CommonWebView", "requestJs themeMode data:" + data);
        BridgeMessage message = new BridgeMessage();
        message.handlerJsName = "themeMode";
        message.requestData = data;
        message.msgType = "request";
        // Registering under the same key replaces any earlier theme callback. A later jsbridge URL
        // of type javaresponse whose path is /themeMode finds this callback.
        view.responseCallbacks.put("themeMode", callback);
        message.responseCallback = "themeMode";
        // The JSON goes inside a single-quoted JavaScript string. Each backslash not followed by
        // u, t, r or n gets two more backslashes, and each double quote not already after a
        // backslash is escaped, so {"m":"1"} becomes {\"m\":\"1\"}.
        String command = "javascript:if(typeof(window.WeiwoJSBridge) === 'object' && typeof(window.WeiwoJSBridge._handleMessageFromNative) === 'function'){window.WeiwoJSBridge._handleMessageFromNative('"
                + message.toJson().toString().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2").replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                + "');}";
        LogUtils2.info("CommonWebView", "requestJs command:".concat(command));
        // The script loads later, on the thread of the view's handler, not within this call.
        view.handler.post(new JsLoadRunnable(view, command));
    }
}
