/*
 * A FrameLayout that owns one VGridDelegate for its whole lifetime, built from the same
 * constructor arguments so that XML attributes reach it, and exposes it as the grid container. It
 * acts as its own break-point listener and only logs each change. Every configuration change is
 * forwarded to the delegate after the framework has handled it. Unlike views bound through
 * GridManager, it shares no state with other containers.
 */
package com.torviria.widget.responsive.grid.container;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torviria.widget.responsive.IGridContainer;
import com.torviria.widget.responsive.IGridContainerImpl;
import com.torviria.widget.responsive.VGridDelegate;
import com.torviria.widget.responsive.VLogUtils;
import com.torviria.widget.responsive.grid.option.BreakPointChangeListener;
import com.torviria.widget.responsive.grid.option.GridOp;

public class VGridContainer extends FrameLayout implements IGridContainerImpl, BreakPointChangeListener {
    private VGridDelegate mVGridDelegate;

    public VGridContainer(Context context) {
        // Each shorter constructor calls the next one, defaulting attrs to null and the style
        // values to 0.
        this(context, null);
    }

    public VGridContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVGridDelegate = new VGridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public BreakPointChangeListener getBreakPointChangeListener() {
        return this;
    }

    @Override
    public IGridContainer getGridContainer() {
        return mVGridDelegate;
    }

    @Override
    public void onBreakPointChange(GridOp op) {
        VLogUtils.d("onBreakPointChange : " + op.toString());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // super runs first, so the view finishes its own handling before the delegate recomputes
        // with newConfig.
        mVGridDelegate.afterConfigurationChanged(newConfig);
    }

}
