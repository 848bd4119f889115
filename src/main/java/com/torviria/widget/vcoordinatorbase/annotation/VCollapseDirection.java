/*
 * Int constants for a collapse direction: start-top 0, center 1, end-top 2.
 */
package com.torviria.widget.vcoordinatorbase.annotation;

public @interface VCollapseDirection {
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_END_TOP = 2;
    public static final int TYPE_START_TOP = 0;
}
