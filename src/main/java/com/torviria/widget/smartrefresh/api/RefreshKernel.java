package com.torviria.widget.smartrefresh.api;

/**
 * What a refresh layout lets its components ask of it.
 */
public interface RefreshKernel {
    /** Fills the area behind the component with the color (0 paints nothing). */
    RefreshKernel requestDrawBackgroundFor(RefreshComponent component, int backgroundColor);
}
