/*
 * A tips popup type that adds nothing to VBaseTipsPopupWindow. Its nested Builder forwards each
 * constructor, whether it takes text or a text resource, with or without a style, to
 * VBaseTipsBuilder, so the behavior lives in those base classes.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;

public class VTipsPopupWindow extends VBaseTipsPopupWindow {

    public VTipsPopupWindow(Context context) {
        super(context);
    }

    /**
     * The second argument is passed through as the content animation resource.
     */
    public VTipsPopupWindow(Context context, int tipContentAnimationResId) {
        super(context, tipContentAnimationResId);
    }

    public static class Builder extends VBaseTipsBuilder {
        public Builder(Context context, CharSequence text, int style) {
            super(context, text, style);
        }

        public Builder(Context context, CharSequence text) {
            super(context, text);
        }

        public Builder(Context context, int textId) {
            super(context, textId);
        }

        public Builder(Context context, int textId, int style) {
            super(context, textId, style);
        }
    }
}
