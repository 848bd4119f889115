/*
 * Lays out a banner tip row with an icon at the start, a title beside it, and an arrow, custom
 * widget or close button at the end, each centred vertically. The constructor loads default
 * spacing from resources, applies the icon, icon size, title and widget type from XML attributes,
 * and then passes the same attributes to the shared GridManager. Measuring runs super.onMeasure
 * first so the width is known. It then measures each visible child, caps the title at the width
 * left over, and raises the minimum height to fit the tallest child plus its vertical padding.
 * Layout places children from these measured sizes and mirrors their positions for right-to-left
 * layout direction. Grid and breakpoint calls are forwarded to the GridManager singleton.
 */
package com.torviria.widget.bannertip;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torviria.core.utils.VGlobalThemeUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.container.GridManager;
import com.torviria.widget.responsive.grid.container.IGridView;
import com.torviria.widget.responsive.grid.controller.GridRule;

/**
 * banner提示条，BannerTip组件
 * 从左到右分别是 图标，标题，交互元素，关闭按钮
 */
public class VBannerTipView extends VBannerTipBase implements IGridView {

    /**
     * Icon size options given as plain numbers; the constructor passes the bannertip_iconSize
     * integer to setIconSize only when it is positive.
     */
    public static final int ICON_SIZE_24 = 24;
    public static final int ICON_SIZE_28 = 28;
    public static final int ICON_SIZE_30 = 30;
    public static final int ICON_SIZE_36 = 36;
    public static final int ICON_SIZE_48 = 48;
    public static final int ICON_SIZE_64 = 64;
    public static final String TORVIRIA_BANNERTIP_LINKTEXT_COLOR = "torviria.bannertip.linktext_color";
    /**
     * Gap kept between the title and the end widget, subtracted in calcAvailableWidth.
     */
    private int mBannerTipMiddleMargin;
    //文字是多行情况下，文字距离上下边边距
    private int mTitleViewMultiLinePadding;
    //图标距离上下边边距
    private int mIconViewPadding;
    //关闭按钮距离上下边边距
    private int mCloseViewPadding;
    /**
     * Floor for the minimum height computed in adjustHeight; it is raised only when a child plus
     * its padding is taller.
     */
    private int mBannerTipMinHeight;

    public VBannerTipView(Context context) {
        this(context, null);
    }

    public VBannerTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VBannerTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VBannerTipView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The spacing defaults are loaded before the attributes are read, so they are already set
        // when the setters below run.
        mTitleViewMultiLinePadding = mContext.getResources().getDimensionPixelOffset(BannerTipUtil.getDefaultMultiLinePadding());
        mIconViewPadding = VPixelUtils.dp2Px(14.0F);
        mCloseViewPadding = VPixelUtils.dp2Px(16.0F);
        mBannerTipMinHeight = mContext.getResources().getDimensionPixelOffset(BannerTipUtil.getDefaultBgMinimumHeight());
        mBannerTipMiddleMargin = mContext.getResources().getDimensionPixelOffset(BannerTipUtil.getDefaultMiddleMargin());
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.VBannerTipView, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VBannerTipView_bannertip_icon)) {
            Drawable drawable = VResUtils.getDrawable(mContext, a.getResourceId(R.styleable.VBannerTipView_bannertip_icon, 0));
            setIcon(drawable);
        }
        if (a.hasValue(R.styleable.VBannerTipView_bannertip_iconSize)) {
            int size = a.getInt(R.styleable.VBannerTipView_bannertip_iconSize, -1);
            // The attribute defaults to -1, so a missing value, zero or a negative size leaves the
            // icon size unchanged.
            if (size > 0) {
                setIconSize(size);
            }
        }
        if (a.hasValue(R.styleable.VBannerTipView_bannertip_title)) {
            CharSequence title = a.getText(R.styleable.VBannerTipView_bannertip_title);
            setTitle(title);
        }
        if (a.hasValue(R.styleable.VBannerTipView_bannertip_contentWidgetType)) {
            int type = a.getInt(R.styleable.VBannerTipView_bannertip_contentWidgetType, 1);
            //类型4使用自定义布局
            if(type == 4){
                if (a.hasValue(R.styleable.VBannerTipView_bannertip_widgetLayout)) {
                    setWidgetType(type, a.getResourceId(R.styleable.VBannerTipView_bannertip_widgetLayout, 0));
                }
            }else {
                setWidgetType(type);
            }
        }
        // The TypedArray is recycled before the grid parse, which reads the attribute set again on
        // its own.
        a.recycle();
        gridAttrParse(attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initView() {
        // Records whether the global theme applies for this context; the flag is stored in the
        // inherited mIsGlobalTheme field.
        mIsGlobalTheme = VGlobalThemeUtils.isApplyGlobalTheme(mContext);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out in local coordinates. The background starts at 0, spans the
        // view's width and spans the measured height.
        if (mBackgroundView != null && mBackgroundView.getVisibility() != GONE) {
            mBackgroundView.layout(0, 0, r - l, getMeasuredHeight());
        }
        // The icon must be laid out before the title, because layoutTitleView reads
        // mIconView.getLeft() to place the title after it.
        if (mIconView != null && mIconView.getVisibility() != GONE) {
            layoutIconView();
        }
        if (mArrowView != null && mArrowView.getVisibility() != GONE) {
            layoutArrowView();
        }
        if (mCloseView != null && mCloseView.getVisibility() != GONE) {
            layoutCloseView();
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            layoutCustomWidget();
        }
        if(mTitleView != null && mTitleView.getVisibility() != GONE) {
            layoutTitleView();
        }
    }

    private void layoutCustomWidget() {
        // In right-to-left layout the widget is placed from the left edge, using the start padding
        // plus mItemMarginEnd. Otherwise its right edge sits mItemMarginEnd inside the end
        // padding.
        if (isLayoutRtl()) {
            int paddingStart = getPaddingStart();
            int left = paddingStart + mItemMarginEnd;
            int right = left + mCustomWidget.getMeasuredWidth();
            layoutChild(mCustomWidget, left, right, getMeasuredHeight());
        } else {
            int paddingEnd = getPaddingEnd();
            int right = getWidth() - paddingEnd - mItemMarginEnd;
            int left = right - mCustomWidget.getMeasuredWidth();
            layoutChild(mCustomWidget, left, right, getMeasuredHeight());
        }
    }

    private void layoutIconView() {
        // Mirrors the start position: in right-to-left layout the icon's right edge is measured in
        // from the full width, otherwise its left edge starts after the start padding plus
        // mItemMarginStart.
        if (isLayoutRtl()) {
            int right = getWidth() - getPaddingEnd() - mItemMarginStart;
            int left = right - mIconView.getMeasuredWidth();
            layoutChild(mIconView, left, right, getMeasuredHeight());
        } else {
            int left = getPaddingStart() + mItemMarginStart;
            int right = left + mIconView.getMeasuredWidth();
            layoutChild(mIconView, left, right, getMeasuredHeight());
        }
    }

    private void layoutCloseView() {
        // Uses the same end placement as the arrow and custom widget, but with the close button's
        // own end margin, mCloseViewMarginEnd.
        if (isLayoutRtl()) {
            int paddingStart = getPaddingStart();
            int left = paddingStart + mCloseViewMarginEnd;
            int right = left + mCloseView.getMeasuredWidth();
            layoutChild(mCloseView, left, right, getMeasuredHeight());
        } else {
            int paddingEnd = getPaddingEnd();
            int right = getWidth() - paddingEnd - mCloseViewMarginEnd;
            int left = right - mCloseView.getMeasuredWidth();
            layoutChild(mCloseView, left, right, getMeasuredHeight());
        }
    }

    private void layoutArrowView() {
        if (isLayoutRtl()) {
            int paddingStart = getPaddingStart();
            int left = paddingStart + mItemMarginEnd;
            int right = left + mArrowView.getMeasuredWidth();
            layoutChild(mArrowView, left, right, getMeasuredHeight());
        } else {
            int paddingEnd = getPaddingEnd();
            int right = getWidth() - paddingEnd - mItemMarginEnd;
            int left = right - mArrowView.getMeasuredWidth();
            layoutChild(mArrowView, left, right, getMeasuredHeight());
        }
    }

    private void layoutTitleView() {
        if (isLayoutRtl()) {
            int right = getWidth() - getPaddingEnd();
            //判断是否有图标
            if (mIconView != null && mIconView.getVisibility() != GONE) {
                // With an icon, the title ends mMarginIconTitle to the left of the icon's laid-out
                // left edge. Without one, it falls back to the item start margin.
                right = mIconView.getLeft() - mMarginIconTitle;
            }else {
                right = right - mItemMarginStart;
            }
            int left = right - mTitleView.getMeasuredWidth();
            layoutChild(mTitleView, left, right, getMeasuredHeight());
        } else {
            int left = getPaddingStart();
            //判断是否有图标
            if (mIconView != null && mIconView.getVisibility() != GONE) {
                // Example: an icon at left 48 with width 72 and mMarginIconTitle 24 puts the
                // title's left edge at 144.
                left = mIconView.getLeft() + mIconView.getMeasuredWidth() + mMarginIconTitle;
            }else {
                left = left + mItemMarginStart;
            }
            int right = left + mTitleView.getMeasuredWidth();
            layoutChild(mTitleView, left, right, getMeasuredHeight());
        }
    }

    /**
     * Centres the child vertically in parentHeight. For example, a parent of 100 and a child of 40
     * give top 30 and bottom 70. The horizontal bounds come from the caller, and the child's
     * measured width is returned.
     */
    private int layoutChild(View view, int left, int right, int parentHeight) {
        int childHeight = view.getMeasuredHeight();
        int childWidth = view.getMeasuredWidth();
        int top = (parentHeight - childHeight) / 2;
        int bottom = top + childHeight;
        view.layout(left, top, right, bottom);
        return childWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure sets the measured width that calcAvailableWidth reads through
        // getMeasuredWidth, so it must run first.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureAllChildView(widthMeasureSpec, heightMeasureSpec);
        int titleWidth = 0;
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            // The natural, unwrapped text width is taken before the max width is applied;
            // adjustHeight compares it with that max to detect wrapping.
            titleWidth = (int) measureTextWidth(mTitleView);
        }
        int titleMaxWidth = calcAvailableWidth();
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            mTitleView.setMaxWidth(titleMaxWidth);
            measureTextView(mTitleView, titleMaxWidth);
        }
        adjustHeight(titleWidth);
        // Given -2 as a spec, getDefaultSize finds no standard mode in its mode bits and returns
        // the suggested minimum height, which adjustHeight has just raised.
        int desireHeight = -2;

        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), desireHeight)
        );
    }

    /**
     * Returns the measured width minus everything beside the title. Example: width 1000, a visible
     * icon of 72, start margin 48, icon-title margin 24, widget 100 and middle margin 36 leave
     * 720. An invisible but not GONE icon adds only the icon-title margin. A negative result is
     * possible when the parts exceed the width.
     */
    private int calcAvailableWidth() {
        int usedWidth = 0;
        int iconWidth = 0;
        if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
            iconWidth = mIconView.getMeasuredWidth();
            usedWidth += (iconWidth + mItemMarginStart);
        }
        if (mIconView != null && mIconView.getVisibility() != GONE) {
            usedWidth += mMarginIconTitle;
        }else {
            usedWidth += mItemMarginStart;
        }
        usedWidth += getWidgetWidth();
        usedWidth += mBannerTipMiddleMargin;
        int totalWidth = getMeasuredWidth();
        usedWidth = totalWidth - usedWidth;
        return usedWidth;
    }

    private void measureAllChildView(int widthMeasureSpec, int heightMeasureSpec) {
        // Only VISIBLE children are measured here. INVISIBLE children keep their earlier
        // measurement, yet layout and adjustHeight still use it, since those check only for GONE.
        if (mBackgroundView != null && mBackgroundView.getVisibility() == VISIBLE) {
            childMeasure(mBackgroundView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mIconView != null && mIconView.getVisibility() == VISIBLE) {
            childMeasure(mIconView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mTitleView != null && mTitleView.getVisibility() == VISIBLE) {
            childMeasure(mTitleView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mArrowView != null && mArrowView.getVisibility() == VISIBLE) {
            childMeasure(mArrowView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mCloseView != null && mCloseView.getVisibility() == VISIBLE) {
            childMeasure(mCloseView, widthMeasureSpec, heightMeasureSpec);
        }
        if (mCustomWidget != null && mCustomWidget.getVisibility() == VISIBLE) {
            childMeasure(mCustomWidget, widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Picks the largest of the minimum height and each non-GONE child's height plus padding on
     * both sides. Example: minimum 56, title 60 with multi-line padding 12 gives 84, and icon 72
     * with padding 14 gives 100, so 100 is set.
     */
    private void adjustHeight(int titleWidth) {
        //最小高度
        int finalMinHeight = mBannerTipMinHeight;
        int padding = 0;
        //判断文字是否是多行
        if (mTitleView != null && (titleWidth > mTitleView.getMaxWidth()
                || mTitleView.getText().toString().matches(".*\\n.*"))) {
            padding = mTitleViewMultiLinePadding;
        }
        int iconPadding = mIconViewPadding;
        //标题高度
        if (mTitleView != null && mTitleView.getVisibility() != GONE) {
            int titleViewHeight = mTitleView.getMeasuredHeight() + padding + padding;
            if (finalMinHeight < titleViewHeight) {
                finalMinHeight = titleViewHeight;
            }
        }
        //图标
        if (mIconView != null && mIconView.getVisibility() != GONE) {
            int iconViewHeight = mIconView.getMeasuredHeight() + iconPadding + iconPadding;
            if (finalMinHeight < iconViewHeight) {
                finalMinHeight = iconViewHeight;
            }
        }
        //关闭按钮
        if (mCloseView != null && mCloseView.getVisibility() != GONE) {
            int closeViewHeight = mCloseView.getMeasuredHeight() + mCloseViewPadding + mCloseViewPadding;
            if (finalMinHeight < closeViewHeight) {
                finalMinHeight = closeViewHeight;
            }
        }
        //自定义组件
        if (mCustomWidget != null && mCustomWidget.getVisibility() != GONE) {
            // The custom widget reuses the icon padding rather than a padding of its own.
            int costomWideViewHeight = mCustomWidget.getMeasuredHeight() + iconPadding + iconPadding;
            if (finalMinHeight < costomWideViewHeight) {
                finalMinHeight = costomWideViewHeight;
            }
        }
        setMinimumHeight(finalMinHeight);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the view is fully transparent, touches are not delivered to it or its children, and
        // false is returned so the event passes on.
        if (getAlpha() == 0) {
            return false;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    public boolean filterBreakPoint(int breakPoint) {
        // Delegates to the four-argument version with the current resource configuration, the grid
        // container's responsive state and a null mode; the result is always true.
        filterBreakPoint(breakPoint, getView().getContext().getResources().getConfiguration(), GridManager.getInstance().getGridContainer().getResponsiveState(), null);
        return true;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void gridAttrParse(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        GridManager.getInstance().gridAttrParse(getView(), attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean filterBreakPoint(int breakPoint, Configuration newConfiguration, ResponsiveState responsiveState, Object mode) {
        // Forwards the breakpoint to the grid container and always reports it as handled.
        GridManager.getInstance().getGridContainer().filterBreakPoint(breakPoint, newConfiguration, responsiveState, mode);
        return true;
    }

    @Override
    public void bindGridRule(GridRule gridRule) {
        // Binds the rule to this view through GridManager with the flag set to true; getGridRule
        // reads it back from the same manager.
        GridManager.getInstance().bindGridRule(getView(), gridRule, true);
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getGridRule(getView());
    }
}
