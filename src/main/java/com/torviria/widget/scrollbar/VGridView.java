/*
 * A GridView that follows responsive grid rules. A VGridDelegate built in the constructor acts as
 * its grid container. Binding a rule registers this view as that rule's breakpoint listener. Each
 * breakpoint change resizes and offsets the view and recomputes column width, column count and
 * spacing. When the rule points at this view's own id, only the column settings change, and every
 * layout posts a fresh breakpoint check.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.responsive.IGridContainer;
import com.torviria.widget.responsive.IGridContainerImpl;
import com.torviria.widget.responsive.VGridDelegate;
import com.torviria.widget.responsive.grid.controller.GridRule;
import com.torviria.widget.responsive.grid.option.BreakPointChangeListener;
import com.torviria.widget.responsive.grid.option.GridOp;

/**
 * grid布局适配使用
 */
public class VGridView extends GridView implements IGridContainerImpl, BreakPointChangeListener {
    /**
     * Log tag used by the debug output in this class.
     */
    private final String tag = "responsive_" + "6.0.0.7";
    private VGridDelegate mVGridDelegate;
    /**
     * True only when the rule's reference is "component" and its component id equals this view's
     * id.
     */
    private boolean isReferenceSelf;
    /**
     * Offset last added to the start padding; it is subtracted before the new one is added so
     * offsets do not pile up. Padding 56 with an old offset of 40 and a new one of 80 becomes 56 -
     * 40 + 80 = 96.
     */
    private int mAppliedOffset;

    public VGridView(Context context) {
        this(context, null);
    }

    public VGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The delegate receives the view's attributes plus the indent style resource as its
        // default style.
        mVGridDelegate = new VGridDelegate(this, context, attrs, defStyleAttr, R.style.Torviria_VScrollbar_VGridView_Indent);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        VLogUtils.d(tag, "getBreakPointChangeListener()");
        return this;
    }

    @Override
    public void bindGridRule(GridRule aGridRule) {
        aGridRule.addBreakPointChangeListener(getBreakPointChangeListener());
        getGridContainer().bindGridRule(aGridRule);
        String reference = aGridRule.getReference();
        final boolean equals = TextUtils.equals(reference, "component");
        isReferenceSelf = equals && aGridRule.getReferenceComponentId() == getId();
    }

    @Override
    public IGridContainer getGridContainer() {
        return mVGridDelegate;
    }

    @Override
    public void onBreakPointChange(GridOp aGridOp) {
        // isReferenceSelf 为 true，只生效布局属性调整；为 false 生效属性调整同时更新布局
        int sizeBreakPoint = aGridOp.getGridPair().getSpan();
        int gridItemWidth = aGridOp.getGridLayout().getGridItemWidth();
        int gridSpace = (int) VPixelUtils.dp2Px(aGridOp.getGridLayout().getGridSpace());
        int offsetBreakPoint = aGridOp.getGridPair().getOffset();
        // An offset below the breakpoint's column count is multiplied by the item width, so 2 with
        // item width 100 gives 200; any larger or equal value is used unchanged.
        if (offsetBreakPoint < aGridOp.getBreakPoint().getColumn()) {
            offsetBreakPoint = offsetBreakPoint * gridItemWidth;
        }

        if (!isReferenceSelf) {
            // 更新宽度
            ViewGroup.MarginLayoutParams lp = null;
            // Span items plus the gaps between them: span 4, item 100 and space 24 give 400 + 72 =
            // 472.
            int viewWidth = sizeBreakPoint * gridItemWidth + (sizeBreakPoint - 1) * gridSpace;
            // Width changes only for MarginLayoutParams, but the padding offset below is applied
            // either way.
            if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                lp = ((ViewGroup.MarginLayoutParams) getLayoutParams());
                lp.width = viewWidth;
                setLayoutParams(lp);
            }
            // 更新偏移
            setPaddingRelative(getPaddingStart() - mAppliedOffset + offsetBreakPoint, getPaddingTop(), getPaddingEnd(), getPaddingBottom());
            mAppliedOffset = offsetBreakPoint;
        }

        // 更新列数
        float childSpan = aGridOp.getGridChild().getChildSpan();
        float childColumn = aGridOp.getGridChild().getChildColumn();
        int childGutter = aGridOp.getGridChild().getChildGutter();
        // 先把childSpan向下取整，再取childSpan所占用的宽度
        int oneChildIntSpan = (int) childSpan;
        // Fraction of one item, plus whole items, plus gaps only between whole items. childSpan
        // 2.5, item 100 and space 24 give 50 + 200 + 24 = 274. 1.5 gives 50 + 100 + 0 = 150.
        float childWidth = (childSpan - oneChildIntSpan) * gridItemWidth + oneChildIntSpan * gridItemWidth + (oneChildIntSpan > 1 ? (oneChildIntSpan - 1) * gridSpace : 0);
        // A childSpan above the column count is taken as the width itself, so 300 with 12 columns
        // gives a width of 300.
        if (childSpan > aGridOp.getBreakPoint().getColumn()) {
            childWidth = childSpan;
        }
        setColumnWidth(Math.round(childWidth));
        setNumColumns(Math.round(childColumn));
        // The gutter arrives in dp and is converted to pixels for the horizontal spacing.
        setHorizontalSpacing((int) VPixelUtils.dp2Px(childGutter));

        VLogUtils.d(tag, "onBreakPointChange: "
                + "isReferenceSelf=" + isReferenceSelf
                + " span=" + sizeBreakPoint + " itemWidth=" + gridItemWidth
                + " gridSpace=" + gridSpace + " offset=" + offsetBreakPoint
                + " childSpan=" + childSpan + " childWidth=" + childWidth + " childColumn=" + childColumn + " childGutter=" + childGutter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate is told after the platform has handled the change.
        mVGridDelegate.afterConfigurationChanged(newConfig);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // While the rule refers to this view, every layout posts a breakpoint check that runs
        // after the current layout pass finishes.
        if (isReferenceSelf) {
            post(new Runnable() {
                @Override
                public void run() {
                    VLogUtils.d(tag, "VGridView: filterBreakPoint.");
                    filterBreakPoint(-2, null, null, null);
                }
            });
        }
    }
}
