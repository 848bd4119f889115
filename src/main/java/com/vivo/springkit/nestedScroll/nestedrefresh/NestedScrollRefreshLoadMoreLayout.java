package com.vivo.springkit.nestedScroll.nestedrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import ui.scroll.ScrollStateListener;

/**
 * Holds one scrolling child. Pulled past its top (to refresh) or its bottom (to load more), the
 * child follows the finger with resistance and springs back on release. The scroll state listener
 * F hears of the child's scrolling, of the translation, of the spring-back and of a touch that
 * stops it.
 */
public class NestedScrollRefreshLoadMoreLayout extends FrameLayout implements NestedScrollingParent3 {

    /**
     * Each unconsumed pixel moves the child by half a pixel: 40 px pulled past the edge gives 20
     * px of translation.
     */
    private static final float DRAG_RATE = 0.5f;
    private static final int SPRING_BACK_DURATION = 300;

    /** Listener of the scroll state (set by the blur logic of the common layout). */
    public ScrollStateListener F;

    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    private float mTranslation;
    /**
     * The running spring-back, or null when none is running.
     */
    private ValueAnimator mSpringBack;

    public NestedScrollRefreshLoadMoreLayout(Context context) {
        this(context, null);
    }

    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollRefreshLoadMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only the first child counts as the content. With no children this is null.
     */
    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The scroll listener goes only on the first child. Children added later are not
        // forwarded.
        if (child == getContent()) {
            child.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (F != null) {
                        F.OnScrollChange(v, scrollY, scrollX, oldScrollY, oldScrollX);
                    }
                }
            });
        }
    }

    private void translateContent(float translation) {
        // Kept even when there is no child, so the spring-back and pre-scroll logic still see the
        // pull.
        mTranslation = translation;
        View content = getContent();
        if (content != null) {
            content.setTranslationY(translation);
        }
        if (F != null) {
            F.OnTransContent(translation);
        }
    }

    private void springBack() {
        // Already at rest: no animation starts and the listener hears nothing.
        if (mTranslation == 0f) {
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofFloat(mTranslation, 0f);
        animator.setDuration(SPRING_BACK_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                translateContent((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled or replaced animator still ends here. Only the current one reports
                // the end.
                if (mSpringBack == animator) {
                    mSpringBack = null;
                    if (F != null) {
                        F.OnFlingOverScrollEnd();
                    }
                }
            }
        });
        // Set before start() so the identity check in onAnimationEnd matches this animator.
        mSpringBack = animator;
        if (F != null) {
            F.OnFlingOverScrollStart();
        }
        animator.start();
    }

    private void stopSpringBack() {
        if (mSpringBack != null) {
            ValueAnimator animator = mSpringBack;
            // Cleared before cancel(), because cancel() runs onAnimationEnd at once; that end is
            // then not reported.
            mSpringBack = null;
            animator.cancel();
            if (F != null) {
                F.OnUserInterruptScroll();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops the spring-back and reports the interrupt. Events still go on to
            // the child.
            stopSpringBack();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type);
        // Only a touch stops the spring-back; a fling does not.
        if (type == ViewCompat.TYPE_TOUCH) {
            stopSpringBack();
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        // While pulled, scrolling back first undoes the pull.
        if (type != ViewCompat.TYPE_TOUCH || mTranslation == 0f || dy == 0) {
            return;
        }
        // Only scrolling back toward zero undoes the pull. With translation 30 and dy 50, the
        // result -20 clamps to 0, 30 is consumed and 20 is left for the child.
        if ((mTranslation > 0 && dy > 0) || (mTranslation < 0 && dy < 0)) {
            float translation = mTranslation - dy;
            if ((mTranslation > 0 && translation < 0) || (mTranslation < 0 && translation > 0)) {
                translation = 0;
            }
            consumed[1] = Math.round(mTranslation - translation);
            translateContent(translation);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // What the child could not scroll at its edge pulls it (touch only).
        if (type == ViewCompat.TYPE_TOUCH && dyUnconsumed != 0) {
            // A pull down at the top has a negative dyUnconsumed: -40 gives +20. All of it is
            // reported consumed, though only half shows.
            translateContent(mTranslation - dyUnconsumed * DRAG_RATE);
            consumed[1] += dyUnconsumed;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // The older callback passes a scratch array, and what it consumed is dropped.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        mParentHelper.onStopNestedScroll(target, type);
        if (type == ViewCompat.TYPE_TOUCH) {
            // Only the end of a touch scroll springs back; the end of a fling does not.
            springBack();
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // While pulled, the fling is consumed so the child does not fling while displaced.
        return mTranslation != 0f;
    }

    @Override
    public int getNestedScrollAxes() {
        return mParentHelper.getNestedScrollAxes();
    }
}
