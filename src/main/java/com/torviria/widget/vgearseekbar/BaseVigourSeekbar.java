/*
 * Draws a seek bar with tick marks, a rounded track mask and a stretchable thumb, and handles
 * touch, keys, accessibility, tick snapping and a progress toast. Touch events pass from
 * onTouchEvent through startDrag to the abstract trackTouchEvent, and triggerToast works out the
 * toast position before calling show or update. Every show or update re-posts one DelayedToast
 * runnable, which hides the toast mToastDelayTime ms later unless a finger is still down. When
 * mCalculateMode is 2, progress is stored in internal units and exposed through getMappingProgress
 * and getReverseMappingProgress. The strengthen animator, updateThumbAndTrackPos and setThumbPos
 * share currentHeight, mCurrentThumbHeight and the stretch distances, so the thumb bounds must be
 * recomputed whenever any of these change.
 */
package com.torviria.widget.vgearseekbar;

import accessibility.LogMessageUtils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;

import java.lang.reflect.Method;

/**
 * 拖动条基类
 **/
public abstract class BaseVigourSeekbar extends VBaseSeekbar {

    private static final String TAG = "vseekbar_6.0.0.3BaseVigourSeekbar";

    /**
     * Lowest-priority source of toast text; getToastTextString reads it only when neither
     * onCommonToastListener nor onToastListener is set.
     */
    @Deprecated
    protected OnInternalToastListener mToastListener;
    /**
     * Second-priority source of toast text, used only when onCommonToastListener is null.
     */
    @Deprecated
    protected VProgressSeekbarCompat.OnToastListener onToastListener;
    /**
     * First-priority source of toast text in getToastTextString; when it is set, the other two
     * listeners are ignored.
     */
    protected OnCommonToastListener onCommonToastListener;
    /**
     * The accessibility delegate sets this when it initializes a TYPE_VIEW_ACCESSIBILITY_FOCUSED
     * event, and clears it when it initializes an event of any other type.
     */
    protected boolean isHover = false;
    /**
     * getTickProgress resets this on every call and sets it only when it snaps to a tick;
     * startStickAnimation vibrates on its last frame only if this is still true.
     */
    protected boolean allowStickTo = false;
    /**
     * Keeps stick animations from overlapping; the last update frame, onAnimationEnd and
     * onAnimationCancel each clear it.
     */
    protected boolean isStickAnimRunning = false;
    /**
     * 中间态图片.
     **/
    protected Bitmap mMidSrcBitmap;
    protected PathInterpolator mTranslateInterpolator;
    protected PathInterpolator mStrengthenPathInterpolator;
    protected ValueAnimator translateAnimator;
    /**
     * Duration in milliseconds, read by the class hierarchy's translate animation.
     */
    protected int translate_anim_time;
    /**
     * Duration in milliseconds that startStrengthenAnim gives to strengthenThumbAnimator.
     */
    protected int strengthen_anim_time;
    /**
     * drawCircleRect, makeSrc and makeCircleSrc all share this paint and dereference it without a
     * null check, so it must be assigned before the first draw.
     */
    protected Paint mPaint;
    /**
     * setTickProgress fetches it lazily, once, when it receives a non-empty tick array; while it
     * is null, neither vibrate nor the stick animation produce haptics.
     */
    protected Vibrator mVibrator;
    /**
     * 按键步进值.
     **/
    protected int mKeyProgressIncrement = 1;
    /**
     * True from startDrag, or from the synthetic tap drag, until UP or CANCEL. During MOVE it
     * decides whether trackTouchEvent runs, and in triggerToast it decides whether mMovingX is
     * clamped.
     */
    protected boolean mIsDragging;
    /**
     * True from ACTION_DOWN until UP or CANCEL. DelayedToast does not hide the toast while this is
     * set.
     */
    protected boolean mIsTouching;
    /**
     * 滑动上一次的x坐标.
     **/
    protected float mLastMovingX = -10000;
    /**
     * Set when the gesture is handed back to the parent. The rest of that gesture returns false,
     * and the next UP or CANCEL clears the flag.
     */
    protected boolean mIsTouchAbandoned = false;
    /**
     * 手指按下的x坐标.
     **/
    protected float mTouchDownX;
    /**
     * 手指按下的y坐标
     **/
    protected float mTouchDownY;
    /**
     * 手指按下的阙值
     **/
    protected int mScaledTouchSlop;
    /**
     * 吸附到刻度的进度间隔.
     **/
    protected int mStickProgressGap;
    protected float mTouchThumbOffset = 0;
    protected int minSrcHeight;
    protected int midSrcHeight;
    /**
     * Toggled only through enableClickAnim, which logs the change.
     */
    protected boolean clickAnimEnable = true;
    /**
     * Decides the corner radius of the mask bitmaps: half the bitmap height when true (a pill
     * shape), square corners when false.
     */
    protected boolean strengthRoundEnable = true;
    /**
     * True while the dismiss animation runs. It stops dismissToastViewAnim from restarting that
     * animation, and showToastViewAnim clears it.
     */
    protected boolean dismissAnimating;
    /**
     * 刻度对应的进度值.
     **/
    protected int[] mTickProgress;
    /**
     * 是否刷新tickMark.
     **/
    protected boolean mRefreshTick = false;
    /**
     * Master switch checked by vibrate and by the last frame of the stick animation.
     */
    protected boolean enableVibrator = true;
    /**
     * When false, getTickProgress returns its input unchanged, so no snapping happens.
     */
    protected boolean enableStick = true;
    /**
     * When true, the accessibility node keeps the framework's default state description and no
     * custom string is set.
     */
    protected boolean mFollowSystemTalkback = true;
    /**
     * Lower bound applied to the toast position and to accessibility scrolling while
     * mNeedSetMinSlidingValue is true.
     */
    protected int minSlidingValue = 0;
    /**
     * When true, setMin copies each new minimum into minSlidingValue, and triggerToast and
     * accessibility scrolling clamp to it.
     */
    protected boolean mNeedSetMinSlidingValue = false;
    protected boolean mProgressChangeImmediately = false;
    protected int oldOrientation;
    protected boolean mAllowRefreshColorWhenAttach = false;
    /**
     * Track top offset that updateThumbAndTrackPos records in overseas mode; drawCircleRect uses
     * it as the mask's top edge.
     */
    protected int mCircleRectTop = 0;
    /**
     * Delay in milliseconds, counted from the latest show or update, after which DelayedToast
     * tries to hide the toast.
     */
    protected long mToastDelayTime = 700;
    protected float mTouchProgressOffset;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the view, so the
     * delayed hide runs on that thread.
     */
    protected Handler mDelayHandler = new Handler();
    /**
     * A single instance is kept so that removeCallbacks can cancel the pending hide before each
     * re-post; without it, hides would pile up and fire early.
     */
    protected DelayedToast mDelayedToast = new DelayedToast();

    public BaseVigourSeekbar(Context context) {
        super(context);
    }

    public BaseVigourSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseVigourSeekbar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * setProgressInternal and onProgressChanged call this only when mVigourSeekBarChangeListener
     * is non-null; in mode 2 the progress passed in is already mapped.
     */
    public abstract void vigourSeekbarProgressChange(int progress, boolean formUser);

    /**
     * A subclass turns the event's x into progress here; in this class needStickTo is true only
     * for a tap that did not start the strengthen animation.
     */
    public abstract void trackTouchEvent(MotionEvent event, boolean needStickTo);

    @Override
    public void enableVibrator(boolean enabled) {
        this.enableVibrator = enabled;
    }

    @Override
    public void enableStick(boolean enabled) {
        this.enableStick = enabled;
    }

    /**
     * Hides the toast when the window loses focus; gaining focus changes nothing.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (!hasWindowFocus) {
            dismissToast();
        }
    }

    /**
     * Hides the toast when this view or an ancestor becomes GONE or INVISIBLE, after the
     * superclass has handled the change.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            dismissToast();
        }
    }


    /**
     * Returns early for overseas builds that are not overseas-6. Otherwise it cancels the pending
     * delayed hide and closes whichever toast form is in use: the in-view toast with an animation,
     * or the popup window directly.
     */
    @Override
    public void dismissToast() {
        if (VSeekbarUtil.isOverSeas && !isOverSeas6()) {
            VLogUtils.d(TAG, " dismissToast isOverSeas but is not isOverSeas6 return ");
            return;
        }
        if (mDelayHandler != null && mDelayedToast != null) {
            mDelayHandler.removeCallbacks(mDelayedToast);
        }
        if (isToastRootView()) {
            dismissToastViewAnim();
        } else if (mToastWindow != null && mToastWindow.isShowing()) {
            mToastWindow.dismiss();
        }
    }

    /**
     * Same dismissal as dismissToast, but with no overseas gate and without cancelling the pending
     * DelayedToast; show and update call it when the toast text could not be set.
     */
    public void dismissSpecialCase() {
        if (isToastRootView()) {
            dismissToastViewAnim();
        } else if (mToastWindow != null && mToastWindow.isShowing()) {
            mToastWindow.dismiss();
        }
    }

    /**
     * Does nothing if the toast is disabled, not a root-view toast, already not VISIBLE, or
     * already fading out. The view becomes INVISIBLE only when the animation ends, so the
     * dismissAnimating flag covers the time in between.
     */
    public void dismissToastViewAnim() {
        if (!isToastEnabled || !isToastRootView() || mToastView.getVisibility() != VISIBLE || dismissAnimating) {
            return;
        }
        dismissAnimating = true;
        Animation dismiss_animation = AnimationUtils.loadAnimation(mContext, R.anim.torviria_seekbar_popup_view_dismiss_rom14_0);
        dismiss_animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissAnimating = false;
                if (mToastView == null) {
                    return;
                }
                mToastView.setTranslationX(mToastView.getTranslationX());
                mToastView.setTranslationY(mToastView.getTranslationY());
                mToastView.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mToastView.startAnimation(dismiss_animation);
    }

    /**
     * Width comes from the current progress drawable's intrinsic width, clamped between the compat
     * min and max widths. Height is the same kind of clamp but never less than the thumb height,
     * and the thumb height is never less than MIN_THUMB_HEIGHT. Padding is added and the totals
     * are resolved against the specs.
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getCurrentDrawableCompat();

        // Adjust horizontal padding
        if (!isProgressInThumbCenter) {
            // With the progress not centered in the thumb, horizontal padding is forced to zero.
            // With stretching allowed, the fixed STRETCH_PADDING_START_END is applied; otherwise
            // the current start padding is stored into DEFAULT_PADDING_START_END.
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
        } else {
            if (isAllowStretchAnimator()) {
                setPadding(STRETCH_PADDING_START_END, getPaddingTop(), STRETCH_PADDING_START_END, getPaddingBottom());
            } else {
                DEFAULT_PADDING_START_END = getPaddingStart();
            }
        }

        // Threshold for minimum height must exceed the threshold of minimum height
        // of thumb.
        int thumbHeight = (mThumb == null) ? 0 : mThumb.getIntrinsicHeight();
        if (thumbHeight < MIN_THUMB_HEIGHT) {
            thumbHeight = MIN_THUMB_HEIGHT;
        }

        int dw = 0;
        int dh = 0;

        // Worked case: intrinsic width 500, min width 100, max width 300 gives dw 300. Thumb 40,
        // min height 10, max height 48 and intrinsic height 6 give dh max(40, max(10, 6)) = 40, so
        // a thin track still leaves room for the thumb.
        if (d != null) {
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            // We while keep the minHeight no smaller than thumbHeight so
            // Max height won't cut the thumb's height
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(), Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }
        // Padding is added after the clamping, so the min and max limits apply to content size
        // only.
        dw += (getPaddingLeft() + getPaddingRight());
        dh += (getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0), resolveSizeAndState(dh, heightMeasureSpec, 0));
    }

    /**
     * Order matters. The tick marks go over what super drew, then the DST_IN mask clears pixels
     * outside the rounded track inside its bitmap area, and the thumb is drawn last so the mask
     * never clips it.
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        drawTickMarks(canvas);
        drawTrack(canvas);
        drawThumb(canvas);
    }

    private void drawTrack(Canvas canvas) {
        drawCircleRect(canvas);
    }

    /**
     * 进度条绘制圆角矩形背景.
     **/
    private void drawCircleRect(Canvas canvas) {
        // The mask spans the padded width plus the stretch width, plus mThumbOffset when the
        // stretch animator is not allowed.
        final int width = getWidth() - getPaddingLeft() - getPaddingRight() + (isAllowStretchAnimator() ? 0 : mThumbOffset);
        int circleW = width + getStretchWidth();
        int circleH = minHeight;
        // The mask is drawn only while the track is taller than minHeight, for example while the
        // strengthen animation grows currentHeight. If minHeight is non-positive or the width is
        // non-positive, nothing is drawn.
        if (circleH <= 0 || circleH >= currentHeight || circleW <= 0) {
            return;
        }
        // 先重置bitmap.
        mMidSrcBitmap = makeCircleSrc(circleW, currentHeight);
        // makeCircleSrc has already recycled the previous frame's bitmap and stored the new one in
        // the field; its height is the full currentHeight, so the corner radius is half of that.
        if (mMidSrcBitmap == null) {
            return;
        }
        // By default the mask is centered vertically. Overseas builds use the top recorded in
        // updateThumbAndTrackPos, and other builds align to the progress drawable's current top so
        // the mask sits exactly over the track.
        int circleTop = (getHeight() - currentHeight) / 2;
        if (VSeekbarUtil.isOverSeas) {
            circleTop = mCircleRectTop;
        } else {
            if (getCurrentDrawableCompat() != null) {
                circleTop = getCurrentDrawableCompat().getBounds().top;
            }
        }
        // 设置抗锯齿和位图过滤,有利于让图片保持清晰.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The paint is reset because makeCircleSrc just set its color; only the xfermode and
        // anti-alias should apply here. The draw filter set just above stays on the canvas after
        // this method returns.
        mPaint.reset();
        mPaint.setAntiAlias(true);
        // 掩图
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // DST_IN keeps the destination only where the mask has alpha, so the corners of the
        // rectangular track outside the rounded shape become transparent. In mirrored RTL the mask
        // is shifted left by the stretch width, or by mThumbOffset when stretching is not allowed.
        if (isLayoutRtl() && mMirrorForRtl) {
            canvas.drawBitmap(mMidSrcBitmap, getPaddingStart() - (isAllowStretchAnimator() ? getStretchWidth() : mThumbOffset), circleTop, mPaint);
        } else {
            canvas.drawBitmap(mMidSrcBitmap, getPaddingLeft(), circleTop, mPaint);
        }
        // Clearing the xfermode keeps later uses of the shared paint from compositing as a mask.
        mPaint.setXfermode(null);
    }

    /**
     * Overseas builds call this instead of drawing mTickMark. The canvas is already translated to
     * tick i's center, and this class does nothing here.
     */
    public void drawTintTickMark(int index, Canvas canvas) {
    }

    /**
     * Draw the tick marks.
     **/
    private void drawTickMarks(Canvas canvas) {
        // Ticks are drawn only when both the progress array and the tick drawable exist. The
        // canvas moves from tick to tick by the progress difference times the pixels-per-unit
        // scale, so the positions are relative rather than absolute.
        if (mTickProgress == null) {
            return;
        }
        if (mTickMark != null) {
            if (mRefreshTick) {
                mRefreshTick = false;
            }
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            int count = mTickProgress.length;
            if (count > 0) {
                int w = mTickMark.getIntrinsicWidth();
                int h = mTickMark.getIntrinsicHeight();
                // The bounds are centered on the origin so each translate lands on the tick's
                // center. A negative intrinsic size, which means the drawable has none, gives a
                // half-size of 1.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                mTickMark.setBounds(-halfW, -halfH, halfW, halfH);
                final int available = getWidth() - getPaddingLeft() - getPaddingRight();
                // Pixels per progress unit. For example, a padded width of 300 and a range of 0 to
                // 100 give 3 px, so a tick at 50 lands 150 px from the start.
                final float scale = (float) available / (getMax() - getMinCompat());
                final int saveCount = canvas.save();
                final int tickTop = (int) ((float) (getHeight() - getPaddingTop() - getPaddingBottom()) / 2);
                // The vertical position is half the padded height, with the top padding not added.
                // Mirrored RTL starts half a tick inside the right end and moves leftward.
                if (isLayoutRtl() && mMirrorForRtl) {
                    canvas.translate(getPaddingLeft() + available - halfW, tickTop);
                    canvas.translate(-scale * (mTickProgress[0] - getMinCompat()), 0);
                    // Ensure the last tick is drawn
                    for (int i = 0; i < count; i++) {
                        if (i == count - 1) {
                            // When the last tick equals max it is pulled back by one full tick
                            // width. In RTL the start is already offset by halfW, so this keeps
                            // the tick inside the track edge.
                            if (mTickProgress[i] == getMax()) {
                                canvas.translate(w, 0);
                            }
                            mTickMark.draw(canvas);
                        } else {
                            mTickMark.draw(canvas);
                            canvas.translate(-scale * (mTickProgress[i + 1] - mTickProgress[i]), 0);
                        }
                    }
                } else {
                    // LTR starts halfW inside the left padding so a tick at the minimum is not cut
                    // off at the left edge.
                    canvas.translate(getPaddingLeft() + halfW, tickTop);
                    // Left to right mode is left as start of progress
                    canvas.translate(scale * (mTickProgress[0] - getMinCompat()), 0);
                    // Ensure the last tick is drawn
                    for (int i = 0; i < count; i++) {
                        if (i == count - 1) {
                            // A last tick at max moves back by w. With the halfW start offset its
                            // center lands at available minus halfW; for example, with w = 8 it
                            // sits 4 px inside the right end.
                            if (mTickProgress[i] == getMax()) {
                                canvas.translate(-w, 0);
                            }
                            if (VSeekbarUtil.isOverSeas) {
                                drawTintTickMark(i, canvas);
                            } else {
                                mTickMark.draw(canvas);
                            }
                        } else {
                            if (VSeekbarUtil.isOverSeas) {
                                drawTintTickMark(i, canvas);
                            } else {
                                mTickMark.draw(canvas);
                            }
                            canvas.translate(scale * (mTickProgress[i + 1] - mTickProgress[i]), 0);
                        }
                    }
                }
                // Restoring the canvas keeps the tick translations from shifting the track mask
                // and the thumb drawn next.
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Marks the view pressed, invalidates the thumb area, notifies listeners of the tracking start
     * and applies the current event position once, then keeps the parent from intercepting the
     * rest of the gesture.
     */
    private void startDrag(MotionEvent event) {
        setPressed(true);

        if (mThumb != null) {
            invalidate(mThumb.getBounds());
        }

        mIsDragging = true;

        onStartTrackingTouch();

        trackTouchEvent(event, false);
        this.attemptClaimDrag();
    }

    /**
     * The parent is checked for null because a detached view has none.
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Forwards to the registered SeekBar listener, if any; both touch and accessibility paths call
     * it.
     */
    public void onStartTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    public void onStopTrackingTouch() {
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    /**
     * Returns false when the view is disabled or not touchable, so the events reach the parent. In
     * every other case the event is consumed, except for an abandoned gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !mTouchable) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                initSeekbarBound();
                mTouchDownX = event.getX();
                mTouchDownY = event.getY();

                initStretchDownX(event);

                int available = getWidth() - getPaddingLeft() - getPaddingRight();
                // A DOWN near the thumb starts the strengthen animation and shows the toast before
                // any drag. The hit range is mCurrentThumbHeight on each side of the thumb
                // position; for example, with left padding 20, thumb position 100 and height 30,
                // an x from 90 to 150 hits. RTL measures from the right end.
                if (isLayoutRtl() && mMirrorForRtl) {
                    if (Math.abs((mTouchDownX - getPaddingRight() - available) + currentThumbPosition) <= mCurrentThumbHeight) {
                        startStrengthenAnim();
                        triggerToast(-1, -1);
                    }
                } else {
                    // clickAnim start when DOWN event
                    if (Math.abs(mTouchDownX - getPaddingLeft() - currentThumbPosition) <= mCurrentThumbHeight) {
                        startStrengthenAnim();
                        triggerToast(-1, -1);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mIsDragging) {
                    // Saved for triggerToast's clamping and for getTickProgress's direction test.
                    mMovingX = event.getX();
                    trackTouchEvent(event, false);
                    triggerToast(-1, -1);
                    // dragging anim start when MOVE event
                    trackStretchEvent(event);
                } else {
                    final float x = event.getX();
                    final float y = event.getY();
                    // A vertical move past mScaledTouchSlop, or above the view, before any
                    // strengthen animation hands the gesture to the parent, for example a
                    // scrolling container, and marks it abandoned.
                    if ((Math.abs(y - mTouchDownY) > mScaledTouchSlop || y < 0) && !startStrengthenAnim) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        mIsTouchAbandoned = true;
                        return false;
                    }
                    // A horizontal move past the slop turns the press into a drag, starting the
                    // strengthen animation first if the DOWN missed the thumb.
                    if (!mIsTouchAbandoned && Math.abs(x - mTouchDownX) > mScaledTouchSlop) {
                        if (!startStrengthenAnim) {
                            startStrengthenAnim();
                        }
                        triggerToast(-1, -1);
                        startDrag(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Restores the sentinel so the next gesture does not reuse a stale finger
                // position.
                mMovingX = -10000;
                mIsTouching = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                // An abandoned gesture ends here without changing progress or tracking state.
                if (mIsTouchAbandoned) {
                    mIsTouchAbandoned = false;
                    return false;
                }

                if (mIsDragging) {
                    trackTouchEvent(event, false);
                    mIsDragging = false;
                    onStopTrackingTouch();
                    setPressed(false);
                } else {
                    // Touch up when we never crossed the touch slop threshold
                    // should
                    // be interpreted as a tap-seek to that location.
                    mIsDragging = true;
                    // A tap that never passed the slop is handled as a one-shot drag: tracking
                    // start, one position update, then tracking stop. Snapping is requested only
                    // when the strengthen animation did not start, which means the tap landed away
                    // from the thumb.
                    onStartTrackingTouch();
                    trackTouchEvent(event, !startStrengthenAnim);
                    mIsDragging = false;
                    // Overseas-6 builds send the stop callback only when the strengthen animation
                    // ran; all other builds always send it.
                    if (isOverSeas6()) {
                        if (startStrengthenAnim) {
                            onStopTrackingTouch();
                        }
                    } else {
                        onStopTrackingTouch();
                    }
                }

                // dragging anim end when UP event
                boolean needDismissToast = startStrengthenAnim;
                startStretchShrinkAnim();
                triggerToast(-1, -1);
                // The flag is read before startStretchShrinkAnim and triggerToast, so the dismiss
                // decision reflects whether the strengthen animation ran during this gesture.
                if (needDismissToast) {
                    dismissToast();
                }

                invalidate();
                break;
            // CANCEL mirrors UP, but it never applies the event position and never runs a
            // tap-seek, so progress stays where the last MOVE left it.
            case MotionEvent.ACTION_CANCEL:
                mMovingX = -10000;
                mIsTouching = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mIsTouchAbandoned) {
                    mIsTouchAbandoned = false;
                    return false;
                }

                if (mIsDragging) {
                    mIsDragging = false;
                    onStopTrackingTouch();
                    setPressed(false);
                }
                boolean needDismiss = startStrengthenAnim;
                startStretchShrinkAnim();
                triggerToast(-1, -1);
                if (needDismiss) {
                    dismissToast();
                }
                invalidate();
                break;
        }
        return true;
    }

    /**
     * Counting the thumb as this view's drawable makes its invalidations and animations redraw
     * this view.
     */
    @Override
    public boolean verifyDrawable(Drawable who) {
        return who == mThumb || super.verifyDrawable(who);
    }

    /**
     * Update the toast's content and position.
     *
     * @param pos pos
     */
    private void update(int pos, int progress, int stickTarget) {
        // Shows the stick target when it is non-negative, otherwise the progress. If the text
        // could not be set, the toast is dismissed and the hide timer is left as it is; otherwise
        // a visible toast is moved and the hide timer restarts.
        setToastContent(stickTarget >= 0 ? stickTarget : progress);
        int[] tmpLoc = new int[2];
        transToastLocation(tmpLoc, pos);
        if (isToastValid) {
            if (isShow()) {
                if (isToastRootView()) {
                    resetToastParam(getToastLoc(tmpLoc));
                } else {
                    // The popup update is posted so it runs after the current event handling;
                    // tmpLoc is effectively final, so the runnable sees the computed coordinates.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            mToastWindow.update(BaseVigourSeekbar.this, tmpLoc[0], tmpLoc[1], -1, -1);
                        }
                    });
                }
                // Each update restarts the hide countdown, so the toast stays up while progress
                // keeps changing.
                mDelayHandler.removeCallbacks(mDelayedToast);
                mDelayHandler.postDelayed(mDelayedToast, mToastDelayTime);
            }
        } else {
            dismissSpecialCase();
        }
    }

    /**
     * 圆角
     **/
    @Override
    public void enableStrengthRound(boolean enabled) {
        VLogUtils.d(TAG + " enableStrengthRound enable:" + enabled);
        this.strengthRoundEnable = enabled;
    }

    @Override
    public void enableClickAnim(boolean enabled) {
        VLogUtils.d(TAG + " enableClickAnim enable:" + enabled);
        this.clickAnimEnable = enabled;
    }

    @Override
    public void enableToast(boolean enabled) {
        this.isToastEnabled = enabled;
    }

    /**
     * A global-theme drawable, when present, wins over these colors. Otherwise the colors are
     * recorded, and the drawable is rebuilt only when system or dynamic color does not apply. A
     * color of -1 counts as no system color.
     */
    @Override
    public void setProgressColor(int bgColor, int progressColor, int secondaryProgressColor) {
        if (isApplyGlobalTheme && mGlobalThemeProgressDrawable != null) {
            setProgressDrawableInternal(mGlobalThemeProgressDrawable);
        } else {
            isProgressDrawableFromUser = false;
            isSetProgressColor = true;
            mProgressBgColor = bgColor;
            mProgressColor = progressColor;
            mSecondaryProgressColor = secondaryProgressColor;
            boolean enable;
            int color;
            if (VSeekbarUtil.isOverSeas) {
                enable = VThemeIconUtils.isMyDynamicColorEnable(mContext);
                color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
            } else {
                enable = VThemeIconUtils.isSystemColorModeEnable();
                color = VThemeIconUtils.getSystemPrimaryColor();
            }
            if (isFollowSystemColor && enable && color != -1) {
                //  system color mode enable
            } else {
                // Overseas builds keep the built drawable in mOriginDrawable and pass needRadius;
                // other builds pass the corner and disabled-alpha flags.
                if (VSeekbarUtil.isOverSeas) {
                    mOriginDrawable = VSeekbarUtil.createCustomSeekBarDrawable(mContext, bgColor, progressColor, secondaryProgressColor, minHeight, needRadius);
                    setProgressDrawableInternal(mOriginDrawable);
                } else {
                    setProgressDrawableInternal(VSeekbarUtil.createCustomSeekBarDrawable(mContext, bgColor, progressColor, secondaryProgressColor, minHeight, mEnableBackgroundCorner, mUseDisableAlpha));
                }
                // Re-laying out gives the newly built drawable and the thumb their bounds for the
                // current size.
                updateThumbAndTrackPos(getWidth(), getHeight());
            }
        }
    }

    /**
     * Mode 2 turns on the progress mapping in setProgress, getProgress, setMin, the tick storage
     * and the toast text.
     */
    @Override
    public void setCalculateMode(int mode) {
        VLogUtils.d(TAG + " setCalculateMode mode:" + mode);
        mCalculateMode = mode;
    }

    /**
     * In mode 2 the caller's value is in the external range and is converted to internal units
     * before it is stored.
     */
    @Override
    public synchronized void setProgress(int progress) {
        if (mCalculateMode == 2) {
            super.setProgress(getReverseMappingProgress(progress));
        } else {
            super.setProgress(progress);
        }
    }

    /**
     * Stores the progress with no mapping, bypassing both overridden setProgress methods.
     */
    private synchronized void setProgressInner(int progress, boolean fromUser) {
        super.setProgress(progress, fromUser);
    }

    /**
     * In mode 2 the stored internal value is converted to the external range, so getProgress and
     * setProgress round-trip.
     */
    @Override
    public synchronized int getProgress() {
        if (mCalculateMode == 2) {
            return getMappingProgress(getProgressInternal());
        } else {
            return getProgressInternal();
        }
    }

    /**
     * Maps [getRealMin, getMax] linearly onto [getMinCompat, getMax]. With max 100, real min 20
     * and min 0, an input of 60 gives round(100 * (40 / 80) + 0) = 50. The float input keeps the
     * ratio from being truncated.
     */
    public int getReverseMappingProgress(float progress) {
        int maxProgress = getMax();
        int minProgress = getRealMin();
        int min = getMinCompat();
        return Math.round((maxProgress - min) * ((progress - minProgress) / (maxProgress - minProgress)) + min);
    }

    /**
     * The base minimum changes only in mode 0, while mMin always records the value, and in
     * overseas builds the key step is recalculated.
     */
    @Override
    public synchronized void setMin(int Min) {
        if (mCalculateMode == 0) {
            super.setMin(Min);
        }
        if (VSeekbarUtil.isOverSeas) {
            int progressIncrement = getMax() - getMinCompat();
            // Overseas builds cap keyboard stepping at about 20 steps. A range of 200 with step 1
            // gives 200 > 20, so the step becomes round(10) = 10. A range of 10 keeps step 1, and
            // a zero step is replaced by at least 1.
            if (mKeyProgressIncrement == 0 || progressIncrement / mKeyProgressIncrement > 20) {
                setKeyProgressIncrement(Math.max(1, Math.round(progressIncrement / 20f)));
            }
        }
        mMin = Min;
        // Keeps the sliding floor equal to the minimum when that behavior is turned on.
        if (mNeedSetMinSlidingValue) {
            minSlidingValue = Min;
        }
    }

    @Override
    public void setMinSlidingValue(int minSlidingValue) {
        VLogUtils.d(TAG + " setMinSlidingValue value:" + minSlidingValue);
        this.minSlidingValue = minSlidingValue;
    }

    @Override
    public void setNeedMinSlidingValue(boolean needMinSlidingValue) {
        VLogUtils.d(TAG + " setNeedMinSlidingValue needMinSlidingValue:" + needMinSlidingValue);
        this.mNeedSetMinSlidingValue = needMinSlidingValue;
    }

    /**
     * Stores progress and moves the thumb without notifying anyone. The stick animation uses it
     * for intermediate frames, so listeners see only the final value.
     */
    public boolean setProgressInternal(int progress, boolean fromUser) {
        setProgressInner(progress, fromUser);
        // Integer.MIN_VALUE tells setThumbPos to keep the thumb's current top and bottom and
        // change only the horizontal position.
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        return true;
    }

    @Override
    public boolean setProgressInternal(int progress, boolean fromUser, boolean animate) {
        return setProgressInternal(progress, fromUser, animate, false);
    }

    /**
     * Change detection compares the stored progress before and after the store; force notifies
     * even when nothing changed. The SeekBar listener gets the mapped value minus setMinValue,
     * while vigourSeekbarProgressChange gets the mapped value unshifted.
     */
    @Override
    public boolean setProgressInternal(int progress, boolean fromUser, boolean animate, boolean force) {
        int oldProgress = getProgressInternal();
        setProgressInner(progress, animate);
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();
        if (progress != oldProgress || force) {
            if (mCalculateMode == 2) {
                progress = getMappingProgress(progress);
            }
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, progress - setMinValue, fromUser);
            }
            if (mVigourSeekBarChangeListener != null) {
                vigourSeekbarProgressChange(progress, fromUser);
            }
            VLogUtils.d(TAG + " setProgressInternal mOnSeekBarChangeListener.onProgressChanged fromUser:" + fromUser);
        }
        return true;
    }

    /**
     * Callers pass values already shifted by setMinValue, so unlike setProgressInternal this
     * forwards the mapped progress to both listeners without subtracting again.
     */
    public void onProgressChanged(int progress, int oldProgress, boolean fromUser, boolean force) {
        if (progress != oldProgress || force) {
            if (mCalculateMode == 2) {
                progress = getMappingProgress(progress);
            }
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, progress, fromUser);
            }
            if (mVigourSeekBarChangeListener != null) {
                vigourSeekbarProgressChange(progress, fromUser);
            }
        }
    }

    @Override
    public boolean setProgressInternalThroughMode(int progress, boolean fromUser, boolean animate, boolean force) {
        int oldProgress = getProgressInternal();
        // Callers pass values offset by setMinValue, and the offset is added back here.
        // oldProgress is read first, in internal units, and the change test below compares it
        // with the stored internal value.
        progress = progress + setMinValue;
        // This goes through the overridden setProgress, so in mode 2 the value is reverse-mapped
        // before it is stored.
        setProgress(progress, animate);
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();
        // Both values are shifted back by setMinValue so listeners see caller units; the equality
        // test is unaffected because both shift by the same amount.
        onProgressChanged(getProgressInternal() - setMinValue, oldProgress - setMinValue, fromUser, force);
        return true;
    }

    /**
     * Handles the arrow and plus/minus keys only while the view is enabled; every other key, and
     * any key on a disabled view, goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (isEnabled()) {
            int increment = mKeyProgressIncrement;

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MINUS:
                    // Left and minus negate the step and then fall through on purpose, so they
                    // share the RTL flip and the clamping below.
                    increment = -mKeyProgressIncrement;
                    // continue to next case, intended
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_EQUALS:
                case KeyEvent.KEYCODE_PLUS:
                    // In RTL the visual direction is reversed, so right moves progress down.
                    if (isLayoutRtl()) {
                        increment = -increment;
                    }
                    // The result is clamped to [getMinCompat, getMax]; for example, progress 98
                    // with step 5 and max 100 becomes 100. setProgressInternal always returns true
                    // here, so a handled key is always consumed.
                    if (setProgressInternal(Math.max(getMinCompat(), Math.min(getMax(), getProgressInternal() + increment)), true, true)) {
                        onKeyChange();
                        return true;
                    }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Same mode-2 conversion as the single-argument overload, keeping the fromUser flag.
     */
    @Override
    public void setProgress(int progress, boolean fromUser) {
        if (mCalculateMode == 2) {
            super.setProgress(getReverseMappingProgress(progress), fromUser);
        } else {
            super.setProgress(progress, fromUser);
        }
    }

    /**
     * The inverse of getReverseMappingProgress: it maps [getMinCompat, getMax] onto [getRealMin,
     * getMax]. With max 100, min 0 and real min 20, an input of 50 gives round(80 * 0.5 + 20) =
     * 60.
     */
    public int getMappingProgress(float progress) {
        int maxProgress = getMax();
        int minProgress = getRealMin();
        int min = getMinCompat();
        return Math.round((maxProgress - minProgress) * ((progress - min) / (maxProgress - min)) + minProgress);
    }

    /**
     * Returns early for overseas builds that are not overseas-6. Otherwise it stores the ticks in
     * internal units and redraws; drawing and snapping use this array.
     */
    @Override
    public void setTickProgress(int[] progress) {
        if (VSeekbarUtil.isOverSeas && !isOverSeas6()) {
            VLogUtils.d(TAG, " setTickProgress isOverSeas and not is OverSeas6 return");
            return;
        }
        if (mCalculateMode == 2) {
            // Mode 2 stores a converted copy, and a null or empty array leaves the previous ticks
            // in place.
            if (progress != null && progress.length > 0) {
                mTickProgress = new int[progress.length];
                for (int i = 0; i < progress.length; i++) {
                    mTickProgress[i] = getReverseMappingProgress(progress[i]);
                }
            }
        } else {
            // Other modes keep the caller's array reference, so later changes the caller makes to
            // it affect drawing and snapping, and null clears the ticks.
            mTickProgress = progress;
        }
        mRefreshTick = true;
        // The vibrator is fetched only for a non-empty tick array and only once.
        if ((progress != null) && (progress.length > 0)) {
            if (mVibrator == null) {
                mVibrator = getContext().getSystemService(Vibrator.class);
            }
        }
        invalidate();
    }

    /**
     * -1 is passed as the inner color, meaning none was given.
     */
    @Override
    public void setThumbColor(int enableColor, int disableColor) {
        setThumbColor(enableColor, disableColor, -1);
    }

    /**
     * Records the user colors. The thumb is recolored and re-laid out only when system or dynamic
     * color does not apply.
     */
    @Override
    public void setThumbColor(int enableColor, int disableColor, int thumbInnerColor) {
        isThumbFromUser = false;
        isSetThumbColor = true;
        mEnableColor = enableColor;
        mDisableColor = disableColor;
        mUserThumbInnerColor = thumbInnerColor;
        boolean enable;
        int color;
        if (VSeekbarUtil.isOverSeas) {
            enable = VThemeIconUtils.isMyDynamicColorEnable(mContext);
            color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        } else {
            enable = VThemeIconUtils.isSystemColorModeEnable();
            color = VThemeIconUtils.getSystemPrimaryColor();
        }
        if (isFollowSystemColor && enable && color != -1) {
            //  system color mode enable
        } else {
            changeThumbColor(enableColor, thumbInnerColor);
            updateThumbAndTrackPos(getWidth(), getHeight());
        }
    }

    /**
     * Records the toast background color, and applies it only when system or dynamic color does
     * not apply.
     */
    @Override
    public void setToastColor(int toastBgColor) {
        isSetToastColor = true;
        mToastBgColor = toastBgColor;
        boolean enable;
        int color;
        if (VSeekbarUtil.isOverSeas) {
            enable = VThemeIconUtils.isMyDynamicColorEnable(mContext);
            color = VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);
        } else {
            enable = VThemeIconUtils.isSystemColorModeEnable();
            color = VThemeIconUtils.getSystemPrimaryColor();
        }
        if (isFollowSystemColor && enable && color != -1) {
            //  system color mode enable
        } else {
            changeToastColor(toastBgColor, false);
        }
    }

    /**
     * Does nothing when no toast text view exists.
     */
    @Override
    public void setToastTextColor(int color) {
        if (mToastTextView != null) {
            mToastTextView.setTextColor(color);
        }
    }

    /**
     * Like the other overloads, this does nothing for overseas builds that are not overseas-6, and
     * it re-measures the toast width because the new listener may produce longer text.
     */
    @Override
    @Deprecated
    public void setToastListener(OnInternalToastListener listener) {
        if (VSeekbarUtil.isOverSeas && !isOverSeas6()) {
            VLogUtils.d(TAG, " setToastListener is OverSeas but is not OverSeas6 return");
            return;
        }
        this.mToastListener = listener;
        setToastMinWidth();
    }

    /**
     * Same gate and re-measure as the other overloads, for the second-priority listener.
     */
    @Override
    public void setToastListener(VProgressSeekbarCompat.OnToastListener listener) {
        if (VSeekbarUtil.isOverSeas && !isOverSeas6()) {
            VLogUtils.d(TAG, " setToastListener is OverSeas but is not OverSeas6 return");
            return;
        }
        this.onToastListener = listener;
        setToastMinWidth();
    }

    /**
     * Same gate and re-measure as the other overloads, for the first-priority listener.
     */
    @Override
    public void setToastListener(OnCommonToastListener onCommonToastListener) {
        if (VSeekbarUtil.isOverSeas && !isOverSeas6()) {
            VLogUtils.d(TAG, " setToastListener is OverSeas but is not OverSeas6 return");
            return;
        }
        this.onCommonToastListener = onCommonToastListener;
        setToastMinWidth();
    }

    /**
     * The minimum toast width is the larger of a dimension resource and the width of the text
     * shown at max plus twice the left padding. For example, a 40 px minimum, 30 px of text and 8
     * px padding give max(40, 46) = 46.
     */
    public void setToastMinWidth() {
        if (mToastTextView == null) {
            return;
        }
        int minWidth = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_abs_seekbar_new_style_toast_min_width);
        int textLen = (int) mToastTextView.getPaint().measureText(getToastTextString(getMax()));
        minWidth = Math.max(minWidth, textLen + VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_abs_seekbar_new_style_toast_padding_left) * 2);
        if (mToastTextView != null) {
            VViewUtils.setMinimumWidth(mToastTextView, minWidth);
        }
    }

    /**
     * Subtracts setMinValue, then asks the listeners in priority order, mapping the value first in
     * mode 2. With no listener, the number itself is shown.
     */
    public String getToastTextString(int progress) {
        int realP = progress - setMinValue;
        String text;
        String progressValue = realP + "";
        if (onCommonToastListener != null) {
            if (mCalculateMode == 2) {
                text = onCommonToastListener.getText(getMappingProgress(realP));
            } else {
                text = onCommonToastListener.getText(realP);
            }
        } else if (onToastListener != null) {
            if (mCalculateMode == 2) {
                text = onToastListener.getText(getMappingProgress(realP));
            } else {
                text = onToastListener.getText(realP);
            }
        } else if (mToastListener != null) {
            if (mCalculateMode == 2) {
                text = mToastListener.getText(getMappingProgress(realP));
            } else {
                text = mToastListener.getText(realP);
            }
        } else {
            if (mCalculateMode == 2) {
                // Mode 2 with no listener scales by (max - real min) / max and truncates; for
                // example, max 100, real min 20 and value 50 show 40.
                progressValue = "" + (int) ((((float) realP / getMax())) * (getMax() - getRealMin()));
            }
            text = progressValue;
        }
        return text;
    }

    /**
     * Does nothing until the view has a padded width and a height. The bitmap is built at
     * midSrcHeight.
     */
    @Override
    public void resetSrcBitmap() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (width <= 0 || currentHeight <= 0) {
            return;
        }
        // Worked case: min 4 and max 12 give minSrcHeight 8 and midSrcHeight 10, the three-quarter
        // point between the two heights.
        minSrcHeight = (minHeight + maxHeight) / 2;
        midSrcHeight = (minSrcHeight + maxHeight) / 2;
        if (midSrcHeight > 0) {
            mMidSrcBitmap = makeSrc(width, midSrcHeight);
        }
    }

    /**
     * 绘制中间态bitmap
     **/
    private Bitmap makeSrc(int w, int h) {
        // Creates a full-size bitmap using the display metrics' density and fills it with a
        // rounded rectangle in an opaque color.
        Bitmap bm = Bitmap.createBitmap(mContext.getResources().getDisplayMetrics(), w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        mPaint.setColor(0xFFFF0000);
        canvas.drawRoundRect(0, 0, w, h, strengthRoundEnable ? h / 2 : 0, strengthRoundEnable ? h / 2 : 0, mPaint);
        return bm;
    }

    /**
     * 绘制圆角图片bitmap
     **/
    private Bitmap makeCircleSrc(int w, int h) {
        // One mask is allocated per drawn frame, so the previous bitmap is recycled before it is
        // replaced. The returned bitmap is the same object as the field.
        if (mMidSrcBitmap != null) {
            mMidSrcBitmap.recycle();
        }
        mMidSrcBitmap = Bitmap.createBitmap(mContext.getResources().getDisplayMetrics(), w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mMidSrcBitmap);
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(0, 0, w, h, strengthRoundEnable ? h / 2 : 0, strengthRoundEnable ? h / 2 : 0, mPaint);
        return mMidSrcBitmap;
    }

    /**
     * param pos 为浮窗显示位置
     **/
    private void showToastViewAnim(final int[] pos) {
        // Does nothing unless the toast is enabled, exists and lives in the view tree.
        if (!isToastEnabled || mToastView == null || !isToastRootView()) {
            return;
        }
        // Clearing the flag lets a later dismiss start again even if a fade-out was cut short.
        dismissAnimating = false;
        Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.torviria_seekbar_popup_view_show_rom14_0);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Positioning and showing happen at animation start, so the toast appears where
                // the animation begins rather than at an old location.
                resetToastParam(pos);
                mToastView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mToastView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mToastView.startAnimation(animation);
    }

    /**
     * The x position is scale times the available width, rounded; the vertical bounds are either
     * kept or centered using the offset. With a padded width of 300, no stretch, the thumb
     * centered and scale 0.5, the position is (int) 150.5 = 150, and left is 150 minus the start
     * stretch distance.
     */
    public void setThumbPos(int w, Drawable thumb, float scale, int offset) {
        int thumbHeight = mCurrentThumbHeight;
        int available = w - getPaddingLeft() - getPaddingRight();
        // Half the stretch width extends the travel. When progress is not centered in the thumb,
        // the thumb's own height is subtracted so its right edge stops at the track end.
        int thumbWidth = (int) (getStretchWidth() * 0.5f) + (isProgressInThumbCenter ? 0 : -mCurrentThumbHeight);

        available += thumbWidth;
        // The extra space for the thumb to move on the track
        currentThumbPosition = (int) (scale * available + 0.5f);

        final int top, bottom;
        // Integer.MIN_VALUE keeps the old top and bottom; any other value centers the current
        // thumb height within the intrinsic height, shifted by the offset.
        if (offset == Integer.MIN_VALUE) {
            final Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            top = (thumb.getIntrinsicHeight() - mCurrentThumbHeight) / 2 + offset;
            bottom = top + thumbHeight;
        }

        final int left;
        int right;
        if (isLayoutRtl() && mMirrorForRtl) {
            // Mirrored RTL measures from the far end, so the same progress places the thumb on the
            // opposite side, adjusted by both stretch distances.
            left = available - (currentThumbPosition - currentStartStretchDistance + currentEndStretchDistance);
        } else {
            left = currentThumbPosition - currentStartStretchDistance;
        }

        // The thumb is square: its width equals mCurrentThumbHeight.
        right = left + thumbHeight;
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setThumbPos-left:" + left + ",max:" + getMax() + ",currentThumbPosition:" + currentThumbPosition + "progress:" + getProgress() + ",scale:" + scale);
        }

        // Sets the thumb position as a hotspot bounds for the background
        Drawable background = getBackground();
        if (background != null) {
            // Hotspot bounds are in view coordinates, so the padding offset is added; this keeps
            // the background ripple centered on the thumb.
            final int offsetX = getPaddingLeft() - mThumbOffset;
            final int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
        }
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d(TAG, "setThumbPos-scale:" + scale + ",progress:" + getProgress() + ",available:" + available + ",thumbWidth:" + thumbHeight + ",currentThumbPosition:" + currentThumbPosition + "left:" + left);
        }
        thumb.setBounds(left, top, right, bottom);

        // Called after the new bounds are set, so it sees the final thumb position.
        updateGestureExclusionRects();
    }

    /**
     * Does nothing without a thumb. It calls the superclass layout, centers the track and the
     * thumb vertically, stretches the track bounds and then positions the thumb.
     */
    @Override
    public void updateThumbAndTrackPos(int w, int h) {
        if (mThumb == null) {
            return;
        }
        super.updateThumbAndTrackPos(w, h);
        final int paddedHeight = h - getPaddingTop() - getPaddingBottom();
        final Drawable track = getCurrentDrawableCompat();
        final Drawable thumb = mThumb;
        final int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        final int trackHeight = currentHeight;
        final int thumbOffset;
        final int trackOffset;
        // Center whichever is taller, then center the other one inside it
        if (thumbHeight > trackHeight) {
            // Worked case: a padded height of 60, thumb 40 and track 10 give a thumb offset of 10
            // and a track offset of 15 + 10 = 25, both centered.
            thumbOffset = (paddedHeight - thumbHeight) / 2;
            trackOffset = (thumbHeight - trackHeight) / 2 + thumbOffset;
        } else {
            trackOffset = (paddedHeight - trackHeight) / 2;
            thumbOffset = (trackHeight - thumbHeight) / 2 + trackOffset;
        }
        if (track != null) {
            final int trackWidth = w - getPaddingRight() - getPaddingLeft();
            final int stretchedWidth = getStretchWidth() + trackWidth;
            // The track extends left by the start stretch distance and right by the remaining
            // stretch, so its total width is the padded width plus the stretch width.
            final int left = -currentStartStretchDistance;
            final int right = stretchedWidth - currentStartStretchDistance;
            if (VSeekbarUtil.isOverSeas) {
                if (track instanceof LayerDrawable) {
                    LayerDrawable layerDrawable = (LayerDrawable) track;
                    // For an overseas layer drawable, the layer at index min(count - 1, 2) is
                    // stretched out to stretchedWidth; a drawable with a single layer is left
                    // alone.
                    int layerIndex = Math.min(layerDrawable.getNumberOfLayers() - 1, 2);
                    if (layerIndex > 0) {
                        Drawable layer = layerDrawable.getDrawable(layerIndex);
                        if (layer != null) {
                            layer.setBounds(left, trackOffset, stretchedWidth, trackOffset + trackHeight);
                        }
                        layerDrawable.setDrawable(layerIndex, layer);
                    }
                }
                // Records the track top so drawCircleRect aligns the mask with it.
                mCircleRectTop = trackOffset;
            }
            // Track bounds are set after any layer bounds, using the stretched left and right
            // computed above.
            track.setBounds(left, trackOffset, right, trackHeight + trackOffset);
        }
        if (thumb != null) {
            setThumbPos(w, thumb, getScale(), thumbOffset);
        }
    }


    /**
     * Runs on mDelayHandler after the hide delay. If a finger is still down the toast stays, and
     * the next trigger re-posts this runnable. The private constructor means only this class
     * creates it.
     */
    public class DelayedToast implements Runnable {

        private DelayedToast() {
        }

        @Override
        public void run() {
            if (isToastRootView()) {
                if (!mIsTouching) {
                    dismissToastViewAnim();
                }
            } else {
                if (mToastWindow != null && mToastWindow.isShowing()) {
                    if (!mIsTouching) {
                        mToastWindow.dismiss();
                    }
                }
            }
        }
    }

    /**
     * Returns progress snapped to a nearby tick when ticks exist and snapping is enabled, and sets
     * allowStickTo when it snaps.
     */
    public float getTickProgress(float progress, boolean stickByKey) {
        allowStickTo = false;
        if (mTickProgress == null) {
            return progress;
        }
        if (!enableStick) {
            return progress;
        }
        final int width = getWidth();
        final int availableWidth = width - getPaddingEnd() - getPaddingStart();
        if (availableWidth > 0) {
            // The snap window in progress units equals 10 dp for keys or 2 dp for drags, converted
            // to pixels. For example, a range of 100, 6 px and a width of 300 give round(100 * 6 /
            // 300) = 2. With no width yet, it falls back to one percent of the range.
            mStickProgressGap = Math.round((float) (getMax() - getMinCompat()) * VResUtils.dp2Px((stickByKey ? 10 : 2)) / availableWidth);
        } else {
            mStickProgressGap = Math.round((getMax() - getMinCompat()) / 100f);
        }
        // The window is never less than 1 unit, so snapping works even on wide bars with small
        // ranges.
        mStickProgressGap = Math.max(1, mStickProgressGap);
        // Key snapping ignores direction: any tick inside the window wins, and later ticks replace
        // earlier ones.
        if (stickByKey) {
            int count = mTickProgress.length;
            for (int i = 0; i < count; i++) {
                if (Math.abs(progress - mTickProgress[i]) < mStickProgressGap) {
                    progress = mTickProgress[i];
                    allowStickTo = true;
                }
            }
        } else {
            // Drag snapping happens only when moving toward the tick. In LTR, moving right snaps
            // when progress is below the tick and moving left when it is above; mirrored RTL swaps
            // these. mLastMovingX updates on every call.
            boolean isMoveLeft = mMovingX < mLastMovingX;
            mLastMovingX = mMovingX;
            int count = mTickProgress.length;
            for (int i = 0; i < count; i++) {
                if (Math.abs(progress - mTickProgress[i]) < mStickProgressGap) {
                    if (isLayoutRtl() && mMirrorForRtl) {
                        if (isMoveLeft) {
                            if (progress < mTickProgress[i]) {
                                allowStickTo = true;
                            }
                        } else {
                            if (progress > mTickProgress[i]) {
                                allowStickTo = true;
                            }
                        }
                    } else {
                        if (isMoveLeft) {
                            if (progress > mTickProgress[i]) {
                                allowStickTo = true;
                            }
                        } else {
                            if (progress < mTickProgress[i]) {
                                allowStickTo = true;
                            }
                        }
                    }
                    // Once a tick has snapped, later ticks are compared against the snapped value,
                    // not the raw progress.
                    if (allowStickTo) {
                        progress = mTickProgress[i];
                    }
                }
            }
        }
        return progress;
    }


    /**
     * Ignored while a stick animation is already running. It animates from the stored progress to
     * the target over 150 ms, storing each frame silently and showing the target in the toast.
     */
    public void startStickAnimation(final float progress) {
        if (isStickAnimRunning) {
            return;
        }
        isStickAnimRunning = true;
        final float startValue = getProgressInternal();
        final float endValue = progress;
        ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        // Ease-out curve for the short snap.
        PathInterpolator interpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
        animator.setInterpolator(interpolator);
        animator.setDuration(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                final float currentValue = (float) valueAnimator.getAnimatedValue();
                // Intermediate frames do not notify; onAnimationEnd delivers the final value to
                // listeners.
                setProgressInternal(Math.round(currentValue), false);
                triggerToast(Math.round(endValue), Math.round(currentValue));
                // The vibration happens on the exact final frame, and only when this snap really
                // moved to a tick.
                if (currentValue == endValue) {
                    if (allowStickTo && enableVibrator && null != mVibrator) {
                        vibrate();
                    }
                    isStickAnimRunning = false;
                }
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // force is true, so listeners hear the snapped value even if it equals the stored
                // progress.
                setProgressInternal(Math.round(endValue), true, false, true);
                isStickAnimRunning = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Without force, a cancel notifies only if the stored value actually changes.
                setProgressInternal(Math.round(endValue), true, false, false);
                isStickAnimRunning = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // The toast shows the target before the animation starts, so it does not flicker through
        // the intermediate values.
        triggerToast(Math.round(endValue), Math.round(startValue));
        animator.start();
    }

    /**
     * Vibrates only when enabled, when a system property reads "1", when a vibrator exists and
     * when the haptic feedback setting is not 0 (an absent setting counts as 1). It calls a method
     * by reflection and logs any failure.
     */
    public void vibrate() {
        if (!enableVibrator) {
            return;
        }
        String lra = VSeekbarUtil.getSystemPropString("persist.vivo.support.lra", "0");
        if ("1".equals(lra)
                && (mVibrator != null)) {
            int systemSetting = Settings.System.getInt(getContext().getContentResolver(),
                    Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
            if (systemSetting != 0) {
                Class vibratorClass = mVibrator.getClass();
                Method vibratorPro;
                try {
                    // getDeclaredMethod finds only methods declared on the runtime class itself.
                    // If the method is absent, the exception is caught and logged and no vibration
                    // happens.
                    vibratorPro = vibratorClass.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
                    if (null != vibratorPro) {
                        vibratorPro.invoke(mVibrator, 0x71, -1, -1);
                    }
                } catch (Exception e) {
                    VLogUtils.e(e.getMessage());
                }
            }
        }
    }

    /**
     * Does nothing for overseas builds that are not overseas-6, or when progress is not centered
     * in the thumb. Otherwise it sets startStrengthenAnim, which the touch code and the toast
     * dismissal read.
     */
    public void startStrengthenAnim() {
        if ((VSeekbarUtil.isOverSeas && !isOverSeas6()) || !isProgressInThumbCenter) {
            return;
        }
        startStrengthenAnim = true;
        // The thumb and track only grow for vigourStyle bars without a global-theme drawable; in
        // every other case just the flag is set.
        if (!isApplyGlobalTheme || mGlobalThemeDrawable == null) {
            if (vigourStyle) {
                strengthenThumbAnimator.setInterpolator(mStrengthenPathInterpolator);
                strengthenThumbAnimator.setDuration(strengthen_anim_time);
                // Listeners are cleared before start so repeated presses do not stack them. The
                // update listener is re-added after start(), so these calls keep exactly one.
                strengthenThumbAnimator.removeAllListeners();
                strengthenThumbAnimator.removeAllUpdateListeners();
                strengthenThumbAnimator.start();
                strengthenThumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float fraction = (float) animation.getAnimatedValue();
                        // A thumb set by the user is never swapped. Otherwise the scaled thumb is
                        // used above 0.9 of the animation and the original below it.
                        if (!isThumbFromUser) {
                            if (scaleDrawable != null) {
                                if (fraction > 0.9f) {
                                    mThumb = scaleDrawable;
                                } else {
                                    mThumb = mOriginThumb;
                                }
                            }
                        }
                        // Interpolates the track height from minHeight to maxHeight and the thumb
                        // height from its intrinsic size to maxHeight; for example, fraction 0.5
                        // with min 4 and max 20 gives a track of 12. Each frame then re-lays out.
                        currentHeight = (int) ((maxHeight - minHeight) * fraction + minHeight);
                        float thumbIntrinsicHeight = mThumb.getIntrinsicHeight();
                        mCurrentThumbHeight = (int) (fraction * (maxHeight - mThumb.getIntrinsicHeight()) + thumbIntrinsicHeight);
                        updateThumbAndTrackPos(getWidth(), getHeight());
                    }
                });
            }
        }
    }

    /**
     * Works out the toast's x from progress and then shows or moves the toast. It does nothing
     * when the toast is disabled, or for overseas builds that are not overseas-6.
     */
    public void triggerToast(int stickProgress, int currentProgress) {
        if (!isToastEnabled || (VSeekbarUtil.isOverSeas && !isOverSeas6())) {
            VLogUtils.d(TAG, " triggerToast is not ToastEnabled or is not isOverSeas6");
            return;
        }
        //progress in thumb center
        int progress = currentProgress < 0 ? getProgressInternal() : currentProgress;
        // Below the sliding floor, the toast points at the floor instead.
        if (mNeedSetMinSlidingValue) {
            progress = Math.max(progress, minSlidingValue);
        }
        final int width = getWidth();
        float progressWidth;
        int available = width - getPaddingLeft() - getPaddingRight();
        final int scale = getMax() - getMinCompat();
        // Fractions of the range. With a padded width of 300, range 0 to 100 and progress 40, the
        // toast x is 0.4 * 300 = 120 px.
        float positionAsPercentageOfSeekBar = (progress - getMinCompat()) / (float) scale;
        float positionAsPercentageOfSlider = (minSlidingValue - getMinCompat()) / (float) scale;
        progressWidth = positionAsPercentageOfSlider * (available) + getPaddingLeft();
        // While dragging, mMovingX is clamped to the track: at least the sliding-floor x or the
        // left padding, at most the width minus the right padding.
        if (mIsDragging && mMovingX != -10000) {
            if (mNeedSetMinSlidingValue) {
                if (mMovingX <= progressWidth) {
                    mMovingX = progressWidth;
                } else if (mMovingX <= getPaddingLeft()) {
                    mMovingX = getPaddingLeft();
                }
            } else if (mMovingX <= getPaddingLeft()) {
                mMovingX = getPaddingLeft();
            }
            if (mMovingX >= (width - getPaddingRight())) {
                mMovingX = (width - getPaddingRight());
            }
        }
        int progressPosition = (int) (positionAsPercentageOfSeekBar * (available));
        // A toast already showing is moved; otherwise it is shown at the same position.
        if (isShow()) {
            update(progressPosition, progress, stickProgress);
        } else {
            show(progressPosition, progress, stickProgress);
        }
    }

    /**
     * Does nothing without a toast view. A toast is shown only when attached and not already
     * visible, and the hide timer restarts either way. Invalid text dismisses instead.
     */
    public void show(int pos, int progress, int stickTarget) {
        if (mToastView == null) {
            return;
        }
        setToastContent(stickTarget >= 0 ? stickTarget : progress);
        int[] tmpLoc = new int[2];
        transToastLocation(tmpLoc, pos);
        if (isToastValid) {
            if (isAttachedToWindow() && !isShow()) {
                if (isToastRootView()) {
                    showToastViewAnim(getToastLoc(tmpLoc));
                } else {
                    // Posted so the popup opens after the current event handling; the runnable
                    // checks for a null window again because it may have been cleared by then.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (mToastWindow == null) {
                                return;
                            }
                            mToastWindow.showAsDropDown(BaseVigourSeekbar.this, tmpLoc[0], tmpLoc[1]);
                            if (mToastView != null) {
                                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.torviria_seekbar_popup_view_show_rom14_0);
                                mToastView.startAnimation(animation);
                            }
                        }
                    });
                }
            }
            // Restarting the timer here also covers the case where the toast was already showing.
            mDelayHandler.removeCallbacks(mDelayedToast);
            mDelayHandler.postDelayed(mDelayedToast, mToastDelayTime);
        } else {
            dismissSpecialCase();
        }
    }

    public void setToastContent(int progress) {
        // The flag is false whenever no text view exists, which makes show and update dismiss
        // instead.
        isToastValid = false;
        if (mToastTextView != null) {
            mToastTextView.setText(getToastTextString(progress));
            isToastValid = true;
        }
    }

    /**
     * Installs a delegate that reports a SeekBar class, a state description, a role and scroll
     * actions. Scroll steps are about one twentieth of the range.
     */
    public void setAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                // Only a focus event sets isHover; any other event type clears it.
                isHover = (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                if (isEnabled()) {
                    info.setClassName(SeekBar.class.getName());
                    final int current = getProgressInternal();
                    // A custom state description is set only when system talkback text is not
                    // followed, using the callback if there is one or the raw number if not.
                    if (!mFollowSystemTalkback) {
                        if (mTalkCallback != null) {
                            String customTalkbackString = mTalkCallback.getCustomTalkbackString(current);
                            info.setStateDescription(customTalkbackString);
                        } else {
                            info.setStateDescription(current + "");
                        }
                    }
                    // The shared builder is cleared so text from an earlier node does not build
                    // up.
                    accessibilityBuilder.setLength(0);
                    if (!TextUtils.isEmpty(mBroadcastComponentName)) {
                        accessibilityBuilder.append(mBroadcastComponentName).append(",");
                    }
                    accessibilityBuilder.append(VResUtils.getString(mContext, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
                    info.setRoleDescription(accessibilityBuilder.toString());

                    // Adding and removing keeps the scroll actions in step with the bounds, and
                    // the removals also drop any scroll action the superclass added at a bound.
                    if (current > getMinCompat()) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                    if (current < getMax()) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                    if (current >= getMax()) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                    if (current <= getMinCompat()) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                }
                // Added whether or not the view is enabled.
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
                if (super.performAccessibilityAction(host, action, arguments)) {
                    return true;
                }
                if (!isEnabled()) {
                    return false;
                }
                // At a bound, the matching scroll action returns false without touching progress.
                if ((getProgressInternal() <= getMinCompat()) && (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD)) {
                    return false;
                }
                if ((getProgressInternal() >= getMax()) && (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD)) {
                    return false;
                }

                switch (action) {
                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                        if (!canUserSetProgress()) {
                            return false;
                        }
                        // The step is round(range / 20), at least 1: a range of 100 gives 5, a
                        // range of 10 gives round(0.5) = 1, and a range of 0 gives 1.
                        int increment = (int) Math.max(1, Math.round((getMax() - getMinCompat()) / (float) 20));
                        if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                            increment = -increment;
                        }
                        int newProgress = getProgressInternal() + increment;
                        // With the sliding floor on, a backward scroll stops at minSlidingValue.
                        if (mNeedSetMinSlidingValue) {
                            newProgress = Math.max(minSlidingValue, getProgressInternal() + increment);
                        }
                        // Tracking callbacks wrap the change only when asked, so listeners that
                        // act on them see accessibility changes too.
                        if (mUseAllCallbackForAccessibility) {
                            onStartTrackingTouch();
                        }
                        // Clamped to [getMinCompat, getMax] before storing; listeners are told
                        // fromUser is true.
                        newProgress = newProgress <= getMinCompat() ? getMinCompat() : newProgress;
                        newProgress = (newProgress >= getMax() ? getMax() : newProgress);
                        boolean result = setProgressInternal(newProgress, true, true, false);
                        if (result) {
                            if (mUseAllCallbackForAccessibility) {
                                onStopTrackingTouch();
                            }
                            onKeyChange();
                        }
                        return result;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Affects only the state description built in onInitializeAccessibilityNodeInfo.
     */
    @Override
    public void setFollowSystemTalkback(boolean followSystem) {
        LogMessageUtils.logBool(" setFollowSystemTalkback:", followSystem, TAG);
        mFollowSystemTalkback = followSystem;
    }
}
