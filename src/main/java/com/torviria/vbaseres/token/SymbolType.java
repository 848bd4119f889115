/*
 * Lists icon symbol presets, each pairing a font weight with a size; the last five reuse an
 * earlier constant's values.
 */
package com.torviria.vbaseres.token;

/**
 * symbol的类型枚举
 */
public enum  SymbolType implements IToken {
    VTOOLBAR_ICON(400, 20),
    VTOOLBAR_ICON_SLIDE(400, 18),
    VTOOLBAR_EMPHASIZE_ICON(400, 18),
    VTOOLBAR_ICON_BUTTON(600, 15),
    VDIALOG_LISTITEM_ICON(400, 16),
    VTABLAYOUT_TITLE_ICON(400,20),
    VTABLAYOUT_SUBTITLE_ICON(400,14),
    VBUTTON_EMPHASIZE_ICON(600, 16),
    VBUTTON_NORMAL_ICON(600, 16),
    VBUTTON_BOTTOM_ICON(700, 16),
    VBUTTON_FLOAT_ICON(500, 16),
    VBUTTON_STATE_ICON(500, 13),
    VLISTITEM_ICON(500, 16),
    VLISTITEM_BUTTON(500, 16),
    VLISTITEM_ARROW(500, 13),
    VLISTHEADING_ICON(400, 20),
    VLISTHEADING_ARROW(500, 13),
    VBOTTOMNAVIGATION_ICON(400, 16),
    VLINEARMENUVIEW_ICON(400, 16),
    VLISTPOPUPWINDOW_ICON(500, 15),
    VSEARCHVIEW_ICON(400, 15),
    VBANNERTIP_CLOSE(500, 14),
    /**
     * Enum constants are set up in declaration order, so VLISTITEM_ICON's fields are already
     * filled here; VBANNERTIP_ARROW and VPROGRESSBAR_ICON get weight 500 and size 16.
     */
    VBANNERTIP_ARROW(VLISTITEM_ICON.wght, VLISTITEM_ICON.size),
    VPROGRESSBAR_ICON(VLISTITEM_ICON.wght, VLISTITEM_ICON.size),
    /**
     * These three copy VTOOLBAR_ICON, giving weight 400 and size 20.
     */
    VSIDE_NAVIGATION_ICON(VTOOLBAR_ICON.wght, VTOOLBAR_ICON.size),
    RXUI_ICON(VTOOLBAR_ICON.wght, VTOOLBAR_ICON.size),
    VSHEET_CLOSE(VTOOLBAR_ICON.wght, VTOOLBAR_ICON.size);

    /**
     * Weight values in this enum range from 400 to 700.
     */
    private final int wght;  // 字重
    private final int size;  // 字號

    SymbolType(int wght, int size) {
        this.wght = wght;
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public int getWght() {
        return wght;
    }
}
