package com.vivo.springkit.nestedScroll;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.viewpager2.widget.ViewPager2;

import app.spring.log.SpringLog;
import overscroller.ReboundOverScroller;
import scroll.FlingSnapHelper;
import ui.scroll.ContentScrollListener;
import ui.scroll.ScrollStateListener;

import com.vivo.springkit.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;


import spring.physics.SpringConfig;


public class NestedScrollLayout extends LinearLayout implements NestedScrollingParent {
    /**
     * Current translation of the scrolling child along the layout axis, in pixels; positive means
     * moved down or right. Only translateContent writes it, and 0 means the child is at rest.
     */
    public float moveDistance;
    /**
     * Multiplies each damped step in applyDamping; with the default -1, 30 px of unconsumed scroll
     * past the bottom of a resting child moves it up by 30 px.
     */
    public float scrollFactor = -1;
    /**
     * Largest translation per edge, filled by updateOverScrollBounds and the edge setters; a value
     * of 0 makes applyDamping drop distance toward that edge.
     */
    public int topMaxDistance, bottomMaxDistance, leftMaxDistance, rightMaxDistance;
    /**
     * Caller-chosen maxima; 0 or less means the display size is used instead.
     */
    public int userMaxPullDownDistance, userMaxPullUpDistance, userMaxPullLeftDistance, userMaxPullRightDistance;
    /**
     * Last scroller position seen by computeScroll; startFling resets it to 0 because each
     * mirrored fling starts at position 0.
     */
    public int lastScrollY, lastScrollX;

    /**
     * True while the edge animation owns the translation; computeScroll then copies scroller
     * positions into translateContent instead of looking for an edge.
     */
    public boolean isOverScrolling = false;

    public boolean topOverScrollEnable = true;
    public boolean bottomOverScrollEnable = true;
    public boolean leftOverScrollEnable = true;
    public boolean rightOverScrollEnable = true;

    /**
     * Raw screen coordinates of the last ACTION_DOWN; every move is measured from here, not from
     * the previous move.
     */
    public float downRawX = 0, downRawY = 0;
    /**
     * Becomes true after the third move of a gesture, which freezes the parent-intercept decision
     * made in dispatchTouchEvent.
     */
    public boolean isMoveConsumed = false;
    public int moveEventCount = 0;

    public ScrollStateListener nestedListener;
    public boolean touchEnable = true;
    /**
     * disallowIntercept drives the per-gesture decision in dispatchTouchEvent;
     * dynamicDisallowInterceptEnable lets applyDamping block parents while a displacement grows
     * and onStopNestedScroll release them.
     */
    public boolean disallowIntercept = false;
    public boolean dynamicDisallowInterceptEnable = true;

    /**
     * Extra ancestors that get the same disallow-intercept requests as the direct parent; entries
     * are cast to ViewParent and null entries are skipped.
     */
    public final ArrayList parentViews = new ArrayList<>();

    public float getEdgeReboundVelocityFactor() {
        return edgeReboundVelocityFactor;
    }

    /**
     * Set on ACTION_DOWN and cleared by the first along-axis move during the edge animation, so
     * that animation is aborted at most once per gesture.
     */
    public boolean isTouchDown = false;
    /**
     * Scales the edge velocity handed to the scroller in startOverScrollFling.
     */
    public float velocityMultiplier = 1f;
    /**
     * Coefficients of the damping curve in applyDamping; the worked numbers there use these
     * defaults.
     */
    public float dampCoeffZoom = 2.5f;
    public float dampCoeffPow = 1.0f;
    public float dampCoeffFix = 1.0f;
    public float dampCoeffFactorPow = 1.2f;

    /**
     * Index of the scrolling child; -1 until onFinishInflate has run with at least one child.
     */
    public int scrollChildIndex = -1;
    /**
     * Held weakly, so hasFlingSnapHelper turns false once the helper is garbage collected.
     */
    public WeakReference<FlingSnapHelper> flingSnapHelperRef;
    public ReboundOverScroller overScroller;
    public View childView;

    public View secondaryView;
    /**
     * Chooses the animation path in startOverScrollFling, the listener target in
     * attachScrollListener and the early stop in computeScroll.
     */
    public boolean isViewPager = false;
    public boolean enableOverDrag = true;
    /**
     * Spring constants copied into the static cubicConfig, only while isViewPager is set.
     */
    public float springFriction = 30;
    public float springTension = 250;
    /**
     * Rest thresholds applied to the scroller on the ViewPager path when positive;
     * onStartNestedScroll sets the scroller's thresholds back to -1 at the next drag.
     */
    public int displacementThreshold = -1;
    public int velocityThreshold = -1;
    /**
     * When false, startOverScrollFling does not move the child by the edge offset before the
     * animation starts.
     */
    public boolean isDisplacement = true;

    /**
     * Read once per instance through the scroller's debug lookup, with 1.0F passed as the default.
     */
    public float edgeReboundVelocityFactor = ReboundOverScroller.readDebugFloat("test_scroll_config_edge_rebound_factor", 1.0F);

    /**
     * allowedListenOutOfChild enables the hit test in onTouchEvent; isTouchOutsideChild then makes
     * dispatchTouchEvent translate the child directly and ends the gesture through
     * onStopNestedScroll.
     */
    public boolean allowedListenOutOfChild = false;
    public boolean isTouchOutsideChild = false;

    /**
     * The parent helper serves the scrolling child below this layout, while the child helper
     * forwards scrolls and flings to this layout's own nested parent when nestedChildEnable is
     * set.
     */
    public boolean nestedChildEnable = false;
    public final NestedScrollingParentHelper nestedParentHelper;
    public final NestedScrollingChildHelper nestedChildHelper;

    /**
     * Scratch arrays reused by every dispatch to the outer parent; their contents hold only until
     * the next dispatch.
     */
    public final int[] parentOffsetInWindow = new int[2];
    public final int[] nestedConsumed = new int[2];
    /**
     * Set by the first move of a gesture and cleared on up or cancel; consumeNestedPreScroll
     * forwards scrolls with no displacement to undo only while it is set.
     */
    public boolean hasMoved = false;

    /**
     * Distance from this layout's edges to the child's content edges, recomputed in each onLayout.
     */
    public int childLeftPadding = 0;
    public int childRightPadding = 0;
    public int childTopPadding = 0;
    public int childBottomPadding = 0;

    /**
     * Subtracted from the edge delta when startOverScrollFling is called; reset to 0 on every
     * ACTION_DOWN.
     */
    public int horizontalOffset = 0;
    public int verticalOffset = 0;

    /**
     * When true, moves across the layout's axis during the edge animation are swallowed before
     * they reach children.
     */
    public boolean consumeMoveEvent = true;
    /**
     * Set from outside when a pager's page change has ended; lets computeScroll stop the scroller
     * once the pager can scroll both ways.
     */
    public boolean pageScrollStateChangeEnd = false;

    public final int[] consumedOffset = new int[2];

    public NestedScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are applied before the helpers exist, so setNestedChildEnable only stores its
        // flag here and the constructor applies it to the child helper afterwards.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NestedScrollLayout, defStyleAttr, 0);

        try {
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                int index = typedArray.getIndex(i);
                if (index == R.styleable.NestedScrollLayout_disallowintercept_enable) {
                    setDisallowIntercept(typedArray.getBoolean(index, false));
                    continue;
                }
                if (index == R.styleable.NestedScrollLayout_touch_enable) {
                    setTouchEnable(typedArray.getBoolean(index, true));
                    continue;
                }
                if (index == R.styleable.NestedScrollLayout_nested_scrolling_enable) {
                    setNestedChildEnable(typedArray.getBoolean(index, false));
                }
            }
        } finally {
            // Recycling in finally returns the array even when a setter throws.
            typedArray.recycle();
        }

        nestedParentHelper = new NestedScrollingParentHelper(this);
        nestedChildHelper = new NestedScrollingChildHelper(this);

        // Lets this view start nested scrolls toward its own parent; whether the child helper
        // actually forwards them follows nestedChildEnable.
        setNestedScrollingEnabled(true);
        nestedChildHelper.setNestedScrollingEnabled(nestedChildEnable);
    }

    @Override
    public final void onViewAdded(View child) {
        // Re-runs the child search for each added child, so the scrolling child is picked up as
        // soon as it appears.
        super.onViewAdded(child);
        SpringLog.verbose("NestedScrollLayout", "onViewAdded");
        onFinishInflate();
    }

    /**
     * Also run from onViewAdded, so the child search, listener attach and bound update repeat for
     * every added child; scrollChildIndex is kept once a scrolling child is found.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        SpringLog.verbose("NestedScrollLayout", "onFinishInflate");

        // The search runs while the index is -1 or 0, so a fallback of 0 is looked at again on the
        // next call; an index above 0 is not searched again.
        if (scrollChildIndex <= 0) {
            // Example: children TextView then RecyclerView give 0 after the first pass of the loop
            // and 1 after the second, where the loop breaks.
            for (int i = 0; i < getChildCount(); i++) {
                View view = getChildAt(i);

                SpringLog.verbose("NestedScrollLayout", i + " = " + view.getClass());
                if (view instanceof RecyclerView || view instanceof NestedScrollView) {
                    scrollChildIndex = i;
                    break;
                }

                if (ViewPager2.class.isInstance(view)) {
                    // This method never clears isViewPager, so once a pager is found it stays set.
                    isViewPager = true;
                    scrollChildIndex = i;
                    break;
                }

                // no scrollable child found so far, fall back to the first child
                scrollChildIndex = 0;
            }
        }

        SpringLog.verbose("NestedScrollLayout", "Is ViewPager?= " + isViewPager);

        View previousChildView = childView;
        // With no children the index is still -1 and getChildAt returns null, which the check
        // below turns into an exception.
        childView = getChildAt(scrollChildIndex);
        if (childView == null) {
            throw new RuntimeException("NestedScrollLayout must have at least one child!");
        }

        if (childView instanceof RecyclerView && childView != previousChildView) {
            RecyclerView recyclerView = (RecyclerView) childView;
            // The listener is added only when the chosen child changes, since onFinishInflate
            // runs again for each added child.
            recyclerView.addOnScrollListener(new ContentScrollListener(NestedScrollLayout.this));
        }

        // Created once and reused across the repeated calls from onViewAdded.
        if (overScroller == null) {
            overScroller = new ReboundOverScroller(getContext(), null);
            overScroller.scrollerX.adjustFriction = false;
            overScroller.scrollerY.adjustFriction = false;
        }

        // cubicConfig is static, so this config is shared by every AxisScroller in the process,
        // not just this layout's.
        if (isViewPager) {
            ReboundOverScroller.AxisScroller.cubicConfig = new SpringConfig(springTension, springFriction);
        }

        // Bounds are recomputed on each call from the current display size and edge flags.
        updateOverScrollBounds();
        attachScrollListener();

    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        int parentLeft = getLeft();
        int parentTop = getTop();
        int parentRight = getRight();
        int parentBottom = getBottom();
        SpringLog.verbose("NestedScrollLayout", "onLayout parent (" + parentLeft + ", " + parentTop + ", " + parentRight + ", " + parentBottom + ")");

        // Relies on childView having been set by onFinishInflate; example: a child at left 0 with
        // 16 px left padding gives childLeftPadding 16.
        int left = childView.getLeft();
        int paddingLeft = childView.getPaddingLeft();
        childLeftPadding = left + paddingLeft;

        int top = childView.getTop();
        int paddingTop = childView.getPaddingTop();
        childTopPadding = top + paddingTop;

        int right = parentRight - childView.getRight();
        int paddingRight = childView.getPaddingRight();
        childRightPadding = right + paddingRight;

        int bottom = parentBottom - childView.getBottom();
        int paddingBottom = childView.getPaddingBottom();
        childBottomPadding = bottom + paddingBottom;
        SpringLog.verbose("NestedScrollLayout", "mChildPadding: (" + childLeftPadding + ", " + childTopPadding + ", " + childRightPadding + ", " + childBottomPadding + ")");
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After LinearLayout's pass each child is measured again against the full specs with no
        // space marked as used, so siblings do not shrink a child's measured size; this layout's
        // own measured size stays as LinearLayout set it.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so computeScroll stops requesting frames after detach.
        abortAnimation();
    }

    public final void attachScrollListener() {
        // Needs both a resolved child and a listener; onFinishInflate and setNestedListener both
        // call this, so whichever runs second does the attaching.
        if (scrollChildIndex < 0 || nestedListener == null) {
            return;
        }

        View view = getChildAt(scrollChildIndex);
        if (view != null) {
            // For a ViewPager2 the listener goes on the pager's first inner child rather than on
            // the pager.
            if (isViewPager) {
                view = ((ViewGroup) view).getChildAt(0);
            }
            // A View holds one scroll-change listener, so this replaces any set earlier; the
            // callback reads nestedListener when it fires, so a later setNestedListener call is
            // seen.
            view.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    ScrollStateListener listener = getSelf().nestedListener;
                    if (listener != null) {
                        listener.OnScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                    }
                }
            });
        }
    }

    private NestedScrollLayout getSelf() {
        return this;
    }

    public final void startFling(float velocityX, float velocityY) {
        // The fling starts at 0 with unbounded limits on the active axis and zero limits on the
        // other, so the scroller only measures how far the child's fling would travel;
        // computeScroll uses its per-frame deltas to find the edge.
        if (getOrientation() == VERTICAL) {
            lastScrollY = 0;
            overScroller.fling(0, 0, 0, (int) velocityY,
                    0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        } else {
            lastScrollX = 0;
            overScroller.fling(0, 0, (int) velocityX, 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }

        // invalidate leads to computeScroll, which keeps requesting frames while the scroller
        // runs.
        invalidate();
    }

    private float getCurrentTranslationDistance() {
        if (childView == null) {
            return 0;
        }

        if (getOrientation() == VERTICAL) {
            return childView.getTranslationY();
        }

        return childView.getTranslationX();
    }

    public final boolean hasFlingSnapHelper() {
        return (flingSnapHelperRef != null && flingSnapHelperRef.get() != null);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // With touch disabled every event is reported as handled and nothing reaches children or
        // onTouchEvent.
        if (!touchEnable) {
            return true;
        }

        int actionMask = ev.getActionMasked();
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                SpringLog.verbose("NestedScrollLayout", "MotionEvent.ACTION_DOWN");
                // Each gesture starts with its counters and offsets cleared, so the intercept
                // decision and the edge offsets are made afresh.
                isTouchDown = true;
                moveEventCount = 0;
                isMoveConsumed = false;
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();

                horizontalOffset = 0;
                verticalOffset = 0;
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SpringLog.verbose("NestedScrollLayout", "MotionEvent.ACTION_UP/ACTION_CANCEL");
                hasMoved = false;
                // Releases parents that the per-gesture decision may have blocked during the
                // moves.
                if (disallowIntercept) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    requestParentsDisallowIntercept(false);
                }

                // A gesture that began outside the child ends like a nested scroll, so any
                // displacement it made is animated back.
                if (isTouchOutsideChild) {
                    onStopNestedScroll(childView);
                }
                isTouchOutsideChild = false;
                break;

            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX() - downRawX;
                float moveY = ev.getRawY() - downRawY;
                // hasMoved is set by the first move and stays set until up or cancel.
                if (isTouchDown) {
                    hasMoved = true;
                }
                // During the edge animation a move along the layout axis aborts it once so the
                // finger takes over, and a move across the axis is swallowed when consumeMoveEvent
                // is set; ties go to the swallow branch. Example, vertical: moveX 5 and moveY 20
                // abort, moveX 20 and moveY 5 are swallowed.
                if (isOverScrolling) {
                    if (getOrientation() == VERTICAL) {
                        // vertical scrollview
                        if (Math.abs(moveX) < Math.abs(moveY)) {
                            if (isTouchDown) {
                                abortAnimation();
                                isTouchDown = false;
                            }
                        } else {
                            if (consumeMoveEvent) {
                                SpringLog.verbose("NestedScrollLayout", "VERTICAL consume");
                                return true;
                            }
                        }
                    } else if (getOrientation() == HORIZONTAL) {
                        // horizontal scrollview
                        if (Math.abs(moveX) > Math.abs(moveY)) {
                            if (isTouchDown) {
                                abortAnimation();
                                isTouchDown = false;
                            }

                        } else {
                            if (consumeMoveEvent) {
                                SpringLog.verbose("NestedScrollLayout", "HORIZONTAL consume");
                                return true;
                            }
                        }
                    }
                }

                // A drag outside the child sets the translation to the raw finger offset from
                // ACTION_DOWN with no damping; translateContent still drops values beyond the
                // bounds.
                if (isTouchOutsideChild) {
                    if (getOrientation() == VERTICAL) {
                        translateContent(moveY);
                    } else {
                        translateContent(moveX);
                    }
                }

                // Until the third move, parents are blocked when the move leans along the layout
                // axis and released otherwise; a tie blocks them in a horizontal layout and
                // releases them in a vertical one.
                if (!isMoveConsumed && disallowIntercept) {
                    ViewParent parent = getParent();
                    if (getOrientation() == HORIZONTAL) {
                        if (Math.abs(moveX) >= Math.abs(moveY)) {
                            parent.requestDisallowInterceptTouchEvent(true);
                            requestParentsDisallowIntercept(true);
                        } else {
                            // the move is not along x, so let the parents intercept
                            parent.requestDisallowInterceptTouchEvent(false);
                            requestParentsDisallowIntercept(false);
                        }
                    } else {
                        if (Math.abs(moveX) < Math.abs(moveY)) {
                            parent.requestDisallowInterceptTouchEvent(true);
                            requestParentsDisallowIntercept(true);
                        } else {
                            // the move is not along y, so let the parents intercept
                            SpringLog.verbose("NestedScrollLayout", "request X");

                            parent.requestDisallowInterceptTouchEvent(false);
                            requestParentsDisallowIntercept(false);
                        }
                    }

                }

                // Example: moves one to three each decide interception again; after the third the
                // count is 3, isMoveConsumed turns true and later moves keep that decision.
                moveEventCount++;
                if (!isMoveConsumed && moveEventCount > 2) {
                    isMoveConsumed = true;
                }

                break;

            default:
                break;
        }

        // Every event not returned early above still goes through normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The hit test uses child 0, not childView, and shifts only the vertical bounds by this
        // view's scrollY.
        if (allowedListenOutOfChild && event.getAction() == MotionEvent.ACTION_DOWN) {
            int touchX = (int) event.getX();
            int touchY = (int) event.getY();
            if (getChildCount() > 0) {
                int scrollY = getScrollY();
                View child = getChildAt(0);
                if (touchY < child.getTop() - scrollY || touchY >= child.getBottom() - scrollY
                        || touchX < child.getLeft() || touchX >= child.getRight()) {
                    isTouchOutsideChild = true;
                }
            } else {
                isTouchOutsideChild = true;
            }
        }
        // Returning true for an outside touch makes this view receive the rest of the gesture,
        // which dispatchTouchEvent turns into translation.
        return super.onTouchEvent(event) || isTouchOutsideChild;
    }

    /**
     * Rejected values leave both moveDistance and the child's translation unchanged.
     */
    public final void translateContent(float distance) {
        SpringLog.traceNestedScroll("transContent : distance = " + distance);

        // A positive value needs both left and top edges enabled and a negative one both right and
        // bottom, whatever the orientation; 0 passes every check, so translateContent(0) puts the
        // child back at rest.
        if (!(leftOverScrollEnable && topOverScrollEnable) && (distance > 0)) {
            return;
        }

        if (!(rightOverScrollEnable && bottomOverScrollEnable) && (distance < 0)) {
            return;
        }

        // Values beyond the larger bound of the axis are dropped, not clamped, and the larger
        // bound applies in both directions: bounds top 300 and bottom 500 admit -450 and 450 but
        // drop 501.
        if (getOrientation() == VERTICAL) {
            if (Math.abs(distance) > Math.max(topMaxDistance, bottomMaxDistance)) {
                return;
            }
        } else {
            if (Math.abs(distance) > Math.max(leftMaxDistance, rightMaxDistance)) {
                return;
            }
        }

        moveDistance = distance;
        if (childView != null) {
            if (getOrientation() == VERTICAL) {
                childView.setTranslationY(moveDistance);
            } else {
                childView.setTranslationX(moveDistance);
            }

            // The listener hears only accepted translations.
            if (nestedListener != null) {
                nestedListener.OnTransContent(moveDistance);
            }
        }
    }

    public final void requestParentsDisallowIntercept(boolean disallowIntercept) {
        for (Object parent : parentViews) {
            if (parent != null) {
                ((ViewParent)parent).requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        }
    }

    /**
     * Only the ViewPager path uses this config; values set before a pager is found are applied by
     * onFinishInflate once it is.
     */
    public final void updateSpringConfig() {
        if (isViewPager && overScroller!= null) {
            ReboundOverScroller.AxisScroller.cubicConfig = new SpringConfig(springTension, springFriction);
        }
    }

    /**
     * Each bound is the user's maximum when positive, else the full screen size from the display metrics, and 0
     * when that edge is disabled; a bound of 0 makes applyDamping ignore that direction.
     */
    public final void updateOverScrollBounds() {
        // Example: userMaxPullDownDistance 0 on a display 2400 px tall with the top edge enabled
        // gives topMaxDistance 2400, and 300 gives 300.
        int height = getResources().getDisplayMetrics().heightPixels;
        int width = getResources().getDisplayMetrics().widthPixels;

        if (userMaxPullDownDistance > 0) {
            topMaxDistance = topOverScrollEnable ? userMaxPullDownDistance : 0;
        } else {
            topMaxDistance = topOverScrollEnable ? height : 0;
        }

        if (userMaxPullUpDistance > 0) {
            bottomMaxDistance = bottomOverScrollEnable ? userMaxPullUpDistance : 0;
        } else {
            bottomMaxDistance = bottomOverScrollEnable ? height : 0;
        }

        // Horizontal bounds are paired crosswise: leftMaxDistance follows rightOverScrollEnable
        // and rightMaxDistance follows leftOverScrollEnable, as in the edge setters.
        if (userMaxPullLeftDistance > 0) {
            leftMaxDistance = rightOverScrollEnable ? userMaxPullLeftDistance : 0;
        } else {
            leftMaxDistance = rightOverScrollEnable ? width : 0;
        }

        if (userMaxPullRightDistance > 0) {
            rightMaxDistance = leftOverScrollEnable ? userMaxPullRightDistance : 0;
        } else {
            rightMaxDistance = leftOverScrollEnable ? width : 0;
        }
    }

    public final void abortAnimation() {
        // Does nothing before the scroller exists or once it has finished.
        if (overScroller != null && !overScroller.isFinished()) {
            SpringLog.verbose("NestedScrollLayout", "abortAnimation");
            overScroller.abortAnimation();
        }
    }

    /**
     * Switches from mirroring a fling to the edge animation: the listener is told, the child may
     * jump by -offset, isOverScrolling is set so computeScroll feeds scroller positions to
     * translateContent, and an animation starts on the active axis.
     */
    public final void startOverScrollFling(int orientation, int offset) {
        SpringLog.verbose("NestedScrollLayout", "OnFlingOverScrollStart, orientation = " + orientation + ", offset = " + offset);
        if (nestedListener != null) {
            nestedListener.OnFlingOverScrollStart();
        }

        if (isDisplacement) {
            // Example: a last-frame delta of -40 with verticalOffset 0 gives offset -40, so the
            // child jumps to a translation of 40 before the animation takes over.
            translateContent(-offset);
        }

        isOverScrolling = true;

        SpringLog.verbose("NestedScrollLayout", "doSpringBack orientation=" + orientation + " , offset = " + (float) offset);

        if (getOrientation() == VERTICAL) {
            // The animation starts from the mirrored fling's velocity at the edge, scaled by
            // velocityMultiplier and negated when passed on; 3000 with multiplier 1 is passed as
            // -3000.
            int initialVYInt = (int) overScroller.scrollerY.currentVelocity;

            // With a fling snap helper set, the start velocity works out to 0.
            if (hasFlingSnapHelper()) {
                initialVYInt = (int) ((int) 0.0F * edgeReboundVelocityFactor);
                SpringLog.verbose("FlingSnapHelper", "doSpringBack velocity=" + initialVYInt);
            }

            int velocityY = (int) (initialVYInt * velocityMultiplier);
            SpringLog.verbose("NestedScrollLayout", "doSpringBack velocityY=" + velocityY);

            // Pager path: mode 1 and the static sCurrState are set before the axis animation
            // starts, then positive rest thresholds are copied to both axes.
            if (isViewPager) {
                overScroller.mode = 1;
                ReboundOverScroller.sCurrState = overScroller.getCurrState();
                overScroller.scrollerY.startAnimation(0,
                        0,
                        -velocityY,
                        0);

                if (displacementThreshold > 0) {
                    overScroller.scrollerX.restDisplacementThreshold = displacementThreshold;
                    overScroller.scrollerY.restDisplacementThreshold = displacementThreshold;
                    SpringLog.verbose("ReboundOverScroller", "mRestDisplacementThreshold = " + displacementThreshold);
                }

                if (velocityThreshold > 0) {
                    overScroller.setRestVelocityThreshold(velocityThreshold);
                }

            } else {
                if (hasFlingSnapHelper()) {
                    overScroller.mode = 1;
                    ReboundOverScroller.sCurrState = overScroller.getCurrState();
                    overScroller.scrollerY.startAnimation(0,
                            0,
                            -velocityY,
                            3);
                } else {
                    // Codes 0 and 1 start the same springBackY call with -offset and the negated
                    // velocity; any other code starts no animation on this path.
                    if (orientation == 0) { // down
                        overScroller.springBackY((int) -(float) offset, 0, -velocityY);
                    } else if (orientation == 1) { // up
                        overScroller.springBackY((int) -(float) offset, 0, -velocityY);
                    }
                }
            }

        } else if (getOrientation() == HORIZONTAL) {
            int initialVXInt = (int) overScroller.scrollerX.currentVelocity;

            if (hasFlingSnapHelper()) {
                initialVXInt = (int) ((int) 0.0F * edgeReboundVelocityFactor);
                SpringLog.verbose("FlingSnapHelper", "doSpringBack velocity=" + initialVXInt);
            }

            int velocityX = (int) (initialVXInt * velocityMultiplier);

            SpringLog.verbose("NestedScrollLayout", "doSpringBack velocityX=" + velocityX);

            if (isViewPager) {
                overScroller.mode = 1;
                ReboundOverScroller.sCurrState = overScroller.getCurrState();
                overScroller.scrollerX.startAnimation(0,
                        0,
                        -velocityX,
                        0);

                if (displacementThreshold > 0) {
                    overScroller.scrollerX.restDisplacementThreshold = displacementThreshold;
                    overScroller.scrollerY.restDisplacementThreshold = displacementThreshold;
                    SpringLog.verbose("ReboundOverScroller", "mRestDisplacementThreshold = " + displacementThreshold);
                }

                if (velocityThreshold > 0) {
                    overScroller.setRestVelocityThreshold(velocityThreshold);
                }

            } else {
                if (hasFlingSnapHelper()) {
                    overScroller.mode = 1;
                    ReboundOverScroller.sCurrState = overScroller.getCurrState();
                    overScroller.scrollerX.startAnimation(0,
                            0,
                            -velocityX,
                            3);
                }  else {
                    if (orientation == 2) { // right
                        overScroller.springBackX((int) -(float) offset, 0, -velocityX);
                    } else if (orientation == 3) { // left
                        overScroller.springBackX((int) -(float) offset, 0, -velocityX);
                    }
                }
            }
        }

        // Requests the next frame so computeScroll can advance the animation.
        postInvalidateOnAnimation();
    }

    @Override
    public final void computeScroll() {
        // isFinish stays true when there is no scroller or it had already finished, and otherwise
        // follows what computeScrollOffset reports for this frame.
        boolean isFinish = true;

        if (overScroller != null && !overScroller.isFinished()) {
            isFinish = !overScroller.computeScrollOffset();
        }

        if (isFinish) {
            SpringLog.verbose("NestedScrollLayout", "isFinish=" + isFinish);
        }

        if (!isFinish) {
            if (getOrientation() == VERTICAL) {
                int currentPosY = overScroller.scrollerY.currentPosition;
                // Positions count from 0, so the delta is this frame's travel: positions 120 then
                // 150 give deltaY 30, heading for the bottom.
                int deltaY = currentPosY - lastScrollY;
                lastScrollY = currentPosY;

                // An edge is hit when the mirrored fling still moves toward an edge the child can
                // no longer scroll past and the current translation does not point the other way;
                // the animation then starts from this frame's delta.
                if (!isOverScrolling && deltaY < 0 && moveDistance >= 0 && !childView.canScrollVertically(-1)) {
                    // 滑动到顶
                    SpringLog.verbose("NestedScrollLayout", "ORIENTATION_DOWN overScroll");
                    startOverScrollFling(0, deltaY - verticalOffset);

                } else if (!isOverScrolling && deltaY > 0 && moveDistance <= 0 && !childView.canScrollVertically(1)) {
                    // 滑动到底
                    SpringLog.verbose("NestedScrollLayout", "ORIENTATION_UP overScroll");
                    startOverScrollFling(1, deltaY - verticalOffset);

                } else if (isOverScrolling) {
                    SpringLog.verbose("NestedScrollLayout", "onSpringScroll:" + (float) currentPosY);
                    // During the edge animation the scroller position is the translation itself,
                    // not a delta.
                    translateContent(currentPosY);
                }

            } else {
                int currentPosX = overScroller.scrollerX.currentPosition;
                int deltaX = currentPosX - lastScrollX;
                lastScrollX = currentPosX;

                if (!isOverScrolling && deltaX < 0 && moveDistance >= 0 && !childView.canScrollHorizontally(-1)) {
                    // 滑动到右
                    SpringLog.verbose("NestedScrollLayout", "ORIENTATION_RIGHT overScroll");
                    startOverScrollFling(2, deltaX - horizontalOffset);
                } else if (!isOverScrolling && deltaX > 0 && moveDistance <= 0 && !childView.canScrollHorizontally(1)) {
                    // 滑动到左
                    SpringLog.verbose("NestedScrollLayout", "ORIENTATION_LEFT overScroll");
                    startOverScrollFling(3, deltaX - horizontalOffset);
                } else if (isOverScrolling) {
                    SpringLog.verbose("NestedScrollLayout", "onSpringScroll:" + (float) currentPosX);
                    translateContent(currentPosX);
                }
            }

            // For a pager whose page change has ended, the scroller is stopped and no frame is
            // requested once the pager is at neither end.
            if (isViewPager && pageScrollStateChangeEnd){
                if (getOrientation() == HORIZONTAL
                        && childView.canScrollHorizontally(-1)
                        && childView.canScrollHorizontally(1)){
                    SpringLog.verbose("NestedScrollLayout", "HORIZONTAL - invalidate false");
                    abortAnimation();
                    return;
                }
                else if (getOrientation() == VERTICAL
                        && childView.canScrollVertically(-1)
                        && childView.canScrollVertically(1)){
                    SpringLog.verbose("NestedScrollLayout", "VERTICAL - invalidate false");
                    abortAnimation();
                    return;
                }
            }
            // Keeps frames coming while the scroller runs.
            postInvalidateOnAnimation();
        } else {
            // OnFlingOverScrollEnd fires only when an edge animation was running; a mirrored fling
            // that ends without reaching an edge reports nothing.
            if (isOverScrolling) {
                if (nestedListener != null) {
                    nestedListener.OnFlingOverScrollEnd();
                }
            }

            isOverScrolling = false;
            SpringLog.verbose("NestedScrollLayout", "OnFlingOverScrollEnd");
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        SpringLog.verbose("NestedScrollLayout", "onStartNestedScroll and reset Displacement+Velocity threshold");
        // Rest thresholds on both axes are reset whenever a nested scroll is offered, even one
        // refused below, so thresholds set on the pager path last only until the next drag.
        overScroller.scrollerX.restDisplacementThreshold = -1;
        overScroller.scrollerY.restDisplacementThreshold = -1;
        SpringLog.verbose("ReboundOverScroller", "mRestDisplacementThreshold = " + -1);

        overScroller.scrollerX.restVelocityThreshold = -1;
        overScroller.scrollerY.restVelocityThreshold = -1;
        SpringLog.verbose("ReboundOverScroller", "mRestVelocityThreshold = " + -1);

        // Accepts only the axis matching this layout's orientation; a vertical layout refuses a
        // horizontal-only scroll.
        if (getOrientation() == VERTICAL) {
            return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        }
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_HORIZONTAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        SpringLog.verbose("NestedScrollLayout", "onNestedScrollAccepted");

        // A drag that starts during the edge animation is reported as an interruption; stopping
        // the animation is left to dispatchTouchEvent.
        if (isOverScrolling) {
            if ( nestedListener != null) {
                nestedListener.OnUserInterruptScroll();
            }
        }

        nestedParentHelper.onNestedScrollAccepted(child, target, axes);
        // Dispatch up to the nested parent
        if (getOrientation() == VERTICAL) {
            // Only the matching axis is forwarded, so the outer parent never sees the cross axis
            // from this layout.
            nestedChildHelper.startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        } else {
            nestedChildHelper.startNestedScroll(axes & ViewCompat.SCROLL_AXIS_HORIZONTAL);
        }

    }

    @Override
    public void onStopNestedScroll(View target) {
        SpringLog.verbose("NestedScrollLayout", "onStopNestedScroll, mMoveDistance = " + moveDistance);

        nestedParentHelper.onStopNestedScroll(target);

        // Releases parents that applyDamping blocked, at the end of every nested scroll.
        if (dynamicDisallowInterceptEnable) {
            getParent().requestDisallowInterceptTouchEvent(false);
            requestParentsDisallowIntercept(false);
        }
        // A non-zero displacement is handed to the scroller and isOverScrolling is set, so
        // computeScroll moves the child from there through translateContent.
        if (moveDistance != 0) {
            isOverScrolling = true;
            if (getOrientation() == VERTICAL) {
                overScroller.flingSnapY((int)moveDistance, 0, 0);
            } else {
                overScroller.flingSnapX((int)moveDistance, 0);
            }

            postInvalidateOnAnimation();
        }

        // The forwarded nested scroll ends after the animation has been started.
        nestedChildHelper.stopNestedScroll();
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The outer parent sees both consumed and unconsumed distance first; parentOffsetInWindow
        // receives how far this view moved in the window meanwhile.
        boolean scrolled = nestedChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);

        SpringLog.verbose("NestedScrollLayout", "scrolled: " + scrolled + ", mParentOffsetInWindow: " + parentOffsetInWindow[0] + ", " + parentOffsetInWindow[1]);
        // When the outer parent took nothing, the direct parent is asked not to intercept so the
        // overscroll drag stays here.
        if (!scrolled) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        if (enableOverDrag) {
            SpringLog.verbose("NestedScrollLayout", "target.getY=" + target.getY() + " , target.getX=" + target.getX() + " , mConsumeMoveEvent=" + isMoveConsumed);

            if (getOrientation() == VERTICAL) {
                SpringLog.verbose("NestedScrollLayout", "onNestedScroll, dyConsumed = " + dyConsumed + ", dyUnconsumed = " + dyUnconsumed);
                // Unconsumed distance plus how far the outer parent moved this view is damped into
                // translation; dyUnconsumed 30 with offset 0 passes 30.
                applyDamping(dyUnconsumed + parentOffsetInWindow[1]);
            } else {
                SpringLog.verbose("NestedScrollLayout", "onNestedScroll, dxConsumed = " + dxConsumed + ", dxUnconsumed = " + dxUnconsumed);
                applyDamping(dxUnconsumed + parentOffsetInWindow[0]);
            }
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        SpringLog.verbose("NestedScrollLayout", "onNestedPreScroll, dx = " + dx + ", dy = " + dy + ", mMoveDistance = " + moveDistance);

        consumeNestedPreScroll(dx, dy, consumed);
    }

    /**
     * Before the child scrolls, a scroll against the current displacement takes that displacement
     * back first; what is left goes to the outer parent, and the child gets whatever is not
     * consumed.
     */
    public final void consumeNestedPreScroll(int dx, int dy, int[] consumed) {
        if (getOrientation() == VERTICAL) {
            if (dy > 0 && moveDistance > 0) {
                // Example: displacement 40 and dy 50 consume 40, reset the translation to 0 and
                // offer the remaining 10 to the outer parent; dy 15 instead consumes all 15 and
                // leaves a translation of 25.
                if (dy > moveDistance) {
                    // Compound assignment narrows the float sum back to int, so a fractional
                    // displacement is truncated.
                    consumed[1] += moveDistance;
                    translateContent(0);

                    if (nestedChildHelper.dispatchNestedPreScroll(dx,
                            (int)(dy - moveDistance),
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                        consumed[1] += nestedConsumed[1];
                    }

                } else {
                    consumed[1] += dy;
                    translateContent(-dy + moveDistance);

                    // The whole vertical step was consumed here, so only the horizontal part is
                    // offered to the outer parent.
                    if (nestedChildHelper.dispatchNestedPreScroll(dx,
                            0,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                    }

                }
            } else if (dy < 0 && moveDistance < 0) {
                // Mirror of the case above for a negative displacement: displacement -40 and dy
                // -50 consume -40 and pass -10 on, while dy -15 leaves a translation of -25.
                if (dy < moveDistance ) {
                    consumed[1] += moveDistance;
                    translateContent(0);

                    if (nestedChildHelper.dispatchNestedPreScroll(dx,
                            (int)(dy - moveDistance),
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                        consumed[1] += nestedConsumed[1];
                    }

                } else {
                    consumed[1] += dy;
                    translateContent(-dy + moveDistance);

                    if (nestedChildHelper.dispatchNestedPreScroll(dx,
                            0,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                    }
                }

            } else {
                // With no displacement to undo, the scroll is forwarded only when nested-child
                // mode is on and the finger has moved, and only for a positive dy.
                if (!nestedChildEnable
                            || !hasMoved) {
                    return;
                }

                if (dy > 0) {
                    if (nestedChildHelper.dispatchNestedPreScroll(dx,
                            dy,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                        consumed[1] += nestedConsumed[1];
                    }
                }
            }

        } else {
            // Horizontal mirror of the vertical cases, working on dx and consumed[0].
            if (dx > 0 && moveDistance > 0) {
                if (dx > moveDistance) {
                    consumed[0] += moveDistance;
                    translateContent(0);

                    if (nestedChildHelper.dispatchNestedPreScroll((int)(dx - moveDistance),
                            dy,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                        consumed[1] += nestedConsumed[1];
                    }

                } else {
                    consumed[0] += dx;
                    translateContent(-dx + moveDistance);

                    if (nestedChildHelper.dispatchNestedPreScroll(0,
                            dy,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[1] += nestedConsumed[1];
                    }
                }
            } else if (dx < 0 && moveDistance < 0) {
                if (dx < moveDistance) {
                    consumed[0] += moveDistance;
                    translateContent(0);
                    if (nestedChildHelper.dispatchNestedPreScroll((int)(dx - moveDistance),
                            dy,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                        consumed[1] += nestedConsumed[1];
                    }
                } else {
                    consumed[0] += dx;
                    translateContent(-dx + moveDistance);

                    if (nestedChildHelper.dispatchNestedPreScroll(0,
                            dy,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[1] += nestedConsumed[1];
                    }
                }

            } else {
                if (!nestedChildEnable
                            || !hasMoved) {
                    return;
                }

                if (dx > 0) {
                    if (nestedChildHelper.dispatchNestedPreScroll(dx,
                            dy,
                            nestedConsumed,
                            parentOffsetInWindow)) {
                        consumed[0] += nestedConsumed[0];
                        consumed[1] += nestedConsumed[1];
                    }
                }

            }

        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        SpringLog.verbose("NestedScrollLayout", "onNestedPreFling, velocityX = " + velocityX + ", velocityY = " + velocityY + ", moveDistance = " + moveDistance);

        // The fling is handled here when the child is displaced or does not head toward a disabled
        // edge; in a vertical layout with top overscroll off, a negative velocityY skips this
        // block and goes straight to the outer parent.
        if ((moveDistance != 0)
                || (getOrientation() == VERTICAL) && (topOverScrollEnable || !(velocityY < 0)) && (bottomOverScrollEnable || !(velocityY > 0))
                || (getOrientation() == HORIZONTAL) && (rightOverScrollEnable || !(velocityX < 0)) && (leftOverScrollEnable || !(velocityX > 0))) {

            // 正处于overScroll，不允许再进行PreFling
            if (isOverScrolling) {
                SpringLog.verbose("NestedScrollLayout", "PreFling forbidden, Is over scrolling!");
                return true;
            }

            // flinging in the direction of the current displacement is not allowed
            if (getOrientation() == VERTICAL) {
                // A fling with the same sign as the displacement is swallowed, so the child does
                // not fling while it is translated that way.
                if ((velocityY > 0 && moveDistance > 0) || (velocityY < 0 && moveDistance < 0)) {
                    SpringLog.verbose("NestedScrollLayout", "PreFling forbidden!");
                    return true;
                }

            } else {
                if ((velocityX > 0 && moveDistance > 0) || (velocityX < 0 && moveDistance < 0)) {
                    SpringLog.verbose("NestedScrollLayout", "PreFling forbidden!");
                    return true;
                }
            }

            // Starting the mirrored fling does not consume the event: the result still comes from
            // the outer parent, so the child normally flings as well while computeScroll watches
            // for its edge.
            startFling(velocityX, velocityY);
        }

        // pass the pre-fling up to the nested parent
        return nestedChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Post-fling goes straight to the outer parent.
        return nestedChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    /**
     * 是否允许子view超出区域也能滑动
     */
    public void setAllowedListenOutOfChild(boolean enable) {
        this.allowedListenOutOfChild = enable;
    }
    public boolean getAllowedListenOutOfChild() {
        return allowedListenOutOfChild;
    }

    public void setNestedChildEnable(boolean enable) {
        SpringLog.verbose("NestedScrollLayout", "setNestedChildEnable: " + enable);
        nestedChildEnable = enable;
        // The null check lets the constructor's attribute loop call this before the helper exists;
        // the constructor applies the stored flag once the helper is created.
        if (nestedChildHelper != null) {
            nestedChildHelper.setNestedScrollingEnabled(enable);
        }
    }

    public void setVivoHelper(FlingSnapHelper helper) {
    }

    /**
     * Turns an unconsumed distance into a smaller step the further the child is already displaced,
     * and adds that step to moveDistance.
     */
    public final void applyDamping(float distance) {
        if (distance == 0) {
            return;
        }

        // Blocks the direct parent and listed ancestors while an overscroll drag is in progress;
        // onStopNestedScroll releases them.
        if (dynamicDisallowInterceptEnable) {
            getParent().requestDisallowInterceptTouchEvent(true);
            requestParentsDisallowIntercept(true);
        }

        float maxDistance = 0;

        if (getOrientation() == VERTICAL) {
            // A positive distance is checked against the bottom bound in a vertical layout and the
            // left bound in a horizontal one; a bound of 0 drops the distance.
            maxDistance = distance > 0 ? bottomMaxDistance : topMaxDistance;
        } else {
            maxDistance = distance  > 0 ? leftMaxDistance : rightMaxDistance;
        }

        if (maxDistance == 0) {
            return;
        }

        // ratio uses the absolute displacement on either side. With the default coefficients,
        // displacement 0 gives dampValue 1, so 30 px stays 30 px; displacement -200 against a 2000
        // px bound gives ratio 0.1 and dampValue about 1.12 + 0.25 = 1.37, so 30 px becomes 21 px.
        float ratio = Math.abs(moveDistance) / maxDistance;
        float distanceDamping = dampCoeffZoom * (float) Math.pow(ratio, dampCoeffPow);
        // 将移动的距离进行阻尼处理
        float dampValue = (float) Math.pow((1.0f + ratio), dampCoeffFactorPow) * dampCoeffFix + distanceDamping;

        int offsetDistance = (int) (distance / dampValue);

        // scrollFactor sets the sign: with -1 the second example moves the translation from -200
        // to -221, and translateContent still drops results beyond the bound.
        translateContent(moveDistance + offsetDistance * scrollFactor);
    }

    public void setScrollFactor(float mScrollFactor) {
        this.scrollFactor = mScrollFactor;
    }

    public float getScrollFactor() {
        return scrollFactor;
    }

    public void setNestedListener(ScrollStateListener nestedListener) {
        this.nestedListener = nestedListener;
        // Also attaches the scroll-change listener if the scrolling child is already known.
        attachScrollListener();
    }

    public void setTouchEnable(boolean mTouchEnable) {
        this.touchEnable = mTouchEnable;
    }

    /**
     * 启用禁用scrollView的拦截功能
     */
    public void setDisallowIntercept(boolean disallowIntercept) {
        SpringLog.verbose("NestedScrollLayout", "setDisallowIntercept, disallow = " + disallowIntercept);
        this.disallowIntercept = disallowIntercept;
    }

    /**
     * 启用禁用scrollView对父容器的拦截功能
     */
    public void setDisallowInterceptEnable(boolean enable) {
        SpringLog.verbose("NestedScrollLayout", "setDisalowInterceptEnable, enable = " + enable);
        // Writes the same field as setDisallowIntercept.
        this.disallowIntercept = enable;
    }

    /**
     * 启用禁用scrollView的动态拦截功能
     */
    public void setDynamicDisallowInterceptEnable(boolean enable) {
        SpringLog.verbose("NestedScrollLayout", "setDynamicDisallowInterceptEnable, enable = " + enable);
        this.dynamicDisallowInterceptEnable = enable;
    }

    /**
     * 设置fling 时的速度倍数
     */
    public void setVelocityMultiplier(float velocityMultiplier) {
        this.velocityMultiplier = velocityMultiplier;
    }

    /**
     * 设置阻尼中zoom值
     */
    public void setDampCoeffZoom(float dampCoeffZoom) {
        this.dampCoeffZoom = dampCoeffZoom;
    }

    /**
     * 设置阻尼中的pow值
     */
    public void setDampCoeffPow(float dampCoeffPow) {
        this.dampCoeffPow = dampCoeffPow;
    }

    /**
     * 设置阻尼中的fix值
     */
    public void setDampCoeffFix(float dampCoeffFix) {
        this.dampCoeffFix = dampCoeffFix;
    }

    /**
     * 设置阻尼系中的factor值
     */
    public void setDampCoeffFactorPow(float dampCoeffFactorPow) {
        this.dampCoeffFactorPow = dampCoeffFactorPow;
    }

    public float getVelocityMultiplier() {
        return velocityMultiplier;
    }

    /**
     * 设置允许向上顶部越界
     * @param enable 允许越界
     */
    public void setTopOverScrollEnable(boolean enable) {
        // Acts only on a change; the bound becomes the user maximum when positive, else the
        // display height, or 0 when disabling.
        if (enable != topOverScrollEnable) {
            if (userMaxPullDownDistance > 0) {
                topMaxDistance = enable ? userMaxPullDownDistance : 0;
            } else {
                topMaxDistance = enable ? getResources().getDisplayMetrics().heightPixels : 0;
            }
            topOverScrollEnable = enable;
        }
    }

    /**
     * 设置允许向下底部越界
     * @param enable 允许越界
     */
    public void setBottomOverScrollEnable(boolean enable) {
        if (enable != bottomOverScrollEnable) {
            if (userMaxPullUpDistance > 0) {
                bottomMaxDistance = enable ? userMaxPullUpDistance : 0;
            } else {
                bottomMaxDistance = enable ? getResources().getDisplayMetrics().heightPixels : 0;
            }
            bottomOverScrollEnable = enable;
        }
    }

    /**
     * 设置允许向左边越界
     * @param enable 允许越界
     */
    public void setLeftOverScrollEnable(boolean enable) {
        // Enabling or disabling the left edge sets rightMaxDistance, matching the crosswise
        // pairing in updateOverScrollBounds.
        if (enable != leftOverScrollEnable) {
            if (userMaxPullRightDistance > 0) {
                rightMaxDistance = enable ? userMaxPullRightDistance : 0;
            } else {
                rightMaxDistance = enable ? getResources().getDisplayMetrics().widthPixels : 0;
            }
            leftOverScrollEnable = enable;
        }
    }

    /**
     * 设置允许向右边越界
     * @param enable 允许越界
     */
    public void setRightOverScrollEnable(boolean enable) {
        // Enabling or disabling the right edge sets leftMaxDistance, matching the crosswise
        // pairing in updateOverScrollBounds.
        if (enable != rightOverScrollEnable) {
            if (userMaxPullLeftDistance > 0) {
                leftMaxDistance = enable ? userMaxPullLeftDistance : 0;
            } else {
                leftMaxDistance = enable ? getResources().getDisplayMetrics().widthPixels : 0;
            }
            rightOverScrollEnable = enable;
        }
    }

    /**
     * 设置允许向下最大越界距离
     * @param userMaxPullDownDistance 向下最大越界距离
     */
    public void setUserMaxPullDownDistance(int userMaxPullDownDistance) {
        this.userMaxPullDownDistance = userMaxPullDownDistance;
        // Recomputes all four bounds, so a value of 0 or less restores the display-size default.
        updateOverScrollBounds();
    }

    public int getUserMaxPullDownDistance() {
        return userMaxPullDownDistance;
    }

    /**
     * 设置允许向上最大越界距离
     * @param userMaxPullUpDistance 向上最大越界距离
     */
    public void setUserMaxPullUpDistance(int userMaxPullUpDistance) {
        this.userMaxPullUpDistance = userMaxPullUpDistance;
        updateOverScrollBounds();
    }

    public int getUserMaxPullUpDistance() {
        return userMaxPullUpDistance;
    }

    /**
     * 设置允许向left最大越界距离
     * @param userMaxPullLeftDistance 向left最大越界距离
     */
    public void setUserMaxPullLeftDistance(int userMaxPullLeftDistance) {
        this.userMaxPullLeftDistance = userMaxPullLeftDistance;
        updateOverScrollBounds();
    }

    public int getUserMaxPullLeftDistance() {
        return userMaxPullLeftDistance;
    }

    /**
     * 设置允许向right最大越界距离
     * @param userMaxPullRightDistance 向right最大越界距离
     */
    public void setUserMaxPullRightDistance(int userMaxPullRightDistance) {
        this.userMaxPullRightDistance = userMaxPullRightDistance;
        updateOverScrollBounds();
    }

    public int getUserMaxPullRightDistance() {
        return userMaxPullRightDistance;
    }

    public void setFlingSnapHelper(FlingSnapHelper helper) {
        // Replaces any earlier helper; it is held weakly, so it counts only while the caller keeps
        // a reference to it.
        this.flingSnapHelperRef = new WeakReference<>(helper);
    }

    public void setEnableOverDrag(boolean enable) {
        this.enableOverDrag = enable;
    }

    public void setSpringFriction(float mSpringFriction) {
        this.springFriction = mSpringFriction;
        // Pushes the new constants to the shared config only on the ViewPager path.
        updateSpringConfig();
    }

    public float getSpringFriction() {
        return springFriction;
    }

    public void setSpringTension(float springTension) {
        this.springTension = springTension;
        updateSpringConfig();
    }

    public float getSpringTension() {
        return springTension;
    }

    public void setSpringDampingRatio(float mDampingRatio) {
        // Friction is derived from the current tension as 2·sqrt(tension)·ratio, so tension 250
        // and ratio 1 give about 31.6; set stiffness first, because a later stiffness change does
        // not recompute friction.
        springFriction = (float) (Math.sqrt(springTension) * 2.0 * mDampingRatio);
        updateSpringConfig();
    }

    public void setSpringStiffness(float stiffness) {
        springTension = (float) stiffness;
        updateSpringConfig();
    }

    public void setDisplacementThreshold(int displacementThreshold) {
        // Applied to the scroller at the next pager edge animation, only if positive.
        this.displacementThreshold = displacementThreshold;
    }

    public void setVelocityThreshold(int velocityThreshold) {
        this.velocityThreshold = velocityThreshold;
    }

    public void setVivoPagerSnapHelper(PagerSnapHelper vivoPagerSnapHelper) {
    }

    public ReboundOverScroller getOverScroller() {
        return overScroller;
    }

    public void setIsDisplacement(boolean isDisplacement) {
        this.isDisplacement = isDisplacement;
    }

    public int getChildLeftPadding() {
        return childLeftPadding;
    }

    public int getChildRightPadding() {
        return childRightPadding;
    }

    public int getChildTopPadding() {
        return childTopPadding;
    }

    public int getChildBottomPadding() {
        return childBottomPadding;
    }

    public void setConsumeMoveEvent(boolean consumeMoveEvent) {
        SpringLog.verbose("NestedScrollLayout", "setConsumeMoveEvent: " + consumeMoveEvent);
        this.consumeMoveEvent = consumeMoveEvent;
    }

    public void setIsViewPager(boolean isViewPager) {
        this.isViewPager = isViewPager;
    }

    public void setPageScrollStateChangeEnd(boolean end) {
        // computeScroll reads this on every frame of a pager layout; it keeps its value until set
        // again.
        this.pageScrollStateChangeEnd = end;
    }
}
