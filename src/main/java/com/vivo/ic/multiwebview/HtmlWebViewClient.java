package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.ic.webkit.CookieHelper;
import com.vivo.ic.webkit.CookieSyncHelper;
import com.vivo.ic.webkit.WebViewClient;
import k2.SystemPropertiesCache;
import k2.SystemPropertyHelper;
import k2.ThemeIconHelper;
import k2.WebViewScripts;
import v3.ListUtils;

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
    public String lastUrl;
    public String lastTitle;
    public static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
    public BridgeHost webView;
    public CommonJsInterface commonJsInterface;
    public String osVersion;

    public HtmlWebViewClient() {
    }

    public static String urlEncode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
                return str;
            }
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(String url) {
        ListUtils.info("HtmlWebViewClient", "commonWebView shouldOverrideUrlLoading " + url);
        BridgeHost host = this.webView;
        Activity activity = null;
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
                CommonWebView view = (CommonWebView) host;
                ListUtils.info("CommonWebView", "webView execute bridge->" + decodedUrl);
                String path = Uri.parse(decodedUrl).getPath();
                String handlerName = path.replace("/", "");
                String callbackId = Uri.parse(decodedUrl).getQueryParameter("callback");
                Matcher matcher = Pattern.compile("data=((\\{|\\[).+(\\}|\\]))").matcher(decodedUrl);
                String data;
                if (matcher != null && matcher.find()) {
                    data = matcher.group(1);
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            data = URLDecoder.decode(data, "utf-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        data = "";
                    }
                } else {
                    data = "";
                }
                // 1: java call handler, 2: java response callback, 3: common interface method
                int messageType;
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
                            CommonJsInterface.class.getMethod(handlerName, parameterTypes).invoke(commonBridge, data, callbackArg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            commonBridge.onResult(false, e.getMessage(), null);
                        }
                    }
                } else {
                    if (1 == messageType) {
                        callback = view.javaCallHandlers.get(handlerName);
                    } else if (2 == messageType) {
                        callback = view.responseCallbacks.get(handlerName);
                    }
                    ListUtils.info("CommonWebView", "javaHandler " + handlerName + ", and callback is " + callback);
                    if (callback != null) {
                        if (ExtendedCallback.class.isInstance(callback)) {
                            ((ExtendedCallback) callback).onCallBack(data, callbackId, handlerName);
                        }
                        callback.onCallBack(data, callbackId);
                    }
                }
                WebViewScripts.loadJavascript(view,
                        "javascript:if(typeof(window.WeiwoJSBridge) === 'object' && typeof(window.WeiwoJSBridge._continueSendMsg) === 'function'){window.WeiwoJSBridge._continueSendMsg();}");
                return true;
            }
        }
        sendVvcStats(url);
        return intentStartApp(url, activity);
    }

    private boolean intentStartApp(String url, Activity activity) {
        Intent intent;
        try {
            intent = Intent.parseUri(url, 1);
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
        } catch (Exception e) {
            ListUtils.error(TAG, "Bad URI " + url + ": " + e.getMessage());
            return false;
        }
        if (URL_PATTERN.matcher(url).matches()) {
            return false;
        } else if (this.context == null) {
            return false;
        } else {
            ResolveInfo resolveInfo = this.context.getPackageManager().resolveActivity(intent, 0);
            if (resolveInfo == null) {
                return true;
            } else {
                String packageName = null;
                try {
                    String scheme = Uri.parse(url).getScheme();
                    if (schemePackageMap.containsKey(scheme)) {
                        packageName = schemePackageMap.get(scheme);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (!TextUtils.isEmpty(packageName)) {
                        if (!packageName.equals(this.context.getPackageName())) {
                            intent.addFlags(268435456);
                        }
                        intent.setPackage(packageName);
                    } else if (!this.context.getPackageName().equals(resolveInfo.resolvePackageName)) {
                        intent.addFlags(268435456);
                    }

                    if (this.commonWebView != null) {
                        activity = this.commonWebView.getActivity();
                    }

                    if (activity != null) {
                        activity.startActivity(intent);
                    }

                    return true;
                } catch (Exception e) {
                    ListUtils.warn(TAG, "cannot start activity");
                    return false;
                }
            }
        }
    }

    public String getElapsedTime() {
        String elapsedTime = String.valueOf(SystemClock.elapsedRealtime());
        return elapsedTime;
    }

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
                        if (!TextUtils.isEmpty(SystemPropertyHelper.modelName)) {
                            model = SystemPropertyHelper.modelName;
                        } else if (!TextUtils.isEmpty(SystemPropertyHelper.modelName = SystemPropertyHelper.getProperty("ro.vivo.internet.name")) && !"unknown".equals(SystemPropertyHelper.modelName)) {
                            if (!SystemPropertyHelper.modelName.toLowerCase().contains("vivo")) {
                                SystemPropertyHelper.modelName = "vivo " + SystemPropertyHelper.modelName;
                            }

                            model = SystemPropertyHelper.modelName;
                        } else {
                            if ("unknown".equals(SystemPropertyHelper.modelName = SystemPropertyHelper.getProperty("ro.vivo.market.name")) || TextUtils.isEmpty(SystemPropertyHelper.modelName)) {
                                SystemPropertyHelper.modelName = Build.MODEL;
                            } else if (!SystemPropertyHelper.modelName.toLowerCase().contains("vivo")) {
                                SystemPropertyHelper.modelName = "vivo " + SystemPropertyHelper.modelName;
                            }

                            model = SystemPropertyHelper.modelName;
                        }

                        if (this.packageInfo == null) {
                            try {
                                this.packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        PackageInfo info = this.packageInfo;

                        String elapsedTime = this.getElapsedTime();
                        if (TextUtils.isEmpty(elapsedTime)) {
                            elapsedTime = String.valueOf(SystemClock.elapsedRealtime());
                        }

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

                        if (!TextUtils.isEmpty(osVersion)) {
                            params.put("vvc_os_version", osVersion);
                        } else {
                            String version = "";
                            if (SystemPropertiesCache.systemPropertiesClass != null) {
                                Method getPropertyMethod = SystemPropertiesCache.getPropertyMethod;
                                if (getPropertyMethod != null) {
                                    try {
                                        version = (String) getPropertyMethod.invoke(null, "ro.vivo.os.version");
                                    } catch (Throwable e) {
                                        ListUtils.error("SystemProperties", "system properties get error.");
                                        version = "";
                                    }
                                }
                            }
                            osVersion = version;
                            params.put("vvc_os_version", osVersion);
                        }

                        Integer cachedBlurMaterial;
                        int blurMaterial;
                        if ((cachedBlurMaterial = SystemPropertiesCache.blurMaterial) != null) {
                            blurMaterial = cachedBlurMaterial;
                        } else {
                            blurMaterial = 1;
                            Boolean cachedSupported;
                            boolean spaceSystemSupported;
                            if ((cachedSupported = SystemPropertiesCache.spaceSystemSupported) != null) {
                                spaceSystemSupported = cachedSupported;
                            } else {
                                SystemPropertiesCache.spaceSystemSupported = Boolean.FALSE;

                                try {
                                    Class<?> featureClass = Class.forName("android.util.FtFeature");
                                    Method isFeatureSupport = featureClass.getDeclaredMethod("isFeatureSupport", new Class[]{String.class});
                                    Object result = isFeatureSupport.invoke(featureClass, new Object[]{"vivo.software.spacesystem"});
                                    if (result != null) {
                                        SystemPropertiesCache.spaceSystemSupported = (Boolean) result;
                                    }
                                } catch (Throwable e) {
                                    ListUtils.info("SystemProperties", "isFeatureSupport filed not found!");
                                }

                                spaceSystemSupported = SystemPropertiesCache.spaceSystemSupported;
                            }

                            if (!spaceSystemSupported) {
                                SystemPropertiesCache.blurMaterial = 1;
                            } else {
                                try {
                                    Class<?> featureClass = Class.forName("android.util.FtFeature");
                                    Method getFeatureAttribute = featureClass.getDeclaredMethod("getFeatureAttribute", new Class[]{String.class, String.class, String.class});
                                    Object result;
                                    if ((result = getFeatureAttribute.invoke(featureClass, new Object[]{"vivo.software.spacesystem", "version", "1"})) != null) {
                                        blurMaterial = Integer.parseInt((String) result);
                                        SystemPropertiesCache.blurMaterial = new Integer(blurMaterial);
                                    }
                                } catch (Throwable e) {
                                    blurMaterial = 1;
                                    ListUtils.info("SystemProperties", "getFeatureAttribute error!");
                                }
                            }
                        }

                        params.put("vvc_blur_material", String.valueOf(blurMaterial));
                        String osStyle = "";
                        if (ThemeIconHelper.isSupported()) {
                            try {
                                JSONObject style = new JSONObject();
                                if (ThemeIconHelper.getColorVersion() >= 1) {
                                    JSONObject color = new JSONObject();
                                    if (ThemeIconHelper.isSupported()) {
                                        int[] systemColors;
                                        if ((systemColors = ThemeIconHelper.getSystemColors()) != null) {
                                            if (systemColors.length >= 15 && systemColors.length > 3) {
                                                color.put("dark", ThemeIconHelper.toColorString(systemColors[1]));
                                                color.put("light", ThemeIconHelper.toColorString(systemColors[2]));
                                            }
                                        }
                                    } else {
                                        int lightColor;
                                        if ((lightColor = ThemeIconHelper.getLightColor()) != -1) {
                                            color.put("light", ThemeIconHelper.toColorString(lightColor));
                                        }
                                    }

                                    style.put("color", color);
                                }

                                style.put("cornerlevel", ThemeIconHelper.getCornerLevel());
                                ListUtils.info("ThemeIconUtils", style.toString());
                                osStyle = style.toString();
                            } catch (Exception e) {
                                ListUtils.error("ThemeIconUtils", e.getMessage());
                            }

                            params.put("vvc_os_style", osStyle);
                        }

                        Map<String, String> extraParams = Collections.emptyMap();
                        params.putAll(extraParams);
                        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            CookieHelper.setCookie2(url, entry.getKey() + "=" + entry.getValue());
                        }

                        CookieHelper.flushCookies();
                    }
                }
            }
        }
    }

    public final void sendThemeMode(int mode) {
        ThemeModeCallback callback = new ThemeModeCallback();
        String data = "" + mode;
        CommonWebView view = this.commonWebView;
        ListUtils.info("CommonWebView", "requestJs themeMode data:" + data);
        BridgeMessage message = new BridgeMessage();
        message.handlerJsName = "themeMode";
        message.requestData = data;
        message.msgType = "request";
        view.responseCallbacks.put("themeMode", callback);
        message.responseCallback = "themeMode";
        String command = "javascript:if(typeof(window.WeiwoJSBridge) === 'object' && typeof(window.WeiwoJSBridge._handleMessageFromNative) === 'function'){window.WeiwoJSBridge._handleMessageFromNative('"
                + message.toJson().toString().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2").replaceAll("(?<=[^\\\\])(\")", "\\\\\"")
                + "');}";
        ListUtils.info("CommonWebView", "requestJs command:".concat(command));
        view.handler.post(new JsLoadRunnable(view, command));
    }
}
