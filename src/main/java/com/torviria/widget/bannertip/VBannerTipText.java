/*
 * A TextView that paints its ClickableSpan runs in a link color and fades that color's alpha while
 * a link is pressed. The constructor reads the follow-system-color flag, installs
 * LinkMovementMethod and computes the text and link colors through setBannerColor. Each setText,
 * visibility change and configuration change asks getSystemColor for the link color and hands it
 * to setSpanColor, which colors every link and reapplies the text color. Touches first pass
 * dispatchTouchEvent, which drops those outside the laid-out text. onTouchEvent then finds the
 * span under an ACTION_DOWN and runs animateDown, and runs animateUp on release or cancel.
 */
package com.torviria.widget.bannertip;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.TextView;

import accessibility.LogMessageUtils;


import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class VBannerTipText extends TextView {
    /**
     * Read once in initBannerTipText; it picks the global-theme branch of setBannerColor.
     */
    private boolean mIsGlobalTheme;
    private int mDefaultTextColor;
    private int mCurrentTextColor;
    private int mCurrentLinkColor;
    /**
     * Created on the first press or release and reused, and each one reads the other's running
     * alpha so the fade continues from where it was interrupted.
     */
    private ValueAnimator mUpAnimator, mDownAnimator;
    //系统控制
    private boolean mEnableFollowColor;
    private static final String TAG = "VBannerTipText";
    /**
     * Holds the most recent color span; every animation frame replaces it with a new instance.
     */
    private ForegroundColorSpan foregroundColorSpan;
    private Context mContext;
    private int mDefaultLinkColor;
    private boolean mDefaultLinkColorSet;
    /**
     * Whether the previous ACTION_DOWN landed on the text; compared with the next ACTION_DOWN in
     * dispatchTouchEvent.
     */
    private boolean mLastDownMotionEventInTouchInArea;
    /**
     * True once a synthetic ACTION_CANCEL has been sent for the current stretch of out-of-area
     * events, so only one is sent. It is cleared whenever an in-area event reaches super.
     */
    private boolean doCancelEvent;
    /**
     * Spans found at the last ACTION_DOWN offset, kept so the ACTION_UP or ACTION_CANCEL that
     * follows animates the same link.
     */
    private ClickableSpan[] mLinks;
    final Interpolator mUpInterpolator = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);
    final Interpolator mDownInterpolator = VPathInterpolatorCompat.create(0.25f, 0.45f, 0.3f, 1.0f);
    /**
     * When false, dispatchTouchEvent returns false for in-area events, so links receive neither
     * clicks nor fades.
     */
    private boolean mHasClickAnimator = true;

    public VBannerTipText(Context context) {
        this(context, null);
    }

    public VBannerTipText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBannerTipText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEnableFollowColor = VThemeIconUtils.getFollowSystemColor();
        initBannerTipText(context);
    }

    /**
     * Keeps the RGB bits and scales only the alpha byte. Example: 0xFF3366CC with f = 0.3 gives
     * 255 * 0.3 = 76.5, truncated to 76 (0x4C), so the result is 0x4C3366CC.
     */
    private int getDisableColor(int color, float f) {
        return 0xffffff & color | ((int) (((float) Color.alpha(color)) * f)) << 24;
    }

    /**
     * Fades the link from full alpha to 0.3 over 200 ms. The listener is replaced on every call
     * because it captures this press's spannable and span bounds.
     */
    private void animateDown(final Spannable spannable, final int start, final int end) {
        if (mDownAnimator == null) {
            mDownAnimator = new ValueAnimator();
            mDownAnimator.setDuration(200);
            mDownAnimator.setInterpolator(mDownInterpolator);
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentLinkColor, (Float) valueAnimator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                }
            });
        } else {
            mDownAnimator.removeAllUpdateListeners();
            mDownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentLinkColor, (Float) valueAnimator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                }
            });
        }
        float disableAlpha;
        float enableAlpha;
        enableAlpha = 1;
        // If the release fade is still running, start from its current alpha and stop it. Example:
        // pressing again while the up fade is at 0.6 runs 0.6 to 0.3 instead of jumping back to 1.
        if (mUpAnimator != null && mUpAnimator.isRunning()) {
            enableAlpha = (float) mUpAnimator.getAnimatedValue("alpha");
            mUpAnimator.cancel();
        }
        disableAlpha = 0.3f;

        PropertyValuesHolder holders = PropertyValuesHolder.ofFloat("alpha", enableAlpha, disableAlpha);
        mDownAnimator.setValues(holders);
        mDownAnimator.start();
    }

    /**
     * Mirror of animateDown: fades back to full alpha over 250 ms, capturing the span bounds of
     * this release.
     */
    private void animateUp(final Spannable spannable, final int start, final int end) {
        if (mUpAnimator == null) {
            mUpAnimator = new ValueAnimator();
            mUpAnimator.setDuration(250);
            mUpAnimator.setInterpolator(mUpInterpolator);
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentLinkColor, (Float) valueAnimator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                }
            });
        } else {
            mUpAnimator.removeAllUpdateListeners();
            mUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    foregroundColorSpan = new ForegroundColorSpan(getDisableColor(mCurrentLinkColor, (Float) valueAnimator.getAnimatedValue("alpha")));
                    spannable.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                }
            });

        }
        float disableAlpha;
        float enableAlpha;
        disableAlpha = 0.3f;
        // Continues from the press fade's current alpha so a quick tap does not snap to 0.3 before
        // rising.
        if (mDownAnimator != null && mDownAnimator.isRunning()) {
            disableAlpha = (float) mDownAnimator.getAnimatedValue("alpha");
            mDownAnimator.cancel();
        }
        enableAlpha = 1;

        PropertyValuesHolder holders = PropertyValuesHolder.ofFloat("alpha", disableAlpha, enableAlpha);
        mUpAnimator.setValues(holders);
        mUpAnimator.start();
    }

    /**
     * Returns whatever mCurrentLinkColor holds after setSystemColorOS4 returns; if no callback
     * changed it, the previous value is returned.
     */
    private int getSystemColor() {
        // The callback fills mCurrentLinkColor from the branch chosen for the current system color
        // mode; if setViewDefaultColor runs, setBannerColor resets the link color to the default
        // link color (the caller's, if set) and the text color to the theme default.
        VThemeIconUtils.setSystemColorOS4(mContext, mEnableFollowColor, new VThemeIconUtils.ISystemColorRom14() {

            @Override
            public void setSystemColorRom13AndLess(final float hsv) {
                mCurrentLinkColor = VThemeIconUtils.getSystemPrimaryColor();
            }

            @Override
            public void setViewDefaultColor() {
                VLogUtils.d(TAG, "VBannerTipText----setBannerColor");
                setBannerColor();
            }


            @Override
            public void setSystemColorByDayModeRom14(final int[] systemColorRom14ByDayMode) {
                mCurrentLinkColor = VThemeIconUtils.isBlackSystemColor(systemColorRom14ByDayMode) ? systemColorRom14ByDayMode[3] : systemColorRom14ByDayMode[2];
            }

            @Override
            public void setSystemColorNightModeRom14(final int[] systemColorRom14ByNightMode) {
                mCurrentLinkColor = VThemeIconUtils.isBlackSystemColor(systemColorRom14ByNightMode) ? systemColorRom14ByNightMode[0] : VThemeIconUtils.overlayColorWhite(systemColorRom14ByNightMode[2]);
            }

            @Override
            public void setMyDynamicColor() {
                mCurrentLinkColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            }

            @Override
            public void setMyDynamicColorNightMode() {
                mCurrentLinkColor = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);
            }
        });
        return mCurrentLinkColor;
    }

    /**
     * mContext must be assigned before setBannerColor, which returns early while it is null.
     */
    private void initBannerTipText(Context context) {
        VLogUtils.d(TAG, "VBannerTipText----mContext init");
        this.mContext = context;
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
        // LinkMovementMethod makes super.onTouchEvent dispatch ClickableSpan clicks, which
        // onTouchEvent relies on.
        setMovementMethod(LinkMovementMethod.getInstance());//拦截点击事件
        setHighlightColor(Color.TRANSPARENT);//去除点击链接的背景颜色
        setBannerColor();
    }

    /**
     * Returns true only for a touch inside the view bounds that is not in the blank area after the
     * end of the last line.
     */
    private boolean isTouchInArea(final MotionEvent event) {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        final int lineCount = getLineCount();//总共行数
        final Layout layout = getLayout();
        final int lineEnd = layout.getLineEnd(lineCount - 1);//返回最后一行最后一个字符的索引
        final int lineHeight = getLineHeight();// 获取行高
        float touchX = event.getX();
        float touchY = event.getY();
        // Blank trailing area: the touch is below the top of the last line and maps to an offset
        // at or past that line's end. Example: with 2 lines of height 40, a touch at y = 55 right
        // of the last word gives offset == lineEnd, so it counts as outside.
        boolean outOfScope = (touchY > (lineCount - 1) * lineHeight && getOffsetForPosition(touchX, touchY) >= lineEnd);
        // 只有在文本视图所占据的区域单机才被视为有效点击，其余空白区域点击不做处理并且不能被透传
        return touchX > 0f && touchX < viewWidth && touchY > 0f && touchY < viewHeight && !outOfScope;
    }

    /**
     * Only computes the colors; they reach the view when setSpanColor is called.
     */
    private void setBannerColor() {
        if (mContext == null) {
            VLogUtils.d(TAG, "VBannerTipText----mContext is null");
            return;
        }
        // A color given through setDefaultLinkColor wins over the theme lookup.
        if (!mDefaultLinkColorSet) {
            mDefaultLinkColor = VThemeIconUtils.getThemeColor("torviria.bannertip.linktext_color", mContext.getResources().getColor(R.color.torviria_vbannertip_link_text_color_rom14_0));
        }
        mDefaultTextColor = mContext.getResources().getColor(R.color.torviria_vbannertip_title_text_color_rom14_0);
        if (mIsGlobalTheme) {
            // A zero background color from the resources switches to global-theme identifiers,
            // each falling back to the default color passed to BannerTipUtil.getColor.
            if (VResUtils.getColor(mContext, R.color.torviria_vbannertip_background_color_rom14_0) == 0) {
                int linkId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "title_btn_text_defualt_normal_light", "color", "vivo");
                mCurrentLinkColor = BannerTipUtil.getColor(mContext, linkId, mDefaultLinkColor);
                int titleId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_tmbsel_text_color_dark", "color", "vivo");
                mCurrentTextColor = BannerTipUtil.getColor(mContext, titleId, mDefaultTextColor);
            } else {
                mCurrentLinkColor = VResUtils.getColor(mContext, R.color.torviria_vbannertip_link_text_color_rom14_0);
                mCurrentTextColor = VResUtils.getColor(mContext, R.color.torviria_vbannertip_title_text_color_rom14_0);
            }
        } else {
            mCurrentLinkColor = mDefaultLinkColor;
            mCurrentTextColor = mDefaultTextColor;
        }
    }

    /**
     * Returning false for an outside ACTION_DOWN means the parent stops sending this view the rest
     * of that gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean doChildrenTouch = false;
        final boolean touchInArea = isTouchInArea(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Marking the cancel as already done also stops this outside down from sending another
            // synthetic cancel.
            if (mLastDownMotionEventInTouchInArea && !touchInArea) {
                // 上次按下在区域内且本次按下不在区域内，则取消
                doCancelEvent = true;
            }
            mLastDownMotionEventInTouchInArea = touchInArea;
        }
        LogMessageUtils.logBool(new StringBuilder("dispatchTouchEvent. event.getAction() = ").append(event.getAction()).append(" touchInArea=").append(touchInArea).append(" doCancelEvent=").append(doCancelEvent).append(" mHasClickAnimator=").toString(), mHasClickAnimator, TAG);

        if (touchInArea) {
            doChildrenTouch = true;
            if (mHasClickAnimator == false) { //是否有点击动画效果
                doChildrenTouch = false;
            }
        } else if (!doCancelEvent) {
            MotionEvent cancelEvent = MotionEvent.obtain(event);
            cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancelEvent);
            doCancelEvent = true;
        }

        if (doChildrenTouch) {
            // Cleared so that the next exit from the text area sends a fresh cancel.
            doCancelEvent = false;
            return super.dispatchTouchEvent(event);
        } else {
            return false;
        }

    }


    /**
     * 监听configChanged回调
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the link color against the new configuration and repaints the spans.
        setSpanColor(getSystemColor());
    }

    /**
     * Calls super first so LinkMovementMethod still performs the click; the rest only drives the
     * fade.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 让事件继续传递，否则无法响应 span 的 Click 事件
        boolean ret = super.onTouchEvent(event);
        if (!(getText() instanceof Spannable)) {
            return ret;
        }

        int action = event.getAction();

        Spannable buffer = (Spannable) getText();
        if (action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates into layout coordinates by removing padding and adding
            // scroll, so the offset lookup matches the drawn text.
            x -= getTotalPaddingLeft();
            y -= getTotalPaddingTop();

            x += getScrollX();
            y += getScrollY();

            Layout layout = getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);
            // x值比较大时，获得的off会是最后一个字符的偏移值，需要进一步判断，否则超出文字右侧点击也认为是点击在了最后一个文字上。
            if (off >= getText().length()) {
                // A touch on the last glyph maps to an earlier offset when shifted left by one
                // text size. A touch past the right end maps to the same final offset both times
                // and is ignored.
                if (off == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                    return ret;
                }
            }

            mLinks = buffer.getSpans(off, off, ClickableSpan.class);
            VLogUtils.d(TAG, "OffsetForHorizontal off = " + off);
        }

        // For these actions the result is true whenever a link was found at the last ACTION_DOWN,
        // so the view keeps getting the gesture; other actions return super's result.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            if (mLinks != null && mLinks.length > 0) {
                // Only the first span at the offset is animated.
                ClickableSpan link = mLinks[0];
                int start = buffer.getSpanStart(link);
                int end = buffer.getSpanEnd(link);
                // Negative bounds mean the span is no longer attached to the text, for example
                // after the text was replaced mid-gesture.
                if (start < 0 || end < 0 || end < start) {
                    return ret;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    animateDown(buffer, start, end);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    animateUp(buffer, start, end);
                }
            }
            return mLinks != null && mLinks.length != 0;
        }
        return ret;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        VLogUtils.d(TAG, "VBannerTipText----onVisibilityChanged");
        // Recomputes the link color whenever visibility changes.
        setSpanColor(getSystemColor());
    }

    /**
     * Takes effect on the next touch event.
     */
    public void setClickAnimator(boolean hasAnim) {
        this.mHasClickAnimator = hasAnim;
    }

    /**
     * 设置默认的链接颜色，即不跟随系统颜色时的颜色
     */
    public void setDefaultLinkColor(int color) {
        this.mDefaultLinkColor = color;
        this.mDefaultLinkColorSet = true;
    }

    /**
     * Only read by the next getSystemColor call, so the view keeps its colors until the text,
     * visibility or configuration changes.
     */
    public void setFollowSystemColor(boolean enable) {
        mEnableFollowColor = enable;
    }

    /**
     * Link recoloring applies only when the stored text is a SpannableString; the text color is
     * applied either way.
     */
    public void setSpanColor(int linkColor) {
        mCurrentLinkColor = linkColor;
        foregroundColorSpan = new ForegroundColorSpan(mCurrentLinkColor);
        if (getText() instanceof SpannableString) {
            SpannableString spannableString = (SpannableString) getText();
            if (!TextUtils.isEmpty(spannableString)) {
                int size = spannableString.length();
                // Each ClickableSpan gets its own new ForegroundColorSpan over the same range,
                // drawn above the spans added earlier.
                for (ClickableSpan item : spannableString.getSpans(0, size, ClickableSpan.class)) {
                    spannableString.setSpan(new ForegroundColorSpan(mCurrentLinkColor), spannableString.getSpanStart(item), spannableString.getSpanEnd(item), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
        setTextColor(mCurrentTextColor);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        VLogUtils.d(TAG, "VBannerTipText----setText");
        // New text brings new ClickableSpans with no color span yet, so every text change recolors
        // them.
        setSpanColor(getSystemColor());
    }
}
