/*
 * Positions a bottom-sheet child inside a CoordinatorLayout by moving its top offset between
 * computed resting tops, and drives that movement from direct touch and from nested scrolling.
 * Each layout recomputes the expanded (fit-to-contents), half-expanded and collapsed tops, then
 * places the sheet at the top of its recorded state. Touch goes through a ViewDragHelper, and
 * nested scrolling comes from the first nested-scrolling view inside the sheet. Both end by
 * picking a target state, which startSettling animates frame by frame. State changes pass through
 * setStateInternal, and positions pass through dispatchOnSlide, to callbacks iterated over copies.
 * setState only stores the state until the first layout has bound the view.
 */
package com.torviria.widget.sheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.torviria.widget.responsive.ResponsiveState;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 底部面板行为: the CoordinatorLayout behaviour of a bottom sheet. The sheet rests collapsed (its
 * peek height showing), half expanded, expanded (its whole height, at most the max height) or
 * hidden; it is dragged with the finger or by the nested scrolling of its content and settles to
 * the nearest state, telling its callbacks of every state, slide, divider and drag-handle change.
 */
public class VBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    /**
     * Callbacks of the sheet's state, movement, divider and drag handle.
     */
    public abstract static class BottomSheetCallback {
        /**
         * Called by setStateInternal only when the state actually changes; callbackStateChanged
         * repeats the current state on demand.
         */
        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);

        /**
         * @param slideOffset -1 hidden ... 0 collapsed ... 1 expanded
         * @param top         the sheet's top in its parent
         * @param bottom      the visible height of the sheet (parent height minus top)
         */
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset, int top, int bottom);

        /**
         * Called by startSettling before the animation toward the hidden state begins and before
         * the state becomes settling.
         */
        public void onStartHide() {
        }

        /**
         * Receives true while the nested-scrolling content can still scroll up, and is called only
         * when that value flips.
         */
        public void onDividerShow(boolean isShow) {
        }

        /**
         * Called from dispatchVisibleChanged; bottomSheet is null if the behaviour has not yet
         * been laid out with a view.
         */
        public void onDragViewShow(View bottomSheet, boolean isShow) {
        }
    }

    /**
     * STATE_DRAGGING is set while a finger or a nested scroll moves the sheet, and STATE_SETTLING
     * while SettleRunnable animates it toward a target state.
     */
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;
    public static final int STATE_HALF_EXPANDED = 6;

    /**
     * With this value the peek equals the whole child height, so in fit-to-contents mode the
     * collapsed top equals the expanded top.
     */
    public static final int PEEK_HEIGHT_AUTO = -1;
    public static final int DRAG_MODE_NONE = 0;

    /**
     * In shouldHide the top is projected forward by velocity times HIDE_FRICTION, and the sheet
     * hides when that projection lies more than HIDE_THRESHOLD of the peek height beyond the
     * collapsed top.
     */
    private static final float HIDE_THRESHOLD = 0.5f;
    private static final float HIDE_FRICTION = 0.1f;
    /**
     * Puts the half-expanded top at parentHeight * (1 - 0.5), so a half-expanded sheet covers the
     * lower half of the parent.
     */
    private static final float HALF_EXPANDED_RATIO = 0.5f;

    /**
     * Writes that should notify callbacks go through setStateInternal; registerState and setState
     * before layout write here silently.
     */
    public int state = STATE_COLLAPSED;
    /**
     * Top offset of the sheet in its parent when collapsed; larger offsets place the sheet lower.
     */
    public int collapsedOffset;
    /**
     * Top at which the whole child is visible, never below 0.
     */
    private int fitToContentsOffset;
    private int halfExpandedOffset;
    /**
     * Used as the expanded top only when fitToContents is off; nothing here changes it, so that
     * top stays 0.
     */
    private int expandedOffset = 0;
    private int parentHeight;
    private int childHeight;
    private int peekHeight = PEEK_HEIGHT_AUTO;
    private int maxHeight = -1;
    /**
     * Records that lp.height was overwritten by the max-height clamp, so that setMaxHeight can
     * restore unclampedLayoutHeight, which is captured only at the first clamp.
     */
    private boolean heightClamped;
    private int unclampedLayoutHeight;
    private boolean fitToContents = true;
    private boolean hideable;
    private boolean draggable = true;
    /**
     * True from the start of a settle toward the hidden state until any state other than settling
     * is recorded.
     */
    private boolean hiding;
    private int saveFlags;
    private int dragMode;
    private boolean followSystemRadius = true;
    private boolean windowImmersive;
    private boolean edgeToEdgeEnabled;
    private boolean needPaddingWhenEdgeToEdge;
    /**
     * -1 means the sheet's own bottom padding has not been read yet.
     */
    private int basePaddingBottom = -1;
    private ResponsiveState responsiveState;
    private boolean dividerShown;
    private boolean inSplitMode;

    private ViewDragHelper viewDragHelper;
    /**
     * Set on a down outside both the sheet and the scrolling child; the rest of that gesture is
     * then neither intercepted nor consumed.
     */
    private boolean ignoreEvents;
    /**
     * The last pre-scroll step and whether this nested scroll moved the sheet; onStopNestedScroll
     * reads both, and onStartNestedScroll resets them.
     */
    private int lastNestedScrollDy;
    private boolean nestedScrolled;
    /**
     * Set only when a down lands on the scrolling child; tryCaptureView and getYVelocity read it.
     */
    private int activePointerId = MotionEvent.INVALID_POINTER_ID;
    private int initialY;
    private boolean touchingScrollingChild;
    private VelocityTracker velocityTracker;
    /**
     * Stays 0 with the no-argument constructor unless from() fills it in; getYVelocity then uses
     * no cap.
     */
    private float maximumVelocity;

    /**
     * Weak references keep the behaviour from holding the views alive; viewRef is bound at the
     * first layout.
     */
    private WeakReference<V> viewRef;
    private WeakReference<View> nestedScrollingChildRef;
    /**
     * Dispatch always iterates over a copy, so a callback may add or remove callbacks while being
     * called.
     */
    private final ArrayList<BottomSheetCallback> callbacks = new ArrayList<>();
    private SettleRunnable settleRunnable;

    public VBottomSheetBehavior() {
    }

    public VBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        maximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    /**
     * The behaviour of a child of a CoordinatorLayout.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> VBottomSheetBehavior<V> from(@NonNull V view) {
        // Throws unless the view's layout params are CoordinatorLayout params; any behaviour of
        // another type, or none, is replaced with a fresh default one.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior<?> behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof VBottomSheetBehavior)) {
            VBottomSheetBehavior<V> newBehavior = new VBottomSheetBehavior<>();
            newBehavior.maximumVelocity = ViewConfiguration.get(view.getContext()).getScaledMaximumFlingVelocity();
            ((CoordinatorLayout.LayoutParams) params).setBehavior(newBehavior);
            return newBehavior;
        }
        return (VBottomSheetBehavior<V>) behavior;
    }

    // ------------------------------------------------------------------ layout

    @Override
    public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull V child, int layoutDirection) {
        // Passes the parent's fitsSystemWindows on to the sheet so it receives the same inset
        // treatment.
        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // The first layout binds the view, applies the corner-radius setting given before binding,
        // and installs any edge-to-edge padding that was requested earlier.
        if (viewRef == null) {
            viewRef = new WeakReference<>(child);
            if (child instanceof VCustomRoundRectLayout) {
                ((VCustomRoundRectLayout) child).setFollowSystemRadius(followSystemRadius);
            }
            applyEdgeToEdgePadding();
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, dragCallback);
        }
        // parent.onLayoutChild puts the child back at its default position, so the current top is
        // saved first to keep a dragging or settling sheet where it was.
        int savedTop = child.getTop();
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        childHeight = child.getHeight();
        // Example: maxHeight 800 with a child measured at 1000 sets lp.height to 800. childHeight
        // is treated as 800 now, and setLayoutParams requests another layout at that height.
        if (maxHeight > 0 && childHeight > maxHeight) {
            // the sheet never grows past its max height
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            if (!heightClamped) {
                unclampedLayoutHeight = lp.height;
                heightClamped = true;
            }
            lp.height = maxHeight;
            child.setLayoutParams(lp);
            childHeight = maxHeight;
        }
        // Example: parent 2000 and child 800 give 1200; a child taller than the parent gives 0, so
        // the sheet never starts above the parent's top.
        fitToContentsOffset = Math.max(0, parentHeight - childHeight);
        // Example: a parent 2000 high gives a half-expanded top of 1000.
        halfExpandedOffset = (int) (parentHeight * (1 - HALF_EXPANDED_RATIO));
        calculateCollapsedOffset();
        // Dragging and settling states, and hidden when the sheet is not hideable, keep the saved
        // top instead of snapping to a resting offset.
        int top;
        if (state == STATE_EXPANDED) {
            top = getExpandedOffset();
        } else if (state == STATE_HALF_EXPANDED) {
            top = halfExpandedOffset;
        } else if (hideable && state == STATE_HIDDEN) {
            top = parentHeight;
        } else if (state == STATE_COLLAPSED) {
            top = collapsedOffset;
        } else {
            top = savedTop;
        }
        ViewCompat.offsetTopAndBottom(child, top - child.getTop());
        // Looked up again at every layout, because the content may have changed; it may be null,
        // in which case nested scrolling is never accepted as the sheet's.
        nestedScrollingChildRef = new WeakReference<>(findScrollingChild(child));
        return true;
    }

    private void calculateCollapsedOffset() {
        // Example: parent 2000, child 800, peek 300 gives max(1700, 1200) = 1700. A peek of 1000
        // is cut to 800 and gives 1200, the same as expanded, so fit-to-contents never collapses
        // below the fully shown content.
        int peek = peekHeight == PEEK_HEIGHT_AUTO ? childHeight : Math.min(peekHeight, childHeight);
        if (fitToContents) {
            collapsedOffset = Math.max(parentHeight - peek, fitToContentsOffset);
        } else {
            collapsedOffset = parentHeight - peek;
        }
    }

    public int getExpandedOffset() {
        return fitToContents ? fitToContentsOffset : expandedOffset;
    }

    private View findScrollingChild(View view) {
        // Depth-first search that returns the first view with nested scrolling enabled, and that
        // may be the sheet itself.
        if (ViewCompat.isNestedScrollingEnabled(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0, count = group.getChildCount(); i < count; i++) {
                View scrollingChild = findScrollingChild(group.getChildAt(i));
                if (scrollingChild != null) {
                    return scrollingChild;
                }
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ touch

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // A hidden or non-draggable sheet never intercepts. ignoreEvents also makes onTouchEvent
        // report the events as unconsumed.
        if (!child.isShown() || !draggable) {
            ignoreEvents = true;
            return false;
        }
        int action = event.getActionMasked();
        // Each down drops the previous gesture's velocity samples and pointer before new samples
        // are added.
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouch();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                // An ignored gesture ends here, so the next gesture is judged afresh on its own
                // down.
                if (ignoreEvents) {
                    ignoreEvents = false;
                    return false;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
                if (scroll != null && parent.isPointInChildBounds(scroll, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // The gesture is ignored only when its down is neither on the scrolling child nor
                // inside the sheet.
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID && !parent.isPointInChildBounds(child, initialX, initialY);
                break;
            default:
                break;
        }
        if (!ignoreEvents && viewDragHelper != null && viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Also steals a vertical move that began outside the scrolling child once it passes the
        // touch slop, unless the sheet is already being dragged.
        return action == MotionEvent.ACTION_MOVE && scroll != null && !ignoreEvents && state != STATE_DRAGGING
                && !parent.isPointInChildBounds(scroll, (int) event.getX(), (int) event.getY())
                && viewDragHelper != null && Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop();
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!child.isShown()) {
            return false;
        }
        int action = event.getActionMasked();
        // While the sheet is already being dragged, a new down is consumed without being fed to
        // the helper.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (viewDragHelper != null && draggable) {
            viewDragHelper.processTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            resetTouch();
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        // Captures the sheet explicitly once a move passes the slop, so a drag still moves it when
        // the helper did not capture it on its own.
        if (viewDragHelper != null && draggable && action == MotionEvent.ACTION_MOVE && !ignoreEvents
                && Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop()) {
            viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
        }
        return !ignoreEvents;
    }

    private void resetTouch() {
        activePointerId = ViewDragHelper.INVALID_POINTER;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private float getYVelocity() {
        if (velocityTracker == null) {
            return 0;
        }
        // Velocity in px per second (units of 1000 ms), capped at the fling maximum when one is
        // known.
        velocityTracker.computeCurrentVelocity(1000, maximumVelocity > 0 ? maximumVelocity : Float.MAX_VALUE);
        return velocityTracker.getYVelocity(activePointerId);
    }

    // ------------------------------------------------------------------ nested scrolling

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View directTargetChild,
                                       @NonNull View target, int axes, int type) {
        lastNestedScrollDy = 0;
        nestedScrolled = false;
        // Accepts only vertical nested scrolls; horizontal scrolling of the content never reaches
        // the sheet.
        return (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // Momentum (non-touch) scrolling of the content never moves the sheet; only finger-driven
        // steps do.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        View scrollingChild = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        if (target != scrollingChild) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        // Upward step: the sheet takes the step until it reaches the expanded top. Example:
        // expanded 1200, top 1250, dy 80 gives newTop 1170, so 50 is consumed, the sheet stops at
        // 1200 and the remaining 30 scrolls the content.
        if (dy > 0) {
            // sheet moves up first, then the content scrolls
            if (newTop < getExpandedOffset()) {
                consumed[1] = currentTop - getExpandedOffset();
                ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                if (!draggable) {
                    return;
                }
                consumed[1] = dy;
                ViewCompat.offsetTopAndBottom(child, -dy);
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0) {
            // content scrolls back to its top first, then the sheet moves down
            if (!target.canScrollVertically(-1)) {
                if (newTop <= collapsedOffset || hideable) {
                    if (!draggable) {
                        return;
                    }
                    consumed[1] = dy;
                    ViewCompat.offsetTopAndBottom(child, -dy);
                    setStateInternal(STATE_DRAGGING);
                } else {
                    consumed[1] = currentTop - collapsedOffset;
                    ViewCompat.offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                }
            }
        }
        // The non-draggable early returns above skip this, so such steps are not recorded as
        // having moved the sheet.
        dispatchOnSlide(child.getTop());
        lastNestedScrollDy = dy;
        nestedScrolled = true;
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                               int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        // the divider under the title shows while the content is scrolled away from its top
        updateDivider(target.canScrollVertically(-1));
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        // A sheet stopped exactly at the expanded top is recorded as expanded even when the sheet
        // itself did not move.
        if (child.getTop() == getExpandedOffset()) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        View scrollingChild = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Settles only when this nested scroll actually moved the sheet through the remembered
        // scrolling child.
        if (target != scrollingChild || !nestedScrolled) {
            return;
        }
        int targetState;
        // An upward last step always expands. A downward one hides when shouldHide allows it,
        // otherwise it collapses in fit-to-contents mode or goes to the nearest state.
        if (lastNestedScrollDy > 0) {
            targetState = STATE_EXPANDED;
        } else if (hideable && shouldHide(child, getYVelocity())) {
            targetState = STATE_HIDDEN;
        } else if (lastNestedScrollDy == 0) {
            targetState = nearestState(child.getTop());
        } else {
            targetState = fitToContents ? STATE_COLLAPSED : nearestState(child.getTop());
        }
        startSettling(child, targetState);
        nestedScrolled = false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                    float velocityX, float velocityY) {
        View scrollingChild = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Consumes the content's fling unless the sheet is expanded, so the content flings only
        // when the sheet is fully open.
        return target == scrollingChild && (state != STATE_EXPANDED);
    }

    private void updateDivider(boolean show) {
        // Callbacks hear only real changes of the divider's visibility.
        if (dividerShown == show) {
            return;
        }
        dividerShown = show;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onDividerShow(show);
        }
    }

    // ------------------------------------------------------------------ states

    private int nearestState(int top) {
        if (fitToContents) {
            // Example: expanded 1200, collapsed 1700, top 1400 gives distances 200 and 300, so
            // expanded; an exact tie goes to collapsed.
            return Math.abs(top - fitToContentsOffset) < Math.abs(top - collapsedOffset) ? STATE_EXPANDED : STATE_COLLAPSED;
        }
        int toExpanded = Math.abs(top - expandedOffset);
        int toHalf = Math.abs(top - halfExpandedOffset);
        int toCollapsed = Math.abs(top - collapsedOffset);
        // Ties favour expanded over half-expanded, and half-expanded over collapsed.
        if (toExpanded <= toHalf && toExpanded <= toCollapsed) {
            return STATE_EXPANDED;
        }
        return toHalf <= toCollapsed ? STATE_HALF_EXPANDED : STATE_COLLAPSED;
    }

    private boolean shouldHide(View child, float yVelocity) {
        // A sheet above its collapsed top is never hidden. Example: collapsed 1700, parent 2000,
        // top 1750, velocity 1500 gives a projection of 1900; 200 / 300 is about 0.67, which
        // exceeds 0.5, so the sheet hides.
        if (child.getTop() < collapsedOffset) {
            return false;
        }
        // A collapsed top at or below the parent's bottom would give a zero or negative peek, so 1
        // is used to keep the division defined.
        int peek = collapsedOffset >= parentHeight ? 1 : parentHeight - collapsedOffset;
        float newTop = child.getTop() + yVelocity * HIDE_FRICTION;
        return Math.abs(newTop - collapsedOffset) / (float) peek > HIDE_THRESHOLD;
    }

    private int offsetForState(int state) {
        switch (state) {
            case STATE_EXPANDED:
                return getExpandedOffset();
            case STATE_HALF_EXPANDED:
                // In fit-to-contents mode, a half line at or above the expanded top maps to
                // expanded. Example: half 1000 with a fit offset of 1200 settles at 1200.
                return fitToContents && halfExpandedOffset <= fitToContentsOffset ? getExpandedOffset() : halfExpandedOffset;
            case STATE_HIDDEN:
                return parentHeight;
            case STATE_COLLAPSED:
            default:
                return collapsedOffset;
        }
    }

    public int getState() {
        return state;
    }

    /**
     * Moves the sheet to the state (animated once it is laid out).
     */
    public void setState(int state) {
        if (state == this.state) {
            return;
        }
        // A request to hide a non-hideable sheet is dropped, and so is a request for the current
        // state.
        if (!hideable && state == STATE_HIDDEN) {
            return;
        }
        if (viewRef == null || viewRef.get() == null) {
            // not laid out yet: the state applies at the first layout
            if (state == STATE_COLLAPSED || state == STATE_EXPANDED || state == STATE_HALF_EXPANDED || (hideable && state == STATE_HIDDEN)) {
                this.state = state;
            }
            return;
        }
        startSettling(viewRef.get(), state);
    }

    /**
     * setState from a tap on the sheet's handle bar.
     */
    public void setStateFromClick(int state) {
        // Behaves exactly like setState.
        setState(state);
    }

    /**
     * Records the state without moving the sheet or telling the callbacks.
     */
    public void registerState(int state) {
        // A later setState to this same value becomes a no-op, and the next layout places the
        // sheet for it.
        this.state = state;
    }

    /**
     * Tells the callbacks of the current state again.
     */
    public void callbackStateChanged() {
        View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet == null) {
            return;
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, state);
        }
    }

    private void setStateInternal(int state) {
        // Callbacks hear only real changes. Without a bound view the state is still recorded but
        // nobody is told.
        if (this.state == state) {
            return;
        }
        this.state = state;
        // Leaving the settling state ends any hide in progress.
        if (state != STATE_SETTLING) {
            hiding = false;
        }
        View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet == null) {
            return;
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onStateChanged(sheet, state);
        }
    }

    private void startSettling(View child, int targetState) {
        int top = offsetForState(targetState);
        if (targetState == STATE_HIDDEN) {
            hiding = true;
            for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
                callback.onStartHide();
            }
        }
        // smoothSlideViewTo is true when the sheet still has to move. The runnable then advances
        // it frame by frame, and a newer settle simply overwrites targetState of the already
        // posted runnable.
        if (viewDragHelper != null && viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            setStateInternal(STATE_SETTLING);
            if (settleRunnable == null) {
                // Created once and bound to the first view it settles.
                settleRunnable = new SettleRunnable(child);
            }
            settleRunnable.targetState = targetState;
            // The posted flag keeps a second settle from scheduling the runnable twice.
            if (!settleRunnable.posted) {
                ViewCompat.postOnAnimation(child, settleRunnable);
                settleRunnable.posted = true;
            }
        } else {
            // With no movement needed, or no drag helper yet, the sheet jumps to the top and the
            // target state is recorded at once.
            ViewCompat.offsetTopAndBottom(child, top - child.getTop());
            dispatchOnSlide(child.getTop());
            setStateInternal(targetState);
        }
    }

    private class SettleRunnable implements Runnable {
        private final View view;
        boolean posted;
        int targetState;

        SettleRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            // Reposts itself each animation frame until the helper stops settling, then records
            // the target state.
            if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                posted = false;
                setStateInternal(targetState);
            }
        }
    }

    private final ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // No capture during a drag or when dragging is off, and none while the finger is on
            // the scrolling child, so the content scrolls instead.
            if (state == STATE_DRAGGING || !draggable) {
                return false;
            }
            if (touchingScrollingChild) {
                return false;
            }
            // An expanded sheet whose content is scrolled away from its top lets that content
            // scroll instead of being dragged.
            if (state == STATE_EXPANDED && activePointerId == pointerId) {
                View scroll = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    return false;
                }
            }
            // Only the bound sheet can be captured.
            return viewRef != null && viewRef.get() == child;
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING && draggable) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int targetState;
            // An upward fling goes up. A downward one hides if allowed; no vertical speed or a
            // mostly horizontal fling picks the nearest state; otherwise the sheet goes down a
            // state.
            if (yvel < 0) {
                targetState = fitToContents ? STATE_EXPANDED : nearestStateAbove(releasedChild.getTop());
            } else if (hideable && shouldHide(releasedChild, yvel)) {
                targetState = STATE_HIDDEN;
            } else if (yvel == 0f || Math.abs(xvel) > Math.abs(yvel)) {
                targetState = nearestState(releasedChild.getTop());
            } else {
                targetState = fitToContents ? STATE_COLLAPSED : nearestStateBelow(releasedChild.getTop());
            }
            startSettling(releasedChild, targetState);
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // Keeps a drag between the expanded top and either the collapsed top or, for a
            // hideable sheet, the parent's bottom.
            int max = hideable ? parentHeight : collapsedOffset;
            return Math.max(getExpandedOffset(), Math.min(top, max));
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The sheet never moves sideways.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return hideable ? parentHeight : collapsedOffset;
        }
    };

    private int nearestStateAbove(int top) {
        // Half-expanded is chosen only when the sheet is below the half line and that line lies
        // below the expanded top; otherwise the sheet expands.
        if (top > halfExpandedOffset && halfExpandedOffset > expandedOffset) {
            return STATE_HALF_EXPANDED;
        }
        return STATE_EXPANDED;
    }

    private int nearestStateBelow(int top) {
        // A sheet above the half line drops to half-expanded; at or below it, the sheet collapses.
        if (top < halfExpandedOffset) {
            return STATE_HALF_EXPANDED;
        }
        return STATE_COLLAPSED;
    }

    // ------------------------------------------------------------------ dispatch

    /**
     * Tells the callbacks where the sheet's top now is.
     */
    public void dispatchOnSlide(int top) {
        View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet == null || callbacks.isEmpty()) {
            return;
        }
        float slideOffset;
        // Example: collapsed 1700, parent 2000, top 1850 gives (1700 - 1850) / 300 = -0.5;
        // expanded 1200, top 1450 gives 250 / 500 = 0.5. Equal collapsed and expanded tops use the
        // lower formula to avoid dividing by zero.
        if (top > collapsedOffset || collapsedOffset == getExpandedOffset()) {
            int range = parentHeight - collapsedOffset;
            slideOffset = range == 0 ? 0f : (float) (collapsedOffset - top) / range;
        } else {
            slideOffset = (float) (collapsedOffset - top) / (collapsedOffset - getExpandedOffset());
        }
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onSlide(sheet, slideOffset, top, parentHeight - top);
        }
    }

    /**
     * Tells the callbacks whether the drag handle shows with the sheet's new visibility.
     */
    public void dispatchVisibleChanged(int visibility) {
        View sheet = viewRef != null ? viewRef.get() : null;
        // The handle shows only for a visible, draggable sheet; the sheet passed along is null
        // before the first layout.
        boolean show = visibility == View.VISIBLE && draggable;
        for (BottomSheetCallback callback : new ArrayList<>(callbacks)) {
            callback.onDragViewShow(sheet, show);
        }
    }

    public void addBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        // Adding a callback already registered does nothing.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeBottomSheetCallback(@NonNull BottomSheetCallback callback) {
        callbacks.remove(callback);
    }

    // ------------------------------------------------------------------ settings

    public boolean isHiding() {
        return hiding;
    }

    public void setHideable(boolean hideable) {
        if (this.hideable != hideable) {
            this.hideable = hideable;
            // Turning hiding off while the sheet is hidden brings it back to collapsed.
            if (!hideable && state == STATE_HIDDEN) {
                setState(STATE_COLLAPSED);
            }
        }
    }

    public boolean isHideable() {
        return hideable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isDraggable() {
        return draggable;
    }

    /**
     * @param peekHeight visible height when collapsed, PEEK_HEIGHT_AUTO (-1) for the whole sheet
     */
    public void setPeekHeight(int peekHeight) {
        if (this.peekHeight == peekHeight) {
            return;
        }
        // The new peek takes effect at the next layout, where collapsedOffset is recomputed and a
        // collapsed sheet is moved there.
        this.peekHeight = peekHeight;
        relayout();
    }

    public int getPeekHeight() {
        return peekHeight;
    }

    /**
     * @param maxHeight the sheet's largest height, -1 for no limit
     */
    public void setMaxHeight(int maxHeight) {
        if (this.maxHeight == maxHeight) {
            return;
        }
        this.maxHeight = maxHeight;
        final View sheet = viewRef != null ? viewRef.get() : null;
        // Restores the height saved before clamping, so a larger limit or none lets the sheet grow
        // again; the next layout clamps afresh if it is still too tall.
        if (heightClamped && sheet != null) {
            ViewGroup.LayoutParams lp = sheet.getLayoutParams();
            lp.height = unclampedLayoutHeight;
            sheet.setLayoutParams(lp);
            heightClamped = false;
        }
        relayout();
    }

    public void setFitToContents(boolean fitToContents) {
        if (this.fitToContents == fitToContents) {
            return;
        }
        this.fitToContents = fitToContents;
        // Before the first layout the offsets are computed at layout time instead.
        if (viewRef != null) {
            calculateCollapsedOffset();
        }
        // Fit-to-contents has no half-expanded stop, so a half-expanded sheet becomes expanded.
        setStateInternal(fitToContents && state == STATE_HALF_EXPANDED ? STATE_EXPANDED : state);
        relayout();
    }

    public boolean isFitToContents() {
        return fitToContents;
    }

    public void setSaveFlags(int flags) {
        this.saveFlags = flags;
    }

    public int getSaveFlags() {
        return saveFlags;
    }

    public void setDragMode(int dragMode) {
        this.dragMode = dragMode;
    }

    public int getDragMode() {
        return dragMode;
    }

    public void setFollowSystemRadius(boolean followSystemRadius) {
        this.followSystemRadius = followSystemRadius;
        View sheet = viewRef != null ? viewRef.get() : null;
        if (sheet instanceof VCustomRoundRectLayout) {
            ((VCustomRoundRectLayout) sheet).setFollowSystemRadius(followSystemRadius);
        }
    }

    public void setResponsiveState(ResponsiveState responsiveState) {
        this.responsiveState = responsiveState;
        relayout();
    }

    /**
     * The sheet floats (all corners rounded, clear of the bottom edge) on tablets and in split
     * mode.
     */
    public boolean needFloat() {
        return inSplitMode || (responsiveState != null && responsiveState.mDeviceType == 2);
    }

    /**
     * Split mode: the sheet has its own gravity or width instead of spanning the window.
     */
    public void setInSplitMode(boolean inSplitMode) {
        this.inSplitMode = inSplitMode;
        relayout();
    }

    /**
     * The window lays out behind the system bars; the sheet then keeps its content clear of them.
     */
    public void setWindowImmersive() {
        windowImmersive = true;
        applyEdgeToEdgePadding();
    }

    public void setEdgeToEdgeEnabled(boolean edgeToEdgeEnabled) {
        this.edgeToEdgeEnabled = edgeToEdgeEnabled;
        applyEdgeToEdgePadding();
    }

    public void setNeedPaddingWhenEdgeToEdge(boolean needPadding) {
        // Skips an unchanged value only after the base padding has been read, so the first call
        // always installs the padding.
        if (needPadding == needPaddingWhenEdgeToEdge && basePaddingBottom >= 0) {
            return;
        }
        this.needPaddingWhenEdgeToEdge = needPadding;
        applyEdgeToEdgePadding();
    }

    private void applyEdgeToEdgePadding() {
        final View sheet = viewRef != null ? viewRef.get() : null;
        // Needs a bound sheet and edge-to-edge or immersive mode; onLayoutChild calls this again
        // when the sheet is first bound.
        if (sheet == null || !(edgeToEdgeEnabled || windowImmersive)) {
            return;
        }
        if (basePaddingBottom < 0) {
            // Read once, before any inset is added, so repeated calls do not stack the inset.
            basePaddingBottom = sheet.getPaddingBottom();
        }
        // Replaces any earlier listener. Padding is the base plus the bottom inset when needed;
        // example: base 16 and inset 48 give 64, and a repeated pass gives 64 again.
        ViewCompat.setOnApplyWindowInsetsListener(sheet, (v, insets) -> {
            int bottomInset = needPaddingWhenEdgeToEdge ? insets.getSystemWindowInsetBottom() : 0;
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), basePaddingBottom + bottomInset);
            return insets;
        });
        // Requests a fresh inset pass so the new listener takes effect now rather than on the next
        // inset change.
        ViewCompat.requestApplyInsets(sheet);
    }

    private void relayout() {
        final V sheet = viewRef != null ? viewRef.get() : null;
        // Requests layout only when the sheet is bound and attached to a parent; otherwise the
        // change waits for the first layout.
        if (sheet != null) {
            ViewParent parent = sheet.getParent();
            if (parent != null) {
                sheet.requestLayout();
            }
        }
    }

    /**
     * The gap between a floating sheet (see needFloat) and the window's bottom edge.
     */
    public void setFloatBottomMargin(int margin) {
        final V sheet = viewRef != null ? viewRef.get() : null;
        // Applied only to a bound, floating sheet with margin layout params; otherwise the margin
        // is ignored.
        if (sheet != null && needFloat() && sheet.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) sheet.getLayoutParams()).bottomMargin = margin;
            relayout();
        }
    }
}
