/*
 * Orders SoundItems by where their soundKey appears in a fixed list of six keys. A missing or
 * unknown key gets index -1 and so sorts before every listed key.
 */
package com.vivo.connect.center.model;

import java.util.Comparator;

class SoundItemListComparator implements Comparator<SoundItem> {
    private static final String[] ORDER = new String[]{"key_transparent", "key_close", "key_noice_reduction", "key_fixed", "key_open", "key_head_tracking"};
    public SoundItemListComparator() {
    }
    /**
     * Searches ORDER one entry at a time. A null key matches nothing, because String.equals(null)
     * is false.
     */
    private int getIndex(String key) {
        for (int i = 0; i < ORDER.length; i++) {
            if (ORDER[i].equals(key)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int compare(SoundItem soundItem, SoundItem soundItem2) {
        // Returns the difference between the two indexes. For example, key_close (1) against
        // key_open (4) gives -3, so key_close comes first. Two unknown keys give 0 and keep their
        // relative order under a stable sort.
        return getIndex(soundItem.getSoundKey()) - getIndex(soundItem2.getSoundKey());
    }
}
