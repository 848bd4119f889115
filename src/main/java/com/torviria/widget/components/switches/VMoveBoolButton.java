/*
 * ratio, from 0 (off) to 1 (on), is the single value the drawing reads; computerParametersForOS2_0
 * turns it into the current track, thumb and ring colours and the ring radius. A tap goes through
 * performClick, and a drag moves ratio directly in onTouchEvent and settles on release. Both end
 * in setCheckedInternal, which animates ratio, announces for accessibility and tells the listener.
 * After any change to the colour lists, refreshState must run so the resolved colours match the
 * drawable state. In wait mode a tap starts the spinning loading arc, and the state changes only
 * when setCheckedCallBack is called.
 */
package com.torviria.widget.components.switches;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.Switch;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.R;

/**
 * 开关: a track with a round thumb that slides between off (start) and on (end). The checked
 * state changes by a tap or a drag of the thumb; in wait mode a tap shows the loading ring instead
 * and the caller confirms the new state with setCheckedCallBack. Colours come from colour lists
 * (day, night and the system's dynamic colours) and are blended by the thumb position.
 */
public class VMoveBoolButton extends ImageView implements VThemeIconUtils.ISystemColorRom14 {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(VMoveBoolButton buttonView, boolean isChecked);

        /**
         * A tap (performClick) changed the state.
         */
        default void onPerformClickCheckedChanged(boolean checked) {
        }
    }

    /**
     * Told when a tap arrives in wait mode: the caller does the work and confirms with
     * setCheckedCallBack.
     */
    public interface OnWaitListener {
        void onWait(VMoveBoolButton button);
    }

    /**
     * With CALLBACK_TYPE_ALL the listener hears every change; with CALLBACK_TYPE_CLICK it hears
     * only changes made by a tap or drag.
     */
    public static final int CALLBACK_TYPE_ALL = 0;
    public static final int CALLBACK_TYPE_CLICK = 1;

    protected final Context mContext;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean mChecked;
    /**
     * Thumb position: 0 off ... 1 on.
     */
    protected float ratio;
    /**
     * When false, onDraw falls back to ImageView drawing and refreshState skips the derived
     * parameters; init_globaltheme sets it true.
     */
    protected boolean isOs2_0 = true;
    protected boolean isOS11Style;
    protected boolean isRtl;
    /**
     * True while the built-in colours are in use. setSwitchColors clears it, after which the
     * system-colour callbacks leave the colours alone.
     */
    protected boolean mDefaultColor = true;
    protected int mMaxHandWidth;
    protected Drawable mOnBgDrawable;
    /**
     * Cached in onMeasure and read by the draw methods, so they hold 0 until the first measure.
     */
    protected int mPaddingLeft;
    protected int mPaddingRight;
    protected int mPaddingTop;
    protected int mPaddingBottom;
    protected float density;
    protected int mTouchSlop;
    protected long anim_Duration = 250;
    protected Interpolator interpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);

    protected float bg_width;
    protected float bg_on_height;
    protected float bg_radio;
    protected float bg_off_line_width;
    protected float bg_off_height_os2;
    protected float ring_line_width;
    protected float ring_on_r;
    protected float ring_off_r;

    protected int bg_beginColor;
    protected int bg_endColor;
    protected int thumb_beginColor;
    protected int thumb_endColor;
    protected int ring_beginColor;
    protected int ring_endColor;
    protected int bg_beginColor_os4;
    protected int bg_endColor_os4;
    protected int thumb_beginColor_os4;
    protected int thumb_endColor_os4;
    protected int ring_beginColor_os4;
    protected int ring_endColor_os4;
    /**
     * These lists are the source of the int colours above, which setupColors resolves for the
     * current drawable state.
     */
    protected ColorStateList bg_beginColor_List;
    protected ColorStateList bg_endColor_List;
    protected ColorStateList thumb_beginColor_List;
    protected ColorStateList thumb_endColor_List;
    protected ColorStateList ring_beginColor_List;
    protected ColorStateList ring_endColor_List;

    /**
     * Recomputed from ratio by computerParametersForOS2_0 and read by the draw methods.
     */
    protected int cur_track_color;
    protected int cur_thumb_color;
    protected int cur_ring_color;
    protected float cur_ring_r;

    private OnCheckedChangeListener mOnCheckedChangeListener;
    private OnWaitListener mOnWaitListener;
    /**
     * True means a tap changes the state at once; false is wait mode.
     */
    private boolean mNotWait = true;
    private boolean mLoading;
    private int mLoadingType;
    private int mLoadingRadius;
    private float mLoadingAngle;
    private ValueAnimator mLoadingAnimator;
    private ValueAnimator mToggleAnimator;
    private boolean mFollowSystemColor = true;
    private boolean mAdaptNightMode = true;
    private int mCallbackType = CALLBACK_TYPE_ALL;
    private boolean mAnnounceStatus;
    private boolean mTouchIntercept;
    /**
     * Touch x and ratio at ACTION_DOWN. A drag measures from these, so the thumb follows the
     * finger from where it started, even mid-slide.
     */
    private float mDownX;
    private float mDownRatio;
    private boolean mDragging;
    private final RectF mRect = new RectF();

    public VMoveBoolButton(Context context) {
        this(context, null);
    }

    public VMoveBoolButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setClickable(true);
        setFocusable(true);
        mMaxHandWidth = getResources().getDimensionPixelSize(R.dimen.moveboolbutton_bg_off_width);
        init(context);
        // Must follow init, because refreshState resolves the lists that initColors fills. The
        // system colours come last and may replace the defaults.
        refreshState();
        VThemeIconUtils.setSystemColorOS4(context, mFollowSystemColor, this);
    }

    // ------------------------------------------------------------------ set-up

    public void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        density = getResources().getDisplayMetrics().density;
        init_globaltheme(context);
    }

    /**
     * The geometry of the switch: track width and height, thumb radius and line widths.
     */
    public void init_globaltheme(Context context) {
        bg_width = getResources().getDimensionPixelSize(R.dimen.moveboolbutton_bg_off_width);
        bg_on_height = getResources().getDimensionPixelSize(R.dimen.moveboolbutton_bg_on_height);
        bg_off_line_width = getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_bg_off_line_width_vos6_0);
        ring_line_width = getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_ring_line_width_vos6_0);
        bg_off_height_os2 = getResources().getDimension(R.dimen.torviria_vcomponents_vmoveboolbutton_bg_off_height_vos6_0);
        // the thumb sits inside the track with a line width of room around it
        ring_on_r = bg_on_height / 2 - ring_line_width;
        // Off and on radius are equal, so cur_ring_r stays constant through the slide even though
        // it is still interpolated between them.
        ring_off_r = ring_on_r;
        GradientDrawable track = new GradientDrawable();
        track.setShape(GradientDrawable.RECTANGLE);
        track.setCornerRadius(bg_on_height / 2);
        track.setSize((int) bg_width, (int) bg_on_height);
        mOnBgDrawable = track;
        isOs2_0 = true;
        initOS11Style();
    }

    public void initOS11Style() {
        isOS11Style = true;
        initColors();
    }

    public void initColors() {
        // Each default list holds one colour for every state, so pressed, disabled and other
        // states all resolve alike.
        bg_beginColor_List = ColorStateList.valueOf(getResources().getColor(R.color.torviria_vcomponents_vmoveboolbutton_bg_beginColor_vos6_0, null));
        bg_endColor_List = ColorStateList.valueOf(getResources().getColor(R.color.torviria_vcomponents_vmoveboolbutton_bg_endColor_vos6_0, null));
        thumb_beginColor_List = ColorStateList.valueOf(getResources().getColor(R.color.torviria_vcomponents_vmoveboolbutton_thumb_beginColor_vos6_0, null));
        thumb_endColor_List = ColorStateList.valueOf(getResources().getColor(R.color.torviria_vcomponents_vmoveboolbutton_thumb_endColor_vos6_0, null));
        ring_beginColor_List = ColorStateList.valueOf(getResources().getColor(R.color.torviria_vcomponents_vmoveboolbutton_ring_beginColor_vos6_0, null));
        ring_endColor_List = ColorStateList.valueOf(getResources().getColor(R.color.torviria_vcomponents_vmoveboolbutton_ring_endColor_vos6_0, null));
        mDefaultColor = true;
    }

    /**
     * Resolves the colour lists for the current drawable state.
     */
    public void setupColors() {
        // Until initColors runs the lists are null, and the guard leaves the resolved colours
        // unchanged.
        if (bg_beginColor_List == null) {
            return;
        }
        int[] state = getDrawableState();
        // 0, which is transparent, is the fallback when a list has no entry for the state.
        bg_beginColor = bg_beginColor_List.getColorForState(state, 0);
        bg_endColor = bg_endColor_List.getColorForState(state, 0);
        thumb_beginColor = thumb_beginColor_List.getColorForState(state, 0);
        thumb_endColor = thumb_endColor_List.getColorForState(state, 0);
        ring_beginColor = ring_beginColor_List.getColorForState(state, 0);
        ring_endColor = ring_endColor_List.getColorForState(state, 0);
    }

    public void refreshState() {
        setupColors();
        // Runs after setupColors because the blended colours read the resolved ints.
        if (isOs2_0) {
            computerParametersForOS2_0();
        }
        invalidate();
    }

    /**
     * Colour between begin (ratio 0) and end (ratio 1), each channel blended.
     */
    public int computerColor(float ratio, int beginColor, int endColor) {
        // Ratios outside 0..1 are clamped first. Ratio 0.5 from opaque black to opaque white gives
        // each colour channel 0 + 255 * 0.5 = 127.5, cast to 127, with alpha staying 255.
        float r = ratio < 0f ? 0f : (ratio > 1f ? 1f : ratio);
        int a = (int) (Color.alpha(beginColor) + (Color.alpha(endColor) - Color.alpha(beginColor)) * r);
        int red = (int) (Color.red(beginColor) + (Color.red(endColor) - Color.red(beginColor)) * r);
        int green = (int) (Color.green(beginColor) + (Color.green(endColor) - Color.green(beginColor)) * r);
        int blue = (int) (Color.blue(beginColor) + (Color.blue(endColor) - Color.blue(beginColor)) * r);
        return Color.argb(a, red, green, blue);
    }

    public void computerParametersForOS2_0() {
        cur_track_color = computerColor(ratio, bg_beginColor, bg_endColor);
        cur_thumb_color = computerColor(ratio, thumb_beginColor, thumb_endColor);
        cur_ring_color = computerColor(ratio, ring_beginColor, ring_endColor);
        float clamped = ratio < 0f ? 0f : (ratio > 1f ? 1f : ratio);
        // The radius uses the same clamped ratio as the colours.
        cur_ring_r = ring_off_r + (ring_on_r - ring_off_r) * clamped;
        // Invalidates, so every ratio change made through this method redraws.
        invalidate();
    }

    // ------------------------------------------------------------------ measure and draw

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) bg_width + getPaddingLeft() + getPaddingRight();
        // The height covers the track or the thumb diameter, whichever is larger; resolveSize then
        // respects the parent's spec.
        int height = (int) Math.max(bg_on_height, cur_ring_r * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        // Padding and layout direction are cached here, so a change to either takes effect only at
        // the next measure.
        mPaddingLeft = getPaddingLeft();
        mPaddingRight = getPaddingRight();
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();
        isRtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isOs2_0) {
            drawThumbAndTrackForOS2_0(canvas);
        } else {
            super.onDraw(canvas);
        }
        if (mLoading) {
            drawLoading(canvas);
        }
    }

    public void drawThumbAndTrackForOS2_0(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float halfHeight = bg_on_height / 2f;
        float left = mPaddingLeft;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(cur_track_color);
        mRect.set(left, centerY - halfHeight, left + bg_width, centerY + halfHeight);
        canvas.drawRoundRect(mRect, halfHeight, halfHeight, paint);
        // In RTL the position is mirrored, so on is at the left.
        float position = isRtl ? 1f - clampRatio() : clampRatio();
        // The thumb centre travels from half a track height inside the left end to the same
        // distance inside the right end. With width 48 and height 24 it sits at left + 12 when off
        // and at left + 36 when on.
        float thumbX = left + halfHeight + (bg_width - 2 * halfHeight) * position;
        paint.setColor(cur_thumb_color);
        canvas.drawCircle(thumbX, centerY, cur_ring_r, paint);
        // The ring is stroked on the same circle after the fill, so it sits on top; a zero line
        // width skips it.
        if (ring_line_width > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring_line_width);
            paint.setColor(cur_ring_color);
            canvas.drawCircle(thumbX, centerY, cur_ring_r, paint);
        }
    }

    private void drawLoading(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float halfHeight = bg_on_height / 2f;
        float position = isRtl ? 1f - clampRatio() : clampRatio();
        float thumbX = mPaddingLeft + halfHeight + (bg_width - 2 * halfHeight) * position;
        // A radius given through setLoadingType(type, radius) wins; otherwise the arc is half the
        // thumb radius.
        float radius = mLoadingRadius > 0 ? mLoadingRadius : cur_ring_r * 0.5f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(1f, density * 1.5f));
        paint.setColor(cur_track_color);
        mRect.set(thumbX - radius, centerY - radius, thumbX + radius, centerY + radius);
        // A 270-degree arc whose start angle the loading animator turns through a full circle
        // every 1000 ms.
        canvas.drawArc(mRect, mLoadingAngle, 270f, false, paint);
    }

    private float clampRatio() {
        return ratio < 0f ? 0f : (ratio > 1f ? 1f : ratio);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Pressed, enabled and other state changes re-resolve the colour lists and redraw.
        refreshState();
    }

    // ------------------------------------------------------------------ checked state

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        setCheckedInternal(checked, true, false);
    }

    /**
     * Sets the state at once, without the slide.
     */
    public void setCheckedDirectly(boolean checked) {
        setCheckedInternal(checked, false, false);
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    private void setCheckedInternal(boolean checked, boolean animate, boolean fromClick) {
        // An unchanged state is ignored: there is no listener call, no announcement and no
        // animation. setCheckedCallBack with the current value therefore only ends loading.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        // Without a window the slide is skipped and removeAnimation places the thumb at once.
        if (animate && isAttachedToWindow()) {
            animateRatio(checked ? 1f : 0f);
        } else {
            removeAnimation();
        }
        if (mAnnounceStatus) {
            announceForAccessibility(getContext().getString(checked ? com.torviria.widget.button.R.string.torviria_accessibility_selection_select_state
                    : com.torviria.widget.button.R.string.torviria_accessibility_selection_unselect_state));
        }
        // With CALLBACK_TYPE_CLICK, only tap and drag changes reach onCheckedChanged;
        // onPerformClickCheckedChanged follows for those changes whatever the callback type.
        if (mOnCheckedChangeListener != null && (fromClick || mCallbackType == CALLBACK_TYPE_ALL)) {
            mOnCheckedChangeListener.onCheckedChanged(this, checked);
        }
        if (fromClick && mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onPerformClickCheckedChanged(checked);
        }
    }

    private void animateRatio(float target) {
        if (mToggleAnimator != null) {
            mToggleAnimator.cancel();
        }
        // Starts from the current ratio, not from 0 or 1, so a reversal midway or a release after
        // a drag continues from where the thumb is.
        mToggleAnimator = ValueAnimator.ofFloat(ratio, target);
        mToggleAnimator.setDuration(anim_Duration);
        mToggleAnimator.setInterpolator(interpolator);
        mToggleAnimator.addUpdateListener(animation -> {
            ratio = (float) animation.getAnimatedValue();
            computerParametersForOS2_0();
        });
        mToggleAnimator.start();
    }

    /**
     * Stops the slide and puts the thumb where the state says.
     */
    public void removeAnimation() {
        if (mToggleAnimator != null) {
            mToggleAnimator.cancel();
            mToggleAnimator = null;
        }
        // Snaps the thumb to the stored state.
        ratio = mChecked ? 1f : 0f;
        computerParametersForOS2_0();
    }

    @Override
    public boolean performClick() {
        // A disabled or loading switch ignores taps and reports them as unhandled.
        if (!isEnabled() || mLoading) {
            return false;
        }
        // super.performClick plays the click sound and runs any OnClickListener before the state
        // changes.
        super.performClick();
        if (!mNotWait) {
            // wait mode: the state changes once the caller confirms it
            startLoading();
            if (mOnWaitListener != null) {
                mOnWaitListener.onWait(this);
            }
            return true;
        }
        // fromClick is true, so the listener hears this change even under CALLBACK_TYPE_CLICK.
        setCheckedInternal(!mChecked, true, true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mLoading) {
            // The base handling still runs so pressed state and click detection work, and
            // performClick then refuses.
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownRatio = ratio;
                mDragging = false;
                // With touch intercept on, the parent is asked not to intercept, so a scrolling
                // container does not take the drag.
                if (mTouchIntercept) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                // A drag starts only past the touch slop and never in wait mode, so in wait mode
                // every gesture ends as a tap. Pressed is cleared once it becomes a drag.
                if (!mDragging && Math.abs(dx) > mTouchSlop && mNotWait) {
                    mDragging = true;
                    setPressed(false);
                }
                if (mDragging) {
                    // Travel is the distance the thumb centre can move, track width minus height,
                    // kept at least 1. With width 48 and height 24, a 12-pixel drag moves ratio by
                    // 0.5.
                    float travel = Math.max(1f, bg_width - bg_on_height);
                    float delta = (isRtl ? -dx : dx) / travel;
                    // Clamped so the thumb cannot leave the track.
                    ratio = Math.max(0f, Math.min(1f, mDownRatio + delta));
                    computerParametersForOS2_0();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // A release at or past the midpoint settles on, otherwise off; ratio exactly
                    // 0.5 counts as on. A cancelled gesture settles the same way.
                    boolean checked = ratio >= 0.5f;
                    if (checked != mChecked) {
                        setCheckedInternal(checked, true, true);
                    } else {
                        // The state is unchanged, so the thumb slides back to its end with no
                        // listener call.
                        animateRatio(checked ? 1f : 0f);
                    }
                    // Returning before super keeps the base class from also treating the release
                    // as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reported as a Switch, with its checked state, so accessibility services present it as
        // one.
        info.setClassName(Switch.class.getName());
        info.setCheckable(true);
        info.setChecked(mChecked);
    }

    // ------------------------------------------------------------------ wait mode and loading

    public void setOnBBKCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setOnWaitListener(OnWaitListener listener) {
        mOnWaitListener = listener;
    }

    public void setNotWait(boolean notWait) {
        mNotWait = notWait;
    }

    public boolean isNotWait() {
        return mNotWait;
    }

    /**
     * The caller's answer in wait mode: loading ends and the state becomes checked.
     */
    public void setCheckedCallBack(boolean checked) {
        // Loading ends before the state is set. fromClick is false, so a listener under
        // CALLBACK_TYPE_CLICK is not told.
        endLoading();
        setCheckedInternal(checked, true, false);
    }

    public boolean setLoadingType(int viewType) {
        mLoadingType = viewType;
        return true;
    }

    /**
     * A radius of 0 or less makes drawLoading fall back to half the thumb radius.
     */
    public boolean setLoadingType(int viewType, int radius) {
        mLoadingType = viewType;
        mLoadingRadius = radius;
        return true;
    }

    public int getLoadingType() {
        return mLoadingType;
    }

    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Marks the switch loading (or not) without the loading animation.
     */
    public void setLoadingStatu(boolean loading) {
        // No animator starts, so the arc is drawn at its last angle. While true, taps are refused
        // and drags do not begin.
        mLoading = loading;
        invalidate();
    }

    public boolean startLoading() {
        // A second start while loading is refused, so only one loading animator runs.
        if (mLoading) {
            return false;
        }
        mLoading = true;
        // A new animator each time; endLoading drops it.
        mLoadingAnimator = ValueAnimator.ofFloat(0f, 360f);
        mLoadingAnimator.setDuration(1000);
        mLoadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mLoadingAnimator.setInterpolator(new LinearInterpolator());
        mLoadingAnimator.addUpdateListener(animation -> {
            mLoadingAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mLoadingAnimator.start();
        return true;
    }

    public boolean endLoading() {
        if (!mLoading) {
            return false;
        }
        mLoading = false;
        // Loading set through setLoadingStatu has no animator, hence the null check.
        if (mLoadingAnimator != null) {
            mLoadingAnimator.removeAllUpdateListeners();
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
        invalidate();
        return true;
    }

    // ------------------------------------------------------------------ options

    public void setCallbackType(int type) {
        mCallbackType = type;
    }

    public void setAnnounceStatusForAccessibility(boolean announce) {
        mAnnounceStatus = announce;
    }

    public void setTouchIntercept(boolean interceptTouchEvent) {
        mTouchIntercept = interceptTouchEvent;
    }

    public void setAdaptNightMode(boolean adaptNightMode) {
        mAdaptNightMode = adaptNightMode;
        // Changing either flag reapplies the system colours at once.
        setColorFromSystem();
    }

    @Deprecated
    public void enableFollowSystemColor(boolean followSystemColor) {
        mFollowSystemColor = followSystemColor;
        setColorFromSystem();
    }

    /**
     * Takes the colours from the system again (dynamic colours, or the default ones).
     */
    public void setColorFromSystem() {
        VThemeIconUtils.setSystemColorOS4(mContext, mFollowSystemColor, this, mAdaptNightMode ? 1 : 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabled is shown by dimming the whole view to 30% alpha, on top of whatever the colour
        // lists resolve for the state.
        setAlpha(enabled ? 1f : 0.3f);
        refreshState();
    }

    public void setSwitchColors(ColorStateList bgBeginColors, ColorStateList bgEndColors, ColorStateList thumbBeginColors,
                                ColorStateList thumbEndColors, ColorStateList ringBeginColors, ColorStateList ringEndColors) {
        // A null argument keeps the current list, so one colour pair can be changed alone.
        if (bgBeginColors != null) {
            bg_beginColor_List = bgBeginColors;
        }
        if (bgEndColors != null) {
            bg_endColor_List = bgEndColors;
        }
        if (thumbBeginColors != null) {
            thumb_beginColor_List = thumbBeginColors;
        }
        if (thumbEndColors != null) {
            thumb_endColor_List = thumbEndColors;
        }
        if (ringBeginColors != null) {
            ring_beginColor_List = ringBeginColors;
        }
        if (ringEndColors != null) {
            ring_endColor_List = ringEndColors;
        }
        // From here on the system-colour callbacks below leave these colours in place.
        mDefaultColor = false;
        refreshState();
    }

    /**
     * Six colour lists in the order of the six-argument overload.
     */
    public void setSwitchColors(ColorStateList... colors) {
        // Any other count, or null, is ignored without error.
        if (colors != null && colors.length == 6) {
            setSwitchColors(colors[0], colors[1], colors[2], colors[3], colors[4], colors[5]);
        }
    }

    // ------------------------------------------------------------------ system colours

    @Override
    public void setMyDynamicColor() {
        // Only the end (on) colours are replaced and the off colours keep their defaults; custom
        // colours are never overwritten.
        if (!mDefaultColor) {
            return;
        }
        thumb_endColor_List = ColorStateList.valueOf(Color.WHITE);
        bg_endColor_List = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40));
        ring_endColor_List = bg_endColor_List;
        refreshState();
    }

    @Override
    public void setMyDynamicColorNightMode() {
        if (!mDefaultColor) {
            return;
        }
        thumb_endColor_List = ColorStateList.valueOf(Color.WHITE);
        // Night mode takes a different tone index of the same primary colour.
        bg_endColor_List = ColorStateList.valueOf(VThemeIconUtils.getMyDynamicColorByType(mContext, VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80));
        ring_endColor_List = bg_endColor_List;
        refreshState();
    }

    @Override
    public void setSystemColorByDayModeRom14(int[] systemColors) {
        if (!mDefaultColor) {
            return;
        }
        // the picked system colour (index 2) colours the on track
        bg_endColor_List = ColorStateList.valueOf(systemColors[2]);
        ring_endColor_List = ColorStateList.valueOf(systemColors[2]);
        refreshState();
    }

    @Override
    public void setSystemColorNightModeRom14(int[] systemColors) {
        // Night mode uses the same colours as day.
        setSystemColorByDayModeRom14(systemColors);
    }

    @Override
    public void setSystemColorRom13AndLess(float romVersion) {
        // Built-in colours are restored only while no custom colours are set, but refreshState
        // runs either way, so custom lists are re-resolved too.
        if (mDefaultColor) {
            initColors();
        }
        refreshState();
    }

    @Override
    public void setViewDefaultColor() {
        if (mDefaultColor) {
            initColors();
        }
        refreshState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Both animators are cancelled but the loading flag is not cleared, so endLoading is still
        // needed to leave loading.
        if (mToggleAnimator != null) {
            mToggleAnimator.cancel();
        }
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
        }
    }
}
