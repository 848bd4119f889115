/*
 * Implements an Android progress bar that draws either a linear or a circular indicator, picked by
 * the vindicatorType attribute, using custom determinate and indeterminate drawables built from a
 * shared BaseProgressIndicatorSpec. The constructor reads the attributes, builds the spec, and
 * then installs the drawables; the setters change the spec in place and then invalidate or
 * re-layout the view. Attach, detach, visibility and window-visibility callbacks all pass through
 * applyNewVisibility and visibleToUser, so the active drawable shows or hides its own animation.
 * Calling setProgressCompat while indeterminate stores the value and defers the switch until the
 * indeterminate animator finishes a cycle, through switchIndeterminateModeCallback. When the
 * current drawable is not one of the animated-visibility drawables, such as a vector resource,
 * most overrides fall back to the plain ProgressBar behaviour.
 */
package com.torviria.widget.components.progressindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ProgressBar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.R;
import com.torviria.widget.components.progress.ProgressBarUtil;
import com.torviria.widget.components.progress.VLineIndeterminateDrawable;

import java.util.Arrays;

public class VProgressIndicator extends ProgressBar {
    public static final int MAX_ALPHA = 255;
    public static final float DEFAULT_OPACITY = 0.2f;


    /**
     * The linear direction values are compared against spec.indicatorDirectionLinear in onLayout
     * to decide whether the bar is drawn mirrored.
     */
    public static final int INDICATOR_DIRECTION_LEFT_TO_RIGHT = 0;
    public static final int INDICATOR_DIRECTION_RIGHT_TO_LEFT = 1;
    public static final int INDICATOR_DIRECTION_START_TO_END = 2;
    public static final int INDICATOR_DIRECTION_END_TO_START = 3;

    public static final int INDICATOR_DIRECTION_CLOCKWISE = 0;
    public static final int INDICATOR_DIRECTION_COUNTERCLOCKWISE = 1;


    public static final int INDICATOR_TYPE_LINEAR = 0;
    public static final int INDICATOR_TYPE_CIRCULAR = 1;

    public static final int SHOW_NONE = 0;
    public static final int SHOW_OUTWARD = 1;
    public static final int SHOW_INWARD = 2;
    public static final int HIDE_NONE = 0;
    public static final int HIDE_OUTWARD = 1;
    public static final int HIDE_INWARD = 2;

    // 0 for linear, 1 for circular
    public int indicatorType = INDICATOR_TYPE_CIRCULAR;
    // Assigned in the constructors as part of the initialization
    public BaseProgressIndicatorSpec spec;
    private final int showDelay;
    private final int minHideDelay;
    /**
     * -1 means no show time has been recorded; internalShow sets it only when minHideDelay is
     * positive, and delayedHide resets it.
     */
    private long lastShowStartTime = -1;

    private AnimatorDurationScaleProvider animatorDurationScaleProvider;

    /**
     * Set by setProgressCompat while a switch from indeterminate to determinate is pending and
     * cleared by setIndeterminate, so that hideAnimationCallback does not hide the view in the
     * middle of that switch.
     */
    private boolean isIndeterminateModeChangeRequested = false;
    /**
     * The visibility that hideAnimationCallback applies once a hide animation ends; nothing in
     * this class changes it, so it stays INVISIBLE.
     */
    private int visibilityAfterHide = INVISIBLE;
    /**
     * Progress value and animation flag held back while the indeterminate animation finishes its
     * cycle, replayed by switchIndeterminateModeCallback after the mode change.
     */
    private int storedProgress;
    private boolean storedProgressAnimated;
    private final Runnable delayedShow =
            new Runnable() {
                @Override
                public void run() {
                    internalShow();
                }
            };
    private final Runnable delayedHide =
            new Runnable() {
                @Override
                public void run() {
                    internalHide();
                    lastShowStartTime = -1;
                }
            };
    /**
     * Runs when the indeterminate animators complete: it leaves indeterminate mode first, so the
     * replayed setProgressCompat call takes the determinate branch and reaches super.setProgress
     * instead of storing the value again.
     */
    private final Animatable2Compat.AnimationCallback switchIndeterminateModeCallback =
            new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    setIndeterminate(false);

                    // Restore progress value to display the determinate drawable.
                    setProgressCompat(storedProgress, storedProgressAnimated);
                }
            };
    /**
     * Once a drawable ends its hide animation, applies visibilityAfterHide to the view, but not
     * while a mode switch is pending, because that hide comes from ending the indeterminate cycle
     * rather than from a request to hide.
     */
    private final Animatable2Compat.AnimationCallback hideAnimationCallback =
            new Animatable2Compat.AnimationCallback() {
                @Override
                public void onAnimationEnd(Drawable drawable) {
                    super.onAnimationEnd(drawable);
                    if (!isIndeterminateModeChangeRequested) {
                        setVisibility(visibilityAfterHide);
                    }
                }
            };

    private Context context;
    public VProgressIndicator(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Returns the indeterminate drawable only when it is this library's IndeterminateDrawable, and
     * null for anything else, such as a vector resource; getNewIndeterminateDrawable gives the raw
     * drawable.
     */
    @Override
    public IndeterminateDrawable getIndeterminateDrawable() {
        if(super.getIndeterminateDrawable() instanceof IndeterminateDrawable){
            return (IndeterminateDrawable)super.getIndeterminateDrawable();
        }
        return null;
    }

    @Override
    public DeterminateDrawable getProgressDrawable() {
        if(super.getProgressDrawable() instanceof DeterminateDrawable){
            return (DeterminateDrawable)super.getProgressDrawable();
        }
        return null;
    }

    public VProgressIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, R.attr.vProgressIndicatorStyle);
    }

    public VProgressIndicator(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }
    public VProgressIndicator(
            @NonNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;

        TypedArray a =
                context.obtainStyledAttributes(
                        attrs,
                        R.styleable.VBaseProgressIndicator,
                        defStyleAttr,
                        defStyleRes);

        // Reads the type, the delays and the hide-delay cap from the VBaseProgressIndicator
        // styleable before the TypedArray is recycled; the type decides which default style
        // createSpec is given.
        indicatorType = a.getInt(R.styleable.VBaseProgressIndicator_vindicatorType, INDICATOR_TYPE_CIRCULAR);

        showDelay = a.getInt(R.styleable.VBaseProgressIndicator_vshowDelay, -1);
        // The minimum hide delay is capped at MAX_HIDE_DELAY; for example, 3000 becomes 1000,
        // while the default of -1 passes through unchanged and later makes internalShow skip
        // recording the start time.
        minHideDelay =
                Math.min(a.getInt(R.styleable.VBaseProgressIndicator_vminHideDelay, -1), MAX_HIDE_DELAY);

        a.recycle();

        // Type 0 is linear and any other value takes the circular branch. Only the circular branch
        // forces the mode from spec.indeterminate, and a circular indeterminate indicator always
        // gets a transparent track.
        if (indicatorType == 0) {
            spec =
                    createSpec(
                            context,
                            attrs,
                            defStyleAttr,
                            R.style.TorviRia_VProgressBar_LinearProgressIndicator);
        } else {
            spec =
                    createSpec(
                            context,
                            attrs,
                            defStyleAttr,
                            R.style.TorviRia_VProgressBar_CircularProgressIndicator);
            VLogUtils.d("spec.indeterminate:"+spec.indeterminate+" , "+this);
            if(spec.indeterminate){
                spec.trackColor = Color.TRANSPARENT;
            }

            // This runs before initializeDrawables, so the mode switch acts on whatever drawables
            // ProgressBar installed from the style, which usually takes the plain
            // super.setIndeterminate path.
            setIndeterminate(spec.indeterminate);
        }
        animatorDurationScaleProvider = new AnimatorDurationScaleProvider();
        initializeDrawables();
    }

    private BaseProgressIndicatorSpec createSpec(Context context,
                                                 AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new BaseProgressIndicatorSpec(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Picks the delegate of the drawable for the current mode, giving null when that drawable is
     * not one of this library's types; onMeasure then keeps the superclass measurement.
     */
    private DrawingDelegate getCurrentDrawingDelegate() {
        return isIndeterminate()
                ? (getIndeterminateDrawable() != null? getIndeterminateDrawable().getDrawingDelegate(): null)
                : (getProgressDrawable()!=null?getProgressDrawable().getDrawingDelegate():null);
    }

    /**
     * Returns the array of colors that make the determinate or indeterminate indicator.
     *
     * @see #setIndicatorColor(int...)
     */
    @ColorInt
    private int[] getIndicatorColor() {
        return spec.indicatorColors;
    }

    /**
     * Returns the thickness of the determinate or indeterminate indicator.
     *
     * @see #setTrackThickness(int)
     */
    private int getTrackThickness() {
        return spec.trackThickness;
    }

    @SuppressWarnings("RestrictTo")
    private void initializeDrawables() {
        // 线性进度条
        if (indicatorType == 0) {
            if(ProgressBarUtil.isOs6(context)){
                setIndeterminateDrawable(new VLineIndeterminateDrawable(context));
            } else if(ProgressBarUtil.isOverSeas){
                setIndeterminateDrawable(IndeterminateDrawable.createLinearDrawable(context, spec));
            }


            setProgressDrawable(DeterminateDrawable.createLinearDrawable(context, spec));
        } else {
            //圆形进度条
            if(ProgressBarUtil.isNewCircleLoadingDrawable(context)){
                setIndeterminateDrawable(ProgressBarUtil.getAppCompatDrawable(context, R.drawable.torviria_vprogress_light_rom13_5));
            } else if(ProgressBarUtil.isDomesticLessThanOS3(context) && VDeviceUtils.isVivoPhone()){
                setIndeterminateDrawable(ProgressBarUtil.getAppCompatDrawable(context, R.drawable.torviria_vprogress_light_v17_rom13_5));
            } else {
                setIndeterminateDrawable(IndeterminateDrawable.createCircularDrawable(context, spec));
            }
            setProgressDrawable(DeterminateDrawable.createCircularDrawable(context, spec));
        }
    }

    /**
     * Asks the current drawable to hide with its animation. If both drawables already report
     * invisible, no end-of-animation callback will come to set the view's visibility, so it is set
     * to INVISIBLE here directly.
     */
    private void internalHide() {
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            ((DrawableWithAnimatedVisibilityChange)getCurrentDrawable()).setVisible(false, false, true);
            // Requested hide visibility, but no animation. Set the visibility manually.
            if (isNoLongerNeedToBeVisible()) {
                setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Records when showing started only if a minimum hide delay is configured, then makes the view
     * visible, which in turn reaches onVisibilityChanged and applyNewVisibility.
     */
    private void internalShow() {
        if (minHideDelay > 0) {
            lastShowStartTime = SystemClock.uptimeMillis();
        }
        setVisibility(VISIBLE);
    }
    /**
     * True only when neither the determinate nor the indeterminate drawable reports itself as
     * visible; a null drawable counts as not visible.
     */
    private boolean isNoLongerNeedToBeVisible() {
        return !((getProgressDrawable() != null && getProgressDrawable().isVisible())
                || (getIndeterminateDrawable() != null && getIndeterminateDrawable().isVisible()));
    }
    /**
     * The mode-switch callback is registered only when both drawables exist, because switching
     * needs a determinate drawable to switch into; the hide callback goes on each drawable that
     * exists.
     */
    private void registerAnimationCallbacks() {
        if (getProgressDrawable() != null && getIndeterminateDrawable() != null) {
            getIndeterminateDrawable()
                    .getAnimatorDelegate()
                    .registerAnimatorsCompleteCallback(switchIndeterminateModeCallback);
        }
        if (getProgressDrawable() != null) {
            getProgressDrawable().registerAnimationCallback(hideAnimationCallback);
        }
        if (getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().registerAnimationCallback(hideAnimationCallback);
        }
    }

    /**
     * In determinate mode it sets the progress and, unless animated, jumps the drawable straight
     * to the new level. In indeterminate mode the value is stored and a switch to determinate is
     * requested: it waits for the current cycle when the indeterminate drawable is visible and
     * animator duration scale is non-zero, and otherwise it calls the callback right away.
     */
    private void setProgressCompat(int progress, boolean animated) {
        if (isIndeterminate()) {
            if (getProgressDrawable() != null) {
                // Setting progress when indeterminate is requested so it just stores the
                // progress and returns. Need to request a mode change here to switch back to
                // determinate mode.
                storedProgress = progress;
                storedProgressAnimated = animated;
                isIndeterminateModeChangeRequested = true;
                if (getIndeterminateDrawable().isVisible()
                        && animatorDurationScaleProvider.getSystemAnimatorDurationScale(getContext().getContentResolver()) != 0) {
                    // Request to cancel the indeterminate animator when it finishes the current
                    // cycle. This will trigger the switchIndeterminateModeCallback to switch to
                    // the determinate mode.
                    getIndeterminateDrawable()
                            .getAnimatorDelegate()
                            .requestCancelAnimatorAfterCurrentCycle();
                } else {
                    // If not set to visible or the animation has been turned off by the user, call
                    // the switchIndeterminateModeCallback to switch to the determinate mode. We
                    // must not stop the indeterminate animator here, otherwise it will prevent
                    // drawing a new frame causing the switchIndeterminateModeCallback to never
                    // fire.
                    switchIndeterminateModeCallback.onAnimationEnd(getIndeterminateDrawable());
                }
            }
        } else {
            // Goes to ProgressBar directly, because this class's setProgress override returns
            // early while indeterminate and would otherwise route back here.
            super.setProgress(progress);

            if (getProgressDrawable() != null && !animated) {
                // No animation for determinate indicator. Stop the scheduling of any potential
                // animation jump to current state so any jump is canceled.
                getProgressDrawable().jumpToCurrentState();
            }
        }
    }
    /**
     * Mirrors registerAnimationCallbacks so that detached drawables keep no references back to
     * this view's callbacks.
     */
    private void unregisterAnimationCallbacks() {
        if (getIndeterminateDrawable() != null) {
            getIndeterminateDrawable().unregisterAnimationCallback(hideAnimationCallback);
            getIndeterminateDrawable()
                    .getAnimatorDelegate()
                    .unregisterAnimatorsCompleteCallback();
        }
        if (getProgressDrawable() != null) {
            getProgressDrawable().unregisterAnimationCallback(hideAnimationCallback);
        }
    }

    /**
     * Pushes the current visibleToUser state to the current drawable. The flag is passed through
     * as the drawable's third setVisible argument, the same one internalHide sets to true.
     */
    public void applyNewVisibility(boolean isAttach) {
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            ((DrawableWithAnimatedVisibilityChange)getCurrentDrawable()).setVisible(visibleToUser(), false, isAttach);
        }
    }

    @Override
    public Drawable getCurrentDrawable() {
        // In indeterminate mode this returns the raw drawable, so vector resources are returned
        // too, while in determinate mode it returns only a DeterminateDrawable or null.
        return isIndeterminate() ? getNewIndeterminateDrawable() : getProgressDrawable();
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public Drawable getNewIndeterminateDrawable() {
        return super.getIndeterminateDrawable();
    }

    public Drawable getNewProgressDrawable() {
        return super.getProgressDrawable();
    }

    /**
     * Also invalidates the current drawable itself, so that spec changes made by the setters reach
     * the drawable as well as the view.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (getCurrentDrawable() != null) {
            getCurrentDrawable().invalidateSelf();
        }
    }

    /**
     * Walks up from this view, and any ancestor that is not VISIBLE gives false. If the chain ends
     * at a null parent, the window visibility decides the result. A parent that is not a View,
     * such as the view root, ends the walk with true.
     */
    public boolean isEffectivelyVisible() {
        View view = this;
        while (true) {
            if (view.getVisibility() != VISIBLE) {
                return false;
            }
            ViewParent parent = view.getParent();
            if (parent == null) {
                return getWindowVisibility() == VISIBLE;
            }
            if (!(parent instanceof View)) {
                return true;
            }
            view = (View) parent;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks are registered and the indicator is shown only for the animated-visibility
        // drawables; vector resources are left to ProgressBar.
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            registerAnimationCallbacks();
            if (visibleToUser()) {
                    internalShow();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending delayed show and hide runnables are removed and the drawable is hidden without
        // animation before the callbacks are unregistered, so no callback reaches a detached view.
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            removeCallbacks(delayedHide);
            removeCallbacks(delayedShow);
            ((DrawableWithAnimatedVisibilityChange)getCurrentDrawable()).hideNow();
            unregisterAnimationCallbacks();
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // Custom drawables are drawn in content coordinates: the canvas is shifted by the left and
        // top padding and, when right or bottom padding exists, clipped to the content size. For
        // example, a 100x40 view with padding 10 on every side clips to 80x20, and restoreToCount
        // undoes both changes.
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            int saveCount = canvas.save();
            if (getPaddingLeft() != 0 || getPaddingTop() != 0) {
                canvas.translate(getPaddingLeft(), getPaddingTop());
            }
            if(getPaddingRight() != 0 || getPaddingBottom() != 0){
                canvas.clipRect(0, 0, getWidth() - (getPaddingLeft() + getPaddingRight()), getHeight() - (getPaddingTop() + getPaddingBottom()));
            }
            getCurrentDrawable().draw(canvas);
            canvas.restoreToCount(saveCount);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            // Only the linear indicator uses a direction. The result is true for direction 1 in
            // any layout, for 2 in RTL and for 3 in LTR; direction 0 is never inverse.
            if(indicatorType == 0){

                // Rtl下：direction为0，指示器绘制方向为从左到右
                // Rtl下：direction为1，指示器绘制方向为从右到左
                // Rtl下：direction为2，指示器绘制方向为从右到左（start to end）
                // Rtl下：direction为3，指示器绘制方向为从左到右（end to start）
                // Ltr下：direction为0，指示器绘制方向为从左到右
                // Ltr下：direction为1，指示器绘制方向为从右到左
                // Ltr下：direction为2，指示器绘制方向为从左到右（start to end）
                // Ltr下：direction为3，指示器绘制方向为从右到左（end to start）
                spec.drawHorizontallyInverse =
                        spec.indicatorDirectionLinear == INDICATOR_DIRECTION_RIGHT_TO_LEFT
                                || (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
                                && spec.indicatorDirectionLinear == INDICATOR_DIRECTION_START_TO_END)
                                || (ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_LTR
                                && spec.indicatorDirectionLinear == INDICATOR_DIRECTION_END_TO_START);

                
            }
        }
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a custom drawable, the delegate's preferred size plus padding replaces the measured
        // size, and a negative preferred value keeps the superclass result; for example, a
        // preferred width of 100 with padding 8 and 8 gives 116.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            DrawingDelegate currentDelegate = getCurrentDrawingDelegate();
            if (currentDelegate == null) {
                return;
            }
            int preferredWidth = currentDelegate.getPreferredWidth();
            int preferredHeight = currentDelegate.getPreferredHeight();
            // Next measure the size based on padding.
            setMeasuredDimension(
                    preferredWidth < 0
                            ? getMeasuredWidth()
                            : (preferredWidth + getPaddingLeft() + getPaddingRight()),
                    preferredHeight < 0
                            ? getMeasuredHeight()
                            : (preferredHeight + getPaddingTop() + getPaddingBottom()));
        }else if(getCurrentDrawable() instanceof AnimatedVectorDrawable || getCurrentDrawable() instanceof AnimatedVectorDrawableCompat) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            if(widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY){
                int size = Math.max(widthSize, heightSize);
                setMeasuredDimension(size, size);
            }else {
                int defaultSize = VResUtils.getDimensionPixelSize(mContext, R.dimen.torviria_vcomponents_vprogressbar_circle_size);
                if(spec !=null){
                    defaultSize = Math.max(defaultSize, spec.indicatorSize + spec.indicatorInset * 2);
                }
                setMeasuredDimension(defaultSize, defaultSize);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            // Only the linear drawables get bounds here, sized to the content area; for example, a
            // 200x20 view with padding 4 on every side gives 192x12, which matches the translated
            // canvas in onDraw.
            if(indicatorType == 0){
                
                int drawableW = w - (getPaddingLeft() + getPaddingRight());
                int drawableH = h - (getPaddingTop() + getPaddingBottom());
                Drawable indeterminate = getIndeterminateDrawable();
                if (indeterminate != null) {
                    indeterminate.setBounds(0, 0, drawableW, drawableH);
                }
                Drawable progress = getProgressDrawable();
                if (progress != null) {
                    progress.setBounds(0, 0, drawableW, drawableH);
                }
                
            }
        }
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Passes whether this visibility change is to VISIBLE, while the drawable's actual visible
        // state still comes from visibleToUser.
        applyNewVisibility(visibility == VISIBLE);
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // A window visibility change always passes false for the third setVisible argument, and
        // visibility is recomputed from visibleToUser.
        applyNewVisibility(false);
    }

    @Override
    public synchronized void setIndeterminate(boolean indeterminate) {
        // Returning early when the mode is unchanged keeps the drawables from being hidden and
        // shown again, and keeps a pending mode-switch flag from being cleared.
        if (indeterminate == isIndeterminate()) {
            // No change
            return;
        }
        // The old drawable is hidden at once and the new one shown without animation, matching
        // what the user can see. An indeterminate drawable also gets its animator started so it
        // animates right away, and clearing the flag ends any pending switch.
        if (getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange) {
            DrawableWithAnimatedVisibilityChange currentDrawable = (DrawableWithAnimatedVisibilityChange)getCurrentDrawable();
            if (currentDrawable != null) {
                currentDrawable.hideNow();
            }
            super.setIndeterminate(indeterminate);
            DrawableWithAnimatedVisibilityChange newDrawable = getCurrentDrawable() instanceof DrawableWithAnimatedVisibilityChange
                    ? (DrawableWithAnimatedVisibilityChange)getCurrentDrawable() : null;

            if (newDrawable != null) {
                // No animation is needed for mode changes.
                newDrawable.setVisible(visibleToUser(), false, false);
            }
            if (newDrawable instanceof IndeterminateDrawable && visibleToUser()) {
                ((IndeterminateDrawable)newDrawable)
                        .getAnimatorDelegate()
                        .startAnimator();
            }
            isIndeterminateModeChangeRequested = false;
        }else {
            super.setIndeterminate(indeterminate);
        }
    }

    @Override
    public void setIndeterminateDrawable(Drawable drawable) {
        // A null drawable is ignored, so the current indeterminate drawable stays installed.
        if (drawable == null) {
            return;
        }
        // An IndeterminateDrawable is hidden before it is installed, so it starts hidden until
        // applyNewVisibility or setIndeterminate makes it visible.
        if (drawable instanceof IndeterminateDrawable) {
            ((DrawableWithAnimatedVisibilityChange)drawable).hideNow();
            super.setIndeterminateDrawable(drawable);
        } else {
            super.setIndeterminateDrawable(drawable);
        }
    }

    public void setIndicatorColor(@ColorInt int... indicatorColors) {
        // An empty argument list is replaced by one default colour from resources, so the spec
        // never holds an empty colour array.
        if (indicatorColors.length == 0) {
            indicatorColors =
                    new int[] {
                            getResources().getColor(R.color.torviria_vprogressbar_horizontal_progress_fos14_0)
                    };
        }
        // Array contents are compared, so passing the same colours again causes no redraw. The
        // indeterminate animator refreshes its spec values only when a custom indeterminate
        // drawable is installed.
        if (!Arrays.equals(getIndicatorColor(), indicatorColors)) {
            spec.indicatorColors = indicatorColors;
            if (super.getIndeterminateDrawable() instanceof IndeterminateDrawable) {
                getIndeterminateDrawable().getAnimatorDelegate().invalidateSpecValues();
            }
            invalidate();
        }
    }

    /**
     * Sets the size of the indicator. The size is never smaller than two times the track
     * thickness.
     */
    public void setIndicatorSize(int indicatorSize) {
        // The size is clamped to at least twice the track thickness; for example, with thickness 6
        // a request of 8 becomes 12.
        int newIndicatorSize = Math.max(indicatorSize, getTrackThickness() * 2);
        if (spec.indicatorSize != newIndicatorSize) {
            spec.indicatorSize = newIndicatorSize;
            invalidate();
        }
    }


    @Override
    public synchronized void setProgress(int progress) {
        if (isIndeterminate()) {
            // Ignored while showing the indeterminate animation.
            return;
        }

        setProgressCompat(progress, false);
    }

    @Override
    public void setProgressDrawable(Drawable drawable) {
        // Unlike the indeterminate setter, null is passed through here, so ProgressBar can remove
        // the progress drawable.
        if (drawable == null) {
            // Current progress drawable can be null to be removed when initialization, assigning to
            // be null directly by super().
            super.setProgressDrawable(null);
            return;
        }
        // A new DeterminateDrawable starts hidden and is set to the current fraction at once; for
        // example, progress 30 of max 100 gives 0.3.
        if (drawable instanceof DeterminateDrawable) {
            DeterminateDrawable determinateDrawable = (DeterminateDrawable)drawable;
            determinateDrawable.hideNow();
            super.setProgressDrawable(determinateDrawable);
            determinateDrawable.setLevelByFraction(getProgress() / (float) getMax());
        } else {
            super.setProgressDrawable(drawable);
        }
    }


    public void setTrackColor(@ColorInt int trackColor) {
        // A circular indicator in indeterminate mode always has a transparent track, whatever
        // colour is passed, which keeps the rule the constructor applies.
        if(indicatorType == 1 && isIndeterminate()){
            spec.trackColor = Color.TRANSPARENT;
            invalidate();
        }else if (spec.trackColor != trackColor) {
            spec.trackColor = trackColor;
            invalidate();
        }
    }

    /**
     * Sets the corner radius for the track drawn behind the indicator.
     *
     * <p>The trackCornerRadius should be no greater than half of the {@code trackThickness}. If it
     * is greater, then the value will be clipped to the maximum.
     */
    public void setTrackCornerRadius(int trackCornerRadius) {
        if (spec.trackCornerRadius != trackCornerRadius) {
            // The radius is clipped to half the current thickness; for example, thickness 10 with
            // a request of 8 stores 5. The comparison uses the requested value before clipping.
            spec.trackCornerRadius = Math.min(trackCornerRadius, spec.trackThickness / 2);
            invalidate();
        }
    }

    /**
     * Sets the thickness of the indeterminate and determinate track and indicators.
     */
    public void setTrackThickness(int trackThickness) {
        if (spec.trackThickness != trackThickness) {
            spec.trackThickness = trackThickness;
            // Requests a layout rather than only invalidating, so that measurement runs again
            // after the thickness changes.
            requestLayout();
        }
    }

    /**
     * Visible to the user means attached to a window, with the window visible, and with every
     * ancestor visible as checked by isEffectivelyVisible.
     */
    public boolean visibleToUser() {
        boolean attachedToWindow = ViewCompat.isAttachedToWindow(this);
        boolean notGone = getWindowVisibility() == View.VISIBLE;
        return attachedToWindow && notGone && isEffectivelyVisible();
    }
    /**
     * Upper bound, in milliseconds as compared with uptimeMillis, applied to minHideDelay in the
     * constructor.
     */
    static final int MAX_HIDE_DELAY = 1000;
}
