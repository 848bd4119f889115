package com.torviria.widget.tabs.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs with an indicator under the selected one. Each Tab has a TabView in the strip,
 * showing the tab's text or its custom view. In MODE_SCROLLABLE the tabs keep their width and the
 * row scrolls; in MODE_FIXED they share the width (GRAVITY_FILL) or are centered (GRAVITY_CENTER).
 */
public class VTabLayoutInternal extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;
    public static final int GRAVITY_FILL = 0;
    public static final int GRAVITY_CENTER = 1;

    /** Told when a tab is selected, unselected or selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** One tab: its text or custom view, its position and the view that shows it. */
    public static class Tab {
        public VTabLayoutInternal parent;
        public TabView view;
        private CharSequence text;
        private View customView;
        /**
         * -1 while the tab is not in a layout, and again after it is removed.
         */
        private int position = -1;
        private Object tag;

        public int getPosition() {
            return position;
        }

        void setPosition(int position) {
            this.position = position;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.update();
            }
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public Tab setCustomView(View customView) {
            this.customView = customView;
            if (view != null) {
                view.update();
            }
            return this;
        }

        public Object getTag() {
            return tag;
        }

        public Tab setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public boolean isSelected() {
            // Compares positions, which removeTabAt keeps in step with the list.
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent != null) {
                parent.selectTab(this);
            }
        }
    }

    /** The view of a tab in the strip: its custom view, or a text view with its text. */
    public class TabView extends LinearLayout {
        private final Tab tab;
        private final TextView textView;

        TabView(Context context, Tab tab) {
            super(context);
            this.tab = tab;
            setGravity(Gravity.CENTER);
            setOrientation(HORIZONTAL);
            // The padding is taken when the view is created. Later changes reach existing tabs
            // through setTabPaddingStart and setTabPaddingEnd.
            setPaddingRelative(tabPaddingStart, 0, tabPaddingEnd, 0);
            textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            setClickable(true);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TabView.this.tab.select();
                }
            });
            update();
        }

        void update() {
            // Rebuilds the content on each change. A custom view is first detached from its former
            // parent, since addView refuses a view that still has one.
            removeAllViews();
            View custom = tab.getCustomView();
            if (custom != null) {
                if (custom.getParent() instanceof ViewGroup) {
                    ((ViewGroup) custom.getParent()).removeView(custom);
                }
                addView(custom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            } else {
                textView.setText(tab.getText());
                addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // The description follows the text even when a custom view is shown.
            setContentDescription(tab.getText());
        }

        public Tab getTab() {
            return tab;
        }
    }

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private final LinearLayout tabStrip;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Tab selectedTab;
    private int tabMode = MODE_SCROLLABLE;
    private int tabGravity = GRAVITY_FILL;
    protected int tabPaddingStart;
    protected int tabPaddingEnd;
    protected int indicatorHeight;

    public VTabLayoutInternal(Context context) {
        this(context, null);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VTabLayoutInternal(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        float density = context.getResources().getDisplayMetrics().density;
        tabPaddingStart = tabPaddingEnd = Math.round(12 * density);
        indicatorHeight = Math.round(3 * density);
        indicatorPaint.setColor(0xFF456FFF);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the viewport, so MODE_FIXED weights have width to share.
        setFillViewport(true);
        // Without this, onDraw would not run and no indicator would be painted.
        setWillNotDraw(false);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        // Calls super.addView because the strip must be the scroll view's single child.
        super.addView(tabStrip, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    // ---------------------------------------------------------------- tabs

    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        tab.view = new TabView(getContext(), tab);
        return tab;
    }

    public void addTab(Tab tab) {
        // The first tab added becomes selected.
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        // Only tabs made by this layout's newTab are accepted, because their TabView is built
        // there.
        if (tab.parent != this) {
            throw new IllegalArgumentException("Tab belongs to a different TabLayout.");
        }
        // A tab's position is its index in tabs.
        tab.setPosition(tabs.size());
        tabs.add(tab);
        tabStrip.addView(tab.view, createTabLayoutParams());
        if (setSelected) {
            selectTab(tab);
        }
    }

    public void removeTabAt(int position) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        Tab removed = tabs.remove(position);
        tabStrip.removeView(removed.view);
        // Renumbers the tabs after the removed one so that positions still equal indexes.
        for (int i = position; i < tabs.size(); i++) {
            tabs.get(i).setPosition(i);
        }
        removed.setPosition(-1);
        if (removed == selectedTab) {
            // Cleared before the reselect, so listeners get onTabSelected for the neighbour but no
            // onTabUnselected for the removed tab.
            selectedTab = null;
            if (!tabs.isEmpty()) {
                // The tab before the removed one takes the selection, or the new first tab when
                // position 0 was removed.
                selectTab(tabs.get(Math.max(0, position - 1)));
            }
        }
    }

    public int getTabCount() {
        return tabs.size();
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getSelectedTabPosition() {
        return selectedTab != null ? selectedTab.getPosition() : -1;
    }

    public void selectTab(Tab tab) {
        Tab current = selectedTab;
        // The same tab again fires only onTabReselected. null when nothing is selected fires
        // nothing.
        if (current == tab) {
            if (current != null) {
                // Listeners are called newest first, as in every loop below.
                for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                    selectedListeners.get(i).onTabReselected(tab);
                }
            }
            return;
        }
        selectedTab = tab;
        for (int i = 0; i < tabs.size(); i++) {
            // Only the chosen tab's view is marked selected; the state also reaches its children.
            tabs.get(i).view.setSelected(tabs.get(i) == tab);
        }
        if (current != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabUnselected(current);
            }
        }
        if (tab != null) {
            for (int i = selectedListeners.size() - 1; i >= 0; i--) {
                selectedListeners.get(i).onTabSelected(tab);
            }
            scrollToTab(tab);
        }
        invalidate();
    }

    private void scrollToTab(final Tab tab) {
        // Posted so the scroll uses laid-out positions. It is skipped if the tab left the strip in
        // the meantime.
        post(new Runnable() {
            @Override
            public void run() {
                if (tab.view.getParent() == tabStrip) {
                    // Centers the tab. With left 400, width 200 and a 720 px viewport, the target
                    // is 400 - 260 = 140.
                    int target = tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2;
                    smoothScrollTo(Math.max(0, target), 0);
                }
            }
        });
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        // Adding the same listener twice has no effect.
        if (!selectedListeners.contains(listener)) {
            selectedListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    // ---------------------------------------------------------------- appearance

    public void setTabMode(int mode) {
        if (tabMode != mode) {
            tabMode = mode;
            applyModeAndGravity();
        }
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setTabGravity(int gravity) {
        if (tabGravity != gravity) {
            tabGravity = gravity;
            applyModeAndGravity();
        }
    }

    public int getTabGravity() {
        return tabGravity;
    }

    public void setTabPaddingStart(int padding) {
        tabPaddingStart = padding;
        for (Tab tab : tabs) {
            tab.view.setPaddingRelative(tabPaddingStart, tab.view.getPaddingTop(), tabPaddingEnd, tab.view.getPaddingBottom());
        }
    }

    public void setTabPaddingEnd(int padding) {
        tabPaddingEnd = padding;
        for (Tab tab : tabs) {
            tab.view.setPaddingRelative(tabPaddingStart, tab.view.getPaddingTop(), tabPaddingEnd, tab.view.getPaddingBottom());
        }
    }

    public void setSelectedTabIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        indicatorHeight = height;
        invalidate();
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Fixed mode with fill gravity gives equal shares through width 0 and weight 1.
        if (tabMode == MODE_FIXED && tabGravity == GRAVITY_FILL) {
            lp.width = 0;
            lp.weight = 1;
        }
        return lp;
    }

    private void applyModeAndGravity() {
        // Centering matters only in fixed mode; scrollable rows start at the start edge.
        tabStrip.setGravity(tabMode == MODE_FIXED && tabGravity == GRAVITY_CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.START);
        ViewGroup.LayoutParams stripParams = tabStrip.getLayoutParams();
        stripParams.width = tabMode == MODE_FIXED ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        tabStrip.setLayoutParams(stripParams);
        for (Tab tab : tabs) {
            // Edits the existing params in place, so the tabs already in the strip take the new
            // width and weight.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.view.getLayoutParams();
            LinearLayout.LayoutParams fresh = createTabLayoutParams();
            lp.width = fresh.width;
            lp.weight = fresh.weight;
            tab.view.setLayoutParams(lp);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skipped while the selected tab is not laid out yet (width 0), and when the indicator
        // height is 0.
        if (selectedTab != null && indicatorHeight > 0 && selectedTab.view.getWidth() > 0) {
            View view = selectedTab.view;
            int bottom = getHeight() - getPaddingBottom();
            // Tab bounds are relative to the strip, so the strip's left is added. The bar sits on
            // the bottom edge, above the bottom padding.
            canvas.drawRect(tabStrip.getLeft() + view.getLeft(), bottom - indicatorHeight,
                    tabStrip.getLeft() + view.getRight(), bottom, indicatorPaint);
        }
    }
}
