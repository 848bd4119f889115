/*
 * Exposes a view's scroll blur strategy; the item count defaults to 0 when not overridden.
 */
package com.torviria.widget.commonlayout.blur;

import android.view.View;

import com.torviria.core.blur.ScrollBlurStrategy;

public interface VCommonCustomScrollView {

    <T extends View> ScrollBlurStrategy<T> getVCalculator();

    default int getItemCount() {
        return 0;
    }
}
