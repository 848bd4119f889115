/*
 * Deprecated drawable that adds no behaviour of its own: each of its three constructors passes its
 * arguments unchanged to the same-named class in the vclickdrawable package.
 */
package com.torviria.widget.listitem.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/**
 * 已废弃！
 *
 * @deprecated
 */

@Deprecated
public class VListItemSelectorDrawable extends com.torviria.widget.vclickdrawable.VListItemSelectorDrawable {
    public VListItemSelectorDrawable(Context mContext) {
        super(mContext);
    }

    public VListItemSelectorDrawable(Context mContext, int selectLayer) {
        super(mContext, selectLayer);
    }

    public VListItemSelectorDrawable(Context mContext, ColorStateList whiteColorList, Drawable drawable) {
        super(mContext, whiteColorList, drawable);
    }
}
