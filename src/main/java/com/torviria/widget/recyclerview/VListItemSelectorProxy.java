/*
 * For VListItemSelectorDrawable selectors, the highlight decision comes from the drawable itself.
 * Other drawables, null, or any Throwable from that call give false.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

/**
 * 适用于ListExRv相关的方法实现
 */
public class VListItemSelectorProxy implements IListItemSelector {

    @Override
    public boolean highlightBackgroundInternal(Drawable selector) {
        if (selector instanceof VListItemSelectorDrawable) {
            try {
                return ((VListItemSelectorDrawable) selector).highlightBackgroundInternal();
            } catch (Throwable e) {
                return false;
            }
        }
        return false;
    }

}
