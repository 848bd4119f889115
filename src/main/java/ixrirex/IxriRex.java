/*
 * An appearance preset: BaseIxriRex values plus an IxriRexState that identifies it in
 * CardTransitions lookups. The constructor chosen sets the material flag. The plain-color form
 * sets it to false and the material form to true. The copying form takes the flag from its
 * argument and forces dark and expand to true.
 */
package ixrirex;

import com.vivo.connectcenter.common.bean.CardMaterial;

public final class IxriRex extends BaseIxriRex {
    /**
     * Final and set once per constructor; CardTransitions.findAppearanceByState matches presets on
     * this value alone.
     */
    public final IxriRexState ixriRexState;

    public IxriRex(boolean dark, boolean expand,  int id,  float imgAlpha, int imgColor,
            float titleAlpha, int titleColor, float iconAlpha, int iconColor,
            float subtitleAlpha, int subtitleColor, float bgAlpha, int bgColor,
            float dividerAlpha, int dividerColor, float headerAlpha, int headerColor,
            float footerAlpha, int footerColor, int systemColor, int systemColor4controlCenter) {
        super(imgAlpha, imgColor, titleAlpha, titleColor, iconAlpha, iconColor, subtitleAlpha,
                subtitleColor, bgAlpha, bgColor, dividerAlpha, dividerColor, headerAlpha,
                headerColor, footerAlpha, footerColor, systemColor, systemColor4controlCenter);
        // 不开启材质
        this.ixriRexState = new IxriRexState(id, dark, expand, /* 无材质 */ false);
    }

    public IxriRex(boolean dark, boolean expand, int id, float imgAlpha, int imgColor,
            float titleAlpha, int titleColor, int subTitleStyle, CardMaterial subtitleMaterial,
            float subtitleAlpha, int subtitleColor, CardMaterial bgMaterial,
            CardMaterial controlBgMaterial, float headerAlpha, int headerColor, float footerAlpha,
            int footerColor, int systemColor, int systemColor4controlCenter) {
        super(imgAlpha, imgColor, titleAlpha, titleColor, subTitleStyle, subtitleMaterial,
                subtitleAlpha, subtitleColor, bgMaterial, controlBgMaterial, headerAlpha,
                headerColor, footerAlpha, footerColor, systemColor, systemColor4controlCenter);
        // 开启材质
        this.ixriRexState = new IxriRexState(id, dark, expand, true);
    }

    /**
     * Builds a new preset under a different id from an existing one. All visual values, including
     * shared material references, come from the base copy constructor.
     */
    public IxriRex(int id, boolean supportMaterial, IxriRex appearance) {
        // 需要拷贝其它属性
        super(appearance);
        // 深浅、展开为true，是否开启材质与传入的一致
        this.ixriRexState = new IxriRexState(id, true, true, supportMaterial);
    }

    /**
     * Prints the state first, then the inherited fields.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("IxriRex{");
        sb.append("mIxriRexState=").append(ixriRexState);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }
}
