package com.vivo.ic.webkit;

import webview.LayoutAlgorithm;
import webview.TextSize;

/**
 * The settings of a BaseWebView, independent of the engine; WebSettingsAdapter applies them to
 * the platform's android.webkit.WebSettings.
 */
public abstract class WebSettings {
    /**
     * The user agent as a string, set and read whole.
     */
    public abstract String getUserAgentString();

    public abstract void setUserAgentString(String ua);

    public abstract void disableBuiltInZoomControls();

    /**
     * Methods without a parameter set one fixed state each; there is no way here to turn those
     * settings back.
     */
    public abstract void setDefaultCacheMode();

    public abstract void enableDatabase();

    public abstract void enableDomStorage();

    public abstract void enableGeolocation();

    public abstract void enableJavaScript();

    public abstract void setLayoutAlgorithm(LayoutAlgorithm layoutAlgorithm);

    public abstract void enableLoadWithOverviewMode();

    public abstract void disableSavePassword();

    public abstract void setTextSize(TextSize textSize);

    public abstract void enableWideViewPort();
}
