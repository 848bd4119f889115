/*
 * Declares the native actions a page can trigger by name. Each takes the request's raw data string
 * and the callback id through which the answer goes back. Several declare JSONException, so
 * whoever dispatches to them has to catch it.
 */
package com.vivo.ic.multiwebview;

import org.json.JSONException;

/**
 * The native methods a page reaches through a "jsbridge://javacommon/NAME?data=...&callback=..."
 * request: HtmlWebViewClient looks NAME up here and calls it on the web view's CommonJsBridge
 * with the request's data and callback id.
 */
public interface CommonJsInterface {
    void share(String args, String callback);

    void login(String args, String callback);

    /**
     * Like download, the back-handler pair, the font-path, picture, app-opening, toast and
     * orientation calls, this one may throw JSONException, which the dispatcher must catch.
     */
    void copy(String args, String callback) throws JSONException;

    void download(String args, String callback) throws JSONException;

    /**
     * registerBack and unregisterBack take the same argument shape; the data and callback id come
     * straight from the page's request.
     */
    void registerBack(String args, String callback) throws JSONException;

    void unregisterBack(String args, String callback) throws JSONException;

    void isPackageInstall(String args, String callback);

    void getNetType(String args, String callback);

    void setFontInterceptionParametersAndPaths(String args, String callback) throws JSONException;

    void setFontMultiple(String args, String callback);

    void getFontMultiple(String args, String callback);

    void savePictureData(String args, String callback) throws JSONException;

    void openAppByDeepLink(String args, String callback) throws JSONException;

    void openAppByPackage(String args, String callback) throws JSONException;

    void toast(String args, String callback) throws JSONException;

    void webViewFull(String args, String callback);

    void exit(String args, String callback);

    void requestedOrientation(String args, String callback) throws JSONException;

    void hideSoftKeyBoard(String args, String callback);

    void enableSoftInputHiden(String args, String callback);

    void webBackPress(String args, String callback);

    void requestAllowScreenCapture(String args, String callback);

    void requestShieldScreenCapture(String args, String callback);
}
