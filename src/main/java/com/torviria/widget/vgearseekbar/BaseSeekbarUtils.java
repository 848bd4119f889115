/*
 * Package-private holder of a thumb-tint helper that returns null for any context and color id.
 */
package com.torviria.widget.vgearseekbar;

import android.content.Context;
import android.graphics.drawable.Drawable;

class BaseSeekbarUtils {

    public static Drawable getOldTintThumbColor(Context context, int colorId) {
         return null; // 不做着色，直接返回 null
    }

    public BaseSeekbarUtils() {
    }
}
