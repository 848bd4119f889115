/*
 * RecyclerView decoration that reserves space for a divider between list items and draws it there,
 * leaving none after the last item. The constructor reads the theme's list divider, replaces it
 * with the app's own decoration drawable when that resource resolves, and fixes the orientation to
 * 1. getItemOffsets leaves a gap of getDividerSize() below each item for orientation 1, or to its
 * right otherwise. onDraw then paints the divider into that gap, so both methods rely on the same
 * size.
 */
package app.devicecard;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.LogUtils2;


public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * This is the single attribute looked up from the theme, which is why the drawable is read at
     * index 0 of the TypedArray.
     */
    public static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    private static final String TAG = "DividerItem";
    /**
     * Reused for every child in every onDraw pass, so drawing allocates no Rect; its contents are
     * only meaningful within one loop step.
     */
    public final Rect bounds = new Rect();
    public Drawable divider;
    /**
     * Explicit divider size. When it is zero or negative, getDividerSize falls back to the
     * drawable's own dimension.
     */
    public int intrinsicSize;
    public final int orientation;

    public DividerItemDecoration(Context context) {

        TypedArray a = context.obtainStyledAttributes(ATTRS);
        this.divider = a.getDrawable(0);
        if (this.divider == null) {
            LogUtils2.warn(TAG, "@android:attr/listDivider was not set in the theme used for this " + "DividerItemDecoration. Please set that attribute all call setDrawable()");
        }

        // The TypedArray is recycled right after the drawable has been read from it.
        a.recycle();
        byte orientation = 1;
        this.orientation = orientation;
        Drawable decoration = ContextCompat.getDrawable(context, R.drawable.item_button_list_decoration_bg);
        if (decoration != null) {
            this.divider = decoration;
        }
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (this.divider == null) {
            // With no drawable, items get no extra space.
            outRect.set(0, 0, 0, 0);
        } else {

            // Compared with the item count minus one: in a list of 4 items, only position 3 gets
            // an empty offset.
            int adapterPosition = parent.getChildAdapterPosition(view);
            // the last item gets no divider
            if (adapterPosition == state.getItemCount() - 1) {
                outRect.setEmpty();
            } else if (this.orientation == 1) {
                // For orientation 1, the divider height is added below the item.
                outRect.set(0, 0, 0, this.getDividerSize());
            } else {
                outRect.set(0, 0, this.getDividerSize(), 0);
            }
        }

    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() != null && this.divider != null) {
            if (this.orientation == 1) {
                c.save();
                int left = 0;
                int right;
                // When the list clips to its padding, dividers span only the padded width and the
                // canvas is clipped to the padded area. Dividers that scroll into the padding are
                // therefore not painted.
                if (parent.getClipToPadding()) {
                    left = parent.getPaddingLeft();
                    right = parent.getWidth() - parent.getPaddingRight();
                    c.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
                } else {
                    right = parent.getWidth();
                }

                int childCount = parent.getChildCount();

                // Stops one short of the last visible child, matching the empty offset given to
                // the last item.
                for (int i = 0; i < childCount - 1; ++i) {
                    View child = parent.getChildAt(i);
                    parent.getDecoratedBoundsWithMargins(child, this.bounds);
                    // Adding the rounded translation keeps the divider attached to an item that an
                    // animation is moving. For example, a decorated bottom of 200, translationY
                    // 10.4 and divider size 2 give a top of 208 and a bottom of 210.
                    int bottom = this.bounds.bottom + Math.round(child.getTranslationY());
                    int top = bottom - this.getDividerSize();
                    this.divider.setBounds(left, top, right, bottom);
                    this.divider.draw(c);
                }

                c.restore();
            } else {
                c.save();
                int top = 0;
                int bottom;
                if (parent.getClipToPadding()) {
                    top = parent.getPaddingTop();
                    bottom = parent.getHeight() - parent.getPaddingBottom();
                    c.clipRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), bottom);
                } else {
                    bottom = parent.getHeight();
                }

                int childCount = parent.getChildCount();

                // Mirrors the vertical loop, placing each divider against the right edge of the
                // child's decorated bounds and shifting it by the rounded translationX.
                for (int i = 0; i < childCount - 1; ++i) {
                    View child = parent.getChildAt(i);
                    parent.getLayoutManager().getDecoratedBoundsWithMargins(child, this.bounds);
                    int right = this.bounds.right + Math.round(child.getTranslationX());
                    int left = right - this.getDividerSize();
                    this.divider.setBounds(left, top, right, bottom);
                    this.divider.draw(c);
                }

                c.restore();
            }
        }

    }

    /**
     * Returns intrinsicSize when it is positive. Otherwise it returns the drawable's intrinsic
     * height for orientation 1 or its intrinsic width for any other orientation, and 0 when there
     * is no drawable.
     */
    public final int getDividerSize() {

        int size = this.intrinsicSize;
        if (size <= 0) {
            if (this.divider != null) {
                size = this.orientation == 1 ? this.divider.getIntrinsicHeight() : this.divider.getIntrinsicWidth();
            } else {
                size = 0;
            }
        }

        return size;
    }
}
