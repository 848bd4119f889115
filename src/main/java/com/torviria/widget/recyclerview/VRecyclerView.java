/*
 * Extends RecyclerView with five features that share state through fields. The first is a scroll
 * back to the top, using either a spring interpolator or a capped smooth scroll. The second
 * flashes a translucent colour over one item's background, scrolling that item into view first if
 * needed. The third forwards X/Y/Z translation to registered listeners. The fourth follows
 * responsive-grid breakpoints, rebuilding the spacing decoration whenever the grid sum changes.
 * The fifth measures scroll speed so that a touch-down during a slow scroll is not intercepted,
 * and optionally adds a fast scroller. onScrolled keeps running totals that scrollTopBack reads.
 * The scrollTopBack flag is set when a scroll to the top starts and cleared near the top or when
 * scrolling goes idle. The fast scroller is only built once the view is attached to a window.
 */
package com.torviria.widget.recyclerview;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torviria.core.utils.TorviRiaDebugUtils;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.responsive.BaseStateManager;
import com.torviria.widget.responsive.IGridChangeListener;
import com.torviria.widget.responsive.IGridContainer;
import com.torviria.widget.responsive.IGridContainerImpl;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.VGridDelegate;
import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.responsive.grid.option.BreakPointChangeListener;
import com.torviria.widget.responsive.grid.option.GridOp;
import com.torviria.widget.scrollbar.VFastScroller;
import com.torviria.widget.scrollbar.VFastScrollerBuilder;

import app.spring.interpolator.SpringInterpolator;

import java.util.HashSet;
import java.util.Set;

/**
 * 1、增加item高亮特效
 * 2、增加移动x、y、z时刻监听
 * 3、增加动态栅格支持
 * 4、增加快速滚动条
 */

public class VRecyclerView extends RecyclerView implements IGridContainerImpl, BreakPointChangeListener {


    private static final String TAG = "VRecyclerView";


    /**
     * Only one speed listener is kept; each call replaces the previous one. onScrolled,
     * onScrollStateChanged and onInterceptTouchEvent call it.
     */
    public void addSpeedListener(OnSpeedListener listener) {
        this.listener = listener;
    }

    /**
     * Set by bindGridRule when the rule references a component whose id equals this view's id;
     * while true, every layout posts a breakpoint re-filter.
     */
    private boolean isReferenceSelf;
    /**
     * Remembers the mode of the last scrollTopBack call (or of setIsSpringEffect) so
     * onKeyScrollTopBack can repeat it.
     */
    private boolean mIsSpringEffect;

    //定义callback
    public interface OnSpeedListener {
        /**
         * Receives mCurrentVelocity formatted by String.valueOf: pixels per second while
         * scrolling, and zero once the scroll goes idle.
         */
        void onSpeedChange(String speed);
        /**
         * Called on every ACTION_DOWN while scroll-clicking is enabled, with the velocity measured
         * just before the touch.
         */
        void onClickSpeed(String speed);
    }
    /**
     * 滚动时自动回调到顶部
     */
    public void scrollTopBack(boolean isSpringEffect) {
        // Uses the default SCROLL_DURATION of 1000 ms.
        scrollTopBack(isSpringEffect, SCROLL_DURATION);
    }

    /**
     * 滚动时自动回调到顶部
     * @param isSpringEffect 是否开启弹性动画
     * @param duration 滚动持续时间
     */
    public void scrollTopBack(boolean isSpringEffect, int duration) {
        // The distance from the top is the accumulated vertical scroll plus the top padding. For
        // example, 300 scrolled with 0 padding gives 300 and the scroll proceeds, while exactly 0
        // returns without setting the flag.
        int y = getScrolledDy() + getPaddingTop();
        if(y==0) {
            return;
        }
        // Arms the flag so that onScrolled fires the expand listener once the offset falls under
        // 24dp.
        scrollTopBack = true;
        // The accumulated offsets plus padding are passed as positive distances; the overload
        // below negates them to scroll back.
        scrollTopBack(isSpringEffect, getScrolledDx() + getPaddingStart(), getScrolledDy() + getPaddingTop(), duration);
    }

    /**
     * 滚动时自动回调到顶部
     * @param isSpringEffect 是否开启弹性动画
     * @param dx 水平滚动距离
     * @param dy 垂直滚动距离
     */
    public void scrollTopBack(boolean isSpringEffect, int dx, int dy){
        // Same as the four-argument form with the default 1000 ms duration.
        scrollTopBack(isSpringEffect, dx, dy, SCROLL_DURATION);
    }

    /**
     * 滚动时自动回调到顶部
     * @param isSpringEffect 是否开启弹性动画
     * @param duration 滚动持续时间
     */
    public void scrollTopBack(boolean isSpringEffect, int dx, int dy, int duration){
        // Stored so that a later onKeyScrollTopBack repeats this choice.
        mIsSpringEffect = isSpringEffect;
        if(isSpringEffect){
            // Replaces the shared interpolator field, so later smoothScrollToPositionWithOffset
            // calls also use this spring instead of the default path curve.
            bezierinterpolator = new SpringInterpolator(1f, 0f);
            // In spring mode the caller's duration is overwritten by the spring's own estimated
            // duration.
            duration = (int) ((SpringInterpolator)bezierinterpolator).estimateDuration();
            ((SpringInterpolator)bezierinterpolator).setThreshold(7.4999996e-05f);
            // Scrolls by the negated distances. For example, dx 0 and dy 300 becomes
            // smoothScrollBy(0, -300), so the list moves back up 300 px.
            smoothScrollBy(-dx, -dy, bezierinterpolator, duration);
        }else{
            // In non-spring mode the dx, dy and duration arguments are not used. If the first
            // visible item is past 50, the list jumps instantly to item 50 so that the animated
            // part covers at most about 50 items. For example, from item 400 it jumps to 50 and
            // then animates to 0.
            int index = findFirstVisibleItemPosition();
            if(index > 50){
                scrollToPosition(50);
            }
            // Smooth-scrolls so that item 0 sits at offset 0 from the start edge.
            smoothScrollToPositionWithOffset(0, 0);
        }
    }

    public void setIsSpringEffect(boolean isSpringEffect) {
        mIsSpringEffect = isSpringEffect;
    }

    /**
     * 关键按钮触发滚动时自动回调到顶部
     */
    public boolean onKeyScrollTopBack() {
        // Always reports the key as consumed.
        scrollTopBack(mIsSpringEffect);
        return true;
    }

    /**
     * Builds an offset-aware smooth scroller that uses the current shared interpolator and matches
     * the layout's reverse setting. A layout manager must be set before this is called, because
     * the scroller is started through it.
     */
    public void smoothScrollToPositionWithOffset(int position, int offset) {
        Context context = getContext();
        LinearSmoothScrollerOffset linearSmoothScroller =
                new LinearSmoothScrollerOffset(context, bezierinterpolator);
        linearSmoothScroller.setOffset(offset);
        linearSmoothScroller.setReverseLayout(getReverseLayout());
        linearSmoothScroller.setTargetPosition(position);
        getLayoutManager().startSmoothScroll(linearSmoothScroller);
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so it takes the first branch. Any other
     * layout manager is treated as not reversed.
     */
    public boolean getReverseLayout() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getReverseLayout();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getReverseLayout();
        } else {
            return false;
        }
    }

    private static final int SCROLL_DURATION = 1000;

    @Nullable
    @Override
    public LayoutManager getLayoutManager() {
        return super.getLayoutManager();
    }

    /**
     * Running scroll totals in pixels. They are seeded from the computed scroll offsets on the
     * first scroll and then advanced by each dx/dy in onScrolled.
     */
    private int mScrolledDx = 0;
    private int mScrolledDy = 0;
    // mScrolledDx, mScrolledDy 的初始状态与 RecyclerView 是否发生过滚动有关
    private boolean isFirstScroll = true;

    /**
     * Layer ids for the two layers of the highlight LayerDrawable, so that the top layer can be
     * swapped by id on each animation frame.
     */
    private static final int SRC_DRAWABLE = 0;
    private static final int HIGHLIGHT_DRAWABLE = 1;
    /**
     * The delay used by the one-argument highlightBackground overload.
     */
    private long mHighlightDelay = 600;
    /**
     * The fade-in and fade-out durations; when animations are disabled, their sum of 700 ms is how
     * long the static highlight stays.
     */
    private long mHighlightInDuration = 350;
    private long mHighlightOutDuration = 350;
    public static final int ZERO_VALUE = 0;
    private Drawable mPreHightlightBackground = null;// 用来缓存改变之前view的背景
    /**
     * The highlight colour at alpha 0 and at 15% alpha; the fade animates between these two.
     */
    private int mHighlightColorStart = 0;
    private int mHighlightColorEnd = 0;
    /**
     * A shared ColorDrawable created on the first animation frame and recoloured on later frames
     * and later highlights.
     */
    private ColorDrawable mColorDrawale = null;
    /**
     * The view being highlighted. The animator listeners read this field, not a captured copy, so
     * it must not change while an animation runs except through the cancel at the start of
     * hidlightBackgroundInternal.
     */
    private View mChildView = null;

    private static final int TRANSLATION_TYPE_X = 1;
    private static final int TRANSLATION_TYPE_Y = 2;
    private static final int TRANSLATION_TYPE_Z = 3;
    //使用set保证listener的唯一约束性
    private Set<VViewTranslationListener> mVViewTranslationListeners = new HashSet<>();
    /**
     * When one of these is false, that axis is not applied to the view itself, but listeners are
     * still notified.
     */
    private boolean translationXEnable = true;
    private boolean translationYEnable = true;
    private boolean translationZEnable = true;
    /**
     * Set to true by every highlightBackground call and to false by cancelHighlightBackground. It
     * is checked when the delayed runnable fires, so cancelling within the delay suppresses the
     * highlight.
     */
    private boolean highlightBackground = true;
    /**
     * When false, highlighting an item that is not fully visible does nothing instead of scrolling
     * to it first.
     */
    private boolean mNeedScroll = true;

    /**
     * Every method has an empty default, so an implementation overrides only the axes it cares
     * about.
     */
    public static interface VViewTranslationListener {
        default void setTranslationX(float translationX) {
        }

        ;

        default void setTranslationY(float translationY) {
        }

        ;

        default void setTranslationZ(float translationZ) {
        }

        ;
    }

    /**
     * Only clears the flag. A highlight already animating keeps running, and posted or
     * scroll-deferred attempts stop when they check the flag.
     */
    public void cancelHighlightBackground() {
        VLogUtils.i(TAG, "cancelHighlightBackground: highlightBackground : " + highlightBackground);
        this.highlightBackground = false;
    }

    /**
     * 高亮背景
     *
     * @param itemPosition
     * @param delay
     */
    public void highlightBackground(final int itemPosition, long delay) {
        // The flag is set before posting, so a cancel that arrives during the delay still wins.
        highlightBackground = true;
        VRecyclerView.this.postDelayed(new Runnable() {
            @Override
            public void run() {
                hidlightBackgroundInternal(itemPosition, 0);
            }
        }, delay);
    }

    /**
     * 高亮背景
     *
     * @param itemPosition
     */
    public void highlightBackground(final int itemPosition) {
        // Uses mHighlightDelay, 600 ms by default. A colour of 0 makes the internal method fall
        // back to the default highlight colour.
        highlightBackground = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hidlightBackgroundInternal(itemPosition, 0);
            }
        }, mHighlightDelay);
    }

    /**
     * 高亮背景
     *
     * @param itemPosition   选中位置
     * @param delay          delay时间后自动展示高亮背景
     * @param highLightColor 高亮颜色
     */
    public void highlightBackground(final int itemPosition, long delay, final int highLightColor) {
        // The highLightColor is passed through as given; 0 means the default colour.
        highlightBackground = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                hidlightBackgroundInternal(itemPosition, highLightColor);
            }
        }, delay);

    }

    /**
     * 是否滚动至选中项（如果选中项不展示）
     *
     * @param needScroll
     */
    public void needScroll(boolean needScroll) {
        // Only affects items outside the fully visible range; visible items are highlighted either
        // way.
        this.mNeedScroll = needScroll;
        VLogUtils.i(TAG, "cancelScroll: needScroll : " + mNeedScroll);
    }

    /**
     * The currently running fade-in/fade-out set, kept so the next highlight can cancel it.
     */
    private AnimatorSet hidlightInOut;
    /**
     * The shared scroll interpolator, a cubic path curve by default. scrollTopBack replaces it
     * with a spring.
     */
    private Interpolator bezierinterpolator = new PathInterpolator(0.20f, 0.9f, 0.10f, 1f);

    /**
     * Resolves the item's child view, picks the colour, then either sets a static tint for 700 ms
     * or runs a fade-in/fade-out over a LayerDrawable. Either way, the item's original background
     * is put back at the end.
     */
    public void hidlightBackgroundInternal(final int itemPosition, int highLightColor) {

        if (!highlightBackground) {
            VLogUtils.i(TAG, "hidlightBackgroundInternal: itemPosition : " + itemPosition + " , highlightBackground : " + highlightBackground);
            return;
        }
        // The cancel must come before mChildView and mPreHightlightBackground are reassigned. The
        // cancel listeners restore the previous view's saved background, and doing it later would
        // restore the wrong view.
        if (hidlightInOut != null) {
            hidlightInOut.cancel();
        }
        // Returns a child index only for a fully visible item; otherwise it may start a scroll
        // that calls this method again when idle.
        final int childIndex = getChildIndexOfLightItemPos(itemPosition, highLightColor);
        if (childIndex < 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: cur posItemView is not  visiable， and scroll To  this position;");
            return;
        }

        // With linear layouts the view is looked up by adapter position. Other layout managers use
        // the computed child index.
        if (getLayoutManager() instanceof LinearLayoutManager) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal: firstVisibleItemPosition : " + ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
            mChildView = getLayoutManager().findViewByPosition(itemPosition);
        } else {
            mChildView = getChildAt(childIndex);
        }
        VLogUtils.i(TAG, "hidlightBackgroundInternal: childIndex : " + childIndex + " , mChildView : " + mChildView);

        if (null == mChildView) {
            VLogUtils.d(TAG, "hidlightBackgroundInternal can't get child, pls check childIndex.");
            return;
        }
        // A colour of 0 means no custom colour. Because of this, fully transparent black cannot be
        // requested as a highlight.
        if (highLightColor == 0) {
            highLightColor = getDefaultHightColor();
        }
        // Only the RGB of the colour is kept. For example, 0xFF3366CC gives start 0x003366CC and
        // end alpha (int)(0.15*255)=38, so the end colour is 0x263366CC.
        mHighlightColorStart = getColorWithAlpha(0, highLightColor);// transparent
        mHighlightColorEnd = getColorWithAlpha(0.15f, highLightColor);
        // 获取上一个选中View的背景图，便于恢复
        mPreHightlightBackground = mChildView.getBackground();
        if(mPreHightlightBackground!=null) {
            // When the item already has a background, a selector helper for that drawable may
            // handle the highlight itself; a true result skips the default effect.
            IListItemSelector iListItemSelector = VListItemSelectorBase.getIListItemSelector(mPreHightlightBackground);
            boolean intercept = iListItemSelector.highlightBackgroundInternal(mPreHightlightBackground);
            if (intercept) {
                return;
            }
        }
        // With animations disabled in system settings, a static tint replaces the fade.
        boolean disableAnimator = isAnimatorDurationScaleDisable();
        VLogUtils.i(TAG, "hidlightBackgroundInternal: animatorDurationScaleDisable = " + disableAnimator + ";mHighlightColorStart = " + mHighlightColorStart + ";mHighlightColorEnd = " + mHighlightColorEnd + ";mPreHightlightBackground = " + mPreHightlightBackground);
        if(disableAnimator) {
            mColorDrawale = new ColorDrawable(mHighlightColorEnd);
            // The tint is shown for the in and out durations combined, 700 ms by default, and then
            // the saved background is put back.
            VViewUtils.setBackground(mChildView, mColorDrawale);
            mChildView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    VViewUtils.setBackground(mChildView, mPreHightlightBackground);
                }
            }, mHighlightInDuration + mHighlightOutDuration);
        }else{
            // The original background stays underneath and a transparent colour layer sits on top,
            // so the fade tints the item without replacing its look.
            LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{
                    mPreHightlightBackground, new ColorDrawable(mHighlightColorStart)
            });
            layerDrawable.setId(0, SRC_DRAWABLE);
            layerDrawable.setId(1, HIGHLIGHT_DRAWABLE);

            // ofArgb interpolates every channel, so the top layer fades from alpha 0 to 15% of the
            // same RGB.
            ValueAnimator inAnimator = ValueAnimator.ofArgb(mHighlightColorStart, mHighlightColorEnd);
            PathInterpolator enterInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 0.1f);
            inAnimator.setInterpolator(enterInterpolator);
            inAnimator.setDuration(mHighlightInDuration);
            final LayerDrawable finalLayerDrawable1 = layerDrawable;
            // Every frame recolours the shared ColorDrawable, puts it back into the top layer and
            // re-sets the background.
            inAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (null == mColorDrawale) {
                        mColorDrawale = new ColorDrawable((Integer) animation.getAnimatedValue());
                    } else {
                        mColorDrawale.setColor((Integer) animation.getAnimatedValue());
                    }
                    finalLayerDrawable1.setDrawableByLayerId(HIGHLIGHT_DRAWABLE, (Drawable) mColorDrawale);
                    mChildView.setBackground(finalLayerDrawable1);
                }
            });

            inAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                // Only cancel restores the background here. On a normal end the out-animator
                // continues with the same layer drawable.
                @Override
                public void onAnimationCancel(Animator animation) {
                    mChildView.setBackground(mPreHightlightBackground);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // The reverse of the fade-in, from 15% alpha back to transparent, on a standard ease
            // curve.
            ValueAnimator outAnimator = ValueAnimator.ofArgb(mHighlightColorEnd, mHighlightColorStart);
            PathInterpolator exitInterpolator =
                    new PathInterpolator(0.33f, 0f, 0.67f, 1f);
            outAnimator.setInterpolator(exitInterpolator);
            outAnimator.setDuration(mHighlightOutDuration);
            final LayerDrawable finalLayerDrawable = layerDrawable;
            outAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (null == mColorDrawale) {
                        mColorDrawale = new ColorDrawable((Integer) animation.getAnimatedValue());
                    } else {
                        mColorDrawale.setColor((Integer) animation.getAnimatedValue());
                    }
                    finalLayerDrawable.setDrawableByLayerId(HIGHLIGHT_DRAWABLE, (Drawable) mColorDrawale);
                    mChildView.setBackground(finalLayerDrawable);
                }
            });
            // Both a normal end and a cancel restore the saved background, so the item never keeps
            // the temporary LayerDrawable.
            outAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mChildView.setBackground(mPreHightlightBackground);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mChildView.setBackground(mPreHightlightBackground);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            AnimatorSet animatorSet = new AnimatorSet();
            // Runs the fade-in then the fade-out, 350 + 350 ms by default.
            animatorSet.playSequentially(inAnimator, outAnimator);
            // Kept so the next call can cancel this set before starting its own.
            this.hidlightInOut = animatorSet;
            animatorSet.start();

        }
    }

    /**
     * Only the exact string "0" counts as disabled; an unset setting (null) counts as animations
     * on.
     */
    private boolean isAnimatorDurationScaleDisable() {
        String value = Settings.Global.getString(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE);
        return TextUtils.equals(ANIMATION_OFF_VALUE, value);
    }
    private static final String ANIMATION_OFF_VALUE = "0";
    private static final String ANIMATION_ON_VALUE = "1";


    /**
     * Clamps alpha*255 into 0..255 and puts it in the top byte over the colour's RGB. Adding the
     * two works like OR because they share no bits. For example, alpha 0.15 gives 38, which is
     * 0x26000000.
     */
    public int getColorWithAlpha(float alpha, int color) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255f))) << 24;
        int rgb = 0x00ffffff & color;
        return a + rgb;
    }

    /**
     * A velocity strictly between 0 and this value lets ACTION_DOWN through to children without
     * RecyclerView intercepting it.
     */
    private static final int VELOCITY_THRESHOLD = 160;
    /**
     * Written by the theme callbacks in getDefaultHightColor and returned from there.
     */
    private int defaultHightColor;

    /**
     * In the overseas branch, the result is whatever the theme callbacks stored by the time
     * setSystemColorOS4 returns; if none ran, it is the field's previous value, initially 0.
     * Elsewhere it is a globally themed colour if one resolves, otherwise a bundled colour chosen
     * by ROM version.
     */
    public int getDefaultHightColor() {
        if (VReflectionUtils.isOverSeas()) {//i18n
            VThemeIconUtils.setSystemColorOS4(getContext(), true, new VThemeIconUtils.ISystemColorRom14() {
                @Override
                public void setViewDefaultColor() {
                    defaultHightColor = VResUtils.getColor(getContext(), R.color.torviria_vrecyclerview_item_high_light_background_rom13_5);
                }

                @Override
                public void setMyDynamicColor() {
                    int myDynamicColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_40);//默认扩展6 对应Light-40
                    // Scales the dynamic colour's own alpha to 15%, so 255 becomes 38.
                    // hidlightBackgroundInternal later overwrites the alpha anyway, so only the
                    // RGB reaches the highlight there.
                    int alpha = (int) (Color.alpha(myDynamicColor) * 0.15f);
                    int rgb = myDynamicColor & 0x00ffffff;
                    defaultHightColor = (alpha << 24) | rgb;
                }

                @Override
                public void setMyDynamicColorNightMode() {
                    int myDynamicColor = VThemeIconUtils.getMyDynamicColorByType(getContext(), VThemeIconUtils.MY_PRIMARY, VThemeIconUtils.MY_INDEX_80);//默认扩展6 对应Dark_80
                    // Night mode uses 20% of the alpha instead, so 255 becomes 51.
                    int alpha = (int) (Color.alpha(myDynamicColor) * 0.2f);
                    int rgb = myDynamicColor & 0x00ffffff;
                    defaultHightColor = (alpha << 24) | rgb;
                }
            });
            return defaultHightColor;
        }

        // Only when a global theme is applied is a colour looked up by name in another package;
        // otherwise id 0 skips straight to the bundled colours.
        int id = isApplyGlobalTheme ? VResUtils.getIdentifier(getContext(), "color_list_item_background_highlight", "color", "vivo") : 0;
        if (VResUtils.isAvailableResId(id)) {
            return VResUtils.getColor(getContext(), id);
        }
        int fillId;
        // A merged ROM version of 15.0 or later selects the newer bundled colour; anything lower
        // uses the older one.
        if (VRomVersionUtils.getMergedRomVersion(getContext()) >= 15.0f) {
            fillId = R.color.torviria_vrecyclerview_item_high_light_background_rom15_0;
        } else {
            fillId = R.color.torviria_vrecyclerview_item_high_light_background_rom13_5;
        }
        return VResUtils.getColor(getContext(), fillId);

    }

    /**
     * Returns the item's child index only when the item is fully visible, measured from the first
     * partly visible position. For example, with first visible 10, first complete 11, last
     * complete 15 and item 12, the index is 2. Otherwise it returns -1, and if scrolling is
     * allowed it scrolls to the item and retries the highlight once the scroll is idle.
     */
    private int getChildIndexOfLightItemPos(int itemPosition, int highLightColor) {

        if (getAdapter() == null || getAdapter().getItemCount() <= 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: your adapter itemCount is zero; or your adapter is null");
            return -1;
        }
        if (itemPosition < 0 || getAdapter().getItemCount() <= itemPosition) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: itemPosition is not avaliable; itemPosition = " + itemPosition);
            return -1;
        }
        // For staggered grids these use only the first span's positions.
        int firstItemPos = findFirstCompletelyVisibleItemPosition();
        int lastItemPos = findLastCompletelyVisibleItemPosition();
        // Layout managers other than linear and staggered return NO_POSITION here, so highlighting
        // is skipped.
        if (firstItemPos < 0 || lastItemPos < 0) {
            VLogUtils.w(TAG, "hidlightBackgroundInternal: your layoutMananger【" + VStringUtils.getObjectSimpleName(getLayoutManager()) + "】 is not support;" + "please Rewrite Method 【VRecyclerView#getFirstVisiblePosition】");
            return -1;
        }
        if (itemPosition >= firstItemPos && itemPosition <= lastItemPos) {
            int firstVisiableItemPosition = findFirstVisibleItemPosition();
            VLogUtils.d(TAG, "getChildIndexOfLightItemPos: itemPosition : " + itemPosition + " , firstVisiableItemPosition : " + firstVisiableItemPosition);
            return itemPosition - firstVisiableItemPosition;
        }
        if (mNeedScroll) {
            // Brings the item to the start edge; the one-shot listener below repeats the highlight
            // once the scroll settles.
            smoothScrollToPositionWithOffset(itemPosition, 0);
            // 滚动停止后再高亮
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    VLogUtils.i(TAG, "onScrollStateChanged: newState = " + newState);
                    switch (newState) {
                        case RecyclerView.SCROLL_STATE_IDLE:
                            // The listener removes itself before retrying, so each scroll retries
                            // at most once. The retry checks the highlight flag again.
                            VRecyclerView.this.removeOnScrollListener(this);
                            hidlightBackgroundInternal(itemPosition, highLightColor);
                            break;
                    }
                }
            });
            return -1;
        }
        return -1;
    }

    /**
     * Linear and grid managers answer directly. Staggered grids fill one entry per span and return
     * span 0's entry, or NO_POSITION if the array is empty. Any other manager gives NO_POSITION.
     * The three methods below follow the same pattern.
     */
    public int findFirstVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(lastPositions);
            return VCollectionUtils.getItem(lastPositions, 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Fully visible variant, used as the lower bound of the highlight range.
     */
    public int findFirstCompletelyVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findFirstCompletelyVisibleItemPositions(lastPositions);
            return VCollectionUtils.getItem(lastPositions, 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Last partly visible position, resolved the same way.
     */
    public int findLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(lastPositions);
            return VCollectionUtils.getItem(lastPositions, 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }

    /**
     * Last fully visible position; it is the upper bound in getChildIndexOfLightItemPos.
     */
    public int findLastCompletelyVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] lastPositions = new int[((StaggeredGridLayoutManager) layoutManager).getSpanCount()];
            ((StaggeredGridLayoutManager) layoutManager).findLastCompletelyVisibleItemPositions(lastPositions);
            return VCollectionUtils.getItem(lastPositions, 0, RecyclerView.NO_POSITION);
        } else {
            return RecyclerView.NO_POSITION;
        }
    }


    /**
     * Null until the first breakpoint change arrives.
     */
    public GridOp getCurGridOp() {
        return curGridOp;
    }

    private GridOp curGridOp;
    private int spanCount;
    /**
     * The grid sum last applied, 0 at first, so the first breakpoint with a non-zero sum always
     * rebuilds the spacing.
     */
    private int spanSum;

    /**
     * 添加自定义平移监听
     *
     * @param listener
     */
    public void addCustomTransLationListener(@NonNull VViewTranslationListener listener) {
        // The backing set ignores a listener that is already registered.
        mVViewTranslationListeners.add(listener);
    }

    /**
     * 移除自定义平移监听
     *
     * @param listener
     */
    public void removeCustomTranslationListener(@Nullable VViewTranslationListener listener) {
        // Removing a listener that was never added has no effect.
        mVViewTranslationListeners.remove(listener);
    }

    /**
     * 清除所有
     */
    public void clearCustomTranslationListener() {
        mVViewTranslationListeners.clear();
    }

    @Override
    public void bindGridRule(GridRule rule) {
        // Registers this view for breakpoint changes before the delegate binds the rule.
        rule.addBreakPointChangeListener(getBreakPointChangeListener());
        this.getGridContainer().bindGridRule(rule);
        // True only when the rule references a "component" whose id matches this view's id;
        // onLayout then re-filters breakpoints after every layout.
        isReferenceSelf = TextUtils.equals(rule.getReference(), "component") && rule.getReferenceComponentId() == getId();
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        // The view itself receives breakpoint callbacks through onBreakPointChange.
        return this;
    }

    @Override
    public boolean isLeftSplitScreen() {
        // This and the following IGridContainer overrides, through setCustomResponsiveState,
        // forward unchanged to the VGridDelegate created in the constructor.
        return this.getGridContainer().isLeftSplitScreen();
    }

    @Override
    public boolean isGridIndent() {
        return this.getGridContainer().isGridIndent();
    }

    @Override
    public void setGridIndent(boolean b) {
        this.getGridContainer().setGridIndent(b);
    }

    @Override
    public ResponsiveState getResponsiveState() {
        return this.getGridContainer().getResponsiveState();
    }

    @Override
    public void setLeftSplitScreen(boolean b) {
        this.getGridContainer().setLeftSplitScreen(b);
    }

    @Override
    public boolean isSplitScreen() {
        return this.getGridContainer().isSplitScreen();
    }

    @Override
    public void setSplitScreen(boolean b) {
        this.getGridContainer().setSplitScreen(b);
    }

    @Override
    public boolean isCardStyle() {
        return this.getGridContainer().isCardStyle();
    }

    @Override
    public void setCardStyle(boolean b) {
        this.getGridContainer().setCardStyle(b);
    }

    @Override
    public int getGridIndent() {
        return this.getGridContainer().getGridIndent();
    }

    @Override
    public void setFullColumn(boolean b) {
        this.getGridContainer().setFullColumn(b);
    }

    @Override
    public void setGridIndentListener(IGridChangeListener listener) {
        this.getGridContainer().setGridIndentListener(listener);
    }

    @Override
    public BaseStateManager getBaseStateManager() {
        return this.getGridContainer().getBaseStateManager();
    }

    @Override
    public void resetIndent() {
        this.getGridContainer().resetIndent();
    }

    @Override
    public int getIndentType() {
        return this.getGridContainer().getIndentType();
    }

    @Override
    public void setIndentType(int indentType) {
        this.getGridContainer().setIndentType(indentType);
    }

    @Override
    public int getOffset() {
        return this.getGridContainer().getOffset();
    }

    @Override
    public void setOffset(int offset) {
        this.getGridContainer().setOffset(offset);
    }

    @Override
    public void refreshViewIndent() {
        this.getGridContainer().refreshViewIndent();
    }

    @Override
    public void refreshViewIndent(View view) {
        this.getGridContainer().refreshViewIndent(view);
    }

    @Override
    public boolean isSystemIndentSupport() {
        return this.getGridContainer().isSystemIndentSupport();
    }

    @Override
    public int getFoldPageMargin() {
        return this.getGridContainer().getFoldPageMargin();
    }

    @Override
    public void setFoldPageMargin(int margin) {
        this.getGridContainer().setFoldPageMargin(margin);
    }

    @Override
    public int getCustomDefaultIndent() {
        return this.getGridContainer().getCustomDefaultIndent();
    }

    @Override
    public void setCustomDefaultIndent(int px) {
        this.getGridContainer().setCustomDefaultIndent(px);
    }

    @Override
    public void setCustomResponsiveState(ResponsiveState state) {
        this.getGridContainer().setCustomResponsiveState(state);
    }

    @Override
    public void onBreakPointChange(GridOp gridOp) {
        // The dp grid values are converted to pixels, but the spacing is only rebuilt when the
        // grid sum differs from the last one applied.
        VLogUtils.d(TAG, "onBreakPointChange : " + gridOp.toString());
        curGridOp = gridOp;
        int gridSpace = VPixelUtils.dp2Px(this.curGridOp.getGridLayout().getGridSpace());
        int gridMargins = VPixelUtils.dp2Px(this.curGridOp.getGridLayout().getGridMargins());
        int spanSum = this.curGridOp.getGridLayout().getGridSum();
        int span = (int)this.curGridOp.getGridPair().getSpan();
        int childSum = (int)this.curGridOp.getGridChild().getChildSpan();
        VLogUtils.d(TAG, "onBreakPointChange gridSpace:" + gridSpace + ", gridMargins:" + gridMargins + ", span:" + span + ", spanSum:" + spanSum + ", childSpan:" + childSum);
        if (this.spanSum != spanSum) {
            if (this.getLayoutManager() instanceof GridLayoutManager) {
                // For GridLayoutManager, the span comes straight from the grid pair and the grid
                // space is used as the spacing.
                setGridRules(span, gridSpace, gridMargins);
                if (spacingListener != null) {
                    spacingListener.onSpanChange(span);
                }
            } else if (this.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                // For staggered grids, columns = grid sum / child span and half the grid space
                // goes to each side. For example, sum 12, child 4, space 16 px and margins 24 px
                // give 3 columns, 8 px sides and 16 px for drMargin.
                int spanCount = spanSum / childSum;
                int lrMargin = gridSpace / 2;
                int drMargin = gridMargins - lrMargin;
                setGridRules(spanCount, lrMargin, drMargin);
                if (spacingListener != null) {
                    spacingListener.onSpanChange(spanCount);
                }
            }
            // Recorded even when the layout manager is neither type, so an unchanged sum is
            // skipped next time.
            this.spanSum = spanSum;
        }
        return;
    }

    /**
     * Removes every item decoration, including ones added elsewhere, then adds a single spacing
     * decoration. It always removes index 0 because the list shifts after each removal.
     */
    private void setGridRules(int spanCount, int lrMargin, int drMargin) {
        int itemDecorationCount = this.getItemDecorationCount();
        while (itemDecorationCount > 0) {
            this.removeItemDecorationAt(0);
            --itemDecorationCount;
        }
        this.addItemDecoration(new VGridSpacingItemDecoration(spanCount, lrMargin, false));
    }

    /**
     * Created once in the constructor; every IGridContainer call depends on it.
     */
    private VGridDelegate mVGridDelegate;

    @Override
    public IGridContainer getGridContainer() {
        return this.mVGridDelegate;
    }

    public VRecyclerView(Context context) {
        this(context, null);
    }

    public VRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The grid delegate is created before the attributes are read; the fast-scroller padding read
     * here is used later, when the scroller is built on attach.
     */
    public VRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TorviRiaDebugUtils.setTorviRiaDebugUtils(this, "6.0.0.4");
        isApplyGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(context);
        mVGridDelegate = new VGridDelegate(this, context, attrs, defStyleAttr, R.style.GridLayout);
        loadAttr(attrs, defStyleAttr);
    }

    /**
     * With no attributes the defaults stay as they are: fast scroller off, zero padding and
     * scroll-clicking on.
     */
    private void loadAttr(AttributeSet attrs, int defStyleAttr) {
        if (attrs == null) return;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.VRecyclerView, defStyleAttr, 0);
        isVFastScrollerEnable = a.getBoolean(R.styleable.VRecyclerView_vVFastScrollerEnable, false);
        mRectFFasterScrollPadding.left = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingStart, 0);
        mRectFFasterScrollPadding.top = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingTop, 0);
        mRectFFasterScrollPadding.right = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingEnd, 0);
        mRectFFasterScrollPadding.bottom = a.getDimensionPixelSize(R.styleable.VRecyclerView_vVFastScrollerPaddingBottom, 0);
        isScrollClickable = a.getBoolean(R.styleable.VRecyclerView_vScrollClickable, true);
        // The TypedArray is recycled after reading, as the framework requires.
        a.recycle();
    }

    /**
     * Read once in the constructor; it decides whether getDefaultHightColor tries the themed
     * colour.
     */
    private final boolean isApplyGlobalTheme;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate runs after the superclass has handled the new configuration.
        this.mVGridDelegate.afterConfigurationChanged(newConfig);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Builds the fast scroller only when it is enabled and none exists yet, so re-attaching
        // reuses the existing one.
        this.initVFasterScroller();
        // The next scroll may re-seed the offset totals, provided both are still 0.
        isFirstScroll = true;
    }


    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (isReferenceSelf) {
            // Posting delays the re-filter until after the current layout pass completes.
            post(new Runnable() {
                @Override
                public void run() {
                    VLogUtils.d(TAG, "onLayout filterBreakPoint");
                    filterBreakPoint(-2, null, null, null);
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {

        super.onScrolled(dx, dy);

        // Seeds the totals from the computed scroll offsets only when both are 0 on the first
        // scroll, so a list that is not at the top still starts from its real position.
        if (mScrolledDx==0 && mScrolledDy==0 && isFirstScroll) {
            // 在 RecyclerView 发生初次滚动时重新读取 scrollOffset 值
            mScrolledDx = computeHorizontalScrollOffset();
            mScrolledDy = computeVerticalScrollOffset();
            isFirstScroll = false;
            VLogUtils.d(TAG, "onScrolled isFirstScroll mScrolledDx:"+mScrolledDx+", mScrolledDy:"+mScrolledDy);
        }

        mScrolledDx += dx;
        mScrolledDy += dy;
        // Totals within ±1 are snapped to 0 so that leftover pixels do not stop scrollTopBack's
        // zero check from seeing the top.
        mScrolledDx =  mScrolledDx>= -1 && mScrolledDx<=1 ? 0:mScrolledDx;
        mScrolledDy =  mScrolledDy>= -1 && mScrolledDy<=1 ? 0:mScrolledDy;

        // 回到顶部附近时通知展开
        if (this.scrollTopExpandListener != null) {
            int offset = this.computeVerticalScrollOffset();
            VLogUtils.d(TAG, "offset:"+offset+", scrollTopBack:"+scrollTopBack);
            // Fires the expand listener at most once per scroll to the top: the flag is cleared as
            // the offset drops under 24dp.
            if (offset < VPixelUtils.dp2Px(24) && scrollTopBack) {
                scrollTopBack = false;
                this.scrollTopExpandListener.onScrollTopExpand();
            }

        }

        // 速度计算，点击可停止
        if (!isScrollClickable || getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        // The axis with the larger delta wins; a tie counts as vertical.
        final boolean isVertical = Math.abs(dx) <= Math.abs(dy);
        long nowTime = System.currentTimeMillis();
        if (lastScrollTime != 0) {
            long timeDiff = nowTime - lastScrollTime;

            // Compares successive deltas, not positions: velocity = |delta - lastDelta| * 1000 /
            // ms, in integer maths. For example, dy 20 then dy 12 eight ms apart gives 8000/8 =
            // 1000.
            int currentPosition = isVertical ? dy : dx;
            if (timeDiff > 0) {
                // currentPosition为当前位置，lastPostion为上一次位置
                mCurrentVelocity = Math.abs(currentPosition - lastPosition) * 1000
                        / (nowTime - lastScrollTime);
            }

        }
        // lastScrollTime is not reset on idle, so the first callback of a new scroll measures
        // against the last one of the previous scroll.
        lastScrollTime = nowTime;
        lastPosition = isVertical ? dy : dx;

        VLogUtils.d(TAG, "mCurrentVelocity: " + mCurrentVelocity + "isVertical:" + isVertical);
        if (listener != null) {
            listener.onSpeedChange(String.valueOf(mCurrentVelocity));
        }

    }

    private long lastScrollTime;
    private int lastPosition;
    private float mCurrentVelocity = 0;
    private OnSpeedListener listener;
    /**
     * Enabled by default; the vScrollClickable attribute can turn it off.
     */
    private boolean isScrollClickable = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        VLogUtils.i(TAG, "onInterceptTouchEvent: " + MotionEvent.actionToString(e.getAction()) + ", mCurrentVelocity:" + mCurrentVelocity + ", isScrollClickable:" + isScrollClickable);
        //判断是否状态恢复到滑动状态
        if (isScrollClickable) {
            // During a slow scroll, a touch-down skips the superclass, so RecyclerView does not
            // take this ACTION_DOWN and it goes on to the child. At velocity 0 the normal path
            // runs.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (listener != null)
                    listener.onClickSpeed(String.valueOf(mCurrentVelocity));
                if (mCurrentVelocity > 0 && mCurrentVelocity < VELOCITY_THRESHOLD) {
                    //滑动速度较低时不拦截该触摸事件
                    return false;
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // Any pending scroll-to-top expansion is dropped once scrolling stops.
        if (state == SCROLL_STATE_IDLE) {
            // 重置scrollTopBack
            scrollTopBack = false;
        }

        // Reset on idle, so a later touch-down on a still list goes through normal interception.
        if (isScrollClickable) {
            // 如果滑动停止了，则速度置为0
            if (state == SCROLL_STATE_IDLE) {
                // Listeners are told the speed is zero when scrolling stops.
                mCurrentVelocity = 0;
                if (listener != null)
                    listener.onSpeedChange(String.valueOf(mCurrentVelocity));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        return super.onTouchEvent(e);
    }

    /**
     * Armed by scrollTopBack; cleared by onScrolled near the top or when the scroll goes idle.
     */
    private boolean scrollTopBack = false;

    public void setScrollTopExpandListener(IScrollTopExpandListener scrollTopExpandListener) {
        this.scrollTopExpandListener = scrollTopExpandListener;
    }

    public void setScrollTopBack(boolean scrollTopBack) {
        this.scrollTopBack = scrollTopBack;
    }

    private IScrollTopExpandListener scrollTopExpandListener;

    /**
     * 允许自定义指定x方向平移<br/>
     * 如果使用自己的线程池处理，请自己保证是主线程
     */
    @Override
    public void setTranslationX(float translationX) {
        //增加模块是否可配置参数
        if (translationXEnable) {
            // The view moves only when this axis is enabled.
            super.setTranslationX(translationX);
        }
        // Listeners are notified even when the axis is disabled.
        invokeTranslationListener(translationX, TRANSLATION_TYPE_X);
    }

    public void setTranslationXEnable(boolean enable) {
        this.translationXEnable = enable;
    }


    /**
     * 允许自定义指定y方向平移<br/>
     * 如果使用自己的线程池处理，请自己保证是主线程
     */
    @Override
    public void setTranslationY(float translationY) {
        if (translationYEnable) {
            super.setTranslationY(translationY);
        }
        // The fast scroller is told about every vertical translation, whether or not the view
        // itself moved.
        this.invokeVFastScroller_onScrollChanged(translationY);
        invokeTranslationListener(translationY, TRANSLATION_TYPE_Y);
    }

    public void setTranslationYEnable(boolean enable) {
        this.translationYEnable = enable;
    }

    /**
     * 允许自定义指定z方向平移<br/>
     * 如果使用自己的线程池处理，请自己保证是主线程
     */
    @Override
    public void setTranslationZ(float translationZ) {
        // Same rule as X: the view moves only when this axis is enabled, and listeners are always
        // told.
        if (translationZEnable) {
            super.setTranslationZ(translationZ);
        }
        //通知其他组件信息变更
        invokeTranslationListener(translationZ, TRANSLATION_TYPE_Z);
    }

    public void setTranslationZEnable(boolean enable) {
        this.translationZEnable = enable;
    }

    /**
     * 通知其他组件信息变更
     *
     * @param trans 值
     * @param type  类型 x y z
     */
    private void invokeTranslationListener(float trans, int type) {
        // The helper returns true for anything other than X, Y or Z, so unknown types return
        // before any listener is called.
        if (isAvaliableTransType(type)) {
            return;
        }
        if (null != mVViewTranslationListeners && !mVViewTranslationListeners.isEmpty()) {
            for (VViewTranslationListener listener : mVViewTranslationListeners) {
                // Each registered listener gets the setter for the matching axis; HashSet
                // iteration order is not defined.
                if (type == TRANSLATION_TYPE_X) {
                    listener.setTranslationX(trans);
                } else if (type == TRANSLATION_TYPE_Y) {
                    listener.setTranslationY(trans);
                } else if (type == TRANSLATION_TYPE_Z) {
                    listener.setTranslationZ(trans);
                }
            }
        }
    }

    private static boolean isAvaliableTransType(int type) {
        // Returns true for any type that is not X, Y or Z.
        return !(type == TRANSLATION_TYPE_X || type == TRANSLATION_TYPE_Y || type == TRANSLATION_TYPE_Z);
    }

    /**
     * The running totals kept in onScrolled, in pixels.
     */
    public int getScrolledDx() {
        return mScrolledDx;
    }

    public int getScrolledDy() {
        return mScrolledDy;
    }

    private boolean isVFastScrollerEnable;
    /**
     * The padding source for the fast scroller. loadAttr fills it, and it is passed to the builder
     * when the scroller is created.
     */
    private Rect mRectFFasterScrollPadding = new Rect();
    /**
     * Typed as Object. Every use checks instanceof VFastScroller, so any other value counts as no
     * scroller.
     */
    private Object mTagVFastScroll;

    /**
     * 给快速滚动条设置padding
     *
     * @param vVFastScrollerPadding padding
     */
    public void setVFastSCrollerPadding(Rect vVFastScrollerPadding) {

        // A null padding, an equal padding, or the absence of a built scroller all return early;
        // in the last case the stored rect is not updated.
        if(null==vVFastScrollerPadding){
            return;
        }

        if(vVFastScrollerPadding.equals(mRectFFasterScrollPadding)){
            return;
        }

        if(!(mTagVFastScroll instanceof VFastScroller)){
            return;
        }

        final VFastScroller fVFastScroller = (VFastScroller) mTagVFastScroll;
        mRectFFasterScrollPadding.set(vVFastScrollerPadding);
        fVFastScroller.setPadding(mRectFFasterScrollPadding);

    }
    public Rect getVFastSCrollerPadding(){
        // Returns the internal Rect itself, so editing it changes the padding used the next time a
        // scroller is built.
        return mRectFFasterScrollPadding;
    }


    /**
     * Enabling builds a scroller only if none exists. Disabling turns off the scroller's bar and
     * drops the reference. The native vertical scrollbar is always set to the opposite of the fast
     * scroller.
     */
    private void setVFastScrollerEnableInternal(boolean enable) {
        isVFastScrollerEnable = enable;
        final VFastScroller fVFastScroller;
        if (mTagVFastScroll instanceof VFastScroller) {
            fVFastScroller = (VFastScroller) mTagVFastScroll;
        } else {
            fVFastScroller = null;
        }
        if (isVFastScrollerEnable) {
            if (null == fVFastScroller) {
                mTagVFastScroll = new VFastScrollerBuilder(this).setPadding(mRectFFasterScrollPadding).useDefaultStyle().build();
            }
        } else {
            if (null != fVFastScroller) {
                fVFastScroller.setScrollBarEnabled(enable);
            }
            mTagVFastScroll = null;
        }
        setVerticalScrollBarEnabled(!enable);
    }

    private void invokeVFastScroller_onScrollChanged(float translationY) {


        // Nothing reaches the scroller while the feature is off.
        if (!isVFastScrollerEnable) {
            return;
        }

        final VFastScroller fVFastScroller = getVFastScroller();
        if (null != fVFastScroller) {
            fVFastScroller.onScrollChanged(translationY);
        }
    }

    private void initVFasterScroller() {

        // Runs on attach; when the feature is off nothing is built.
        if (!this.isVFastScrollerEnable) {
            return;
        }
        this.setVFastScrollerEnableInternal(true);
    }

    /**
     * 是否打开快速滚动条<br/>
     * <p>
     * 可以在xml和代码中动态设置, 在xml中设置 vVFastScrollerEnable = true
     *
     * <attr name="vVFastScrollerEnable" />
     * <attr name="vVFastScrollerPaddingStart" />
     * <attr name="vVFastScrollerPaddingEnd" />
     * <attr name="vVFastScrollerPaddingTop" />
     * <attr name="vVFastScrollerPaddingBottom" />
     *
     * @param enable boolean
     */
    public void setVFastScrollerEnable(boolean enable) {
        // Setting the current value again does nothing. Otherwise the change applies at once, even
        // before attach.
        if (enable == this.isVFastScrollerEnable) {
            return;
        }
        setVFastScrollerEnableInternal(enable);
    }

    /**
     * 是否打开快速滚动条
     */
    public boolean isVFastScrollerEnable() {
        return isVFastScrollerEnable;
    }

    /**
     * @return VFastScroller
     */
    public VFastScroller getVFastScroller() {


        // Returns null whenever no fast scroller is built.
        if (!(mTagVFastScroll instanceof VFastScroller)) {
            return null;
        }

        return (VFastScroller) mTagVFastScroll;

    }

    /**
     * Called from onBreakPointChange with the new span count whenever the grid sum changes for a
     * grid or staggered layout.
     */
    public void setGridSpanListener(IGridSpacingListener listener) {
        this.spacingListener = listener;
    }
    private IGridSpacingListener spacingListener;
}
