/*
 * Lets a custom scroll layout accept a scroll state listener of any ScrollStateListener subtype.
 */
package com.torviria.widget.commonlayout.blur;

import ui.scroll.ScrollStateListener;

public interface VCommonCustomScrollLayout {

    <T extends ScrollStateListener> void setNestedListener(T listener);
}
