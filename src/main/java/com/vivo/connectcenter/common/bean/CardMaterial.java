/*
 * Value holder for a card's visual material: a blur radius and saturation, three layered masks
 * each with a color, opacity and fusion int, and a final opacity and fusion. The constructors fix
 * the blur, saturation and mask values; afterwards only contentType, game mode and materialGroupId
 * can change, through setters. equals and hashCode cover every field, so two materials with
 * identical parameters compare equal and can stand in for each other as map keys or set members.
 */
package com.vivo.connectcenter.common.bean;

import java.util.Objects;

public class CardMaterial {
    /**
     * Stays -1 when built with the thirteen-argument constructor, until setMaterialGroupId runs.
     */
    private int materialGroupId = -1;
    /**
     * -1 until setContentType is called; no constructor sets it.
     */
    private int contentType = -1;
    private float blurRadius;
    private float saturation;
    private int maskColor1;
    private float maskOpacity1;
    private int maskFusion1;
    private int maskColor2;
    private float maskOpacity2;
    private int maskFusion2;
    private int maskColor3;
    private float maskOpacity3;
    private int maskFusion3;
    private float finalOpacity;
    private int finalFusion;
    /**
     * Boxed so it can be unset; isBrighten reads null as false, while equals tells null apart from
     * false.
     */
    private Boolean brighten;
    private float grayCoefficient;
    private float blackCoefficient;
    private float blackAlpha;
    private boolean isGameMode;


    public CardMaterial(float blurRadius, float saturation, int maskColor1, float maskOpacity1, int maskFusion1, int maskColor2, float maskOpacity2, int maskFusion2, int maskColor3, float maskOpacity3, int maskFusion3, float finalOpacity, int finalFusion) {
        this.blurRadius = blurRadius;
        this.saturation = saturation;
        this.maskColor1 = maskColor1;
        this.maskOpacity1 = maskOpacity1;
        this.maskFusion1 = maskFusion1;
        this.maskColor2 = maskColor2;
        this.maskOpacity2 = maskOpacity2;
        this.maskFusion2 = maskFusion2;
        this.maskColor3 = maskColor3;
        this.maskOpacity3 = maskOpacity3;
        this.maskFusion3 = maskFusion3;
        this.finalOpacity = finalOpacity;
        this.finalFusion = finalFusion;
    }

    public CardMaterial(float blurRadius, float saturation, int maskColor1, float maskOpacity1, int maskFusion1, int maskColor2, float maskOpacity2, int maskFusion2, int maskColor3, float maskOpacity3, int maskFusion3, float finalOpacity, int finalFusion, int materialGroupId) {
        // Delegates the thirteen shared values to the other constructor, then sets the group id,
        // so both construction paths fill the mask fields the same way.
        this(blurRadius, saturation, maskColor1, maskOpacity1, maskFusion1, maskColor2, maskOpacity2, maskFusion2, maskColor3, maskOpacity3, maskFusion3, finalOpacity, finalFusion);
        this.materialGroupId = materialGroupId;
    }

    public float getBlackAlpha() {
        return blackAlpha;
    }

    public float getBlackCoefficient() {
        return blackCoefficient;
    }

    public float getBlurRadius() {
        return blurRadius;
    }

    public Boolean getBrighten() {
        return brighten;
    }

    public int getContentType() {
        return contentType;
    }

    public int getFinalFusion() {
        return finalFusion;
    }

    public float getFinalOpacity() {
        return finalOpacity;
    }

    public float getGrayCoefficient() {
        return grayCoefficient;
    }

    public int getMaskColor1() {
        return maskColor1;
    }

    public int getMaskColor2() {
        return maskColor2;
    }

    public int getMaskColor3() {
        return maskColor3;
    }

    public int getMaskFusion1() {
        return maskFusion1;
    }

    public int getMaskFusion2() {
        return maskFusion2;
    }

    public int getMaskFusion3() {
        return maskFusion3;
    }

    public float getMaskOpacity1() {
        return maskOpacity1;
    }

    public float getMaskOpacity2() {
        return maskOpacity2;
    }

    public float getMaskOpacity3() {
        return maskOpacity3;
    }

    public int getMaterialGroupId() {
        return materialGroupId;
    }

    public float getSaturation() {
        return saturation;
    }

    @Override
    public int hashCode() {
        // Objects.hash boxes each float, and Float.hashCode agrees with the Float.compare checks
        // in equals, including NaN matching NaN and 0.0f differing from -0.0f. Because
        // setContentType, setGameMode and setMaterialGroupId change hashed fields, an instance
        // held in a hash-based collection must not be changed through them while stored.
        return Objects.hash(blurRadius, saturation, maskColor1, maskOpacity1, maskFusion1, maskColor2, maskOpacity2, maskFusion2, maskColor3, maskOpacity3, maskFusion3, finalOpacity, finalFusion, materialGroupId, contentType, brighten, grayCoefficient, blackCoefficient, blackAlpha, isGameMode);
    }

    public boolean isBrighten() {
        // Null-safe unboxing: an unset brighten gives false instead of a NullPointerException.
        return brighten != null && brighten;
    }

    public boolean isGameMode() {
        return isGameMode;
    }


    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setGameMode(boolean gameMode) {
        isGameMode = gameMode;
    }

    public void setMaterialGroupId(int materialGroupId) {
        this.materialGroupId = materialGroupId;
    }

    @Override
    public String toString() {
        return "CardMaterial{" + "blurRadius=" + blurRadius + ", saturation=" + saturation + ", maskColor1=" + maskColor1 + ", maskOpacity1=" + maskOpacity1 + ", maskFusion1=" + maskFusion1 + ", maskColor2=" + maskColor2 + ", maskOpacity2=" + maskOpacity2 + ", maskFusion2=" + maskFusion2 + ", maskColor3=" + maskColor3 + ", maskOpacity3=" + maskOpacity3 + ", maskFusion3=" + maskFusion3 + ", finalOpacity=" + finalOpacity + ", finalFusion=" + finalFusion + ", materialGroupId=" + materialGroupId + ", contentType=" + contentType + ", brighten=" + brighten + ", grayCoefficient=" + grayCoefficient + ", blackCoefficient=" + blackCoefficient + ", blackAlpha=" + blackAlpha + ", isGameMode=" + isGameMode + '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        CardMaterial that = (CardMaterial) o;
        // Floats use Float.compare rather than == so NaN matches NaN and 0.0f and -0.0f differ,
        // matching hashCode; brighten uses Objects.equals so null equals only null.
        return Float.compare(blurRadius, that.blurRadius) == 0 && Float.compare(saturation, that.saturation) == 0 && maskColor1 == that.maskColor1 && Float.compare(maskOpacity1, that.maskOpacity1) == 0 && maskFusion1 == that.maskFusion1 && maskColor2 == that.maskColor2 && Float.compare(maskOpacity2, that.maskOpacity2) == 0 && maskFusion2 == that.maskFusion2 && maskColor3 == that.maskColor3 && Float.compare(maskOpacity3, that.maskOpacity3) == 0 && maskFusion3 == that.maskFusion3 && Float.compare(finalOpacity, that.finalOpacity) == 0 && finalFusion == that.finalFusion && materialGroupId == that.materialGroupId && contentType == that.contentType && Float.compare(grayCoefficient, that.grayCoefficient) == 0 && Float.compare(blackCoefficient, that.blackCoefficient) == 0 && Float.compare(blackAlpha, that.blackAlpha) == 0 && isGameMode == that.isGameMode && Objects.equals(brighten, that.brighten);
    }
}
