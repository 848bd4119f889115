/*
 * RelativeLayout that hands its grid behaviour to a VGridDelegate created in the four-argument
 * constructor, which every shorter constructor reaches with null attributes and zero styles. The
 * delegate serves as the IGridContainer.
 */
package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class VGridRelativeLayout extends RelativeLayout implements IGridContainerImpl {
    private VGridDelegate mVGridDelegate;

    public VGridRelativeLayout(Context context) {
        this(context, null);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public VGridRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mVGridDelegate = new VGridDelegate(this, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public IGridContainer getGridContainer() {
        return mVGridDelegate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Runs the RelativeLayout's own handling first, so the delegate sees the change only after
        // it returns.
        super.onConfigurationChanged(newConfig);
        mVGridDelegate.afterConfigurationChanged(newConfig);
    }

}
