/*
 * A WebView that carries the native side of a page bridge. The constructor registers built-in
 * "javacall" handlers. setWebViewClient wires the CommonJsBridge of an HtmlWebViewClient to this
 * view. invokeJsCallback answers a page by posting an escaped script to the main thread.
 * Navigation-bar colour and the immersive title bar act on the hosting activity's window or on a
 * lazily added child view.
 */
package com.vivo.ic.multiwebview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.ic.webkit.AbsWebView;
import com.vivo.ic.webview.WebCallBack;

import java.util.HashMap;

import permission.PermissionRequestHolder;

/**
 * The app's web view. Pages talk to it through "jsbridge://" requests that its HtmlWebViewClient
 * routes: "javacall" to the handlers registered here, "javaresponse" to the callbacks waiting for
 * a page's answer, "javacommon" to the CommonJsBridge the client builds. Page events go to the
 * WebCallBack set on it.
 */
public class CommonWebView extends WebView implements AbsWebView, BridgeHost {

    /** The bridge that answers a page's "javacommon" calls. */
    public static final class JsBridgeConfig {
        /**
         * Stays null when the client is not an HtmlWebViewClient or its buildJsInterface returns
         * null.
         */
        public CommonJsBridge commonBridge;
    }

    /**
     * Kept as given at construction; getActivity unwraps it to find the hosting activity.
     */
    public final Context ownerContext;
    /**
     * Bound to the main looper, so script commands posted by invokeJsCallback run on the UI thread
     * whichever thread produced the answer.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Native handlers a page calls by name ("javacall"). */
    public final HashMap<String, Callback> javaCallHandlers = new HashMap<>();
    /** Callbacks waiting for the page's answer to a native request ("javaresponse"). */
    public final HashMap<String, Callback> responseCallbacks = new HashMap<>();
    /** Callbacks run by name when the page exits. */
    public final HashMap<String, Callback> jsCallbacks = new HashMap<>();
    public final JsBridgeConfig jsBridgeConfig = new JsBridgeConfig();
    public HtmlWebViewClient htmlWebViewClient;
    public WebCallBack webCallBack;
    public PermissionRequestHolder permissionRequest;
    /** Whether page requests carry the device cookies (HtmlWebViewClient.sendVvcStats). */
    public boolean vvcCookieEnabled;
    public boolean hideSoftInputEnabled;
    public boolean immStatusBarEnabled;
    /**
     * Null until getImmNavigationView first creates it.
     */
    public ImmNavigationView immNavigationView;

    public CommonWebView(Context context) {
        this(context, null);
    }

    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ownerContext = context;
        WebSettings settings = getSettings();
        // JavaScript must be on both for the page's bridge script and for the "javascript:"
        // commands that invokeJsCallback loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Registered before any page loads, each with this view. A later put under the same name
        // replaces the built-in handler.
        javaCallHandlers.put("requestPermissions", new PermissionRequestCallback(this));
        javaCallHandlers.put("setNavigationBarBackground", new NavigationBarBackgroundCallback(this));
        javaCallHandlers.put("setNavigationBarLight", new NavigationBarLightCallback(this));
        javaCallHandlers.put("setNavigationBarTransparent", new NavigationBarTransparentCallback(this));
    }

    /** The view that shows and scrolls the page: this view itself. */
    public android.view.View getWebView() {
        return this;
    }

    public void setWebCallBack(WebCallBack callBack) {
        webCallBack = callBack;
    }

    /**
     * An HtmlWebViewClient is kept, and the JS bridge it builds is tied to this view and answers
     * the page's "javacommon" calls.
     */
    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client instanceof HtmlWebViewClient) {
            htmlWebViewClient = (HtmlWebViewClient) client;
            // A new bridge is wired on every HtmlWebViewClient set. It gets a fresh empty
            // backPressCallbacks list, so back handlers registered under an earlier client are not
            // carried over.
            CommonJsBridge bridge = htmlWebViewClient.buildJsInterface();
            if (bridge != null) {
                // The client's context is preferred; the view's own context is used only when the
                // client has none.
                bridge.context = htmlWebViewClient.context != null ? htmlWebViewClient.context : ownerContext;
                bridge.webView = this;
                bridge.host = this;
                bridge.backPressCallbacks = new java.util.ArrayList<>();
            }
            jsBridgeConfig.commonBridge = bridge;
        } else {
            // Any other client clears both, so later "javacommon" calls find no bridge.
            htmlWebViewClient = null;
            jsBridgeConfig.commonBridge = null;
        }
        super.setWebViewClient(client);
    }

    @Override
    public void goBack() {
        // The callback fires even when there is no history to go back to, because canGoBack is not
        // checked.
        super.goBack();
        if (webCallBack != null) {
            webCallBack.onGoBack();
        }
    }

    /** The activity showing this view: its own context, else the one its client was built with. */
    public Activity getActivity() {
        Context context = ownerContext;
        // Walks the wrapper chain, e.g. a ContextThemeWrapper around an Activity is found on the
        // second step. The walk stops at the first non-wrapper base, and the client's context is
        // then tried.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (htmlWebViewClient != null && htmlWebViewClient.context instanceof Activity) {
            return (Activity) htmlWebViewClient.context;
        }
        return null;
    }

    /** Answers the page's request with the given callback id; nothing without an id. */
    public void invokeJsCallback(String callbackId, String data) {
        // Null or empty id: nothing is posted, so pages that passed no callback get no answer.
        if (TextUtils.isEmpty(callbackId)) {
            return;
        }
        BridgeMessage message = new BridgeMessage();
        message.responseCallback = callbackId;
        message.requestData = data;
        message.msgType = "response";
        // The JSON goes inside a single-quoted script literal. The first replace doubles a
        // backslash not followed by u, t, r or n. The second escapes a double quote not already
        // after a backslash. The third escapes single quotes, e.g. a'b becomes a\'b. The command
        // does nothing if the page has no WeiwoJSBridge object with _handleMessageFromNative.
        String command = "javascript:if(typeof(window.WeiwoJSBridge) === 'object' && typeof(window.WeiwoJSBridge._handleMessageFromNative) === 'function'){window.WeiwoJSBridge._handleMessageFromNative('"
                + message.toJson().toString().replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2").replaceAll("(?<=[^\\\\])(\")", "\\\\\"").replace("'", "\\'")
                + "');}";
        LogUtils2.info("CommonWebView", "invokeJsCallback command:" + command);
        // Posting keeps the load on the main thread.
        handler.post(new JsLoadRunnable(this, command));
    }

    /** Colours the activity's navigation bar with the page's colour ("#RRGGBB" or "#AARRGGBB"). */
    public void setNavigationBarBackground(String color) {
        Activity activity = getActivity();
        // No activity or empty colour: the bar is left unchanged.
        if (activity == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown format; that is
            // caught and logged and the bar keeps its colour.
            activity.getWindow().setNavigationBarColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            LogUtils2.error("CommonWebView", "bad navigation bar color " + color);
        }
    }

    public void setImmStatusBarEnabled(boolean enabled) {
        immStatusBarEnabled = enabled;
        // Enabling creates the bar if needed; disabling only hides an existing bar and never
        // creates one.
        if (enabled) {
            getImmNavigationView().setVisibility(VISIBLE);
        } else if (immNavigationView != null) {
            immNavigationView.setVisibility(GONE);
        }
    }

    /** The immersive title bar, laid over the top of the page on first use. */
    public ImmNavigationView getImmNavigationView() {
        if (immNavigationView == null) {
            immNavigationView = new ImmNavigationView(getContext());
            // Added as a child of this view, full width and as tall as its content.
            addView(immNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return immNavigationView;
    }
}
