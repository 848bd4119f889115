/*
 * Click listener whose handler does nothing on any click.
 */
package com.torviria.core.blur;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // 空实现
    }
}
