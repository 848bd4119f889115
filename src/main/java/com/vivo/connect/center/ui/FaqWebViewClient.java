/*
 * Supplies the HtmlWebViewClient base with the account and device values it asks for and handles
 * load errors for the help page. Open id, token and login state come from the account manager
 * singleton, the VAID from IdentifierManager, and elapsed time from SystemClock. IMEI, user name,
 * ufsid and cookie values are empty. buildJsInterface hands pages a FaqJsBridge. Resource and HTTP
 * errors are logged after the base handling, while an SSL error opens a dialog whose OK button
 * cancels the load through SslErrorListener.
 */
package com.vivo.connect.center.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.SystemClock;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.ic.multiwebview.CommonJsBridge;
import com.vivo.ic.multiwebview.CommonWebView;
import com.vivo.ic.multiwebview.HtmlWebViewClient;
import com.vivo.ic.multiwebview.BridgeHost;

import account.VivoAccountManager;

import java.util.HashMap;
import java.util.Map;

import com.vivo.vcodeimpl.identifier.IdentifierManager;

public final class FaqWebViewClient extends HtmlWebViewClient {


    public FaqWebViewClient(Context context, BridgeHost iBridge, CommonWebView webView) {
        super(context, iBridge, webView);
    }

    @Override
    public final String getImei() {
        return "";
    }

    @Override
    public final String getOpenId() {
        return VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().getOpenid();
    }

    @Override
    public final String getToken() {
        return VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().getvivoToken();
    }

    @Override
    public final String getUserName() {
        return "";
    }

    @Override
    public final String getUfsid() {
        return "";
    }

    @Override
    public final String getVaid() {
        return IdentifierManager.getInstance().getVaid();
    }

    @Override
    public final String getElapsedTime() {
        // Milliseconds since boot, counting deep sleep, as a decimal string.
        return String.valueOf(SystemClock.elapsedRealtime());
    }

    @Override
    public final boolean isLogin() {
        return VivoAccountManager.InstanceHolder.INSTANCE.getAccountManager().isLogin();
    }


    @Override
    public final Map<String, String> getExtraCookies() {
        // Returns a new empty map on every call, so no extra cookies are added.
        return new HashMap();
    }

    @Override
    public final String getValueForCookies(HashMap<String, String> serAcDataMap) {
        return "";
    }

    @Override
    public final CommonJsBridge buildJsInterface() {
        return new FaqJsBridge();
    }


    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request,
            WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogUtils2.debug("FaqActivity", "onReceivedError, error = " + error);
    }


    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        LogUtils2.debug("FaqActivity", "onReceivedSslError, error = " + error);
        // The base handler is not called, so the outcome of the SSL error rests on the dialog
        // button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.ssl_error));
        builder.setPositiveButton("OK", new SslErrorListener(handler));
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton returns null until the dialog is shown, so the colour can only be set after
        // show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(context.getColor(R.color.app_default_theme_color));
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request,
            WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        LogUtils2.debug("FaqActivity", "onReceivedHttpError, errorResponse = " + errorResponse);
    }
}
