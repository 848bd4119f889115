/*
 * Implements the standard seekbar behaviour on top of BaseVigourSeekbar, with most state held in
 * inherited fields shared with the base class. initVSeekbar builds the thumb, progress track and
 * tick-mark drawables, preferring global theme resources when enabled and falling back to built-in
 * colors. It then calls setupVigourTheme to settle heights and build animators, and initToastView
 * to host the value bubble. trackTouchEvent maps a touch x coordinate to progress, snapping to the
 * tick array when one is set, and either animates a tap jump or sets progress directly. Lifecycle
 * hooks refresh colors on attach and hide the bubble on detach, and tracking and progress events
 * are forwarded to the nested listener.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;

/**
 * 标准VSeekbar。
 */
public abstract class VigourSeekbar extends BaseVigourSeekbar {

    /**
     * Log tag passed to VLogUtils in initVSeekbar.
     */
    private static final String TAG = "vseekbar_6.0.0.3_Vigour";

    public VigourSeekbar(Context context) {
        this(context, null);
    }

    public VigourSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Supplies the library's default seekbar style as defStyleRes, so attributes not set in XML or
     * the theme fall back to it.
     */
    public VigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar);
    }

    public VigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化VToast
     */
    @Override
    public void initToastView() {
        // The bubble view is inflated only once and reused; later calls only re-host it and
        // re-resolve its theme color.
        if (mToastView == null) {
            mToastView = LayoutInflater.from(mContext).inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
        }
        // A view can have only one parent, so it is removed from any earlier host first; otherwise
        // the addView calls below would throw IllegalStateException.
        if (mToastView != null && mToastView.getParent() != null) {
            ((ViewGroup) mToastView.getParent()).removeView(mToastView);
        }
        // Both host references are cleared so that only the branch chosen below is set. Precedence
        // is the custom anchor, then the activity's content FrameLayout, then a PopupWindow.
        mToastRootView = null;
        mToastWindow = null;
        if (mCustomAnchor != null) {
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mCustomAnchor.addView(mToastView, layoutParams);
            // Added INVISIBLE rather than GONE, so it is measured and laid out in its host but not
            // shown until a value is displayed.
            mToastView.setVisibility(INVISIBLE);
        } else if ((getContext() instanceof Activity) && (((Activity) getContext()).findViewById(android.R.id.content) instanceof FrameLayout)) {
            mToastRootView = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mToastRootView.addView(mToastView, layoutParams);
            mToastView.setVisibility(INVISIBLE);
        } else {
            // The fallback applies when the context is not an Activity or its content root is not
            // a FrameLayout; the popup carries its own show and hide animation style.
            mToastWindow = new PopupWindow(mToastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mToastWindow.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
        }
        if (mToastView != null) {
            mToastView.bringToFront();
        }
        // Resolves a theme override for the bubble color; the id is only used when it is positive,
        // as checked below.
        mGlobalThemeToastBgId = VGlobalThemeUtils.getGlobalIdentifier(mContext, R.color.torviria_vseekbar_toast_color_rom14_0, isApplyGlobalTheme, "torviria_vseekbar_toast_color_rom14_0", "color", "vivo");
        // Text styling and tinting run only the first time, because mToastTextView persists across
        // later calls.
        if (mToastTextView == null) {
            mToastTextView = (TextView) mToastView.findViewById(R.id.torviria_toast_textview);
            VReflectionUtils.setNightMode(mToastTextView, 0);
            // The heavier text weight is applied only when the merged ROM version is 14 or higher.
            if (VRomVersionUtils.getMergedRomVersion(mContext) >= 14f) {
                VTextWeightUtils.setTextWeight60(mToastTextView);
            }
            setToastMinWidth();
            if (isApplyGlobalTheme && mGlobalThemeToastBgId > 0) {
                if (mToastTextView != null && mToastTextView.getBackground() != null) {
                    // SRC_ATOP paints the theme color only over the background's existing pixels,
                    // so the bubble keeps its shape and transparency.
                    mToastTextView.getBackground().setColorFilter(new PorterDuffColorFilter(VResUtils.getColor(mContext, mGlobalThemeToastBgId), PorterDuff.Mode.SRC_ATOP));
                }
            }
        }
        checkFollowRadius();
    }

    /**
     * 初始化变换后的样式
     */
    @Override
    public void initVSeekbar() {
        VLogUtils.d(TAG, "init");
        // The themed thumb is tried first. A null selector leaves mGlobalThemeDrawable null, which
        // lets the fallback branch below run.
        if (isApplyGlobalTheme) {
            int thumgRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            int thumbPressedRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int thumbSelectedRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            Drawable thumgSelector = VSeekbarUtil.createThumbSelector(VResUtils.getDrawable(mContext, thumgRes), VResUtils.getDrawable(mContext, thumbPressedRes), VResUtils.getDrawable(mContext, thumbSelectedRes));
            mGlobalThemeDrawable = thumgSelector == null ? null : (StateListDrawable) thumgSelector;
            if (mGlobalThemeDrawable != null) {
                setThumbInternal(mGlobalThemeDrawable);
            }
        }
        // Also covers a requested global theme whose resources could not produce a selector.
        if (!isApplyGlobalTheme || mGlobalThemeDrawable == null) {
            int thumbColor = VResUtils.getColor(mContext, R.color.torviria_seekbar_track_gradient_endColor_rom13_5);
            mOriginThumb = VSeekbarUtil.getTintThumbColor(mContext, thumbColor);
            setThumbInternal(mOriginThumb);
        }

        mMirrorForRtl = true;
        // A themed thumb uses half its intrinsic width as the offset, so a 24 px wide thumb gives
        // 12. The built-in thumb uses a dimension resource instead.
        setThumbOffset(mGlobalThemeDrawable == null ? VResUtils.getDimensionPixelSize(mContext, R.dimen.seekbar_thumb_offset) : mGlobalThemeDrawable.getIntrinsicWidth() / 2);
        mScaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mThumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        // Must run after a thumb is set, because it reads mThumb's height. It must also run before
        // the track is built, because it settles minHeight, which both track drawables below
        // receive.
        setupVigourTheme();

        if (isApplyGlobalTheme) {
            int backgroundRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_progress_horizontal_background_bg_light", "drawable", "vivo");
            int progressRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_progress_horizontal_progress_bg_light", "drawable", "vivo");
            int secondaryRes = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_progress_horizontal_secondery_bg_light", "drawable", "vivo");
            mGlobalThemeProgressDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, VResUtils.getDrawable(mContext, backgroundRes), VResUtils.getDrawable(mContext, progressRes), VResUtils.getDrawable(mContext, secondaryRes),
                    minHeight, true);
            if (mGlobalThemeProgressDrawable != null) {
                setProgressDrawableInternal(mGlobalThemeProgressDrawable);
            }
        }
        // The fallback track is built from three color resources for background, progress and
        // secondary progress.
        if (!isApplyGlobalTheme || mGlobalThemeProgressDrawable == null) {
            mOriginDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, mContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_background_rom13_5),
                    mContext.getResources().getColor(R.color.torviria_seekbar_track_gradient_startColor_rom13_5),
                    mContext.getResources().getColor(R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5), minHeight, mEnableBackgroundCorner, mUseDisableAlpha);
            setProgressDrawableInternal(mOriginDrawable);
        }
        // The tick mark is a square drawable, gear_width on each side, in the tick color.
        setTickMark(VSeekbarUtil.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), mContext.getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false, 0f));

        // 初始化vtoast
        initToastView();

        // Runs after the bubble and drawables exist.
        setAccessibilityDelegate();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Color refresh on attach is optional and switched by setAllowRefreshColorWhenAttach.
        if (mAllowRefreshColorWhenAttach) {
            setColorFromSystem();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops a pending delayed bubble so it cannot be shown after the view leaves the window.
        mDelayHandler.removeCallbacks(mDelayedToast);
        if (mCustomAnchor != null) {
            // With a custom anchor the bubble is hidden at once, without animation, and the
            // dismiss-in-progress flag is cleared.
            dismissAnimating = false;
            mToastView.setTranslationX(mToastView.getTranslationX());
            mToastView.setTranslationY(mToastView.getTranslationY());
            mToastView.setVisibility(INVISIBLE);
        } else if (isToastRootView()) {
            // A bubble in the activity content root is hidden through its dismiss animation.
            dismissToastViewAnim();
        } else {
            // The popup is dismissed only if it is currently showing.
            if (mToastWindow != null && mToastWindow.isShowing()) {
                mToastWindow.dismiss();
            }
        }
        // Cleanup runs before the base detach, while the view is still attached.
        super.onDetachedFromWindow();
    }

    @Override
    public void onStartTrackingTouch() {
        // Base processing runs first; the listener is notified afterwards and only if one is set.
        super.onStartTrackingTouch();
        if (mVigourSeekBarChangeListener != null) {
            mVigourSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch() {
        // Also reached from the tap-jump animation listeners and the no-animation tap path in
        // trackTouchEvent.
        super.onStopTrackingTouch();
        if (mVigourSeekBarChangeListener != null) {
            mVigourSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    @Override
    public void setAllowRefreshColorWhenAttach(boolean allow) {
        // Read in onAttachedToWindow.
        mAllowRefreshColorWhenAttach = allow;
    }

    @Override
    public void setProgressChangeImmediately(boolean immediately) {
        // Decides whether a tap jump commits its final progress when its animation starts or when
        // it ends.
        this.mProgressChangeImmediately = immediately;
    }

    /**
     * 设置VSeekBar主题
     */
    @Override
    public void setupVigourTheme() {
        oldOrientation = getResources().getConfiguration().orientation;
        // 高度最大值
        maxHeight = maxHeight <= 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight) : maxHeight;
        // 高度最小值
        currentHeight = minHeight <= 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight) : minHeight;
        // A bound is replaced by its dimension resource only when it is not positive, so values
        // set earlier survive. minHeight is then written back from currentHeight before being
        // applied with setMinHeight.
        minHeight = currentHeight;
        setMinHeight(minHeight);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // 强化动画
        mStrengthenPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
        // 收缩动画
        mShrinkPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
        // The casts require these XML interpolators to inflate as PathInterpolator; any other type
        // throws ClassCastException.
        mTranslateInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        strengthen_anim_time = mContext.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
        shrink_anim_time = mContext.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translate_anim_time = mContext.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        // The thumb animators run over a 0 to 1 range. translateAnimator is created here with 0 to
        // 100, but the tap-jump path in trackTouchEvent replaces it with one spanning old to new
        // progress.
        strengthenThumbAnimator = ValueAnimator.ofFloat(0, 1f);
        shrinkThumbAnimator = ValueAnimator.ofFloat(0, 1f);
        // Requires mThumb to be set; initVSeekbar does this before calling here.
        mCurrentThumbHeight = mThumb.getIntrinsicHeight();
        strengthenThumbAnimator.setInterpolator(mStrengthenPathInterpolator);
        strengthenThumbAnimator.setDuration(strengthen_anim_time);
        shrinkThumbAnimator.setInterpolator(mShrinkPathInterpolator);
        shrinkThumbAnimator.setDuration(shrink_anim_time);
        translateAnimator = ValueAnimator.ofFloat(0, 100);
        translateAnimator.setInterpolator(mTranslateInterpolator);
        translateAnimator.setDuration(translate_anim_time);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void trackTouchEvent(MotionEvent event, boolean isSeekBarDragAnim) {
        // Touches are ignored while the stick animation is running.
        if (isStickAnimRunning) {
            return;
        }
        final float x = event.getX();
        final float y = event.getY();
        final int width = getWidth();
        // The available width is the track span between paddings; for example, width 300 with 20
        // px padding on each side gives 260.
        final int available = width - getPaddingLeft() - getPaddingRight();
        float scale;
        float progress = 0;
        final boolean isLayoutRtl = isLayoutRtl();
        // In mirrored RTL the scale runs from the right edge. Touches beyond either padding clamp
        // to exactly 0 or 1, without the touch offsets.
        if (isLayoutRtl && mMirrorForRtl) {
            if (x > width - getPaddingLeft()) {
                scale = 0.0f;
            } else if (x < getPaddingLeft()) {
                scale = 1.0f;
            } else {
                // Example: available 260, left padding 20 and x 85 give (260 - 85 + 20) / 260 =
                // 0.75, plus mTouchThumbOffset.
                scale = (available - x + getPaddingLeft()) / (float) available + mTouchThumbOffset;
                progress = mTouchProgressOffset;
            }
        } else {
            if (x < getPaddingLeft()) {
                scale = 0.0f;
            } else if (x > width - getPaddingRight()) {
                scale = 1.0f;
            } else {
                // Example: x 150, left padding 20 and available 260 give 130 / 260 = 0.5. With min
                // 0 and max 100, progress becomes 50 plus mTouchProgressOffset.
                scale = (x - getPaddingLeft()) / (float) available + mTouchThumbOffset;
                progress = mTouchProgressOffset;
            }
        }

        final float min = getMinCompat();
        final float max = getMax();
        // Progress already holds the touch progress offset when the inside-track branch ran, and
        // the scaled range value is added to it.
        progress += scale * (max - min) + min;
        // 限制最小可滑动值
        if (mNeedSetMinSlidingValue) {
            // Only a lower bound is enforced here.
            progress = Math.max(minSlidingValue, progress);
        }
        setHotspot(x, y);
        // True selects the tap-jump handling; false is a drag step.
        if (isSeekBarDragAnim) {
            if (clickAnimEnable) {
                // 开启点击跳转功能
                final float newProgress = mTickProgress != null && mTickProgress.length > 0 ? getTickProgress(progress, true) : progress;
                final float oldProgress = getProgressInternal();
                // A new animator is built for each tap and replaces the field; the previous one is
                // not cancelled here.
                translateAnimator = ValueAnimator.ofFloat(oldProgress, newProgress);
                translateAnimator.setInterpolator(mTranslateInterpolator);
                translateAnimator.setDuration(translate_anim_time);
                translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float animProgress = (float) valueAnimator.getAnimatedValue();
                        // Each frame rounds the animated value, sets it, and passes it with the
                        // target to triggerToast so the bubble follows the thumb.
                        setProgressInternal(Math.round(animProgress), false);
                        triggerToast(Math.round(newProgress), Math.round(animProgress));
                    }
                });
                translateAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // The final progress and the end of tracking are committed at start when
                        // immediate change is on, and otherwise at end. A cancel always commits
                        // them, so an interrupted jump still lands on the target.
                        if (mProgressChangeImmediately) {
                            setProgressInternal(Math.round(newProgress), true, false, true);
                            onStopTrackingTouch();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (!mProgressChangeImmediately) {
                            setProgressInternal(Math.round(newProgress), true, false, true);
                            onStopTrackingTouch();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        setProgressInternal(Math.round(newProgress), true, false, true);
                        onStopTrackingTouch();
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
                // The bubble is shown at the old value before the animation begins.
                triggerToast(Math.round(newProgress), Math.round(oldProgress));
                if (translateAnimator != null) {
                    translateAnimator.start();
                }

            } else {
                // 未开启点击跳转功能
                final float newProgress = mTickProgress != null && mTickProgress.length > 0 ? getTickProgress(progress, true) : progress;
                // Without tap animation the progress jumps straight to the target and tracking
                // ends at once.
                setProgressInternal(Math.round(newProgress), true, false, false);
                onStopTrackingTouch();
            }
        } else {
            // 当使用刻度数组时，拖动过程显示效果为“粘滞滑动”
            progress = mTickProgress != null && mTickProgress.length > 0 ? getTickProgress(progress, false) : progress;

            // A vibration fires only when sticking is allowed, the new progress differs from the
            // current one, vibration is enabled and a vibrator exists.
            if (allowStickTo && progress != getProgressInternal()) {
                if (enableVibrator) {
                    if (mVibrator != null) {
                        vibrate();
                    }
                }
            }
            // Rounded to the nearest integer, so 49.6 becomes 50.
            setProgressInternal(Math.round(progress), true, false, false);
        }
    }

    @Override
    public void vigourSeekbarProgressChange(int progress, boolean fromUser) {
        // Forwards progress changes to the listener if one is set.
        if (mVigourSeekBarChangeListener != null) {
            mVigourSeekBarChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    /**
     * Receives this seekbar from the tracking overrides and from vigourSeekbarProgressChange.
     */
    @Deprecated
    public interface OnSeekBarChangeListener {
        void onProgressChanged(VigourSeekbar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VigourSeekbar seekBar);

        void onStopTrackingTouch(VigourSeekbar seekBar);
    }
}
