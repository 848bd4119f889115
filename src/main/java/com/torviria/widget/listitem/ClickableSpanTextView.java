/*
 * A TextView that gives its ClickableSpan ranges a pressed look by animating the alpha of their
 * foreground color, and tints them with a theme or system color. onTouchEvent finds the span under
 * ACTION_DOWN and keeps it in mLinks. animateDown then fades that span toward 30% alpha, and
 * animateUp brings it back to full on UP or CANCEL; an interrupted animation hands its current
 * alpha to the other one. dispatchTouchEvent sends one synthetic ACTION_CANCEL when the finger
 * leaves the view, which restores the span. mCurrentColor is shared state: setSpanColor and
 * getSystemColor write it, and every animation frame reads it.
 */
package com.torviria.widget.listitem;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * @ClassName: ClickableSpanTextView
 * @Description: 含有可点击内容且增加了按压样式的一个TextView
 */
public class ClickableSpanTextView extends TextView {

    private static final String TAG = BuildConfig.LOG_TAG;
    /**
     * Theme main color from init; the system-color callback falls back to it, and setDefaultColor
     * replaces it without repainting.
     */
    private int mDefaultColor;
    /**
     * Base color of the link spans; each animation frame keeps its RGB and scales its alpha.
     */
    private int mCurrentColor;
    private ForegroundColorSpan foregroundColorSpan;
    private ValueAnimator mDownAnimator;
    private ValueAnimator mUpAnimator;
    final Interpolator mDownInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    final Interpolator mUpInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    /**
     * ClickableSpans found at the ACTION_DOWN offset, kept so that UP or CANCEL animate the same
     * span; null until the first press.
     */
    private ClickableSpan[] mLinks;
    /**
     * Set once a synthetic cancel has been sent for a touch outside the bounds, and cleared when
     * the touch comes back inside, so only one cancel goes out per exit.
     */
    private boolean doCancelEvent;

    private boolean mEnableFollowColor = true;//是否跟随系统色变色

    public ClickableSpanTextView(Context context) {
        this(context, null);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 获取不可用的灰态
     *
     * @param color   原颜色
     * @param percent 透明百分比
     * @return 灰态色
     */
    private int getDisableColor(int color, float percent) {
        // Keeps the RGB bits and scales only the alpha. For example, 0xFF3366CC at 0.3f gives
        // 255*0.3 = 76 (0x4C), so the result is 0x4C3366CC.
        int alpha = Color.alpha(color);
        alpha = (int) (alpha * percent);
        // The old alpha bits are cleared first; otherwise OR-ing in the new alpha would leave the
        // old bits in place.
        color = color & 0x00FFFFFF;
        color = color | (alpha << 24);
        return color;
    }

    private int getSystemColor() {
        // Following the system color requires both the global flag and this view's
        // mEnableFollowColor; the callback chosen for the mode writes mCurrentColor.
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && mEnableFollowColor, new VThemeIconUtils.ISystemColorRom14() {
            @Override
            public void setSystemColorByDayModeRom14(int[] colors) {
                mCurrentColor = colors[2];
            }

            @Override
            public void setSystemColorNightModeRom14(int[] colors) {
                mCurrentColor = VThemeIconUtils.isBlackSystemColor(colors) ? colors[3] : colors[2];
            }

            @Override
            public void setSystemColorRom13AndLess(float romVersion) {
                mCurrentColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setViewDefaultColor() {
                mCurrentColor = mDefaultColor;
            }
        });
        // Returns whatever mCurrentColor holds once setSystemColorOS4 returns; if no callback has
        // run by then, it is the previous color.
        return mCurrentColor;
    }

    private void init() {
        // A transparent highlight hides the selection that LinkMovementMethod draws on a pressed
        // link, leaving only the alpha animation as feedback.
        setFocusable(false);
        setHighlightColor(Color.TRANSPARENT);
        mDefaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        mCurrentColor = mDefaultColor;
        // Only has an effect if the text is already a SpannedString or SpannableString at
        // construction.
        setSpanColor(mDefaultColor);
    }

    private boolean isTouchInArea(MotionEvent event) {
        int width = getWidth();
        int height = getHeight();
        // The inequalities are strict, so a point exactly on an edge, such as x == 0, counts as
        // outside.
        return event.getX() > 0 && event.getX() < width && event.getY() > 0 && event.getY() < height;
    }

    /**
     * 点击
     */
    public void animateDown(final Spannable spannable, final int start, final int end) {
        // The animator is created lazily and reused; its listener is replaced on every call
        // because it captures this press's spannable, start and end.
        if (null == mDownAnimator) {
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200);
            mDownAnimator.setInterpolator(mDownInterpolator);
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) valueAnimator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) valueAnimator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            });
        }
        float fromAlpha = 1f;
        // If the release animation is still running, the fade starts from its current alpha to
        // avoid a jump; for example, up at 0.6 makes down run 0.6 to 0.3.
        if (null != mUpAnimator && mUpAnimator.isRunning()) {
            fromAlpha = (float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        }
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("alpha", fromAlpha, 0.3f);
        mDownAnimator.setValues(p1);
        mDownAnimator.start();

    }

    /**
     * 按压结束后松手
     */
    public void animateUp(final Spannable spannable, final int start, final int end) {
        if (null == mUpAnimator) {
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250);
            mUpAnimator.setInterpolator(mUpInterpolator);
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) animator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) animator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            });
        }
        float fromAlpha = 0.3f;
        // Same hand-off in reverse: a fade interrupted at 0.5 makes the release run 0.5 to 1.
        if (null != mDownAnimator && mDownAnimator.isRunning()) {
            fromAlpha = (float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("alpha", fromAlpha, 1f);
        mUpAnimator.setValues(p2);
        mUpAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //手指滑出area后，取消整个事件响应
        if (isTouchInArea(event)) {
            doCancelEvent = false;
            return super.dispatchTouchEvent(event);
        } else {
            // Leaving the view turns the gesture into a cancel, so onTouchEvent restores the span
            // color; later events outside are reported as unhandled.
            if (!doCancelEvent) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                doCancelEvent = true;
            }
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so that the movement method can handle the link click; its return value is
        // ignored and the press effect decides the result.
        super.onTouchEvent(event);
        int action = event.getAction();
        // Plain strings and SpannedString are not Spannable, so they get no press effect.
        if (!(getText() instanceof Spannable)) {
            return false;
        }
        Spannable buffer = (Spannable) getText();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Converts view coordinates to layout coordinates; for example, a touch at x = 120
            // with 20 px total left padding and no scroll gives 100.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();
            x += getScrollX();
            y += getScrollY();
            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            //触摸位置在文本末尾之后时不处理
            if (off >= getText().length()) {
                // At or past the end of the text, moving back one text size still gives the same
                // offset, which means the touch lies at least that far beyond the last character,
                // so it is ignored.
                if (off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                    return false;
                }
            }
            // A zero-length range also returns spans that start or end exactly at off.
            mLinks = buffer.getSpans(off, off, ClickableSpan.class);
        }
        // MOVE and other actions are left to super and reported as unhandled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            if (mLinks != null && mLinks.length > 0) {
                // When spans overlap, only the first one returned is animated.
                ClickableSpan link = mLinks[0];
                int start = buffer.getSpanStart(link);
                int end = buffer.getSpanEnd(link);
                // A span removed from the text after the press reports -1 for its bounds, so
                // nothing is animated.
                if (start < 0 || end < 0 || end < start) {
                    return false;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    // The animation listeners overwrite this field on every frame.
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, 0.3f));
                    animateDown(buffer, start, end);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    foregroundColorSpan = new ForegroundColorSpan(mCurrentColor);
                    animateUp(buffer, start, end);
                }
            }

        } else {
            return false;
        }
        // The event counts as consumed only while a link was hit.
        return mLinks != null && mLinks.length != 0;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-reads the system color on every visibility change, shown or hidden, so that theme
        // changes are applied.
        setSpanColor(getSystemColor());
    }

    // 添加修改默认颜色的接口
    public void setDefaultColor(int defaultColor) {
        // Takes effect only when getSystemColor next falls back to the default.
        mDefaultColor = defaultColor;
    }

    /**
     * 设置是否跟随系统色变化
     */
    public void setFollowSystemColor(boolean mEnableFollowColor) {
        // Read by getSystemColor on the next visibility change.
        this.mEnableFollowColor = mEnableFollowColor;
    }

    public void setSpanColor(int color) {
        // Other CharSequence types, including SpannableStringBuilder, are left untouched.
        if ((!(getText() instanceof SpannedString)) && (!(getText() instanceof SpannableString))) {
            return;
        }
        // LinkMovementMethod makes ClickableSpan clicks fire, and setting it can make the view
        // focusable again, so focus is switched back off.
        setMovementMethod(LinkMovementMethod.getInstance());
        if (isFocusable()) {
            setFocusable(false);
        }
        mCurrentColor = color;
        foregroundColorSpan = new ForegroundColorSpan(mCurrentColor);
        // SpannedString is immutable, so only SpannableString gets new color spans; with
        // EXCLUSIVE_INCLUSIVE, text inserted at a span's end takes on its color.
        if (getText() instanceof SpannableString) {
            SpannableString s = (SpannableString) getText();
            ClickableSpan[] spans = s.getSpans(0, s.length(), ClickableSpan.class);
            for (ClickableSpan span : spans) {
                s.setSpan(new ForegroundColorSpan(mCurrentColor),
                        s.getSpanStart(span),
                        s.getSpanEnd(span),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                );
            }
        }
    }
}
