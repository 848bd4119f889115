/*
 * Mutable record of one toolbar font symbol: code point, color token, symbol type, drawable resId
 * and an auto-mirror flag, with equality over the first four only.
 */
package com.torviria.widget.toolbar;

import com.torviria.vbaseres.token.ColorType;
import com.torviria.vbaseres.token.SymbolType;

import java.util.Objects;

public class VToolbarSymbolIconInfo {
    private int unicode;
    /**
     * Both constructors overwrite this and the mType default, so neither ICON_G2 nor VTOOLBAR_ICON
     * survives construction, even when null is passed.
     */
    private ColorType colorRes = ColorType.ICON_G2;
    private int iconResId;
    private SymbolType mType = SymbolType.VTOOLBAR_ICON;
    private boolean isAutoMirror = false;//是否自动翻转镜像
    public VToolbarSymbolIconInfo(int unicode, ColorType colorRes, SymbolType symbolType, int iconResId) {
        this.unicode = unicode;
        this.colorRes = colorRes;
        this.iconResId = iconResId;
        this.mType = symbolType;
    }

    public VToolbarSymbolIconInfo(int unicode, ColorType colorRes, SymbolType symbolType, int iconResId, boolean isAutoMirror) {
        this.unicode = unicode;
        this.colorRes = colorRes;
        this.iconResId = iconResId;
        this.mType = symbolType;
        this.isAutoMirror = isAutoMirror;
    }

    public boolean isAutoMirror() {
        return isAutoMirror;
    }

    /**
     * Not part of equals or hashCode, so this is the one field that can change on a stored map key
     * without moving its hash.
     */
    public void setAutoMirror(boolean autoMirror) {
        isAutoMirror = autoMirror;
    }


    public int getUnicode() {
        return unicode;
    }

    public void setUnicode(int unicode) {
        this.unicode = unicode;
    }

    public ColorType getColorRes() {
        return colorRes;
    }

    public void setColorRes(ColorType colorRes) {
        this.colorRes = colorRes;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public SymbolType getType() {
        return mType;
    }

    public void setType(SymbolType symbolType) {
        this.mType = symbolType;
    }

    @Override
    public String toString() {
        return "VToolbarSymbolIconInfo{" + "unicode=" + unicode + ", colorRes=" + colorRes + ", iconResId=" + iconResId + ", mType=" + mType + ", isAutoMirror=" + isAutoMirror + '}';
    }

    /**
     * Compares exact classes, so a subclass instance never equals this one. isAutoMirror is left
     * out, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VToolbarSymbolIconInfo that = (VToolbarSymbolIconInfo) o;
        return unicode == that.unicode && iconResId == that.iconResId && colorRes == that.colorRes && mType == that.mType;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares. Changing any of them through a setter
        // while the object sits in a HashMap leaves it under its old hash, where get and put no
        // longer find it.
        return Objects.hash(unicode, colorRes, iconResId, mType);
    }
}
