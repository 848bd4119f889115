/*
 * An item decoration that adds empty space above adapter position 0 and below the last position,
 * so a RecyclerView can reserve room for overlaid bars without padding. Space is applied only when
 * it is positive. In a one-item list, position 0 takes the first branch, so only the top space
 * applies.
 */
package com.torviria.widget.commonlayout.blur;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VBlurItemDecorationRecyclerView extends RecyclerView.ItemDecoration {

    private int marginTopSpace = 0;
    private int marginBottomSpace = 0;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int itemPosition = parent.getChildAdapterPosition(view);
        if(itemPosition == 0){
            if(marginTopSpace > 0){
                outRect.top = marginTopSpace;
            }
        }else if(itemPosition == state.getItemCount() -1){
            if(marginBottomSpace > 0){
                outRect.bottom = marginBottomSpace;
            }
        }
    }

    public void setMarginBottomSpace(int marginBottomSpace) {
        this.marginBottomSpace = marginBottomSpace;
    }

    public void setMarginTopSpace(int marginTopSpace) {
        this.marginTopSpace = marginTopSpace;
    }
}
