package com.torviria.core.blur;

/**
 * Receives the blur percentages (0..1) that the scroll-blur strategies work out for the views
 * above and below a scrolling container.
 */
public interface ScrollBlurCallback {
    /**
     * 0 means the top view gets no blur and 1 full blur.
     */
    void onScrollTopCalculated(float topPercent);

    /**
     * Same scale as the top percent, for the view below the container.
     */
    void onScrollBottomCalculated(float bottomPercent);
}
