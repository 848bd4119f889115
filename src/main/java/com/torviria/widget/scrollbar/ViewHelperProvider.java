/*
 * Lets a type hand out its VFastScroller.ViewHelper to callers.
 */
package com.torviria.widget.scrollbar;

/**
 * 提供ViewHelper对象的接口
 */
public interface ViewHelperProvider {
    VFastScroller.ViewHelper getViewHelper();
}
