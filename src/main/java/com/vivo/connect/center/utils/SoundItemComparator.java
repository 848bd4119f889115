package com.vivo.connect.center.utils;

import com.vivo.connect.center.model.SoundItem;

import java.util.Comparator;

import vivo.util.VLog;

/**
 * Items with no entry in keyIndexMap sort after indexed ones; when both are missing the result is
 * 0, so they compare as equal.
 */
public final class SoundItemComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        int result;
        SoundItem soundItem = (SoundItem) obj;
        SoundItem soundItem2 = (SoundItem) obj2;
        try {
            Integer index = ItemSortUtils.keyIndexMap.get(soundItem.getSoundKey());
            Integer otherIndex = ItemSortUtils.keyIndexMap.get(soundItem2.getSoundKey());
            if (index == null) {
                result = otherIndex == null ? 0 : 1;
            } else if (otherIndex == null) {
                result = -1;
            } else {
                result = index.compareTo(otherIndex);
            }
            return result;
        } catch (Exception e) {
            VLog.e("ItemSortUtils", "sortSoundItem error " + e.getMessage());
            return -1;
        }
    }
}
