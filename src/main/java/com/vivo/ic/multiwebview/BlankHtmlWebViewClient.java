/*
 * An HtmlWebViewClient whose elapsed time is always an empty string, and final methods block
 * further overrides.
 */
package com.vivo.ic.multiwebview;

public final class BlankHtmlWebViewClient extends HtmlWebViewClient {
    @Override
    public final String getElapsedTime() {
        return "";
    }
}
