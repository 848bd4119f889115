/*
 * Static lookups of layout resource ids for the tips popup's content variants: text, text with an
 * image, help text with a button, and common button and content text. The Context parameters are
 * not read, so each method returns a fixed id.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;

public class VTipsPopupWindowUtils {
    public static int getTextImageLayoutId(Context context) {
        return R.layout.torviria_tipspopupwindow_help_text_image_rom14_0;
    }

    public static int getHelpTextButtonLayoutId(Context context) {
        return R.layout.torviria_tipspopupwindow_help_text_button_rom14_0;
    }

    public static int getCommonButtonTextLayoutId(Context context) {
        return R.layout.torviria_tipspopupwindow_button_text_rom13_5;
    }

    public static int getCommonContentTextLayoutId(Context context) {
        return R.layout.torviria_tipspopupwindow_content_text_rom13_5;
    }

    public static int getTextLayoutId(Context context) {
        return R.layout.torviria_tipspopupwindow_text_rom14_0;
    }

    /**
     * True returns the scrolling text layout from the one-argument overload; false returns the
     * layout without scrolling.
     */
    public static int getTextLayoutId(Context context, boolean textScrollbarEnable) {
        if (textScrollbarEnable) {
            return getTextLayoutId(context);
        }
        return R.layout.torviria_tipspopupwindow_text_no_scroll_rom14_0;
    }
}
