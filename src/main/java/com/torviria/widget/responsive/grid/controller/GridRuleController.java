/*
 * Picks the active grid op for the current width and recomputes its layout. bindGridRule stores a
 * GridRule and chooses a layout adapter from its adapter string; it must run first, since until
 * then filterBreakPoint returns false. filterBreakPoint measures the window or the reference
 * component in dp, finds the first op whose breakpoint value is not below that width, and applies
 * the layout to it. It notifies the rule's listeners and returns true only when the chosen op's
 * value differs from the one last reported.
 */
package com.torviria.widget.responsive.grid.controller;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.responsive.GridSystem;
import com.torviria.widget.responsive.ResponsiveState;
import com.torviria.widget.responsive.grid.adapter.ILayoutAdapter;
import com.torviria.widget.responsive.grid.adapter.IndentLayoutAdapter;
import com.torviria.widget.responsive.grid.adapter.PermutLayoutAdapter;
import com.torviria.widget.responsive.grid.adapter.SpringLayoutAdapter;
import com.torviria.widget.responsive.grid.option.GridOp;

import java.util.Iterator;

public class GridRuleController implements IGridRule{

    private float mDefaultDensity;
    private GridRule mGridRule;
    private ILayoutAdapter mILayoutAdapter;
    /**
     * Starts at -1, so the first op found with a different value triggers a notification and a
     * true return.
     */
    private int mLastValue = -1;
    /**
     * mWidth is the width in dp under the current display density and feeds the layout;
     * mWidthFilterOp is the same width under the default display density and picks the op.
     */
    private int mWidth;
    private int mWidthFilterOp;
    private View mView;
    private Context mContext;

    public GridRuleController(View view, Context context, AttributeSet attributeSet, int breakpoint, int resId) {
        this.mView = view;
        this.mContext = context;
    }

    /**
     * Returns the first op in list order whose breakpoint value is at least value, or null when
     * value exceeds every op's value; e.g., with values 320, 600 and 840 in that order, 500 yields
     * the 600 op.
     */
    private GridOp filterGridOp(int value) {
        Iterator<GridOp> it = this.mGridRule.getGridOps().iterator();
        while (it.hasNext()) {
            GridOp next = it.next();
            if (value <= next.getBreakPoint().getValue()) {
                return next;
            }
        }
        return null;
    }


    @Override
    public void bindGridRule(GridRule gridRule) {
        this.mGridRule = gridRule;
        String adapter = gridRule.getAdapter();
        // A null adapter string makes this String switch throw NullPointerException; any string
        // not listed, SPRING included, falls through to the spring adapter.
        switch (adapter) {
            case GridRule.Adapter.PERMUT:
                this.mILayoutAdapter = new PermutLayoutAdapter();
                break;
            case GridRule.Adapter.INDENT:
                this.mILayoutAdapter = new IndentLayoutAdapter();
                break;
            default:
                this.mILayoutAdapter = new SpringLayoutAdapter();
                break;
        }
    }

    @Override
    public boolean filterBreakPoint(int viewWidthParams, Configuration configuration, ResponsiveState responsiveState, Object obj) {
        // Returns false without work when no rule is bound or when viewWidthParams equals the
        // cached mWidth.
        if (this.mGridRule != null && this.mWidth != viewWidthParams) {
            // Scales the default display density by 1/160; e.g., 440 gives 2.75, so a 1080 px
            // window yields mWidthFilterOp 393, while mWidth at a current density of 3.0 would be
            // 360.
            this.mDefaultDensity = GridSystem.getDefaultDisplayDensity() / 160.0f;
            if (viewWidthParams == GridRule.WINDOW_DEFAULT_WIDTH && TextUtils.equals(this.mGridRule.getReference(),
                    GridRule.Reference.WINDOW)) {
                this.mWidth = Math.round(responsiveState.getWindowWidth() / this.mContext.getResources().getDisplayMetrics().density);
                this.mWidthFilterOp = Math.round(responsiveState.getWindowWidth() / this.mDefaultDensity);
            } else if (viewWidthParams == GridRule.COMPONENT_DEFAULT_WIDTH && TextUtils.equals(this.mGridRule.getReference(), GridRule.Reference.COMPONENT)) {
                int paddingStart;
                int paddingEnd;
                try {
                    // Despite its name, paddingStart holds the view's width minus its start
                    // padding, and the subtraction below removes the end padding to give the
                    // content width; e.g., 1000 px with 24 px on each side gives 952 px, which is
                    // 476 dp at density 2.
                    paddingStart = this.mView.getRootView().findViewById(this.mGridRule.getReferenceComponentId()).getWidth() - this.mView.getRootView().findViewById(this.mGridRule.getReferenceComponentId()).getPaddingStart();
                    paddingEnd = this.mView.getRootView().findViewById(this.mGridRule.getReferenceComponentId()).getPaddingEnd();
                } catch (Exception e) {
                    // fall back to the activity's decor view when the root view lookup fails
                    Activity activityFromContext = VViewUtils.getActivityFromContext(this.mView.getContext());
                    VLogUtils.d("filterBreakPoint: " + e.getMessage() + " activity" + activityFromContext);
                    // Without an activity the method returns before updating mWidth, so the next
                    // call with the same argument repeats the lookup.
                    if (activityFromContext == null) {
                        return false;
                    }
                    paddingStart = activityFromContext.getWindow().getDecorView().findViewById(this.mGridRule.getReferenceComponentId()).getWidth() - activityFromContext.getWindow().getDecorView().findViewById(this.mGridRule.getReferenceComponentId()).getPaddingStart();
                    paddingEnd = activityFromContext.getWindow().getDecorView().findViewById(this.mGridRule.getReferenceComponentId()).getPaddingEnd();
                }
                float componentWidth = paddingStart - paddingEnd;
                this.mWidth = Math.round(componentWidth / this.mContext.getResources().getDisplayMetrics().density);
                this.mWidthFilterOp = Math.round(componentWidth / this.mDefaultDensity);
            }
            // If neither branch above ran, the op is picked using the widths kept from the
            // previous call.
            GridOp filterGridOp2 = filterGridOp(this.mWidthFilterOp);
            if (filterGridOp2 != null) {
                // Copies the rule's adapter and reference onto the chosen breakpoint before the
                // layout adapter computes the grid from mWidth.
                filterGridOp2.setBreakPoint(filterGridOp2.getBreakPoint().setAdapter(this.mGridRule.getAdapter()).setReference(this.mGridRule.getReference()));
                filterGridOp2.setGridLayout(this.mWidth, this.mILayoutAdapter.applyGridLayout(this.mWidth, filterGridOp2.getBreakPoint()));
                VLogUtils.d("mLastValue=" + this.mLastValue + " result.getValue()=" + filterGridOp2.getValue() + " mWidth=" + this.mWidth + " mWidthFilterOp=" + this.mWidthFilterOp);
                // The layout is recomputed on every pass, but listeners hear of it only when the
                // chosen op's value changes.
                if (this.mLastValue != filterGridOp2.getValue()) {
                    this.mLastValue = filterGridOp2.getValue();
                    this.mGridRule.onBreakPointChange(filterGridOp2);
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public GridRule getGridRule() {
        return this.mGridRule;
    }

}
