/*
 * A seek bar that snaps to evenly spaced ticks, enlarges its thumb while touched and shrinks it on
 * release. Touch input flows through onTouchEvent: a press near the thumb starts the enlarge
 * animation, and horizontal movement past the touch slop starts a drag that sets progress
 * directly. A tap without a drag goes through trackTouchEvent with snapping on, which finds the
 * nearest tick via getLevelProgress and glides there with the translate animator. The enlarge,
 * shrink and translate animators are created lazily, reused, and cancel one another, and all of
 * them share the mCurrentThumbWidth/Height fields read by updateThumbAndTrackPos. When the glide
 * ends or is cancelled, it writes the rounded target progress, notifies listeners and ends
 * tracking.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.PathInterpolator;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.util.HashMap;

public abstract class VAbsSeekbar extends BaseAbsSeekbar {

    //拖拽拉伸动画
    protected ValueAnimator mThumbAnimator;
    //拖拽恢复动画
    protected ValueAnimator mShrinkThumbAnimator;

    //拖拽恢复的时间
    private int shrink_anim_time;
    //是否启动拖拽拉伸
    protected boolean startStrengthenAnim = false;
    //级差平滑移动动画的目标进度
    private float mPreTargetProgress = -1.0f;

    //级差平滑移动动画
    private ValueAnimator translateAnimator;
    /**
     * Easing curve and 300 ms duration of the tick-to-tick glide.
     */
    private static final PathInterpolator TRANSLATE_INTERPOLATOR = new PathInterpolator(0.28f, 0.4f, 0.2f, 1.0f);
    private static final long TRANSLATE_DURATION = 300L;
    /**
     * True from the glide's onAnimationStart until its end or cancel handler. onTouchEvent checks
     * it so that onStopTrackingTouch is left to those handlers while a glide runs.
     */
    protected boolean translateAnimating = false;
    /**
     * Only stored by setCustomLogicListener; nothing in this class reads it.
     */
    private CustomLogicListener mCustomLogicListener;
    //滑块拉伸/恢复动画插值器
    private final PathInterpolator THUMB_PRESS_INTERPOLATOR = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);


    /**
     * 声明接口的时候用了 @Deprecated 注解，
     * 代表此类需要被废弃，在代码中使用它将出现删除的警告，
     * 但在类内部使用此类时不会出现警告。所以，只要是准备废弃此类，就可以在此类声明的时候使用@Deprecated 注解，
     * 从而让开发者知此类不是最新的。
     */
    @Deprecated
    public interface OnSeekBarChangeListener {
        void onStartTrackingTouch(VAbsSeekbar seekbar);
        void onProgressChanged(VAbsSeekbar seekbar, int progress, boolean fromUser);
        void onStopTrackingTouch(VAbsSeekbar seekbar);
    }

    public VAbsSeekbar(Context context) {
        this(context, null);
    }

    /**
     * The shorter constructors chain to the four-argument one, passing the level seek bar style
     * resource as the default.
     */
    public VAbsSeekbar(Context context, AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VAbsSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VAbsSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 初始化translateAnimator
     */
    private void initTranslateAnimator() {
        if ((mShrinkThumbAnimator != null) && mShrinkThumbAnimator.isRunning()) {
            mShrinkThumbAnimator.cancel();
        }

        if ((mThumbAnimator != null) && mThumbAnimator.isRunning()) {
            mThumbAnimator.cancel();
        }

        if (translateAnimator != null) {
            return;
        }
        // Created with no values; updateTranslateAnimator supplies start and end through
        // setFloatValues before each start.
        translateAnimator = ValueAnimator.ofFloat();
        translateAnimator.setInterpolator(TRANSLATE_INTERPOLATOR);
        translateAnimator.setDuration(TRANSLATE_DURATION);
        if ((mShrinkThumbAnimator != null) && mShrinkThumbAnimator.isRunning()) {
            mShrinkThumbAnimator.cancel();
        }
        if ((mThumbAnimator != null) && mThumbAnimator.isRunning()) {
            mThumbAnimator.cancel();
        }
    }

    /**
     * Commits a progress and reports it as user-initiated (fromUser true) to both listener kinds;
     * used when a glide finishes or is cancelled.
     */
    private void setProgressWithCallback(int progress) {
        //设置进度并回调进度监听
        setProgress(progress);
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onProgressChanged(this, progress, true);
        }
        if (mVAbsSeekbarChangeListener != null) {
            // Goes through vAbsSeekbarOnProgressChanged, which checks the listener again before
            // calling it.
            vAbsSeekbarOnProgressChanged(progress, true);
        }
    }

    /**
     * Passes -1 as the inner color.
     */
    public void setThumbColor(int thumbColor) {
        setThumbColor(thumbColor, -1);
    }

    @Override
    public void setThumbColor(int thumbColor, int thumbInnerColor) {
        // The user colors are stored before the early return below, so they are kept even when the
        // system color takes precedence and nothing is repainted.
        isThumbFromUser = false;
        isSetThumbColor = true;
        mUserThumbColor = thumbColor;
        mUserThumbInnerColor = thumbInnerColor;
        boolean isSystemColorSwitch = VThemeIconUtils.isSystemColorModeEnable();
        int systemColor = VThemeIconUtils.getSystemPrimaryColor();
        // 跟随系统颜色且系统颜色有效时，不应用设置的滑块颜色
        if (isFollowSystemColor && isSystemColorSwitch && systemColor != -1) {
            return;
        }
        changeThumbColor(thumbColor, thumbInnerColor);
        // Re-lays out the thumb at the current view size so the new color shows immediately.
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    /**
     * 根据进度返回所在的级差下标
     */
    public int getLevel(int progress) {
        // Degenerate cases still give index 0. With one tick the step is infinite, so the quotient
        // is 0. With an empty range it is NaN, and the int cast of NaN is 0.
        int index;
        // Maps progress to the nearest tick by dividing by the step width (range / (mTickCount -
        // 1)) and adding 0.5 to round. Example: range 100 and 5 ticks give a step of 25, so
        // progress 60 gives 2.4 + 0.5 = 2.9, which becomes index 2. Progress is shifted by the
        // minimum first, so this matches the tick for any getMinCompat(). The result is
        // clamped to 0..mTickCount-1.
        index = (int) ((float) (progress - getMinCompat()) / ((float) ((getMax() - getMinCompat())) / (float) (mTickCount - 1)) + 0.5f);
        if (index >= mTickCount - 1) {
            index = mTickCount - 1;
        } else if (index < 0) {
            index = 0;
        }
        return index;
    }

    /**
     * 根据拖动位置返回吸附后的位置
     */
    public int getLevelProgress(int progress) {
        // The tick-to-progress table is rebuilt when it has never been built or a remeasure is
        // pending, so the snap targets follow the current range and tick count.
        if ((mLevelProgress == null)||mRemeasure) {
            initLevelProgressRom13_5();
        }
        int valueIndex;
        // Example: range 0..100 with 5 ticks and progress 60 gives index 2. The result is
        // mLevelProgress[2], and mCurrentTick becomes 2.
        valueIndex = getLevel(progress);
        if (valueIndex != mCurrentTick) {
            mCurrentTick = valueIndex;
        }
        return mLevelProgress[valueIndex];
    }

    @Override
    public void initVSeekbar() {
        VLogUtils.d(TAG, "init");

        needRadius = true;
        // 设置默认的滑块Drawable，要求传入的是一个StateListDrawable
        if (isApplyGlobalTheme) {
            int lightThumb = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            int lightThumbDisabled = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            this.mGlobalThemeDrawable = VSeekbarUtil.createThumbSelector(VResUtils.getDrawable(mContext,lightThumb),
                    VResUtils.getDrawable(mContext,lightThumb), VResUtils.getDrawable(mContext, lightThumbDisabled));
            // If the themed selector cannot be built, mGlobalThemeDrawable stays null and the
            // default thumb below is used instead.
            if (mGlobalThemeDrawable != null) {
                setThumbInternal(this.mGlobalThemeDrawable);
            }
        }
        if (!isApplyGlobalTheme || (this.mGlobalThemeDrawable == null)) {
            // The default vector thumb is recolored in place: first its stroke, then its fill.
            // Both use the path key in stateMap.
            Drawable drawable = VResUtils.getDrawable(mContext,R.drawable.torviria_seekbar_level_thumb_rom13_5);
            //滑块描边
            HashMap<String, Integer> stateMap = new HashMap<>();
            stateMap.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(mContext, R.color.torviria_seekbar_strokecolor_seekbar_thumb_rom13_5));
            VSeekbarUtil.getVectorDrawableAfterStrokeColor(drawable, stateMap);

            //滑块填充
            stateMap = new HashMap<>();
            stateMap.put("GEARSEEKBAR_THUMB_ROM13_5", VResUtils.getColor(mContext, R.color.torviria_seekbar_color_seekbar_thumb_rom13_5));
            VSeekbarUtil.getVectorDrawableAfterFillColor(drawable, stateMap);
            setThumbInternal(drawable);
        }

        // Tracking and thumb-position math mirror this flag in right-to-left layouts.
        mMirrorForRtl = true;

        // 设置刻度线
        setTickMark(VSeekbarUtil.createGradientDrawable(getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width), getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5),
                false, 0.0f));
        // 设置滑轨 mProgressDrawable
        setProgressDrawableInternal(getDefaultProgressDrawable(-1));

        // 有全局主题滑块时按滑块宽度的一半设置偏移，否则使用默认偏移
        setThumbOffset((mGlobalThemeDrawable != null) ? (mGlobalThemeDrawable.getIntrinsicWidth() / 2) : VResUtils.getDimensionPixelSize(mContext, R.dimen.seekbar_thumb_offset));
        /**
         * viewConfigration设置误差值
         */
        ViewConfiguration viewConfiguration = ViewConfiguration.get(mContext);
        // onTouchEvent compares movement against this slop to tell taps from drags and horizontal
        // from vertical gestures.
        mScaledTouchSlop = viewConfiguration.getScaledTouchSlop();
        // 滑块排除区域最大值
        mThumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);

        // 振动服务
        mVibrator = getContext().getSystemService(Vibrator.class);
        // Base thumb size, captured after the thumb drawable is chosen. The enlarge animation adds
        // to these values and the shrink animation returns to them.
        mThumbWidth = mThumb != null ? mThumb.getIntrinsicWidth() : 0;
        mCurrentThumbWidth = mThumbWidth;
        mThumbHeight = mThumb != null ? mThumb.getIntrinsicHeight() : 0;
        mCurrentThumbHeight = mThumbHeight;
    }

    /**
     * Notify the client that a progress change has begun. This allows
     * listeners to start displaying a progress change to the user.
     * The default implementation calls the client's
     * {@link OnSeekBarChangeListener#onStartTrackingTouch(VAbsSeekbar)}
     * method if set.
     */
    @Override
    public void onStartTrackingTouch() {
        // The base class handles the start first, then the VAbsSeekbar listener is told.
        super.onStartTrackingTouch();
        if (mVAbsSeekbarChangeListener != null) {
            mVAbsSeekbarChangeListener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch() {
        // The base class handles the stop first, then the VAbsSeekbar listener is told.
        super.onStopTrackingTouch();
        if (mVAbsSeekbarChangeListener != null) {
            mVAbsSeekbarChangeListener.onStopTrackingTouch(this);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled leaves the whole gesture to the parent.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                int progressbarWidth = getWidth() - getPaddingLeft() - getPaddingRight();
                if (mThumb != null) {
                    // mTouchThumbOffset is the thumb's fraction minus the touch's fraction, so
                    // grabbing the thumb off-center does not make it jump. Example: content width
                    // 200 with the thumb at 0.5 and a touch at content x 110 gives -0.05, a 10 px
                    // gap. The offset is kept only if that gap is within getThumbOffset();
                    // otherwise it is reset to 0.
                    float thumbprogress = (float) (getProgress() - getMinCompat()) / (getMax() - getMinCompat());
                    float eventprogress = event.getX() - getPaddingLeft();
                    mTouchThumbOffset = thumbprogress - (eventprogress / progressbarWidth);
                    float distance = Math.abs((mTouchThumbOffset) * progressbarWidth);
                    if (distance > getThumbOffset()) {
                        mTouchThumbOffset = 0.0f;
                    }
                }
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();

                if (isLayoutRtl() && mMirrorForRtl) {
                    // In mirrored right-to-left layout, the thumb position is counted from the
                    // right edge. The enlarge animation starts when the press lands within the
                    // current thumb height of that point.
                    if (Math.abs(mTouchDownX - getPaddingRight() - progressbarWidth + currentThumbPosition) <= mCurrentThumbHeight) {
                        startStrengthenAnim();
                    }

                } else {
                    if (Math.abs(mTouchDownX - getPaddingLeft() - currentThumbPosition) <= mCurrentThumbHeight) {
                        startStrengthenAnim();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                // Once dragging, every move updates progress directly, without snapping.
                if (mIsDragging) {
                    trackTouchEvent(event);
                } else {
                    final float x = event.getX();
                    final float y = event.getY();
                    //最新确定的兼容解决 滑动区域范围限定在seekbar的宽高上

                    if (Math.abs(y - mTouchDownY) > mScaledTouchSlop || y < 0) {
                        // A vertical move past the slop, or above the view, abandons the touch
                        // unless the enlarge animation has started. The gesture goes back to the
                        // parent, and the later up or cancel returns false.
                        if (!startStrengthenAnim) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                            mIsTouchAbandoned = true;
                            return false;
                        }
                    }

                    // A horizontal move past the slop starts the drag. A press that began away
                    // from the thumb gets its enlarge animation at this point.
                    if (!mIsTouchAbandoned && Math.abs(x - mTouchDownX) > mScaledTouchSlop) {
                        if (!startStrengthenAnim) {
                            startStrengthenAnim();
                        }
                        startDrag(event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                mIsTouching = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // An abandoned touch only resets the flag; no progress or tracking callback
                // follows.
                if (mIsTouchAbandoned) {
                    mIsTouchAbandoned = false;
                    return false;
                }
                if (mIsDragging) {
                    // A drag ends at the released position with no snapping, and tracking stops at
                    // once.
                    trackTouchEvent(event);
                    mIsDragging = false;
                    onStopTrackingTouch();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold,
                    // should
                    // be interpreted as a tap-seek to that location.
                    mIsDragging = true;
                    // Tap path: mIsDragging is true only around this call. trackTouchEvent runs
                    // with snapping on and starts a glide to the nearest tick, whose end or cancel
                    // handler ends tracking.
                    onStartTrackingTouch();
                    trackTouchEvent(event, true);
                    mIsDragging = false;
                    /** 此处是单击事件，不会执行translateAnimator取消后的onAnimationEnd，因此需要手动调用onStopTrackingTouch */
                    if (!translateAnimating) {//手势拖动时translateAnimating可能为true
                        onStopTrackingTouch();
                    }
                }
                // ProgressBar doesn't know to repaint the thumb drawable
                // in its inactive state when the touch stops (because the
                // value has not
                // changed), so we request a repaint such that the thumb
                // is guaranteed to
                // be in the right state. Only required on the new track
                // style.
                startShrinkAnim();
                // Repaints so the thumb is drawn in its released state even when progress did not
                // change.
                invalidate();
                break;

            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mIsTouchAbandoned) {
                    mIsTouchAbandoned = false;
                    return false;
                }
                // A cancelled drag does not move progress. If a glide is running, its handlers
                // call onStopTrackingTouch instead of this branch.
                if (mIsDragging) {
                    mIsDragging = false;
                    if (!translateAnimating) {
                        onStopTrackingTouch();
                    }
                    setPressed(false);
                }
                // ProgressBar doesn't know to repaint the thumb drawable
                // in its inactive state when the touch stops (because the
                // value has not
                // changed), so we request a repaint such that the thumb
                // is guaranteed to
                // be in the right state. Only required on the new track
                // style.
                startShrinkAnim();
                invalidate();
                break;
        }

        return true;
    }

    /**
     * 触摸后的拉伸动画
     */
    private void startStrengthenAnim() {
        // The flag is set even when the global theme skips the animation, because onTouchEvent
        // still relies on it for the vertical-slop decision.
        startStrengthenAnim = true;
        if (isApplyGlobalTheme && (mGlobalThemeDrawable != null)) {
            return;
        }
        if (mThumbAnimator == null) {
            mThumbAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mThumbAnimator.setInterpolator(THUMB_PRESS_INTERPOLATOR);
            mThumbAnimator.setDuration(200);
        }
        if (mThumbAnimator == null) {
            return;
        }

        // At full value the thumb is 4 dp larger in each dimension, for example 12 px at a density
        // of 3.
        final int enlargeValue = VSeekbarUtil.dp2px(mContext, 4);

        mThumbAnimator.removeAllUpdateListeners();
        mThumbAnimator.start();
        // The previous update listener is removed before each start, so only one stays on the
        // shared animator.
        mThumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 指示器进度和背景都变大
                float animationValue = (Float) animation.getAnimatedValue();
                if (mThumb != null) {
                    // Size is base plus a truncated share of the enlargement, so it grows from
                    // base to base plus enlargeValue.
                    mCurrentThumbWidth = mThumbWidth + (int) (enlargeValue * animationValue);
                    mCurrentThumbHeight = mThumbHeight + (int) (enlargeValue * animationValue);
                }
                updateThumbAndTrackPos(getWidth(), getHeight());
            }
        });
    }

    /**
     * 缩小动画
     */
    @Override
    public void startShrinkAnim() {
        // The flag is read and cleared before the early returns, so repeated calls shrink at most
        // once per enlarge. A half-finished enlarge is cancelled, and the shrink starts from
        // whatever size it reached.
        boolean needShrink = startStrengthenAnim;
        startStrengthenAnim = false;
        if (isApplyGlobalTheme && (mGlobalThemeDrawable != null)) {
            return;
        }
        if (!needShrink) {
            return;
        }
        if (mThumbAnimator != null && mThumbAnimator.isRunning()) {
            mThumbAnimator.cancel();
        }

        if (mShrinkThumbAnimator == null) {
            mShrinkThumbAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            mShrinkThumbAnimator.setDuration(250);
            mShrinkThumbAnimator.setInterpolator(THUMB_PRESS_INTERPOLATOR);
        }
        if (mShrinkThumbAnimator == null) {
            return;
        }
        mShrinkThumbAnimator.removeAllUpdateListeners();
        mShrinkThumbAnimator.start();
        mShrinkThumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animationValue = (Float) animation.getAnimatedValue();
                if (mThumb != null) {
                    // Each frame removes the animated fraction of the remaining excess. Example:
                    // 12 px excess at value 0.5 loses 6 px. At value 1 the whole remaining excess
                    // goes, so the thumb ends exactly at base size.
                    mCurrentThumbWidth -= (int) ((mCurrentThumbWidth - mThumbWidth) * animationValue);
                    mCurrentThumbHeight -= (int) ((mCurrentThumbHeight - mThumbHeight) * animationValue);
                }
                updateThumbAndTrackPos(getWidth(), getHeight());
            }
        });
    }

    @Override
    public void trackTouchEvent(MotionEvent event, boolean enableTranslateAnim) {
        // Touch x becomes a fraction of the content width. It is clamped to 0 or 1 outside the
        // padding, and the grab offsets are added only inside. Example: width 220 with padding 10
        // on each side and x 110 gives 0.5. Over range 0..100 that maps to 50, before offsets.
        final int x = Math.round(event.getX());
        final int y = Math.round(event.getY());
        final int width = getWidth();
        final int available = width - getPaddingLeft() - getPaddingRight();
        float progress;
        float offsetProgress = 0.0f;

        final boolean isLayoutRtl = isLayoutRtl();
        // In mirrored right-to-left layout, progress grows leftward: past the right content edge
        // gives 0 and past the left gives 1.
        if (isLayoutRtl && mMirrorForRtl) {
            if (x > width - getPaddingLeft()) {
                progress = 0.0f;
            } else if (x < getPaddingLeft()) {
                progress = 1.0f;
            } else {
                progress = (float) (getPaddingLeft() + available - x) / (float) available + mTouchThumbOffset;
                // mTouchProgressOffset is in progress units, so it is added only after scaling to
                // the min..max range.
                offsetProgress = mTouchProgressOffset;
            }
        } else {
            if (x < getPaddingLeft()) {
                progress = 0.0f;
            } else if (x > width - getPaddingRight()) {
                progress = 1.0f;
            } else {
                progress = (float) (x - getPaddingLeft()) / (float) available + mTouchThumbOffset;
                offsetProgress = mTouchProgressOffset;
            }
        }

        final int range = getMax() - getMinCompat();
        progress = progress * range + getMinCompat();
        progress += offsetProgress;

        // Moves the drawable hotspot to the touch point.
        setHotspot(x, y);
        // With snapping, the rounded progress is mapped to its tick and the thumb glides there
        // from the current progress. Without it, the rounded progress is applied directly.
        if (enableTranslateAnim) {
            float nearestLevelProgress = getLevelProgress(Math.round(progress));
            updateAndStartTranslateAnimator(getProgress(), nearestLevelProgress);
        } else {
            setProgressInternal(Math.round(progress), true, false);
        }
    }

    private void updateAndStartTranslateAnimator(float progressStart, float progressEnd) {
        // Runs even when there is nothing to animate, so running thumb size animations are still
        // cancelled. With equal start and end, no glide starts and translateAnimating stays false,
        // so onTouchEvent ends tracking itself.
        initTranslateAnimator();
        if (progressStart == progressEnd) {
            return;
        }
        updateTranslateAnimator(progressStart, progressEnd);
    }

    private void updateTranslateAnimator(float progressStart, float progressEnd) {
        // The target is stored before any running glide is cancelled. The end and cancel handlers
        // read it when they commit progress.
        this.mPreTargetProgress = progressEnd;
        if (translateAnimator == null) {
            return;
        }
        if (translateAnimator.isRunning()) {
            translateAnimator.cancel();
        }

        // Start and end are set on the shared animator right before each run.
        translateAnimator.setFloatValues(progressStart, progressEnd);
        translateAnimator.removeAllUpdateListeners();
        // Each frame rounds the animated value to whole progress and repositions the thumb at the
        // current view width.
        translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float value = (float) valueAnimator.getAnimatedValue();
                setProgress(Math.round(value));
                VAbsSeekbar.this.setThumbPos(getWidth(), getThumb(), VAbsSeekbar.this.getScale(), Integer.MIN_VALUE);
            }
        });
        // A fresh lifecycle listener is added for each run, and its end and cancel handlers remove
        // it again.
        translateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                /** 进度设置取整 */
                setProgressWithCallback(Math.round(mPreTargetProgress));
                // A cancelled glide still commits the rounded target and stops tracking, but skips
                // the vibration.
                onStopTrackingTouch();
                translateAnimating = false;
                translateAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                /** 进度设置取整 */
                setProgressWithCallback(Math.round(mPreTargetProgress));
                // Vibration happens only when the glide reaches its target naturally.
                vibrate();
                onStopTrackingTouch();
                translateAnimating = false;
                translateAnimator.removeAllListeners();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                translateAnimating = true;
            }
        });
        translateAnimator.start();
    }



    @Override
    public void vAbsSeekbarOnProgressChanged(int progress, boolean fromUser) {
        if (mVAbsSeekbarChangeListener != null) {
            mVAbsSeekbarChangeListener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public void setCustomLogicListener(CustomLogicListener customLogicListener) {
        // Only stores the listener.
        this.mCustomLogicListener = customLogicListener;
    }

    @Override
    public void setAnimDistance(int animaDistance) {
        // Stores the value into the field declared outside this class.
        this.animaDistance = animaDistance;
    }

}
