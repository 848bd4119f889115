/*
 * TextView that gives its ClickableSpans press feedback by animating their colour alpha. The
 * constructor installs LinkMovementMethod so spans receive clicks, and paints every span in the
 * theme main colour. onTouchEvent finds the span under ACTION_DOWN and keeps it in clickableSpans.
 * It then runs showAnimator (alpha 1.0 to 0.3 over 200 ms) on press and hideAnimator (0.3 to 1.0
 * over 250 ms) on release or cancel. The four Span listener classes turn each animated alpha into
 * the shared spanColor. performClick reads the same clickableSpans, so a plain view click runs
 * only when the last press missed every link.
 */
package com.vivo.connectcenter.common.view;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VThemeIconUtils;

public class SpanTextView extends VivoFontTextView {
    /**
     * Base colour whose alpha the listeners scale on each frame.
     */
    public int systemColor;
    /**
     * Shared with the listeners, which create it when null and otherwise change its color field in
     * place.
     */
    public CustomForegroundColorSpan spanColor;
    public final Context context;
    /**
     * Spans found under the last ACTION_DOWN; set to null when the press landed clear of the text.
     */
    public ClickableSpan[] clickableSpans;
    
    /**
     * Both curves are identical, but press and release each use their own instance.
     */
    public final PathInterpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.30f, 1f);
    public final PathInterpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.30f, 1f);
    public ValueAnimator showAnimator;
    public ValueAnimator hideAnimator;

    public SpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the selection LinkMovementMethod draws on a pressed link,
        // leaving the alpha fade as the only feedback.
        this.setHighlightColor(Color.TRANSPARENT);
        this.systemColor = VThemeIconUtils.getThemeMainColor(getContext());
        setSpanColor(this.systemColor);
    }


    /**
     * Reapplies the stored colour over every link whenever this view or an ancestor changes
     * visibility.
     */
    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setSpanColor(getSystemColor());
    }

    public int getSystemColor() {
        return systemColor;
    }

    public void setDefaultColor(int color) {
    }

    @Override
    public final boolean performClick() {
        if (clickableSpans == null || clickableSpans.length == 0) {
            return super.performClick();
        }
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Calling super first lets LinkMovementMethod handle the link click before the fade logic
        // runs.
        boolean result = super.onTouchEvent(event);

        int action = event.getAction();

        if (!(this.getText() instanceof Spannable)) {
            return result;
        }

        Spannable text = (Spannable) this.getText();

        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            /*
             * We need to subtract from x and y the padding of the text view,
             * otherwise the bounding box of the touch event will be wrong.
             */
            x -= this.getTotalPaddingLeft();
            y -= this.getTotalPaddingTop();

            /*
             * And also we need to add the current offset of the text view in
             * case there is any scrollbar.
             */
            x += this.getScrollX();
            y += this.getScrollY();

            Layout layout = this.getLayout();
            if (layout == null) {
                return result;
            }

            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            /*
             * A touch behind the end of the text does not hit any link.
             */
            if ((off >= this.getText().length()) && (off == layout.getOffsetForHorizontal(line, (x - this.getTextSize())))) {
                clickableSpans = null;
                return result;
            } else {
                // UP and CANCEL skip this hit test and reuse these spans from the preceding DOWN.
                clickableSpans = text.getSpans(off, off, ClickableSpan.class);
            }
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            if (clickableSpans != null && clickableSpans.length > 0) {
                // Check how many characters there are in the link
                ClickableSpan span = clickableSpans[0];
                int spanStart = text.getSpanStart(span);
                int spanEnd = text.getSpanEnd(span);

                // getSpanStart and getSpanEnd return -1 for a span no longer attached, so such a
                // span gets no fade.
                if (spanStart < 0 || spanEnd < 0 || spanEnd < spanStart) {
                    return result;
                }
                // Restore click span to normal color after action up
                if (action == MotionEvent.ACTION_DOWN) {
                    spanColor = new CustomForegroundColorSpan(applyAlpha(systemColor, 0.3f));
                    // The animator is built once. Later presses keep it but swap in a listener
                    // bound to the newly touched range, which may differ from the one captured
                    // before.
                    if (showAnimator == null) {
                        showAnimator = new ValueAnimator();
                        showAnimator.setDuration(200L);
                        showAnimator.setInterpolator(pressInterpolator);
                        showAnimator.removeAllUpdateListeners();
                        showAnimator.addUpdateListener(new SpanPressListener(SpanTextView.this, text, spanStart, spanEnd));
                    } else {
                        showAnimator.removeAllUpdateListeners();
                        showAnimator.addUpdateListener(new SpanPressRetryListener(SpanTextView.this, text, spanStart, spanEnd));
                    }

                    // Starting from the release fade's current alpha avoids a jump: if that fade
                    // is at 0.7 when pressed again, the press runs from 0.7 to 0.3.
                    float startProgress = 1.0f;
                    if (hideAnimator != null && hideAnimator.isRunning()) {
                        startProgress = (float) hideAnimator.getAnimatedValue("alpha");
                        hideAnimator.cancel();
                    }
                    PropertyValuesHolder showHolder = PropertyValuesHolder.ofFloat("alpha", startProgress, 0.3f);
                    showAnimator.setValues(showHolder);
                    showAnimator.start();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    spanColor = new CustomForegroundColorSpan(systemColor);
                    if (hideAnimator == null) {
                        hideAnimator = new ValueAnimator();
                        hideAnimator.setDuration(250L);
                        hideAnimator.setInterpolator(releaseInterpolator);
                        hideAnimator.removeAllUpdateListeners();
                        hideAnimator.addUpdateListener(new SpanReleaseListener(SpanTextView.this, text, spanStart, spanEnd));
                    } else {
                        hideAnimator.removeAllUpdateListeners();
                        hideAnimator.addUpdateListener(new SpanReleaseRetryListener(SpanTextView.this, text, spanStart, spanEnd));
                    }

                    // Mirrors the press case: a press fade caught at 0.5 makes the release run
                    // from 0.5 to 1.0; otherwise it starts from 0.3.
                    float startProgress = 0.3f;
                    if (showAnimator != null && showAnimator.isRunning()) {
                        startProgress = (float) showAnimator.getAnimatedValue("alpha");
                        showAnimator.cancel();
                    }

                    PropertyValuesHolder hideHolder = PropertyValuesHolder.ofFloat("alpha", startProgress, 1.0f);
                    hideAnimator.setValues(hideHolder);
                    hideAnimator.start();
                }
                // Returning true keeps this view receiving the rest of the gesture, including the
                // UP that starts the release fade.
                return clickableSpans != null && clickableSpans.length != 0;
            }
        }
        return result;
    }

    /**
     * Stores color as systemColor, then lays a CustomForegroundColorSpan of it over each
     * ClickableSpan's range. getText must return a SpannableString here, or the cast throws.
     */
    public void setSpanColor(int color) {
        this.systemColor = color;
        spanColor = new CustomForegroundColorSpan(systemColor);
        SpannableString text = (SpannableString) this.getText();
        int length = text.length();
        // Set span color
        ClickableSpan[] spans = text.getSpans(0, length, ClickableSpan.class);
        for (ClickableSpan span : spans) {
            text.setSpan(new CustomForegroundColorSpan(systemColor), text.getSpanStart(span), text.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Keeps its own mutable color and applies it after the parent's, so listeners can change the
     * drawn colour every frame without replacing the span.
     */
    public static class CustomForegroundColorSpan extends ForegroundColorSpan {

        public int color;

        public CustomForegroundColorSpan(int color) {
            super(color);
            this.color = color;
        }

        @Override
        public final void updateDrawState(TextPaint tp) {
            super.updateDrawState(tp);
            tp.setColor(color);
        }
    }
    /**
     * Scales the existing alpha rather than replacing it: 0xFF3366CC at 0.3 gives 255 * 0.3 =
     * 76.5, truncated to 76 (0x4C), so 0x4C3366CC with the RGB bits unchanged.
     */
    public static int applyAlpha(int color, float alpha) {
        int alphaValue = (int) (Color.alpha(color) * alpha);
        return (alphaValue << 24) | (color & 0x00FFFFFF);
    }

}
