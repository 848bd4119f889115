/*
 * Describes one selectable sound option: a checked state, display text, two int image values, a
 * key, a report name and a loading type. SoundItemListComparator sorts items by soundKey, so the
 * key decides where an item appears in an OptionControl list.
 */
package com.vivo.connect.center.model;

public class SoundItem {
    private boolean checked;
    private String text;
    /**
     * imgHigh and imgNormal are plain ints that are stored and returned without any checks.
     */
    private int imgHigh;
    private int imgNormal;

    /**
     * This is the sort key. An item whose key is missing or unknown has sort index -1 and so comes
     * before every known key.
     */
    private String soundKey;
    /**
     * reportSoundNameZH and loadingType are not set by either constructor, so they stay null until
     * their setters are called.
     */
    private String reportSoundNameZH;
    private String loadingType;

    /**
     * Leaves soundKey null, so an item built this way sorts to the front of an OptionControl list.
     */
    public SoundItem(boolean checked, String text, int imgHigh, int imgNormal) {
        this.checked = checked;
        this.text = text;
        this.imgHigh = imgHigh;
        this.imgNormal = imgNormal;
    }

    public int getImgHigh() {
        return imgHigh;
    }

    public int getImgNormal() {
        return imgNormal;
    }

    public String getLoadingType() {
        return loadingType;
    }

    public String getReportSoundNameZH() {
        return reportSoundNameZH;
    }

    public String getSoundKey() {
        return this.soundKey;
    }

    public String getText() {
        return text;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setImgHigh(int imgHigh) {
        this.imgHigh = imgHigh;
    }

    public void setImgNormal(int imgNormal) {
        this.imgNormal = imgNormal;
    }

    public void setLoadingType(String loadingType) {
        this.loadingType = loadingType;
    }

    public void setReportSoundNameZH(String reportSoundNameZH) {
        this.reportSoundNameZH = reportSoundNameZH;
    }

    public void setSoundKey(String soundKey) {
        this.soundKey = soundKey;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        // loadingType is not included in this string.
        return "SoundItem{checked=" + checked + ", text='" + text + "', imgHigh=" + imgHigh + ", imgNormal=" + imgNormal + ", soundKey='" + soundKey + "', reportSoundNameZH ='" + reportSoundNameZH + "'}";
    }

    /**
     * Same as the four-argument constructor, but also sets the sort key, placed as the first
     * argument.
     */
    public SoundItem(String soundKey, boolean checked, String text, int imgHigh, int imgNormal) {
        this.soundKey = soundKey;
        this.checked = checked;
        this.text = text;
        this.imgHigh = imgHigh;
        this.imgNormal = imgNormal;
    }

}
