/*
 * Optional hooks for an app bar layout's blur parent view and toolbar background. Every default
 * either does nothing, returns null or returns false.
 */
package com.torviria.widget.vcoordinatorbase.collapsing;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface VCollapseAppbarLayoutCallback {
    default public View callbackGetBlurParentView() {
        return null;
    }

    default public boolean callbackUpdateVToolbarBackground(Drawable drawable) {
        return false;
    }

    default public void callbackUpdateVToolbarBackgroundAlpha(float f) {
    }

    default public void callbacksetBlurParentView(View view, float f) {
    }
}
