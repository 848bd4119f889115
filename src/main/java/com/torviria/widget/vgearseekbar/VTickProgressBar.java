/*
 * Draws a horizontal seek bar whose progress is pulled onto a caller-supplied set of tick values,
 * with tick marks, a rounded mask over the track, and a thumb that grows while pressed and shrinks
 * on release. Touch, key and accessibility input all reach the four-argument setProgressInternal,
 * which snaps toward a nearby tick according to drag direction, may fire a haptic pulse near a
 * tick, notifies the listener and moves the thumb. onDraw paints the base bar, then tick marks,
 * then the mask, then the thumb. The tick array must be supplied through setTickProgress before
 * the first draw or input, because drawing and snapping read it directly.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VThemeIconUtils;

import java.lang.reflect.Method;

/**
 * Seek bar with discrete tick stops; direction of drag is tracked through mMovingX and
 * mLastMovingX, and repeat vibrations at the same tick are suppressed through the mPreVibrator
 * fields, which setTickProgress resets.
 */
@Deprecated
public class VTickProgressBar extends VBaseSeekbar {

    private static final String TAG = "vseekbar_6.0.0.3_Tick";
    /**
     * Sentinel meaning no drag position is known; it lies far left of any padded track, so
     * setProgressInternal treats key, accessibility, tap and release changes as off the track and
     * never vibrates for them.
     */
    private static final int INVALID_MOVING_X = -10000;
    /**
     * Converted to progress units in setProgressInternal as range * STICK_TO_GAP / width; for
     * example a 0..1000 range on a 600 px track with 6 px here gives a snap window of 10.
     */
    private static final int STICK_TO_GAP = VResUtils.dp2Px(2);

    /**
     * Thumb selector built from global theme resources; when it exists and isApplyGlobalTheme is
     * true, the grow and shrink thumb animations are skipped.
     */
    private StateListDrawable mGlobalThemeDrawable;
    private boolean isApplyGlobalTheme;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * True from the start of a drag, or for the one event of a tap, until tracking stops.
     */
    private boolean mIsDragging;
    private boolean mIsTouching;
    /**
     * Set when vertical movement hands the gesture to the parent; the rest of that gesture returns
     * false until up or cancel clears it.
     */
    private boolean mIsTouchAbandoned = false;
    private float mTouchDownX;
    private float mTouchDownY;
    /**
     * Fraction of the track between the thumb and the touch-down point, kept only when the touch
     * lands within the thumb offset, so a drag begun beside the thumb moves it without a jump.
     */
    private float mTouchThumbOffset = 0;
    private int mKeyProgressIncrement = 1;
    /**
     * Tick positions in progress units; each mark is drawn at its own value, and the last entry
     * gets an end adjustment when it equals the maximum.
     */
    private int mTickProgress[];

    /**
     * A flag to indicate tick progress has changed externally and the UI must be refreshed.
     */
    private boolean mRefreshTick = false;
    /**
     * Thumb grow animation; its intrinsic size snapshot in mThumbWidth and mThumbHeight is the
     * size the shrink animation returns to.
     */
    private ValueAnimator mThumbAnimator;
    private ValueAnimator mShrinkThumbAnimator;
    private int mThumbWidth;
    private int mThumbHeight;
    private int mCurrentThumbWidth;
    private int mScaledTouchSlop;
    /**
     * Index into mTickProgress applied on the next draw when mRefreshTick is set.
     */
    private int mCurrentTick;

    /**
     * Orientation last seen; a change drops mMaxSrcBitmap, whose width depended on the old layout.
     */
    private int oldOrientation;
    private Bitmap mMaxSrcBitmap;
    private Bitmap mMidSrcBitmap;
    private Bitmap mMinSrcBitmap;
    /**
     * Stay -1 until set; setupVigourTheme replaces any value of zero or less with a dimension
     * resource.
     */
    private int maxHeight = -1;
    private int minHeight = -1;
    private int midSrcHeight;
    private int minSrcHeight;

    private Paint mPaint;
    private Vibrator mVibrator;
    private boolean allowVibratorTick = false;
    private boolean enableVibrator = true;
    /**
     * Thumb offset in pixels from the start of the available track width, unmirrored; the
     * ACTION_DOWN hit test compares the touch against it.
     */
    private int currentThumbPosition = 0;
    /**
     * Added in progress units to the touch-derived progress, but only when the touch lies inside
     * the padded track.
     */
    float mTouchProgressOffset;
    private ValueAnimator translateAnimator;
    private PathInterpolator mTranslateInterpolator;
    /**
     * Duration of the thumb grow animation, reread from resources each time the animation starts.
     */
    private int shrink_anim_time;

    /**
     * Latest drag x; compared with mLastMovingX, the x seen by the previous setProgressInternal,
     * to decide whether the drag moves left.
     */
    private float mMovingX = INVALID_MOVING_X;
    private float mLastMovingX = INVALID_MOVING_X;
    /**
     * Memory of the last vibration: its progress, its direction (1 rightward, 0 leftward, -1 none
     * yet) and its tick index.
     */
    private int mPreVibratorProgress = -1;
    private int mPreVibratorDirection = -1;
    private int mPreVibratorTick = -1;
    /**
     * Snap window in progress units, recomputed on every progress change from the current width.
     */
    private int mStickProgressGap;
    /**
     * True from the thumb grow until startShrinkAnim; while true, vertical movement does not
     * abandon the gesture and a tap jumps the thumb instead of animating it.
     */
    private boolean startStrengthenAnim = false;

    private int translate_anim_time;
    /**
     * Delegates with no attributes, so the style values come from the fallback style resource.
     */
    public VTickProgressBar(final Context context) {
        this(context, null);
    }

    public VTickProgressBar(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VTickProgressBar(final Context context, final AttributeSet attrs,
                            final int defStyleAttr) {
        this(context, attrs, defStyleAttr,
                R.style.Widget_TorviRia_SeekBar_Level_os2_5);
    }

    public VTickProgressBar(final Context context, final AttributeSet attrs,
                            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sets the thumb before setupVigourTheme runs, since that method reads the thumb's intrinsic
     * size; then configures tick mark, rounded track, thumb offset, touch slop and exclusion size,
     * and fetches the vibrator.
     */
    @Override
    public void initVSeekbar() {
        VLogUtils.d(TAG, "init");
        if (isApplyGlobalTheme) {
            int normalIdentifier = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_normal_light", "drawable", "vivo");
            int pressedIdentifier = VGlobalThemeUtils.getGlobalIdentifier(mContext, "vigour_seek_thumb_selected_light", "drawable", "vivo");
            // Builds a state selector from the theme's normal and pressed thumb resources; if it
            // comes back null, the tinted vector thumb below is used instead.
            mGlobalThemeDrawable = VSeekbarUtil.createThumbSelector(VResUtils.getDrawable(mContext, normalIdentifier),
                    VResUtils.getDrawable(mContext, normalIdentifier),
                    VResUtils.getDrawable(mContext, pressedIdentifier));
            if (mGlobalThemeDrawable != null) {
                setThumbInternal(mGlobalThemeDrawable);
            }
        }
        // Fallback covers both the theme being off and the theme selector failing to build.
        if (!isApplyGlobalTheme || mGlobalThemeDrawable == null) {
            mOriginThumb = VSeekbarUtil.setVecFillColor(mContext, R.drawable.torviria_seekbar_thumb_normal_light_rom13_5, "SEEKBAR_THUMB_ROM13_5", getResources().getColor(R.color.torviria_seekbar_track_gradient_endColor_rom13_5));
            setThumbInternal(mOriginThumb);
        }
        // Gear width sets both the square tick mark size and, halved, the corner radius of the
        // progress drawable.
        int seekbarGearWidth = getResources().getDimensionPixelSize(R.dimen.seekbar_gear_width);
        //设置tick颜色
        setTickMark(VSeekbarUtil.createGradientDrawable(seekbarGearWidth, seekbarGearWidth, getResources().getColor(R.color.torviria_seekbar_color_seekbar_tick_mark_rom13_5), false, 0));
        //设置圆角角度
        setProgressDrawableInternal(VSeekbarUtil.getRoundedDrawable(mContext, getResources().getDrawable(R.drawable.torviria_seekbar_level_horizontal_light_rom13_5), seekbarGearWidth / 2));
        setThumbOffset(VResUtils.getDimensionPixelSize(mContext, R.dimen.seekbar_thumb_offset));
        // Touch slop separates a tap from a drag in onTouchEvent, horizontally and vertically.
        mScaledTouchSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        mThumbExclusionMaxSize = getResources().getDimensionPixelSize(R.dimen.seekbar_thumb_exclusion_max_size);
        setupVigourTheme();
        // May be null; vibrate() returns early in that case.
        mVibrator = (Vibrator) getContext().getSystemService(Vibrator.class);
        setAccessibilityDelegate(); //初始化无障碍播报
    }

    /**
     * Reused across node info requests; cleared with setLength(0) each time before building the
     * role description.
     */
    private StringBuilder accessibilityBuilder = new StringBuilder();
    private boolean isHover = false;
    /**
     * When not empty, prefixed to the spoken role description followed by a comma.
     */
    private String mBroadcastComponentName;

    public void setAccessibilityDelegate() {
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                // Only the accessibility-focused event type sets the flag; any other initialized
                // event clears it.
                if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
                    isHover = true;
                } else {
                    isHover = false;
                }
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // When disabled, the node gets no class name, role or scroll actions, only the
                // set-progress action added below.
                if (isEnabled()) {
                    info.setClassName(SeekBar.class.getName());
                    int progress = getProgress();
                    accessibilityBuilder.setLength(0);
                    if (!TextUtils.isEmpty(mBroadcastComponentName)) {
                        accessibilityBuilder.append(mBroadcastComponentName).append(",");
                    }
                    accessibilityBuilder.append(VResUtils.getString(mContext, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
                    info.setRoleDescription(accessibilityBuilder.toString());
                    // Scroll actions are offered only toward a bound not yet reached; the removals
                    // also clear any such action already on the node when progress sits at that
                    // bound.
                    if (progress > getMinCompat()) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                    if (progress < getMax()) {
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                    if (progress >= getMax()) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
                    }
                    if (progress <= getMinCompat()) {
                        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
                    }
                }
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
            }

            @Override
            public boolean performAccessibilityAction(View host, int action, Bundle args) {
                if (super.performAccessibilityAction(host, action, args)) {
                    return true;
                }
                if (!isEnabled()) {
                    return false;
                }
                // A scroll toward a bound already reached is refused before any change is tried.
                if (getProgress() <= getMinCompat() && (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD)) {
                    return false;
                }
                if (getProgress() >= getMax() && (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD)) {
                    return false;
                }
                switch (action) {
                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                    case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                        if (!canUserSetProgress()) {
                            return false;
                        }
                        // Step is one twentieth of the range, rounded and at least 1: a range of
                        // 100 gives 5, a range of 10 rounds 0.5 up to 1, and a range of 5 rounds
                        // 0.25 to 0 which Math.max lifts to 1.
                        int range = getMax() - getMinCompat();
                        int increment = Math.max(1, Math.round((float) range / 20));
                        if (action == AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD) {
                            increment = -increment;
                        }
                        // Goes through the snapping path; with no drag in progress mMovingX holds
                        // the sentinel, so the change counts as off the track and does not
                        // vibrate.
                        if (setProgressInternal(getProgress() + increment, true, true, false)) {
                            onKeyChange();
                            return true;
                        }
                        return false;
                }
                return false;
            }

            // Scrolling is allowed only for an enabled, determinate bar.
            public boolean canUserSetProgress() {
                return !isIndeterminate() && isEnabled();
            }
        });
    }

    /**
     * Fires a haptic pulse only when enabled here, a system property reads "1", a vibrator exists
     * and the haptic feedback setting is on, treating an absent setting as on. The pulse method is
     * found by reflection with getDeclaredMethod on the vibrator's runtime class, so a method only
     * inherited from a superclass is not found; any failure is logged and the call does nothing.
     */
    private void vibrate() {
        if (!enableVibrator) {
            return;
        }
        boolean isSupportLra = "1".equals(VSeekbarUtil.getSystemPropString("persist.vivo.support.lra", "0"));
        if(mVibrator == null || !isSupportLra){
            return;
        }
        if (android.provider.Settings.System.getInt(getContext().getContentResolver(), android.provider.Settings.System.HAPTIC_FEEDBACK_ENABLED,1 ) == 0) {
            return;
        }
        int type = 113;
        int duration = -1;
        int count = -1;
        Class aClass = mVibrator.getClass();
        Method vibratorPro ;
        try {
            vibratorPro = aClass.getDeclaredMethod("vibratorPro", int.class, long.class, int.class);
            if (vibratorPro != null) {
                vibratorPro.invoke(mVibrator, type,duration,count);
            }
        } catch (Exception e) {
            VLogUtils.e(e.getMessage());
        }

    }

    @Override
    public boolean isShowProgress() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a real orientation change drops the cached mask, not every configuration change.
        if (oldOrientation != newConfig.orientation) {
            mMaxSrcBitmap = null;
            oldOrientation = newConfig.orientation;
        }
    }

    /**
     * Binds a local method to be called when seek bar progress changes.
     *
     * @param l The OnSeekBarChangeListener object.
     */
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    /**
     * Stops ancestors from intercepting the rest of the gesture once a drag starts.
     */
    private void attemptClaimDrag() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * This is called when the user has started touching this widget.
     */
    public void onStartTrackingTouch() {
        mIsDragging = true;
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    /**
     * This is called when the user either releases his touch or the touch is canceled.
     */
    public void onStopTrackingTouch() {
        mIsDragging = false;
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    /**
     * Presses the thumb and repaints its area, starts tracking, applies the current event
     * position, then stops parent interception.
     */
    private void startDrag(MotionEvent event) {
        setPressed(true);
        if (mThumb != null) {
            invalidate(mThumb.getBounds());
        }
        mIsDragging = true;
        onStartTrackingTouch();
        trackTouchEvent(event, false);
        attemptClaimDrag();
    }


    /**
     * Rebuilds a white pill bitmap of track length plus thumb offset and current height on each
     * draw and draws it with DST_IN, which keeps destination pixels only where the source is
     * opaque; pixels inside the bitmap rectangle but outside the pill are cleared, rounding the
     * ends of the bar and ticks already drawn.
     */
    private void drawCircleRect(Canvas canvas) {
        int startX = getPaddingLeft();
        int len = getWidth() - getPaddingLeft() - getPaddingRight() + mThumbOffset;
        // Draws only when minHeight is positive, the current height exceeds it and the length is
        // positive.
        if (minHeight > 0 && currentHeigh > minHeight && len > 0) {
            mMidSrcBitmap = makeCircleSrc(len, currentHeigh);
            // Centers vertically by default; the track drawable's top edge wins when a track
            // drawable exists.
            int top = (getHeight() - currentHeigh - 1) / 2;
            if (getCurrentDrawableCompat() != null) {
                top = getCurrentDrawableCompat().getBounds().top;
            }
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            // Mirrored RTL layouts shift the mask left by the thumb offset.
            if (isLayoutRtl() && mMirrorForRtl) {
                canvas.drawBitmap(mMidSrcBitmap, startX - mThumbOffset, top, mPaint);
            } else {
                canvas.drawBitmap(mMidSrcBitmap, startX, top, mPaint);
            }
            mPaint.setXfermode(null);
        }
    }

    private void drawTickMarks(Canvas canvas) {
        if (null != mTickMark) {
            // Applies a tick set by setTickProgress during the draw; the change goes through the
            // snapping setter, notifies the listener if progress differs, and invalidates again.
            if (mRefreshTick) {
                setProgressInternal(mTickProgress[mCurrentTick], true, false);
                mRefreshTick = false;
            }
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            int count = mTickProgress.length;
            if (count > 0) {
                // Bounds are centered on the origin so each translate places a mark's center; a
                // negative intrinsic size falls back to a half size of 1.
                int w = mTickMark.getIntrinsicWidth();
                int h = mTickMark.getIntrinsicHeight();
                int halfW = w >= 0 ? w / 2 : 1; // fall back to 1 when there is no intrinsic width
                int halfH = h >= 0 ? h / 2 : 1; // fall back to 1 when there is no intrinsic height
                mTickMark.setBounds(-halfW, -halfH, halfW, halfH);

                final int width = getWidth() - getPaddingLeft() - getPaddingRight();
                // Pixels per progress unit: a 600 px track over 0..100 gives 6.
                final float unit = ((float) width / (getMax() - getMinCompat()));
                final int saveCount = canvas.save();
                if (isLayoutRtl() && mMirrorForRtl) {
                    // Mirrored RTL starts at the right end inset by half a mark and walks left;
                    // each step moves by the difference between consecutive ticks times unit, so
                    // every mark lands at its own value.
                    canvas.translate(getPaddingLeft() + width - halfW, getHeight() / 2.0f);
                    canvas.translate(-unit * (mTickProgress[0] - getMinCompat()), 0);
                    for (int i = 0; i < count; i++) {
                        // A last tick equal to the maximum is nudged one mark width back inward;
                        // mirrored, it lands at paddingLeft - halfW and moving right by w puts the
                        // mark flush with the left padding.
                        if (i == (count - 1)) {
                            if (mTickProgress[i] == getMax()) {
                                canvas.translate(w, 0);//原先右侧末端有空隙,需要绘制在空隙位置
                            }
                            mTickMark.draw(canvas);
                        } else {
                            mTickMark.draw(canvas);
                            canvas.translate(-((mTickProgress[i + 1] - mTickProgress[i]) * unit), 0);
                        }
                    }
                } else {
                    // Left-to-right starts half a mark in from the left padding: with paddingLeft
                    // 20 and an 8 px mark, a tick at the minimum spans 20..28.
                    canvas.translate(getPaddingLeft() + halfW, getHeight() / 2.0f);
                    canvas.translate((mTickProgress[0] - getMinCompat()) * unit, 0);
                    for (int i = 0; i < count; i++) {
                        if (i == (count - 1)) {
                            // With paddingLeft 20, width 600 and w 8, a tick at the maximum would
                            // be centered at 624; moving back by 8 centers it at 616 so it spans
                            // 612..620, ending at the track end.
                            if (mTickProgress[i] == getMax()) {
                                canvas.translate(-w, 0);//原先左侧末端有空隙,需要绘制在空隙位置
                            }
                            mTickMark.draw(canvas);
                        } else {
                            mTickMark.draw(canvas);
                            canvas.translate((mTickProgress[i + 1] - mTickProgress[i]) * unit, 0);
                        }
                    }
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    /**
     * Masking runs after the ticks so they are rounded with the bar, and before the thumb so the
     * thumb is never clipped.
     */
    @Override
    public synchronized void onDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.onDraw(canvas);
        drawTickMarks(canvas);
        drawCircleRect(canvas);
        drawThumb(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        VReflectionUtils.setCanvasNightMode(canvas, 0);
        super.dispatchDraw(canvas);
    }


    /**
     * Width is the track's intrinsic width clamped to the min and max widths; height is the larger
     * of the thumb height and the clamped track height, each plus padding. A 24 px thumb over a 4
     * px track gives 24 plus vertical padding.
     */
    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getCurrentDrawableCompat();
        Drawable thumb = mThumb;
        int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        // The max height does not incorporate padding, whereas the height
        // parameter does
        int dw = 0;
        int dh = 0;
        if (d != null) {
            dw = Math.max(getMinWidthCompat(), Math.min(getMaxWidthCompat(), d.getIntrinsicWidth()));
            dh = Math.max(thumbHeight, Math.max(getMinHeightCompat(),
                    Math.min(getMaxHeightCompat(), d.getIntrinsicHeight())));
        }
        dw += getPaddingLeft() + getPaddingRight();
        dh += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSizeAndState(dw, widthMeasureSpec, 0), resolveSizeAndState(dh, heightMeasureSpec, 0));
    }

    /**
     * Derives two mask heights between min and max: with maxHeight 12 and minHeight 4, the lower
     * one is (12+4)/2 = 8 and the middle one is (8+12)/2 = 10, using integer division. Bitmaps are
     * built only when width and current height are positive, and only for positive heights.
     */
    @Override
    public void resetSrcBitmap() {
        int len = getWidth() - getPaddingLeft() - getPaddingRight();
        if (len > 0 && currentHeigh > 0) {
            midSrcHeight = (maxHeight + minHeight) / 2;
            minSrcHeight = midSrcHeight;
            midSrcHeight = (midSrcHeight + maxHeight) / 2;
            if (maxHeight > 0) {
                mMaxSrcBitmap = makeSrc(len, maxHeight);
            }
            if (minSrcHeight > 0) {
                mMinSrcBitmap = makeSrc(len, minSrcHeight);
            }
            if (midSrcHeight > 0) {
                mMidSrcBitmap = makeSrc(len, midSrcHeight);
            }
        }
    }

    /**
     * The first argument is the bitmap width; the corner radius of height/2 makes a pill. The
     * shared mPaint keeps the color set here, so mPaint must already exist from setupVigourTheme.
     */
    private Bitmap makeSrc(int circleDiameter, int height) {
        Bitmap bitmap = Bitmap.createBitmap(mContext.getResources().getDisplayMetrics(), circleDiameter, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        VReflectionUtils.setCanvasNightMode(c, 0);
        mPaint.setColor(Color.RED);
        c.drawRoundRect(0, 0, circleDiameter, height, height / 2, height / 2, mPaint);
        return bitmap;
    }

    /**
     * Recycles the previous mask before replacing it, so no caller may keep the old bitmap
     * reference across calls.
     */
    private Bitmap makeCircleSrc(int circleDiameter, int height) {
        if (mMidSrcBitmap != null) {
            mMidSrcBitmap.recycle();
        }
        mMidSrcBitmap = Bitmap.createBitmap(mContext.getResources().getDisplayMetrics(), circleDiameter, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(mMidSrcBitmap);
        VReflectionUtils.setCanvasNightMode(c, 0);
        mPaint.setColor(Color.WHITE);
        c.drawRoundRect(0, 0, circleDiameter, height, height / 2, height / 2, mPaint);
        return mMidSrcBitmap;
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Lets the thumb and tick mark drawables schedule their own redraws on this view.
        return who == mThumb || who == mTickMark || super.verifyDrawable(who);
    }

    /**
     * Returns the index of the first tick exactly equal to progress, or -1 when no tick matches.
     */
    private int getLevel(int progress) {
        int count = mTickProgress.length;
        for (int i = 0; i < count; i++) {
            if (progress == mTickProgress[i]) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Horizontal position is scale times available width rounded: scale 0.25 on 600 px gives 150.
     * gap Integer.MIN_VALUE keeps the old vertical bounds; any other gap centers the current thumb
     * height in the intrinsic height, then offsets by gap. Width also uses the current height, so
     * the bounds are square.
     */
    private void setThumbPos(int w, Drawable thumb, float scale, int gap) {
        int available = w - getPaddingLeft() - getPaddingRight();
        final int thumbHeight = mCurrentThumbHeight;
        int thumbPos = (int) (scale * available + 0.5f);

        int top, bottom;
        if (gap == Integer.MIN_VALUE) {
            Rect oldBounds = thumb.getBounds();
            top = oldBounds.top;
            bottom = oldBounds.bottom;
        } else {
            final int thumbTop = (thumb.getIntrinsicHeight() - thumbHeight) / 2;
            top = thumbTop + gap;
            bottom = top + thumbHeight;
        }
        // Mirrored RTL measures from the right end: position 150 on 600 px becomes left 450.
        final int left = (isLayoutRtl() && mMirrorForRtl) ? available - thumbPos : thumbPos;
        final int right = left + thumbHeight;

        currentThumbPosition = thumbPos;

        final Drawable background = getBackground();
        if (background != null) {
            // Shifts the background hotspot by left padding minus thumb offset and by top padding,
            // so the ripple follows the thumb.
            final int offsetX = getPaddingLeft() - mThumbOffset;
            final int offsetY = getPaddingTop();
            background.setHotspotBounds(left + offsetX, top + offsetY,
                    right + offsetX, bottom + offsetY);
        }

        thumb.setBounds(left, top, right, bottom);
        updateGestureExclusionRects();
    }

    /**
     * Centers thumb and track vertically in the padded height. With 40 px padded height, a 24 px
     * thumb and a 4 px track, thumbOffset is 8 and trackOffset is (24-4)/2 + 8 = 18.
     */
    @Override
    public void updateThumbAndTrackPos(int measuresWidth, int measuresHeight) {
        if (null == mThumb) return;
        final int paddedHeight = measuresHeight - getPaddingTop() - getPaddingBottom();

        final Drawable track = getCurrentDrawableCompat();
        final Drawable thumb = mThumb;

        // The max height does not incorporate padding, whereas the height
        // parameter does.
        final int trackHeight = Math.min(getMaxHeightCompat(), paddedHeight);
        final int thumbHeight = thumb == null ? 0 : thumb.getIntrinsicHeight();
        final int trackOffset;
        final int thumbOffset;
        if (thumbHeight > trackHeight) {
            thumbOffset = (paddedHeight - thumbHeight) / 2;
            trackOffset = (thumbHeight - trackHeight) / 2 + thumbOffset;
        } else {
            trackOffset = (paddedHeight - trackHeight) / 2;
            thumbOffset = (trackHeight - thumbHeight) / 2 + trackOffset;
        }

        if (track != null) {
            track.setBounds(0, trackOffset, measuresWidth - getPaddingEnd() - getPaddingStart(), trackOffset + trackHeight);
        }
        if (thumb != null) {
            setThumbPos(measuresWidth, thumb, getScale(), thumbOffset);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Disabled bars pass every key to the superclass.
        if (!isEnabled()) {
            return super.onKeyDown(keyCode, event);
        }
        int progress = getProgress();
        int increment = mKeyProgressIncrement;
        switch (keyCode) {
            default:
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_MINUS:
                // Left and minus negate the step and fall through; RTL then negates again, so in
                // RTL the left key raises progress and the right key lowers it.
                increment = -increment;
                // fallthrough
            case KeyEvent.KEYCODE_DPAD_RIGHT:
            case KeyEvent.KEYCODE_EQUALS:
            case KeyEvent.KEYCODE_PLUS:
                if (isLayoutRtl()) {
                    increment = -increment;
                }
                if (setProgressInternal(progress + increment, true, true, false)) {
                    onKeyChange();
                    return true;
                }
                break;
        }
        // Unhandled keys, and steps the setter refused, reach the superclass.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Light setter for animation frames: no snapping, vibration or listener call, only progress
     * and horizontal thumb placement.
     */
    private boolean setProgressInternal(int progress, boolean animate) {
        setProgressCompat(progress, animate);
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        return true;
    }

    @Override
    public boolean setProgressInternal(int progress, boolean animate, boolean fromUser) {
        return setProgressInternal(progress, animate, fromUser, false);
    }

    @Override
    public boolean setProgressInternal(int progress, boolean animate, boolean fromUser, boolean isFromTrackButton) {
        int oldProgress = getProgress();
        int w = getWidth() - getPaddingEnd() - getPaddingStart();
        if (w > 0) {
            // A zero or negative width falls back to one hundredth of the range.
            mStickProgressGap = (getMax() - getMinCompat()) * STICK_TO_GAP / w;
        } else {
            mStickProgressGap = (getMax() - getMinCompat()) / 100;
        }
        // With both x values at the sentinel this is false, so non-drag changes count as moving
        // right.
        boolean movingDirectionLeft = mMovingX < mLastMovingX;
        //找到其中最接近实际值与哪一个tick靠近，将实际值需要调整为同一值
        int i, gearSize = mTickProgress.length;
        // Snaps only toward a tick being approached: with ticks 0, 50, 100 and a window of 3 in
        // left-to-right, moving right turns 48 into 50, while moving left leaves 48 alone and
        // turns 52 into 50. Mirrored RTL swaps the comparisons because screen direction is
        // reversed.
        for (i = 0; i < gearSize; i++) {
            if (Math.abs(progress - mTickProgress[i]) < mStickProgressGap) {
                if (isLayoutRtl() && mMirrorForRtl) {
                    if (movingDirectionLeft ? (progress < mTickProgress[i]) : (progress > mTickProgress[i])) {
                        progress = mTickProgress[i];
                    }
                } else {
                    if (movingDirectionLeft ? (progress > mTickProgress[i]) : (progress < mTickProgress[i])) {
                        progress = mTickProgress[i];
                    }
                }
            }
        }
        mLastMovingX = mMovingX;
        setProgressCompat(progress, fromUser);
        w = getWidth();
        // no vibration while the touch is outside the track
        boolean atEdge = isLayoutRtl() && mMirrorForRtl ?
                mMovingX > (w - getPaddingLeft()) || mMovingX < getPaddingLeft() :
                mMovingX > (w - getPaddingRight()) || mMovingX < getPaddingLeft();
        if (!isFromTrackButton && !atEdge) {
            // Index of the last tick within three snap windows of progress, or -1.
            int approximateGapIndexFrom = -1;
            gearSize = mTickProgress.length;
            float gap = mStickProgressGap * 3;
            for (i = 0; i < gearSize; i++) {
                if (Math.abs(progress - mTickProgress[i]) < gap) {
                    approximateGapIndexFrom = i;
                }
            }
            // Moving more than three windows from the last vibration re-arms the pulse.
            if (Math.abs(progress - mPreVibratorProgress) > gap && mPreVibratorProgress != -1) {
                allowVibratorTick = true;
            }
            // Already past the nearby tick in the moving direction disarms it, so pulses come
            // while approaching a tick.
            if ((approximateGapIndexFrom != -1) && (movingDirectionLeft && progress < mTickProgress[approximateGapIndexFrom])) {
                allowVibratorTick = false;
            }
            if ((approximateGapIndexFrom != -1) && (!movingDirectionLeft && progress > mTickProgress[approximateGapIndexFrom])) {
                allowVibratorTick = false;
            }

            // Ticks 0, 50, 100 with a window of 2 give a zone of 6: dragging right, 45 nears tick
            // 1 with a new direction and tick, so it vibrates and records 45; 47 does nothing;
            // reaching 95, more than 6 past 45, re-arms and vibrates at tick 2.
            if ((approximateGapIndexFrom != -1) && ((mPreVibratorDirection != (!movingDirectionLeft ? 1 : 0) && approximateGapIndexFrom != mPreVibratorTick) || allowVibratorTick)) {
                vibrate();
                mPreVibratorDirection = !movingDirectionLeft ? 1 : 0;
                allowVibratorTick = false;
                mPreVibratorProgress = progress;
                mPreVibratorTick = approximateGapIndexFrom;
            }
        }

        // Notifies on a real change, or always for a tap animation's final commit; negative
        // progress is reported as 0.
        if (null != mOnSeekBarChangeListener &&
                ((oldProgress != progress) || isFromTrackButton)) {
            mOnSeekBarChangeListener.onProgressChanged(this, progress >= 0 ? progress : 0, animate);
        }
        setThumbPos(getWidth(), getThumb(), getScale(), Integer.MIN_VALUE);
        invalidate();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disabled bars ignore touch entirely and let it fall through to other views.
        if (!isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsTouching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                int width = getWidth();
                int availableWidth = width - getPaddingLeft() - getPaddingRight();
                // keep the offset only when the touch lands close to the thumb
                if (mThumb != null) {
                    // With range 0..100, progress 50, paddingLeft 20 and 600 px available, a touch
                    // at x 335 gives 0.5 - 0.525 = -0.025, a 15 px gap; the offset is kept only if
                    // 15 does not exceed the thumb offset.
                    final float difference = getMax() - getMinCompat();
                    float scale = (getProgress() - getMinCompat()) / difference;
                    float thumbRelocation = (event.getX() - getPaddingLeft()) / availableWidth;
                    mTouchThumbOffset = scale - thumbRelocation;
                    float trackBarLength = (scale - thumbRelocation) * availableWidth;
                    if (Math.abs(trackBarLength) > getThumbOffset()) {
                        mTouchThumbOffset = 0;
                    }
                }

                mTouchDownX = event.getX();
                mTouchDownY = event.getY();
                // A touch within the current thumb height of the thumb's position grows the thumb
                // at once; mirrored RTL converts the stored position to screen coordinates first.
                if (isLayoutRtl() && mMirrorForRtl) {
                    if (Math.abs(mTouchDownX - getPaddingRight() - availableWidth + currentThumbPosition) <= mCurrentThumbHeight) {
                        startStrengthenAnim();
                    }
                } else if (Math.abs(mTouchDownX - getPaddingLeft() - currentThumbPosition) <= mCurrentThumbHeight) {
                    startStrengthenAnim();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (mIsDragging) {
                    // Recorded before tracking so setProgressInternal sees the new direction.
                    mMovingX = event.getX();
                    trackTouchEvent(event, false);
                } else {
                    final float x = event.getX();
                    final float y = event.getY();
                    // vertical movement hands the gesture back to the parent
                    if ((Math.abs(y - mTouchDownY) > mScaledTouchSlop || (y < 0)) && !startStrengthenAnim) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                        mIsTouchAbandoned = true;
                        return false;
                    }
                    // Horizontal movement past slop starts a drag, growing the thumb first if the
                    // touch missed it.
                    if (!mIsTouchAbandoned && Math.abs(x - mTouchDownX) > mScaledTouchSlop) {
                        if (!startStrengthenAnim) {
                            startStrengthenAnim();
                        }
                        startDrag(event);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Reset before the final track so the release itself never vibrates.
                mMovingX = INVALID_MOVING_X;
                mIsTouching = false;
                getParent().requestDisallowInterceptTouchEvent(true);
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
                    // A tap acts as a one-event drag: off the thumb, trackTouchEvent animates to
                    // the tap and stop tracking fires when that animation ends; on the thumb,
                    // progress jumps and stop tracking fires here.
                    mIsDragging = true;
                    onStartTrackingTouch();
                    trackTouchEvent(event, !startStrengthenAnim);
                    mIsDragging = false;
                    if (startStrengthenAnim) {
                        onStopTrackingTouch();
                    }
                }
                startShrinkAnim();
                invalidate();
                break;
            // Cancel ends any drag without applying the event's position.
            case MotionEvent.ACTION_CANCEL:
                mMovingX = INVALID_MOVING_X;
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
                startShrinkAnim();
                invalidate();
                return true;
        }
        return true;
    }

    /**
     * Maps touch x to a fraction of the track, clamped to 0 or 1 outside the padding, where the
     * touch offsets are skipped. With paddingLeft 20, 600 px available and x 170, the fraction is
     * 0.25, so 0..100 gives 25; mirrored RTL gives (600-170+20)/600 = 0.75, so 75.
     */
    private void trackTouchEvent(MotionEvent event, boolean isFromTrackButton) {
        final int x = Math.round(event.getX());
        final int y = Math.round(event.getY());
        final int width = getWidth();
        final int availableWidth = width - getPaddingLeft() - getPaddingRight();

        float unit = 0;
        float touchThumbOffset = 0;
        boolean isLayoutRtl = isLayoutRtl();
        if (isLayoutRtl && mMirrorForRtl) {
            if (x > width - getPaddingLeft()) {
                unit = 0;
            } else if (x < getPaddingLeft()) {
                unit = 1;
            } else {
                unit = (float) (availableWidth - x + getPaddingLeft()) / (float) availableWidth + mTouchThumbOffset;
                touchThumbOffset = mTouchProgressOffset;
            }
        } else {
            if (x < getPaddingLeft()) {
                unit = 0;
            } else if (x > width - getPaddingRight()) {
                unit = 1;
            } else {
                unit = (float) (x - getPaddingLeft()) / (float) availableWidth + mTouchThumbOffset;
                touchThumbOffset = mTouchProgressOffset;
            }
        }
        float progress = 0.0f;
        progress = unit * (getMax() - getMinCompat()) + getMinCompat();
        progress += touchThumbOffset;
        setHotspot(x, y);
        float finalProgress = progress;
        // Tap path: animates from current progress to the target through the light setter, then on
        // end or cancel commits through the full setter flagged as from the track button and stops
        // tracking.
        if (isFromTrackButton) {
            translateAnimator = ValueAnimator.ofFloat(getProgress(), progress);
            translateAnimator.setInterpolator(mTranslateInterpolator);
            translateAnimator.setDuration(translate_anim_time);
            translateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    final float animationValue = (float) animation.getAnimatedValue();
                    setProgressInternal(Math.round(animationValue), false);
                }
            });
            translateAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    setProgressInternal(Math.round(finalProgress), true, false, true);
                    onStopTrackingTouch();
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {
                    setProgressInternal(Math.round(finalProgress), true, false, true);
                    onStopTrackingTouch();
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {
                }
            });
            if (translateAnimator != null) {
                translateAnimator.start();
            }
        } else {
            //这块需要保证mIsTouching不影响正常逻辑
            if (!mIsTouching) {
                // Drags and thumb taps commit straight through the snapping setter.
                setProgressInternal(Math.round(progress), true, false, false);
            } else {
                setProgressInternal(Math.round(progress), true, false, false);
            }
        }
    }

    @Override
    public void setProgressDrawable(Drawable progressDrawable) {
        // Marks the drawable as user-supplied before applying it.
        isProgressDrawableFromUser = true;
        mUserProgressDrawable = progressDrawable;
        setProgressDrawableInternal(progressDrawable);
    }

    @Override
    public void setThumb(Drawable thumb) {
        // Marks the thumb as user-supplied before applying it.
        isThumbFromUser = true;
        mUserThumb = thumb;
        setThumbInternal(thumb);
    }

    @Override
    public void setThumbColor(int enableColor, int disableColor) {
        // Colors are stored even when not applied; when following an enabled system color mode
        // with a valid primary color, the method returns before recoloring.
        isSetThumbColor = true;
        mEnableColor = enableColor;
        mDisableColor = disableColor;
        boolean systemColorModeEnable = VThemeIconUtils.isSystemColorModeEnable();
        int systemPrimaryColor = VThemeIconUtils.getSystemPrimaryColor();
        // the system theme color takes precedence when following it
        if (isFollowSystemColor && systemColorModeEnable && systemPrimaryColor != -1) {
            return;
        }
        changeThumbColor(enableColor, disableColor);
        updateThumbAndTrackPos(getWidth(), getHeight());
    }

    /**
     * Stores the caller's array itself, so later edits to it change the ticks; whichPos must index
     * that array, and it is applied at the next draw. Vibration memory is cleared so the first
     * tick approached can pulse.
     */
    public void setTickProgress(int tickProgress[], int whichPos) {
        mTickProgress = tickProgress;
        mCurrentTick = whichPos;
        mRefreshTick = true;
        mPreVibratorProgress = -1;
        mPreVibratorDirection = -1;
        mPreVibratorTick = -1;
        invalidate();
    }

    @Override
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMinHeight(int minHeight) {
        // Also resets the mask's current height to the new minimum.
        this.minHeight = minHeight;
        currentHeigh = minHeight;
    }

    /**
     * Height of the rounded mask drawn by drawCircleRect.
     */
    private int currentHeigh;

    @Override
    public void setupVigourTheme() {
        oldOrientation = getResources().getConfiguration().orientation;
        maxHeight = maxHeight <= 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_maxHeight) : maxHeight;
        int tempMinHeight = minHeight <= 0 ? mContext.getResources().getDimensionPixelSize(R.dimen.vigour_seekbar_minHeight) : minHeight;
        currentHeigh = tempMinHeight;
        minHeight = tempMinHeight;
        setMinWidth(minHeight);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mTranslateInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(getContext(), R.anim.torviria_seekbar_translate_interpolar_rom14_0);
        shrink_anim_time = mContext.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        translate_anim_time = mContext.getResources().getInteger(R.integer.torviria_seekbar_translate_time);
        mCurrentThumbHeight = mThumb.getIntrinsicHeight();
        mCurrentThumbWidth = mThumb.getIntrinsicWidth();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Sets the flag even under the global theme, which then skips the animation. Otherwise it
     * grows thumb width and height by 4 dp over the resource duration: a 24 px thumb at density 3
     * grows to 36 px, and each frame relays out the thumb.
     */
    private void startStrengthenAnim() {
        startStrengthenAnim = true;
        if (isApplyGlobalTheme && mGlobalThemeDrawable != null) {
            return;
        }
        shrink_anim_time = mContext.getResources().getInteger(R.integer.vigour_seekbar_shrink_time);
        mThumbAnimator = ValueAnimator.ofFloat(0f, 1f);
        PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
        mThumbAnimator.setInterpolator(interpolator);
        mThumbAnimator.setDuration(shrink_anim_time);
        int testAddValue = VSeekbarUtil.dp2px(mContext, 4);
        mThumbAnimator.start();
        mThumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) { //利用属性动画进行oval图形的动态放大与恢复
                float value = (float) animation.getAnimatedValue();
                if (mThumb != null) {
                    mThumbWidth = mThumb.getIntrinsicWidth();
                    mThumbHeight = mThumb.getIntrinsicHeight();
                    mCurrentThumbWidth = mThumbWidth + (int) ((testAddValue) * value);
                    mCurrentThumbHeight = mThumbHeight + (int) ((testAddValue) * value);
                }
                updateThumbAndTrackPos(getWidth(), getHeight());
            }
        });
    }

    /**
     * Runs only if the thumb had grown and the global theme thumb is not in use; cancels a running
     * grow, then over 250 ms each frame closes the animated fraction of the remaining gap: 36 px
     * toward 24 at 0.5 becomes 30.
     */
    @Override
    public void startShrinkAnim() {
        boolean temp = startStrengthenAnim;
        startStrengthenAnim = false;
        if ((!isApplyGlobalTheme || mGlobalThemeDrawable == null) && temp) {
            if (mThumbAnimator != null && mThumbAnimator.isRunning()) {
                mThumbAnimator.cancel();
            }
            mShrinkThumbAnimator = ValueAnimator.ofFloat(0f, 1f);
            PathInterpolator interpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
            mShrinkThumbAnimator.setDuration(250L);
            mShrinkThumbAnimator.setInterpolator(interpolator);
            mShrinkThumbAnimator.start();
            mShrinkThumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    if (mThumb != null) {
                        mCurrentThumbWidth = mCurrentThumbWidth - (int) ((mCurrentThumbWidth - mThumbWidth) * value);
                        mCurrentThumbHeight = mCurrentThumbHeight - (int) ((mCurrentThumbHeight - mThumbHeight) * value);
                    }
                    updateThumbAndTrackPos(getWidth(), getHeight());
                }
            });
        }
    }

    @Override
    public void enableVibrator(boolean enable) {
        // Turns off haptic pulses from this bar without touching system settings.
        enableVibrator = enable;
    }

    /**
     * onStartTrackingTouch fires on drag start and also on a tap; after a tap off the thumb,
     * onStopTrackingTouch follows only when the move animation ends or is cancelled.
     */
    public interface OnSeekBarChangeListener {
        /**
         * Notification that the progress level has changed.
         *
         * @param seekBar  The SeekBar whose progress has changed
         * @param progress The current progress level.
         * @param fromUser True if the progress change was initiated by the user.
         */
        void onProgressChanged(VTickProgressBar seekBar, int progress, boolean fromUser);

        /**
         * Notification that the user has started a touch gesture.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        void onStartTrackingTouch(VTickProgressBar seekBar);

        /**
         * Notification that the user has finished a touch gesture.
         *
         * @param seekBar The SeekBar in which the touch gesture began
         */
        void onStopTrackingTouch(VTickProgressBar seekBar);
    }
}
