/*
 * Clickable text span that draws its range in a given color without an underline and, on tap,
 * stores its tag text on the widget before calling a shared click listener.
 */
package com.vivo.connectcenter.common.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 类描述：Highlight clickable span.
 */
public final class HighlightClickableSpan extends ClickableSpan {
    public final String tagText;
    public final View.OnClickListener clickListener;
    public final int highlightColor;

    public HighlightClickableSpan(int highlightColor, View.OnClickListener clickListener, String tagText) {
        this.tagText = tagText;
        this.clickListener = clickListener;
        this.highlightColor = highlightColor;
    }

    @Override
    public void onClick(View widget) {
        LogUtils2.info("TextHighUtils", "onClick ");
        // Set before the listener runs, so one listener shared by several spans can read the
        // tapped phrase back with getTag.
        widget.setTag(tagText);
        if (clickListener != null) {
            clickListener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        if (highlightColor != 0) {
            ds.setColor(highlightColor);
        }
        ds.setUnderlineText(false);
    }
}
