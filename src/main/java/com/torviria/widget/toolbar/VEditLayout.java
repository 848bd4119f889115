package com.torviria.widget.toolbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.view.VEditButtonViewGroup;
import androidx.appcompat.widget.view.VToolbarSubTitleView;
import androidx.appcompat.widget.view.VToolbarTitleView;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;

/**
 * 标题栏编辑模式布局: left button, centred title over subtitle, right button.
 */
@SuppressLint("ViewConstructor")
public class VEditLayout extends ViewGroup {
    private final VToolbar toolbar;
    private final VEditButtonViewGroup leftButton;
    private final VEditButtonViewGroup rightButton;
    private final VToolbarTitleView centerTitle;
    private final VToolbarSubTitleView centerSubTitle;

    public VEditLayout(Context context, VToolbar toolbar) {
        super(context);
        this.toolbar = toolbar;
        leftButton = new VEditButtonViewGroup(context, toolbar);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        rightButton = new VEditButtonViewGroup(context, toolbar);
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        centerTitle = new VToolbarTitleView(context);
        centerTitle.toolbar = toolbar;
        centerTitle.collapseItem = new VCollapseItem();
        centerTitle.setupCollapseItem();
        centerTitle.setSingleLine(true);
        centerTitle.setEllipsize(TextUtils.TruncateAt.END);
        addView(centerTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        centerSubTitle = new VToolbarSubTitleView(context);
        centerSubTitle.toolbar = toolbar;
        centerSubTitle.collapsingItem = new VCollapseItem();
        centerSubTitle.collapsingItem.setView(centerSubTitle);
        VToolbarUtils.romMergeExpandedCollapsed_subTitleView_textSize(toolbar, centerSubTitle.collapsingItem);
        centerSubTitle.setSingleLine(true);
        centerSubTitle.setEllipsize(TextUtils.TruncateAt.END);
        // Hidden until setCenterSubTitle gets non-empty text, so an edit bar with only a title
        // measures and centres the title alone.
        centerSubTitle.setVisibility(GONE);
        addView(centerSubTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public VEditButtonViewGroup getLeftButton() {
        return leftButton;
    }

    public VEditButtonViewGroup getRightButton() {
        return rightButton;
    }

    public VToolbarTitleView getCenterTitle() {
        return centerTitle;
    }

    public VToolbarSubTitleView getCenterSubTitle() {
        return centerSubTitle;
    }

    public void setCenterTitle(CharSequence title) {
        centerTitle.setText(title);
    }

    public void setCenterSubTitle(CharSequence subTitle) {
        centerSubTitle.setText(subTitle);
        // Null or empty text hides the subtitle with GONE, so it adds no height and the title
        // block is centred on its own.
        centerSubTitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setFontScaleLevel_CenterTitle(int level) {
        centerTitle.setFontLimitedLevel(level);
    }

    public void setFontScaleLevel_CenterSubTitle(int level) {
        centerSubTitle.setFontLimitedLevel(level);
    }

    public void setFontScaleLevel_LeftButton(int level) {
        leftButton.setFontLimitedLevel(level);
    }

    public void setFontScaleLevel_RightButton(int level) {
        rightButton.setFontLimitedLevel(level);
    }

    private static boolean shown(View view) {
        return view.getVisibility() != GONE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Children get AT_MOST the bar's height rather than EXACTLY, so each reports its own
        // height and onLayout can centre it. An UNSPECIFIED spec is passed through as it is.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
                : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
        // Clamped so padding wider than the view gives 0, not a negative spec size.
        int content = Math.max(0, width - getPaddingStart() - getPaddingEnd());
        int side = 0;
        int maxHeight = 0;
        for (View button : new View[]{leftButton, rightButton}) {
            if (!shown(button)) {
                continue;
            }
            // Each button is capped at half the content width, so the two together never overflow
            // it.
            button.measure(MeasureSpec.makeMeasureSpec(content / 2, MeasureSpec.AT_MOST), childHeightSpec);
            side = Math.max(side, button.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, button.getMeasuredHeight());
        }
        // the titles stay centred, clear of the wider button on both sides
        int titleWidth = Math.max(0, content - 2 * side);
        int titleHeight = 0;
        for (View title : new View[]{centerTitle, centerSubTitle}) {
            if (!shown(title)) {
                continue;
            }
            title.measure(MeasureSpec.makeMeasureSpec(titleWidth, MeasureSpec.AT_MOST), childHeightSpec);
            // Shown titles stack vertically, so their heights add.
            titleHeight += title.getMeasuredHeight();
        }
        // The bar is as tall as the taller of the button row and the title stack, plus vertical
        // padding.
        int height = Math.max(maxHeight, titleHeight) + getPaddingTop() + getPaddingBottom();
        // Width is always the spec size, whatever its mode.
        setMeasuredDimension(width, resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int width = r - l;
        int height = b - t;
        int contentTop = getPaddingTop();
        int contentHeight = height - getPaddingTop() - getPaddingBottom();
        // start and end here are the physical left and right slots, with x counted from the left
        // edge. In RTL getPaddingEnd is the left padding. Either way leftButton sits at the
        // layout's start edge and rightButton at its end edge.
        View start = rtl ? rightButton : leftButton;
        View end = rtl ? leftButton : rightButton;
        if (shown(start)) {
            // Centred in the padded area; an odd leftover pixel goes below.
            int y = contentTop + (contentHeight - start.getMeasuredHeight()) / 2;
            int x = rtl ? getPaddingEnd() : getPaddingStart();
            start.layout(x, y, x + start.getMeasuredWidth(), y + start.getMeasuredHeight());
        }
        if (shown(end)) {
            int y = contentTop + (contentHeight - end.getMeasuredHeight()) / 2;
            int x = width - (rtl ? getPaddingStart() : getPaddingEnd()) - end.getMeasuredWidth();
            end.layout(x, y, x + end.getMeasuredWidth(), y + end.getMeasuredHeight());
        }
        int titleHeight = (shown(centerTitle) ? centerTitle.getMeasuredHeight() : 0) + (shown(centerSubTitle) ? centerSubTitle.getMeasuredHeight() : 0);
        // The shown titles are centred as one block. titleHeight counts only shown views, as
        // onMeasure does.
        int y = contentTop + (contentHeight - titleHeight) / 2;
        for (View title : new View[]{centerTitle, centerSubTitle}) {
            if (!shown(title)) {
                continue;
            }
            // Centred on the whole view width, not the padded area, so unequal start and end
            // padding does not shift the titles.
            int x = (width - title.getMeasuredWidth()) / 2;
            title.layout(x, y, x + title.getMeasuredWidth(), y + title.getMeasuredHeight());
            y += title.getMeasuredHeight();
        }
    }
}
