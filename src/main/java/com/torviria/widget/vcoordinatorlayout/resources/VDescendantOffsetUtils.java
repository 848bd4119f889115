/*
 * Passes the parent, the descendant and the output Rect unchanged to VViewUtils.getDescendantRect.
 */
package com.torviria.widget.vcoordinatorlayout.resources;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.vclickdrawable.VViewUtils;

public class VDescendantOffsetUtils {
    public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
        VViewUtils.getDescendantRect(parent, descendant, out);
    }
}
