/*
 * SpanTextView swaps in this listener when its hide animator is reused on a later release, so the
 * fade targets the range just touched. Each frame it sets spanColor to systemColor with its alpha
 * scaled by the current "alpha" value.
 */
package com.vivo.connectcenter.common.view;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.Spanned;

public final class SpanReleaseRetryListener implements ValueAnimator.AnimatorUpdateListener {
    public final SpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanReleaseRetryListener(SpanTextView textView, Spannable spannable, int start, int end) {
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
        // The span is re-set as the same object, so frames update one span rather than piling up
        // new ones.
        spannable.setSpan(textView.spanColor, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
