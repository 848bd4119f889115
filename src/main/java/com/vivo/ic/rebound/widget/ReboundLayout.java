/*
 * Lets a designated child view be dragged past the top or bottom of its scroll range by shifting
 * it with setTranslationY, then bounces it back when released. dispatchTouchEvent first decides
 * whether a touch goes to the children or drives the translation, then tracks velocity and the
 * focus point, and on release either starts a fling or starts a spring-back on the
 * ReboundOverScroller. computeScroll reads the scroller each frame: a fling that reaches an edge
 * turns into an overscroll bounce, and a spring-back moves the translation back toward zero. State
 * is shared across these calls through moveDistance and the moving, released, springBack and
 * overScrolling flags.
 */
package com.vivo.ic.rebound.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vivo.ic.multiwebview.CommonWebView;

import com.torviria.core.utils.VLogUtils;
import overscroller.ReboundOverScroller;

public class ReboundLayout extends FrameLayout {

    private static final String TAG = "ReboundLayout";
    public final int minFlingVelocity;
    /**
     * Largest allowed translation in each direction; translateContent ignores any distance beyond
     * these rather than clamping it.
     */
    public float mMaxBottomHeight;
    public float mMaxTopHeight;
    public final int maxFlingVelocity;
    /**
     * Current translation of reboundView: positive when pulled down past the top, negative when
     * pulled up past the bottom, zero at rest.
     */
    public float moveDistance;
    public final ReboundScrollHelper scrollHelper;
    public final int touchSlop;
    /**
     * Squared so the tap test can compare a squared distance without a square root.
     */
    public final int touchSlopSquared;
    public float touchX;
    public float touchY;
    public final ReboundOverScroller scroller;
    public float startX;
    public float startY;

    public interface OverScrollDistanceListener {
    }

    public View getReboundView() {
        return this.reboundView;
    }

    public void setReboundView(View view) {
        this.reboundView = view;
    }

    public void setReboundMode(int state) {
        this.reboundMode = state;
    }

    // Bit 0 allows pulling down at the top, bit 1 allows pulling up at the bottom
    public int getReboundMode() {
        return this.reboundMode & 3;
    }

    public View reboundView;
    /**
     * While the masked mode is 0, or no reboundView is set, touches and computeScroll pass
     * straight to FrameLayout.
     */
    public int reboundMode = 0;
    public boolean hasTouched = false;
    /**
     * springBack is set while a fling's bounce at an edge is running, overScrolling while a
     * release spring-back is running; computeScroll clears both when the scroller finishes.
     */
    public boolean springBack = false;
    public boolean overScrolling = false;
    public boolean moving = false;
    /**
     * Set on UP or CANCEL after a drag, by the edge being dragged; the second switch in
     * dispatchTouchEvent needs one of them before it starts a spring-back.
     */
    public boolean releasedTop = false;
    public boolean releasedBottom = false;
    public boolean tapCandidate;
    public float downX;
    public float downY;
    public MotionEvent downEvent;
    /**
     * Ensures only one synthetic ACTION_DOWN goes to the children once the translation returns to
     * zero during a drag.
     */
    public boolean downDispatched = false;

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops both axes so no fling or spring-back keeps running once the view is detached.
        if (this.scroller != null && !this.scroller.isFinished()) {
            this.scroller.scrollerX.finish();
            this.scroller.scrollerY.finish();
        }
    }

    public float lastDeltaY;
    public MotionEvent lastEvent;
    /**
     * Scroller Y position seen in the previous frame; reset to 0 whenever a new fling or
     * spring-back starts from position 0.
     */
    public int lastOffset;
    public VelocityTracker velocityTracker;

    public ReboundLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReboundLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.touchSlop = scaledTouchSlop;
        this.touchSlopSquared = (scaledTouchSlop * scaledTouchSlop);
        this.maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
        this.minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity();
        Context viewContext = getContext();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (viewContext != null) {
            WindowManager windowManager = (WindowManager) viewContext.getSystemService("window");
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
        }
        // For example, a density of 3 gives (int)(2400 * 3 + 0.5) = 7200 pixels; without a context
        // the value is taken as 2400 pixels.
        if (displayMetrics.heightPixels == 0) {
            // Fall back to 2400dp when the display height is unknown
            displayMetrics.heightPixels = viewContext != null ? (int) (2400 * viewContext.getApplicationContext().getResources().getDisplayMetrics().density + 0.5f) : 2400;
        }
        this.mMaxTopHeight = (float) displayMetrics.heightPixels;
        this.mMaxBottomHeight = (float) displayMetrics.heightPixels;
        this.scrollHelper = new ReboundScrollHelper();
        this.scroller = new ReboundOverScroller(getContext(), null);
    }

    public void setOverScrollDistanceListener(OverScrollDistanceListener listener) {

    }

    public void setMaxOverScrollTopHeight(float height) {
        this.mMaxTopHeight = height;
    }

    public void setMaxOverScrollBottomHeight(float height) {
        this.mMaxBottomHeight = height;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // In this case velocity and focus tracking below are skipped too.
        if (getReboundMode() == 0 || this.reboundView == null) {
            return super.dispatchTouchEvent(ev);
        }
        boolean handled = false;
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down is always forwarded so children can start their own gesture; deciding
                // whether to take over waits for the first move.
                this.hasTouched = true;
                this.downDispatched = false;
                this.moving = false;
                this.downX = ev.getX();
                this.downY = ev.getY();
                this.lastDeltaY = 0.0f;
                super.dispatchTouchEvent(ev);
                handled = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finished drag, or a translation still in place, is hidden from the children;
                // the spring-back itself starts in the second switch below.
                if (this.moving || this.moveDistance != 0.0f) {
                    int i = this.scrollHelper.direction;
                    if (i == 0) {
                        this.releasedTop = true;
                    } else if (1 == i) {
                        this.releasedBottom = true;
                    }
                    this.moving = false;
                    handled = true;
                } else {
                    handled = super.dispatchTouchEvent(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.lastEvent = ev;
                float down = ev.getX() - this.downX;
                float deltaY = ev.getY() - this.downY;
                // deltaY is measured from the gesture origin, which is reset when a drag starts;
                // offset is only the change since the last move that was applied.
                int offset = (int) (deltaY - this.lastDeltaY);
                // Pull an existing overscroll back before the content itself scrolls
                VLogUtils.v(TAG, "onPreScroll = " + offset + ", mMoveDistance = " + this.moveDistance);
                boolean consumed;
                // For example, with moveDistance 30 and the finger moving up by 12, offset is -12
                // and the translation becomes 18; a move up by 50 gives max(0, -20) = 0, so the
                // content stops at rest instead of crossing to the other side.
                if (offset < 0 && this.moveDistance > 0.0f) {
                    this.scrollHelper.translateContent((float) ((int) Math.max(0.0f, offset + this.moveDistance)));
                    consumed = true;
                } else if (offset > 0 && this.moveDistance < 0.0f) {
                    this.scrollHelper.translateContent((float) ((int) Math.min(0.0f, offset + this.moveDistance)));
                    consumed = true;
                } else {
                    consumed = false;
                }
                // The first move after a down stops any fling or spring-back still running, so the
                // finger takes over from it.
                if (this.hasTouched) {
                    if (this.scroller != null && !this.scroller.isFinished()) {
                        this.scroller.scrollerX.finish();
                        this.scroller.scrollerY.finish();
                    }
                    this.hasTouched = false;
                }
                // Once the translation is back at zero, the origin is moved here and a synthetic
                // ACTION_DOWN is sent so the children can resume scrolling from this point.
                if (consumed) {
                    this.lastDeltaY = deltaY;
                    this.moving = true;
                    if (this.moveDistance == 0.0f) {
                        this.downX = ev.getX();
                        this.downY = ev.getY();
                        this.moving = false;
                        this.downDispatched = true;
                        MotionEvent sendEvent = MotionEvent.obtain(this.lastEvent.getDownTime(), this.lastEvent.getEventTime(), 0, this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getMetaState());
                        super.dispatchTouchEvent(sendEvent);
                    }
                    handled = true;
                    break;
                }
                int slop = this.touchSlop;
                // A pull past an edge whose overscroll bit is off goes to the children unchanged.
                if (deltaY > 0.0f && !this.reboundView.canScrollVertically(-1) && (getReboundMode() & 1) <= 0) {
                    handled = super.dispatchTouchEvent(ev);
                    break;
                }
                if (deltaY < 0.0f && !this.reboundView.canScrollVertically(1) && (getReboundMode() & 2) <= 0) {
                    handled = super.dispatchTouchEvent(ev);
                    break;
                }
                // A drag starts only when the motion is mostly vertical, beyond touch slop, and
                // the view is already at the edge it is moving toward. The origin is reset so the
                // translation starts from zero instead of jumping by the slop, and the children
                // get a cancel for their gesture.
                if (!this.moving && Math.abs(down) <= Math.abs(deltaY) && Math.abs(deltaY) > ((float) slop)) {
                    if (deltaY > 0.0f && !this.reboundView.canScrollVertically(-1)) {
                        this.scrollHelper.direction = 0;
                        this.downX = ev.getX();
                        this.downY = ev.getY();
                        this.lastDeltaY = 0.0f;
                        dispatchCancelEvent();
                        this.moving = true;
                        handled = true;
                        break;
                    } else if (deltaY < 0.0f && !this.reboundView.canScrollVertically(1)) {
                        this.scrollHelper.direction = 1;
                        this.downX = ev.getX();
                        this.downY = ev.getY();
                        this.lastDeltaY = 0.0f;
                        this.moving = true;
                        dispatchCancelEvent();
                        handled = true;
                        break;
                    }
                }
                // While dragging, the move also reaches the children if the finger has reversed by
                // more than the slop or the view can scroll again; the translation changes by the
                // resisted delta from scrollContent.
                if (this.moving) {
                    int direction = this.scrollHelper.direction;
                    if (direction == 0) {
                        if (deltaY < (-((float) slop)) || this.reboundView.canScrollVertically(-1)) {
                            super.dispatchTouchEvent(ev);
                        }
                        ReboundScrollHelper.scrollContent(this.scrollHelper, deltaY - this.lastDeltaY);
                        this.lastDeltaY = deltaY;
                    } else if (1 == direction) {
                        if (deltaY > ((float) slop) || this.reboundView.canScrollVertically(1)) {
                            super.dispatchTouchEvent(ev);
                        }
                        ReboundScrollHelper.scrollContent(this.scrollHelper, deltaY - this.lastDeltaY);
                        this.lastDeltaY = deltaY;
                    }
                    if (this.moveDistance == 0.0f && !this.downDispatched) {
                        this.downDispatched = true;
                        MotionEvent sendEvent2 = MotionEvent.obtain(this.lastEvent.getDownTime(), this.lastEvent.getEventTime(), 0, this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getMetaState());
                        super.dispatchTouchEvent(sendEvent2);
                    }
                    handled = true;
                    break;
                }
                handled = super.dispatchTouchEvent(ev);
                break;
            default:
                handled = super.dispatchTouchEvent(ev);
                break;
        }
        // 0xff is MotionEvent.ACTION_MASK; the cases below are DOWN 0, UP 1, MOVE 2, CANCEL 3,
        // POINTER_DOWN 5 and POINTER_UP 6.
        int maskedAction = ev.getAction() & 0xff;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(ev);
        boolean pointerUp = false;
        int actionIndex = -1;
        if (maskedAction == 6) {
            pointerUp = true;
        }
        if (pointerUp) {
            actionIndex = ev.getActionIndex();
        }
        int pointerCount = ev.getPointerCount();
        float sumX = 0.0f;
        float sumY = 0.0f;
        for (int i3 = 0; i3 < pointerCount; i3++) {
            if (actionIndex != i3) {
                sumX += ev.getX(i3);
                sumY += ev.getY(i3);
            }
        }
        // On a pointer up the lifting pointer is left out, e.g. three pointers with one lifting
        // sum two and divide by 2.
        float divisor = (float) (pointerUp ? pointerCount - 1 : pointerCount);
        float focusX = sumX / divisor;
        float focusY = sumY / divisor;
        switch (maskedAction) {
            case 0:
                this.touchX = focusX;
                this.startX = focusX;
                this.touchY = focusY;
                this.startY = focusY;
                if (this.downEvent != null) {
                    this.downEvent.recycle();
                }
                this.downEvent = MotionEvent.obtain(ev);
                this.tapCandidate = true;
                // canScrollUp is set true when the view is already at its top at gesture start,
                // and canScrollDown when it is already at its bottom.
                this.scrollHelper.canScrollUp = !this.reboundView.canScrollVertically(-1);
                this.scrollHelper.canScrollDown = !this.reboundView.canScrollVertically(1);
                break;
            case 1:
                int activePointerId = ev.getPointerId(0);
                // Velocity is in pixels per second, limited to the system maximum fling velocity.
                this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                float initialFlingYVelocity = this.velocityTracker.getYVelocity(activePointerId);
                if (Math.abs(initialFlingYVelocity) > ((float) this.minFlingVelocity)) {
                    MotionEvent refEvent = this.downEvent;
                    VLogUtils.v(TAG, "onFingerFlingY");
                    int dy = (int) (ev.getY() - refEvent.getY());
                    int slop = this.touchSlop;
                    // No fling when the gesture began at an edge and the finger then moved past
                    // the slop away from it, since that drag was an overscroll pull, or while a
                    // bounce is running.
                    if (!(dy < (-slop) && this.scrollHelper.canScrollDown) && !(dy > slop && this.scrollHelper.canScrollUp) && !this.springBack && Math.abs(initialFlingYVelocity) >= ((float) this.minFlingVelocity)) {
                        VLogUtils.v(TAG, "onPreFling==" + initialFlingYVelocity);
                        this.lastOffset = 0;
                        // The sign is flipped because a downward finger fling moves the content
                        // toward its top, which is a decreasing scroller position.
                        int velocityY = (int) (-initialFlingYVelocity);
                        ReboundOverScroller overScroller = this.scroller;
                        VLogUtils.v("ReboundOverScroller", "fling: Vx=" + 0 + " , Vy=" + velocityY + " , minVel=" + 1200 + " , sX=" + 0 + " , sY=" + 0);
                        int smaxVelocity = Math.abs(0);
                        ReboundOverScroller.AxisScroller scrollerX = overScroller.scrollerX;
                        ReboundOverScroller.AxisScroller scrollerY = overScroller.scrollerY;
                        // Vertical speeds below 1200 are turned into a zero-speed fling, with both
                        // axes reset to position 0.
                        if (smaxVelocity < 1200 && Math.abs(velocityY) < 1200) {
                            scrollerX.currentPosition = 0;
                            scrollerX.finalPosition = 0;
                            scrollerY.currentPosition = 0;
                            scrollerY.finalPosition = 0;
                            velocityY = 0;
                        }
                        long flywheelTime = System.currentTimeMillis();
                        VLogUtils.v("ReboundOverScroller", "mFlywheel=" + overScroller.flywheelEnabled);
                        int velocityX = 0;
                        if (overScroller.flywheelEnabled) {
                            float velX = scrollerX.currentVelocity;
                            float velY = scrollerY.currentVelocity;
                            // A fling within 700 ms of the previous one is combined with the speed
                            // still running through computeFlywheelVelocity; a later one resets
                            // both counts to 1.
                            if (Math.abs(flywheelTime - overScroller.lastFlingTime) <= 700L) {
                                velocityX = overScroller.computeFlywheelVelocity(overScroller.flywheelCountX, velX, 0, "X");
                                velocityY = overScroller.computeFlywheelVelocity(overScroller.flywheelCountY, velY, velocityY, "Y");
                            } else {
                                overScroller.flywheelCountX = 1;
                                overScroller.flywheelCountY = 1;
                                VLogUtils.v("ReboundOverScroller", "> sMaxWheelFlingInterval mFlywheelCountX/Y = 1!");
                            }
                        }
                        overScroller.lastFlingTime = flywheelTime;
                        // Cap the fling speed
                        if (ReboundOverScroller.clampVelocity && Math.abs(velocityX) > 180000) {
                            velocityX = (int) Math.signum(velocityX) * 180000;
                        }
                        if (ReboundOverScroller.clampVelocity && Math.abs(velocityY) > 180000) {
                            velocityY = (int) Math.signum(velocityY) * 180000;
                        }
                        VLogUtils.v("ReboundOverScroller", "mFlywheelCountX=" + overScroller.flywheelCountX + " ,velocityX=" + velocityX);
                        VLogUtils.v("ReboundOverScroller", "mFlywheelCountY=" + overScroller.flywheelCountY + " ,velocityY=" + velocityY);
                        // Y is flung over an unbounded range; computeScroll reads its position
                        // relative to lastOffset, reset to 0 above.
                        overScroller.mode = 1;
                        scrollerX.fling(0, velocityX, 0, 0);
                        scrollerY.fling(0, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE);
                        invalidate();
                    }
                }
                VLogUtils.v(TAG, "onUp");
                // Only a drag that ended with the content still shifted springs back;
                // computeScroll then moves the translation to the scroller's position while
                // overScrolling is set.
                if (this.moveDistance != 0.0f && (this.releasedTop || this.releasedBottom)) {
                    VLogUtils.v(TAG, "onUp -moveDistance" + this.moveDistance);
                    this.overScrolling = true;
                    this.lastOffset = 0;
                    int delta = (int) this.moveDistance;
                    this.scroller.springBackY(delta, 0, 0);
                    postInvalidateOnAnimation();
                }
                this.releasedTop = false;
                this.releasedBottom = false;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            case 2:
                float dx = this.touchX - focusX;
                float dyTouch = this.touchY - focusY;
                if (this.tapCandidate) {
                    int ddx = (int) (focusX - this.startX);
                    int ddy = (int) (focusY - this.startY);
                    // For example, with a slop of 8 the limit is 64, so a move of 5 by 7 pixels
                    // (25 + 49 = 74) ends the tap candidate.
                    if ((ddx * ddx) + (ddy * ddy) > this.touchSlopSquared) {
                        this.touchX = focusX;
                        this.touchY = focusY;
                        this.tapCandidate = false;
                    }
                } else if (Math.abs(dx) >= 1.0f || Math.abs(dyTouch) >= 1.0f) {
                    this.touchX = focusX;
                    this.touchY = focusY;
                }
                break;
            case 3:
                this.tapCandidate = false;
                // A cancel releases the same way as an up but never starts a fling.
                if (this.moveDistance != 0.0f && (this.releasedTop || this.releasedBottom)) {
                    this.overScrolling = true;
                    this.lastOffset = 0;
                    this.scroller.springBackY((int) this.moveDistance, 0, 0);
                    postInvalidateOnAnimation();
                }
                this.releasedTop = false;
                this.releasedBottom = false;
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
            // Adding or removing a pointer moves the focus point, so the reference is reset
            // instead of reading that jump as movement.
            case 5:
                this.touchX = focusX;
                this.startX = focusX;
                this.touchY = focusY;
                this.startY = focusY;
                break;
            case 6:
                this.touchX = focusX;
                this.startX = focusX;
                this.touchY = focusY;
                this.startY = focusY;
                this.velocityTracker.computeCurrentVelocity(1000, (float) this.maxFlingVelocity);
                int index = ev.getActionIndex();
                int primaryPointerId = ev.getPointerId(index);
                float primaryXVelocity = this.velocityTracker.getXVelocity(primaryPointerId);
                float primaryYVelocity = this.velocityTracker.getYVelocity(primaryPointerId);
                for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
                    if (pointerIndex != index) {
                        int otherPointerId = ev.getPointerId(pointerIndex);
                        // A negative dot product means another pointer moves against the lifting
                        // one; the tracker is cleared so no fling comes from the mixed motion.
                        if (((this.velocityTracker.getXVelocity(otherPointerId) * primaryXVelocity) + (this.velocityTracker.getYVelocity(otherPointerId) * primaryYVelocity)) < 0.0f) {
                            this.velocityTracker.clear();
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Built from the last move's position with action 3 (ACTION_CANCEL) and an event time moved on
     * by the long-press timeout; does nothing before any move has been seen.
     */
    public final void dispatchCancelEvent() {
        if (this.lastEvent != null) {
            super.dispatchTouchEvent(MotionEvent.obtain(this.lastEvent.getDownTime(), this.lastEvent.getEventTime() + ((long) ViewConfiguration.getLongPressTimeout()), 3, this.lastEvent.getX(), this.lastEvent.getY(), this.lastEvent.getMetaState()));
        }
    }

    /**
     * Each frame turns the scroller's Y position into a translation, or into a bounce when a fling
     * reaches an edge the view cannot scroll past.
     */
    @Override
    public final void computeScroll() {
        if (getReboundMode() != 0) {
            if (this.scroller != null && !this.scroller.isFinished() && this.scroller.computeScrollOffset()) {
                // delta is the movement since the last frame: negative moves toward the top,
                // positive toward the bottom.
                int offset = this.scroller.scrollerY.currentPosition;
                int delta = offset - this.lastOffset;
                this.lastOffset = offset;
                // A fling moving toward the top while the content is not pulled up, with the view
                // already at its top, is turned into a bounce by springBack, which receives the
                // fling's current velocity.
                if (!this.springBack && delta < 0 && this.moveDistance >= 0.0f) {
                    View rv = this.reboundView;
                    boolean canScroll = false;
                    if (rv != null) {
                        View webView;
                        // For a CommonWebView the edge is tested on its inner web view when there
                        // is one.
                        if (rv instanceof CommonWebView && (webView = ((CommonWebView) rv).getWebView()) != null) {
                            canScroll = webView.canScrollVertically(-1);
                        } else {
                            canScroll = rv.canScrollVertically(-1);
                        }
                    }
                    if (!canScroll && !this.overScrolling) {
                        VLogUtils.v(TAG, "ORIENTATION_DOWN overScroll");
                        ReboundScrollHelper.springBack(this.scrollHelper, delta);
                        invalidate();
                        return;
                    }
                }
                // Same check for a fling reaching the bottom while the content is not pulled down.
                if (!this.springBack && delta > 0 && this.moveDistance <= 0.0f) {
                    View rv = this.reboundView;
                    boolean canScroll = false;
                    if (rv != null) {
                        View webView;
                        if (rv instanceof CommonWebView && (webView = ((CommonWebView) rv).getWebView()) != null) {
                            canScroll = webView.canScrollVertically(1);
                        } else {
                            canScroll = rv.canScrollVertically(1);
                        }
                    }
                    if (!canScroll && !this.overScrolling) {
                        VLogUtils.v(TAG, "ORIENTATION_UP overScroll");
                        ReboundScrollHelper.springBack(this.scrollHelper, delta);
                        invalidate();
                        return;
                    }
                }
                // During a bounce the translation follows the scroller, but past either limit it
                // is pinned at the limit and a spring-back starts from there.
                if (this.springBack) {
                    if (offset <= 0 || ((float) offset) <= this.mMaxTopHeight) {
                        if (offset >= 0 || ((float) Math.abs(offset)) <= this.mMaxBottomHeight) {
                            this.scrollHelper.translateContent((float) offset);
                        } else {
                            this.scrollHelper.translateContent(-this.mMaxBottomHeight);
                            this.scroller.springBackY((int) this.moveDistance, 0, 0);
                        }
                    } else {
                        this.scrollHelper.translateContent(this.mMaxTopHeight);
                        this.scroller.springBackY((int) this.moveDistance, 0, 0);
                    }
                } else if (this.overScrolling) {
                    this.scrollHelper.translateContent((float) offset);
                }
                invalidate();
                return;
            }
            // Reached when the scroller has stopped, so the next touch or fling starts with
            // neither mode active.
            this.springBack = false;
            this.overScrolling = false;
        } else {
            super.computeScroll();
        }
    }

    /**
     * direction is 0 while dragging at the top and 1 at the bottom; the edge flags are written on
     * each ACTION_DOWN.
     */
    public final class ReboundScrollHelper {
        public boolean canScrollDown = false;
        public boolean canScrollUp = false;
        public int direction = 0;

        private ReboundLayout outerLayout() {
            return ReboundLayout.this;
        }

        /**
         * Sets the translation and moveDistance together, so moveDistance always matches the
         * view's translationY when one is set.
         */
        public final void translateContent(float distance) {
            VLogUtils.v(ReboundLayout.TAG, "transContent : distance = " + distance);
            ReboundLayout layout = ReboundLayout.this;
            if ((layout.getReboundMode() & 1) == 0 && distance > 0.0f || (layout.getReboundMode() & 2) == 0 && distance < 0.0f) {
                return;
            }
            // A value beyond a limit is dropped and leaves the previous translation in place; zero
            // is always accepted when its direction passes the check above.
            if ((distance <= 0.0f || distance <= layout.mMaxTopHeight) && (distance >= 0.0f || Math.abs(distance) <= layout.mMaxBottomHeight)) {
                layout.moveDistance = distance;
                if (layout.reboundView != null) {
                    layout.reboundView.setTranslationY(distance);
                }
            }
        }

        /**
         * by is the finger movement since the last move; the limit used is chosen by its sign, and
         * a zero limit skips the step to avoid dividing by zero.
         */
        public static void scrollContent(ReboundScrollHelper reboundScrollHelper, float by) {
            ReboundLayout layout = reboundScrollHelper.outerLayout();
            VLogUtils.v(ReboundLayout.TAG, "onScroll = " + by + ", mMoveDistance = " + layout.moveDistance);
            if (by != 0.0f) {
                float maxHeight = by > 0.0f ? layout.mMaxTopHeight : layout.mMaxBottomHeight;
                if (maxHeight != 0.0f) {
                    // Resistance grows with the square of the current overscroll
                    float step = (int) (by / (4.0f * (float) Math.pow(layout.moveDistance / maxHeight, 2.0f) + 2.0f));
                    // For example, at rest the divisor is 2, so a 20-pixel move shifts 10; at half
                    // the limit it is 4 * 0.25 + 2 = 3, so a 30-pixel move shifts 10. The step is
                    // cut to an int, so a 1-pixel move at rest adds nothing.
                    reboundScrollHelper.translateContent(layout.moveDistance + step);
                }
            }
        }

        /**
         * offset is only logged; the bounce starts springBackY with the Y axis's current velocity,
         * negated, and runs one step at once so the next frame has a position to read.
         */
        public static void springBack(ReboundScrollHelper reboundScrollHelper, int offset) {
            VLogUtils.v(ReboundLayout.TAG, "overScroll = offset = " + offset);
            ReboundLayout outerLayout = reboundScrollHelper.outerLayout();
            outerLayout.springBack = true;
            ReboundOverScroller scroller = outerLayout.scroller;
            int vel = (int) scroller.scrollerY.velocity;
            VLogUtils.v(ReboundLayout.TAG, "doSpringBack , offset = " + ((float) offset) + " velocity=" + vel);
            scroller.springBackY(0, 0, -vel);
            outerLayout.postInvalidateOnAnimation();
            scroller.computeScrollOffset();
        }
    }
}
