/*
 * Draws and drives a stepped seekbar whose progress settles on evenly spaced tick levels held in
 * mLevelProgress. Touches go from onTouchEvent through trackTouchEvent into the six-argument
 * setProgressInternal. That method damps slow drags, pulls progress onto a nearby level with a
 * short stick animation, vibrates near levels, moves the thumb and reports to the listener only
 * when the tick level changes. On release or tap, translateAnimator eases progress to the chosen
 * level and ends tracking, while a toast label follows the thumb and hides after a delay. The
 * level table is rebuilt lazily whenever mRemeasure is set, so size changes take effect on next
 * use.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import accessibility.LogMessageUtils;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VTextWeightUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

import java.lang.reflect.Method;

public class VAbsSeekbarNewStyle extends VBaseGearAdjuster {

    private final static String TAG = "vseekbar_6.0.0.3_VAbsNew";
    /**
     * BASE_FACTOR and SLIDE_FACTOR form the slow-drag factor SLIDE_FACTOR / (fraction +
     * BASE_FACTOR) in getDampingProgress. It is 0.9 at the start of a tick segment and falls
     * toward 9 / 11, about 0.82, near its end.
     */
    private final static int BASE_FACTOR = 10;
    private final static int SLIDE_FACTOR = 9;
    /**
     * Duration in milliseconds of the stick animation that pulls progress onto a nearby level.
     */
    private final static int STICK_ANIM_TIME = 50;
    /**
     * Horizontal speed in pixels per second, as produced by computeCurrentVelocity(1000) in
     * ACTION_MOVE. At or above it drags are not damped, and above it progress does not stick to
     * levels.
     */
    private final static int VELOCITY_THRESHOLD = 2000;
    /**
     * Distance from a level, converted into progress units in triggerVibrate, within which
     * reaching a tick vibrates.
     */
    private final static int VIBRATE_THRESHOLD = VResUtils.dp2Px(5);
    /**
     * Top of the Drawable level range, 0 to 10000, used by setVisualProgress.
     */
    private static final int MAX_LEVEL = 10000;
    /**
     * When true, sticking is still detected but progress is not replaced by the level value.
     * Nothing in this class sets it.
     */
    private static boolean STICK_TO_FINGER = false;
    public CustomLogicListener mCustomLogicListener;
    /**
     * Progress units added to touch-derived progress in touchPositionToProgress, but only when the
     * touch lies inside the padded track.
     */
    float mTouchProgressOffset;
    private AccessibilityManager accessibilityManager;
    private boolean dismissAnimating;
    private int mAnimEndHeight;
    private int mAnimEndThumbHeight;
    private VelocityTracker velocityTracker;
    private boolean mIsDragging;
    /**
     * Set with mIsDragging in startDrag and cleared only when the settle animation ends or is
     * cancelled, or the touch is cancelled. It survives onStopTrackingTouch and tells the
     * animation end to dismiss the toast.
     */
    private boolean mIsDraggingDuplicate;
    private boolean mIsTouching;
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * Pixels a finger must travel before a gesture counts as a horizontal drag or a vertical
     * hand-off to the parent.
     */
    private int mScaledTouchSlop;
    /**
     * 最后移动的位置
     */
    private float mLastMoveX = -10000f;
    /**
     * 是否向左拖动
     */
    private boolean isDragLeft = false;
    private Vibrator mVibrator;
    private Animator.AnimatorListener mTranslateAnimatorListener;
    private ValueAnimator.AnimatorUpdateListener mTranslateUpdateListener;
    private boolean mEnableTrackAndThumbAnim = true;
    private boolean clickAnimEnable = true;
    private boolean strengthRoundEnable = true;
    /**
     * Mask bitmap, recreated by makeCircleSrc on every frame while the track is taller than
     * minHeight.
     */
    private Bitmap mMidSrcBitmap;
    private boolean translateAnimating = false;
    private ValueAnimator translateAnimator;
    private ValueAnimator strengthenThumbAnimator;
    private ValueAnimator shrinkThumbAnimator;
    private ValueAnimator mStickAnimator;
    private PathInterpolator mTranslateInterpolator;
    private PathInterpolator mShrinkPathInterpolator;
    private PathInterpolator mStrengthenPathInterpolator;
    private int strengthen_anim_time, shrink_anim_time, translate_anim_time;
    private int minSrcHeight, midSrcHeight;
    private Paint mPaint;
    /**
     * -1 means no tick colour has been set.
     */
    private int mTickMarkColor = -1;
    /**
     * -1 means the tint applies to every tick through mTickMark rather than to one index.
     */
    private int mTickMarkTintIndex = -1;
    private Drawable mTintTickMark = null;
    /**
     * Number of tick levels moved by each arrow, plus or minus key press.
     */
    private int mKeyProgressIncrement = 1;
    /**
     * Set when vertical motion hands the gesture to the parent. The following UP or CANCEL only
     * clears it and returns false.
     */
    private boolean mIsTouchAbandoned = false;
    /**
     * Fraction of the track width added to touch fractions in touchPositionToProgress and
     * relativeTouchPositionToProgress.
     */
    private float mTouchThumbOffset = 0;
    /**
     * Progress value of each tick level, with index 0 the minimum and the last index the maximum.
     * Built by initLevelProgressRom13_5.
     */
    private int[] mLevelProgress;
    /**
     * Marks the level table stale after measuring. Readers rebuild the table before indexing it.
     */
    private boolean mRemeasure = false;
    /**
     * Set by setCurrentTickLevel so that the next draw moves progress onto
     * mLevelProgress[mCurrentTick] through refreshTickLevel.
     */
    private boolean mRefreshTick = false;
    /**
     * The first horizontal move past the slop only jumps progress to the touch point. The drag
     * itself starts on the next move.
     */
    private boolean mIsFirstMove = true;
    /**
     * Thumb offset in pixels from the start of the track, computed in setThumbPos. ACTION_DOWN
     * compares the touch x against it to detect a grab.
     */
    private int currentThumbPosition = 0;
    /**
     * True while the stick animator runs. It blocks starting another stick and defers vibration to
     * that animator's end.
     */
    private boolean mStickAnimating = false;
    /**
     * Tick level that last vibrated. The same tick does not vibrate twice in a row unless
     * allowVibratorTick re-arms it.
     */
    private int mPreVibratorTick = -1;
    /**
     * Tick level last reported to the listener. onProgressChanged drops reports while the level
     * stays the same.
     */
    private int mLastChangedLevel = -1;
    private int mQuickSlideVibrateThreshold;
    /**
     * Last value passed to setVisualProgress during an animation with touch exploration on.
     */
    private float mVisualProgress;

    /**
     * 补位震动
     */
    private boolean allowVibratorTick = false;

    /**
     * 吸附间隔，真实距离间隔
     */
    private int mRealStickGap = VResUtils.dp2Px(30);
    /**
     * 吸附间隔，精度进度值
     */
    private int mStickProgressGap;
    /**
     * 锚点布局容器，内部包含吐司弹窗
     */
    private ViewGroup mCustomAnchor = null;
    /**
     * 滑动距离
     */
    private float mDiffMoveX;

    /**
     * 动画缓动时间是否立即改变进度
     */
    private boolean mProgressChangeImmediately = false;
    /**
     * Target of the last settle animation, or -1 before any. In immediate mode, a new tap animates
     * from here instead of from a half-way value.
     */
    private float mPreTargetProgress = -1f;
    private boolean mEnableStick = true;
    private boolean mEnableHighlightProgress = true;
    private boolean mFollowSystemTalkback = true;
    private boolean mAllowRefreshColorWhenAttach = false;
    private SeekbarTalkbackCallback mTalkCallback;
    private OnInternalToastListener mToastListener;
    /**
     * Milliseconds after the last toast show or update before DelayedToast tries to hide it.
     */
    private long mToastDelayTime = 700;
    /**
     * Handler created on the constructing thread's looper. It runs the delayed toast hide.
     */
    private Handler mDelayHandler = new Handler();
    private DelayedToast mDelayedToast = new DelayedToast();
    private int mGlobalThemeToastBgId;

    public VAbsSeekbarNewStyle(Context context) {
        this(context, null);
    }

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VAbsSeekbarNewStyle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 请求父布局不拦截拖动事件
     */
    private void attemptClaimDrag() {
        // Without this, a scrolling parent could intercept the horizontal drag and cancel the
        // gesture.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void dismissSpecialCase() {
        // Used when the toast text could not be set. It hides the toast without touching the
        // pending delayed hide.
        if (isToastRootView()) {
            dismissToastViewAnim();
        } else {
            if (mToastWindow != null && mToastWindow.isShowing()) {
                mToastWindow.dismiss();
            }
        }
    }

    private void dismissToastViewAnim() {
        // Starts the hide only when the toast is visible and no hide is already running, so
        // repeated calls do not restart it. At the end the view becomes INVISIBLE and keeps its
        // place in the host layout.
        if (isToastEnabled && isToastRootView()) {
            if (mToastView.getVisibility() == View.VISIBLE) {
                if (!dismissAnimating) {
                    dismissAnimating = true;
                    Animation hideAnimation = AnimationUtils.loadAnimation(mContext, R.anim.torviria_seekbar_popup_view_dismiss_rom14_0); // 加载动画资源文件
                    hideAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            dismissAnimating = false;
                            mToastView.setTranslationX(mToastView.getTranslationX());
                            mToastView.setTranslationY(mToastView.getTranslationY());
                            mToastView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    mToastView.startAnimation(hideAnimation); // 开始动画
                }
            }
        }
    }


    /**
     * start drag
     *
     * @param event
     */
    private void startDrag(MotionEvent event) {
        // Pressed state plus invalidating the thumb bounds redraws the thumb for its pressed state
        // before tracking begins.
        setPressed(true);
        if (mThumb != null) {
            invalidate(mThumb.getBounds());
        }
        // mIsDraggingDuplicate is set together with mIsDragging, but onStopTrackingTouch does not
        // clear it. Only the settle animation or a cancel does.
        mIsDragging = true;
        mIsDraggingDuplicate = true;
        // Seeds mLastMoveX so that the next ACTION_MOVE measures its distance from this event.
        mLastMoveX = event.getX();
        onStartTrackingTouch();
        // The starting event is applied as a live move. mIsTouching is true here, so progress
        // follows the finger with no animation.
        trackTouchEvent(event, false, false);
        attemptClaimDrag();
    }


    /**
     * 用圆角遮罩裁剪轨道的绘制内容
     *
     * @param canvas
     */
    private void drawCircleRect(Canvas canvas) {
        // Works only while the track is taller than minHeight, that is during or after the
        // strengthen animation. The mask spans the padded track plus the thumb width and stretch
        // width, so the track's ends under the thumb are kept.
        int thumbW = isAllowStretchAnimator() ? mCurrentThumbWidth : mThumbOffset;
        int thumbH = minHeight;
        int drawableWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) + thumbW + getStretchWidth();

        if (thumbH > 0 && currentHeight > minHeight && drawableWidth > 0) {
            mMidSrcBitmap = makeCircleSrc(drawableWidth, currentHeight);

            if (mMidSrcBitmap == null) {
                return;
            }
            // The default top centres the mask vertically. The progress drawable's own top wins
            // when a drawable exists, so the mask lines up with the track.
            int top = (getHeight() - currentHeight) / 2;
            /**
             * 避免点屏设备，如果seekbar的内容区域高宽比例在宏指令定义之外，绘制内容可能处于seekbar区域之外，导致被截断
             */
            if (getCurrentDrawableCompat() != null) {
                top = getCurrentDrawableCompat().getBounds().top;
            }
            // Anti-aliasing and bitmap filtering smooth the mask's curved edges.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mPaint.reset();
            mPaint.setAntiAlias(true);
            // DST_IN keeps destination pixels scaled by the mask's alpha. Everything outside the
            // rounded rectangle, ticks included, becomes transparent.
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // In mirrored RTL the mask starts left of the padding by the stretch width or the
            // thumb offset, so it covers the mirrored track.
            if (isLayoutRtl() && mMirrorForRtl) {
                canvas.drawBitmap(mMidSrcBitmap, getPaddingStart() - (isAllowStretchAnimator() ? getStretchWidth() : mThumbOffset), top, mPaint);
            } else {
                canvas.drawBitmap(mMidSrcBitmap, getPaddingLeft(), top, mPaint);
            }
            // Clearing the xfermode leaves mPaint drawing normally when makeCircleSrc uses it on
            // the next frame.
            mPaint.setXfermode(null);

        }
    }

    public void drawTrack(Canvas canvas) {
        // Ticks are drawn before the rounding mask, so the mask trims them together with the
        // track.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        drawTickMarks(canvas);
        drawCircleRect(canvas);

    }

    public void drawTickMarks(Canvas canvas) {
        drawTickMarksRom13_5(canvas);
    }

    /**
     * rom13.5系统版本绘制
     *
     * @param canvas
     */
    private void drawTickMarksRom13_5(Canvas canvas) {
        // refreshTickLevel runs first, so a level requested before layout is applied here once the
        // view has a width.
        if (mTickMark != null) {
            refreshTickLevel();
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            // tickCount counts the gaps between ticks. With two ticks or fewer, nothing is drawn.
            int tickCount = mTickCount - 1;
            if (tickCount > 1) {
                int intrinsicWidth = mTickMark.getIntrinsicWidth();
                int intrinsicHeight = mTickMark.getIntrinsicHeight();
                // A negative intrinsic size, meaning the drawable has no fixed size, falls back to
                // a half size of 1 pixel.
                int halfWidth = intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1;
                int halfHeight = intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1;
                int transY = getHeight() / 2;
                // Bounds are centred on the canvas origin and the view's vertical middle. Each
                // tick is then placed by translating the canvas, not by moving its bounds.
                mTickMark.setBounds(-halfWidth, transY - halfHeight, halfWidth,
                        transY + halfHeight);

                // Example: a width of 640, padding of 20 on each side, a tick width of 4 and 5
                // ticks give (600 - 4) / 4 = 149 pixels between tick centres.
                float spacing = (float) (getWidth() - getPaddingLeft() - getPaddingRight() - intrinsicWidth)
                        / tickCount;

                // Extra offset to position the ticks in the middle
                int extraOffset = halfWidth;

                final int count = canvas.save();

                // Shifting by half a tick width puts the first tick fully inside the padding. The
                // last one lands fully inside as well.
                canvas.translate(getPaddingLeft() + extraOffset, 0);

                for (int i = 0; i < mTickCount; i++) {
                    // Hidden ticks still advance the canvas so later ticks keep their spacing. The
                    // last index never translates because no tick follows it.
                    if (isHiddeMark(i)) {
                        if (i != mTickCount - 1) {
                            canvas.translate(spacing, 0);
                        }
                    } else if (mTickMarkTintIndex != -1 && i == mTickMarkTintIndex && mTintTickMark != null) {
                        // Only the tick at mTickMarkTintIndex uses the tinted copy, given the
                        // plain tick's bounds.
                        mTintTickMark.setBounds(mTickMark.getBounds());
                        mTintTickMark.draw(canvas);
                        if (i != mTickCount - 1) {
                            canvas.translate(spacing, 0);
                        }
                    } else {
                        // Left to right, stretching at the end draws no ticks and stretching at
                        // the start skips tick 0. In RTL the roles mirror: stretching at the end
                        // advances past every tick without drawing, and stretching at the start
                        // skips the last tick.
                        if (isAtStretching) {
                            if (isLayoutRtl()) { //当拖拽终点时，让tick不绘制
                                if (!isAtStretchingStart) {
                                    canvas.translate(spacing, 0);
                                    continue;
                                }
                                if (i == mTickCount - 1) {
                                    continue;
                                }
                            } else {
                                if (!isAtStretchingStart) {
                                    continue;
                                }
                                if (i == 0) {
                                    canvas.translate(spacing, 0);
                                    continue;
                                }
                            }
                        }
                        if (i == mTickCount - 1) {
                            mTickMark.draw(canvas);
                        } else {
                            mTickMark.draw(canvas);
                            canvas.translate(spacing, 0);
                        }
                    }
                }
                // Restores the translation so the mask and the thumb draw in untranslated
                // coordinates.
                canvas.restoreToCount(count);
            }
        }
    }

    private boolean isHiddeMark(int tickIndex) {
        // A tick is hidden only when progress is centred on the thumb, there are at least two
        // ticks and isOs6 holds. Then it hides once progress passes its level. Example: with
        // levels 0, 33, 67 and 100 and progress 50, ticks 0 and 1 are hidden.
        if (!isProgressInThumbCenter) {
            return false;
        }
        if (mTickCount <= 1) {
            return false;
        }

        // In mirrored RTL, tick i is compared with level count - 1 - i.
        if (VSeekbarUtil.isOs6(mContext)) {
            int level = tickIndex;
            if (isLayoutRtl() && mMirrorForRtl) {
                level = mTickCount - 1 - tickIndex;
            }
            if (getProgressInternal() > mLevelProgress[level]) {
                return true;
            }
        }
        return false;
    }

    /**
     * 绘制进度点
     *
     * @param w
     * @param h
     * @return
     */
    private Bitmap makeCircleSrc(int w, int h) {
        // The previous mask is recycled before a new one is made, because drawCircleRect asks for
        // a fresh bitmap on every enlarged frame.
        if (mMidSrcBitmap != null) {
            mMidSrcBitmap.recycle();
        }
        //设置高分辨率，DEN计算需要使用系统dimen单位
        mMidSrcBitmap = Bitmap.createBitmap(mContext.getResources().getDisplayMetrics(), w, h, Bitmap.Config.ARGB_8888);
        // A corner radius of half the height gives semicircular ends, and with strengthRoundEnable
        // off the mask is a plain rectangle. DST_IN reads only alpha, so opaque white makes the
        // mask fully opaque.
        Canvas cv = new Canvas(mMidSrcBitmap);
        VReflectionUtils.setCanvasNightMode(cv, 0);
        mPaint.setColor(Color.WHITE);
        cv.drawRoundRect(0, 0, w, h, strengthRoundEnable ? h / 2 : 0, strengthRoundEnable ? h / 2 : 0, mPaint);
        return mMidSrcBitmap;
    }

    private void initTranslateAnimator() {
        // Start and end values are set per run in updateTranslateAnimator. This needs the
        // interpolator and duration that setupVigourTheme loads just before calling it.
        translateAnimator = ValueAnimator.ofFloat();
        translateAnimator.setInterpolator(mTranslateInterpolator);
        translateAnimator.setDuration(translate_anim_time);
    }


    @Override
    public void enableClickAnim(boolean enable) {
        LogMessageUtils.logBool(" enableClickAnim:", enable, TAG);
        clickAnimEnable = enable;
    }

    @Override
    public void enableStrengthRound(boolean enable) {
        LogMessageUtils.logBool(" enableStrengthRound:", enable, TAG);
        strengthRoundEnable = enable;
    }

    private void startStrengthenAnim() {
        // Returns without setting startStrengthenAnim. A later vertical move can therefore still
        // hand the gesture to the parent.
        if (!mEnableTrackAndThumbAnim || !isProgressInThumbCenter) {
            return;
        }

        // The flag is set even when no animator runs, for example with a global theme thumb or
        // vigourStyle off. It still marks the thumb as grabbed, which blocks the vertical hand-off
        // and changes tap handling on release.
        startStrengthenAnim = true;

        //使用Global theme且mGlobalThemeDrawable != null时，不做增强效果
        if ((!isApplyGlobalTheme || mGlobalThemeDrawable == null) && vigourStyle) {
            // Update listeners are cleared before the run, so only the one added just after drives
            // it.
            strengthenThumbAnimator.setInterpolator(mStrengthenPathInterpolator);
            strengthenThumbAnimator.setDuration(strengthen_anim_time);
            strengthenThumbAnimator.removeAllUpdateListeners();
            strengthenThumbAnimator.start();
            strengthenThumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (!isThumbFromUser && scaleDrawable != null) {
                        // Past 0.9 the scaled thumb replaces the original, unless the thumb came
                        // from the user or no scaled drawable exists.
                        if (value > 0.9f) {
                            mThumb = scaleDrawable;
                        } else {
                            mThumb = mOriginThumb;
                        }
                    }
                    // Example: minHeight 8, maxHeight 20 and value 0.5 give currentHeight 14. The
                    // thumb height moves the same way, from the thumb's intrinsic height to
                    // maxHeight.
                    currentHeight = (int) (minHeight + (maxHeight - minHeight) * value);
                    mCurrentThumbHeight = (int) (mThumb.getIntrinsicHeight() + value * (maxHeight - mThumb.getIntrinsicHeight()));
                    updateThumbAndTrackPos(getWidth(), getHeight());
                }
            });
        }

    }

    @Override
    public void enableTrackAndThumbAnim(boolean enable) {
        LogMessageUtils.logBool(" enableTrackAndThumbAnim:", enable, TAG);
        mEnableTrackAndThumbAnim = enable;
    }

    private boolean setProgressInternal(int progress, boolean fromUser) {
        // Light path used by animation frames. It stores progress and moves the thumb, with no
        // damping, sticking, vibration or listener call.
        setProgressCompat(progress, fromUser);
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        return true;
    }

    private int getLevelProgress(int progress) {
        // The table is rebuilt first when missing or stale, so the index is valid for the current
        // tick count. As a side effect the nearest level is written to mCurrentTick, which
        // onProgressChanged and key handling read.
        if (mLevelProgress == null || mRemeasure) {
            initLevelProgressRom13_5();
        }

        int currentLevelIndex = getLevel(progress);
        if (currentLevelIndex != mCurrentTick) {
            mCurrentTick = currentLevelIndex;
        }
        return mLevelProgress[currentLevelIndex];
    }

    private int getLevel(int progress) {
        // Rounds to the nearest level. Example: with min 0, max 100 and 5 ticks the spacing is 25,
        // so progress 37 gives 1.48 + 0.5, which is level 1, and progress 38 gives 2.02, which is
        // level 2.
        float tickValueSpace = (getMax() - getMinCompat()) / (float) (mTickCount - 1);
        // The progress is offset by the minimum first. The index is clamped to 0..count-1.
        int currentLevelIndex = (int) ((progress - getMinCompat()) / tickValueSpace + 0.5f);
        if (currentLevelIndex >= mTickCount - 1) {
            currentLevelIndex = mTickCount - 1;
        } else if (currentLevelIndex < 0) {
            currentLevelIndex = 0;
        }
        return currentLevelIndex;
    }

    private void setProgressRom13_5(int progress, boolean animate) {
        // Any value passed in is moved to its nearest level before being stored.
        setProgress(getLevelProgress(progress), animate);
    }

    /**
     * Sets the number of tick marks of this SeekBar.
     * If the ticks count is &gt;= 2, then there will be equal segments defined between
     * each two ticks.
     *
     * @param tickCount The number of tick marks to draw along the scale. It should be &gt;= 2.
     */
    @Override
    public void setTickCount(int tickCount) {
        // The table is rebuilt at once, which clears mRemeasure again. Before layout the width is
        // 0: the entries still come out right because each is replaced by the exact step value,
        // but mRealStickGap is 0 until onMeasure marks the table stale and it is rebuilt.
        mTickCount = tickCount;
        mRemeasure = true;
        initLevelProgressRom13_5();
        setAccessibilityDelegate();

    }

    /**
     * 初始化逻辑进度值。逻辑层（普通滑动seekbar）将tick当点处理，这里是映射操作
     */
    private void initLevelProgressRom13_5() {

        int tickCount = mTickCount - 1;
        mThumbWidth = mThumb != null ? mThumb.getIntrinsicWidth() : 0;
        mThumbHeight = mThumb != null ? mThumb.getIntrinsicHeight() : 0;
        int currentProgressValue = 0;
        // Pixel gap between ticks, with the stick distance set to a third of it. Example: 600
        // padded pixels and 4 ticks give 200 pixels, so mRealStickGap is 66.
        float totalTickGap = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) tickCount;
        mRealStickGap = (int) (totalTickGap * 1f / 3);

        int mDrawableWidth = (getWidth() - getPaddingLeft() - getPaddingRight());
        int totalProgressValue = getMax() - getMinCompat();
        mLevelProgress = new int[mTickCount];
        //初始固定值
        mLevelProgress[0] = getMinCompat();
        // Tick step: range 100 with 3 intervals gives 33.3. Each entry is forced to the minimum
        // plus i times the step, rounded, so the last level lands on max.
        float mTickTrueGap = totalProgressValue / (float) Math.max(tickCount, 1);
        // The pixel-derived value is kept only if it already equals the exact step value. Example:
        // min 0, max 100 and 4 ticks give the table 0, 33, 67, 100.
        for (int i = 0; i < mTickCount; i++) {
            int tempProgress = (int) ((totalProgressValue / (float) mDrawableWidth) * (totalTickGap * i));
            mLevelProgress[i] = tempProgress;
            //提供至seekbar库的进度初始范围是正确的，与逻辑相关tick进度点作比较时，如果相差极小，直接用正确值去替换，防止误差累计
            currentProgressValue = getMinCompat() + Math.round(i * mTickTrueGap);
            if (tempProgress != currentProgressValue) {
                mLevelProgress[i] = currentProgressValue;
            }
        }
        mRemeasure = false;
    }

    /**
     * 刷新进度tick等级
     */
    private void refreshTickLevel() {
        // Runs from drawTickMarksRom13_5. The pending level's progress goes through the full stick
        // pipeline with snapping, and the listener is notified if the level changed.
        if (mRefreshTick || mRemeasure) {
            if (mLevelProgress == null || mRemeasure) {
                initLevelProgressRom13_5();
            }
            setProgressInternal(mLevelProgress[mCurrentTick], false, false, true, false);
            mRefreshTick = false;
        }
    }

    /**
     * trigger touch event
     * @param event
     * @param animateTranslate
     * @param fromMoveAction
     */
    private void trackTouchEvent(MotionEvent event, boolean animateTranslate, boolean fromMoveAction) {
        // Coordinates are rounded to whole pixels. The touch point also becomes the ripple
        // hotspot.
        final float x = Math.round(event.getX());
        final float y = Math.round(event.getY());
        final float progress = touchPositionToProgress(x);
        setHotspot(x, y);
        // Tap with click animation: animates from the current progress to the level nearest the
        // touch, or to the raw touch progress when sticking is off.
        if (animateTranslate && clickAnimEnable) {
            float origin = getProgress();
            // In immediate mode, a tap during a running settle starts from the previous target, so
            // quick taps chain from where the last one was heading.
            if (mProgressChangeImmediately) {
                if (mPreTargetProgress != -1 && translateAnimator.isRunning()) {
                    origin = mPreTargetProgress;
                }
            }
            float newProgress = getLevelProgress(Math.round(progress));
            updateAndStartTranslateAnimator(origin, !mEnableStick ? Math.round(progress) : newProgress);
        } else {
            // Not touching means the finger has lifted, because onStopTouchEvent clears
            // mIsTouching first. Progress then eases from its current value to its nearest level,
            // or to the raw touch progress when sticking is off.
            if (!mIsTouching) {
                float origin = getProgress();
                float newProgress = getLevelProgress(Math.round(origin));
                updateAndStartTranslateAnimator(origin, !mEnableStick ? Math.round(progress) : newProgress);
            } else {
                // Live drag. getLevelProgress only refreshes mCurrentTick here. The raw touch
                // progress goes through damping and sticking in setProgressInternal, without
                // snapping.
                int levelProgress = getLevelProgress(Math.round(progress));
                setProgressInternal(Math.round(progress), true, false, false, false);
            }
        }
    }

    private void updateAndStartTranslateAnimator(float progress, float newProgress) {
        // Equal values start nothing: no toast refresh, no animation and so no onStopTrackingTouch
        // from an animator.
        if (progress == newProgress) {
            return;
        }
        updateTranslateAnimator(progress, newProgress);
        triggerToast(Math.round(newProgress), Math.round(progress));
        if (translateAnimator != null) {
            // In immediate mode a running settle is cancelled before the restart. The listeners
            // were swapped just above, so the cancel callback that runs holds the new target.
            if (translateAnimator.isRunning() && mProgressChangeImmediately) {
                translateAnimator.cancel();
            }
            translateAnimator.start();
        }
    }

    private void updateTranslateAnimator(float progress, float newProgress) {
        // Remembered so that a following tap in immediate mode can start from this target.
        mPreTargetProgress = newProgress;

        translateAnimator.setFloatValues(progress, newProgress);
        // Old listeners are removed before new ones are added. Only the latest pair, holding the
        // latest target, reacts to the animator.
        if (mTranslateUpdateListener != null) {
            translateAnimator.removeUpdateListener(mTranslateUpdateListener);
        }

        if (mTranslateAnimatorListener != null) {
            translateAnimator.removeListener(mTranslateAnimatorListener);
        }

        mTranslateUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float pro = (float) animation.getAnimatedValue();
                // With touch exploration on, frames move only the drawable level and the thumb
                // through setVisualProgress. The stored progress changes once, at the end.
                if (accessibilityManager.isEnabled() && accessibilityManager.isTouchExplorationEnabled()) {
                    setVisualProgress(android.R.id.progress, pro);
                } else {
                    setProgressInternal(Math.round(pro), false);
                }
                triggerToast(Math.round(newProgress), Math.round(pro));

            }
        };
        translateAnimator.addUpdateListener(mTranslateUpdateListener);

        mTranslateAnimatorListener = new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                translateAnimating = true;
                // Immediate mode reports the final value and ends tracking as soon as the run
                // starts. The end callback then commits without notifying again.
                if (mProgressChangeImmediately) {
                    onProgressChanged(newProgress, true);
                    onStopTrackingTouch();
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Commits the target with snapping. The listener is notified here only if it was
                // not already notified at the start.
                setProgressInternal(Math.round(newProgress), true, false, true, true, !mProgressChangeImmediately);
                if (!mProgressChangeImmediately) {
                    onStopTrackingTouch();
                }
                // The toast is dismissed here only when this settle follows a drag begun in
                // startDrag. Otherwise the delayed hide removes it.
                if (mIsDraggingDuplicate) {
                    dismissToast();
                }
                mIsDraggingDuplicate = false;
                translateAnimating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Unlike the end callback, cancellation always calls onStopTrackingTouch, even in
                // immediate mode where the start callback already did.
                setProgressInternal(Math.round(newProgress), true, false, true, true, !mProgressChangeImmediately);
                onStopTrackingTouch();
                if (mIsDraggingDuplicate) {
                    dismissToast();
                }
                mIsDraggingDuplicate = false;
                translateAnimating = false;
            }
        };
        translateAnimator.addListener(mTranslateAnimatorListener);
    }

    private void initStickAnimator(int progress, int newProgress) {
        // A new animator is built for every stick. It moves progress from the damped value to the
        // level over STICK_ANIM_TIME using the translate interpolator.
        mStickAnimator = ValueAnimator.ofFloat(progress, newProgress);
        mStickAnimator.setInterpolator(mTranslateInterpolator);
        mStickAnimator.setDuration(STICK_ANIM_TIME);
        mStickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animateProgress = (float) animation.getAnimatedValue();
                // Frames use the light setter, so they do not re-enter stick detection or the
                // listener.
                setProgressInternal(Math.round(animateProgress), false);
                triggerToast(Math.round(newProgress), Math.round(animateProgress));
            }
        });
        mStickAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                mStickAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Vibration for the level fires here, because setProgressInternal skips vibrating
                // while mStickAnimating is true. A cancelled stick commits the level without
                // vibrating.
                mStickAnimating = false;
                setProgressInternal(Math.round(newProgress), false);
                triggerVibrate(Math.round(newProgress));
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                mStickAnimating = false;
                setProgressInternal(Math.round(newProgress), false);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        if (mStickAnimator.isRunning()) {
            mStickAnimator.cancel();
        }
    }

    /**
     * 开始收缩动效
     */
    @Override
    public void startShrinkAnim() {
        // The shrink is skipped only when the track-and-thumb animation switch and vigourStyle are
        // both off. Either one alone keeps the base shrink.
        if (!mEnableTrackAndThumbAnim && !vigourStyle) {
            return;
        }
        super.startShrinkAnim();
    }

    private float getXVelocity() {
        // Uses the velocity computed on the last ACTION_MOVE. It is 0 when no tracker exists, such
        // as after release.
        if (velocityTracker != null) {
            return Math.abs(velocityTracker.getXVelocity());
        }
        return 0;
    }

    /**
     * 低速拖动时按手指在当前格内的位置计算阻尼系数，格内越靠后阻尼越强；
     * 高速拖动时不做阻尼，光标跟手
     *
     * @param width
     * @param progress
     */
    private int getDampingProgress(int width, int progress) {
        // Outside a touch the input passes straight through. During a drag the absolute touch
        // position is ignored: the current progress advances by the last move distance, scaled by
        // the damping factor.
        if (!mIsTouching) {
            return progress;
        }
        // Input behind the drag direction holds progress. Example: dragging right at 40 with a
        // touch mapping to 35 returns 40, so progress never moves against the drag.
        int cProgress = getProgress();
        if (isDragLeft) {
            if (progress > cProgress) {
                return cProgress;
            }
        } else {
            if (progress < cProgress) {
                return cProgress;
            }
        }
        // 使tokenDivisionW可以整除
        float tokenDivisionW = width / (mLevelProgress.length - 1);

        // 当前触摸的地方到单格数据的距离,使得后面距离单格数据越宽，阻尼越大
        float curdis = Math.max((float) width / VDeviceUtils.getScreenWidth(mContext) * mMovingX - getPaddingStart(), 0);

        // curdis is mMovingX scaled by width over screen width, minus the start padding, never
        // below 0. Its remainder within one tick segment picks the damping.
        float tokenDivisionWSurplus = curdis % tokenDivisionW;
        float damping = velocityTracker != null && Math.abs(velocityTracker.getXVelocity()) >= VELOCITY_THRESHOLD ? 1f
                : SLIDE_FACTOR / (tokenDivisionWSurplus / tokenDivisionW + BASE_FACTOR);
        // Example: a 600-pixel track, range 100, no thumb offset and a 30-pixel move give 5
        // progress. At damping 0.9 that is 4.5, truncated to 4, so the slow drag moves progress by
        // 4 instead of 5.
        int offset = (int) (relativeTouchPositionToProgress(mDiffMoveX) * damping);
        return isDragLeft ? cProgress - offset : cProgress + offset;
    }

    private float relativeTouchPositionToProgress(float x) {
        // Converts a pixel distance to progress units without adding the minimum. Example: 60
        // pixels on a 600-pixel track with range 100 is 10.
        return (x / (getWidth() - getPaddingLeft() - getPaddingRight()) + mTouchThumbOffset) * (getMax() - getMinCompat());
    }

    private float touchPositionToProgress(float x) {
        // Touches before the start padding clamp to the minimum, and touches past the end padding
        // clamp to the maximum. Only in-range touches get the two offsets. Example: width 640,
        // padding 20 and x 320 give (320 - 20) / 600 = 0.5, which is 50 for 0 to 100. Mirrored RTL
        // measures from the right: x 320 becomes 600 - 320 + 20 = 300, again 0.5.
        final int mWidth = getWidth();
        int availableWidth = mWidth - getPaddingLeft() - getPaddingRight();
        float newProgress;
        float translation = 0;
        float trueX = x;
        boolean isLayoutRtl = isLayoutRtl();
        if (isLayoutRtl && mMirrorForRtl) {
            if (trueX > mWidth - getPaddingLeft()) {
                newProgress = 0;
            } else if (trueX < getPaddingLeft()) {
                newProgress = 1;
            } else {
                trueX = availableWidth - trueX + getPaddingLeft();
                newProgress = (float) trueX / availableWidth;
                newProgress += mTouchThumbOffset;
                translation = mTouchProgressOffset;
            }
        } else {
            if (trueX < getPaddingLeft()) {
                newProgress = 0;
            } else if (trueX > mWidth - getPaddingRight()) {
                newProgress = 1;
            } else {
                newProgress = (float) (trueX - getPaddingLeft()) / availableWidth;
                newProgress += mTouchThumbOffset;
                translation = mTouchProgressOffset;
            }
        }
        return newProgress * (getMax() - getMinCompat()) + getMinCompat() + translation;
    }

    private void triggerToast(final int targetProgress, int progress) {
        // Nothing is shown without tick descriptions, even when a toast listener is set.
        if (!isToastEnabled || mTickContentDes == null || mTickContentDes.isEmpty())
            return;
        // Negative progress means "use the current progress". Callers pass -1 to refresh the toast
        // at the thumb.
        if (progress < 0)
            progress = getProgress();
        final int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // Example: progress 50 of range 100 on a 600-pixel track gives x = 300.
        final int x = (int) ((float) progress / (getMax() - getMinCompat()) * innerWidth);
        if (!isShow()) {
            show(x, progress, targetProgress);
        } else {
            update(x, progress, targetProgress);
        }
    }

    private void show(int x, int progress, int targetProgress) {
        // The label comes from the target when one is given, so during a settle the toast already
        // shows where the thumb will land.
        setToastContent(targetProgress >= 0 ? targetProgress : progress);
        final int[] r = new int[2];
        transToastLocation(r, x);

        if (isToastValid) {
            // Root-view toasts animate in directly. Popup toasts are posted to the view's message
            // queue and return early if the window was cleared in the meantime.
            if (!isShow() && isAttachedToWindow()) {
                if (isToastRootView()) {
                    showToastViewAnim(getToastLoc(r));
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mToastWindow == null) {
                                return;
                            }
                            mToastWindow.showAsDropDown(VAbsSeekbarNewStyle.this, r[0], r[1]);
                            if (mToastView != null) {
                                Animation widowAnimation = AnimationUtils.loadAnimation(mContext, R.anim.torviria_seekbar_popup_view_show_rom14_0); // 加载动画资源文件
                                mToastView.startAnimation(widowAnimation); // 开始动画
                            }
                        }
                    });
                }
            }
            // Every show reschedules the delayed hide, so the toast hides mToastDelayTime after
            // the last show or update, and only once the finger is up.
            mDelayHandler.removeCallbacks(mDelayedToast);
            mDelayHandler.postDelayed(mDelayedToast, mToastDelayTime);
        } else {
            dismissSpecialCase();
        }
    }

    private void showToastViewAnim(int[] r) {
        if (!isToastEnabled || !isToastRootView()) {
            return;
        }
        // Clearing dismissAnimating lets a later hide run. Position and visibility are applied
        // when the show animation starts.
        dismissAnimating = false;
        Animation showAnimation = AnimationUtils.loadAnimation(mContext, R.anim.torviria_seekbar_popup_view_show_rom14_0); // 加载动画资源文件
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                resetToastParam(r);
                mToastView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mToastView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mToastView.startAnimation(showAnimation); // 开始动画
    }

    private void update(int x, int progress, int targetProgress) {
        // Like show, but only moves a toast that is already visible. A popup moves through
        // PopupWindow.update, where -1 keeps its current size.
        setToastContent(targetProgress >= 0 ? targetProgress : progress);
        final int[] r = new int[2];
        transToastLocation(r, x);

        if (isToastValid) {
            if (isShow()) {
                if (isToastRootView()) {
                    resetToastParam(getToastLoc(r));
                } else {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mToastWindow == null) {
                                return;
                            }
                            mToastWindow.update(VAbsSeekbarNewStyle.this, r[0], r[1], -1, -1);
                        }
                    });
                }
                mDelayHandler.removeCallbacks(mDelayedToast);
                mDelayHandler.postDelayed(mDelayedToast, mToastDelayTime);
            }
        } else {
            dismissSpecialCase();
        }
    }

    /**
     * 设置Toast要显示的Text
     *
     * @param progress
     */
    private void setToastContent(int progress) {
        // isToastValid stays false when no text view exists, and show and update then hide the
        // toast instead.
        isToastValid = false;
        if (mToastTextView != null) {
            // 当前逻辑渐变帧相同，key用tick等级
            int key = getLevel(progress);
            // Key is the tick level of the value, so with 5 ticks over 0 to 100, progress 60 shows
            // description 2. A toast listener overrides the list, and a key past the end of the
            // list leaves the previous text.
            if (mToastListener != null) {
                mToastTextView.setText(mToastListener.getText(progress, key));
            } else if (mTickContentDes != null && mTickContentDes.size() > key) {
                String content = mTickContentDes.get(key);
                mToastTextView.setText(content);
            }
            isToastValid = true;
        }
    }

    /**
     * Same as the six-argument form, with notifyByOutside true.
     */
    public boolean setProgressInternal(int progress, boolean fromUser, boolean animate, boolean snapToLevel, boolean keepStick) {
        return setProgressInternal(progress, fromUser, animate, snapToLevel, keepStick, true);
    }

    /**
     * @param progress
     * @param fromUser
     * @param animate
     * @param snapToLevel     吸附
     * @param keepStick
     * @param notifyByOutside
     * @return
     */
    public boolean setProgressInternal(int progress, boolean fromUser, boolean animate, boolean snapToLevel, boolean keepStick, boolean notifyByOutside) {
        // Converts the pixel stick distance into progress units. Example: range 100, mRealStickGap
        // 66 and a 600-pixel track give 11. Before layout, 1% of the range is used.
        int drawableWidth = getWidth() - getPaddingEnd() - getPaddingStart();
        if (drawableWidth > 0) {
            mStickProgressGap = (getMax() - getMinCompat()) * mRealStickGap / drawableWidth;
        } else {
            mStickProgressGap = (getMax() - getMinCompat()) / 100;
        }
        // The damped drag value is what gets compared against the levels. Outside a touch it
        // equals the input.
        int dampingProgress = getDampingProgress(drawableWidth, progress);
        int result = progress;
        boolean inStick = false, matched = false;
        // A level within the stick gap catches progress only while progress is still approaching
        // it in the drag direction. Example with levels 0, 33, 67, 100, gap 11, dragging right: 60
        // is 7 short of 67 and sticks, giving result 67; 70 is already past 67 and keeps following
        // the finger.
        for (int levelProgress : mLevelProgress) {
            //用实时进度值与精度均分点作比较，处于吸附间隔范围内，出现吸附状态
            if (Math.abs(dampingProgress - levelProgress) >= mStickProgressGap) {
                continue;
            }
            if (isDragLeft ? dampingProgress >= levelProgress : dampingProgress <= levelProgress) {
                matched = true;
            }
            inStick = matched;
            if (!matched || !mEnableStick) {
                continue;
            }
            // Fast drags leave unstuck, so above VELOCITY_THRESHOLD the thumb passes levels
            // freely.
            if (getXVelocity() > VELOCITY_THRESHOLD) {
                inStick = false;
                break;
            }
            // While stretching, inStick is still set but the level value is not used.
            if (!STICK_TO_FINGER && !isAtStretching) {
                result = levelProgress;
            }
            break;
        }
        // During a touch, every non-stick case follows the damped value. Outside a touch the input
        // is kept.
        if (!inStick && mIsTouching) {
            result = dampingProgress;
        } else {
            // Starts the stick animator from the damped value to the level. The call below still
            // stores result right away, and the animator's frames then step from the damped value
            // to it over STICK_ANIM_TIME.
            if (mEnableStick && inStick && mIsTouching && dampingProgress != result && !isAtStretching && !mStickAnimating) {
                if (getXVelocity() <= VELOCITY_THRESHOLD) {
                    initStickAnimator(dampingProgress, result);
                    mStickAnimator.start();
                }
            }
        }
        // snapToLevel routes through setProgressRom13_5, which rounds to the nearest level and
        // updates mCurrentTick. Otherwise the value is stored as is.
        if (snapToLevel && mEnableStick && !isAtStretching) {
            setProgressRom13_5(result, animate);
        } else {
            setProgressCompat(result, animate);
        }

        // While a stick animation runs, vibration waits for its end.
        if (!mStickAnimating && mEnableStick && !isAtStretching) {
            triggerVibrate(result);
        }
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();
        // Listener calls are further limited to tick-level changes in onProgressChanged.
        if (notifyByOutside) {
            onProgressChanged(result, fromUser);
        }
        return true;

    }

    private void triggerVibrate(int progress) {
        // A jump larger than the stick gap since the last vibration re-arms it. Returning to the
        // same tick after leaving it therefore vibrates again.
        if (Math.abs(progress - mPreVibratorProgress) > mStickProgressGap && mPreVibratorProgress != -1) {
            allowVibratorTick = true;
        }
        int level = getLevel(Math.round(progress));
        int width = getWidth() - getPaddingEnd() - getPaddingStart();
        // 转化到tick等级的距离映射到控件尺寸上的threshold = 实际分级阈值像素健值 / width * (max - min)
        mQuickSlideVibrateThreshold = width > 0 ? VIBRATE_THRESHOLD * (getMax() - getMinCompat()) / width : 0;
        // Example: 5 dp at 3 pixels per dp is 15 pixels. With range 100 over 600 pixels the
        // threshold is 1500 / 600 = 2, so progress 32, 33 or 34 vibrates at level 33.
        if (level != -1 && Math.abs(progress - mLevelProgress[level]) < mQuickSlideVibrateThreshold
                && (mPreVibratorTick != level || allowVibratorTick)) {
            vibrate();
            // Records the tick and the progress, so this tick stays silent until another tick
            // vibrates or a jump re-arms it.
            mPreVibratorTick = level;
            allowVibratorTick = false;
            mPreVibratorProgress = progress;
        }
    }

    private int mPreVibratorProgress = -1;
    private boolean enableVibrator = true;

    /**
     * 触发马达震动
     */
    private void vibrate() {
        // Vibrates only when enabled, the system property reads "1", a vibrator exists and the
        // system haptic feedback setting is on, with a missing setting counted as on. A custom
        // listener can take over by returning true from tryVibrate.
        if (!enableVibrator) {
            return;
        }
        String lraEnable = VSeekbarUtil.getSystemPropString("persist.vivo.support.lra", "0");
        boolean isLra = "1".equals(lraEnable);
        if (mVibrator != null && isLra && Settings.System.getInt(getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0) {
            if (mCustomLogicListener != null && mCustomLogicListener.tryVibrate()) {
                return;
            }
            // The effect goes through a reflectively looked-up vibratorPro method. If the vibrator
            // class lacks it, the exception is caught and logged and nothing vibrates.
            Class<? extends Vibrator> clazz = mVibrator.getClass();
            try {
                Method method = clazz.getDeclaredMethod("vibratorPro", new Class[]{int.class, long.class, int.class});
                if (method != null) {
                    method.invoke(mVibrator, new Integer(113), -1, -1);
                }
            } catch (Exception e) {
                VLogUtils.d(TAG, "trigger vibrate error");
            }
        }
    }

    private void onVisualProgressChanged(int id, float scale) {
        // Only the progress layer id moves the thumb.
        if (id == android.R.id.progress) {
            if (mThumb != null) {
                setThumbPos(getWidth(), mThumb, scale, Integer.MIN_VALUE);
                invalidate();
            }
        }
    }

    /**
     * Sets a new visual position of the thumb in the view.
     * This does not affect the progress, but is a visual position only.
     *
     * @param id       the layer to adjust
     * @param progress a 0-1 range percentage
     */
    private void setVisualProgress(int id, float progress) {
        // Stored progress is untouched. The progress layer, or the whole drawable if the layer id
        // is missing, gets MAX_LEVEL times the value's scale. Example: scale 0.25 sets level 2500.
        mVisualProgress = progress;

        Drawable d = getCurrentDrawableCompat();
        if (d instanceof LayerDrawable) {
            d = ((LayerDrawable) d).findDrawableByLayerId(id);
            if (d == null) {
                d = getCurrentDrawableCompat();
            }
        }
        int level = (int) (MAX_LEVEL * getScale(mVisualProgress));
        if (d != null) {
            d.setLevel(level);
        } else {
            invalidate();
        }

        onVisualProgressChanged(id, getScale(progress));
    }

    /**
     * 抬起事件处理，触摸已被放弃时返回false
     */
    private boolean onStopTouchEvent(MotionEvent event) {
        // -10000 resets the move markers so the next gesture starts with no previous x.
        mLastMoveX = -10000;
        mMovingX = -10000;
        mIsTouching = false;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mIsTouchAbandoned) {
            // reset IsTouchAbandoned flag and return without further action
            mIsTouchAbandoned = false;
            return false;
        }
        // Drag release. With sticking, the last event goes through trackTouchEvent with
        // mIsTouching already false, which starts a settle to the nearest level.
        if (mIsDragging) {
            if (mEnableStick) {
                trackTouchEvent(event, false, false);
            }
            mIsDragging = false;
            // translateAnimating comes from the animator's start callback. When a settle has
            // begun, its end callback calls onStopTrackingTouch instead.
            if (!translateAnimating) {
                onStopTrackingTouch();
            }
            setPressed(false);
        } else {
            // Touch up when we never crossed the touch slop
            // threshold and should be interpreted as a tap-seek to
            // that location.
            mIsDragging = true;
            // Tap without a drag. If the thumb was grabbed on DOWN, no click animation runs and
            // the current progress settles to its nearest level; otherwise the thumb animates to
            // the level nearest the tap.
            onStartTrackingTouch();
            trackTouchEvent(event, !startStrengthenAnim, false);
            mIsDragging = false;
            // After a grabbed-thumb tap, tracking ends here unless a settle animation will end it.
            if (startStrengthenAnim && !translateAnimating) {
                onStopTrackingTouch();
            }
        }

        // Shrinks the stretch and refreshes the toast, which reschedules its delayed hide now that
        // the finger is up, then releases the tracker.
        startStretchShrinkAnim();
        triggerToast(-1, -1);
        invalidate();
        releaseVelocityTracker();
        return true;
    }

    /**
     * 取消事件处理，触摸已被放弃时返回false
     */
    private boolean onCancelTouchEvent(MotionEvent event) {
        mLastMoveX = -10000;
        mMovingX = -10000;
        mIsTouching = false;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (mIsTouchAbandoned) {
            // reset IsTouchAbandoned flag and return without further action
            mIsTouchAbandoned = false;
            return false;
        }
        // Cancel leaves progress where it is. Unlike release, it starts no settle animation.
        if (mIsDragging) {
            mIsDragging = false;
            mIsDraggingDuplicate = false;
            if (!translateAnimating) {
                onStopTrackingTouch();
            }
            setPressed(false);
        }

        startStretchShrinkAnim();
        triggerToast(-1, -1);
        invalidate();
        releaseVelocityTracker();
        return true;
    }

    private void obtainVelocityTracker() {
        // One tracker per gesture, obtained on DOWN and recycled on UP or CANCEL.
        if (velocityTracker == null) {
            // 获取VelocityTracker对象
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }


    @Override
    public boolean verifyDrawable(Drawable who) {
        // Lets the thumb and tick drawables schedule invalidations on this view.
        return who == mThumb || who == mTickMark || super.verifyDrawable(who);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled or untouchable views ignore the whole gesture, DOWN included.
        if (!isEnabled() || !mTouchable) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                mIsFirstMove = true;
                initSeekbarBound();

                getParent().requestDisallowInterceptTouchEvent(true);
                obtainVelocityTracker();
                int width = (getWidth() - getPaddingLeft() - getPaddingRight());
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                mMovingX = event.getX();
                initStretchDownX(event);
                if (isLayoutRtl() && mMirrorForRtl) {
                    // Thumb hit test: a DOWN within mCurrentThumbHeight pixels of the thumb
                    // position counts as a grab, which grows the thumb and shows the toast at
                    // once. The mirrored branch measures the thumb from the right padding.
                    if (Math.abs(mTouchDownX - getPaddingRight() - width + currentThumbPosition) <= mCurrentThumbHeight) {
                        startStrengthenAnim();
                        triggerToast(-1, -1);
                    }
                } else {
                    if (Math.abs(mTouchDownX - getPaddingLeft() - currentThumbPosition) <= mCurrentThumbHeight) {
                        startStrengthenAnim();
                        triggerToast(-1, -1);
                    }
                }

                // Returning true claims the gesture so that MOVE and UP arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:

                getParent().requestDisallowInterceptTouchEvent(true);

                // Velocity is in pixels per second. The tracker must have been obtained on DOWN.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);


                if (mIsDragging) {
                    // Direction changes only on moves of more than a pixel whose velocity sign
                    // agrees, so jitter does not flip isDragLeft. In mirrored RTL, rightward
                    // motion counts as left.
                    if (mLastMoveX != -10000) {
                        if (Math.abs(event.getX() - mLastMoveX) > 1) {
                            if (isLayoutRtl() && mMirrorForRtl) {
                                isDragLeft = event.getX() - mLastMoveX > 0 && velocityTracker.getXVelocity() > 0;
                            } else {
                                isDragLeft = event.getX() - mLastMoveX < 0 && velocityTracker.getXVelocity() < 0;
                            }
                        }
                        // Per-event distance that getDampingProgress turns into the progress step.
                        mDiffMoveX = Math.abs(event.getX() - mLastMoveX);
                    }

                    mLastMoveX = event.getX();
                    mMovingX = event.getX();
                    trackTouchEvent(event, false, true);
                    trackStretchEvent(event);
                    triggerToast(-1, -1);

                } else {
                    // Scroll to follow the motion event
                    final float x = event.getX();
                    final float y = event.getY();
                    final float xDiff = Math.abs(x - mTouchDownX);
                    final float yDiff = Math.abs(y - mTouchDownY);
                    // Before a drag, vertical motion past the slop, or moving above the view,
                    // hands the gesture to the parent, unless the thumb was grabbed on DOWN.
                    if ((yDiff > mScaledTouchSlop || y < 0) && !startStrengthenAnim) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        // Ignore future touch events until next DOWN event.
                        // This prevents restarting a drag if touch leaves then
                        // re-enters bounds.
                        mIsTouchAbandoned = true;
                        return false;
                    } else if (!mIsTouchAbandoned && xDiff > mScaledTouchSlop) {
                        // The first horizontal move past the slop jumps progress to the touch
                        // point and shows the grown state at once. Dragging starts with the next
                        // move.
                        if (mIsFirstMove) {
                            mIsFirstMove = false;
                            setProgressInternal(Math.round(touchPositionToProgress(x)), false, false, false, false);
                            triggerToast(-1, -1);
                            if (mEnableTrackAndThumbAnim && vigourStyle) {
                                setStrengthenAnimFinalState();
                            }
                        } else {
                            if (!startStrengthenAnim) {
                                startStrengthenAnim();
                            }
                            if (isLayoutRtl() && mMirrorForRtl) {
                                // For the first drag step, direction and distance are measured
                                // from the DOWN point.
                                isDragLeft = x > mTouchDownX && velocityTracker.getXVelocity() > 0;
                            } else {
                                isDragLeft = x < mTouchDownX && velocityTracker.getXVelocity() < 0;
                            }
                            mDiffMoveX = Math.abs(event.getX() - mTouchDownX);
                            triggerToast(-1, -1);
                            startDrag(event);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                return onStopTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
                return onCancelTouchEvent(event);
        }
        // Other actions are still consumed.
        return true;
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        Drawable d = getCurrentDrawableCompat();

        // Padding is rewritten on each measure. Start and end padding become zero when progress is
        // not centred on the thumb, and the fixed stretch padding when stretching is allowed;
        // otherwise the current start padding is recorded as the default.
        if (!isProgressInThumbCenter) {
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
        } else {
            if (isAllowStretchAnimator()) {
                setPadding(STRETCH_PADDING_START_END, getPaddingTop(), STRETCH_PADDING_START_END, getPaddingBottom());
            } else {
                DEFAULT_PADDING_START_END = getPaddingStart();
            }
        }
        int thumbHeight = mThumb == null ? 0 : mThumb.getIntrinsicHeight();
        // The max height does not incorporate padding, whereas the height
        // parameter does.
        int dw = 0;
        int dh = 0;
        if (d != null) {
            // Empty drawable might have intrinsic size of -1.
            if (thumbHeight < MIN_THUMB_HEIGHT) {
                // The measured height is at least the thumb height, and the thumb height is raised
                // to MIN_THUMB_HEIGHT first.
                thumbHeight = MIN_THUMB_HEIGHT;
            }
            dw = Math.max(getMinWidthCompat(),
                    Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(),
                    Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();

        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0),
                resolveSizeAndState(dh, heightMeasureSpec, 0));
        // A new size can change the track width, so the level table and stick gap are rebuilt on
        // next use.
        mRemeasure = true;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Hiding the view also hides its toast, which lives outside this view.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            dismissToast();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            dismissToast();
        }
    }

    /**
     * 清理toast
     */
    @Override
    public void dismissToast() {
        // Removing the pending delayed hide keeps it from acting after this dismissal.
        if (mDelayHandler != null && mDelayedToast != null) {
            mDelayHandler.removeCallbacks(mDelayedToast);
        }
        if (isToastRootView()) {
            dismissToastViewAnim();
        } else {
            if (mToastWindow != null && mToastWindow.isShowing()) {
                mToastWindow.dismiss();
            }
        }
    }


    public void onProgressChanged(float progress, boolean fromUser) {
        if (mOnSeekBarChangeListener != null) {
            // Reports once per tick level unless isForceSeekbarChangeCallback is set. Example:
            // with 5 ticks over 0 to 100, moving from 40 to 45 stays on level 2 and reports
            // nothing new.
            if (mLastChangedLevel != mCurrentTick || isForceSeekbarChangeCallback) {
                mLastChangedLevel = mCurrentTick;
                mOnSeekBarChangeListener.onProgressChanged(this, (int) progress, fromUser);
            }
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAllowRefreshColorWhenAttach) {
            //从系统设置获取设置了色彩或者色彩响应设置
            setColorFromSystem();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        mDelayHandler.removeCallbacks(mDelayedToast);
        // With a custom anchor, the toast is hidden at once without animation.
        if (mCustomAnchor != null) {
            dismissAnimating = false;
            mToastView.setTranslationX(mToastView.getTranslationX());
            mToastView.setTranslationY(mToastView.getTranslationY());
            mToastView.setVisibility(View.INVISIBLE);
        } else {
            if (isToastRootView()) {
                dismissToastViewAnim();
            } else {
                if (mToastWindow != null && mToastWindow.isShowing()) {
                    mToastWindow.dismiss();
                }
            }
        }

        super.onDetachedFromWindow();
    }

    /**
     * 设置Thumb的位置与热点区域
     *
     * @param w     parent宽
     * @param thumb thumb
     * @param scale 进度比例
     * @param top   Integer.MIN_VALUE时沿用原有上下边界
     */
    private void setThumbPos(int w, Drawable thumb, float scale, int top) {
        // Thumb bounds are square, with the current thumb height as both width and height.
        int thumbHeight = mCurrentThumbHeight;
        // Example: 600 padded pixels with no stretch and progress centred on the thumb give
        // available 600, so scale 0.5 puts currentThumbPosition at 300.
        int available = w - getPaddingLeft() - getPaddingRight() + (int) (getStretchWidth() * 0.5f);
        available -= isProgressInThumbCenter ? 0 : mCurrentThumbHeight;
        //明确float与int之间强制转换规则，使正数的舍入结果一致
        currentThumbPosition = (int) (scale * available + 0.5f);
        int topBound, bottomBound;
        // Integer.MIN_VALUE keeps the current vertical bounds. Otherwise the current thumb height
        // is centred within the intrinsic height, offset by top.
        if (top == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            topBound = oldBounds.top;
            bottomBound = oldBounds.bottom;
        } else {
            topBound = (thumb.getIntrinsicHeight() - thumbHeight) / 2 + top;
            bottomBound = topBound + thumbHeight;
        }
        final int left;
        // Mirrored RTL counts from the far end and adds the end stretch. Left to right shifts left
        // by the start stretch.
        if (isLayoutRtl() && mMirrorForRtl) {
            left = available - (currentThumbPosition - currentStartStretchDistance + currentEndStretchDistance);
        } else {
            left = currentThumbPosition - currentStartStretchDistance;
        }
        int right = left + thumbHeight;

        //用于缩放时点在thumb区域周边联动rippleDrawable动效缩放
        final Drawable background = getBackground();
        if (background != null) {
            // The ripple hotspot follows the thumb, offset by the padding minus the thumb offset.
            final int offsetX = getPaddingLeft() - mThumbOffset;
            final int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, topBound + offsetY,
                    right + offsetX, bottomBound + offsetY);
        }

        thumb.setBounds(left, topBound, right, bottomBound);
        // Gesture exclusion areas are kept in step with the new thumb bounds.
        updateGestureExclusionRects();
    }

    /**
     * 更新滑块与轨道的位置
     *
     * @param w
     * @param h
     */
    @Override
    public void updateThumbAndTrackPos(int w, int h) {
        if (mThumb == null) {
            return;
        }
        final int paddedHeight = h - getPaddingTop() - getPaddingBottom();
        final Drawable track = getCurrentDrawableCompat();
        final Drawable thumb = mThumb;
        // Apply offset to whichever item is taller.
        final int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        final int trackHeight = currentHeight;
        int trackTop;
        int thumbTop;
        // Example: padded height 40, thumb 24 and track 8. The thumb is taller, so thumbTop is 8
        // and trackTop is 8 + 8 = 16.
        if (thumbHeight > trackHeight) {
            thumbTop = (paddedHeight - thumbHeight) / 2;
            trackTop = thumbTop + (thumbHeight - trackHeight) / 2;
        } else {
            trackTop = (paddedHeight - trackHeight) / 2;
            thumbTop = trackTop + (trackHeight - thumbHeight) / 2;
        }

        if (track != null) {
            // Canvas will trim down to the drawable's intrinsic
            // height, so always give it the maximum allowed height.
            int trackWidth = w - getPaddingEnd() - getPaddingStart();
            // The track is widened by the stretch width and moved left by the start stretch
            // distance.
            int stretchWidth = getStretchWidth();
            trackWidth += stretchWidth;
            track.setBounds(-currentStartStretchDistance, trackTop, trackWidth - currentStartStretchDistance, trackTop + trackHeight);
        }

        if (mThumb != null) {
            setThumbPos(w, mThumb, getScale(), thumbTop);
        }
    }

    /**
     * init
     */
    @Override
    public void initVSeekbar() {
        VLogUtils.d(TAG, "init");
        // Order matters. A thumb must be set before setupVigourTheme, which reads its intrinsic
        // height and creates mPaint and the animators used by drawing and touch. Global theme
        // drawables are used when they load; otherwise default colours build them.
        isCompatible = false;
        needRadius = true;
        accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        int globalThumbNormalId;
        int globalThumbPressedId;
        int globalThumbSelectedId;
        if (isApplyGlobalTheme) {
            globalThumbNormalId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            globalThumbPressedId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_pressed_light", "drawable", "vivo");
            globalThumbSelectedId = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            mGlobalThemeDrawable = VSeekbarUtil.createThumbSelector(VResUtils.getDrawable(mContext, globalThumbNormalId),
                    VResUtils.getDrawable(mContext, globalThumbPressedId), VResUtils.getDrawable(mContext, globalThumbSelectedId));

            if (mGlobalThemeDrawable != null) {
                setThumbInternal(mGlobalThemeDrawable);
            }
        }


        if (!isApplyGlobalTheme || mGlobalThemeDrawable == null) {
            //设置默认的滑块图片
            int thumbColor = VResUtils.getColor(mContext, R.color.torviria_seekbar_track_gradient_endColor_rom13_5);

            setThumbInternal(VSeekbarUtil.getTintThumbColor(mContext, thumbColor, Color.WHITE));
        }
        //默认断开点
        setTickMark(VSeekbarUtil.createGradientDrawable(
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width),
                VResUtils.getColor(mContext, R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5),
                false, 0));
        //断开点偏移量
        setThumbOffset(VResUtils.getDimensionPixelOffset(mContext, R.dimen.vigour_seekbar_thumbOffset));

        //最小滑动距离
        mScaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mThumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);

        //设置seekbar 初始化数据
        setupVigourTheme();

        mVibrator = (Vibrator) getContext().getSystemService(Vibrator.class);

        //背景、进度、第二进度
        int backgroundColor;
        int progressColor ;
        int secondaryProgressColor ;
        if (isApplyGlobalTheme) {
            backgroundColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_progress_horizontal_background_bg_light", "drawable", "vivo");
            progressColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_progress_horizontal_progress_bg_light", "drawable", "vivo");
            secondaryProgressColor = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_progress_horizontal_secondery_bg_light", "drawable", "vivo");
            Drawable background = VResUtils.getDrawable(mContext, backgroundColor);
            Drawable progress;
            Drawable secondary;
            progress = VResUtils.getDrawable(mContext, progressColor);
            secondary = VResUtils.getDrawable(mContext, secondaryProgressColor);
            mGlobalThemeProgressDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext,
                    background, progress, secondary, minHeight, true);
            if (mGlobalThemeProgressDrawable != null) {
                setProgressDrawableInternal(mGlobalThemeProgressDrawable);
            }
        }

        // With highlighting off, the progress and secondary colours are transparent and only the
        // background shows.
        if (!isApplyGlobalTheme || mGlobalThemeProgressDrawable == null) {
            backgroundColor = VResUtils.getColor(mContext, R.color.torviria_seekbar_color_seekbar_background_rom13_5);
            progressColor = mEnableHighlightProgress ? VResUtils.getColor(mContext, R.color.torviria_seekbar_track_gradient_startColor_rom13_5) : Color.TRANSPARENT;
            secondaryProgressColor = mEnableHighlightProgress ? VResUtils.getColor(mContext, R.color.torviria_seekbar_progress_horizontal_second_color_rom13_5) : Color.TRANSPARENT;
            //背景色设置
            mOriginDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, backgroundColor, progressColor, secondaryProgressColor);
            setProgressDrawableInternal(mOriginDrawable);
        }
        // The toast is built last, after the theme and colours are known.
        initToastView();
    }

    @Override
    public void setProgressColor(int backgroundColor, int progressColor, int secondaryProgressColor) {
        // A global theme progress drawable wins, and the given colours are not stored.
        if (isApplyGlobalTheme && mGlobalThemeProgressDrawable != null) {
            setProgressDrawableInternal(mGlobalThemeProgressDrawable);
            return;
        }
        isProgressDrawableFromUser = false;
        isSetProgressColor = true;
        mProgressBgColor = backgroundColor;
        mProgressColor = progressColor;
        mSecondaryProgressColor = secondaryProgressColor;
        boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        // When following an available system colour, the colours are stored but not applied here.
        if (isFollowSystemColor && systemColorModeEnable && systemPrimaryColor != -1) {
            return;
        }
        setProgressDrawableInternal(VSeekbarUtil.createCustomSeekBarDrawable(mContext, backgroundColor,
                mEnableHighlightProgress ? progressColor : 0, mEnableHighlightProgress ? secondaryProgressColor : 0));
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    @Override
    public void vAbsSeekbarOnProgressChanged(int progress, boolean fromUser) {

    }

    /**
     * 初始数据信息
     */
    @Override
    public void setupVigourTheme() {
        VLogUtils.d(TAG + " setupVigourTheme");
        // Heights are in pixels. The track starts at minHeight and grows to maxHeight while the
        // thumb is held.
        maxHeight = mContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight);
        currentHeight = mContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight);
        minHeight = currentHeight;
        setMinWidth(minHeight);
        // A software layer gives the view its own offscreen bitmap, so the DST_IN mask in
        // drawCircleRect acts only on this view's pixels.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mStrengthenPathInterpolator = (PathInterpolator) AnimationUtils.
                loadInterpolator(getContext(), R.anim.torviria_seekbar_strengthen_interpolator_rom13_5);
        mShrinkPathInterpolator = (PathInterpolator) AnimationUtils.
                loadInterpolator(getContext(), R.anim.torviria_seekbar_shrink_interpolator_rom13_5);
        mTranslateInterpolator = (PathInterpolator) AnimationUtils.
                loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        strengthen_anim_time = mContext.getResources().getInteger(R.integer.vigour_seekbar_shrengthen_time);
        shrink_anim_time = mContext.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translate_anim_time = mContext.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        //增强动画
        strengthenThumbAnimator = ValueAnimator.ofFloat(0, 1f);
        // Requires a thumb to be set already.
        mCurrentThumbHeight = mThumb.getIntrinsicHeight();

        strengthenThumbAnimator.setInterpolator(mStrengthenPathInterpolator);
        strengthenThumbAnimator.setDuration(strengthen_anim_time);

        initTranslateAnimator();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void onStartTrackingTouch() {
        mIsDragging = true;
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch() {
        mIsDragging = false;
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // The thumb is drawn last, so the rounding mask from drawTrack does not clip it.
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);

        drawTrack(canvas);

        drawThumb(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            // Left and minus negate the step, then fall through into the right and plus path. RTL
            // flips the direction again.
            int progress = mKeyProgressIncrement;
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MINUS:
                    progress = -progress;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_PLUS:
                case KeyEvent.KEYCODE_EQUALS:
                    if (isLayoutRtl()) {
                        progress = -progress;
                    }
                    // The key moves the thumb by the increment in tick levels, clamped to the
                    // first and last tick.
                    getLevelProgress(getProgress());
                    // Example with 5 ticks: at level 4 a right key stays on 4, and at level 2 a
                    // left key moves to level 1 and its progress. The getLevelProgress call above
                    // only refreshes mCurrentTick.
                    int keyLevel = Math.max(0, Math.min(mTickCount - 1, mCurrentTick + progress));
                    final int newProgress = mLevelProgress[keyLevel];
                    // This setProgressInternal returns true, so onKeyChange runs and the key is
                    // consumed.
                    if (setProgressInternal(newProgress, true, true, true, false)) {
                        onKeyChange();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getCurrentTickLevel() {
        return mCurrentTick;
    }

    @Override
    public void setCurrentTickLevel(int progress) {
        // Ignored with fewer than two ticks, and out-of-range levels are clamped. The progress
        // moves on the next draw through refreshTickLevel.
        if (mTickCount > 1) {
            if (progress >= mTickCount - 1) {
                progress = mTickCount - 1;
            } else if (progress < 0) {
                progress = 0;
            }
            // Also applies when no tick has vibrated yet. Recording the level as the last vibrated
            // tick, and clearing the other vibration markers, keeps the refresh from vibrating.
            if (mCurrentTick != progress || mPreVibratorTick == -1) {
                mCurrentTick = progress;
                mPreVibratorTick = progress;
                allowVibratorTick = false;
                mPreVibratorProgress = -1;
                mRefreshTick = true;
                invalidate();
            }

        }
    }

    @Override
    public void setCurrentTickLevel(int progress, boolean fromOutSide) {
        setCurrentTickLevel(progress);
        // Reports getProgress() as it stands at call time. The new level's progress is applied on
        // the next draw.
        if (fromOutSide) {
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this,
                        getProgress(), false);
            }
        }
    }

    @Override
    public boolean isShowProgress() {
        return true;
    }

    @Override
    public void setFollowSystemTalkback(boolean enable) {
        mFollowSystemTalkback = enable;
    }

    @Override
    public void setProgressChangeImmediately(boolean immediately) {
        mProgressChangeImmediately = immediately;
    }

    @Override
    public void setEnableStick(boolean enable) {
        mEnableStick = enable;
    }

    @Override
    public void setEnableHighlightProgress(boolean enable) {
        mEnableHighlightProgress = enable;
    }

    @Override
    public void enableToast(boolean enable) {
        isToastEnabled = enable;
    }

    /**
     * 设置默认创建的toast是否跟随系统色彩变化，默认不变
     *
     * @param enable
     */
    @Override
    public void setAllowRefreshColorWhenAttach(boolean enable) {
        LogMessageUtils.logBool(" setAllowRefreshColorWhenAttach allow:", enable, TAG);
        mAllowRefreshColorWhenAttach = enable;
    }

    @Override
    public void setCustomLogicListener(CustomLogicListener listener) {
        mCustomLogicListener = listener;
    }

    @Override
    public void setTickMarkColor(int tickMarkColor, int tintTickMarkIndex) {
        // -1 means "no colour" and is ignored.
        if (tickMarkColor == -1) {
            return;
        }
        mTickMarkColor = tickMarkColor;
        mTickMarkTintIndex = tintTickMarkIndex;
        if (mTickMark != null) {
            // The tinted copy comes from a new, mutated drawable, so the original tick mark keeps
            // its colour.
            mTintTickMark = VViewUtils.tintDrawableColor(mTickMark.getConstantState().newDrawable().mutate(), ColorStateList.valueOf(mTickMarkColor), PorterDuff.Mode.SRC_IN);
        }
        // Without an index, the tinted copy replaces the tick mark for all ticks.
        if (mTickMarkTintIndex == -1 && mTickMarkColor != -1) {
            mTickMark = mTintTickMark;
        }
    }

    @Override
    public void setTickMarkColor(int tickMarkColor) {
        setTickMarkColor(tickMarkColor, -1);
    }

    /**
     * 设置滑块颜色
     *
     * @param colorNormal
     * @param colorPressed
     * @param colorSelected
     */
    @Override
    public void setThumbColor(int colorNormal, int colorPressed, int colorSelected) {
        //必定设置过使用者的色彩
        isThumbFromUser = false;
        // The colours are stored first. When following an available system colour, they are not
        // applied here.
        isSetThumbColor = true;
        mEnableColor = colorNormal;
        mDisableColor = colorPressed;
        mUserThumbInnerColor = colorSelected;
        boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (isFollowSystemColor && systemColorModeEnable && systemPrimaryColor != -1) {
            return;
        }
        VLogUtils.d(TAG + " isFollowSystemColor:" + isFollowSystemColor + " enable:" + systemColorModeEnable + " color:" + systemPrimaryColor);
        changeThumbColor(colorNormal, colorSelected);
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    @Override
    public void setThumbColor(int colorNormal, int colorPressed) {
        setThumbColor(colorNormal, colorPressed, -1);
    }

    @Override
    public void resetSrcBitmap() {
        // Example: maxHeight 20 and minHeight 8 give minSrcHeight 14 and midSrcHeight 17.
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        if (w > 0 && currentHeight > 0) {
            minSrcHeight = (maxHeight + minHeight) / 2;
            midSrcHeight = (maxHeight + minSrcHeight) / 2;
            if (midSrcHeight > 0) {
                mMidSrcBitmap = makeSrc(w, midSrcHeight);
            }
        }
    }

    /**
     * 创建圆角矩形位图
     *
     * @param width
     * @param height
     * @return
     */
    private Bitmap makeSrc(int width, int height) {
        //设置高分辨率，DEN计算需要使用系统dimen单位
        Bitmap bm = Bitmap.createBitmap(mContext.getResources().getDisplayMetrics(), width, height, Bitmap.Config.ARGB_8888);
        // Each call allocates a new bitmap.
        Canvas cv = new Canvas(bm);
        VReflectionUtils.setCanvasNightMode(cv, 0);
        mPaint.setColor(Color.RED);
        cv.drawRoundRect(0, 0, width, height, strengthRoundEnable ? height / 2 : 0, strengthRoundEnable ? height / 2 : 0, mPaint);
        return bm;
    }

    /**
     * Timed hide for the toast, scheduled by show and update.
     */
    public class DelayedToast implements Runnable {

        private DelayedToast() {

        }

        @Override
        public void run() {
            // Does nothing while a finger is down, so the toast stays during a drag. Release
            // reschedules it through triggerToast.
            if (isToastRootView()) {
                if (!mIsTouching) {
                    dismissToastViewAnim();
                }
            } else {
                if (mToastWindow != null && mToastWindow.isShowing() && !mIsTouching) {
                    mToastWindow.dismiss();
                }
            }
        }
    }

    @Override
    public void setToastListener(OnInternalToastListener listener) {
        mToastListener = listener;
    }

    @Override
    public void setToastColor(int backgroundColor) {
        isSetToastColor = true;
        mToastBgColor = backgroundColor;
        boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        if (isFollowSystemColor && systemColorModeEnable && systemPrimaryColor != -1) {
            return;
        }
        changeToastColor(backgroundColor, false);
    }

    @Override
    public void setToastTextColor(int textColor) {
        if (mToastTextView != null && textColor != -1) {
            mToastTextView.setTextColor(textColor);
        }
    }

    /**
     * init toast params
     */
    @Override
    public void initToastView() {
        // The toast is hosted in the custom anchor if one is set, else in the activity's content
        // FrameLayout, else in a PopupWindow.
        if (mToastView == null) {
            mToastView = LayoutInflater.from(mContext).inflate(R.layout.torviria_layout_seekbar_toast_rom14_0, null);
        }

        // Detaching from any earlier parent lets this run again, because addView throws for a view
        // that already has a parent.
        if (mToastView != null && mToastView.getParent() != null) {
            ((ViewGroup) mToastView.getParent()).removeView(mToastView);
        }

        // Both host references are cleared, so only the chosen mode's reference is set below.
        mToastRootView = null;
        mToastWindow = null;

        if (mCustomAnchor != null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            mCustomAnchor.addView(mToastView, lp);
            mToastView.setVisibility(View.INVISIBLE);
        } else if (getContext() instanceof Activity
                && ((Activity) getContext()).findViewById(android.R.id.content) instanceof FrameLayout) {
            mToastRootView = (FrameLayout) ((Activity) getContext()).findViewById(android.R.id.content);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            mToastRootView.addView(mToastView, lp);
            mToastView.setVisibility(View.INVISIBLE);
        } else {
            mToastWindow = new PopupWindow(mToastView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mToastWindow.setAnimationStyle(R.style.Widget_TorviRia_SeekBar_PopupAnimation);
        }
        mGlobalThemeToastBgId = VGlobalThemeUtils.getGlobalIdentifier(mContext, R.color.torviria_vseekbar_toast_color_rom14_0,
                isApplyGlobalTheme, "torviria_vseekbar_toast_color_rom14_0", "color", "vivo");
        if (mToastTextView == null) {
            mToastTextView = (TextView) mToastView.findViewById(R.id.torviria_toast_textview);
            if (VRomVersionUtils.getMergedRomVersion(mContext) >= 14f) {
                VTextWeightUtils.setTextWeight60(mToastTextView);
            }
            // Under a global theme, the label background is tinted with the theme's toast colour.
            if (isApplyGlobalTheme && mGlobalThemeToastBgId > 0 && mToastTextView != null && mToastTextView.getBackground() != null) {
                mToastTextView.getBackground().setColorFilter(new
                        PorterDuffColorFilter(VResUtils.getColor(mContext, mGlobalThemeToastBgId)
                        , PorterDuff.Mode.SRC_ATOP));
            }
        }
        checkFollowRadius();
    }

    @Deprecated
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {

    }

    @Override
    public void enableVibrator(boolean enable) {
        enableVibrator = enable;
    }

    @Override
    public boolean setProgressInternal(int progress, boolean fromUser, boolean needOverride) {
        return setProgressInternal(progress, fromUser, needOverride, true, false);
    }

    /**
     * 静止的Progress恢复到对应的正确Y位置
     */
    private void setStrengthenAnimFinalState() {
        // Jumps straight to the grown state without animating. Setting the grab flag stops later
        // vertical motion from handing the gesture to the parent.
        if (!isProgressInThumbCenter) {
            return;
        }
        startStrengthenAnim = true;
        currentHeight = (int) (maxHeight);
        mCurrentThumbHeight = (int) maxHeight;
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    /**
     * Callbacks this view makes. onProgressChanged arrives once per tick level, as filtered by the
     * class's onProgressChanged.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(VAbsSeekbarNewStyle seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(VAbsSeekbarNewStyle seekBar);

        void onStopTrackingTouch(VAbsSeekbarNewStyle seekBar);
    }

}
