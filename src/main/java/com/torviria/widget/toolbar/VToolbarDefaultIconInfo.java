package com.torviria.widget.toolbar;

import java.util.Objects;

/**
 * One default toolbar icon entry: icon type (or associated identifier), the ROM version it belongs
 * to, and the drawable resId (0 = placeholder, no resource).
 */
public class VToolbarDefaultIconInfo {
    private final int iconType;
    private final float romversion;
    private final int iconResId;

    /**
     * romversion is matched exactly as a float. A lookup must pass the same value, such as 13.5f,
     * and not a rounded or computed near value.
     */
    public VToolbarDefaultIconInfo(int iconType, float romversion, int iconResId) {
        this.iconType = iconType;
        this.romversion = romversion;
        this.iconResId = iconResId;
    }

    public int getIconType() {
        return iconType;
    }

    public float getRomversion() {
        return romversion;
    }

    public int getIconResId() {
        return iconResId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VToolbarDefaultIconInfo that = (VToolbarDefaultIconInfo) o;
        // An entry is keyed by type and version, so putting the same pair again replaces its resId.
        return iconType == that.iconType && Float.compare(romversion, that.romversion) == 0;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals and leaves out iconResId. Float boxing agrees with
        // Float.compare: NaN matches NaN, while 0.0f and -0.0f are different keys.
        return Objects.hash(iconType, romversion);
    }

    @Override
    public String toString() {
        return "VToolbarDefaultIconInfo{" + "iconType=" + iconType + ", romversion=" + romversion + ", iconResId=" + iconResId + '}';
    }
}
