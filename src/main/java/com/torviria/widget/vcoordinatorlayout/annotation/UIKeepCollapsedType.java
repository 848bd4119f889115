/*
 * Source-retained int annotation that limits annotated values to the two constants below, 0 and 1,
 * which choose how a collapsed top bar is kept.
 */
package com.torviria.widget.vcoordinatorlayout.annotation;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({UIKeepCollapsedType.KEEP_DEFAULT, UIKeepCollapsedType.KEEP_COLLAPSED_SPLITUI_UNFOLAD})
@Retention(RetentionPolicy.SOURCE)
public @interface UIKeepCollapsedType {
    /**
     * 不管列表如何都保持收起TopBar
     */
    public static int KEEP_DEFAULT = 0;
    /**
     * 分栏状态下，展开左右列表，收起TopBar，保持分栏状态TopBar收起，落栏状态，由列表决定；
     */
    public static int KEEP_COLLAPSED_SPLITUI_UNFOLAD = 1;
}
