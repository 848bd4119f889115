/*
 * Supplies default dimension resource ids for banner tip layout, and resolves a color resource id
 * to a color value with a caller-given fallback. The getters return resource ids, not pixel sizes,
 * so callers must resolve them through resources.
 */
package com.torviria.widget.bannertip;

import android.content.Context;

public class BannerTipUtil {
    public static int getDefaultMarginIcon() {
        return R.dimen.torviria_vbannertip_icon_title_margin_rom14_0;
    }

    public static int getDefaultMiddleMargin() {
        return R.dimen.torviria_vbannertip_middle_margin_rom14_0;
    }

    public static int getDefaultTitleSize() {
        return R.dimen.torviria_vbannertip_title_size_rom14_0;
    }

    public static int getDefaultCloseIconSize() {
        return R.dimen.torviria_vbannertip_close_icon_size_rom14_0;
    }

    public static int getDefaultIconSize() {
        return R.dimen.torviria_vbannertip_icon_size_rom14_0;
    }

    public static int getDefaultMultiLinePadding() {
        return R.dimen.torviria_vbannertip_multiLine_padding_rom14_0;
    }

    public static int getDefaultBgMinimumHeight() {
        return R.dimen.torviria_vbannertip_minimum_height_rom14_0;
    }

    public static int getDefaultItemMarginStart() {
        return R.dimen.torviria_vbannertip_start_end_margin_rom14_0;
    }

    /**
     * Start and end margins share one dimension resource, so both sides get the same margin.
     */
    public static int getDefaultItemMarginEnd() {
        return R.dimen.torviria_vbannertip_start_end_margin_rom14_0;
    }
    /**
     * Returns defColor unchanged when the context is null, when color is 0 or 1, or when the
     * lookup throws; otherwise it returns the resolved color. For example, getColor(ctx, 0,
     * 0xFF000000) gives 0xFF000000.
     */
    public static int getColor(Context mContext, int color, int defColor) {
        if (mContext == null) {
            return defColor;
        }
        if (color != 0 && color != 1) {
            try {
                defColor = mContext.getResources().getColor(color);
            } catch (Exception e) {
                // keep the default color when the resource cannot be resolved
            }
        }
        return defColor;
    }
}
