package androidx.appcompat.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.view.VToolbarLogoView;
import androidx.appcompat.widget.view.VToolbarNavigationView;
import androidx.appcompat.widget.view.VToolbarSubTitleView;
import androidx.appcompat.widget.view.VToolbarTitleView;

import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.toolbar.VToolbarUtils;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;

/**
 * 标题栏常规模式的内容布局: navigation button, logo, title over subtitle at the start (or the title
 * centred), and the menu layout at the end; the VToolbar holds it beside its edit layout.
 */
@SuppressLint("ViewConstructor")
public class VToolbarInternal extends ViewGroup {

    /**
     * 菜单项点击监听
     */
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    /**
     * Layout params of the toolbar's children: gravity inside the toolbar, and the view type
     * (0 custom, 1 system view).
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = Gravity.NO_GRAVITY;
        public int viewType = 0;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * Only gravity and viewType are carried over, and only from this class's own params. Other
         * params keep the defaults.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof LayoutParams) {
                gravity = ((LayoutParams) source).gravity;
                viewType = ((LayoutParams) source).viewType;
            }
        }
    }

    public ResponsiveState responsiveState;
    public final VToolbar toolbar;
    private final float romVersion;
    private final VToolbarNavigationView navButtonView;
    private final VToolbarLogoView logoView;
    private final VToolbarTitleView titleTextView;
    private final VToolbarSubTitleView subtitleTextView;
    private final VActionMenuViewInternal menuLayout;
    private OnMenuItemClickListener onMenuItemClickListener;
    private boolean titleCenter;
    private int titleMarginStart;

    public VToolbarInternal(Context context, VToolbar toolbar, ResponsiveState responsiveState) {
        super(context);
        this.toolbar = toolbar;
        this.responsiveState = responsiveState;
        this.romVersion = toolbar.getRomVersion();
        navButtonView = new VToolbarNavigationView(context, toolbar);
        navButtonView.setVisibility(GONE);
        addView(navButtonView, navButtonView.getLayoutParams());
        logoView = new VToolbarLogoView(context);
        logoView.collapseItem = new VCollapseItem();
        logoView.collapseItem.setView(logoView);
        VToolbarUtils.romMergeExpandedCollapsed_logoview_widthHeight(toolbar, logoView.collapseItem);
        VToolbarUtils.romMergeExpandedCollapsed_logoview_iconSize(toolbar, logoView.collapseItem);
        logoView.setVisibility(GONE);
        addView(logoView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleTextView = new VToolbarTitleView(context);
        titleTextView.toolbar = toolbar;
        titleTextView.collapseItem = new VCollapseItem();
        titleTextView.setupCollapseItem();
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        titleTextView.setVisibility(GONE);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subtitleTextView = new VToolbarSubTitleView(context);
        subtitleTextView.toolbar = toolbar;
        subtitleTextView.collapsingItem = new VCollapseItem();
        subtitleTextView.collapsingItem.setView(subtitleTextView);
        VToolbarUtils.romMergeExpandedCollapsed_subTitleView_textSize(toolbar, subtitleTextView.collapsingItem);
        subtitleTextView.setSingleLine(true);
        subtitleTextView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleTextView.setVisibility(GONE);
        addView(subtitleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        menuLayout = new VActionMenuViewInternal(context, toolbar, this);
        // Reads the field at click time, so a listener set later still applies. Without a listener
        // the click is not consumed.
        menuLayout.setOnMenuItemClickListener(new VActionMenuViewInternal.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return onMenuItemClickListener != null && onMenuItemClickListener.onMenuItemClick(item);
            }
        });
        addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public float getRomVersion() {
        return romVersion;
    }

    public VToolbarNavigationView getNavButtonView() {
        return navButtonView;
    }

    public VToolbarLogoView getLogoView() {
        return logoView;
    }

    public VToolbarTitleView getTitleTextView() {
        return titleTextView;
    }

    public VToolbarSubTitleView getSubtitleTextView() {
        return subtitleTextView;
    }

    public VActionMenuViewInternal getMenuLayout() {
        return menuLayout;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
        // An empty or null title is hidden, and measure and layout then give it no space.
        titleTextView.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleTextView.setText(subtitle);
        subtitleTextView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public boolean isTitleCenter() {
        return titleCenter;
    }

    public void setTitleCenter(boolean titleCenter) {
        // Setting the same value returns early, which avoids a needless relayout.
        if (this.titleCenter == titleCenter) {
            return;
        }
        this.titleCenter = titleCenter;
        requestLayout();
    }

    /**
     * 标题与导航按钮之间的间距 (px)
     */
    public void setTitleMarginStart(int titleMarginStart) {
        if (this.titleMarginStart == titleMarginStart) {
            return;
        }
        this.titleMarginStart = titleMarginStart;
        requestLayout();
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other class are turned into these by generateLayoutParams.
        return p instanceof LayoutParams;
    }

    private static boolean shown(View view) {
        return view != null && view.getVisibility() != GONE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured width is always the spec size, whatever the mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Children get at most the parent's height. An unspecified height stays unspecified.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        int available = Math.max(0, width - getPaddingStart() - getPaddingEnd());
        int maxHeight = 0;
        // the navigation, logo and menu take what they need; the titles get the rest
        for (View child : new View[]{navButtonView, logoView, menuLayout}) {
            if (!shown(child)) {
                continue;
            }
            // Each side child is offered what the earlier ones left. The order nav, logo, menu
            // decides who is cut first when space runs short.
            child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), childHeightSpec);
            available = Math.max(0, available - child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        // The title margin counts only when something sits before the title.
        if (shown(navButtonView) || shown(logoView)) {
            available = Math.max(0, available - titleMarginStart);
        }
        if (titleCenter) {
            // a centred title stays clear of the wider side
            int start = (shown(navButtonView) ? navButtonView.getMeasuredWidth() : 0) + (shown(logoView) ? logoView.getMeasuredWidth() : 0);
            int end = shown(menuLayout) ? menuLayout.getMeasuredWidth() : 0;
            // This replaces the margin-based width. Example: width 1000, no padding, start 150,
            // end 200 gives 1000 - 2*200 = 600, which leaves 200 free on each side.
            available = Math.max(0, width - getPaddingStart() - getPaddingEnd() - 2 * Math.max(start, end));
        }
        int titleHeight = 0;
        for (View child : new View[]{titleTextView, subtitleTextView}) {
            if (!shown(child)) {
                continue;
            }
            child.measure(MeasureSpec.makeMeasureSpec(available, MeasureSpec.AT_MOST), childHeightSpec);
            // Title and subtitle are stacked, so their heights add up. The taller of this stack
            // and the side children sets the height.
            titleHeight += child.getMeasuredHeight();
        }
        maxHeight = Math.max(maxHeight, titleHeight) + getPaddingTop() + getPaddingBottom();
        maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
        // resolveSize keeps the height within an EXACTLY or AT_MOST spec.
        setMeasuredDimension(width, resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int width = r - l;
        int height = b - t;
        int top = getPaddingTop();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        int start = getPaddingStart();
        int end = width - getPaddingEnd();
        // Positions are counted from the start edge, and place mirrors them for right-to-left.
        for (View child : new View[]{navButtonView, logoView}) {
            if (shown(child)) {
                start = layoutFromStart(child, start, top, contentHeight, width, rtl);
            }
        }
        if (shown(menuLayout)) {
            int w = menuLayout.getMeasuredWidth();
            int y = top + (contentHeight - menuLayout.getMeasuredHeight()) / 2;
            // The menu sits flush against the end padding, centred vertically.
            place(menuLayout, end - w, y, rtl, width);
            end -= w;
        }
        if (shown(navButtonView) || shown(logoView)) {
            start += titleMarginStart;
        }
        int titleHeight = (shown(titleTextView) ? titleTextView.getMeasuredHeight() : 0) + (shown(subtitleTextView) ? subtitleTextView.getMeasuredHeight() : 0);
        // Title and subtitle are centred vertically as one block.
        int y = top + (contentHeight - titleHeight) / 2;
        for (View child : new View[]{titleTextView, subtitleTextView}) {
            if (!shown(child)) {
                continue;
            }
            // A centred title is centred on the whole width, padding included, not between the
            // side children.
            int x = titleCenter ? (width - child.getMeasuredWidth()) / 2 : start;
            place(child, x, y, rtl, width);
            y += child.getMeasuredHeight();
        }
    }

    private int layoutFromStart(View child, int start, int top, int contentHeight, int width, boolean rtl) {
        int y = top + (contentHeight - child.getMeasuredHeight()) / 2;
        place(child, start, y, rtl, width);
        return start + child.getMeasuredWidth();
    }

    /**
     * Lays a child out at x measured from the start edge, mirrored in right-to-left layouts.
     */
    private static void place(View child, int x, int y, boolean rtl, int width) {
        int w = child.getMeasuredWidth();
        // Example: width 1000, x 100, w 50 puts the left edge at 850 in right-to-left.
        int left = rtl ? width - x - w : x;
        child.layout(left, y, left + w, y + child.getMeasuredHeight());
    }
}
