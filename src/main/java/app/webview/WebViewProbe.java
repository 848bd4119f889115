/*
 * Attempts to load the named WebView adapter class during static initialization, ignoring any
 * Exception it throws.
 */
package app.webview;

public final class WebViewProbe {

  public static final int webViewFlag;

  static {
    webViewFlag = 0;

    try {
      Class.forName("com.vivo.chromium.WebViewAdapter");
    } catch (Exception ignored) {
    }
  }
}
