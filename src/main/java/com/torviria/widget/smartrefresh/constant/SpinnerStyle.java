package com.torviria.widget.smartrefresh.constant;

/**
 * How a header or footer moves while the spinner opens: Translate moves it with the content.
 */
public enum SpinnerStyle {
    /**
     * The only value, and the starting style of SimpleComponent.
     */
    Translate
}
