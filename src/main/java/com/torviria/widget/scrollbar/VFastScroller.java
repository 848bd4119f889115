package com.torviria.widget.scrollbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.util.Consumer;

/**
 * Scroll bar drawn in the overlay of a scrolling view. It has a thin thumb that shows while the
 * view scrolls and hides again after a delay, a larger fast-scroll thumb that can be dragged to
 * scroll the view quickly, and a popup beside the fast thumb with the text of the current
 * position. The scrolling view is reached through a ViewHelper; the show and hide animations come
 * from an AnimationHelper.
 */
public class VFastScroller {

    /** What the scroller needs from the scrolling view. */
    public interface ViewHelper {
        ViewGroupOverlay getOverlay();

        void addOnScrollChangedListener(Runnable onScrollChanged);

        void addOnTouchEventListener(Predicate<MotionEvent> onTouchEvent);

        int getVerticalScrollOffset();

        int getVerticalScrollExtent();

        int getVerticalScrollRange();

        int getHorizontalScrollOffset();

        int getHorizontalScrollRange();

        int getHorizontScrollExtent();

        int getItemCount();

        void scrollBy(int x, int y);

        void fling(int velocityY);

        CharSequence getPopupText();
    }

    /** Show and hide animations of the thumbs and the popup. */
    public interface AnimationHelper {
        void showScrollbar(View thumbView);

        void hideScrollbar(View thumbView);

        void directlyHideScrollbar(View thumbView);

        void showFastScrollbar(View fastThumbView);

        void hideFastScrollbar(View fastThumbView);

        void showPopup(View popupView);

        void hidePopup(View popupView);

        void showPopup(View overlayView, View thumbView);

        void hidePopup(View overlayView, View thumbView);

        boolean isScrollbarAutoHideEnabled();

        int getScrollbarAutoHideDelayMillis();
    }

    private static final int THUMB_WIDTH_DP = 3;
    private static final int THUMB_MIN_HEIGHT_DP = 36;
    private static final int FAST_THUMB_WIDTH_DP = 24;
    private static final int FAST_THUMB_HEIGHT_DP = 48;

    private final ViewGroup mView;
    private final ViewHelper mViewHelper;
    private final AnimationHelper mAnimationHelper;
    private Rect mUserPadding;
    private final View mThumbView;
    private final View mFastThumbView;
    private final FrameLayout mPopupView;
    private final TextView mPopupBackgroundView;
    private final TextView mPopupTextView;
    private final GradientDrawable mDefaultThumbDrawable;
    private final int mMinThumbHeight;
    private final int mFastThumbWidth;
    private final int mFastThumbHeight;

    private boolean mScrollBarEnabled = true;
    private boolean mFastScrollBarEnabled = true;
    private boolean mTextPopupViewEnabled = true;
    private boolean mEditingMode;
    private boolean mShowStateAllowed = true;
    private boolean mFastScrollBarShown;
    private int mScrollbarPaddingTop;
    private int mScrollbarPaddingBottom;
    private int mPopupViewAnimationDelta;
    private float mOverScrollOffset;

    private boolean mDragging;
    private float mLastY;
    private int mDragThumbOffset;

    private final Runnable mAutoHideScrollbarRunnable = new Runnable() {
        @Override
        public void run() {
            autoHideScrollbar();
        }
    };

    public VFastScroller(ViewGroup view, ViewHelper viewHelper, Rect padding, Drawable thumbDrawable,
                         Drawable fastThumbDrawable, Consumer<TextView> popupStyle, AnimationHelper animationHelper) {
        mView = view;
        mViewHelper = viewHelper;
        mUserPadding = padding;
        mAnimationHelper = animationHelper;
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        mMinThumbHeight = Math.round(THUMB_MIN_HEIGHT_DP * density);

        mDefaultThumbDrawable = new GradientDrawable();
        mDefaultThumbDrawable.setCornerRadius(THUMB_WIDTH_DP * density);
        mDefaultThumbDrawable.setColor(context.getResources().getColor(R.color.torviria_vscrollbar_fastThumbDrawable_color_rom13_5));
        mDefaultThumbDrawable.setSize(Math.round(THUMB_WIDTH_DP * density), mMinThumbHeight);

        mThumbView = new View(context);
        mThumbView.setBackground(thumbDrawable != null ? thumbDrawable : mDefaultThumbDrawable);
        mFastThumbView = new View(context);
        mFastThumbView.setBackground(fastThumbDrawable);
        mFastThumbWidth = fastThumbDrawable != null && fastThumbDrawable.getIntrinsicWidth() > 0
                ? fastThumbDrawable.getIntrinsicWidth() : Math.round(FAST_THUMB_WIDTH_DP * density);
        mFastThumbHeight = fastThumbDrawable != null && fastThumbDrawable.getIntrinsicHeight() > 0
                ? fastThumbDrawable.getIntrinsicHeight() : Math.round(FAST_THUMB_HEIGHT_DP * density);

        mPopupView = new FrameLayout(context);
        mPopupBackgroundView = new VPopupTextView(context, context, VPopupTextView.ONLY_BACKGROUND_COLOR);
        mPopupTextView = new VPopupTextView(context, context, VPopupTextView.ONLY_TEXT_COLOR);
        mPopupView.addView(mPopupBackgroundView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mPopupView.addView(mPopupTextView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (popupStyle != null) {
            popupStyle.accept(mPopupBackgroundView);
            popupStyle.accept(mPopupTextView);
        }

        // Everything starts hidden; scrolling shows it.
        mThumbView.setAlpha(0f);
        mFastThumbView.setAlpha(0f);
        mPopupView.setAlpha(0f);

        if (mViewHelper != null) {
            ViewGroupOverlay overlay = mViewHelper.getOverlay();
            overlay.add(mThumbView);
            overlay.add(mFastThumbView);
            overlay.add(mPopupView);
            mViewHelper.addOnScrollChangedListener(new Runnable() {
                @Override
                public void run() {
                    onScrollChanged();
                }
            });
            mViewHelper.addOnTouchEventListener(new Predicate<MotionEvent>() {
                @Override
                public boolean test(MotionEvent event) {
                    return onTouchEvent(event);
                }
            });
        }
        mView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                layoutViews();
            }
        });
    }

    // ---------------------------------------------------------------- layout

    private int paddingLeft() {
        return mUserPadding != null ? mUserPadding.left : mView.getPaddingLeft();
    }

    private int paddingTop() {
        return (mUserPadding != null ? mUserPadding.top : mView.getPaddingTop()) + mScrollbarPaddingTop;
    }

    private int paddingRight() {
        return mUserPadding != null ? mUserPadding.right : mView.getPaddingRight();
    }

    private int paddingBottom() {
        return (mUserPadding != null ? mUserPadding.bottom : mView.getPaddingBottom()) + mScrollbarPaddingBottom;
    }

    private boolean isRtl() {
        return mView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /** Height of the thin thumb: the visible share of the content, at least the minimum. */
    public int getThumbViewHeight() {
        int trackHeight = mView.getHeight() - paddingTop() - paddingBottom();
        if (mViewHelper == null || trackHeight <= 0) {
            return mMinThumbHeight;
        }
        int range = mViewHelper.getVerticalScrollRange();
        int extent = mViewHelper.getVerticalScrollExtent();
        if (range <= 0) {
            return mMinThumbHeight;
        }
        int height = (int) ((long) trackHeight * extent / range);
        return Math.max(mMinThumbHeight, Math.min(trackHeight, height));
    }

    public int getFastThumbHeight() {
        return mFastThumbHeight;
    }

    private boolean isScrollable() {
        return mViewHelper != null && mViewHelper.getVerticalScrollRange() > mViewHelper.getVerticalScrollExtent();
    }

    /** Offset of the thumb of height thumbHeight from the top of the track, for the scroll position. */
    private int thumbOffsetFor(int thumbHeight) {
        int trackRange = mView.getHeight() - paddingTop() - paddingBottom() - thumbHeight;
        int scrollRange = mViewHelper.getVerticalScrollRange() - mViewHelper.getVerticalScrollExtent();
        if (trackRange <= 0 || scrollRange <= 0) {
            return 0;
        }
        int offset = (int) ((long) trackRange * mViewHelper.getVerticalScrollOffset() / scrollRange);
        return Math.max(0, Math.min(trackRange, offset));
    }

    private void layoutViews() {
        if (mViewHelper == null) {
            return;
        }
        int width = mView.getWidth();
        boolean rtl = isRtl();
        int thumbWidth = mThumbView.getBackground() != null && mThumbView.getBackground().getIntrinsicWidth() > 0
                ? mThumbView.getBackground().getIntrinsicWidth() : Math.round(THUMB_WIDTH_DP * mView.getResources().getDisplayMetrics().density);
        int thumbHeight = getThumbViewHeight();
        int thumbTop = paddingTop() + thumbOffsetFor(thumbHeight) + Math.round(mOverScrollOffset);
        int thumbLeft = rtl ? paddingLeft() : width - paddingRight() - thumbWidth;
        mThumbView.layout(thumbLeft, thumbTop, thumbLeft + thumbWidth, thumbTop + thumbHeight);

        int fastTop = paddingTop() + (mDragging ? mDragThumbOffset : thumbOffsetFor(mFastThumbHeight)) + Math.round(mOverScrollOffset);
        int fastLeft = rtl ? paddingLeft() : width - paddingRight() - mFastThumbWidth;
        mFastThumbView.layout(fastLeft, fastTop, fastLeft + mFastThumbWidth, fastTop + mFastThumbHeight);

        mPopupView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(mView.getHeight(), View.MeasureSpec.AT_MOST));
        int popupWidth = mPopupView.getMeasuredWidth();
        int popupHeight = mPopupView.getMeasuredHeight();
        int popupLeft = rtl ? fastLeft + mFastThumbWidth + mPopupViewAnimationDelta
                : fastLeft - popupWidth - mPopupViewAnimationDelta;
        int popupTop = fastTop + (mFastThumbHeight - popupHeight) / 2;
        popupTop = Math.max(paddingTop(), Math.min(mView.getHeight() - paddingBottom() - popupHeight, popupTop));
        mPopupView.layout(popupLeft, popupTop, popupLeft + popupWidth, popupTop + popupHeight);
    }

    // ---------------------------------------------------------------- scrolling

    /** The view scrolled: the thumbs follow and, if allowed, the thin thumb shows for a while. */
    public void onScrollChanged() {
        if (mViewHelper == null) {
            return;
        }
        layoutViews();
        if (mEditingMode || !mShowStateAllowed || !isScrollable()) {
            return;
        }
        if (mScrollBarEnabled && !mDragging) {
            mAnimationHelper.showScrollbar(mThumbView);
        }
        postAutoHideScrollbar();
    }

    /** The content is pulled offsetY px past its edge (bounce): the thumbs move with it. */
    public void onScrollChanged(float offsetY) {
        mOverScrollOffset = offsetY;
        onScrollChanged();
    }

    public void onScrollChanged(int dx, int dy) {
        mOverScrollOffset = 0;
        onScrollChanged();
    }

    /** Whether scrolling may show the scroll bar now (false e.g. for the relayout after a configuration change). */
    public void setScrollbarShowState(boolean show) {
        mShowStateAllowed = show;
    }

    private void postAutoHideScrollbar() {
        mView.removeCallbacks(mAutoHideScrollbarRunnable);
        if (mAnimationHelper.isScrollbarAutoHideEnabled() && !mDragging) {
            mView.postDelayed(mAutoHideScrollbarRunnable, mAnimationHelper.getScrollbarAutoHideDelayMillis());
        }
    }

    private void autoHideScrollbar() {
        if (mDragging) {
            return;
        }
        mAnimationHelper.hideScrollbar(mThumbView);
        if (!mFastScrollBarShown) {
            mAnimationHelper.hideFastScrollbar(mFastThumbView);
        }
    }

    public void clearCallbacks() {
        mView.removeCallbacks(mAutoHideScrollbarRunnable);
    }

    // ---------------------------------------------------------------- dragging

    private boolean isInFastThumb(float x, float y) {
        return mFastThumbView.getAlpha() > 0f && x >= mFastThumbView.getLeft() && x < mFastThumbView.getRight()
                && y >= mFastThumbView.getTop() && y < mFastThumbView.getBottom();
    }

    /**
     * Drags the fast thumb: returns true while a touch that started on the visible fast thumb is
     * being handled (the view should then not scroll by itself).
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (mViewHelper == null || mEditingMode || !mFastScrollBarEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isInFastThumb(x, y) && isScrollable()) {
                    startDragging();
                    mLastY = y;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return false;
                }
                dragThumbBy(y - mLastY);
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                stopDragging();
                return true;
            default:
                return mDragging;
        }
    }

    private void startDragging() {
        mDragging = true;
        mDragThumbOffset = thumbOffsetFor(mFastThumbHeight);
        mView.getParent().requestDisallowInterceptTouchEvent(true);
        clearCallbacks();
        mAnimationHelper.showFastScrollbar(mFastThumbView);
        updatePopup();
    }

    private void dragThumbBy(float dy) {
        int trackRange = mView.getHeight() - paddingTop() - paddingBottom() - mFastThumbHeight;
        int scrollRange = mViewHelper.getVerticalScrollRange() - mViewHelper.getVerticalScrollExtent();
        if (trackRange <= 0 || scrollRange <= 0) {
            return;
        }
        mDragThumbOffset = Math.max(0, Math.min(trackRange, Math.round(mDragThumbOffset + dy)));
        int targetScroll = (int) ((long) scrollRange * mDragThumbOffset / trackRange);
        int delta = targetScroll - mViewHelper.getVerticalScrollOffset();
        if (delta != 0) {
            mViewHelper.scrollBy(0, delta);
        }
        layoutViews();
        updatePopup();
    }

    private void stopDragging() {
        mDragging = false;
        if (mTextPopupViewEnabled) {
            mAnimationHelper.hidePopup(mPopupView);
        }
        layoutViews();
        postAutoHideScrollbar();
    }

    private void updatePopup() {
        if (!mTextPopupViewEnabled) {
            return;
        }
        CharSequence text = mViewHelper.getPopupText();
        if (TextUtils.isEmpty(text)) {
            mAnimationHelper.hidePopup(mPopupView);
            return;
        }
        if (!TextUtils.equals(mPopupTextView.getText(), text)) {
            mPopupTextView.setText(text);
            mPopupBackgroundView.setText(text);
            layoutViews();
        }
        mAnimationHelper.showPopup(mPopupView);
    }

    // ---------------------------------------------------------------- settings

    public boolean getScrollBarEnabled() {
        return mScrollBarEnabled;
    }

    public void setScrollBarEnabled(boolean enabled) {
        mScrollBarEnabled = enabled;
        if (!enabled) {
            mAnimationHelper.directlyHideScrollbar(mThumbView);
        }
    }

    public boolean getFastScrollBarEnabled() {
        return mFastScrollBarEnabled;
    }

    public void setFastScrollBarEnabled(boolean enabled) {
        mFastScrollBarEnabled = enabled;
        if (!enabled) {
            if (mDragging) {
                stopDragging();
            }
            mFastScrollBarShown = false;
            mAnimationHelper.hideFastScrollbar(mFastThumbView);
        }
    }

    public void setTextPopupViewEnabled(boolean enabled) {
        mTextPopupViewEnabled = enabled;
        if (!enabled) {
            mAnimationHelper.hidePopup(mPopupView);
        }
    }

    /** Shows or hides the thin thumb now. */
    public void setScrollBarShow(boolean show) {
        if (show && mScrollBarEnabled && !mEditingMode) {
            layoutViews();
            mAnimationHelper.showScrollbar(mThumbView);
            postAutoHideScrollbar();
        } else {
            mAnimationHelper.hideScrollbar(mThumbView);
        }
    }

    /** Shows the fast thumb and keeps it shown, or hides it. */
    public void setFastScrollBarShow(boolean show) {
        mFastScrollBarShown = show && mFastScrollBarEnabled && !mEditingMode;
        if (mFastScrollBarShown) {
            layoutViews();
            mAnimationHelper.showFastScrollbar(mFastThumbView);
        } else {
            mAnimationHelper.hideFastScrollbar(mFastThumbView);
        }
    }

    /** In editing mode the scroll bars are hidden and cannot be dragged. */
    public void setEditingMode(boolean editingMode) {
        mEditingMode = editingMode;
        if (editingMode) {
            if (mDragging) {
                stopDragging();
            }
            clearCallbacks();
            mAnimationHelper.directlyHideScrollbar(mThumbView);
            mAnimationHelper.hideFastScrollbar(mFastThumbView);
            mAnimationHelper.hidePopup(mPopupView);
        }
    }

    public void setPadding(int left, int top, int right, int bottom) {
        if (mUserPadding == null) {
            mUserPadding = new Rect();
        }
        mUserPadding.set(left, top, right, bottom);
        layoutViews();
    }

    public void setPadding(Rect padding) {
        mUserPadding = padding != null ? new Rect(padding) : null;
        layoutViews();
    }

    /** Extra space above and below the track. */
    public void setScrollbarPadding(int top, int bottom) {
        mScrollbarPaddingTop = top;
        mScrollbarPaddingBottom = bottom;
        layoutViews();
    }

    public int getScrollbarPaddingTop() {
        return mScrollbarPaddingTop;
    }

    public int getScrollbarPaddingBottom() {
        return mScrollbarPaddingBottom;
    }

    /** Distance between the popup and the fast thumb. */
    public void setPopupViewAnimationDelta(int delta) {
        mPopupViewAnimationDelta = delta;
        layoutViews();
    }

    /** Colors the thin thumb (when it uses the default drawable). */
    public void setScrollBarColor(int color) {
        mDefaultThumbDrawable.setColor(color);
    }

    /** Re-reads the popup colors from the theme (e.g. after a night-mode change). */
    public void refreshColors() {
        ((VPopupTextView) mPopupBackgroundView).refreshPopupTextViewColors();
        ((VPopupTextView) mPopupTextView).refreshPopupTextViewColors();
    }
}
