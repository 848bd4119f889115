/*
 * Animates showing and hiding of a scrollbar thumb, a fast-scroll thumb and a popup for
 * VFastScroller, using ViewPropertyAnimator. Three boolean flags record what is currently shown.
 * Each method checks its flag first, so a repeated show or hide call does nothing. mView supplies
 * the layout direction and width that decide which way the fast thumb slides out. The auto-hide
 * delay is a fixed two seconds, and auto-hide can be switched off.
 */
package com.torviria.widget.scrollbar;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import com.torviria.core.utils.VPathInterpolatorCompat;

public class DefaultAnimationHelper implements VFastScroller.AnimationHelper {

    /**
     * 移除自动隐藏的延迟间隔
     */
    private static final int AUTO_HIDE_SCROLLBAR_DELAY_MILLIS = 2_000;
    /**
     * 超声滑块 隐藏的动画
     */
    private static final int FASTTHUMBVIEW_HIDE_DURATION_MILLIS = 150;
    /**
     * 超声滑块 显示的动画
     */
    private static final int FASTTHUMBVIEW_SHOW_DURATION_MILLIS = 150;
    /*时长*/
    /**
     * 抬手后弹窗 隐藏的动画
     */
    private static final int POPUPVIEW_SHOWHIDE_DURATION_MILLIS = 150;

    /**
     * 滚动条 显隐的动画定义
     */
    private static final int THUMBVIEW_SHOWHIDE_DURATION_MILLIS = 200;

    /**
     * 滚动条 显隐的动画范围曲线
     */
    private static final Interpolator THUMBVIEW_SHOWHIDE_INTERPOLATOR = VPathInterpolatorCompat.create(0.25f, 0.1f, .25f, 1f);

    /**
     * 滚动条滚动中时候 显隐的动画范围曲线
     */
    private static final Interpolator FASTTHUMBVIEW_SHOWHIDE_INTERPOLATOR = VPathInterpolatorCompat.create(0.25f, 0.1f, .25f, 1f);

    /**
     * 抬手后弹窗 显隐的动画范围曲线
     */
    private static final Interpolator POPUPVIEW_SHOWHIDE_INTERPOLATOR = VPathInterpolatorCompat.create(0.33f, 0f, 0.67f, 1f);

    /**
     * Host view. It is read only for its layout direction and width when the fast thumb is hidden.
     */
    private final View mView;
    private boolean mScrollbarAutoHideEnabled = true;
    /**
     * Starting state: the scrollbar counts as hidden and the fast thumb as shown, and the popup
     * flag defaults to false. The first showScrollbar therefore animates, but showFastScrollbar
     * returns early until hideFastScrollbar has run once.
     */
    private boolean mShowingScrollbar = false;
    private boolean mShowingFastScrollbar = true;
    private boolean mShowingPopup;

    public DefaultAnimationHelper(View view) {
        mView = view;
    }

    @Override
    public void directlyHideScrollbar(View thumbView) {
        if (!mShowingScrollbar) {
            return;
        }
        mShowingScrollbar = false;
        thumbView.animate()
                .alpha(0f)
                .translationX(0f)
                .setDuration(0)
                .setInterpolator(THUMBVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public int getScrollbarAutoHideDelayMillis() {
        return AUTO_HIDE_SCROLLBAR_DELAY_MILLIS;
    }
    @Override
    public void hideFastScrollbar(View fastThumbView) {
        if (!mShowingFastScrollbar) {
            return;
        }
        mShowingFastScrollbar = false;
        boolean isRtl = mView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        int maxWidth = Math.max(fastThumbView.getWidth(), fastThumbView.getWidth());
        float dx = 0f;
        if (isRtl) {
            if (fastThumbView.getLeft() == 0) {
                dx = -maxWidth;
            }
        } else {
            if (fastThumbView.getRight() == mView.getWidth()) {
                dx = maxWidth;
            }
        }
        fastThumbView.animate()
                .alpha(0f)
                .translationX(dx)
                .setDuration(FASTTHUMBVIEW_HIDE_DURATION_MILLIS)
                .setInterpolator(FASTTHUMBVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public void hidePopup(View popupView) {
        if (!mShowingPopup) {
            return;
        }
        mShowingPopup = false;
        popupView.animate()
                .alpha(0f)
                .setDuration(POPUPVIEW_SHOWHIDE_DURATION_MILLIS)
                .setInterpolator(POPUPVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public void hideScrollbar(View thumbView) {
        if (!mShowingScrollbar) {
            return;
        }
        mShowingScrollbar = false;
        thumbView.animate()
                .alpha(0f)
                .translationX(0f)
                .setDuration(THUMBVIEW_SHOWHIDE_DURATION_MILLIS)
                .setInterpolator(THUMBVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public boolean isScrollbarAutoHideEnabled() {
        return mScrollbarAutoHideEnabled;
    }

    /**
     * Only stores the flag, which isScrollbarAutoHideEnabled then returns.
     */
    public void setScrollbarAutoHideEnabled(boolean enabled) {
        this.mScrollbarAutoHideEnabled = enabled;
    }

    @Override
    public void showFastScrollbar(View fastThumbView) {
        if (mShowingFastScrollbar) {
            return;
        }
        mShowingFastScrollbar = true;
        fastThumbView.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(FASTTHUMBVIEW_SHOW_DURATION_MILLIS)
                .setInterpolator(FASTTHUMBVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public void showPopup(View popupView) {
        if (mShowingPopup) {
            return;
        }
        mShowingPopup = true;
        popupView.animate()
                .alpha(1f)
                .setDuration(POPUPVIEW_SHOWHIDE_DURATION_MILLIS)
                .setInterpolator(POPUPVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public void showScrollbar(View thumbView) {
        if (mShowingScrollbar) {
            return;
        }
        mShowingScrollbar = true;
        thumbView.animate()
                .alpha(1f)
                .translationX(0f)
                .setDuration(THUMBVIEW_SHOWHIDE_DURATION_MILLIS)
                .setInterpolator(THUMBVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public void hidePopup(View overlayView, View thumbView) {
        if (!mShowingPopup) {
            return;
        }
        mShowingPopup = false;
        ViewPropertyAnimator animator = overlayView.animate()
                .alpha(0f)
                .setDuration(POPUPVIEW_SHOWHIDE_DURATION_MILLIS);
        animator.setInterpolator(POPUPVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
        thumbView.animate()
                .alpha(0f)
                .setDuration(POPUPVIEW_SHOWHIDE_DURATION_MILLIS)
                .setInterpolator(POPUPVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }

    @Override
    public void showPopup(View overlayView, View thumbView) {
        if (mShowingPopup) {
            return;
        }
        mShowingPopup = true;
        ViewPropertyAnimator animator = overlayView.animate()
                .alpha(1f)
                .setDuration(POPUPVIEW_SHOWHIDE_DURATION_MILLIS);
        animator.setInterpolator(POPUPVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
        thumbView.animate()
                .alpha(1f)
                .setDuration(POPUPVIEW_SHOWHIDE_DURATION_MILLIS)
                .setInterpolator(POPUPVIEW_SHOWHIDE_INTERPOLATOR)
                .start();
    }
}
