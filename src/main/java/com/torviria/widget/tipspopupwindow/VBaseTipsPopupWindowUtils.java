/*
 * Picks and applies the close icon of a tip popup, where the tip type chooses both the drawable
 * and its color. setCloseIconDrawable first tries to draw the icon from a font symbol, using the
 * help or tool exit drawable as the default. When that result is not valid and the font version is
 * above 1, it shows the vector drawable instead, with its highlight path filled with the close
 * color. Otherwise it sets that color on the font symbol result.
 */
package com.torviria.widget.tipspopupwindow;

import android.content.Context;
import android.widget.ImageView;

import com.torviria.core.utils.VAccessibilityUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VSvgColorUtils;
import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;
import com.torviria.widget.vfontsymbol.FontSymbolHelper;

import java.util.HashMap;

public class VBaseTipsPopupWindowUtils {
    private static int getCloseIconColorResId(Context context, int tipType) {
        int closeIconColorResId = 0;
        // The rom16 colors are chosen only when high text contrast is enabled, the build is
        // overseas and the ROM is newer than Vos 6.0; in every other case the rom14 colors are
        // used.
        boolean needColor16 = VAccessibilityUtils.isHighTextContrastEnabled(context) && VRomVersionUtils.isOverSeas() && VRomVersionUtils.isGreaterThanVos6_0(context);
        // Type 0 selects the help colors, and any other value selects the tool colors.
        if (tipType == 0) {
            closeIconColorResId = R.color.torviria_vtipspopupwindow_help_close_color_rom14_0;
            if (needColor16) {
                closeIconColorResId = R.color.torviria_vtipspopupwindow_help_close_color_rom16_0;
            }
        } else {
            closeIconColorResId = R.color.torviria_vtipspopupwindow_tool_close_color_rom14_0;
            if (needColor16) {
                closeIconColorResId = R.color.torviria_vtipspopupwindow_tool_close_color_rom16_0;
            }
        }
        return closeIconColorResId;
    }

    public static void setCloseIconDrawable(Context context, ImageView closeImg, int type) {
        int defaultResId;
        // Type 1 selects the tool drawable, and any other value selects the help drawable.
        if (type == 1) {
            defaultResId = R.drawable.torviria_vtipspopupwindow_tool_exit_rom14_0;
        } else {
            defaultResId = R.drawable.torviria_vtipspopupwindow_help_exit_rom14_0;
        }
        FontSymbolHelper.FontSymbolParams fontSymbolParams = new FontSymbolHelper.FontSymbolParams().setTorviriaTokenName(SymbolType.VLISTITEM_ARROW).setSymbolCodePoint(1073266).setDefaultResId(defaultResId).setTorviriaColorToken(ColorType.ICON_G5);
        Object obj = FontSymbolHelper.getInstance().setFontSymbolDrawable(closeImg, fontSymbolParams);
        int closeColorResId = getCloseIconColorResId(context, type);
        // The fallback tints only the path named highlight_path in the vector drawable, using the
        // color chosen by getCloseIconColorResId.
        if (!FontSymbolHelper.getInstance().isValid(obj) && FontSymbolHelper.getFontVersion() > 1) {
            HashMap<String, Integer> colorMap = new HashMap<>();
            colorMap.put("highlight_path", VResUtils.getColor(context, closeColorResId));
            closeImg.setImageDrawable(VSvgColorUtils.getVectorDrawableAfterFillColor(VResUtils.getDrawable(context, defaultResId), colorMap));
            return;
        }
        FontSymbolHelper.getInstance().setColor(obj, 0, VResUtils.getColor(context, closeColorResId));
    }
}
