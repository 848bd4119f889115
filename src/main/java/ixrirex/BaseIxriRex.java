/*
 * Holds one card appearance: an alpha and a color for each visual part (image, title, subtitle,
 * icon, background, divider, header, footer), material settings, a subtitle style and two system
 * colors. The three constructors fill different subsets: a copy of an IxriRex, a plain-color set
 * with icon, background and divider values, and a material set that takes a subtitle style and
 * materials instead. Fields a constructor leaves out keep Java defaults (0, 0f or null). Several
 * fields are non-final, and the system colors are rewritten in place by
 * CardTransitions.setSystemColor.
 */
package ixrirex;

import com.vivo.connectcenter.common.bean.CardMaterial;

public class BaseIxriRex {
    public final float imgAlpha;
    public final int imgColor;
    public final float titleAlpha;
    public final int titleColor;
    /**
     * Set only by the material and copy constructors, so plain-color appearances carry 0 here.
     */
    public int subTitleStyle;
    public CardMaterial subtitleMaterial;

    public final float subtitleAlpha;
    public final int subtitleColor;

    public float iconAlpha;
    public int iconColor;

    /**
     * Background alpha and color are set only by the plain-color and copy constructors. The
     * material path uses bgMaterial and controlBgMaterial instead.
     */
    public float bgAlpha;
    public int bgColor;
    public CardMaterial bgMaterial;
    /**
     * Chosen over bgMaterial when the load type is not the connect-center one.
     */
    public CardMaterial controlBgMaterial;

    public float dividerAlpha;
    public int dividerColor;

    public final float headerAlpha;
    public final int headerColor;

    public final float footerAlpha;
    public final int footerColor;

    /**
     * Left mutable so a theme change can update every preset without rebuilding it.
     */
    public int systemColor;

    public int systemColor4controlCenter;

    /**
     * Copies every field from the given appearance. The CardMaterial fields are plain reference
     * assignments, so both objects share the same material instances.
     */
    public BaseIxriRex(IxriRex ixriRex) {
        this.iconAlpha = ixriRex.iconAlpha;
        this.iconColor = ixriRex.iconColor;
        this.subtitleAlpha = ixriRex.subtitleAlpha;
        this.subtitleColor = ixriRex.subtitleColor;
        this.bgAlpha = ixriRex.bgAlpha;
        this.bgColor = ixriRex.bgColor;
        this.dividerAlpha = ixriRex.dividerAlpha;
        this.dividerColor = ixriRex.dividerColor;
        this.imgAlpha = ixriRex.imgAlpha;
        this.imgColor = ixriRex.imgColor;
        this.titleAlpha = ixriRex.titleAlpha;
        this.titleColor = ixriRex.titleColor;
        this.subTitleStyle = ixriRex.subTitleStyle;
        this.subtitleMaterial = ixriRex.subtitleMaterial;
        this.bgMaterial = ixriRex.bgMaterial;
        this.controlBgMaterial = ixriRex.controlBgMaterial;
        this.headerAlpha = ixriRex.headerAlpha;
        this.headerColor = ixriRex.headerColor;
        this.footerAlpha = ixriRex.footerAlpha;
        this.footerColor = ixriRex.footerColor;
        this.systemColor = ixriRex.systemColor;
        this.systemColor4controlCenter = ixriRex.systemColor4controlCenter;
    }

    /**
     * Plain-color constructor: subTitleStyle stays 0 and all three material references stay null.
     */
    public BaseIxriRex(float imgAlpha, int imgColor,
            float titleAlpha, int titleColor,
            float iconAlpha, int iconColor,
            float subtitleAlpha, int subtitleColor,
            float bgAlpha, int bgColor,
            float dividerAlpha, int dividerColor,
            float headerAlpha, int headerColor,
            float footerAlpha, int footerColor,
            int systemColor,
            int systemColor4controlCenter) {
        this.imgAlpha = imgAlpha;
        this.imgColor = imgColor;
        this.titleAlpha = titleAlpha;
        this.titleColor = titleColor;
        this.iconAlpha = iconAlpha;
        this.iconColor = iconColor;
        this.subtitleAlpha = subtitleAlpha;
        this.subtitleColor = subtitleColor;
        this.bgAlpha = bgAlpha;
        this.bgColor = bgColor;
        this.dividerAlpha = dividerAlpha;
        this.dividerColor = dividerColor;
        this.headerAlpha = headerAlpha;
        this.headerColor = headerColor;
        this.footerAlpha = footerAlpha;
        this.footerColor = footerColor;
        this.systemColor = systemColor;
        this.systemColor4controlCenter = systemColor4controlCenter;
    }

    /**
     * Material constructor: icon, background and divider alpha and color are not assigned and stay
     * at 0.
     */
    public BaseIxriRex(float imgAlpha, int imgColor,
            float titleAlpha, int titleColor,
            int subTitleStyle, CardMaterial subTitleMaterial,
            float subtitleAlpha, int subtitleColor,
            CardMaterial bgMaterial, CardMaterial controlBgMaterial,
            float headerAlpha, int headerColor,
            float footerAlpha, int footerColor,
            int systemColor,
            int systemColor4controlCenter) {
        this.imgAlpha = imgAlpha;
        this.imgColor = imgColor;
        this.titleAlpha = titleAlpha;
        this.titleColor = titleColor;
        this.subTitleStyle = subTitleStyle;
        this.subtitleMaterial = subTitleMaterial;
        this.subtitleAlpha = subtitleAlpha;
        this.subtitleColor = subtitleColor;
        this.bgMaterial = bgMaterial;
        this.controlBgMaterial = controlBgMaterial;
        this.headerAlpha = headerAlpha;
        this.headerColor = headerColor;
        this.footerAlpha = footerAlpha;
        this.footerColor = footerColor;
        this.systemColor = systemColor;
        this.systemColor4controlCenter = systemColor4controlCenter;
    }

    /**
     * Leaves out icon, subtitle alpha and color, and divider values, so two appearances differing
     * only there print the same.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseIxriRex{");
        sb.append("imgAlpha=").append(this.imgAlpha);
        sb.append(", imgColor=").append(this.imgColor);
        sb.append(", titleAlpha=").append(this.titleAlpha);
        sb.append(", titleColor=").append(this.titleColor);
        sb.append(", subTitleStyle=").append(this.subTitleStyle);
        sb.append(", subtitleMaterial=").append(this.subtitleMaterial);
        sb.append(", bgMaterial=").append(this.bgMaterial);
        sb.append(", controlBgMaterial=").append(this.controlBgMaterial);
        sb.append(", bgAlpha=").append(this.bgAlpha);
        sb.append(", bgColor=").append(this.bgColor);
        sb.append(", headerAlpha=").append(this.headerAlpha);
        sb.append(", headerColor=").append(this.headerColor);
        sb.append(", footerAlpha=").append(this.footerAlpha);
        sb.append(", footerColor=").append(this.footerColor);
        sb.append(", systemColor=").append(this.systemColor);
        sb.append(", systemColor4controlCenter=").append(this.systemColor4controlCenter);
        sb.append('}');
        return sb.toString();
    }
}
