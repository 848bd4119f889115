package com.torviria.widget.lottie;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

/**
 * Recolors parts of a Lottie animation.
 */
public final class VLottieColorUtils {

    private VLottieColorUtils() {
    }

    /** Draws the layers that keyPath matches in color (fill and stroke). */
    public static void tintLottieDrawable(LottieDrawable drawable, KeyPath keyPath, int color) {
        // A null drawable or keyPath leaves the animation unchanged.
        if (drawable == null || keyPath == null) {
            return;
        }
        // SRC_ATOP paints color only where the layer already draws, so its shape and alpha stay.
        drawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)));
    }
}
