package com.torviria.widget.commonlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VStringUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.toolbar.VToolbar;

/**
 * FrameLayout that locates its VToolbar / VTabLayoutWithIcon child and, on layout,
 * aligns the search menu action view with the toolbar's search menu.
 */
public class CommFrameLayout extends FrameLayout {
    private static final String TAG = "CommFrameLayout";
    private boolean refreshToolbar = true;
    private boolean refreshTabLayout = true;
    private VToolbar mVToolbar;
    private int toolbarId;
    VTabLayoutWithIcon mTabLayout;
    private int tablayoutId;
    private int mSearchMenuActionViewId;
    private View mSearchViewIndicator;
    private int mSearchViewIndicatorHeight = 0;

    public CommFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CommFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CommFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr);
    }

    /**
     * Runs a lookup only when refreshToolbar is set. It prefers the view with toolbarId, or else
     * the first direct VToolbar child, and clears that toolbar's click listener.
     */
    private void ensureToolbar() {
        if (!refreshToolbar) {
            return;
        }
        refreshToolbar = false;
        mVToolbar = null;
        View child = null;
        if (toolbarId != -1) {
            // Find our toolbar if there is one
            child = findViewById(toolbarId);
        }
        if (child == null) {
            // If we don't have an id, or we couldn't find one by id, find
            // the first Toolbar-like widget
            for (int i = 0, count = getChildCount(); i < count; i++) {
                final View view = getChildAt(i);
                if (view instanceof VToolbar) {
                    child = view;
                    break;
                }
            }
        }
        if (child instanceof VToolbar) {
            mVToolbar = (VToolbar) child;
            mVToolbar.setOnClickListener(null);
        }
    }

    /**
     * 确保获取VTabLayoutWithIcon类
     */
    private void ensureVTabLayoutWithIcon() {
        if (!refreshTabLayout) {
            return;
        }
        refreshTabLayout = false;
        mTabLayout = null;
        View child = null;
        // An id of -1 means the attribute was not set, so only the scan of direct children
        // applies.
        if (tablayoutId != -1) {
            // Find our tab layout if there is one
            child = findViewById(tablayoutId);
        }
        if (child == null) {
            // If we don't have an id, or we couldn't find one by id, find
            // the first VTabLayoutWithIcon child
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                final View view = getChildAt(i);
                if (view instanceof VTabLayoutWithIcon) {
                    child = view;
                    break;
                }
            }
        }
        if (child instanceof VTabLayoutWithIcon) {
            mTabLayout = (VTabLayoutWithIcon) child;
            mTabLayout.setOnClickListener(null);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr) {
        // The ids come from the VCollapsingToolbarLayout styleable of the coordinator layout
        // module; -1 marks each one that is not set.
        TypedArray ta = context.obtainStyledAttributes(attrs,
                com.torviria.widget.vcoordinatorlayout.R.styleable.VCollapsingToolbarLayout, defStyleAttr, 0);
        toolbarId = ta.getResourceId(com.torviria.widget.vcoordinatorlayout.R.styleable.VCollapsingToolbarLayout_vtoolbarId, -1);
        tablayoutId = ta.getResourceId(com.torviria.widget.vcoordinatorlayout.R.styleable.VCollapsingToolbarLayout_vTabLayoutId, -1);
        mSearchMenuActionViewId = ta.getResourceId(com.torviria.widget.vcoordinatorlayout.R.styleable.VCollapsingToolbarLayout_vsearchMenuActionViewId, -1);
        ta.recycle();
    }

    private void updateSearchMenuActionViewTop() {
        View searchViewContainer = findViewById(mSearchMenuActionViewId);
        // Any missing piece stops the method with a debug log only; the container then keeps the
        // position FrameLayout gave it.
        if (searchViewContainer == null || getVToolbar() == null || mVToolbar.getSearchMenuView() == null) {
            VLogUtils.d(TAG, VResUtils.getIdResNameByValue(mContext, mSearchMenuActionViewId) + " not found ");
            return;
        }
        Rect searchMenuDesRect = new Rect();
        VViewUtils.getDescendantRect(this, mVToolbar.getSearchMenuView(), searchMenuDesRect);
        int menuSearchHeight = mVToolbar.getSearchMenuView().getMeasuredHeight();
        int toolbarSearchIconSize = mVToolbar.getVToolBarSearchIconSize();
        // The indicator and its height are looked up once and cached; a zero height counts as not
        // yet measured, so the lookup repeats until it measures non-zero. The identifier is found
        // by name in the app package; without that view the container keeps its position.
        if (mSearchViewIndicatorHeight == 0) {
            mSearchViewIndicator = searchViewContainer.findViewById(mContext.getResources().getIdentifier("vigour_search_indicator_image", "id", mContext.getPackageName()));
            if (mSearchViewIndicator == null) {
                return;
            }
            mSearchViewIndicatorHeight = mSearchViewIndicator.getMeasuredHeight();
        }
        Rect indicatorDesRect = new Rect();
        VViewUtils.getDescendantRect((ViewGroup) searchViewContainer, mSearchViewIndicator, indicatorDesRect);
        // The container is placed so its indicator lines up with the search icon, which is centred
        // in the toolbar's menu view. For example, a menu top of 40, menu height 48, icon size 24
        // and indicator top 10 give 40 + 12 - 10 = 42.
        int top = (searchMenuDesRect.top + ((menuSearchHeight - toolbarSearchIconSize) / 2)) - indicatorDesRect.top;
        VLogUtils.d(TAG, "updateSearchMenuActionViewTop top=" + top + "aa" + searchViewContainer.getMeasuredHeight());
        searchViewContainer.layout(0, top, searchViewContainer.getMeasuredWidth(), top + searchViewContainer.getMeasuredHeight());
    }

    /**
     * Returns the VToolbar or {@code null} if one is needed to be
     * set up.
     *
     * @return the VToolbar.
     */
    public VToolbar getVToolbar() {
        if (mVToolbar == null) {
            ensureToolbar();
        }
        return mVToolbar;
    }

    public VTabLayoutWithIcon getVTabLayoutWithIcon() {
        if (mTabLayout == null) {
            ensureVTabLayoutWithIcon();
        }
        return mTabLayout;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // A newly added toolbar re-arms the lookup only while none is cached yet, so the first
        // toolbar found stays in use.
        if (child instanceof VToolbar && mVToolbar == null) {
            refreshToolbar = true;
            getVToolbar();
        }
        if (child instanceof VTabLayoutWithIcon && mTabLayout == null) {
            // Adding a tab layout re-arms its own lookup flag and runs the tab layout lookup.
            refreshTabLayout = true;
            getVTabLayoutWithIcon();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        ensureToolbar();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs after the normal layout so it overrides the frame position of the search
        // container on every layout pass.
        updateSearchMenuActionViewTop();
    }

    @Override
    public void setTag(int key, Object tag) {
        super.setTag(key, tag);
        // The tag is copied to every direct child. For the clear-material key, a child whose
        // copied tag unboxes to true, with null read as false, has its material cleared.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            VViewUtils.setTag(child, key, tag);
            if (key == com.torviria.core.R.id.tag_child_view_clear_material && VStringUtils.safeUnboxBoolean(VViewUtils.getTag(child, com.torviria.core.R.id.tag_child_view_clear_material), false)) {
                VBlurUtils.clearMaterial(child);
            }
        }
    }
}
