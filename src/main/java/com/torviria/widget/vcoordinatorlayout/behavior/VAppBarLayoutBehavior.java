/*
 * Extends the VAppBarLayout behavior so that a running app bar fling is cancelled whenever a new
 * touch goes down or a nested scroll starts. The fling is stopped by reaching the superclass's
 * private fling runnable and OverScroller through reflection. A fling-type nested pre-scroll sets
 * isFlinging. The next intercepted touch event copies that flag into shouldBlockNestedScroll, and
 * while it is set, nested pre-scroll and scroll events are not passed to the superclass.
 * onStopNestedScroll clears both flags, so blocking lasts only until the current nested scroll
 * ends.
 */
package com.torviria.widget.vcoordinatorlayout.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;

import java.lang.reflect.Field;

public class VAppBarLayoutBehavior extends VAppBarLayout.Behavior<VAppBarLayout> {
    private static final String TAG = "VAppBarLayoutBehavior";
    /**
     * Set by a fling-type nested pre-scroll and cleared only in onStopNestedScroll.
     */
    private boolean isFlinging;
    /**
     * Snapshot of isFlinging taken on every intercepted touch event; while true the app bar
     * ignores nested scroll deltas.
     */
    private boolean shouldBlockNestedScroll;
    /**
     * Matches the non-touch nested scroll type passed to the typed nested scroll callbacks.
     */
    private static final int TYPE_FLING = 1;

    public VAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tries the m-prefixed field name first, then the bare name, and returns null after a warning
     * if neither is found.
     */
    private Field getFlingRunnableField() {
        Field flingRun = VReflectionUtils.getDeclaredField(this, "mFlingRunnable");
        if (flingRun == null) {
            flingRun = VReflectionUtils.getDeclaredField(this, "flingRunnable");
        }
        if (flingRun == null) {
            VLogUtils.w(TAG, "getFlingRunnableField: field is null");
        }
        return flingRun;
    }

    private Field getScrollerField() {
        Field scroller = VReflectionUtils.getDeclaredField(this, "mScroller");
        if (scroller == null) {
            scroller = VReflectionUtils.getDeclaredField(this, "scroller");
        }
        if (scroller == null) {
            VLogUtils.w(TAG, "getScrollerField: field is null");
        }
        return scroller;
    }

    /**
     * Both the pending runnable and the scroller are stopped, because removing only the runnable
     * could leave the OverScroller animating.
     */
    private void stopAppbarLayoutFling(VAppBarLayout abl) {
        try {
            Field flingRun = getFlingRunnableField();
            if (flingRun != null) {
                flingRun.setAccessible(true);
                Runnable flingRunnable = (Runnable) flingRun.get(this);
                if (flingRunnable != null) {
                    abl.removeCallbacks(flingRunnable);
                    // The field is nulled after its callbacks are removed, so the superclass no
                    // longer holds a runnable that was already taken off the queue.
                    flingRun.set(this, null);
                }
            }
            Field scroller = getScrollerField();
            if (scroller != null) {
                scroller.setAccessible(true);
                OverScroller overScroller = (OverScroller) scroller.get(this);
                if (overScroller != null && !overScroller.isFinished()) {
                    overScroller.abortAnimation();
                }
            }
        } catch (Exception e) {
            // Any reflection or cast failure is only logged, and the fling then carries on.
            VLogUtils.e(TAG, "stopAppbarLayoutFling e:cannot find ");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull VAppBarLayout child, @NonNull MotionEvent ev) {
        // Runs on every intercepted event, not only on ACTION_DOWN, so a touch arriving during a
        // content fling starts blocking nested scrolling.
        shouldBlockNestedScroll = isFlinging;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            stopAppbarLayoutFling(child);
        }
        return super.onInterceptTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);

    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout abl, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // A non-touch pre-scroll means the content is flinging, and the next touch will then block
        // nested scrolling.
        if(type == TYPE_FLING){
            isFlinging = true;
        }
        if(!shouldBlockNestedScroll){
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);

        }
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout abl, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if(!shouldBlockNestedScroll){
            super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull VAppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Cancels any app bar fling before the new nested scroll begins, so the two motions do not
        // fight.
        stopAppbarLayoutFling(child);
        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull VAppBarLayout abl, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
        // Both flags reset only after the superclass has finished its stop handling.
        isFlinging = false;
        shouldBlockNestedScroll = false;
    }
}
