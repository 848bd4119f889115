package com.torviria.resmap.map;

import android.content.res.Resources;

/**
 * Maps a resource id to the variant of the same resource that fits the device or ROM.
 */
public interface ResMap {
    /**
     * The id to use in place of resId; resId itself when it has no fitting variant.
     * demesticPattern: overseas devices take the domestic variants too.
     */
    int map(Resources resources, int resId, boolean demesticPattern);
}
