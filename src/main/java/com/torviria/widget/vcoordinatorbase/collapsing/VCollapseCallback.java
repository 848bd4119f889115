/*
 * Supplies the collapsing item for a float and a VCollapseState value; collapsingOthers is an
 * optional no-op hook.
 */
package com.torviria.widget.vcoordinatorbase.collapsing;

import com.torviria.widget.vcoordinatorbase.annotation.VCollapseState;

public interface VCollapseCallback {
    default public void collapsingOthers(float f, @VCollapseState int i) {
    }

    public VCollapseItem getCollapsingItem(float f, @VCollapseState int i);
}
