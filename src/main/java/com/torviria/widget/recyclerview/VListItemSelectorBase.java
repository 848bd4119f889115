/*
 * Picks an IListItemSelector for a drawable, and also serves as the fallback selector that never
 * highlights. A VListItemSelectorDrawable gets the proxy; any other drawable, including null, gets
 * this base class.
 */
package com.torviria.widget.recyclerview;

import android.graphics.drawable.Drawable;

import com.torviria.widget.vclickdrawable.VListItemSelectorDrawable;

public class VListItemSelectorBase implements IListItemSelector {
    /**
     * Both shared instances are created lazily on first request and reused afterwards.
     */
    private static IListItemSelector sVListItemSelectorBase;
    private static IListItemSelector sVListItemSelectorProxy;

    @Override
    public boolean highlightBackgroundInternal(Drawable selector) {
        return false;
    }

    public static IListItemSelector getIListItemSelector(Drawable selector) {
        // Any Throwable raised by the type check also falls back to the base selector.
        try {
            if (selector instanceof VListItemSelectorDrawable) {
                return getVListItemSelectorProxy();
            }
        } catch (Throwable e) {
            return getVListItemSelectorBase();
        }
        return getVListItemSelectorBase();
    }

    public static IListItemSelector getVListItemSelectorBase() {
        if (sVListItemSelectorBase == null) {
            sVListItemSelectorBase = new VListItemSelectorBase();
        }
        return sVListItemSelectorBase;
    }

    public static IListItemSelector getVListItemSelectorProxy() {
        if (sVListItemSelectorProxy == null) {
            sVListItemSelectorProxy = new VListItemSelectorProxy();
        }
        return sVListItemSelectorProxy;
    }


}
