/*
 * Animator update listener that dims a pressed link. On each frame it scales the alpha of the text
 * view's systemColor by the animated "alpha" value. It writes that colour into the view's shared
 * spanColor, creating the span when none exists.
 */
package com.vivo.connectcenter.common.view;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;

public final class SpanPressListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanPressListener(SpanTextView textView, Spannable spannable, int start, int end) {
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (textView.spanColor == null) {
            textView.spanColor = new SpanTextView.CustomForegroundColorSpan(
                    SpanTextView.applyAlpha(textView.systemColor, (float) animation.getAnimatedValue("alpha")));
        } else {
            textView.spanColor.color =
                    SpanTextView.applyAlpha(textView.systemColor, (float) animation.getAnimatedValue("alpha"));
        }
        // Setting the same span object again moves it to start..end instead of adding a second
        // span, and makes the text redraw in the new colour.
        spannable.setSpan(textView.spanColor, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
