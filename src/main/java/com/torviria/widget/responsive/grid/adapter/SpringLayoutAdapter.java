/*
 * Builds a grid layout from a width in dp and a break point, after logging the screen density and
 * the inputs. The width is converted to pixels and passed twice, together with the break point's
 * level, column count, gutter, margin and card margin.
 */
package com.torviria.widget.responsive.grid.adapter;

import android.content.res.Resources;

import com.torviria.core.utils.VPixelUtils;
import com.torviria.widget.responsive.GridLayout;
import com.torviria.widget.responsive.VLogUtils;
import com.torviria.widget.responsive.grid.option.BreakPoint;

public class SpringLayoutAdapter implements ILayoutAdapter {
    private static final String TAG = "SpringLayoutAdapter";
    @Override
    public GridLayout applyGridLayout(int width, BreakPoint breakPoint) {
        float density = Resources.getSystem().getDisplayMetrics().density;

        VLogUtils.d(TAG, density + ",value=" + width + "," + VPixelUtils.dp2Px((float) width) + ",getMargin="+ breakPoint.getMargin()+",getGutter=" + breakPoint.getGutter()+",getColumn=" + breakPoint.getColumn() + ","+ breakPoint.getMargin());
        // The same converted pixel width fills both width arguments of GridLayout, so the two
        // values always match for layouts built here.
        return new GridLayout(VPixelUtils.dp2Px((float) width), breakPoint.getLevel(), VPixelUtils.dp2Px((float) width), breakPoint.getColumn(), breakPoint.getGutter(), breakPoint.getMargin(), breakPoint.getCardMargin());
    }
}
