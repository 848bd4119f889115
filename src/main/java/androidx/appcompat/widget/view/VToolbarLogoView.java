/*
 * Toolbar logo image that shrinks while the toolbar collapses. When the collapse framework calls
 * collapsingOthers, the image is scaled by a matrix built from the collapse item's interpolated
 * icon scale ratio and pivot. getCollapsingItem returns the item with the current collapse state
 * and the remembered scale-enable flag, so a flag set before the item was attached still takes
 * effect.
 */
package androidx.appcompat.widget.view;

import android.content.Context;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseCallback;
import com.torviria.widget.vcoordinatorbase.collapsing.VCollapseItem;

public class VToolbarLogoView extends ImageView implements VCollapseCallback {
    public boolean collapsingScaleEnable;
    public VCollapseItem collapseItem = null;
    public Matrix iconMatrix = null;

    @Override
    public final void collapsingOthers(float percentF, int collapseState) {
        // The defaults of 1 mean no scaling, but they are overwritten by the item's ratio before
        // use. For example, a ratio of 0.8 with pivot (24, 24) draws the image at 80% around that
        // point.
        float[] scales = {1.0f, 1.0f};
        VCollapseItem collapseItem = this.collapseItem;
        if (collapseItem != null) {
            if (collapseItem.getView() != null) {
                if (this.iconMatrix == null) {
                    // Created once on first use and then reused for every frame.
                    Matrix matrix = new Matrix();
                    this.iconMatrix = matrix;
                }
                float iconSizeScaleRadio = collapseItem.getLerpIconSizeScaleRadio();
                scales[1] = iconSizeScaleRadio;
                scales[0] = iconSizeScaleRadio;
                float[] pivot = collapseItem.getPivotXY();
                this.iconMatrix.setScale(scales[0], scales[1], pivot[0], pivot[1]);
                // The platform applies the image matrix only when the scale type is MATRIX.
                setImageMatrix(this.iconMatrix);
            }
        }
    }

    @Override
    public final VCollapseItem getCollapsingItem(float percentF, int collapseState) {
        // collapseItem must already be set, because there is no null check here.
        VCollapseItem collapseItem = this.collapseItem;
        collapseItem.setCollapseState(collapseState);
        collapseItem.setCollapsingEnable(this.collapsingScaleEnable);
        return collapseItem;
    }

    public void setLogoCollapsingScaleEnable(boolean enable) {
        this.collapsingScaleEnable = enable;
        VCollapseItem collapseItem = this.collapseItem;
        if (collapseItem == null) {
            return;
        }
        collapseItem.setCollapsingEnable(enable);
    }

    public VToolbarLogoView(Context context) {
        super(context);
    }
}
