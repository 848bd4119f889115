/*
 * Shows text whose clickable spans fade while pressed and are recoloured from a theme or system
 * colour. Every touch first passes through dispatchTouchEvent, which drops touches outside the
 * text line (or outside the view when the area is expanded) and sends one synthetic cancel.
 * onTouchEvent then finds the clickable span under a down press and keeps it in mLinks for the
 * matching up or cancel. Each press or release starts a fade animation, and both animators write
 * into one shared CustomForegroundColorSpan whose colour is mCurrentColor with its alpha scaled.
 * mCurrentColor is set by setSpanColor and refreshed from getSystemColor on configuration and
 * visibility changes.
 */
package com.torviria.widget.about;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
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
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {

    private static final String TAG = "vabout_6.0.0.5";
    protected Context mContext;
    /**
     * Colour that link ranges are drawn in and the base for press fades; setSpanColor and every
     * getSystemColor call overwrite it.
     */
    private int mCurrentColor;
    /**
     * Fallback colour for the default path of getSystemColor; it starts as the theme main colour.
     */
    private int mDefaultColor;
    /**
     * Curve of the 200 ms press fade; the release fade uses the same curve over 250 ms.
     */
    final Interpolator mDownInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    private ValueAnimator mDownAnimator;
    /**
     * True once a synthetic cancel has been sent for the current run of touches outside the area,
     * so only one is sent; it is cleared when a touch lands inside again.
     */
    private boolean doCancelEvent;
    /**
     * Single span that both animators recolour frame by frame; it is replaced with a fresh
     * instance on each press and release and by setSpanColor.
     */
    private CustomForegroundColorSpan foregroundColorSpan;
    private boolean hasSpan;
    /**
     * Clickable spans found at the offset of the last down press, or null when that press hit
     * none; they are read again on up and cancel and by performClick.
     */
    private ClickableSpan[] mLinks;
    private boolean mEnableFollowColor = true;
    /**
     * When true, any point strictly inside the view counts as inside the clickable area, not only
     * points over a text line.
     */
    private boolean mExpandClickableArea = false;
    /**
     * True from the start of a press fade until a release fade ends; onTouchEvent uses it to skip
     * a synthetic cancel when no press is showing.
     */
    private boolean mIsDown = false;
    private boolean isWindowPictureMode = false;
    private ValueAnimator mUpAnimator;
    final Interpolator mUpInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();

    }


    /**
     * Keeps the RGB bits of srcColor and multiplies its alpha by pressProgress, truncating the
     * result; e.g. 0xFF3366CC at 0.3 gives 255 × 0.3 = 76.5 → 76 (0x4C), so the result is
     * 0x4C3366CC.
     */
    private int getDisableColor(int srcColor, float pressProgress) {
        return ((int) (Color.alpha(srcColor) * (pressProgress)) << 24) | (srcColor & 0x00FFFFFF);
    }

    private void init() {
        // LinkMovementMethod runs the ClickableSpan click on release; the transparent highlight
        // keeps its selection of the pressed link from being drawn.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        // The theme main colour becomes both the default and the current colour and is painted
        // over every clickable range at once.
        int themeMainColor = VThemeIconUtils.getThemeMainColor(getContext());
        mDefaultColor = themeMainColor;
        mCurrentColor = themeMainColor;
        setSpanColor(themeMainColor);
    }

    /**
     * Points on the view's edges or outside it are always rejected, as is any point before a
     * layout exists.
     */
    private boolean isTouchInArea(MotionEvent event) {
        int width = getWidth();
        int height = getHeight();

        if (event.getX() > 0 && event.getX() < width && event.getY() > 0 && event.getY() < height) {
            Layout layout = getLayout();
            if (layout == null) {
                return false;
            }
            // The line lookup subtracts top padding, the same way the hit test below does.
            int lineId = layout.getLineForVertical((int) (event.getY() - getPaddingTop()));
            float left = layout.getLineLeft(lineId);
            float right = layout.getLineRight(lineId);
            float top = layout.getLineTop(lineId);
            float bottom = layout.getLineBottom(lineId);
            // Without expansion, the point in layout coordinates must lie within the left-right
            // and top-bottom extent of its line's text; e.g. a tap in the blank space after a
            // short line's end is rejected.
            if (!mExpandClickableArea) {
                float tempX = event.getX() - getPaddingStart();
                float tempY = event.getY() - getPaddingTop();
                return (tempX >= left && tempX <= right && tempY >= top && tempY <= bottom);
            }
            return true;
        }

        return false;
    }

    /**
     * Reuses one animator. The update listener is replaced on every call, so it captures this
     * call's buffer, start and end.
     */
    public void animateDown(Spannable buffer, int start, int end) {

        if (mDownAnimator == null) {
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200L);
            mDownAnimator.setInterpolator(mDownInterpolator);
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Creates the span if none exists; otherwise it changes the colour of the one
                    // shared instance.
                    if (foregroundColorSpan == null) {
                        foregroundColorSpan = new CustomForegroundColorSpan(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        foregroundColorSpan.setColor(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    // Setting the same span object again moves it rather than adding a second one,
                    // and the span change prompts the text to redraw with the new colour.
                    buffer.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                }
            });

        } else {
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (foregroundColorSpan == null) {
                        foregroundColorSpan = new CustomForegroundColorSpan(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        foregroundColorSpan.setColor(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    buffer.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // Marks the press as showing once the fade starts; onTouchEvent reads this to decide
        // whether a synthetic cancel must still release it.
        mDownAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsDown = true;
            }
        });
        float startValue;
        // If a release fade is still running, the press fade continues from its current alpha
        // instead of jumping back to full; e.g. a release interrupted at 0.7 yields a 0.7 → 0.3
        // fade. Cancelling it fires its end listener, which clears mIsDown before this start sets
        // it again.
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            startValue = (float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        } else {
            startValue = 1.0f;
        }

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startValue, 0.3f);
        mDownAnimator.setValues(alpha);
        mDownAnimator.start();
    }

    /**
     * Mirror of animateDown: fades the range from the pressed alpha back to full mCurrentColor
     * over 250 ms, sharing the same span instance.
     */
    public void animateUp(Spannable buffer, int start, int end) {
        if (mUpAnimator == null) {
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250L);
            mUpAnimator.setInterpolator(mUpInterpolator);

            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (foregroundColorSpan == null) {
                        foregroundColorSpan = new CustomForegroundColorSpan(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        foregroundColorSpan.setColor(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    buffer.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (foregroundColorSpan == null) {
                        foregroundColorSpan = new CustomForegroundColorSpan(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    } else {
                        foregroundColorSpan.setColor(getDisableColor(mCurrentColor, (float) animation.getAnimatedValue("alpha")));
                    }
                    buffer.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // Clears mIsDown only when the release fade finishes or is cancelled by a new press.
        mUpAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsDown = false;
            }
        });

        float startValue;
        // A press fade that is still running hands over its current alpha, so the release starts
        // where the press stopped; otherwise the release starts from the pressed level of 0.3.
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            startValue = (float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        } else {
            startValue = 0.3f;
        }

        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startValue, 1.0f);
        mUpAnimator.setValues(alpha);
        mUpAnimator.start();
    }

    /**
     * Filters every touch through isTouchInArea; a touch inside resets doCancelEvent and is
     * dispatched as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTouchInArea(event)) {
            doCancelEvent = false;
            return super.dispatchTouchEvent(event);
        } else {
            // On the first touch outside, a copy of the event turned into ACTION_CANCEL is
            // dispatched once so a pending press fades back. Later outside events, including a
            // release, return false and never reach the text handling.
            if (!doCancelEvent) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                doCancelEvent = true;
                super.dispatchTouchEvent(cancelEvent);
            }
            return false;
        }
    }

    @Deprecated
    @SuppressWarnings("unused")
    public void enableFollowSystemColor(boolean enable) {
        setFollowSystemColor(enable);
    }

    /**
     * Recomputes mCurrentColor through whichever callback VThemeIconUtils.setSystemColorOS4
     * invokes and returns the result. Following the system colour is requested only when both the
     * global flag and mEnableFollowColor are true. This does not repaint; callers pass the result
     * to setSpanColor.
     */
    public int getSystemColor() {
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && mEnableFollowColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setMyDynamicColor() {
                mCurrentColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                mCurrentColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] systemColor) {
                mCurrentColor = systemColor[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] systemColor) {
                // In night mode, a system palette judged black uses its fourth entry; otherwise
                // the third entry is lightened with overlayColorWhite.
                if (VThemeIconUtils.isBlackSystemColor(systemColor)) {
                    mCurrentColor = systemColor[3];
                } else {
                    mCurrentColor = VThemeIconUtils.overlayColorWhite(systemColor[2]);
                }
            }

            @Override
            public void setSystemColorRom13AndLess(float romVersion) {
                mCurrentColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setViewDefaultColor() {
                // The default path lightens mDefaultColor in night mode, so a colour from
                // setDefaultColor shows up here on the next call.
                if (VThemeIconUtils.isNightMode(mContext)) {
                    mCurrentColor = VThemeIconUtils.overlayColorWhite(mDefaultColor);
                } else {
                    mCurrentColor = mDefaultColor;
                }
            }
        });
        return mCurrentColor;
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Night mode or system colours may have changed, so the colour is recomputed and repainted
        // over every link range.
        setSpanColor(getSystemColor());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so LinkMovementMethod still handles the click; the press animation
        // below is layered on top of it.
        boolean ret = super.onTouchEvent(event);
        int action = event.getAction();
        // Skips the synthetic cancel from dispatchTouchEvent when no press fade is showing, since
        // there is nothing to release.
        if (getText() instanceof Spannable && !(doCancelEvent && action == MotionEvent.ACTION_CANCEL && !mIsDown)) {
            Spannable buffer = (Spannable) getText();

            if (action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates by removing the total padding
                // and adding the scroll.
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();
                x += getScrollX();
                y += getScrollY();

                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A tap past the last character also reports the text length, so a second probe
                // one text size to the left tells the two cases apart. E.g. with 20 characters, a
                // tap far right of the end gives 20 from both lookups, so no link is recorded and
                // the press is not animated.
                if (off >= getText().length()) {
                    int previousClickablePos = layout.getOffsetForHorizontal(line, x - getTextSize());
                    if (off == previousClickablePos) {
                        mLinks = null;
                        return ret;
                    }
                }

                // The zero-width query collects every ClickableSpan covering or touching the
                // offset; mLinks keeps them for the matching release.
                mLinks = buffer.getSpans(off, off,
                        ClickableSpan.class);
                VLogUtils.d(TAG, "OffsetForHorizontal off=" + off);
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
                if (mLinks != null && mLinks.length > 0) {
                    // Only the first span found is animated.
                    ClickableSpan span = mLinks[0];
                    int start = buffer.getSpanStart(span);
                    int end = buffer.getSpanEnd(span);
                    // A span that has been removed from the text reports -1 for its start and end,
                    // so this check skips animating a range that is no longer present.
                    if (start >= 0 && end >= 0 && end >= start) {
                        if (action == MotionEvent.ACTION_DOWN) {
                            foregroundColorSpan = new CustomForegroundColorSpan(getDisableColor(mCurrentColor, 0.3f));
                            animateDown(buffer, start, end);
                            hasSpan = true;
                        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                            foregroundColorSpan = new CustomForegroundColorSpan(mCurrentColor);
                            animateUp(buffer, start, end);
                            hasSpan = false;
                        }
                        // Returning true while a link is under the press keeps the rest of the
                        // gesture coming to this view, so the release reaches it.
                        return mLinks != null && mLinks.length != 0;
                    }
                }
            }
        }
        return ret;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Repaints with a freshly computed colour whenever this view or an ancestor changes
        // visibility.
        setSpanColor(getSystemColor());
    }

    @Override
    public boolean performClick() {
        // A press on a link must not also fire the view's own click listener, so the click goes
        // ahead only when the last down press found no link.
        if (mLinks == null || mLinks.length == 0) {
            return super.performClick();
        }
        return false;
    }


    /**
     * Reapplies mCurrentColor as it stands to every link range; it does not go back to
     * mDefaultColor.
     */
    public void restoreDefaultColor() {
        setSpanColor(mCurrentColor);
    }

    /**
     * The value is only stored; it takes effect on the next getSystemColor call that takes the
     * default path.
     */
    public void setDefaultColor(int defaultColor) {
        mDefaultColor = defaultColor;
    }

    public void setExpandClickableArea(boolean expandable) {
        mExpandClickableArea = expandable;
    }


    /**
     * Read by the next getSystemColor call; nothing is repainted here.
     */
    public void setFollowSystemColor(boolean enable) {
        mEnableFollowColor = enable;
    }


    /**
     * Requires the current text to be a SpannableString. Each call lays a new colour span over
     * every clickable range without removing earlier ones.
     */
    public void setSpanColor(int color) {
        mCurrentColor = color;
        foregroundColorSpan = new CustomForegroundColorSpan(mCurrentColor);
        SpannableString spannable = (SpannableString) getText();
        ClickableSpan[] clickableSpans = spannable.getSpans(0, spannable.length(), ClickableSpan.class);
        for (ClickableSpan clickableSpan : clickableSpans) {
            spannable.setSpan(new CustomForegroundColorSpan(mCurrentColor), spannable.getSpanStart(clickableSpan), spannable.getSpanEnd(clickableSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * ForegroundColorSpan's own colour is fixed at construction. This subclass keeps a mutable
     * copy and writes it into the paint after the parent does, so setColor changes what is drawn
     * without making a new span.
     */
    public class CustomForegroundColorSpan extends ForegroundColorSpan {
        private int mColor;

        public CustomForegroundColorSpan(int color) {
            super(color);
            mColor = color;
        }

        /**
         * Does not itself trigger a redraw; the animators set the span again after calling it.
         */
        public void setColor(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            super.updateDrawState(textPaint);
            textPaint.setColor(mColor);
        }
    }

    /**
     * 设置是否使用窗口画中画模式。
     *
     * @param windowPictureMode 是否设置为窗口画中画模式。
     */
    public void setWindowPictureMode(boolean windowPictureMode) {
        isWindowPictureMode = windowPictureMode;
    }

}
