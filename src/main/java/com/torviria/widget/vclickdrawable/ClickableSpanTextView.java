/*
 * Abstract TextView that paints every ClickableSpan range in a theme-derived color and fades the
 * pressed span's alpha. On ACTION_DOWN, onTouchEvent finds the span under the finger and runs
 * animateDown toward 30% alpha. On ACTION_UP or ACTION_CANCEL it runs animateUp back to full
 * alpha, and each animation starts from the other's current value if that one is still running.
 * dispatchTouchEvent turns the first event outside the view bounds into a single ACTION_CANCEL, so
 * the span is restored when the finger leaves. onVisibilityChanged re-resolves mCurrentColor
 * through getSystemColor and repaints the spans with setSpanColor.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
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

/**
 * 可点击文字View, 支持控件没有点中区域不响应此控件点击事件
 */
public abstract class ClickableSpanTextView extends TextView {
    private static final String TAG = "vclickdrawable_6.0.0.4";
    /**
     * Spans found at the offset touched on the last ACTION_DOWN; kept for the following UP/CANCEL,
     * and whether it is empty decides if onTouchEvent consumes the event.
     */
    private ClickableSpan[] mLinks;
    private ForegroundColorSpan foregroundColorSpan;
    /**
     * Created lazily on the first press and release, then reused; only their update listener and
     * value range change per call.
     */
    private ValueAnimator mDownAnimator;
    private ValueAnimator mUpAnimator;
    /**
     * Press and release use the same cubic curve, differing only in duration (200 ms down, 250 ms
     * up).
     */
    final Interpolator mDownInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    final Interpolator mUpInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * Fallback color, starting as the theme main color; getSystemColor copies it into
     * mCurrentColor when its default-color callback runs.
     */
    private int mDefaultColor;
    /**
     * True once a synthetic ACTION_CANCEL has been sent for the current stretch of out-of-bounds
     * events; cleared as soon as a touch lands inside again.
     */
    private boolean doCancelEvent;
    private boolean hasSpan;
    /**
     * Per-view switch, ANDed with the global follow flag in getSystemColor.
     */
    private boolean mEnableFollowColor = true;
    /**
     * Base color for span painting; the animations scale only its alpha and keep its RGB.
     */
    private int mCurrentColor;

    protected Context mContext;

    public abstract int getsystemcolor();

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
     * Keeps the RGB bits and replaces the alpha channel with the original alpha times the factor.
     * Example: 0xFF3366CC with 0.3 gives (int)(255*0.3)=76=0x4C, so 0x4C3366CC.
     */
    private int getDisableColor(int enableColor, float alpha) {
        int alphaColor = (int) (Color.alpha(enableColor) * alpha);
        enableColor = ((0xffffff & enableColor) | (alphaColor << 24));
        return enableColor;
    }

    private void init() {
        // LinkMovementMethod lets ClickableSpans receive clicks, and the transparent highlight
        // hides its default press highlight so only the alpha animation shows. The initial
        // setSpanColor casts the text to SpannableString.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
        mDefaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        mCurrentColor = mDefaultColor;
        setSpanColor(mCurrentColor);
    }

    private boolean isTouchInArea(MotionEvent event) {
        final int vw = getWidth();
        final int vh = getHeight();
        // Comparisons are strict, so a touch exactly on an edge (x == 0 or x == width) counts as
        // outside.
        return event.getX() > 0 && event.getX() < vw && event.getY() > 0 && event.getY() < vh;
    }

    /**
     * 执行动画
     */
    public void animateDown(final Spannable spannable, final int start, final int end) {
        // The listener is replaced on every call so frames target this call's spannable and range;
        // each frame sets a new ForegroundColorSpan over start..end with mCurrentColor's alpha
        // scaled by the animated value.
        ValueAnimator animator = mDownAnimator;
        if (animator == null) {
            animator = new ValueAnimator();
            mDownAnimator = animator;
            animator.setDuration(200);
            animator.setInterpolator(mDownInterpolator);
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) (animation.getAnimatedValue(
                            "alpha"))));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) (animation.getAnimatedValue(
                            "alpha"))));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // Starts from full alpha unless the release animation is still running, in which case it
        // continues from that value and cancels it. Example: pressed again while release is at
        // 0.6, so this animates 0.6 to 0.3 with no jump.
        float curValue1 = 1.0f;
        ValueAnimator mUpAnimator = this.mUpAnimator;
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            curValue1 = (float) (mUpAnimator.getAnimatedValue("alpha"));
            mUpAnimator.cancel();
        }
        PropertyValuesHolder alphaPro = PropertyValuesHolder.ofFloat("alpha", curValue1, 0.30f);
        mDownAnimator.setValues(alphaPro);
        mDownAnimator.start();
    }

    /**
     * 执行恢复动画
     */
    public void animateUp(final Spannable spannable, final int start, final int end) {
        // Mirror of animateDown: 250 ms, ending at alpha factor 1.0.
        ValueAnimator animator = this.mUpAnimator;
        if (animator == null) {
            animator = new ValueAnimator();
            mUpAnimator = animator;
            animator.setDuration(250);
            animator.setInterpolator(mUpInterpolator);
            animator.removeAllUpdateListeners();
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) (animation.getAnimatedValue(
                            "alpha"))));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        } else {
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, (float) (animation.getAnimatedValue(
                            "alpha"))));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            });
        }
        // Defaults to 0.3, the end of the press animation; a running press is cancelled and its
        // current value taken instead.
        float curValue1 = 0.3f;
        ValueAnimator mDownAnimator = this.mDownAnimator;
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            curValue1 = (float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }
        PropertyValuesHolder alphaPro = PropertyValuesHolder.ofFloat("alpha", curValue1, 1.0f);
        mUpAnimator.setValues(alphaPro);
        mUpAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Inside the bounds, events go through normally. The first event outside is copied as
        // ACTION_CANCEL and dispatched, which lets onTouchEvent run animateUp. Later outside
        // events return false without reaching the view. Example: a drag to x = -5 sends one
        // CANCEL, and the rest of the gesture, including UP, is dropped.
        final boolean touchInArea = isTouchInArea(event);
        if (touchInArea) {
            doCancelEvent = false;
            return super.dispatchTouchEvent(event);
        }
        if (!doCancelEvent) {
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancelEvent);
            doCancelEvent = true;
        }
        return false;
    }

    /**
     * 设置是否跟随系统色
     *
     * @param enable false，不生效；true，生效
     * @description 该方法用于开启或者禁用开关跟随系统色能力，默认开启
     */
    @Deprecated
    public void enableFollowSystemColor(boolean enable) {
        setFollowSystemColor(enable);
    }

    /**
     * 获取当前使用的颜色
     *
     * @return 跟随系统色时为系统色，否则为默认色
     */
    public int getSystemColor() {
        // The follow flag passed is the global setting AND mEnableFollowColor. Each callback only
        // writes mCurrentColor, so the return value is whatever the invoked callback left there,
        // or the previous value if none ran.
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && mEnableFollowColor, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setSystemColorNightModeRom14(int[] color) {
                // In night mode, index 3 is used when the palette is judged black, otherwise index
                // 2; the array must have at least four entries on that path.
                mCurrentColor = VThemeIconUtils.isBlackSystemColor(color) ? color[3] : color[2];
            }

            @Override
            public void setSystemColorByDayModeRom14(int[] color) {
                mCurrentColor = color[2];
            }

            @Override
            public void setSystemColorRom13AndLess(float romVersion) {
                mCurrentColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setViewDefaultColor() {
                mCurrentColor = mDefaultColor;
            }

            @Override
            public void setMyDynamicColor() {
                mCurrentColor = VThemeIconUtils.getMyDynamicColorByType(mContext,VThemeIconUtils.MY_PRIMARY,VThemeIconUtils.MY_INDEX_40);
            }
        });

        return mCurrentColor;
    }

    /**
     * Description TextView点击事件重写
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so LinkMovementMethod still performs the span click. The code below
        // only adjusts color and the consumed flag.
        boolean result = super.onTouchEvent(event);
        int action = event.getAction();
        if (getText() instanceof Spannable) {
            Spannable stext = (Spannable) getText();
            if (action == MotionEvent.ACTION_DOWN) {
                //按下时 获取当前点击位置所在之处有无ClickableSpan
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Converts view coordinates to layout coordinates: padding is removed and scroll
                // is added before looking up the line and character offset.
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();

                x += getScrollX();
                y += getScrollY();

                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int start = layout.getOffsetForHorizontal(line, x);

                // An offset at the end of the text that stays unchanged when x moves left by one
                // text size means the touch is past the last character. Example: text length 10
                // tapped far right, both lookups give 10, so it returns early and mLinks is not
                // updated.
                if (start >= getText().length() && start == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                    return result;
                }
                // A zero-width query returns the spans covering that offset; only the first is
                // used below.
                mLinks = stext.getSpans(start, start, ClickableSpan.class);
                VLogUtils.d(TAG,"OffsetForHorizontal off="+start);
            }

            // MOVE and other actions return super's result here, so only DOWN, UP and CANCEL
            // change color or the consumed flag.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
                return result;
            }
            if (mLinks != null && mLinks.length > 0) {
                ClickableSpan link = mLinks[0];
                int start = stext.getSpanStart(link);
                int end = stext.getSpanEnd(link);
                // A span no longer attached to the text reports -1 positions; such a span is
                // skipped without animating.
                if (start < 0 || end < 0 || end < start) {
                    return result;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentColor, 0.3f));
                    animateDown(stext, start, end);
                    hasSpan = true;
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    foregroundColorSpan = new ForegroundColorSpan(mCurrentColor);
                    animateUp(stext, start, end);
                    hasSpan = false;
                }
            }
            // The event is consumed only when a ClickableSpan was under the DOWN point, so touches
            // on plain text return false and can reach the parent.
            if (mLinks == null || mLinks.length == 0) {
                result = false;
            } else {
                result = true;
            } //控制点击事件透传
        }
        return result;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // The color is resolved again on every visibility change and reapplied to all span ranges.
        super.onVisibilityChanged(changedView, visibility);
        int color = getSystemColor();
        setSpanColor(color);
    }

    /**
     * 设置默认颜色
     *
     * @param defaultColor 不能被覆盖情况下的默认系统色
     * @description 如果不跟随系统色情况或者获取系统色异常时取该色作为默认色渲染
     */
    public void setDefaultColor(int defaultColor) {
        // Only stored here; it takes effect the next time getSystemColor picks the default-color
        // path.
        this.mDefaultColor = defaultColor;
    }

    /**
     * 设置是否跟随系统色
     */
    public void setFollowSystemColor(boolean enable) {
        // Only stored here; read on the next getSystemColor call, for example from
        // onVisibilityChanged.
        mEnableFollowColor = enable;
    }

    public void setSpanColor(int color) {
        mCurrentColor = color;
        foregroundColorSpan = new ForegroundColorSpan(mCurrentColor);
        // Expects the current text to be a SpannableString. Each ClickableSpan range gets an added
        // ForegroundColorSpan in the new color.
        SpannableString stext = (SpannableString) this.getText();
        int len = stext.length();
        ClickableSpan[] links = stext.getSpans(0, len, ClickableSpan.class);
        for (ClickableSpan span : links) {
            stext.setSpan(new ForegroundColorSpan(mCurrentColor), stext.getSpanStart(span), stext.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
