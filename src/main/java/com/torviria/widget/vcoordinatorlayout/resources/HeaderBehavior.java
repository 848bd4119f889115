/*
 * Moves a header view up and down by changing its top-and-bottom offset in response to touch
 * drags, flings and an outside over-scroll amount. onInterceptTouchEvent decides on ACTION_DOWN
 * whether a drag may start, and claims the gesture once movement passes the touch slop.
 * onTouchEvent then turns each move into a scroll call, and turns the tracked velocity into a
 * fling when the finger lifts. Both handlers share the active pointer id, last Y, drag flag and
 * velocity tracker, and both do nothing when the parent reports a custom-scrolling app bar. Flings
 * run on an OverScroller that FlingRunnable advances each animation frame, ending in
 * onFlingFinished.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.math.MathUtils;
import androidx.core.view.ViewCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseUtils;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.VCoordinatorLayout;

/**
 * Behavior for a header view inside a {@link VCoordinatorLayout} that can be dragged, flung and
 * over-scrolled by touch events.
 *
 * @param <V> The {@link View} type to be offset, and scrolled.
 */
public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {

  private static final String TAG = "HeaderBehavior";


  public HeaderBehavior() {
  }

  public HeaderBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Allow subclasses to override this to disable dragging of views.
   */
  public boolean canDragView(@NonNull V view) {
    // Dragging is off unless a subclass returns true, so by default the ACTION_DOWN check in
    // onInterceptTouchEvent never marks a drag as started.
    return false;
  }

  /**
   * Allow subclasses to override this to set the minimum offset reachable by dragging.
   */
  public int getMaxDragOffset(@NonNull V view) {
    // Used as the minOffset of scroll during a drag, while the upper limit stays 0; for a view 200
    // px tall this is -200, so the header can slide up a full height.
    return -view.getHeight();
  }

  /**
   * Allow subclasses to override this to set the scroll range used when flinging after a drag.
   */
  public int getScrollRangeForDragFling(@NonNull V view) {
    // onTouchEvent negates this as the fling's lower bound, so for a 200 px view the fling can
    // land anywhere from -200 to 0.
    return view.getHeight();
  }

  /**
   * Id of the pointer being followed; INVALID_POINTER (-1) means none, and it is reset on
   * ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
   */
  private int activePointerId = INVALID_POINTER;

  /**
   * -1 marks the slop as not yet read; it is loaded from ViewConfiguration on the first
   * intercepted event.
   */
  private int touchSlop = -1;
  /**
   * Obtained on an ACTION_DOWN that starts a drag, then recycled and set to null on ACTION_UP or
   * ACTION_CANCEL.
   */
  private VelocityTracker velocityTracker;

  /**
   * Pending frame callback of the current fling; fling removes it from the view before starting a
   * new one.
   */
  private Runnable flingRunnable;
  /**
   * Created lazily by the first fling; a fling that is still running is aborted when a new drag
   * starts.
   */
  OverScroller scroller;


  private static final int INVALID_POINTER = -1;
  /**
   * Y of the active pointer at the last handled event, in pixels, used to work out each move's dy.
   */
  private int lastMotionY;
  private boolean isBeingDragged;
  @Override
  public boolean onInterceptTouchEvent(
      @NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent ev) {
    // The parent must be a VCoordinatorLayout, since this cast throws ClassCastException for any
    // other CoordinatorLayout.
    mCoordinatorLayout = (VCoordinatorLayout) parent;
    if(isCustomScrollAppbarLayout(parent)){
      return false;
    }
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }
    // Once a drag has started, a move that goes past the touch slop intercepts the gesture so
    // later events reach onTouchEvent; with a slop of 8 px, moving from 100 to 110 intercepts and
    // sets lastMotionY to 110.
    if(ev.getActionMasked() == MotionEvent.ACTION_MOVE && isBeingDragged){
      if(activePointerId == INVALID_POINTER)return false;
      final int activePointerIndex = ev.findPointerIndex(activePointerId);
      if (activePointerIndex == -1) {
        return false;
      }
      int y = (int) ev.getY(activePointerIndex);
      int xDiff = Math.abs(y - lastMotionY);
      if (xDiff > touchSlop) {
        lastMotionY =  y;
        return true;
      }
    }


    // A new gesture clears the old pointer and decides again whether the touch lands on a
    // draggable header.
    if(ev.getActionMasked()==MotionEvent.ACTION_DOWN ){
      activePointerId = INVALID_POINTER;
      final int lastX =(int) ev.getX();
      final int lastY =(int) ev.getY();
      isBeingDragged = canDragView(child) && parent.isPointInChildBounds(child, lastX, lastY);
      if (isBeingDragged) {
        lastMotionY = lastY;
        activePointerId = ev.getPointerId(0);
        ensureVelocityTracker();
        // Touching while a fling is still animating stops it where it is and claims the gesture at
        // once.
        if (scroller != null && !scroller.isFinished()) {
          scroller.abortAnimation();
          return true;
        }
      }
    }

    // Intercepted events go into the tracker while it exists, so the fling velocity includes
    // movement seen before interception.
    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }

    return false;
  }

  private void ensureVelocityTracker() {
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
  }

  @SuppressWarnings("WeakerAccess")
  private void refreshPointTouch(CoordinatorLayout parent, MotionEvent ev) {
    VAppBarLayout appBarLayout = ((VCoordinatorLayout) parent).getAppBarLayout();
    if(VCollapseUtils.DEBUG_LOG){
      StringBuffer sb = new StringBuffer();
      sb.append("getAction  = "+MotionEvent.actionToString(ev.getAction())+";");
      sb.append("getPointerCount  = "+ev.getPointerCount()+";");
      sb.append("activePointerId  = "+activePointerId+";");
      VLogUtils.d(TAG,"refreshPointTouch: sb = "+sb);
    }
  }


  @Override
  public boolean onStartNestedScroll(
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull V child,
      @NonNull View directTargetChild,
      @NonNull View target,
      int nestedScrollAxes,
      int type) {
    // Returning false keeps this behavior out of nested scrolling, so only direct touches move the
    // header.
    return false;
  }

  @Override
  public void onStopNestedScroll(
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull V child,
      @NonNull View target,
      int type) {
  }

  /**
   * When a subclass returns true, onTouchEvent still tracks pointers but skips both scrolling and
   * flinging.
   */
  public boolean isForceNoScroll(V child) {
    return false;
  }

  /**
   * True only when the parent is a VCoordinatorLayout that reports a custom-scrolling app bar;
   * both touch handlers then return false at once.
   */
  public boolean isCustomScrollAppbarLayout(CoordinatorLayout parent) {
    if (parent instanceof VCoordinatorLayout)
      return ((VCoordinatorLayout) parent).isCustomScrollAppbarLayout();
    return false;
  }

  private VCoordinatorLayout mCoordinatorLayout;
  @Override
  public boolean onTouchEvent(
      @NonNull CoordinatorLayout parent,
      @NonNull V child,
      @NonNull MotionEvent ev) {
    mCoordinatorLayout = (VCoordinatorLayout) parent;
    if(isCustomScrollAppbarLayout(parent)){
      return false;
    }
    refreshPointTouch(parent,ev);

    boolean isScrollForce = false;
    switch (ev.getActionMasked()){
      case MotionEvent.ACTION_DOWN:
        break;
      case MotionEvent.ACTION_MOVE:
        final int activePointerIndex = ev.findPointerIndex(activePointerId);
        if (activePointerIndex == -1) {
          return false;
        }
        int y = (int) ev.getY(activePointerIndex);
        // A positive dy means the finger moved up, and scroll subtracts it from the offset, so the
        // header follows the finger within getMaxDragOffset to 0, with no over-scroll.
        int dy = lastMotionY - y;
        lastMotionY = y;
        if(!isForceNoScroll(child))scroll(parent,child,dy,getMaxDragOffset(child),0,0);
        break;
      case MotionEvent.ACTION_UP:
        if (velocityTracker != null) {
          velocityTracker.addMovement(ev);
          velocityTracker.computeCurrentVelocity(1000);
          // After computeCurrentVelocity(1000) the velocity is in pixels per second; a downward
          // finger gives a positive value, which flings the offset toward 0.
          float yvel = velocityTracker.getYVelocity(activePointerId);
          if(!isForceNoScroll(child))fling(parent,child,-getScrollRangeForDragFling(child),0,yvel);
          // Marks the release as handled even though the drag flag is cleared just below.
          isScrollForce = true;
        }
        // fall through to reset the drag state
      case MotionEvent.ACTION_CANCEL:
        // Shared by UP and CANCEL: ends the drag and gives the tracker back.
        isBeingDragged = false;
        activePointerId = INVALID_POINTER;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
      case MotionEvent.ACTION_POINTER_UP:{
        final int index = ev.getActionIndex();
        // Choose the other pointer as the active one.
        final int newPointerIndex = index == 0 ? 1 : 0;
        // Only two pointers are considered: lifting pointer 0 makes pointer 1 active, and lifting
        // any other makes pointer 0 active. lastMotionY moves to that pointer's rounded Y so the
        // next move gives no sudden jump.
        activePointerId = ev.getPointerId(newPointerIndex);
        lastMotionY = (int) (ev.getY(newPointerIndex) + 0.5f);
      }
        break;
    }
    if (velocityTracker != null) {
      velocityTracker.addMovement(ev);
    }
    return isBeingDragged||isScrollForce;

  }
  /**
   * Overscroll AppbarLayout.
   */
  public void overScrollOffset(VCoordinatorLayout parent, VAppBarLayout child, int dy) {
    // Not forced, so the parent's over-scroll setting and the app bar's no-scroll flag can block
    // it.
    overScrollOffset(parent,child,dy,false);
  }

  /**
   * Overscroll AppbarLayout.
   */
  public void overScrollOffset(VCoordinatorLayout parent, VAppBarLayout child, int dy, boolean force) {
    if(!force){

      if(!parent.isAppbarLayoutOvserScrollEnable())return;
      if(child.isForceNoScroll())return;
    }
    final int curOffset = getTopBottomOffsetForScrollingSibling();
    float qj  = 0.56f;

    // The pull is damped to 56 percent and truncated, so a dy of 100 gives an offset of 56 and a
    // dy of 5 gives 2.
    int newOffset = (int) (dy * qj);
    if(VCollapseUtils.DEBUG_LOG){
      StringBuffer sb = new StringBuffer();
      sb.append("curOffset  = "+curOffset+";");

      sb.append("offset  = "+dy+";");
      sb.append("newOffset  = "+newOffset+";");
      VLogUtils.d(TAG,"overScrollOffset: sb = "+sb);
    }

    // The offset is replaced, not added to, and only while the header is at or below its resting
    // position; a header with a negative offset is left alone and no listener is told.
    if(curOffset>=0){
      setTopAndBottomOffset(newOffset);
      child.invokeOnOffsetChanged(newOffset);
    }
  }
  /**
   * Offset the appbar up or down by dy.
   *
   * @param minOffset  the minimum offset (inclusive)
   * @param maxOffset  the maximum offset (inclusive)
   * @param overScrollOffset the overScrollLimit offset (inclusive)
   * @return the consumed offset, or 0 if nothing was scrolled.
   */
  public final int scroll(CoordinatorLayout parent, V appbarLayout, int dy, int minOffset,
      int maxOffset,int overScrollOffset) {
    final int curOffset = getTopBottomOffsetForScrollingSibling();
    if(VCollapseUtils.DEBUG_LOG){
      StringBuffer sb = new StringBuffer();
      sb.append("dy  = "+dy+";");
      sb.append("curOffset  = "+curOffset+";");
      sb.append("minOffset  = "+minOffset+";");
      sb.append("maxOffset  = "+maxOffset+";");
      sb.append("overScrollOffset  = "+overScrollOffset+";");
      sb.append("newOffsetTo  = "+(-dy+curOffset)+";");

      VLogUtils.d(TAG,"scroll: sb = "+sb);
    }
    int consumed = 0;
    // A minOffset of 0 turns scrolling off; otherwise the target is curOffset - dy, capped at
    // maxOffset. With min -200, max 0, an offset of -50 and a dy of 30, the target is -80 and the
    // call returns 30.
    if(minOffset!=0 && curOffset>=minOffset){
      final int newOffset = -dy + curOffset;
      // With a non-zero overScrollOffset nothing moves once the offset reaches maxOffset; the
      // allowance only widens the upper bound that setHeaderTopBottomOffset accepts for the
      // current offset.
      if(overScrollOffset==0||curOffset<maxOffset){
        consumed = setHeaderTopBottomOffset(parent, appbarLayout, Math.min(newOffset, maxOffset), minOffset,
                        maxOffset+overScrollOffset);
      }
    }
    return consumed;
  }

  public int setHeaderTopBottomOffset(
      CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset) {
    // Reads the raw offset, while scroll reads it through getTopBottomOffsetForScrollingSibling,
    // which subclasses may override.
    final int curOffset = getTopAndBottomOffset();
    int consumed = 0;
    // Moves only when the current offset already lies in range. The result is positive when the
    // header moved up: from -50 to -80 returns 30, and clamping that leaves it unchanged returns
    // 0.
    if(minOffset!=0 && curOffset>=minOffset&&curOffset<=maxOffset){
      newOffset = MathUtils.clamp(newOffset, minOffset, maxOffset);
      if (curOffset != newOffset) {
        setTopAndBottomOffset(newOffset);
        // Update how much dy we have consumed
        consumed = curOffset - newOffset;
      }
    }

    return consumed;
  }

  public int getTopBottomOffsetForScrollingSibling() {
    return getTopAndBottomOffset();
  }

  /**
   * Fling the appbar up or down.
   *
   * @param minOffset  the minimum offset (inclusive)
   * @param maxOffset  the maximum offset (inclusive)
   * @param velocityY  the velocityY
   * @return true if a fling animation was started, false if it finished at once.
   */
  public final boolean fling(
      CoordinatorLayout coordinatorLayout,
      @NonNull final V layout,
      int minOffset,
      int maxOffset,
      float velocityY) {
    // Cancelling the pending frame first keeps two runnables from driving the same scroller.
    if (flingRunnable != null) {
      layout.removeCallbacks(flingRunnable);
      flingRunnable = null;
    }
    if (scroller == null) {
      scroller = new OverScroller(layout.getContext());
    }

    // Only the Y axis moves: the fling starts at the current offset with the rounded velocity, and
    // OverScroller keeps it between minOffset and maxOffset.
    scroller.fling(
        0,
        getTopAndBottomOffset(),
        0,
        Math.round(velocityY),
        0,
        0,
        minOffset,
        maxOffset);

    // If the scroller is already done after one step, onFlingFinished runs at once and no frame is
    // posted.
    if (scroller.computeScrollOffset()) {
      flingRunnable = new FlingRunnable(coordinatorLayout, layout);
      ViewCompat.postOnAnimation(layout, flingRunnable);
      return true;
    } else {
      onFlingFinished(coordinatorLayout, layout);
      return false;
    }
  }


  /**
   * Called when the appbar finishes fling scrolling, to check if the position needs to be
   * settled.
   */
  public void onFlingFinished(CoordinatorLayout parent, @NonNull V layout) {
    // Do nothing by default.
  }
  /**
   * A {@link Runnable} which advances the fling scroll on each animation frame.
   */
  public class FlingRunnable implements Runnable {

    private final CoordinatorLayout parent;

    private final V layout;

    public FlingRunnable(CoordinatorLayout parent, V layout) {
      this.parent = parent;
      this.layout = layout;
    }

    @Override
    public void run() {

      if (this.layout == null || scroller == null) {
        return;
      }
      // The extreme bounds make the clamp do nothing, because the OverScroller already keeps currY
      // inside the fling range, and they still pass the non-zero minOffset guard.
      if (scroller.computeScrollOffset()) {
        int minOffset = Integer.MIN_VALUE;

        setHeaderTopBottomOffset(parent, layout, scroller.getCurrY(), minOffset,
                Integer.MAX_VALUE);

        // Posts itself again each frame until the scroller finishes, then hands over to
        // onFlingFinished.
        ViewCompat.postOnAnimation(layout, this);
      } else {
        onFlingFinished(parent, layout);
      }
    }
  }
}
