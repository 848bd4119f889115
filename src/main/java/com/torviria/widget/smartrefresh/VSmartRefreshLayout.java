/*
 * Implements a pull-to-refresh container that moves its header and content down by one shared
 * offset, mSpinner, and drives a refresh state machine from that offset. Drags arrive as raw touch
 * events when the content does not take part in nested scrolling, or as nested-scroll callbacks
 * from the content. Both paths call moveSpinner while dragging and overSpinner on release.
 * overSpinner picks a target and posts a scroll task; when that animation reaches its target,
 * onSpinnerSettled starts the refresh or returns to None. finishRefresh lets the header report a
 * delay before animRebound closes it, and every spinner change goes through moveSpinner so
 * translation, drawing and callbacks stay in step.
 */
package com.torviria.widget.smartrefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

import com.torviria.widget.smartrefresh.api.RefreshComponent;
import com.torviria.widget.smartrefresh.api.RefreshHeader;
import com.torviria.widget.smartrefresh.api.RefreshKernel;
import com.torviria.widget.smartrefresh.api.RefreshLayout;
import com.torviria.widget.smartrefresh.constant.RefreshState;
import com.torviria.widget.smartrefresh.header.VClassicsHeader;
import com.torviria.widget.smartrefresh.listener.OnMultiListener;
import com.torviria.widget.smartrefresh.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout. Its children are an optional header (a child that is a RefreshHeader;
 * a VClassicsHeader is added when there is none) and the content. Pulling the content down past
 * its top opens the header (the "spinner"); released past the header height it refreshes, and
 * finishRefresh closes it again. Pulls come from nested scrolling of the content, or from touch
 * when the content does not scroll nested. Nested scrolls the layout does not use go on to its own
 * parent.
 */
public class VSmartRefreshLayout extends ViewGroup implements RefreshLayout, NestedScrollingParent3, NestedScrollingChild3 {

    /**
     * Finger movement is halved before it moves the spinner, so a 100 px drag opens the header by
     * 50 px, in both the touch and nested-scroll paths.
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * The spinner's upper bound is the header height times this: a 112 px header (56 dp at density
     * 2) can be pulled to 280 px.
     */
    private static final float HEADER_MAX_DRAG_RATE = 2.5f;
    /**
     * Rebound length in ms, and also the upper bound for the velocity-based duration in
     * performSmoothScroll.
     */
    private static final int REBOUND_DURATION = 300;

    /**
     * Set once the children are sorted in onFinishInflate; isFinishedInflate reads a non-null
     * value as the sign that this has happened.
     */
    private RefreshHeader mRefreshHeader;
    /**
     * First child that is not the header; it is translated by mSpinner and asked whether it can
     * scroll up before a touch pull starts.
     */
    private View mContentView;
    private RefreshState mState = RefreshState.None;
    /**
     * Current downward offset in px of header and content, 0 when closed; both drag paths cap it
     * at getMaxDragHeight.
     */
    private int mSpinner;
    /**
     * Starts at 56 dp and is replaced by the header's measured height unless setHeaderHeightPx
     * fixed it; it is both the ReleaseToRefresh threshold and the resting spinner while
     * refreshing.
     */
    private int mHeaderHeight;
    private boolean mHeaderHeightFixed;
    /**
     * Makes measuring call onInitialized only on the first pass; setHeaderHeightPx calls it again
     * later when needed.
     */
    private boolean mHeaderInitialized;
    private int mHeaderInsetStart;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private OnRefreshListener mRefreshListener;
    private OnMultiListener mOnMultiListener;
    /**
     * At most one of these two animators runs, because animSpinner and animRebound both call
     * cancelAnimators first.
     */
    private ValueAnimator mSpinnerAnimator;
    private ValueAnimator mReboundAnimator;
    private final Paint mBackgroundPaint = new Paint();
    /**
     * 0 means no background is drawn behind the opened header, so a request for colour 0 also
     * turns the strip off.
     */
    private int mHeaderBackgroundColor;

    private final int mTouchSlop;
    /**
     * Reference point of the current touch drag: the spinner follows mTouchDownSpinner plus the y
     * distance from mTouchDownY times DRAG_RATE.
     */
    private float mTouchDownY;
    private int mTouchDownSpinner;
    private boolean mIsBeingDragged;

    private final NestedScrollingParentHelper mParentHelper = new NestedScrollingParentHelper(this);
    private final NestedScrollingChildHelper mChildHelper;
    /**
     * Reused buffer for what the outer parent consumes in onNestedPreScroll; it is cleared before
     * each dispatch.
     */
    private final int[] mParentScrollConsumed = new int[2];
    private final int[] mParentOffsetInWindow = new int[2];
    /**
     * True from accepting a touch-type nested scroll until it stops, so only a nested finger drag
     * leads to overSpinner on stop.
     */
    private boolean mNestedDragging;

    /**
     * Handed to the header in onInitialized; requests from any other component leave the colour
     * unchanged but still return the kernel for chaining.
     */
    private final RefreshKernel mKernel = new RefreshKernel() {
        @Override
        public RefreshKernel requestDrawBackgroundFor(RefreshComponent component, int backgroundColor) {
            if (component == mRefreshHeader) {
                mHeaderBackgroundColor = backgroundColor;
                mBackgroundPaint.setColor(backgroundColor);
                invalidate();
            }
            return this;
        }
    };

    public VSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default header height of 56 dp in px, e.g. 112 px at density 2, used until the header is
        // measured or a height is set.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = Math.round(56 * getResources().getDisplayMetrics().density);
        mChildHelper = new NestedScrollingChildHelper(this);
        // The layout passes nested scrolls it does not use on to its own parent, so it is also a
        // nested-scrolling child.
        mChildHelper.setNestedScrollingEnabled(true);
        // Turns on drawing for the layout itself, which paints the header background, and lets
        // translated children show inside the padding.
        setWillNotDraw(false);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Takes the first RefreshHeader child as the header and the first other child as the
        // content; any further children stay in the layout but are not tracked.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mRefreshHeader == null && child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mContentView == null) {
                mContentView = child;
            }
        }
        // With no header child a VClassicsHeader is inserted at index 0; onViewAdded runs during
        // addView while mRefreshHeader is still null, so the new header is not taken as content.
        if (mRefreshHeader == null) {
            VClassicsHeader header = new VClassicsHeader(getContext());
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mRefreshHeader = header;
        }
        // The header stays behind the content.
        mRefreshHeader.getView().bringToFront();
        // Bringing the content forward after the header puts it last in drawing order.
        if (mContentView != null) {
            mContentView.bringToFront();
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Children added after setup fill an empty content slot; headers are skipped, and during
        // inflation onFinishInflate does the sorting instead.
        if (mContentView == null && isFinishedInflate() && !(child instanceof RefreshHeader)) {
            mContentView = child;
        }
    }

    private boolean isFinishedInflate() {
        // onFinishInflate always leaves the header non-null, so this is true once it has run.
        return mRefreshHeader != null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hPadding = getPaddingLeft() + getPaddingRight();
        int vPadding = getPaddingTop() + getPaddingBottom();
        int contentHeight = 0;
        if (mContentView != null) {
            // The content gets the layout's own specs; its height plus vertical padding is the
            // size used when the height is not exact.
            measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
            contentHeight = mContentView.getMeasuredHeight() + vPadding;
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            // A fixed height measures the header exactly; otherwise the header picks its own
            // height, which becomes the threshold unless it is 0.
            int headerSpec = mHeaderHeightFixed
                    ? MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // The header width is the layout width minus horizontal padding, never below 0.
            header.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - hPadding), MeasureSpec.EXACTLY), headerSpec);
            if (!mHeaderHeightFixed && header.getMeasuredHeight() > 0) {
                mHeaderHeight = header.getMeasuredHeight();
            }
            // On the first measure the header learns its height and drag limit, and receives the
            // kernel.
            if (!mHeaderInitialized) {
                mHeaderInitialized = true;
                mRefreshHeader.onInitialized(mKernel, mHeaderHeight, getMaxDragHeight());
            }
        }
        // Width is always the offered size; height is exact when required, otherwise the content
        // height limited by the spec, e.g. 800 px of content under AT_MOST 600 gives 600.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mContentView != null) {
            mContentView.layout(left, top, left + mContentView.getMeasuredWidth(), top + mContentView.getMeasuredHeight());
        }
        if (mRefreshHeader != null) {
            View header = mRefreshHeader.getView();
            // The header's bottom sits at the top edge plus the inset, so at spinner 0 it lies
            // above the content and is revealed only by translation.
            int headerBottom = top + mHeaderInsetStart;
            header.layout(left, headerBottom - header.getMeasuredHeight(), left + header.getMeasuredWidth(), headerBottom);
        }
        // Children placed by this layout pass get the current offset, so an open header stays open
        // across relayouts.
        applySpinnerTranslation();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Fills the strip the header has opened, from its bottom edge at spinner 0 down by
        // mSpinner px; drawing before the children keeps it behind them.
        if (mHeaderBackgroundColor != 0 && mSpinner > 0) {
            int top = getPaddingTop() + mHeaderInsetStart;
            canvas.drawRect(0, top, getWidth(), top + mSpinner, mBackgroundPaint);
        }
        super.dispatchDraw(canvas);
    }

    private int getMaxDragHeight() {
        // The cast truncates: a 45 px header gives 112 px, not 112.5.
        return (int) (mHeaderHeight * HEADER_MAX_DRAG_RATE);
    }

    private void applySpinnerTranslation() {
        if (mContentView != null) {
            // Header and content move by the same amount, so the gap between them never changes.
            mContentView.setTranslationY(mSpinner);
        }
        if (mRefreshHeader != null) {
            mRefreshHeader.getView().setTranslationY(mSpinner);
        }
    }

    /**
     * Opens the header to spinner pixels. While dragging, the state follows the distance: past the
     * header height it is ReleaseToRefresh, below it PullDownToRefresh.
     */
    protected void moveSpinner(int spinner, boolean isDragging) {
        // Repeated values from animations are skipped; during a drag every call goes through so
        // the state and callbacks update.
        if (mSpinner == spinner && !isDragging) {
            return;
        }
        mSpinner = spinner;
        // Only pull states follow the distance; in Refreshing, RefreshReleased or RefreshFinish a
        // drag moves the spinner but keeps the state. A spinner exactly at the header height
        // counts as PullDownToRefresh, and 0 keeps the current state.
        if (isDragging && (mState == RefreshState.None || mState == RefreshState.PullDownToRefresh
                || mState == RefreshState.ReleaseToRefresh || mState == RefreshState.PullDownCanceled)) {
            if (spinner > mHeaderHeight) {
                setState(RefreshState.ReleaseToRefresh);
            } else if (spinner > 0) {
                setState(RefreshState.PullDownToRefresh);
            }
        }
        applySpinnerTranslation();
        invalidate();
        if (mRefreshHeader != null) {
            // percent is 1 at the header height, e.g. 84 of 56 px gives 1.5; a zero height gives 0
            // instead of dividing by zero.
            float percent = mHeaderHeight == 0 ? 0 : 1f * spinner / mHeaderHeight;
            mRefreshHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, getMaxDragHeight());
            if (mOnMultiListener != null) {
                mOnMultiListener.onHeaderMoving(mRefreshHeader, isDragging, percent, spinner, mHeaderHeight, getMaxDragHeight());
            }
        }
    }

    protected void setState(RefreshState state) {
        RefreshState oldState = mState;
        // Calls for the current state are dropped, so the header and listener see each transition
        // once.
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mOnMultiListener != null) {
            mOnMultiListener.onStateChanged(this, oldState, state);
        }
    }

    /**
     * The fields are cleared before cancel, so the end listeners, which check that their animator
     * is still current, neither run onEnd nor set None for a cancelled animation.
     */
    private void cancelAnimators() {
        if (mSpinnerAnimator != null) {
            ValueAnimator animator = mSpinnerAnimator;
            mSpinnerAnimator = null;
            animator.cancel();
        }
        if (mReboundAnimator != null) {
            ValueAnimator animator = mReboundAnimator;
            mReboundAnimator = null;
            animator.cancel();
        }
    }

    /**
     * Animates the spinner to endSpinner; onEnd runs when it gets there (not when cancelled).
     */
    protected ValueAnimator animSpinner(int endSpinner, int duration, final Runnable onEnd) {
        // Any running animation stops first; when already at the target, onEnd runs at once and no
        // animator is returned.
        cancelAnimators();
        if (mSpinner == endSpinner) {
            if (onEnd != null) {
                onEnd.run();
            }
            return null;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, endSpinner);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new RefreshAnimatorListener(this, 0));
        animator.addListener(new AnimatorListenerAdapter() {
            // Android calls onAnimationEnd after a cancel too, so this flag keeps onEnd from
            // running then.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The field is cleared only if no newer animator has replaced it.
                if (mSpinnerAnimator == animator) {
                    mSpinnerAnimator = null;
                }
                if (!mCancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mSpinnerAnimator = animator;
        animator.start();
        return animator;
    }

    /**
     * Closes the header after a refresh: the spinner springs back to 0, then the state is None.
     */
    private void animRebound() {
        cancelAnimators();
        // A closed header needs no animation, so the state goes straight to None.
        if (mSpinner == 0) {
            setState(RefreshState.None);
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, 0);
        animator.setDuration(REBOUND_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new RefreshAnimatorListener(this, 1));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The identity check stops a cancelled or replaced rebound from setting None.
                if (mReboundAnimator == animator) {
                    mReboundAnimator = null;
                    setState(RefreshState.None);
                }
            }
        });
        mReboundAnimator = animator;
        animator.start();
    }

    /**
     * Applies a frame only while this animator is still the current spinner animator, so frames
     * from one that was cancelled or replaced are ignored; frames move without the dragging flag,
     * so the state does not change.
     */
    public static void onSpinnerAnimationUpdate(VSmartRefreshLayout layout, ValueAnimator animation) {
        if (layout.mSpinnerAnimator == animation) {
            layout.moveSpinner((Integer) animation.getAnimatedValue(), false);
        }
    }

    /**
     * Same check for the rebound, so a drag that cancels it takes over the spinner without stray
     * frames.
     */
    public static void onReboundAnimationUpdate(VSmartRefreshLayout layout, ValueAnimator animation) {
        if (layout.mReboundAnimator == animation) {
            layout.moveSpinner((Integer) animation.getAnimatedValue(), false);
        }
    }

    /**
     * Scrolls the spinner to target: animated when smooth (faster for a higher velocity, in px/s),
     * at once otherwise; then settles as a release would.
     */
    public static void performSmoothScroll(final VSmartRefreshLayout layout, int target, float velocity, boolean smooth) {
        // A non-smooth scroll jumps to the target and settles at once.
        if (!smooth) {
            performInstantScroll(layout, target, velocity, true);
            return;
        }
        // Duration is distance over speed in ms, kept between 100 and 300: 112 px at 2000 px/s
        // gives 56 ms, raised to 100; velocity 0 uses the full 300 ms.
        int distance = Math.abs(target - layout.mSpinner);
        int duration = REBOUND_DURATION;
        if (velocity != 0) {
            duration = (int) Math.max(100, Math.min(REBOUND_DURATION, 1000f * distance / Math.abs(velocity)));
        }
        // Settling runs only if the animation reaches the target uncancelled; a new drag that
        // cancels it leaves the state to the next release.
        layout.animSpinner(target, duration, new Runnable() {
            @Override
            public void run() {
                layout.onSpinnerSettled();
            }
        });
    }

    /**
     * Moves the spinner to target at once; with settle, the layout then finishes the move as a
     * release would (the velocity is not used for an instant move).
     */
    public static void performInstantScroll(VSmartRefreshLayout layout, int target, float velocity, boolean settle) {
        // Running animations are cancelled first so their frames cannot move the spinner away from
        // the target afterwards.
        layout.cancelAnimators();
        layout.moveSpinner(target, false);
        if (settle) {
            layout.onSpinnerSettled();
        }
    }

    /**
     * Called when a release animation reaches its target: a released refresh starts, a cancelled
     * pull comes to rest.
     */
    private void onSpinnerSettled() {
        // RefreshReleased becomes Refreshing: the header starts its animation first, then both
        // refresh listeners run.
        if (mState == RefreshState.RefreshReleased) {
            setState(RefreshState.Refreshing);
            if (mRefreshHeader != null) {
                mRefreshHeader.onStartAnimator(this, mHeaderHeight, getMaxDragHeight());
                if (mOnMultiListener != null) {
                    mOnMultiListener.onHeaderStartAnimator(mRefreshHeader, mHeaderHeight, getMaxDragHeight());
                }
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
            if (mOnMultiListener != null) {
                mOnMultiListener.onRefresh(this);
            }
        } else if (mSpinner == 0 && (mState == RefreshState.PullDownCanceled || mState == RefreshState.PullDownToRefresh)) {
            setState(RefreshState.None);
        }
    }

    /**
     * The pull ended: past the header height a refresh starts, otherwise the header closes.
     */
    protected void overSpinner(float velocity) {
        // A release past the threshold fires the header's release callbacks, then scrolls the
        // spinner to the header height, where onSpinnerSettled starts the refresh.
        if (mState == RefreshState.ReleaseToRefresh) {
            setState(RefreshState.RefreshReleased);
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleased(this, mHeaderHeight, getMaxDragHeight());
                if (mOnMultiListener != null) {
                    mOnMultiListener.onHeaderReleased(mRefreshHeader, mHeaderHeight, getMaxDragHeight());
                }
            }
            // Posted rather than run at once, so the scroll starts after the current event has
            // been handled.
            post(new SmoothScrollTask(this, mHeaderHeight, velocity, true));
        } else if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased) {
            // While refreshing, a spinner pulled beyond the header springs back to it and one at
            // or below stays where released; RefreshReleased always goes back to the header height
            // so it can settle.
            if (mSpinner > mHeaderHeight || mState == RefreshState.RefreshReleased) {
                post(new SmoothScrollTask(this, mHeaderHeight, velocity, true));
            }
        } else if (mState == RefreshState.RefreshFinish) {
            // A release during RefreshFinish closes the header at once instead of waiting for the
            // finish delay.
            animRebound();
        } else if (mSpinner != 0 || mState == RefreshState.PullDownToRefresh) {
            setState(RefreshState.PullDownCanceled);
            post(new SmoothScrollTask(this, 0, velocity, true));
        }
    }

    // ---------------------------------------------------------------- public API

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public VSmartRefreshLayout finishRefresh(boolean success) {
        // Only a refresh that has been released or is running can finish; otherwise no callback is
        // made.
        if (mState != RefreshState.Refreshing && mState != RefreshState.RefreshReleased) {
            return this;
        }
        int delay = 0;
        if (mRefreshHeader != null) {
            // The header returns the wait in ms before closing; a negative value is treated as 0.
            delay = mRefreshHeader.onFinish(this, success, true);
            if (mOnMultiListener != null) {
                mOnMultiListener.onHeaderFinish(mRefreshHeader, success);
            }
        }
        setState(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The rebound is skipped if the state moved on during the wait, for example after
                // a release already closed the header.
                if (mState == RefreshState.RefreshFinish) {
                    animRebound();
                }
            }
        }, Math.max(0, delay));
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public VSmartRefreshLayout setHeaderHeightPx(int heightPx) {
        // Returns early only when the same height is already fixed; from here on measuring no
        // longer overrides the height.
        if (heightPx == mHeaderHeight && mHeaderHeightFixed) {
            return this;
        }
        mHeaderHeight = heightPx;
        mHeaderHeightFixed = true;
        // A header that was already initialized is told the new height and drag limit.
        if (mRefreshHeader != null && mHeaderInitialized) {
            mRefreshHeader.onInitialized(mKernel, mHeaderHeight, getMaxDragHeight());
        }
        if (mState == RefreshState.Refreshing) {
            // An ongoing refresh jumps the spinner to the new height without settling, so the
            // state stays Refreshing.
            post(new InstantScrollTask(this, mHeaderHeight, 0, false));
        }
        requestLayout();
        return this;
    }

    /** Offsets the header by px from the top of the layout (e.g. below an overlapping title bar). */
    public VSmartRefreshLayout setHeaderInsetStartPx(int px) {
        // The inset also moves the background strip drawn in dispatchDraw.
        mHeaderInsetStart = px;
        requestLayout();
        return this;
    }

    public VSmartRefreshLayout setEnableRefresh(boolean enabled) {
        // Stops new pulls from opening the header in both the touch and nested paths; a header
        // that is already open still closes on release.
        mEnableRefresh = enabled;
        return this;
    }

    public VSmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public VSmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public VSmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        // Replaces any earlier listener; this one is called after the header's start callback when
        // a refresh begins.
        mRefreshListener = listener;
        return this;
    }

    public VSmartRefreshLayout setOnMultiListener(OnMultiListener listener) {
        mOnMultiListener = listener;
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A null header here means onFinishInflate never ran, since it always leaves one set.
        if (mRefreshHeader == null) {
            // Created in code: set up the children as inflation would.
            onFinishInflate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops animations so no end callback changes the state after detach.
        cancelAnimators();
    }

    // ---------------------------------------------------------------- touch (content without nested scrolling)

    private boolean canPullDown() {
        // A touch pull may start only with refresh enabled, no close in progress, and content that
        // cannot scroll further up.
        return mEnableRefresh && mState != RefreshState.RefreshFinish && mContentView != null
                && !mContentView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Content that scrolls nested reports pulls through onNestedScroll instead, so its touches
        // are never intercepted.
        if (mContentView != null && ViewCompat.isNestedScrollingEnabled(mContentView)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownY = ev.getY();
                mTouchDownSpinner = mSpinner;
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchDownY;
                // A drag starts on a downward move past the slop while a pull is allowed, or on
                // any move past the slop while the header is open; the reference point resets so
                // the slop distance does not move the spinner.
                if (!mIsBeingDragged && ((dy > mTouchSlop && canPullDown()) || (mSpinner > 0 && Math.abs(dy) > mTouchSlop))) {
                    mIsBeingDragged = true;
                    mTouchDownY = ev.getY();
                    mTouchDownSpinner = mSpinner;
                }
                break;
            default:
                mIsBeingDragged = false;
                break;
        }
        // Returning true takes later events away from the content and sends them to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchDownY = ev.getY();
                mTouchDownSpinner = mSpinner;
                // Claims the gesture only when a pull could start or the header is open; otherwise
                // the events go elsewhere.
                return canPullDown() || mSpinner > 0;
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - mTouchDownY;
                if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    cancelAnimators();
                    // Clamped between 0 and the max drag height: from spinner 40, a 100 px move
                    // down gives 90 and a 100 px move up gives 0.
                    int spinner = (int) Math.max(0, Math.min(getMaxDragHeight(), mTouchDownSpinner + dy * DRAG_RATE));
                    moveSpinner(spinner, true);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Releases with velocity 0, so the settle animations use their full duration.
                    overSpinner(0);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    // ---------------------------------------------------------------- nested scrolling parent

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        // Accepts any vertical nested scroll while enabled, even with refresh off, so scrolls can
        // still be passed on to the outer parent.
        boolean vertical = (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
        return vertical && isEnabled();
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        mParentHelper.onNestedScrollAccepted(child, target, axes, type);
        // Starts its own nested scroll toward the outer parent so that consumed and unconsumed
        // amounts can be passed on.
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL, type);
        // Only finger scrolls count as a drag; flings neither cancel animations nor end in
        // overSpinner.
        if (type == ViewCompat.TYPE_TOUCH) {
            cancelAnimators();
            mNestedDragging = true;
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        int consumedY = 0;
        // Scrolling up while the header is open closes the header first.
        if (dy > 0 && mSpinner > 0 && type == ViewCompat.TYPE_TOUCH) {
            // Upward scroll closes the header first, e.g. header at 30 with dy 50: 30 closes it,
            // the other 20 are offered to the outer parent, and what neither uses stays with the
            // content.
            consumedY = Math.min(dy, mSpinner);
            moveSpinner(mSpinner - consumedY, true);
        }
        mParentScrollConsumed[0] = 0;
        mParentScrollConsumed[1] = 0;
        // The outer parent only sees what the header did not take, and window offsets are not
        // tracked here.
        if (dispatchNestedPreScroll(dx, dy - consumedY, mParentScrollConsumed, null, type)) {
            consumed[0] += mParentScrollConsumed[0];
            consumedY += mParentScrollConsumed[1];
        }
        consumed[1] += consumedY;
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // The outer parent gets the leftover scroll first; only what it leaves can open the
        // header.
        int[] parentConsumed = new int[2];
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, mParentOffsetInWindow, type, parentConsumed);
        consumed[0] += parentConsumed[0];
        consumed[1] += parentConsumed[1];
        int dy = dyUnconsumed - parentConsumed[1];
        // Pulling down at the top of the content opens the header (touch only, not flings).
        if (dy < 0 && type == ViewCompat.TYPE_TOUCH && mEnableRefresh && mState != RefreshState.RefreshFinish) {
            // Negative dy is a pull down: dy -40 at spinner 20 gives 40, capped at the max drag
            // height. Unconsumed downward scroll already means the content is at its top, so
            // canPullDown is not needed.
            int spinner = (int) Math.min(getMaxDragHeight(), mSpinner - dy * DRAG_RATE);
            moveSpinner(spinner, true);
            // The whole leftover is reported as consumed, even past the cap, so nothing else
            // scrolls during the pull.
            consumed[1] += dy;
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        // Older callback routed to the consuming version with a throwaway array.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, new int[2]);
    }

    @Override
    public void onStopNestedScroll(View target, int type) {
        mParentHelper.onStopNestedScroll(target, type);
        stopNestedScroll(type);
        // Ends a nested finger drag: the spinner settles through overSpinner just as a touch
        // release does.
        if (type == ViewCompat.TYPE_TOUCH && mNestedDragging) {
            mNestedDragging = false;
            overSpinner(0);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // While the header is pulled open the content must not fling.
        if (mSpinner > 0 && mState != RefreshState.Refreshing) {
            return true;
        }
        // With the header closed, or while refreshing, the outer parent decides.
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // Flings are only passed on; the layout itself never reacts to them.
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports the axes stored when the nested scroll was accepted.
        return mParentHelper.getNestedScrollAxes();
    }

    // ---------------------------------------------------------------- nested scrolling child

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Child-side nested scrolling goes through the helper, which the constructor enables.
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return mChildHelper.startNestedScroll(axes, type);
    }

    @Override
    public void stopNestedScroll(int type) {
        mChildHelper.stopNestedScroll(type);
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return mChildHelper.hasNestedScrollingParent(type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type, int[] consumed) {
        // This variant returns nothing; callers read the consumed array instead.
        mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
