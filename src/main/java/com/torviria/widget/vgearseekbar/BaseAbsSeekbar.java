/*
 * Snaps a horizontal seekbar's progress to tick levels. setProgressInternal rounds any progress to
 * the nearest entry of mLevelProgress, updates mCurrentTick, vibrates on a tick change (except for
 * overseas key moves), moves the thumb and notifies both listeners. The tick table is rebuilt
 * lazily: onMeasure marks mRemeasure, and refreshTickLevel, reached while drawing through
 * drawTickMarks, rebuilds it and reapplies the current tick's progress. setCurrentTickLevel with
 * fromUser false only records the tick and sets mRefreshTick, leaving the progress change to that
 * next draw. Outside overseas mode a key press moves at least one tick span, and startDrag begins
 * a touch drag and claims it from ancestors.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * mIsDragging 仅在拖动开始和拖动结束时用于调用外部回调。
 */
public abstract class BaseAbsSeekbar extends VBaseGearAdjuster {
    protected static final String TAG = "vseekbar_6.0.0.3_BaseAbsSeekbar";
    protected boolean mFollowSystemTalkback = true;
    /**************Seekbar mode changed item start*************/
    protected int animaDistance = 80;
    /**
     * Progress value of each tick, indexed by tick level, with one entry per tick; the snapping
     * and tick-setting paths read from it.
     */
    protected int[] mLevelProgress;// rom13.5 对齐阶位的数组值
    protected int mKeyProgressIncrement = 1; // 按键事件时，按步长移动的progress
    /**************Seekbar mode changed item end *************/

    /**************old V item start*************/
    protected boolean mIsDragging; // 是否在拖动事件中,主要用于区别进度改变是否来源于手势拖动
    protected boolean mIsTouching; // 是否按下了，用于区别 普通按下 和 拖动按下。
    protected boolean mIsTouchAbandoned = false; // 是否触摸事件不被处理
    protected int mScaledTouchSlop; // 滑动距离的最小值
    protected float mTouchDownX; // 触摸按下时的X定位
    protected float mTouchDownY; // 触摸按下时Y定位
    protected float mTouchProgressOffset;// 滑动时相对滑动开始时的滑动距离偏移位置
    protected float mTouchThumbOffset = 0;// 点击事件时按下的相对Thumb左侧的偏移位置
    protected int mBeforeTransPosition;
    protected Vibrator mVibrator; // 阶位变化时震动
    /**
     * Set by onMeasure and setTickCount, and cleared only when initLevelProgressRom13_5 rebuilds
     * the tick table.
     */
    protected boolean mRemeasure = false; // 是否重新测量了，尺寸发生变化后刷新到正确滑动位置用
    /**
     * Set when setCurrentTickLevel changes the tick; refreshTickLevel clears it after applying
     * that tick's progress on the next draw.
     */
    protected boolean mRefreshTick = false;// 阶位变化
    protected boolean enableVibrator = true;
    protected ValueAnimator mThumbTransAnimator;
    protected Interpolator mThumbTransInterpolator;
    /**************old V item end*************/

    /**************TorviRia private item start*************/
    protected Drawable mTintTickMark = null;
    protected boolean mIsShowTickMark = !VSeekbarUtil.isOverSeas; // 阶位标志是否展示，海外默认不展示
    protected int mTickMarkColor = -1; // 阶位标志着色颜色
    /**
     * 1-based: loop index i is drawn tinted when i + 1 equals this value; -1 means no single tick
     * is picked out.
     */
    protected int mTickMarkTintIndex = -1;  // 阶位标志着色index
    /**************TorviRia private item end*************/

    public BaseAbsSeekbar(Context context) {
        super(context);
    }

    public BaseAbsSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseAbsSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseAbsSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Only the direct parent is asked; a ViewGroup forwards this request on up through its own
     * ancestors.
     */
    public void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // 设置非夜间模式
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }

    public void drawTickMarks(Canvas canvas) {
        drawTickMarksRom13_5(canvas);
    }

    public void drawTickMarksRom13_5(Canvas canvas) {
        if (mTickCount <= 0) {
            return;
        }
        // Runs inside drawTrack, before onDraw calls drawThumb, so thumb bounds set by a pending
        // refresh are used in this same pass.
        refreshTickLevel();
        if (mIsShowTickMark && mTickMark != null) {
            // 设置非夜间模式
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            int count = mTickCount - 1;
            // Marks are drawn only when there are at least three ticks, that is, more than one
            // gap.
            if (count > 1) {
                final int w = mTickMark.getIntrinsicWidth();
                final int h = mTickMark.getIntrinsicHeight();
                final int halfW = w >= 0 ? w / 2 : 1;
                final int halfH = h >= 0 ? h / 2 : 1;
                mTickMark.setBounds(-halfW, -halfH, halfW, halfH);

                // Gap between mark centres: padded width minus one mark width, split into count
                // gaps. Example: width 300, no padding, 10px mark, 5 ticks gives 290 / 4 = 72.5,
                // with centres at 5, 77.5, 150, 222.5 and 295.
                final float spacing = (getWidth() - getPaddingLeft() - getPaddingRight() - w) / (float) count;
                final int saveCount = canvas.save();
                // Moves the origin to the first mark's centre at mid height; each mark is drawn
                // around the origin because its bounds are centred on zero.
                canvas.translate(getPaddingLeft() + halfW, getHeight() / 2f);
                for (int i = 0; i < mTickCount; i++) {
                    // The tinted copy replaces the plain mark only at the single 1-based index
                    // chosen in setTickMarkColor.
                    if (mTickMarkTintIndex != -1 && (i + 1) == mTickMarkTintIndex && mTintTickMark != null) {
                        mTintTickMark.setBounds(mTickMark.getBounds());
                        mTintTickMark.draw(canvas);
                        // The last mark does not advance the canvas, matching the plain branch for
                        // i == count.
                        if(i!=(mTickCount-1)) {
                            canvas.translate(spacing, 0);
                        }
                    } else if (i == count) {
                        mTickMark.draw(canvas);
                    } else {
                        mTickMark.draw(canvas);
                        canvas.translate(spacing, 0);
                    }
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    public void drawTrack(Canvas canvas) {
        // 设置非夜间模式
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        drawTickMarks(canvas);
    }

    /**
     * 设置是否开启阶位震动。
     */
    @Override
    public void enableVibrator(boolean enVisibility) {
        enableVibrator = enVisibility;
    }

    /**
     * 获取当前档位；
     *
     * @return int
     */
    @Override
    public int getCurrentTickLevel() {
        return mCurrentTick;
    }

    public Drawable getDefaultProgressDrawable(int color) {
        Drawable drawable = getResources().getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_rom13_5);
        if(color!=-1) {
            HashMap<String,Integer> colorMap = new HashMap<>();
            // The map pairs this key with the requested color for VSeekbarUtil's fill; a color of
            // -1 skips recolouring entirely.
            colorMap.put("GEARSEEKBAR_PROGRESS_ROM13_5", color);
            drawable = VSeekbarUtil.getVectorDrawableAfterFillColor(drawable,colorMap);
        }
        // The result is wrapped by VSeekbarUtil.getRoundedDrawable with a radius of half the
        // seekbar_gear_width dimension.
        return VSeekbarUtil.getRoundedDrawable(mContext, drawable, getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width) / 2);
    }

    /**
     * Builds the progress value of each tick. The float estimate is replaced whenever it differs,
     * so every entry ends up as the minimum plus averageP * m, rounded. Example: range 0..100 with 5 ticks gives 0, 25, 50,
     * 75, 100. A zero width before layout still yields these entries.
     */
    public void initLevelProgressRom13_5() {
        // With no ticks the table is left as it was.
        if (mTickCount <= 0) {
            return;
        }
        float interval = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / (mTickCount - 1);
        final int l = getWidth() - getPaddingLeft() - getPaddingRight();
        final int n = getMax()  - getMinCompat();
        mLevelProgress = new int[mTickCount];
        mLevelProgress[0] = getMinCompat();
        // Math.max guards the single-tick case: averageP becomes the whole range, and only entry
        // 0, the minimum, is filled.
        final float averageP = (float) n / Math.max(mTickCount - 1, 1);
        for (int m = 0; m < mTickCount; m++) {
            mLevelProgress[m] = (int) ((float) n / l * (interval * m));
            final int tickProgress = getMinCompat() + Math.round(averageP * m);
            if (mLevelProgress[m] != tickProgress) {
                mLevelProgress[m] = tickProgress;
            }
        }
        // Clearing this lets refreshTickLevel and setProgressRom13_5 skip rebuilding until the
        // next measure or tick-count change.
        mRemeasure = false;
    }

    @Override
    public boolean isInScrollingContainer() {
        // Walks every ancestor ViewGroup and returns true as soon as one delays its children's
        // pressed state.
        ViewParent p = getParent();
        while (p != null && p instanceof ViewGroup) {
            if (((ViewGroup) p).shouldDelayChildPressedState()) {
                return true;
            }
            p = p.getParent();
        }
        return false;
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // 设置非夜间模式
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        drawTrack(canvas);
        // The thumb is drawn after the track, so it sits above the tick marks.
        drawThumb(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int increment = mKeyProgressIncrement;
            // Outside overseas mode a key step is at least one tick span. Example: range 0..100
            // with 5 ticks gives ceil(100 / 4) = 25, so each press moves one tick.
            if (!VSeekbarUtil.isOverSeas && mTickCount > 1) {
                increment = Math.max(increment, (int) Math.ceil((float) (getMax() - getMinCompat()) / (mTickCount - 1)));
            }
            switch (keyCode){
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MINUS:
                    // Left and minus negate the step and fall through into the shared branch.
                    increment = -increment;
                    // fall through
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_PLUS:
                case KeyEvent.KEYCODE_EQUALS:
                    // fromKey tells setProgressRom13_5 that this is a key move, so overseas mode
                    // keeps the raw progress and skips vibration.
                    fromKey = true;
                    // In RTL layout the direction flips, so DPAD_LEFT increases progress.
                    if (isLayoutRtl()) {
                        increment = -increment;
                    }
                    // The four-argument override in this class always returns true, so a handled
                    // key never reaches super.onKeyDown.
                    if (setProgressInternal(getProgress() + increment, true, true)) {
                        onKeyChange();
                        return true;
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final Drawable d = getCurrentDrawableCompat();
        final Drawable thumb = mThumb;
        // The thumb height plus 4dp is the lowest content height measured whenever a progress
        // drawable exists.
        final int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight() + VSeekbarUtil.dp2px(mContext, 4);
        int dw = 0;
        int dh = 0;
        if (d != null) {
            // Size comes from the progress drawable clamped to the min and max sizes; without one,
            // only padding counts.
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0), resolveSizeAndState(dh, heightMeasureSpec, 0));
        // Every measure pass marks the tick table for rebuilding on the next snap or draw.
        mRemeasure = true;
    }

    @Override
    public void onStartTrackingTouch() {
        // Set before the listener runs, so the listener already sees the drag state.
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

    public void refreshTickLevel() {
        if (!mRefreshTick && !mRemeasure) {
            return;
        }
        // Rebuilding clears mRemeasure, so the early return above holds on later draws until
        // another measure or tick change.
        if (mLevelProgress == null || mRemeasure) {
            initLevelProgressRom13_5();
        }
        // Clearing fromKey stops a leftover key flag from making this call keep raw progress in
        // overseas mode.
        fromKey = false;
        // The stored tick's own progress snaps back to the same tick, so no tick change or
        // vibration follows. The three-argument form forces the listeners, which still fire with
        // fromUser false.
        setProgressInternal(mLevelProgress[mCurrentTick], false, false);
        mRefreshTick = false;
    }


    /**
     * 设置当前档位；
     *
     * @param currentTick 当前阶位
     */
    @Override
    public void setCurrentTickLevel(int currentTick) {
        setCurrentTickLevel(currentTick, true);
    }

    /**
     * 设置是否跟随系统talkback。
     */
    @Override
    public void setFollowSystemTalkback(boolean followSystemTalkback) {
        mFollowSystemTalkback = followSystemTalkback;
    }

    /**
     * @param progressColor  进度条颜色
     * @param color1         扩展保留，可以支持多色
     * @param color2         扩展保留
     */
    @Override
    public void setProgressColor(@ColorInt int progressColor, @ColorInt int color1, @ColorInt int color2) {
        // -1 means no color was given and leaves the current progress drawable in place.
        if(progressColor==-1) {
            return;
        }
        Drawable progressDrawable=getDefaultProgressDrawable(progressColor);
        setProgressDrawable(progressDrawable);

        // Lays out the thumb and the new track at the current size, so the new drawable gets
        // bounds right away.
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    @Override
    public boolean setProgressInternal(int progress, boolean fromUser, boolean animate) {
        // Forced, so listeners fire even when the tick stays the same.
        return setProgressInternal(progress, fromUser, animate, true);
    }

    public void setProgressRom13_5(int progress, boolean fromUser, boolean animate) {
        if (mLevelProgress == null || mRemeasure) {
            initLevelProgressRom13_5();
        }
        // Progress per tick, with the level rounded to the nearest tick. Example: range 0..100
        // with 5 ticks gives interval 25; progress 60 gives 2.4 + 0.5, truncated to 2 (value 50),
        // and progress 63 gives 3.02, truncated to 3 (value 75).
        final float interval = (float) (getMax() - getMinCompat()) / (mTickCount - 1);
        int currentTickLevel = (int) ((float) (progress - getMinCompat()) / interval + 0.5f);
        // Clamping maps out-of-range progress to the end ticks before the table is indexed.
        if (currentTickLevel >= mTickCount - 1) {
            currentTickLevel = mTickCount - 1;
        } else if (currentTickLevel < 0) {
            currentTickLevel = 0;
        }
        // 海外键盘滑动阶位不处理震动，也不更新阶位
        if (currentTickLevel != mCurrentTick && (!fromKey || !VSeekbarUtil.isOverSeas)) {
            vibrate();
            mCurrentTick = currentTickLevel;
        }
        int i = mLevelProgress[currentTickLevel];
        // Overseas key moves keep the raw progress; every other call lands exactly on a tick
        // value.
        setProgress((fromKey && VSeekbarUtil.isOverSeas) ? progress : i, animate);
    }

    @Override
    public void setThumbColor(int thumbColor, int color1, int color2) {
        super.setThumbColor(thumbColor, color1, color2);
        changeThumbColor(thumbColor, color2);
    }

    public void setThumbPos(int w, Drawable thumb, float scale, int offset) {
        if (mThumb == null) {
            return;
        }
        final int thumbWidth = mCurrentThumbWidth;
        final int thumbHeight = mCurrentThumbHeight;
        final int availableWidth = w - getPaddingStart() - getPaddingEnd();
        // Example: width 300 with 20px start and end padding leaves 260; scale 0.25 puts the thumb
        // at 65, or at 260 - 65 = 195 when mirrored for RTL.
        currentThumbPosition = (int) (scale * availableWidth + 0.5f);
        final int top, bottom;
        // Integer.MIN_VALUE keeps the thumb's current vertical bounds; setProgressInternal passes
        // it because only the horizontal position changes there.
        if (offset == Integer.MIN_VALUE) {
            final Rect oldBounds = mThumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            final int thumbHeightB = mThumb.getIntrinsicHeight();
            // Centres the current thumb height inside the intrinsic thumb height, then shifts it
            // by offset.
            top = (thumbHeightB - thumbHeight) / 2 + offset;
            bottom = top + thumbHeight;
        }

        final int left = (isLayoutRtl() && mMirrorForRtl) ? (availableWidth - currentThumbPosition) : currentThumbPosition;
        final int right = left + thumbWidth;
        final Drawable background = getBackground();
        if (background != null) {
            // Hotspot bounds are moved from thumb coordinates into view coordinates by the
            // padding, less mThumbOffset.
            final int offsetX = getPaddingLeft() - mThumbOffset;
            final int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
        }
        mThumb.setBounds(left, top, right, bottom);
        // Only the thumb's new area is invalidated, and gesture exclusion is then updated to the
        // new bounds.
        invalidate(mThumb.getBounds());
        updateGestureExclusionRects();
    }

    /**
     * 设置阶位点显示个数（包括左右边界）；
     *
     * @param tickCount 阶位点个数
     */
    @Override
    public void setTickCount(int tickCount) {
        VLogUtils.d(TAG, " setTickCount:" + tickCount);
        mTickCount = tickCount;
        mRemeasure = true;
        // Rebuilding right away clears mRemeasure, so the table is ready before the next key press
        // or tick call.
        initLevelProgressRom13_5();
        setAccessibilityDelegate();
    }

    @Override
    public void setTickMarkColor(int tickMarkColor) {
        setTickMarkColor(tickMarkColor, -1);
    }

    public void startDrag(MotionEvent event) {
        setPressed(true); //让点击态阴影可以展示
        if (mThumb != null) {
            invalidate(mThumb.getBounds()); // 不需要全部重绘
        }
        // Drag state and the start callback come before the first tracked move, and the parent is
        // claimed last.
        onStartTrackingTouch();
        trackTouchEvent(event); // 执行滑动事件
        attemptClaimDrag(); // 不让父布局拦截事件
    }

    /**
     * Empty in this class, so touch tracking does nothing here; the one-argument form passes
     * fromAccessibility as false.
     */
    public void trackTouchEvent(@NonNull MotionEvent event, boolean fromAccessibility) {
    }

    public void trackTouchEvent(@NonNull MotionEvent event) {
        trackTouchEvent(event, false);
    }

    @Override
    public void updateThumbAndTrackPos(int w, int h) {
        if (mThumb==null) {
            return;
        }
        // Inner height left for the track and thumb after vertical padding.
        final int alloWhs = h - getPaddingTop() - getPaddingBottom();
        final Drawable progressDrawable = getCurrentDrawableCompat();

        final Drawable thumb = mThumb;
        // The track height is capped by both the maximum height and the inner height.
        final int maxProgressHeight = Math.min(getMaxHeightCompat(), alloWhs);
        final int thumbHeight = (thumb == null) ? 0 : thumb.getIntrinsicHeight();
        // Apply offset to whichever item is taller.
        final int trackOffset;
        final int thumbOffset;
        // The taller of thumb and track is centred in the inner height, and the other is centred
        // on it. Example: inner height 40, track 10, thumb 24 gives thumbOffset 8 and trackOffset
        // 15.
        if (thumbHeight > maxProgressHeight) {
            thumbOffset = (alloWhs - thumbHeight) / 2;
            trackOffset = (thumbHeight - maxProgressHeight) / 2 + thumbOffset;
        } else {
            trackOffset = (alloWhs - maxProgressHeight) / 2;
            thumbOffset = (maxProgressHeight - thumbHeight) / 2 + trackOffset;
        }
        if (progressDrawable != null) {
            // The track spans the width inside the start and end padding.
            progressDrawable.setBounds(0, trackOffset, w - getPaddingEnd() - getPaddingStart(), trackOffset + maxProgressHeight);
        }
        if (thumb != null) {
            // thumbOffset is a real offset, so setThumbPos recomputes the thumb's top and bottom
            // instead of keeping its old bounds.
            setThumbPos(w, thumb, getScale(), thumbOffset);
        }
    }

    public void vibrate() {
        if (!enableVibrator) {
            return;
        }
        // Vibration needs this system property to read "1", a non-null vibrator, and haptic
        // feedback enabled in system settings, which counts as on when the setting is unset.
        String support = "1".equals(VSeekbarUtil.getSystemPropString("persist.vivo.support.lra", "0")) ? "1" : "0";
        if (mVibrator !=null && "1".equals(support)) {
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1) != 0) {
                Class<?> VibratorClazz = mVibrator.getClass();
                Method vibratorProMethod = null;
                try {
                    // The method is looked up by reflection; getDeclaredMethod finds it only when
                    // it is declared on the vibrator's exact runtime class, and any failure is
                    // only logged.
                    vibratorProMethod = VibratorClazz.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                    if (vibratorProMethod != null) {
                        vibratorProMethod.invoke(mVibrator, 0x71, -1, -1);
                    }
                } catch (Exception e) {
                    VLogUtils.d(TAG, "get vibrator method error");
                }
            }
        }
    }

    @Override
    public void setCurrentTickLevel(int currentTick, boolean fromUser) {
        // With fewer than two ticks there are no levels to choose between.
        if (mTickCount <= 1) {
            return;
        }
        // Out-of-range levels clamp to the ends; for example, 7 with 5 ticks becomes 4.
        if (currentTick >= mTickCount - 1) {
            currentTick = mTickCount - 1;
        } else if (currentTick < 0) {
            currentTick = 0;
        }
        if (mCurrentTick != currentTick) {
            // Only a user call moves progress at once; otherwise mRefreshTick defers the move to
            // refreshTickLevel on the next draw.
            if(fromUser){
                if (mLevelProgress == null) {
                    initLevelProgressRom13_5();
                }
                setProgress(mLevelProgress[currentTick], false);
            }
            mCurrentTick = currentTick;
            mRefreshTick = true;
            invalidate();
        }
        // User calls notify the listeners even when the tick was unchanged, and always with
        // fromUser false.
        if (fromUser) {
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, getProgress(), false);
            }
            if (mVAbsSeekbarChangeListener != null) {
                vAbsSeekbarOnProgressChanged(getProgress(), false);
            }
        }
    }

    @Override
    public boolean setProgressInternal(int progress, boolean fromUser, boolean animate, boolean force) {
        final int oldTickLevel = mCurrentTick;
        setProgressRom13_5(progress, fromUser, animate);
        // Integer.MIN_VALUE moves the thumb horizontally only and keeps its vertical bounds.
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();
        // Listeners receive the requested progress, not the snapped value that was applied.
        if (oldTickLevel != mCurrentTick || force) {
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, progress, fromUser);
            }
            if (mVAbsSeekbarChangeListener != null) {
                vAbsSeekbarOnProgressChanged(progress, fromUser);
            }
        }
        return true;
    }

    @Override
    public void setTickMarkColor(int tickMarkColor, int tickIndex) {
        // -1 is ignored and leaves the existing tint state untouched.
        if(tickMarkColor==-1) {
            return;
        }
        mTickMarkColor = tickMarkColor;
        mTickMarkTintIndex = tickIndex;
        if (mTickMark != null) {
            // A mutated copy made from the constant state is tinted, so the tint does not reach
            // other drawables sharing that state.
            mTintTickMark = VViewUtils.tintDrawableColor(mTickMark.getConstantState().newDrawable().mutate(),
                    ColorStateList.valueOf(mTickMarkColor), PorterDuff.Mode.SRC_IN);
        }
        // With no index, the tinted copy replaces mTickMark, so every mark is drawn in the color.
        if(mTickMarkTintIndex ==-1 && mTickMarkColor !=-1){
            mTickMark = mTintTickMark;
        }
    }
}
