/*
 * Item decoration that adds horizontal gaps between grid cells, splitting each gap between
 * neighbouring cells so that the columns keep equal widths. For a GridLayoutManager the column
 * index comes from the adapter position, and the offsets are mirrored in RTL layouts. For a
 * StaggeredGridLayoutManager both sides simply get the full spacing. Top and bottom offsets are
 * never set.
 */
package com.torviria.widget.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Description : 网格布局的间距分割
 */
public class VGridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final boolean edgeSpaceValid;//是否有边距

    public VGridSpacingItemDecoration(int spanCount, int spacing, boolean edgeSpaceValid) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpaceValid = edgeSpaceValid;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            int layoutSpanCount = gridLayoutManager.getSpanCount();
            // Assumes each item takes one span: the layout manager's span count picks the column,
            // while the spanCount passed to the constructor scales the offsets.
            int spanIndex = position % layoutSpanCount;
            int layoutDirection = ViewCompat.getLayoutDirection(parent);
            boolean isRtl = layoutDirection == ViewCompat.LAYOUT_DIRECTION_RTL;
            // With 3 spans and a spacing of 30, columns 0, 1 and 2 get left/right offsets of
            // 30/10, 20/20 and 10/30, so the outer edges and the inner gaps all measure 30.
            if (edgeSpaceValid) {
                if (isRtl) {
                    outRect.right = spacing - (spanIndex * spacing) / spanCount;
                    outRect.left = ((spanIndex + 1) * spacing) / spanCount;
                } else {
                    outRect.left = spacing - (spanIndex * spacing) / spanCount;
                    outRect.right = ((spanIndex + 1) * spacing) / spanCount;
                }
            } else {
                // Without edge space the same case gives 0/20, 10/10 and 20/0: the outer edges are
                // flush and each inner gap still sums to 30.
                int spanRightBiasSpacing = spacing - ((spanIndex + 1) * spacing) / spanCount;
                if (isRtl) {
                    outRect.right = (spanIndex * spacing) / spanCount;
                    outRect.left = spanRightBiasSpacing;
                } else {
                    outRect.left = (spanIndex * spacing) / spanCount;
                    outRect.right = spanRightBiasSpacing;
                }
            }
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            outRect.left = outRect.right = spacing;
        }

    }

}
