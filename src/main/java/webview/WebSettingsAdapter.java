/*
 * Adapts the abstract WebSettings from com.vivo.ic.webkit onto a platform
 * android.webkit.WebSettings held in delegate. Each override forwards to the matching platform
 * setter or getter. Until delegate is assigned, setters do nothing and getUserAgentString returns
 * an empty string. The enable and disable methods take no argument and always pass a fixed true or
 * false. Enum settings are mapped by name to the platform enums, with null treated as NORMAL.
 */
package webview;

import com.vivo.ic.webkit.WebSettings;

/**
 * {@link WebSettings} 的适配器
 *
 * @see WebSettings
 */
public final class WebSettingsAdapter extends WebSettings {

    /**
     * Public and mutable. Settings applied while this is null are dropped, not queued, so it has
     * to be assigned before the adapter is configured.
     */
    public android.webkit.WebSettings delegate;

    @Override
    public final String getUserAgentString() {
        if (delegate != null) {
            return delegate.getUserAgentString();
        }

        // Returns an empty string, not null, when there is no delegate.
        return "";
    }

    @Override
    public final void disableBuiltInZoomControls() {
        if (delegate != null) {
            delegate.setBuiltInZoomControls(false);
        }
    }

    @Override
    public final void setDefaultCacheMode() {
        if (delegate != null) {
            // LOAD_DEFAULT lets the platform choose between cache and network by the usual HTTP
            // cache rules.
            delegate.setCacheMode(android.webkit.WebSettings.LOAD_DEFAULT);
        }
    }

    @Override
    public final void enableDatabase() {
        if (delegate != null) {
            delegate.setDatabaseEnabled(true);
        }
    }

    @Override
    public final void enableDomStorage() {
        if (delegate != null) {
            delegate.setDomStorageEnabled(true);
        }
    }

    @Override
    public final void enableGeolocation() {
        if (delegate != null) {
            delegate.setGeolocationEnabled(true);
        }
    }

    @Override
    public final void enableJavaScript() {
        if (delegate != null) {
            delegate.setJavaScriptEnabled(true);
        }
    }

    @Override
    public final void setLayoutAlgorithm(LayoutAlgorithm layoutAlgorithm) {
        if (delegate != null) {
            // Null falls back to NORMAL, so the switch below never receives null, which would
            // throw NullPointerException when switching on an enum.
            if (layoutAlgorithm == null) {
                layoutAlgorithm = LayoutAlgorithm.NORMAL;
            }
            // Each library constant maps to the platform constant of the same name, for example
            // SINGLE_COLUMN to LayoutAlgorithm.SINGLE_COLUMN. A value with no case leaves the
            // delegate unchanged.
            switch(layoutAlgorithm){
                case NARROW_COLUMNS:{
                    delegate.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
                    break;
                }
                case SINGLE_COLUMN:{
                    delegate.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    break;
                }
                case TEXT_AUTOSIZING:{
                    delegate.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
                    break;
                }
                case NORMAL:{
                    delegate.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.NORMAL);
                    break;
                }

            }
        }
    }

    @Override
    public final void enableLoadWithOverviewMode() {
        if (delegate != null) {
            // Makes the platform load pages zoomed out to fit the screen width; it is usually
            // combined with enableWideViewPort.
            delegate.setLoadWithOverviewMode(true);
        }
    }

    @Override
    public final void disableSavePassword() {
        if (delegate != null) {
            delegate.setSavePassword(false);
        }
    }

    @Override
    public final void setTextSize(TextSize textSize) {
        if (delegate != null) {
            // Same null rule as setLayoutAlgorithm: a null size is applied as NORMAL.
            if (textSize == null) {
                textSize = TextSize.NORMAL;
            }

            // For example, TextSize.LARGEST becomes android.webkit.WebSettings.TextSize.LARGEST.
            // There is no default branch, so an unlisted value changes nothing.
            switch(textSize){
                case LARGER:{
                    delegate.setTextSize(android.webkit.WebSettings.TextSize.LARGER);
                    break;
                }
                case LARGEST:{
                    delegate.setTextSize(android.webkit.WebSettings.TextSize.LARGEST);
                    break;
                }
                case NORMAL:{
                    delegate.setTextSize(android.webkit.WebSettings.TextSize.NORMAL);
                    break;
                }
                case SMALLER:{
                    delegate.setTextSize(android.webkit.WebSettings.TextSize.SMALLER);
                    break;
                }
                case SMALLEST:{
                    delegate.setTextSize(android.webkit.WebSettings.TextSize.SMALLEST);
                    break;
                }
            }
        }
    }

    @Override
    public final void enableWideViewPort() {
        if (delegate != null) {
            delegate.setUseWideViewPort(true);
        }
    }

    @Override
    public final void setUserAgentString(String ua) {
        if (delegate != null) {
            // The string is passed through unchanged, including null or empty values.
            delegate.setUserAgentString(ua);
        }
    }
}
