package webview;

/**
 * Text sizes of {@link com.vivo.ic.webkit.WebSettings}, one for each size of the platform's
 * WebSettings.TextSize.
 */
public enum TextSize {
    /**
     * Declared smallest to largest, so ordinal order follows the size.
     */
    SMALLEST,
    SMALLER,
    NORMAL,
    LARGER,
    LARGEST
}
