package com.torviria.resmap.attr;

import android.view.View;
import android.widget.TextView;

import com.torviria.resmap.R;

/**
 * The view attributes kept on a view (tag R.id.tag_origin_res_map_view_attrs).
 */
public final class ParserUtil {
    private ParserUtil() {
    }

    public static BaseViewAttr getOrCreateViewAttr(View view) {
        Object tag = view.getTag(R.id.tag_origin_res_map_view_attrs);
        // One attribute object per view, shared by the parser and setViewPadding. Its type is
        // fixed when it is first made.
        if (tag instanceof BaseViewAttr) {
            return (BaseViewAttr) tag;
        }
        BaseViewAttr viewAttr = view instanceof TextView ? new TextViewAttr() : new BaseViewAttr();
        view.setTag(R.id.tag_origin_res_map_view_attrs, viewAttr);
        return viewAttr;
    }

    /**
     * Pads the view from dimension resources (ids), kept so that they apply again on
     * configuration changes.
     */
    public static void setViewPadding(View view, int leftRes, int topRes, int rightRes, int bottomRes) {
        if (view == null) {
            return;
        }
        BaseViewAttr viewAttr = getOrCreateViewAttr(view);
        // Replaces all four ids. A side given as 0 keeps the view's current padding and is not
        // applied again later.
        viewAttr.setPaddingRes(leftRes, topRes, rightRes, bottomRes);
        viewAttr.applyPadding(view);
    }
}
