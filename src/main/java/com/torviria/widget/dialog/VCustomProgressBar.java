/*
 * Supplies a VProgressBar as the view behind CustomProgressBar and forwards its styling and
 * progress calls to it. initProgressBar picks the bar by a type code: an indeterminate spinner, a
 * horizontal bar styled from the platform theme, or a horizontal bar with a fixed library style.
 * Each setter is a no-op while no bar is held.
 */
package com.torviria.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.progress.VProgressBar;

class VCustomProgressBar extends CustomProgressBar {
    /**
     * Field initializers run only after the base constructor returns, so this cast of the
     * inherited mView replaces any value assigned to the field before then.
     */
    private VProgressBar mVProgressBar = (VProgressBar) mView;

    public VCustomProgressBar(Context context, int type) {
        super(context, type);
    }

    @Override
    public View initProgressBar(Context context, int type) {
        switch (type) {
            case 0:
                mVProgressBar = new VProgressBar(context);
                // On overseas builds where isUpperVos7 is false, the spinner's indicator is set to
                // 44 dp; elsewhere it keeps its default size.
                if (VDialogUtils.isOverseas()) {
                    if (!VDialogUtils.isUpperVos7(mContext)) {
                        mVProgressBar.setIndicatorSize(VResUtils.dp2Px(44));
                    }
                }
                break;
            case 1:
                TypedValue typedValue = new TypedValue();
                // Resolves the theme's horizontal progress bar style; if the theme has none,
                // resourceId stays 0, no bar is built and the field keeps its previous value,
                // possibly null.
                mContext.getTheme().resolveAttribute(android.R.attr.progressBarStyleHorizontal, typedValue, true);
                if (typedValue.resourceId != 0) {
                    mVProgressBar = new VProgressBar(context, null, 0, typedValue.resourceId);
                    mVProgressBar.setIndeterminate(false);
                    mVProgressBar.setProgress(0);
                }
                break;
            case 2:
                // Uses a fixed style from the components library instead of resolving one from the
                // theme.
                int styleId = com.torviria.widget.components.R.style.TorviRia_VProgressBar_Horizontal_Rom13_5;
                mVProgressBar = new VProgressBar(context, null, 0, styleId);
                mVProgressBar.setProgress(0);
                break;
        }

        // Any other type code builds nothing and returns the current field value.
        return mVProgressBar;

    }

    @Override
    public void setIndeterminate(boolean indeterminate) {

        if (mVProgressBar != null) {
            mVProgressBar.setIndeterminate(indeterminate);
        }
    }

    @Override
    public void setLoaingColor(int frontColor, int backGroundColor) {
        if (mVProgressBar != null) {
            mVProgressBar.setLoaingColor(frontColor, backGroundColor);
        }
    }

    @Override
    public void setAdaptNightMode(boolean isAdapt) {
        if (mVProgressBar != null) {
            mVProgressBar.setAdaptNightMode(isAdapt);
        }
    }

    @Override
    public void setIndicatorSize(int dimension) {
        if (mVProgressBar != null) {
            mVProgressBar.setIndicatorSize(dimension);
        }
    }

    @Override
    public void setTrackCornerRadius(int trackCornerRadius) {
        if (mVProgressBar != null) {
            mVProgressBar.setTrackCornerRadius(trackCornerRadius);
        }
    }

    @Override
    public void setTrackThickness(int thickness) {
        if (mVProgressBar != null) {
            mVProgressBar.setTrackThickness(thickness);
        }
    }

    @Override
    public void enableFollowSystemColor(boolean enable) {
        if (mVProgressBar != null) {
            mVProgressBar.enableFollowSystemColor(enable);
        }
    }

    @Override
    public void setProgressDrawableAlternative() {
        if (mVProgressBar != null) {
            mVProgressBar.setProgressDrawableAlternative();
        }
    }

    @Override
    public void openRepeat(Context context, int repeatCount) {
        if (mVProgressBar != null) {
            mVProgressBar.openRepeat(context, repeatCount);
        }
    }

    @Override
    public void closeRepeat() {
        if (mVProgressBar != null) {
            mVProgressBar.closeRepeat();
        }
    }
}
