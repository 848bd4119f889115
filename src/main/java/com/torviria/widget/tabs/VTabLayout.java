/*
 * Builds a tab row of one of two kinds, chosen once in the constructor from the style resource: a
 * main-title row, whose tab text shrinks as setCoordinatorOffsetChanged reports the coordinator
 * collapsing, or a sub tab row. updateTabText styles each tab whose first child is a plain
 * TextView. The selection listener, the offset and colour setters, addTabItem and setTabText all
 * call it, so text size and colour follow the selection and the offset. Unless the parent already
 * fixed the height, onMeasure forces an exact height taken in dp from getTabLayoutHeight. Once a
 * HoverEffect is set, tabs become hover targets as soon as their views have a size.
 */
package com.torviria.widget.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.widget.hover.HoverEffect;
import com.vivo.widget.hover.scene.SingleScene;

/**
 * The tab layout of the widget library. Built with the title style (Vigour_Widget_VTabLayout_Title)
 * it is the main-title tab row (type TYPE_MAIN_TITLE), whose text shrinks as a coordinator layout
 * collapses it; otherwise it is a sub tab row. Card style gives it the card background.
 */
public class VTabLayout extends VTabLayoutInternal implements VTabLayoutInterface {

    /**
     * These are the values getTabLayoutType returns, and the constructor assigns only these two to
     * mTabLayoutType.
     */
    public static final int TYPE_SUB_TAB = 0;
    public static final int TYPE_MAIN_TITLE = 10;

    /**
     * This is the default height of the main-title row in dp. Any value passed to setDefaultHeight
     * replaces it.
     */
    private static final int MAIN_TITLE_HEIGHT_DP = 52;
    private static final int MAIN_TITLE_HEIGHT_LANDSCAPE_DP = 48;

    /**
     * It is fixed at construction from defStyleRes. The one- and two-argument constructors pass 0,
     * so they always give a sub tab row.
     */
    private final int mTabLayoutType;
    private final float mSelectTextSize;
    private final float mNormalTextSize;
    /**
     * The row height is kept in dp, not px, and onMeasure converts it with the display density.
     */
    private int mDefaultHeight;
    private boolean mCardStyle;
    private HoverEffect mHoverEffect;
    private ColorStateList mTabItemColors;
    /**
     * The collapse fraction is kept within 0..1. For a sub row the setter returns early, so it
     * stays 0.
     */
    private float mCoordinatorOffset;

    public VTabLayout(Context context) {
        this(context, null);
    }

    public VTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 0);
    }

    public VTabLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Only an exact match with the title style resource selects the main title. Any other
        // style id gives a sub tab row.
        mTabLayoutType = defStyleRes == R.style.Vigour_Widget_VTabLayout_Title ? TYPE_MAIN_TITLE : TYPE_SUB_TAB;
        // Both sizes are read once as px values. updateTabText passes them back with
        // COMPLEX_UNIT_PX, so they are not scaled a second time.
        mSelectTextSize = getResources().getDimension(R.dimen.torviria_vtablayout_item_select_text_size);
        mNormalTextSize = getResources().getDimension(R.dimen.torviria_vtablayout_item_normal_text_size);
        // Sub rows take their height in dp from an integer resource rather than a dimension, which
        // is why onMeasure applies the density itself.
        mDefaultHeight = mTabLayoutType == TYPE_MAIN_TITLE ? MAIN_TITLE_HEIGHT_DP
                : getResources().getInteger(R.integer.tab_sub_height_vos5_0);
        setSelectedTabIndicatorColor(getResources().getColor(R.color.torviria_vtablayout_item_indicator_color_rom13_0));
        setSelectedTabIndicatorHeight(getResources().getDimensionPixelSize(R.dimen.torviria_vtablayout_item_indicator_height_rom13_0));
        // This drawable stays as the background until setCardStyle or setBackgroundColorResId
        // replaces it with a plain colour.
        setBackgroundResource(R.drawable.torviria_vtablayout_background_rom13_0);
        // The listener restyles both the newly selected tab and the one that lost selection, so
        // size and colour swap on every change. Reselecting changes no state, so nothing is
        // updated.
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                updateTabText(tab);
            }

            @Override
            public void onTabUnselected(Tab tab) {
                updateTabText(tab);
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * Turns off the text view's automatic font sizing, so that its paint keeps the size set on it
     * (its text can then be measured with the paint).
     */
    public static void disableFLayout(Context context, TextView textView) {
        if (textView != null) {
            textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_NONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact height from the parent wins. For AT_MOST or UNSPECIFIED the row measures itself
        // at a fixed height. For example, a portrait main-title row at density 3 gets 52 dp, or
        // 156 px, plus top and bottom padding, as an EXACTLY spec.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int orientation = getResources().getConfiguration().orientation;
            int height = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    getTabLayoutHeight(orientation), getResources().getDisplayMetrics()));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The height is in dp, and requestLayout makes onMeasure apply it. The landscape cap for the
     * main title is applied later, in getTabLayoutHeight, not here.
     */
    public void setDefaultHeight(int heightDp) {
        mDefaultHeight = heightDp;
        requestLayout();
    }

    @Override
    public int getTabLayoutHeight(int orientation) {
        // With mDefaultHeight at 52, a main-title row is 48 dp in landscape. With 40 it stays at
        // 40, because the cap can only lower the height.
        if (mTabLayoutType == TYPE_MAIN_TITLE && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return Math.min(mDefaultHeight, MAIN_TITLE_HEIGHT_LANDSCAPE_DP);
        }
        return mDefaultHeight;
    }

    @Override
    public int getTabLayoutHeight() {
        return getTabLayoutHeight(getResources().getConfiguration().orientation);
    }

    @Override
    public int getTabLayoutType() {
        return mTabLayoutType;
    }

    /** The main-title row collapses with its coordinator layout. */
    public boolean isCollapsingTabLayout() {
        return mTabLayoutType == TYPE_MAIN_TITLE;
    }

    public boolean isShowCardStyleBg() {
        return mCardStyle;
    }

    @Override
    public void setCardStyle(boolean isCardStyle) {
        // The flag only records the choice for isShowCardStyleBg. The visible change is the
        // background colour set next, which replaces the drawable set in the constructor.
        mCardStyle = isCardStyle;
        setBackgroundColor(getResources().getColor(isCardStyle ? R.color.torviria_vtablayout_bg_card_color_rom13_0
                : R.color.torviria_vtablayout_bg_color_rom13_0));
    }

    /** Offset of the collapsing coordinator, 0 expanded to 1 collapsed: the tab text shrinks with it. */
    public void setCoordinatorOffsetChanged(float offset) {
        if (!isCollapsingTabLayout()) {
            return;
        }
        // The clamp treats an overshoot such as 1.3 as fully collapsed and -0.2 as fully expanded.
        // Every tab is then restyled, not only the selected one.
        mCoordinatorOffset = Math.max(0f, Math.min(1f, offset));
        for (int i = 0; i < getTabCount(); i++) {
            updateTabText(getTabAt(i));
        }
    }

    /** Registers the tabs with the hover effect (pointer hover on tablets). */
    public void setHoverEffect(HoverEffect hoverEffect) {
        mHoverEffect = hoverEffect;
        if (hoverEffect == null) {
            return;
        }
        // Only tabs that exist now are registered here. Tabs added later through addTabItem or
        // addCustomSubTitleTabItem register themselves.
        for (int i = 0; i < getTabCount(); i++) {
            addHoverTarget(getTabAt(i));
        }
    }

    private void addHoverTarget(final Tab tab) {
        if (mHoverEffect != null && tab != null) {
            if (tab.view.getWidth() == 0 || tab.view.getHeight() == 0) {
                // Not laid out yet: the target is registered once the tab view has its size.
                tab.view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The listener removes itself first so it fires only once. The retry
                        // checks the size again and waits for another layout if the view is still
                        // empty.
                        v.removeOnLayoutChangeListener(this);
                        addHoverTarget(tab);
                    }
                });
                return;
            }
            // The target size is passed in dp. A tab 300 px wide at density 3 is registered as 100
            // dp wide.
            float density = getResources().getDisplayMetrics().density;
            mHoverEffect.addHoverTarget(tab.view, new SingleScene(), Math.round(tab.view.getWidth() / density),
                    Math.round(tab.view.getHeight() / density), 8);
        }
    }

    private void updateTabText(Tab tab) {
        // Custom views, and tabs whose first child is not a TextView, are left unstyled, so custom
        // tab items keep their own look.
        if (tab == null || tab.getCustomView() != null || tab.view.getChildCount() == 0
                || !(tab.view.getChildAt(0) instanceof TextView)) {
            return;
        }
        TextView text = (TextView) tab.view.getChildAt(0);
        float expanded = tab.isSelected() ? mSelectTextSize : mNormalTextSize;
        // Only the selected tab's size moves with the collapse: from the selected size at offset 0
        // to the normal size at offset 1. With 20 px selected and 16 px normal, offset 0.25 gives
        // 20 + (16 - 20) * 0.25 = 19 px. An unselected tab stays at 16 px, because both ends are
        // the same.
        float size = isCollapsingTabLayout() ? expanded + (mNormalTextSize - expanded) * mCoordinatorOffset : expanded;
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        // A colour list set through setTabItemColors replaces the two resource colours for every
        // tab, whatever its selection.
        if (mTabItemColors != null) {
            text.setTextColor(mTabItemColors);
        } else {
            text.setTextColor(getResources().getColor(tab.isSelected() ? R.color.torviria_vtablayout_item_select_color_rom13_0
                    : R.color.torviria_vtablayout_item_normal_color_rom13_0));
        }
    }

    /** Moves accessibility focus to the tab at the end of the row. */
    public void requestEndFocus() {
        Tab last = getTabAt(getTabCount() - 1);
        // When getTabAt gives no tab, the row itself takes focus instead.
        if (last != null) {
            last.view.requestFocus();
        } else {
            requestFocus();
        }
    }

    // ---------------------------------------------------------------- VTabLayoutInterface

    @Override
    public void addTabItem(CharSequence title) {
        Tab tab = newTab().setText(title);
        addTab(tab);
        // The tab is styled right after it is added, so its size and colour match its selection
        // state and the current collapse offset.
        updateTabText(tab);
        addHoverTarget(tab);
    }

    @Override
    public void addTabItem(CharSequence title, boolean isNeedMiddleItem) {
        addTabItem(title);
    }

    @Override
    public void removeTabItem(int index) {
        removeTabAt(index);
    }

    @Override
    public void setSelectTab(int position) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            // A position with no tab is ignored. select() fires the selection listener, which
            // restyles both the old tab and the new one.
            tab.select();
        }
    }

    @Override
    public void setSelectTab(int position, boolean toSelect) {
        if (toSelect) {
            setSelectTab(position);
        }
    }

    @Override
    public void setTabText(int position, CharSequence title) {
        Tab tab = getTabAt(position);
        if (tab != null) {
            tab.setText(title);
            updateTabText(tab);
        }
    }

    @Override
    public void setIndicatorColor(int indicatorColor) {
        setSelectedTabIndicatorColor(indicatorColor);
    }

    @Override
    public void setIndicatorHeight(int indicatorHeight) {
        setSelectedTabIndicatorHeight(indicatorHeight);
    }

    @Override
    public int getIndicatorHeight() {
        return indicatorHeight;
    }

    @Override
    public void setTabItemColors(ColorStateList tabItemColor) {
        mTabItemColors = tabItemColor;
        // The list is applied to all existing tabs at once. Passing null returns each tab to the
        // selected and normal resource colours.
        for (int i = 0; i < getTabCount(); i++) {
            updateTabText(getTabAt(i));
        }
    }

    @Override
    public void setTabViewAlpha(float alpha) {
        for (int i = 0; i < getTabCount(); i++) {
            // Alpha is set on each tab view rather than on the row, so the row's background is
            // unaffected.
            getTabAt(i).view.setAlpha(alpha);
        }
    }

    @Override
    public void setTabLayoutPaddingEnd(int length) {
        // Only the end padding changes. Because it is relative padding, the end is the left edge
        // in right-to-left layouts.
        setPaddingRelative(getPaddingStart(), getPaddingTop(), length, getPaddingBottom());
    }

    @Override
    public void setBackgroundColorResId(int bgResId) {
        // The resource id is resolved to a colour. Like setCardStyle, this replaces the background
        // drawable, but it leaves mCardStyle unchanged.
        setBackgroundColor(getResources().getColor(bgResId));
    }

    @Override
    public void setScroll(boolean isScroll) {
        setTabMode(isScroll ? MODE_SCROLLABLE : MODE_FIXED);
    }

    @Override
    public void addCustomSubTitleTabItem(VTabItem customTabItem, boolean isNeedMiddleItem) {
        if (customTabItem instanceof View) {
            Tab tab = newTab().setCustomView((View) customTabItem);
            addTab(tab);
            // Custom items are registered for hover but are not styled by updateTabText. Items
            // that are not Views add no tab at all.
            addHoverTarget(tab);
        }
    }
}
