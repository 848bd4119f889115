package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torviria.core.utils.VLogUtils;

import androidx.core.util.Consumer;

/**
 * Builder object, which can be used to build a {@link VFastScroller} in a modular
 * way.
 */
public class VFastScrollerBuilder {
    private static final String TAG = "VFastScrollerBuilder";
    private final ViewGroup mView;

    private Rect mPadding;
    private Drawable mThumbDrawable;
    private Drawable mThumbFastDrawable;
    private VFastScroller.AnimationHelper mAnimationHelper;
    private VFastScroller.ViewHelper mViewHelper;
    private PopupTextProvider mPopupTextProvider;
    private Consumer<TextView> mPopupStyle;
    private VFastScroller.ViewHelper mFastViewHelper;
    public static final String TORVIRIA_SCROLLBAR_POPUPVIEW_TEXT_COLOR = "torviria.scrollbar.popupview.text_color";
    public static final String TORVIRIA_SCROLLBAR_POPUPVIEW_BACKGROUND_COLOR = "torviria.scrollbar.popupview.background_color";
    /**
     * Creates a new builder using the specified view.
     *
     * @param view The view to attach {@link VFastScroller} to.
     */
    public VFastScrollerBuilder(ViewGroup view) {
        mView = view;
        // Defaults are applied here. A later useDefaultStyle call overwrites any thumb drawables
        // or popup style set before it.
        useDefaultStyle();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // mFastViewHelper is set only by build(), so before build this always logs. Only a
        // RecyclerViewHelper is given the change.
        if(mFastViewHelper != null && mFastViewHelper instanceof RecyclerViewHelper) {
            ((RecyclerViewHelper)mFastViewHelper).onRecyclerviewConfigurationChanged(newConfig);
        } else {
            VLogUtils.i(TAG, "onConfigurationChanged mFastViewHelper !instanceof RecyclerViewHelper");
        }
    }

    /**
     * Disables auto-hiding of the scroll bar, so it is always shown.
     */
    public void disableScrollbarAutoHide() {
        final boolean enabled = false;
        // Replaces any helper set earlier with a default one whose auto-hide is off. A later
        // setAnimationHelper replaces it in turn.
        final DefaultAnimationHelper helper = new DefaultAnimationHelper(mView);
        helper.setScrollbarAutoHideEnabled(enabled);
        mAnimationHelper = helper;
    }

    /**
     * Sets the animation helper used to show/hide the scroll bar and thumb.
     */
    public void setAnimationHelper(VFastScroller.AnimationHelper helper) {
        mAnimationHelper = helper;
    }

    /**
     * Specifies the drawable to use for the fast scroll thumb.
     */
    public VFastScrollerBuilder setFastThumbDrawable(Drawable thumbDrawable) {
        mThumbFastDrawable = thumbDrawable;
        return this;
    }

    /**
     * Specifies the padding for the scroll bar.
     *
     * @param left The left padding, in pixels.
     * @param top The top padding, in pixels.
     * @param right The right padding, in pixels.
     * @param bottom The bottom padding, in pixels.
     */
    public VFastScrollerBuilder setPadding(int left, int top, int right, int bottom) {
        // The same Rect is reused across calls.
        if (mPadding == null) {
            mPadding = new Rect();
        }
        mPadding.set(left, top, right, bottom);

        return this;
    }


    /**
     * Sets the padding for the scroll bar.
     *
     * @param padding A {@link Rect} containing the padding in the left, top,
     *            right and bottom positions.
     */
    public VFastScrollerBuilder setPadding(Rect padding) {
        // The values are copied, so later edits to the caller's Rect have no effect. Passing null
        // clears the padding, and build then passes null to VFastScroller.
        if (padding != null) {
            if (mPadding == null) {
                mPadding = new Rect();
            }
            mPadding.set(padding);
        } else {
            mPadding = null;
        }
        return this;
    }

    /**
     * Specifies the popup style properties.
     */
    public VFastScrollerBuilder setPopupStyle(Consumer<TextView> popupStyle) {
        mPopupStyle = popupStyle;
        return this;
    }

    /**
     * Sets the popup text provider, which is used to provider the fast scroll
     * indicator text and handle indicator layout.
     */
    public VFastScrollerBuilder setPopupTextProvider(PopupTextProvider textProvider) {
        mPopupTextProvider = textProvider;
        return this;
    }

    /**
     * Specifies the drawable to use for the scroll bar.
     */
    public VFastScrollerBuilder setThumbDrawable(Drawable thumbDrawable) {
        mThumbDrawable = thumbDrawable;
        return this;
    }

    /**
     * Sets the view helper, which is used to hook up tracking, position,
     * built-in fast scroll indicator, etc.
     */
    public VFastScrollerBuilder setViewHelper(VFastScroller.ViewHelper viewHelper) {
        mViewHelper = viewHelper;
        return this;
    }

    /**
     * Applies the default thumb drawables and popup style.
     */
    public VFastScrollerBuilder useDefaultStyle() {
        final Context context = mView.getContext();
        // The plain thumb is reset to null. Only the fast-scroll thumb gets a default drawable.
        mThumbDrawable = null;
        mThumbFastDrawable = context.getResources().getDrawable(R.drawable.torviria_scrollbar_vigour_fastscroll_thumb_light_rom13_0);
        mPopupStyle = PopupStyles.DEFAULT;
        return this;
    }

    /**
     * Returns a new instance using the current builder values.
     *
     * @return An instance of {@link VFastScroller}.
     */
    public VFastScroller build() {
        // Each build resolves the view helper again and keeps the last one for
        // onConfigurationChanged. Without setAnimationHelper, each build creates a new
        // DefaultAnimationHelper.
        mFastViewHelper = getOrCreateViewHelper();
        return new VFastScroller(mView, mFastViewHelper, mPadding, mThumbDrawable, mThumbFastDrawable,
                mPopupStyle, getOrCreateAnimationHelper());
    }

    private VFastScroller.ViewHelper getOrCreateViewHelper() {
        // Resolution order is the explicit helper, then a ViewHelperProvider view, then the view
        // type. The first match wins.
        if (mViewHelper != null) {
            // Caller provided an explicit view helper.
            return mViewHelper;
        }

        if (mView instanceof ViewHelperProvider) {
            // The target view provides an explicit view helper.
            return ((ViewHelperProvider) mView).getViewHelper();
        }

        // RecyclerView is matched by class name, not by instanceof.
        if (PopupStyles.isTargetView(mView, "androidx.recyclerview.widget.RecyclerView")) {
            return new RecyclerViewHelper(mView, mPopupTextProvider);
        }

        // Only a VFastListView gets a list helper; a plain ListView falls through to null.
        if (mView instanceof VFastListView) {
            return new ListViewHelper((VFastListView) mView, mPopupTextProvider);
        }

        if (mView instanceof VFastScrollView) {
            return new ScrollViewHelper((VFastScrollView) mView, mPopupTextProvider);
        }

        // If nothing matches, null is returned and handed to VFastScroller.
        if (mView instanceof VFastNestedScrollView) {
            return new NestedScrollViewHelper((VFastNestedScrollView) mView, mPopupTextProvider);
        }

        // No view helper available
        return null;
    }

    private VFastScroller.AnimationHelper getOrCreateAnimationHelper() {
        if (mAnimationHelper != null) {
            return mAnimationHelper;
        }

        return new DefaultAnimationHelper(mView);
    }
}
