/*
 * Int constants for a collapse state: STATE_START 0, STATE_ING 1, STATE_END 2.
 */
package com.torviria.widget.vcoordinatorbase.annotation;

public @interface VCollapseState {
    public static final int STATE_END = 2;
    public static final int STATE_ING = 1;
    public static final int STATE_START = 0;
}
