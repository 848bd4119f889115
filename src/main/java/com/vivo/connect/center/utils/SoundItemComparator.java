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
        int i;
        SoundItem soundItem = (SoundItem) obj;
        SoundItem soundItem2 = (SoundItem) obj2;
        try {
            Integer num = ItemSortUtils.keyIndexMap.get(soundItem.getSoundKey());
            Integer num2 = ItemSortUtils.keyIndexMap.get(soundItem2.getSoundKey());
            if (num == null) {
                i = num2 == null ? 0 : 1;
            } else if (num2 == null) {
                i = -1;
            } else {
                i = num.compareTo(num2);
            }
            return i;
        } catch (Exception e) {
            VLog.e("ItemSortUtils", "sortSoundItem error " + e.getMessage());
            return -1;
        }
    }
}
