/*
 * Animator update listener that brings a released link back to full colour. Per frame it
 * multiplies systemColor's alpha by the animated "alpha" value and writes the result into the
 * view's shared spanColor, or creates that span if it is null.
 */
package com.vivo.connectcenter.common.view;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;

public final class SpanReleaseListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanReleaseListener(SpanTextView textView, Spannable spannable, int start, int end) {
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
            textView.spanColor.color = SpanTextView.applyAlpha(textView.systemColor, (float) animation.getAnimatedValue("alpha"));
        }
        // Applying the existing span object again only updates its range to start..end and
        // triggers a redraw; it does not add a duplicate.
        spannable.setSpan(textView.spanColor, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
