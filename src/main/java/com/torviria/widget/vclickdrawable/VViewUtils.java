/*
 * Static helpers that null-check views and then apply layout, padding, text, tint, corner,
 * touch-area and accessibility changes, many of them skipping the call when the value is already
 * set. Press feedback keeps its state in view tags. handleDown and handleUp each keep their
 * ValueAnimator on the view under a tag id. Both read the per-view animation type, end scale and
 * end alpha tags, and each starts from the other animator's current values, so a quick press and
 * release reverses without a jump. ViewOnTouchAnimationListener drives that pair from touch
 * events. Badge attach and detach use a second pair of tagged animators in the same way to fade a
 * drawable's alpha.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.torviria.core.R;
import com.torviria.core.utils.VPathInterpolatorCompat;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;

/**
 * 主要用于处理view的一些操作
 *
 */

public class VViewUtils {

    /**
     * Bit flags for the animation type tag. handleDown and handleUp test each flag with &, so
     * ANIM_SCALE | ANIM_ALPHA (value 3) runs both scale and alpha, and a type of 0 runs the
     * animators but applies nothing.
     */
    public static final int ANIM_SCALE = 1;
    public static final int ANIM_ALPHA = 2;
    /**
     * Log tag used when the reflection in setStateColorConsistentWithDefaultColor fails.
     */
    private static final String TAG = "VViewUtils";
    /**
     * Milliseconds. Used for the press-down animation and also for both badge fade animators.
     */
    private static final long DURATION_DOWN_CLICK_ANIM = 200;
    /**
     * Default release duration in milliseconds. handleUp replaces it with the per-view up-duration
     * tag when one is set, and uses 0 for views that are disabled or not clickable.
     */
    private static final long DURATION_UP_CLICK_ANIM = 250;
    /**
     * Shared by the press and release animators, which are created once per view and keep this
     * interpolator when reused.
     */
    private static final Interpolator INTERPOLATOR_CLICK_ANIM = VPathInterpolatorCompat.create(0.25F, 0.45F, 0.3F, 1.0F);
    /**
     * Shared by the attach and detach badge animators.
     */
    private static final Interpolator INTERPOLATOR_MARK_ANIM = VPathInterpolatorCompat.create(0.33F, 0.1F, 0.67F, 1.0F);
    /**
     * State sets in priority order. ColorStateList and StateListDrawable use the first entry that
     * matches, so pressed beats selected, and the empty last set is the fallback. The generators
     * below assign values by position 0 to 5, so reordering this table changes which colour or
     * drawable goes with which state.
     */
    private static final int[][] COLOR_STATES = new int[][]{{android.R.attr.state_pressed}, {android.R.attr.state_selected}, {android.R.attr.state_activated}, {android.R.attr.state_focused}, {-android.R.attr.state_enabled}, {}};
    /**
     * One listener serves every view set up with consumeTouch true, because all per-view state
     * lives in tags. setTouchListenerConsumed changes its flag for all of those views at once.
     */
    private static ViewOnTouchAnimationListener mTouchListenerWithClickAnim = new ViewOnTouchAnimationListener(true);
    /**
     * Shared listener that animates but returns false, so the view's own press, click and
     * long-press handling still runs.
     */
    private static ViewOnTouchAnimationListener mTouchListenerWithClickAnimNoConsume = new ViewOnTouchAnimationListener(false);
    /**
     * Set to false the first time setTransitionAlpha catches NoSuchMethodError. Every later call
     * then goes straight to setAlpha, for every view.
     */
    private static boolean sTryHiddenTransitionAlpha = true;

    /**
     * 添加角标动画
     */
    public static void attachBadgeAnimation(final View view, final Drawable drawable, final AnimatorListenerAdapter animatorListener) {
        // With a null view or drawable nothing runs and no listener callback fires.
        if (drawable == null || view == null) {
            return;
        }
        // The detach animator is read so that a fade-out still in progress can be cancelled, and
        // the fade-in can start from its current alpha instead of from 0.
        Object tag = getTag(view, R.id.torviria_vcore_badge_drawable_detach_animator_rom14);
        ValueAnimator valueEndAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        tag = getTag(view, R.id.torviria_vcore_badge_drawable_attach_animator_rom14);
        ValueAnimator mValueAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        // The attach animator is created once per view and kept in a tag. Later calls reuse it
        // with its duration and interpolator.
        if (mValueAnim == null) {
            mValueAnim = new ValueAnimator();
            mValueAnim.setDuration(DURATION_DOWN_CLICK_ANIM);
            mValueAnim.setInterpolator(INTERPOLATOR_MARK_ANIM);
            setTag(view, R.id.torviria_vcore_badge_drawable_attach_animator_rom14, mValueAnim);
        }
        // The update listener is replaced on every call because the closure captures this call's
        // drawable, which may differ from the drawable of an earlier call.
        mValueAnim.removeAllUpdateListeners();
        mValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float alpha = (float) animation.getAnimatedValue("alpha");
                // Rounds to the nearest integer: alpha 0.5 gives (int)(127.5 + 0.5) = 128. The
                // clamp keeps any value above 1 from passing 255.
                int alphaVal = (int) (alpha * 255 + 0.5);
                alphaVal = (alphaVal > 255) ? 255 : alphaVal;
                drawable.setAlpha(alphaVal);
            }
        });
        // Listeners from earlier calls are removed first, so only this call's callbacks fire.
        mValueAnim.removeAllListeners();
        mValueAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }
        });
        // Example: if a fade-out has reached 0.4, it is cancelled and the fade-in runs from 0.4 to
        // 1.0 over the full duration. Without this step the badge would jump to invisible first.
        float startAlpha = 0f;
        if (valueEndAnim != null && valueEndAnim.isRunning()) {
            startAlpha = (float) valueEndAnim.getAnimatedValue("alpha");
            valueEndAnim.cancel();
        }
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, 1.0f);
        mValueAnim.setValues(alpha);
        mValueAnim.start();
    }

    /**
     * Stops both press animators and strips their listeners, leaving scale and alpha wherever the
     * animation left them. The animators stay in their tags, so handleDown and handleUp can reuse
     * them. A null view finds no tags and does nothing.
     */
    public static void cancelAllAnim(View view) {
        Object tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        ValueAnimator valueStartAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        ValueAnimator valueEndAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        if (valueStartAnim != null) {
            if (valueStartAnim.isRunning()) {
                valueStartAnim.cancel();
            }
            valueStartAnim.removeAllUpdateListeners();
            valueStartAnim.removeAllListeners();
        }
        if (valueEndAnim != null) {
            if (valueEndAnim.isRunning()) {
                valueEndAnim.cancel();
            }
            valueEndAnim.removeAllUpdateListeners();
            valueEndAnim.removeAllListeners();
        }
    }

    /**
     * Scales the colour's existing alpha and truncates. Example: 0x80FF0000 with alpha 0.5 gives
     * alpha (int)(128 × 0.5) = 64, with RGB unchanged.
     */
    public static int colorPlusAlpha(int color, float alpha) {
        int alphaPos = (int) (Color.alpha(color) * alpha);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alphaPos, red, green, blue);
    }

    /**
     * Ignores the colour's own alpha and truncates. Example: alpha 0.3 gives (int)76.5 = 76, even
     * for a colour that was already translucent.
     */
    public static int colorReplaceAlpha(int color, float alpha) {
        return Color.argb((int) (alpha * 255), Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * 移除角标动画
     */
    public static void detachBadgeAnimation(final View view, final Drawable drawable, final AnimatorListenerAdapter animatorListener) {
        // With a null view or drawable nothing runs and no listener callback fires.
        if (drawable == null || view == null) {
            return;
        }
        // Mirror of attachBadgeAnimation with the tag roles swapped. Here the attach animator is
        // the one cancelled, and its current alpha is the start point.
        Object tag = getTag(view, R.id.torviria_vcore_badge_drawable_detach_animator_rom14);
        ValueAnimator mValueAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        tag = getTag(view, R.id.torviria_vcore_badge_drawable_attach_animator_rom14);
        ValueAnimator valueEndAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        if (mValueAnim == null) {
            mValueAnim = new ValueAnimator();
            mValueAnim.setDuration(DURATION_DOWN_CLICK_ANIM);
            mValueAnim.setInterpolator(INTERPOLATOR_MARK_ANIM);
            setTag(view, R.id.torviria_vcore_badge_drawable_detach_animator_rom14, mValueAnim);
        }
        mValueAnim.removeAllUpdateListeners();
        mValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Float alpha = (Float) animation.getAnimatedValue("alpha");
                // Rounds to the nearest integer and clamps at 0 so a value below zero cannot reach
                // setAlpha.
                int alphaVal = (int) (alpha * 255 + 0.5);
                alphaVal = (alphaVal > 0) ? alphaVal : 0;
                drawable.setAlpha(alphaVal);
            }
        });
        mValueAnim.removeAllListeners();
        mValueAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (animatorListener != null) {
                    animatorListener.onAnimationEnd(animation);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (animatorListener != null) {
                    animatorListener.onAnimationStart(animation);
                }
            }
        });
        // Starts fully visible unless a fade-in is running. Example: a fade-in at 0.7 is cancelled
        // and the fade-out runs from 0.7 to 0.
        float startAlpha = 1f;
        if (valueEndAnim != null && valueEndAnim.isRunning()) {
            startAlpha = (float) valueEndAnim.getAnimatedValue("alpha");
            valueEndAnim.cancel();
        }
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, 0f);
        mValueAnim.setValues(alpha);
        mValueAnim.start();
    }

    /**
     * 扩大view的触摸区域
     *
     * @param view view
     */
    public static void expandViewTouchDelegate(final View view, int top, int bottom, int left, int right) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // The bounds are computed inside the posted runnable, so they use the view's hit
                // rect at the time the parent's queue runs it, not at the time of the call.
                Rect bounds = new Rect();
                // Also enables the view, whatever its state before the call.
                view.setEnabled(true);
                view.getHitRect(bounds);
                // Each argument grows one side, in pixels of the parent's coordinates. Example:
                // top 10 and bottom 10 turn a hit rect of (0,20,100,60) into (0,10,100,70).
                // Negative values shrink that side.
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;

                // getHitRect gives the bounds in the parent's coordinates, which is the space in
                // which the parent's TouchDelegate tests events.
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // The parent is checked again because it may have changed before the runnable
                // runs. A view holds a single TouchDelegate, so this replaces any delegate set
                // earlier for a sibling.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    /**
     * 创建按压时的颜色效果
     *
     * @param pressed  按下的颜色（也用于选中、激活状态）
     * @param disabled 禁用的颜色
     * @param normal   正常颜色（也用于获取焦点状态）
     * @return 按压时颜色状态值
     */
    public static ColorStateList generateStateListColors(int pressed, int disabled, int normal) {
        // Maps onto the five-argument form: focused and the default state both get normal, while
        // pressed, selected and activated all get pressed.
        return generateStateListColors(normal, disabled, pressed, pressed, normal);
    }

    /**
     * 创建按压时的颜色效果，按压和禁用时使用该颜色30%的透明度
     *
     * @param color 正常颜色
     * @return 按压时颜色状态值
     */
    public static ColorStateList generateStateListColorsByColor(int color) {
        // Example: an opaque colour gives a pressed alpha of (int)(255 × 0.3) = 76. The same value
        // is used for the pressed, selected, activated and disabled states, and only focused and
        // default keep the full colour.
        int pressed = Color.argb((int) (Color.alpha(color) * 0.3f), Color.red(color), Color.green(color), Color.blue(color));
        return generateStateListColors(pressed, pressed, color);
    }

    /**
     * 创建按压时的颜色效果，按压和禁用时使用该颜色30%的透明度
     *
     * @param colorResId 正常颜色的资源id
     * @return 按压时颜色状态值
     */
    public static ColorStateList generateStateListColorsByColorResId(Context context, int colorResId) {
        // An unusable resource id gives null rather than a list, so callers must handle null.
        if (!VResUtils.isAvailableResId(colorResId)) {
            return null;
        }
        return generateStateListColorsByColor(VResUtils.getColor(context, colorResId));
    }

    /**
     * 按压效果的Drawable
     *
     * @param pressedColor  按压时颜色
     * @param disabledColor 禁止时颜色
     * @param normalColor   默认颜色
     * @return 状态值
     */
    public static StateListDrawable generateStateListDrawable(int pressedColor, int disabledColor, int normalColor) {
        // Three ColorDrawables. The Drawable overload then reuses pressed for the selected,
        // activated and focused states as well.
        ColorDrawable pressed = new ColorDrawable(pressedColor);
        ColorDrawable disabled = new ColorDrawable(disabledColor);
        ColorDrawable normal = new ColorDrawable(normalColor);
        return generateStateListDrawable(pressed, disabled, normal);
    }

    /**
     * 根据上下文获取Activity
     *
     * @param context context
     * @return Activity
     */
    public static Activity getActivityFromContext(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found. A context that is not a
        // ContextWrapper, including a null base context, ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * A null view reads as fully transparent (0).
     */
    public static float getAlpha(View view) {
        return view == null ? 0 : view.getAlpha();
    }

    /**
     * 获取View的上边距
     */
    public static int getMarginTop(View view) {
        int margin = 0;
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margin = lp.topMargin;
        }
        return margin;
    }

    /**
     * Null-safe tag read. All of the animator, type, scale and alpha state in this class is read
     * through it.
     */
    public static Object getTag(View view, int key) {
        return view == null ? null : view.getTag(key);
    }

    /**
     * 处理手指按下事件，执行点击动画(若之前OnTouchAnimationListener在执行，则取消并执行点击动画)
     *
     * @param view
     */
    public static void handleDown(View view) {
        // Disabled or non-clickable views get no press animation. handleUp still runs for them,
        // but with zero duration.
        if (!isViewEnableClick(view)) {
            return;
        }
        Object tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        ValueAnimator valueStartAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        ValueAnimator valueEndAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        // Defaults apply when a tag is missing or of another type: alpha-only animation, scale 0.9
        // and alpha 0.3. setClickAnimScale and setClickAnimAlpha store their float arguments
        // autoboxed as Float, so the instanceof checks match those values.
        int mAnimType = tag instanceof Integer ? (int) tag : ANIM_ALPHA;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        float mEndScale = tag instanceof Float ? (float) tag : 0.9f;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);
        float mEndAlpha = tag instanceof Float ? (float) tag : 0.3f;
        float startScaleX = 1.0f;
        float startScaleY = 1.0f;
        float startAlpha = 1.0f;
        // The down animator is reset so that the update listener added below is its only listener.
        if (valueStartAnim != null) {
            if (valueStartAnim.isRunning()) {
                valueStartAnim.cancel();
            }
            valueStartAnim.removeAllUpdateListeners();
            valueStartAnim.removeAllListeners();
        }
        // If the release animation is still running, the press continues from its current values.
        // Example: a view recovering at scale 0.95 and alpha 0.7 animates from 0.95 to 0.9 and
        // from 0.7 to 0.3 instead of jumping back to 1 first.
        if (valueEndAnim != null) {
            if (valueEndAnim.isRunning()) {
                startScaleX = (float) valueEndAnim.getAnimatedValue("scaleX");
                startScaleY = (float) valueEndAnim.getAnimatedValue("scaleY");
                startAlpha = (float) valueEndAnim.getAnimatedValue("alpha");
                valueEndAnim.cancel();
            }
            valueEndAnim.removeAllUpdateListeners();
            valueEndAnim.removeAllListeners();
        }
        // Created once per view and kept in a tag. The duration is set below on every call, so a
        // reused animator always gets the down duration.
        if (valueStartAnim == null) {
            valueStartAnim = new ValueAnimator();
            valueStartAnim.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            setTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14, valueStartAnim);
        }
        valueStartAnim.setDuration(DURATION_DOWN_CLICK_ANIM);
        // The type is copied into a final local so the listener keeps the type that was in effect
        // when this press began.
        int finalMAnimType = mAnimType;
        valueStartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((finalMAnimType & ANIM_SCALE) != 0) {
                    // The pivot is reset to the centre on every frame (width >> 1 halves the
                    // width), so a size change during the animation still scales about the middle.
                    view.setPivotX(view.getWidth() >> 1);
                    view.setPivotY(view.getHeight() >> 1);
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalMAnimType & ANIM_ALPHA) != 0) {
                    // On platforms where setTransitionAlpha works, this changes the transition
                    // alpha, which is a separate factor from View.getAlpha, so the view's own
                    // alpha value stays as it was.
                    setTransitionAlpha(view, (Float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // All three values are always animated. The update listener decides which of them reach
        // the view.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", startScaleX, mEndScale);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", startScaleY, mEndScale);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, mEndAlpha);
        valueStartAnim.setValues(scaleX, scaleY, alpha);
        valueStartAnim.start();
    }

    /**
     * 处理手指结束点击事件，执行结束点击动画（若之前OnTouchAnimationListener在执行，则取消并执行恢复原状态动画）
     *
     * @param view
     */
    public static void handleUp(View view) {
        //恢复原状态时的动画
        long duration = isViewEnableClick(view) ? VStringUtils.safeUnboxInteger(getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_duration_time_rom14), (int) DURATION_UP_CLICK_ANIM) : 0;
        // For a disabled or non-clickable view the duration is 0, so it snaps back to scale 1 and
        // alpha 1. Otherwise the per-view duration tag, read as an Integer, replaces the 250 ms
        // default.
        Object tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_down_animator_rom14);
        ValueAnimator valueStartAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14);
        ValueAnimator valueEndAnim = tag instanceof ValueAnimator ? (ValueAnimator) tag : null;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14);
        int mAnimType = tag instanceof Integer ? (int) tag : ANIM_ALPHA;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14);
        float mEndScale = tag instanceof Float ? (float) tag : 0.9f;
        tag = getTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14);
        float mEndAlpha = tag instanceof Float ? (float) tag : 0.3f;
        // The default start is the pressed end state, which matches a down animation that has
        // already finished.
        float startScaleX = mEndScale;
        float startScaleY = mEndScale;
        float startAlpha = mEndAlpha;
        // A press animation still running passes on its current values. Example: a release while
        // alpha is at 0.6 animates from 0.6 to 1.0 over the full up duration.
        if (valueStartAnim != null) {
            if (valueStartAnim.isRunning()) {
                startScaleX = (float) valueStartAnim.getAnimatedValue("scaleX");
                startScaleY = (float) valueStartAnim.getAnimatedValue("scaleY");
                startAlpha = (float) valueStartAnim.getAnimatedValue("alpha");
                valueStartAnim.cancel();
            }
            valueStartAnim.removeAllUpdateListeners();
            valueStartAnim.removeAllListeners();
        }
        if (valueEndAnim != null) {
            if (valueEndAnim.isRunning()) {
                valueEndAnim.cancel();
            }
            valueEndAnim.removeAllUpdateListeners();
            valueEndAnim.removeAllListeners();
        }
        // Created once per view and kept in a tag. The duration is set again on every call because
        // it depends on the view's clickable state and on its tag.
        if (valueEndAnim == null) {
            valueEndAnim = new ValueAnimator();
            valueEndAnim.setInterpolator(INTERPOLATOR_CLICK_ANIM);
            setTag(view, R.id.torviria_vcore_viewtouchlistener_up_animator_rom14, valueEndAnim);
        }
        valueEndAnim.setDuration(duration);
        valueEndAnim.removeAllUpdateListeners();
        int finalMAnimType = mAnimType;
        valueEndAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((finalMAnimType & ANIM_SCALE) != 0) {
                    view.setPivotX(view.getWidth() >> 1);
                    view.setPivotY(view.getHeight() >> 1);
                    view.setScaleX((Float) animation.getAnimatedValue("scaleX"));
                    view.setScaleY((Float) animation.getAnimatedValue("scaleY"));
                }
                if ((finalMAnimType & ANIM_ALPHA) != 0) {
                    setTransitionAlpha(view, (Float) animation.getAnimatedValue("alpha"));
                }
            }
        });
        // Scale and alpha always return to 1, whatever values the view had before the first press.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", startScaleX, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", startScaleY, 1.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, 1.0f);
        valueEndAnim.setValues(scaleX, scaleY, alpha);
        valueEndAnim.start();
    }

    /**
     * 检查Activity是否正常运行中
     *
     * @param activity Activity
     * @return true 正常运行中
     */
    public static boolean isActivityValid(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    /**
     * getX and getY are relative to the view that received the event, so the point is tested
     * against the view's local bounds.
     */
    public static boolean isTouchInTarget(View view, MotionEvent event) {
        if (event == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        return isTouchInTarget(view, point);
    }

    public static boolean isViewEnable(View view) {
        return (view != null) && view.isEnabled();
    }

    /**
     * handleDown uses this to decide whether to animate, and handleUp uses it to choose between
     * the normal duration and 0.
     */
    public static boolean isViewEnableClick(View view) {
        return isViewEnable(view) && view.isClickable();
    }

    /**
     * Reads View's listener holder by reflection. The result is true only when the value read back
     * is an OnTouchListener, so a missing holder or a null field counts as no listener.
     */
    public static boolean isViewHasTouchListener(View view) {
        if (view == null) {
            return false;
        }
        Object obj = VReflectionUtils.invokeMethod(view, "getListenerInfo", new Class[0], new Object[0]);
        Object listener = VReflectionUtils.getDeclaredFieldValue(obj, "mOnTouchListener");
        return listener instanceof View.OnTouchListener;
    }

    public static boolean isVisibility(View view) {
        if (view == null) {
            return false;
        }
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 恢复view的触摸区域
     *
     * @param view view
     */
    public static void restoreViewTouchDelegate(final View view) {
        ((View) view.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // An empty rect contains no point, so the new delegate forwards no touches. This
                // replaces, and so turns off, any expanded delegate on the parent.
                Rect bounds = new Rect();
                bounds.setEmpty();

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static <T extends View> void setBackground(T view, Drawable background) {
        if (view == null) {
            return;
        }
        view.setBackground(background);
    }

    /**
     * colorId is resolved to a colour through the view's Resources before it is set.
     */
    public static <T extends View> void setBackgroundColor(T view, int colorId) {
        if (view == null) {
            return;
        }
        view.setBackgroundColor(view.getResources().getColor(colorId));
    }

    public static <T extends View> void setBackgroundResource(T view, int resid) {
        if (view == null) {
            return;
        }
        view.setBackgroundResource(resid);
    }

    /**
     * Reference comparison: an equal but separate ColorStateList is still applied. SRC_IN mode is
     * set each time the tint changes, so the tint colour shows only where the background has
     * pixels.
     */
    public static <T extends View> void setBackgroundTintList(T view, ColorStateList tint) {
        if (view == null) {
            return;
        }
        if (view.getBackgroundTintList() == tint) {
            return;
        }
        view.setBackgroundTintList(tint);
        view.setBackgroundTintMode(PorterDuff.Mode.SRC_IN);
    }

    /**
     * Stored as a Float tag. handleDown and handleUp read it as the pressed alpha on the next
     * touch.
     */
    public static void setClickAnimAlpha(View view, float alpha) {
        setTag(view, R.id.torviria_vcore_viewtouchlistener_alpha_rom14, alpha);
    }

    /**
     * 设置一个onTouch实现动画，如果view已有触摸监听，则不再设置
     *
     * @param view         view
     * @param animType     动画类型，可用"|"叠加ANIM_SCALE和ANIM_ALPHA
     * @param consumeTouch 触摸消耗
     */
    public static void setClickAnimByTouchListener(View view, int animType, boolean consumeTouch) {
        // The type tag is written even when no listener is attached, so a view that already has a
        // ViewOnTouchAnimationListener uses the new type on its next press.
        setTag(view, R.id.torviria_vcore_viewtouchlistener_animType_rom14, animType);
        // Any existing touch listener blocks this call, so calling again with a different
        // consumeTouch does not switch the view between the two shared listeners.
        if (view != null && !isViewHasTouchListener(view)) {
            view.setOnTouchListener(consumeTouch ? mTouchListenerWithClickAnim : mTouchListenerWithClickAnimNoConsume);
        }
    }

    /**
     * 设置一个onTouch实现动画，默认ANIM_ALPHA，<b>不拦截触摸事件</b>，如果view已有触摸监听，则不再设置
     *
     * @param view view
     */
    public static void setClickAnimByTouchListenerNoConsume(View view) {
        setClickAnimByTouchListener(view, ANIM_ALPHA, false);
    }

    /**
     * 设置点击动画比例
     *
     * @param view
     * @param scale 缩放比例
     */
    public static void setClickAnimScale(View view, float scale) {
        // Stored as a Float tag and read as the pressed scale. It has an effect only when the type
        // tag includes ANIM_SCALE.
        setTag(view, R.id.torviria_vcore_viewtouchlistener_scale_rom14, scale);
    }

    /**
     * 设置是否裁剪子View和是否按内边距裁剪
     *
     * @param view         目标view
     * @param clipChildren 同时用于clipChildren和clipToPadding
     */
    public static void setClipChildrenClipToPadding(Object view, boolean clipChildren) {
        // Takes an Object so callers can pass any reference without casting. Anything that is not
        // a ViewGroup is ignored.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        if (viewGroup.getClipChildren() != clipChildren) {
            viewGroup.setClipChildren(clipChildren);
        }
        if (viewGroup.getClipToPadding() != clipChildren) {
            viewGroup.setClipToPadding(clipChildren);
        }
    }

    public static <T extends View> void setContentDescription(T view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setContentDescription(text);
    }

    /**
     * One value sets a uniform radius. Four values give one radius per corner in
     * GradientDrawable's order (top-left, top-right, bottom-right, bottom-left), each doubled into
     * an x,y pair. Eight values are used as x,y pairs directly. Any other length, such as 2,
     * changes nothing.
     */
    public static void setCornerRadii(Drawable background, float... radius) {
        if (!(background instanceof GradientDrawable) || radius == null || radius.length == 0) {
            return;
        }
        GradientDrawable gradientDrawable = (GradientDrawable) background;
        if (radius.length == 1) {
            gradientDrawable.setCornerRadius(radius[0]);
        } else {
            if (radius.length == 4) {
                gradientDrawable.setCornerRadii(new float[]{radius[0], radius[0], radius[1], radius[1], radius[2], radius[2], radius[3], radius[3]});
            } else if (radius.length == 8) {
                gradientDrawable.setCornerRadii(new float[]{radius[0], radius[1], radius[2], radius[3], radius[4], radius[5], radius[6], radius[7]});
            }
        }
    }

    /**
     * Maps 0..1 to 0..255 by truncation, so 0.5 gives 127. The same drawable is returned whether
     * or not it changed.
     */
    public static Drawable setDrawableAlpha(Drawable drawable, float alpha) {
        if (drawable == null) {
            return null;
        }
        int preAlpha = drawable.getAlpha();
        int nowAlpha = (int) (255 * alpha);
        if (preAlpha == nowAlpha) {
            return drawable;
        }
        drawable.setAlpha(nowAlpha);
        return drawable;
    }

    public static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
    }

    /**
     * Returns early when the height already matches, which avoids setLayoutParams and the layout
     * pass it requests.
     */
    public static void setHeight(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.height == height) {
            return;
        }
        lp.height = height;
        view.setLayoutParams(lp);
    }

    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
    }

    public static void setImageResource(ImageView imageView, int imgId) {
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(imgId);
    }

    public static <T extends ImageView> void setImageTintList(T view, ColorStateList color) {
        if (view == null) {
            return;
        }
        if (view.getImageTintList() == color) {
            return;
        }
        view.setImageTintList(color);
    }

    /**
     * Only the bottom margin changes; the other three are passed back unchanged. Views whose
     * params are not MarginLayoutParams are ignored.
     */
    public static void setMarginBottom(View view, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (layoutParams.bottomMargin == bottom) {
                return;
            }
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottom);
            view.requestLayout();
        }
    }

    /**
     * 设置marginEnd
     */
    public static void setMarginEnd(View view, int end) {
        // resolveLayoutDirection turns the start and end values into left and right margins for
        // the view's current direction before the layout is requested.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (layoutParams.getMarginEnd() != end) {
                layoutParams.setMarginEnd(end);
                layoutParams.resolveLayoutDirection(view.getLayoutDirection());
                view.requestLayout();
            }
        }
    }

    /**
     * 设置marginStart
     */
    public static void setMarginStart(View view, int start) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (layoutParams.getMarginStart() != start) {
                layoutParams.setMarginStart(start);
                layoutParams.resolveLayoutDirection(view.getLayoutDirection());
                view.requestLayout();
            }
        }
    }

    /**
     * 设置marginStart、marginEnd
     */
    public static void setMarginStartEnd(View view, int start, int end) {
        // Unlike the single-side setters, this always requests a layout, even when the values are
        // unchanged.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            layoutParams.setMarginStart(start);
            layoutParams.setMarginEnd(end);
            layoutParams.resolveLayoutDirection(view.getLayoutDirection());
            view.requestLayout();
        }
    }

    /**
     * 设置marginStart、marginEnd
     */
    public static void setMarginStartEnd(View view, int startEnd) {
        setMarginStartEnd(view, startEnd, startEnd);
    }

    public static void setMarginTop(View view, int top) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (layoutParams.topMargin == top) {
                return;
            }
            layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin, layoutParams.bottomMargin);
            view.requestLayout();
        }
    }

    /**
     * Start and end are relative and are set through their setters, while top and bottom go
     * straight into the fields. requestLayout is needed because the params object is changed in
     * place.
     */
    public static void setMargins(View view, int start, int top, int end, int bottom) {
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // All four margins are compared, so a call only returns early when nothing changes.
            if (layoutParams.getMarginStart() == start && layoutParams.topMargin == top
                    && layoutParams.getMarginEnd() == end && layoutParams.bottomMargin == bottom) {
                return;
            }
            layoutParams.setMarginStart(start);
            layoutParams.topMargin = top;
            layoutParams.setMarginEnd(end);
            layoutParams.bottomMargin = bottom;
            view.requestLayout();
        }
    }

    /**
     * Skips the call when the minimum height is unchanged.
     */
    public static void setMinimumHeight(View view, int minHeight) {
        if (view == null) {
            return;
        }
        if (view.getMinimumHeight() == minHeight) {
            return;
        }
        view.setMinimumHeight(minHeight);
    }

    public static void setMinimumWidth(View view, int minWidth) {
        if (view == null) {
            return;
        }
        if (view.getMinimumWidth() == minWidth) {
            return;
        }
        view.setMinimumWidth(minWidth);
    }

    public static void setOnClickListener(View view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(listener);
    }

    /**
     * Delegates to the four-side setPadding, which skips the call when nothing changes.
     */
    public static void setPadding(View view, int padding) {
        if (view == null) {
            return;
        }
        setPadding(view, padding, padding, padding, padding);
    }

    public static void setPaddingBottom(View view, int bottom) {
        if (view == null) {
            return;
        }
        // Keeps the absolute left, top and right padding and changes only the bottom.
        setPadding(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
    }

    /**
     * Skips the call only when all four relative values match. Otherwise start and end are applied
     * as relative padding.
     */
    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        if (view == null) {
            return;
        }
        if (start == view.getPaddingStart() && top == view.getPaddingTop() && end == view.getPaddingEnd() && bottom == view.getPaddingBottom()) {
            return;
        }
        view.setPaddingRelative(start, top, end, bottom);
    }

    public static void setPaddingRelativeStartEnd(View view, int start, int end) {
        if (view == null) {
            return;
        }
        // Top and bottom are read back from the view, so only start and end change.
        if (start == view.getPaddingStart() && end == view.getPaddingEnd()) {
            return;
        }
        view.setPaddingRelative(start, view.getPaddingTop(), end, view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, int top) {
        if (view == null) {
            return;
        }
        setPadding(view, view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setSelected(View view, boolean selected) {
        if (view == null) {
            return;
        }
        view.setSelected(selected);
    }

    public static void setTag(View view, int key, Object tag) {
        if (view == null) {
            return;
        }
        view.setTag(key, tag);
    }

    public static <T extends TextView> void setText(T view, int resId) {
        if (view == null) {
            return;
        }
        // An unusable resource id clears the text instead of leaving the old text in place.
        if (!VResUtils.isAvailableResId(resId)) {
            view.setText(null);
            return;
        }
        view.setText(resId);
    }

    public static <T extends TextView> void setTextColor(T view, ColorStateList colors) {
        if (view == null || colors == null) {
            return;
        }
        // Reference comparison: a different but equal ColorStateList is still applied. Null
        // colours are ignored rather than cleared.
        if (view.getTextColors() == colors) {
            return;
        }
        view.setTextColor(colors);
    }

    public static <T extends TextView> void setTextSize(T view, int unit, float size) {
        if (view == null) {
            return;
        }
        // Sizes of -1 or more are passed on, in the given unit. Anything smaller is ignored.
        if (size < -1.0F) {
            return;
        }
        view.setTextSize(unit, size);
    }

    public static void setTextViewLineHeight(TextView mTitleView, int height) {
        mTitleView.setLineHeight(height);
    }

    /**
     * The NewApi lint warning is suppressed for this call. At runtime a missing
     * View.setTransitionAlpha raises NoSuchMethodError, which is caught once and clears the flag.
     */
    @SuppressLint({"NewApi"})
    public static void setTransitionAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        if (sTryHiddenTransitionAlpha) {
            try {//隐藏API
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError e) {
                sTryHiddenTransitionAlpha = false;
            }
        }
        view.setAlpha(alpha);
    }

    public static void setViewAlpha(View view, float alpha) {
        if (view == null) {
            return;
        }
        view.setAlpha(alpha);
    }

    /**
     * 设置圆角
     *
     * @param view                   view
     * @param isUseOutlineBackground 是否使用背景的轮廓；
     *                               true:ViewOutLine轮廓取自View的背景
     *                               false:直接通过radius构造圆角
     * @param radius                 圆角半径
     */
    public static void setViewCornerRadii(View view, boolean isUseOutlineBackground, float... radius) {
        // Negative radii are clamped to 0 inside the caller's own array. The outline provider
        // keeps that same array.
        if ((view == null) || (radius == null)) {
            return;
        }
        boolean isHasRadius = false;
        // isHasRadius becomes true once any value is positive. All zeros, or an empty array, turns
        // clipping to the outline off.
        for (int i = 0; i < radius.length; i++) {
            radius[i] = Math.max(radius[i], 0);
            if (!isHasRadius) {
                isHasRadius = radius[i] > 0 ? true : false;
            }
        }
        // The background's corners follow the rules of setCornerRadii: only a GradientDrawable
        // with 1, 4 or 8 values changes.
        setCornerRadii(view.getBackground(), radius);
        final boolean finalIsUseOutlineBackground = isUseOutlineBackground;
        final float[] finalRadius = radius;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // A single radius draws a rounded rect over the view's full size, computed on
                // every outline query so it follows later size changes. With several radii the
                // outline is copied from the background only when isUseOutlineBackground is true
                // and a background exists. Otherwise nothing is set on the outline here.
                if (finalRadius.length == 1) {//全圆角
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), finalRadius[0]);
                } else {
                    if (finalIsUseOutlineBackground && view.getBackground() != null) {
                        view.getBackground().getOutline(outline);
                    }
                }
                outline.setAlpha(0.99f);//透明阴影
            }
        });
        // Clips to the outline only when some radius is positive.
        view.setClipToOutline(isHasRadius);
    }

    /**
     * A single radius, so the outline is a full-size rounded rect that does not depend on the
     * background.
     */
    public static void setViewRadius(View view, float radius) {
        if (view == null) {
            return;
        }
        setViewCornerRadii(view, false, radius);
    }

    public static void setVisibility(View view, int visibility) {
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    public static void setWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.width == width) {
            return;
        }
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public static void setWidthHeight(View view, int width, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.width == width && lp.height == height) {
            return;
        }
        lp.width = width;
        lp.height = height;
        view.setLayoutParams(lp);
    }

    /**
     * After mutate, the tint does not spread to other drawables loaded from the same resource. The
     * result of mutate is returned and is the one callers should use.
     */
    public static Drawable tintDrawableColor(Drawable sourceDrawable, ColorStateList curColor, PorterDuff.Mode curMode) {
        if (sourceDrawable == null) {
            return null;
        }
        Drawable curDrawable = sourceDrawable.mutate();
        curDrawable.setTintList(curColor);
        curDrawable.setTintMode(curMode);
        return curDrawable;
    }

    public static void tintTextViewColor(View view, ColorStateList color) {
        if (color != null && (view instanceof TextView)) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * Runs the listener once, on the next pre-draw, and then removes itself. It always returns
     * true, so that frame is drawn and the inner listener's return value is ignored.
     */
    public static void watchPreDrawOnce(final View view, final ViewTreeObserver.OnPreDrawListener listener) {
        ViewTreeObserver treeObserver = view != null ? view.getViewTreeObserver() : null;
        if (treeObserver != null && treeObserver.isAlive()) {
            treeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The observer is fetched again here because the one captured at registration
                    // may no longer be alive by the time of the pre-draw.
                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                        viewTreeObserver.removeOnPreDrawListener(this);
                    }
                    if (listener != null) {
                        listener.onPreDraw();
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 设置是否消耗触摸事件
     * 调用此方法,所有使用"setClickAnimByTouchListener"后且默认消耗触摸事件都会发生变化
     *
     * @param isConsumedTouch 是否消耗触摸事件
     */
    public void setTouchListenerConsumed(boolean isConsumedTouch) {
        // Changes only the consuming shared listener, so views set up with consumeTouch false keep
        // not consuming. Every view using the consuming listener switches at once.
        mTouchListenerWithClickAnim.isConsumedTouch = isConsumedTouch;
    }

    /**
     * 创建按压时的颜色效果
     *
     * @param focused  获取焦点时的颜色
     * @param disabled 禁用的颜色
     * @param pressed  按下的颜色
     * @param selected 选中或激活时的颜色
     * @param normal   默认颜色
     * @return 按压时颜色状态值
     */
    public static ColorStateList generateStateListColors(int focused, int disabled, int pressed, int selected, int normal) {
        // colors[i] pairs with COLOR_STATES[i]: 0 pressed, 1 selected, 2 activated, 3 focused, 4
        // not enabled, 5 default. Because the first match wins, a view that is both pressed and
        // disabled shows the pressed colour.
        int[] colors = new int[COLOR_STATES.length];
        for (int i = 0; i < COLOR_STATES.length; i++) {
            if (i == 0) {
                colors[i] = pressed;
            } else if (i == 1 || i == 2) {
                colors[i] = selected;
            } else if (i == 3) {
                colors[i] = focused;
            } else if (i == 4) {
                colors[i] = disabled;
            } else {
                colors[i] = normal;
            }
        }
        return new ColorStateList(COLOR_STATES, colors);
    }

    /**
     * 按压效果的Drawable
     *
     * @param pressed  按压时的图片
     * @param disabled 禁止时的图片
     * @param normal   默认图片
     * @return 状态值
     */
    public static StateListDrawable generateStateListDrawable(Drawable pressed, Drawable disabled, Drawable normal) {
        // pressed is used for the selected, activated and focused states as well.
        return generateStateListDrawable(pressed, pressed, pressed, disabled, normal);
    }

    /**
     * 触摸点是否在目标view区域内
     *
     * @param view  目标view
     * @param point 触摸点x,y坐标
     * @return true, 在view区域内
     */
    public static boolean isTouchInTarget(View view, float[] point) {
        // point is in the view's own coordinates and is rounded before the test. Rect.contains
        // excludes the right and bottom edges, so an x equal to the width is outside. A null or
        // short array returns false.
        boolean isInTarget = false;
        if (point != null && point.length >= 2) {
            Rect mask = new Rect(0, 0, view.getWidth(), view.getHeight());//局部坐标系
            isInTarget = mask.contains(Math.round(point[0]), Math.round(point[1]));
        }
        return isInTarget;
    }

    /**
     * 设置一个onTouch实现动画，<b>不拦截触摸事件</b>
     *
     * @param view     view
     * @param animType 动画类型，可用"|"叠加ANIM_SCALE和ANIM_ALPHA
     */
    public static void setClickAnimByTouchListenerNoConsume(View view, int animType) {
        setClickAnimByTouchListener(view, animType, false);
    }

    /**
     * 设置一个onTouch实现动画，默认ANIM_ALPHA，<b>拦截触摸事件</b>
     *
     * @param view view
     */
    public static void setClickAnimByTouchListener(View view) {
        setClickAnimByTouchListener(view, ANIM_ALPHA, true);
    }

    /**
     * 设置text
     */
    public static <T extends TextView> void setText(T view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
    }

    /**
     * 设置一个onTouch实现动画，如果view已有触摸监听，则不再设置，<b>拦截触摸事件</b>
     *
     * @param view     view
     * @param animType 动画类型，可用"|"叠加ANIM_SCALE和ANIM_ALPHA
     */
    public static void setClickAnimByTouchListener(View view, int animType) {
        setClickAnimByTouchListener(view, animType, true);
    }

    /**
     * 设置text
     */
    public static <T extends TextView> void setText(T view, CharSequence text) {
        if (view == null) {
            return;
        }
        view.setText(text);
    }

    /**
     * 生成按压效果的Drawable
     *
     * @param pressedColor  按压时的图片
     * @param selected      选中或激活时的图片
     * @param focusedColor  获取焦点时的图片
     * @param disabledColor 禁止时的图片
     * @param normalColor   默认图片
     * @return 状态值
     */
    public static StateListDrawable generateStateListDrawable(Drawable pressedColor, Drawable selected, Drawable focusedColor, Drawable disabledColor, Drawable normalColor) {
        // States are added in COLOR_STATES order. StateListDrawable uses the first state that
        // matches, so the same priority holds as for the colour lists.
        StateListDrawable stateListDrawable = new StateListDrawable();
        for (int i = 0; i < COLOR_STATES.length; i++) {
            Drawable curDrawable = null;
            if (i == 0) {
                curDrawable = pressedColor;
            } else if (i == 1 || i == 2) {
                curDrawable = selected;
            } else if (i == 3) {
                curDrawable = focusedColor;
            } else if (i == 4) {
                curDrawable = disabledColor;
            } else {
                curDrawable = normalColor;
            }
            stateListDrawable.addState(COLOR_STATES[i], curDrawable);
        }
        return stateListDrawable;
    }

    /**
     * 设置text颜色
     */
    public static <T extends TextView> void setTextColor(T view, int colors) {
        if (view == null) {
            return;
        }
        view.setTextColor(colors);
    }

    /**
     * Holds no per-view state, since everything lives in view tags. One instance can therefore
     * serve any number of views.
     */
    public static class ViewOnTouchAnimationListener implements View.OnTouchListener {

        public boolean isConsumedTouch;

        public ViewOnTouchAnimationListener(boolean isConsumedTouch) {
            this.isConsumedTouch = isConsumedTouch;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Only DOWN, UP and CANCEL are handled. Other actions, such as MOVE, neither animate
            // nor click.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(view);
                    break;
                case MotionEvent.ACTION_UP:
                    // The click is performed here only when the listener consumes events, because
                    // returning true keeps the view's own onTouchEvent from running and so from
                    // clicking. A release outside the view still restores the state but does not
                    // click.
                    if (isTouchInTarget(view, event) && this.isConsumedTouch) {
                        view.performClick();
                    }
                    // fall through: restore state after releasing
                case MotionEvent.ACTION_CANCEL:
                    handleUp(view);
                    break;
            }
            // true takes the whole gesture away from the view's own handling. false lets the
            // view's default press, click and long-press behaviour run alongside the animation.
            return this.isConsumedTouch;
        }
    }


    /**
     * Absolute left and right padding; setPaddingRelative handles start and end. Skips the call
     * when all four values match.
     */
    public static void setPadding(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        if (left == view.getPaddingLeft() && top == view.getPaddingTop() && right == view.getPaddingRight() && bottom == view.getPaddingBottom()) {
            return;
        }
        view.setPadding(left, top, right, bottom);
    }

    public static View findViewById(View parent, int id) {
        // 0 and View.NO_ID are rejected before the lookup.
        if (parent == null || id == 0 || id == View.NO_ID) {
            return null;
        }
        return parent.findViewById(id);
    }

    public static View findViewById(Activity activity, int id) {
        if (activity == null || id == 0 || id == View.NO_ID) {
            return null;
        }
        return activity.findViewById(id);
    }

    public static View getChildAt(ViewGroup parent, int index) {
        // The index is checked against the current child count.
        if (parent == null || index < 0 || index >= parent.getChildCount()) {
            return null;
        }
        return parent.getChildAt(index);
    }

    /**
     * Inflates the ViewStub stubId of parent with layoutId; a stub inflated before (or missing)
     * gives the view that now has its id.
     */
    public static View inflateVS(View parent, int stubId, int layoutId) {
        if (parent == null) {
            return null;
        }
        // Once inflated, the stub is no longer in the tree. A later call therefore returns
        // whatever findViewById finds for stubId, which is null unless the inflated layout carries
        // that id.
        View view = parent.findViewById(stubId);
        if (view instanceof android.view.ViewStub) {
            android.view.ViewStub stub = (android.view.ViewStub) view;
            // A usable layoutId replaces the stub's layout. Otherwise the stub's own layout is
            // used when it has one.
            if (layoutId != 0 && layoutId != View.NO_ID) {
                stub.setLayoutResource(layoutId);
            } else if (stub.getLayoutResource() == 0) {
                // No layout for this stub (for example no add-more view): nothing is inflated.
                return null;
            }
            return stub.inflate();
        }
        return view;
    }

    public static void bringToFront(View view) {
        if (view != null) {
            view.bringToFront();
        }
    }

    /**
     * The bounds of descendant in parent's coordinates; out is left empty when either is null or
     * descendant is not inside parent.
     */
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        if (out == null) {
            return;
        }
        // Emptied first so that every early return leaves a defined result.
        out.setEmpty();
        if (parent == null || descendant == null) {
            return;
        }
        // Starts as the descendant's local bounds and is shifted by each ancestor's position and
        // scroll up to parent. Example: a 40×20 child at left 10, top 5 of parent gives
        // (10,5,50,25). IllegalArgumentException, raised for a view outside parent, empties the
        // result.
        out.set(0, 0, descendant.getWidth(), descendant.getHeight());
        try {
            parent.offsetDescendantRectToMyCoords(descendant, out);
        } catch (IllegalArgumentException e) {
            out.setEmpty();
        }
    }

    /**
     * {width, height}, measured ones where the view is not laid out yet; {0, 0} for null.
     */
    public static int[] getViewWidthHeight(View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        // Each dimension falls back to its measured value when the laid-out size is 0, for example
        // after measure but before layout.
        int width = view.getWidth() > 0 ? view.getWidth() : view.getMeasuredWidth();
        int height = view.getHeight() > 0 ? view.getHeight() : view.getMeasuredHeight();
        return new int[]{width, height};
    }

    public static int[] getPaddingStartEnd(View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        return new int[]{view.getPaddingStart(), view.getPaddingEnd()};
    }

    public static int[] getPaddingTopBottom(View view) {
        if (view == null) {
            return new int[]{0, 0};
        }
        return new int[]{view.getPaddingTop(), view.getPaddingBottom()};
    }

    public static int[] getMarginStartEnd(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return new int[]{0, 0};
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        return new int[]{lp.getMarginStart(), lp.getMarginEnd()};
    }

    public static void setTranslationX(View view, float translationX) {
        // Set only when different.
        if (view != null && view.getTranslationX() != translationX) {
            view.setTranslationX(translationX);
        }
    }

    public static void setFocusable(View view, boolean focusable) {
        if (view != null) {
            view.setFocusable(focusable);
        }
    }

    public static void setImportantForAccessibility(View view, int mode) {
        if (view != null) {
            view.setImportantForAccessibility(mode);
        }
    }

    public static void setAccessibilityTraversalBefore(View view, View before) {
        if (view != null && before != null) {
            // Traversal order is set by id, so before gets a generated id when it has none, which
            // changes before's id.
            if (before.getId() == View.NO_ID) {
                before.setId(View.generateViewId());
            }
            view.setAccessibilityTraversalBefore(before.getId());
        }
    }

    /**
     * TextView and ImageView have a maximum width.
     */
    public static void setMaxWidth(View view, int maxWidth) {
        // Any other view type is ignored. Only the TextView branch skips an unchanged width.
        if (view instanceof TextView) {
            if (((TextView) view).getMaxWidth() != maxWidth) {
                ((TextView) view).setMaxWidth(maxWidth);
            }
        } else if (view instanceof ImageView) {
            ((ImageView) view).setMaxWidth(maxWidth);
        }
    }

    public static void setMaxLines(TextView view, int maxLines) {
        if (view != null && view.getMaxLines() != maxLines) {
            view.setMaxLines(maxLines);
        }
    }

    public static void setSingleLine(TextView view, boolean singleLine) {
        if (view != null) {
            view.setSingleLine(singleLine);
        }
    }

    public static void setEllipsize(TextView view, android.text.TextUtils.TruncateAt where) {
        if (view != null && view.getEllipsize() != where) {
            view.setEllipsize(where);
        }
    }

    public static void setMarqueeRepeatLimit(TextView view, int repeatLimit) {
        if (view != null) {
            view.setMarqueeRepeatLimit(repeatLimit);
        }
    }

    public static void setAutoSizeTextTypeWithDefaults(TextView view, int autoSizeTextType) {
        if (view != null) {
            view.setAutoSizeTextTypeWithDefaults(autoSizeTextType);
        }
    }

    /**
     * Sizes from min to max in steps of stepGranularity, all in unit.
     */
    public static void setAutoSizeTextTypeUniformWithConfiguration(View view, int autoSizeMinTextSize, int autoSizeMaxTextSize, int autoSizeStepGranularity, int unit) {
        // Rejects a non-positive min or step and a max that is not larger than min. All three
        // sizes are given in unit.
        if (!(view instanceof TextView) || autoSizeMinTextSize <= 0 || autoSizeMaxTextSize <= autoSizeMinTextSize || autoSizeStepGranularity <= 0) {
            return;
        }
        ((TextView) view).setAutoSizeTextTypeUniformWithConfiguration(autoSizeMinTextSize, autoSizeMaxTextSize, autoSizeStepGranularity, unit);
    }

    /**
     * sizes holds the smallest and the largest size; every whole size between them is a preset.
     */
    public static void setAutoSizeTextTypeUniformWithPresetSizes(TextView view, float[] sizes, int unit) {
        if (view == null || sizes == null || sizes.length < 2) {
            return;
        }
        // The order of the first two values does not matter, and any further values are ignored.
        // Example: {18.4f, 12.6f} rounds to min 13 and max 18, giving the presets 13, 14, 15, 16,
        // 17 and 18.
        int min = Math.round(Math.min(sizes[0], sizes[1]));
        int max = Math.round(Math.max(sizes[0], sizes[1]));
        // A non-positive min is rejected. min equal to max gives a single preset.
        if (min <= 0) {
            return;
        }
        int[] presets = new int[max - min + 1];
        for (int i = 0; i < presets.length; i++) {
            presets[i] = min + i;
        }
        view.setAutoSizeTextTypeUniformWithPresetSizes(presets, unit);
    }

    /**
     * Makes the drawable follow the view's current state.
     */
    public static void refresDrawableState(View view, Drawable drawable) {
        // Only stateful drawables change. The view's current drawable state is copied in, and
        // invalidateSelf redraws the drawable for that state.
        if (view != null && drawable != null && drawable.isStateful()) {
            drawable.setState(view.getDrawableState());
            drawable.invalidateSelf();
        }
    }

    /**
     * Gives the colours of colors that apply in state the default colour, so that state shows no
     * change.
     */
    public static void setStateColorConsistentWithDefaultColor(ColorStateList colors, int state) {
        // Changes the list in place through reflection on ColorStateList's private arrays, so
        // every holder of this instance sees the change. Because the list keeps its identity, the
        // identity checks in setTextColor and setBackgroundTintList would not re-apply it.
        if (colors == null) {
            return;
        }
        try {
            java.lang.reflect.Field specsField = ColorStateList.class.getDeclaredField("mStateSpecs");
            java.lang.reflect.Field colorsField = ColorStateList.class.getDeclaredField("mColors");
            specsField.setAccessible(true);
            colorsField.setAccessible(true);
            int[][] specs = (int[][]) specsField.get(colors);
            int[] values = (int[]) colorsField.get(colors);
            int defaultColor = colors.getDefaultColor();
            // An entry matches by exact value, so passing state_enabled leaves entries that list
            // -state_enabled unchanged. Each entry is checked once and stops at its first match.
            for (int i = 0; specs != null && values != null && i < specs.length && i < values.length; i++) {
                for (int s : specs[i]) {
                    if (s == state) {
                        values[i] = defaultColor;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any reflection failure is logged, and the list is left as far as the loop got.
            com.torviria.core.utils.VLogUtils.e(TAG, "setStateColorConsistentWithDefaultColor: " + e);
        }
    }

    /** The view's tag under key, or defaultValue when there is none (or the view is null). */
    @SuppressWarnings("unchecked")
    public static <T> T getTag(View view, int key, T defaultValue) {
        // A non-null tag is returned cast to T without a type check. A null view or a missing tag
        // gives defaultValue.
        Object tag = view == null ? null : view.getTag(key);
        return tag == null ? defaultValue : (T) tag;
    }
}
