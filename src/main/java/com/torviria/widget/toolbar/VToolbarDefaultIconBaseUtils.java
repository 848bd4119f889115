package com.torviria.widget.toolbar;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Table of the toolbar's default icons (icon type + ROM version -> drawable resId); the symbol
 * drawables come from {@link VToolbarSymbolBaseUtils}.
 */
public abstract class VToolbarDefaultIconBaseUtils extends VToolbarSymbolBaseUtils {
    /**
     * 图标默认信息合集
     */
    protected final Map<VToolbarDefaultIconInfo, VToolbarDefaultIconInfo> defaultIconMaps = new HashMap<>();

    /**
     * 添加图标的默认信息
     */
    public synchronized VToolbarDefaultIconInfo putDefaultIconInfos(int iconType, float romVersion, int iconResId) {
        VToolbarDefaultIconInfo iconInfo = new VToolbarDefaultIconInfo(iconType, romVersion, iconResId);
        // remove first so that the new resId replaces the old entry of the same type and version
        defaultIconMaps.remove(iconInfo);
        // Without the remove, HashMap would keep the old key object, which is equal but still
        // holds the old resId, and would swap only the value.
        return defaultIconMaps.put(iconInfo, iconInfo);
    }

    /**
     * resId of the icon type (or of its associated resId) for this ROM version, 0 when none.
     */
    public abstract int getDefaultIconInfos(int iconType, Context context, float version);

    public static int getInternalResourceStatic(int defaultIcon, Context context, float romVersion) {
        // Static shortcut that looks the icon up through the instance
        // VToolbarDefaultIconUtils.get() returns.
        return VToolbarDefaultIconUtils.get().getDefaultIconInfos(defaultIcon, context, romVersion);
    }
}
