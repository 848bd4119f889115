package com.torviria.resmap.attr;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.resmap.R;

/**
 * Reads which of a view's layout attributes come from resources (padding, and a TextView's text
 * colour) into its view attributes; subclasses registered with AttrParserFactory read more.
 */
public class BaseAttrParser<V extends View> {

    /**
     * Only resource references are kept. getResourceId returns the default for literal values such
     * as "8dp", so those are never applied again.
     */
    public void parse(V view, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        BaseViewAttr viewAttr = ParserUtil.getOrCreateViewAttr(view);
        TypedArray layout = view.getContext().obtainStyledAttributes(attrs, R.styleable.LayoutAttr, defStyleAttr, defStyleRes);
        try {
            // android:padding is the fallback for each unset side. E.g. padding=@dimen/a with
            // paddingTop=@dimen/b keeps (a, b, a, a).
            int padding = layout.getResourceId(R.styleable.LayoutAttr_android_padding, 0);
            viewAttr.setPaddingRes(
                    layout.getResourceId(R.styleable.LayoutAttr_android_paddingLeft, padding),
                    layout.getResourceId(R.styleable.LayoutAttr_android_paddingTop, padding),
                    layout.getResourceId(R.styleable.LayoutAttr_android_paddingRight, padding),
                    layout.getResourceId(R.styleable.LayoutAttr_android_paddingBottom, padding));
        } finally {
            layout.recycle();
        }
        // Only a TextView gets a TextViewAttr (see ParserUtil), so the text colour is read for
        // TextViews alone.
        if (viewAttr instanceof TextViewAttr) {
            TypedArray text = view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewAttr, defStyleAttr, defStyleRes);
            try {
                ((TextViewAttr) viewAttr).setTextColorRes(text.getResourceId(R.styleable.ViewAttr_android_textColor, 0));
            } finally {
                text.recycle();
            }
        }
    }
}
