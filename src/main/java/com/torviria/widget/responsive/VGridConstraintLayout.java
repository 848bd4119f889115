package com.torviria.widget.responsive;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * <p>
 *     This class is the one used instead of {@link ConstraintLayout} to make view responsive.
 *     This class uses the {@link VGridDelegate} class to make the view responsive.
 * </p>
 */
public class VGridConstraintLayout extends ConstraintLayout implements IGridContainerImpl {

    /**
     * Assigned once in the four-argument constructor, which every other constructor chains to.
     */
    private VGridDelegate mVGridDelegate;

    public VGridConstraintLayout(Context context) {
        this(context, null);
    }

    public VGridConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public VGridConstraintLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        // The delegate is created after super returns, so it is still null during the parent
        // constructor.
        mVGridDelegate = new VGridDelegate(this, context, attrs, defStyle, defStyleRes);
    }

    @Override
    public IGridContainer getGridContainer() {
        return mVGridDelegate;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs after super so the delegate sees the view already updated for the new
        // configuration.
        mVGridDelegate.afterConfigurationChanged(newConfig);
    }
}
