/*
 * Groups named options, each a list of SoundItem, and keeps that list in a fixed key order. The
 * list is sorted whenever it is set through setListSounds.
 */
package com.vivo.connect.center.model;

import java.util.List;

public class OptionControl {
    /**
     * One shared, stateless comparator instance is reused by every OptionControl.
     */
    private static final SoundItemListComparator mComparator = new SoundItemListComparator();

    private String mName;
    private String mReportNameZH;
    private String propertyName;

    /**
     * Package-private, so code in this package can assign it directly and skip the sorting that
     * setListSounds does.
     */
    List<SoundItem> mListSounds;

    public List<SoundItem> getListSounds() {
        return mListSounds;
    }

    public String getName() {
        return mName;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getReportNameZH() {
        return mReportNameZH;
    }

    /**
     * Sorts the caller's list in place and then keeps that same list object, so the caller sees
     * the new order. Items with unknown keys go to the front. A null list is stored as null.
     */
    public void setListSounds(List<SoundItem> listSounds) {
        if (listSounds != null) {
            listSounds.sort(mComparator);
        }
        mListSounds = listSounds;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setReportNameZH(String reportNameZH) {
        this.mReportNameZH = reportNameZH;
    }

    @Override
    public String toString() {
        return "OptionControl{mListSounds=" + mListSounds + ", mName='" + mName + "', mReportNameZH='" + mReportNameZH + "', propertyName='" + propertyName + "'}";
    }
}
