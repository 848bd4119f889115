/*
 * Holds a set of public color ints for the active, disabled, search, tip and empty states, plus
 * two rounding values. Each starts at -1 until a caller assigns it. Callers fill the fields
 * directly and use isSetMaterial to record whether a palette was obtained. toString renders most
 * of the values as a single text line.
 */
package com.vivo.connectcenter.common.bean;

public class BaseColor {

    /**
     * Each field below keeps -1 until it is assigned, so an unassigned field cannot be told apart
     * from one deliberately set to -1.
     */
    public int activeIconColor = -1;
    public int activeIconBgColor = -1;
    public int activeBgColor = -1;

    public int disableIconColor = -1;
    public int disableIconBgColor = -1;
    public int disableBgColor = -1;

    public int activeTitleColor = -1;
    public int disableTitleColor = -1;

    public int activeItemTitleColor = -1;
    public int disableItemTitleColor = -1;

    public int activeEditColor = -1;
    public int disableEditColor = -1;

    public int activeCloseColor = -1;
    public int disableCloseColor = -1;

    public int searchIconColor = -1;
    public int searchEmptyColor = -1;

    public int tipTextColor = -1;
    public int highlightTextColor = -1;

    public int emptyIconColor = -1;

    public int bgChangeDisableIconColor = -1;
    public int bgChangeDisableTextColor = -1;

    /**
     * roundLevel and round share the same -1 default as the colors, but they do not appear in the
     * toString output.
     */
    public int roundLevel = -1;
    public int round = -1;

    /**
     * 是否获取到了有效的色盘对象
     */
    public boolean isSetMaterial;

    @Override
    public String toString() {
        // The output starts with the label ControlColor rather than the class name. It leaves out
        // activeIconBgColor, disableIconBgColor, roundLevel and round, so check those fields
        // directly when inspecting an instance.
        return "ControlColor{" +
                "activeIconColor=" + activeIconColor +
                ", activeBgColor=" + activeBgColor +
                ", disableIconColor=" + disableIconColor +
                ", disableBgColor=" + disableBgColor +
                ", activeTitleColor=" + activeTitleColor +
                ", disableTitleColor=" + disableTitleColor +
                ", activeItemTitleColor=" + activeItemTitleColor +
                ", disableItemTitleColor=" + disableItemTitleColor +
                ", activeEditColor=" + activeEditColor +
                ", disableEditColor=" + disableEditColor +
                ", activeCloseColor=" + activeCloseColor +
                ", disableCloseColor=" + disableCloseColor +
                ", searchIconColor=" + searchIconColor +
                ", searchEmptyColor=" + searchEmptyColor +
                ", tipTextColor=" + tipTextColor +
                ", highlightTextColor=" + highlightTextColor +
                ", emptyIconColor=" + emptyIconColor +
                ", bgChangeDisableIconColor=" + bgChangeDisableIconColor +
                ", bgChangeDisableTextColor=" + bgChangeDisableTextColor +
                ", isSetMaterial=" + isSetMaterial +
                '}';
    }
}
