package com.torviria.widget.toolbar.listener;

import android.animation.Animator;

/**
 * 菜单项显示/隐藏动画监听 (VActionMenuViewInternal.animateMenuItem); onAnimationEnd gets null when
 * no animation ran.
 */
public interface onMenuAnimationListener {
    void onAnimationStart(Animator animation);

    /**
     * Implementations must accept a null animation here.
     */
    void onAnimationEnd(Animator animation);

    void onAnimationCancel(Animator animation);

    void onAnimationRepeat(Animator animation);
}
