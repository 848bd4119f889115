package webview;

/**
 * Page layout modes of {@link com.vivo.ic.webkit.WebSettings}, one for each mode of the
 * platform's WebSettings.LayoutAlgorithm.
 */
public enum LayoutAlgorithm {
    /**
     * One constant per platform mode; add none without a platform counterpart.
     */
    NORMAL,
    SINGLE_COLUMN,
    NARROW_COLUMNS,
    TEXT_AUTOSIZING
}
