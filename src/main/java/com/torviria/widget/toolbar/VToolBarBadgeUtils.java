package com.torviria.widget.toolbar;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.vclickdrawable.VViewUtils;
import com.torviria.widget.vbadgedrawable.VBadgeAnimType;
import com.torviria.widget.vbadgedrawable.VBadgeDrawable;
import com.torviria.widget.vbadgedrawable.VBadgeUtils;

/**
 * Static helpers that cast toolbar badge drawables to VBadgeDrawable and attach, replace or detach
 * them through VBadgeUtils. The current badge is recorded in a view tag under one fixed key so it
 * can be found again. The helpers also build the mark-important badge and compute its bounds for a
 * menu item.
 */
class VToolBarBadgeUtils {
    public VToolBarBadgeUtils() {}

    public static boolean isVBadgeDrawable(Object drawable) {
        return drawable instanceof VBadgeDrawable;
    }

    /**
     * Places the badge at the top end corner. The argument 1 is passed through to VBadgeUtils as
     * is.
     */
    public static Drawable getBadgeMarkImportant(Context context) {
        VBadgeDrawable badgeDrawable = VBadgeUtils.createBadge(context, 1);
        badgeDrawable.setBadgeGravity(Gravity.TOP | Gravity.END);
        return badgeDrawable;
    }

    /**
     * Both drawables are cast without a check, so callers must pass VBadgeDrawable instances; a
     * null old drawable still casts without error. The toolbar offset is applied to the new badge
     * before it is attached, and afterwards the tag points at the new badge.
     */
    public static void replaceOrAttachBadgeDrawable(Drawable oldBadgeDrawable, Drawable newBadgeDrawable, View view, FrameLayout overlayParent, @VBadgeAnimType int animType) {
        VBadgeDrawable newShapeDrawable = (VBadgeDrawable) newBadgeDrawable;
        VBadgeUtils.setToolbarOffset(newShapeDrawable, view.getResources());
        VBadgeUtils.replaceOrAttachBadgeDrawableVToolbar((VBadgeDrawable) oldBadgeDrawable, newShapeDrawable, view, overlayParent, animType);

        VViewUtils.setTag(view, R.id.torviria_vtoolbar_tagkey_menuview_mark_top_end_rom14_0, newBadgeDrawable);
    }

    /**
     * After detaching, clears the same tag key that replaceOrAttachBadgeDrawable sets.
     */
    public static void detachVBadgeDrawableVToolBar(Drawable drawable, View targetView, @VBadgeAnimType int animType) {
        VBadgeDrawable badgeDrawable = (VBadgeDrawable) drawable;
        VBadgeUtils.detachBadgeDrawable(badgeDrawable, targetView, animType);
        VViewUtils.setTag(targetView, R.id.torviria_vtoolbar_tagkey_menuview_mark_top_end_rom14_0, null);
    }

    public static Drawable getDrawableMarkImportant(Context context) {
        return VResUtils.getDrawable(context, com.torviria.widget.vbadgedrawable.R.drawable.torviria_badgedrawable_mark_important_rom13_5);
    }

    /**
     * Builds a square whose side is twice the badge radius and shifts it toward the end of a
     * menuWidth-wide item in LTR, or toward its start in RTL. Example with radius 4, edge dimen 4
     * (halved to 2), horizontal 10, vertical 6 and menuWidth 48. LTR: x = -10-4-2+48 = 32 and y =
     * 6-4 = 2, giving (32,2,40,10). RTL: x = 10-4+2 = 8, giving (8,2,16,10).
     */
    public static void setVBadgeDrawableRect(Context context, Drawable drawable, int menuWidth) {
        int paddRadiusTmp = VResUtils.getDimensionPixelSize(context, com.torviria.widget.vbadgedrawable.R.dimen.torviria_vbadge_radius_important_rom13_5);
        Rect bounds = new Rect(0, 0, paddRadiusTmp * 2, paddRadiusTmp * 2);
        final int edgeOffset = VResUtils.getDimensionPixelSize(context, com.torviria.widget.vbadgedrawable.R.dimen.torviria_vbadge_edge_horizontal_offset_important_rom13_5) / 2;
        final int horizontalOffset = VResUtils.getDimensionPixelSize(context, com.torviria.widget.vbadgedrawable.R.dimen.torviria_vbadge_toolbar_action_menu_item_horizontal_offset_rom13_5);
        final int verticalOffest = VResUtils.getDimensionPixelSize(context, com.torviria.widget.vbadgedrawable.R.dimen.torviria_vbadge_toolbar_action_menu_item_vertical_offset_rom13_5) - paddRadiusTmp;
        if (VDisplayUtils.isRtl(context)) {
            bounds.offset(horizontalOffset - paddRadiusTmp + edgeOffset, verticalOffest);
        } else {
            bounds.offset(-horizontalOffset - paddRadiusTmp - edgeOffset + menuWidth, verticalOffest);
        }
        drawable.setBounds(bounds);
    }
}
