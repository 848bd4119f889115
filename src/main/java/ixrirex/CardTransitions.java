/*
 * Holds a fixed, ordered list of card and button appearance presets and blends a card's views
 * between two of them for an animation progress between 0 and 1. Lookup goes in two steps.
 * statesByKey maps a pair of icon strings to an IxriRexState, and the first preset whose state
 * equals it is the appearance. applyTransition takes a material path or a plain-color path
 * depending on ViewMaterialUtils.isMaterialEnabled. On the material path, reaching progress 1
 * posts an IxriRexApplier to set the final material. setSystemColor writes theme colors into every
 * preset in place.
 */
package ixrirex;

import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import accessibility.LogMessageUtils;
import app.bravelia.ButtonStylePresets;
import app.bravelia.CardStylePresets;

import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.connectcenter.common.utils.ViewMaterialUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public final class CardTransitions {

    public static final ArrayMap<CardStateKey, IxriRexState> statesByKey = new ArrayMap();
    /**
     * Order matters: findAppearanceByState returns the first preset whose state matches, so an
     * earlier entry wins over a later one with an equal state. The index comments mark where each
     * group starts.
     */
    public static final ArrayList<IxriRex> appearances;

    static {
        ArrayList arrayList = new ArrayList();
        appearances = arrayList;
        arrayList.add(CardStylePresets.primarySmall); // 0
        arrayList.add(CardStylePresets.primaryMedium);
        arrayList.add(CardStylePresets.primaryLarge);

        arrayList.add(CardStylePresets.primaryHighlightedSmall); // 3
        arrayList.add(CardStylePresets.primaryHighlightedMedium);
        arrayList.add(CardStylePresets.primaryHighlightedLarge);

        arrayList.add(CardStylePresets.outlineSmall); // 6
        arrayList.add(CardStylePresets.outlineMedium);
        arrayList.add(CardStylePresets.outlineLarge);

        arrayList.add(CardStylePresets.ghostSmall); // 9
        arrayList.add(CardStylePresets.ghostMedium);
        arrayList.add(CardStylePresets.ghostLarge);

        arrayList.add(ButtonStylePresets.primarySmall); // 12
        arrayList.add(ButtonStylePresets.primaryMedium);
        arrayList.add(ButtonStylePresets.primaryLarge);

        arrayList.add(ButtonStylePresets.secondarySmall); // 15
        arrayList.add(ButtonStylePresets.secondaryMedium);

        arrayList.add(ButtonStylePresets.tertiaryMedium); // 17

        arrayList.add(ButtonStylePresets.outlineSmall); // 18
        arrayList.add(ButtonStylePresets.outlineMedium);
        arrayList.add(ButtonStylePresets.outlineLarge);

        arrayList.add(ButtonStylePresets.ghostSmall); // 21
        arrayList.add(ButtonStylePresets.ghostMedium);
        arrayList.add(ButtonStylePresets.ghostLarge);
    }

    /**
     * Scans every entry and compares with CardStateKey.equals instead of using a map lookup,
     * returning the first matching value or null.
     */
    public static IxriRexState findAppearanceState(String iconValue, String secondaryIconValue) {
        CardStateKey key = new CardStateKey(iconValue, secondaryIconValue);
        for (Map.Entry<CardStateKey, IxriRexState> entry : statesByKey.entrySet()) {
            if (key.equals(entry.getKey())) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Compares presets by IxriRexState.equals, so id, dark, expand and the material flag must all
     * match. Returns null when none does.
     */
    public static IxriRex findAppearanceByState(IxriRexState state) {
        Iterator<IxriRex> it = appearances.iterator();
        while (it.hasNext()) {
            IxriRex next = it.next();
            if (next.ixriRexState.equals(state)) {
                LogUtils2.info("CardStateRoller", "ixriRexState match appearance:" + next);
                return next;
            }
        }
        return null;
    }

    /**
     * Both appearances must be non-null and progress must lie in [0, 1], ends included; otherwise
     * only an error is logged. Image and title are blended on both paths. Each path then handles
     * its own set of views.
     */
    public static void applyTransition(CardViewsHolder viewsHolder, String loadType, float progress, IxriRex fromAppearance, IxriRex toAppearance) {
        if (fromAppearance != null && toAppearance != null && !(progress < 0.0f) && !(progress > 1.0f)) {
            // 是否开启材质
            boolean isMaterialEnabled = ViewMaterialUtils.isMaterialEnabled(AppHolder.sApp);
            int fromSubtitleColor = fromAppearance.subtitleColor;
            float fromSubtitleAlpha = fromAppearance.subtitleAlpha;
            int toSubtitleColor = toAppearance.subtitleColor;
            float toSubtitleAlpha = toAppearance.subtitleAlpha;
            float fromFooterAlpha = fromAppearance.footerAlpha;
            float fromHeaderAlpha = fromAppearance.headerAlpha;
            int fromFooterColor = fromAppearance.footerColor;
            int fromHeaderColor = fromAppearance.headerColor;
            float toFooterAlpha = toAppearance.footerAlpha;
            float toHeaderAlpha = toAppearance.headerAlpha;
            int toFooterColor = toAppearance.footerColor;
            int toHeaderColor = toAppearance.headerColor;
            ImageView subtitleImage = viewsHolder.indicatorImage;
            View iconView = viewsHolder.deviceState;
            View[] footerViews = viewsHolder.rollViews;
            View headerView = viewsHolder.topLayer;
            View backgroundView = viewsHolder.backgroundLayer;
            TextView textViewTitle = viewsHolder.deviceName;
            ImageView imageLeading = viewsHolder.deviceImage;
            int fromTitleColor = fromAppearance.titleColor;
            float fromTitleAlpha = fromAppearance.titleAlpha;
            float fromImgAlpha = fromAppearance.imgAlpha;
            int toTitleColor = toAppearance.titleColor;
            float toTitleAlpha = toAppearance.titleAlpha;
            float toImgAlpha = toAppearance.imgAlpha;
            if (isMaterialEnabled) {
                // 分支树：开启材质
                if (progress < 0.0f || progress > 1.0f) {
                    LogUtils2.error("CardViewsHolder", "transitionInProgress, invalid params!");
                    return;
                }
                CardViewsHolder.lerpAlpha(imageLeading, fromImgAlpha, toImgAlpha, progress);
                // getIconColor picks the image tint for each appearance according to loadType.
                viewsHolder.transitionColor(imageLeading, CardViewsHolder.getIconColor(fromAppearance, loadType), CardViewsHolder.getIconColor(toAppearance, loadType), progress);
                CardViewsHolder.lerpAlpha(textViewTitle, fromTitleAlpha, toTitleAlpha, progress);
                viewsHolder.transitionColor(textViewTitle, fromTitleColor, toTitleColor, progress);
                // A target with no state stops here, after image and title are blended but before
                // background, header, footer and subtitle.
                if (toAppearance.ixriRexState == null) {
                    LogUtils2.error("CardViewsHolder", "appearance is null");
                    return;
                }
                // The connect-center load type blends bgMaterial, and any other load type blends
                // controlBgMaterial; IxriRexApplier makes the same choice at the end.
                if ("LOADING_FROM_CONNECT_CENTER".equals(loadType)) {
                    viewsHolder.transitionMaterial(backgroundView, fromAppearance.bgMaterial, toAppearance.bgMaterial, progress);
                } else {
                    viewsHolder.transitionMaterial(backgroundView, fromAppearance.controlBgMaterial, toAppearance.controlBgMaterial, progress);
                }

                viewsHolder.transitionColor(headerView, fromHeaderColor, toHeaderColor, progress);
                // Footer colors and alphas are recomputed only when the two presets differ, so
                // equal values leave the footer views untouched.
                if (fromFooterColor != toFooterColor) {
                    CardViewsHolder.applyColors(viewsHolder.evaluateColor(progress, fromFooterColor, toFooterColor), footerViews);
                }

                CardViewsHolder.lerpAlpha(headerView, fromHeaderAlpha, toHeaderAlpha, progress);
                if (fromFooterAlpha != toFooterAlpha) {
                    CardViewsHolder.setViewsAlpha(LogMessageUtils.lerp(toFooterAlpha, fromFooterAlpha, progress, fromFooterAlpha), footerViews);
                }

                int fromSubTitleStyle = fromAppearance.subTitleStyle;
                int toSubTitleStyle = toAppearance.subTitleStyle;
                // The vibrancy style is switched outright to the target style at any progress, not
                // blended, whenever the two styles differ.
                if (toSubTitleStyle != fromSubTitleStyle && iconView != null) {
                    ViewMaterialUtils.applyVibrancyEffect(toSubTitleStyle, iconView);
                }

                CardViewsHolder.lerpAlpha(subtitleImage, fromSubtitleAlpha, toSubtitleAlpha, progress);
                viewsHolder.transitionColor(subtitleImage, fromSubtitleColor, toSubtitleColor, progress);

                // 过渡结束后应用最终材质
                if (progress >= 1.0) {
                    IxriRexApplier transition = new IxriRexApplier(viewsHolder, loadType, toAppearance);
                    backgroundView.postDelayed(transition, 50L);
                }
            } else {
                // 分支树：非材质
                CardViewsHolder.lerpAlpha(imageLeading, fromImgAlpha, toImgAlpha, progress);
                viewsHolder.transitionColor(imageLeading, CardViewsHolder.getIconColor(fromAppearance, loadType), CardViewsHolder.getIconColor(toAppearance, loadType), progress);
                CardViewsHolder.lerpAlpha(textViewTitle, fromTitleAlpha, toTitleAlpha, progress);
                viewsHolder.transitionColor(textViewTitle, fromTitleColor, toTitleColor, progress);
                // Icon alpha is blended only while the view's current alpha differs from the
                // target, so it is left alone once it matches.
                if (iconView.getAlpha() != toAppearance.iconAlpha) {
                    CardViewsHolder.lerpAlpha(iconView, fromAppearance.iconAlpha, toAppearance.iconAlpha, progress);
                }
                viewsHolder.transitionColor(iconView, fromAppearance.iconColor, toAppearance.iconColor, progress);
                CardViewsHolder.lerpAlpha(subtitleImage, fromSubtitleAlpha, toSubtitleAlpha, progress);
                viewsHolder.transitionColor(subtitleImage, fromSubtitleColor, toSubtitleColor, progress);
                CardViewsHolder.lerpAlpha(backgroundView, fromAppearance.bgAlpha, toAppearance.bgAlpha, progress);
                viewsHolder.transitionColor(backgroundView, fromAppearance.bgColor, toAppearance.bgColor, progress);
                float fromDividerAlpha = fromAppearance.dividerAlpha;
                float toDividerAlpha = toAppearance.dividerAlpha;
                View[] dividerViews = viewsHolder.fadeViews;
                // Divider alpha and color, like the footer, are written only when the two presets
                // differ.
                if (fromDividerAlpha != toDividerAlpha) {
                    CardViewsHolder.setViewsAlpha(LogMessageUtils.lerp(toDividerAlpha, fromDividerAlpha, progress, fromDividerAlpha), dividerViews);
                }
                int fromDividerColor = fromAppearance.dividerColor;
                int toDividerColor = toAppearance.dividerColor;
                if (fromDividerColor != toDividerColor) {
                    CardViewsHolder.applyColors(viewsHolder.evaluateColor(progress, fromDividerColor, toDividerColor), dividerViews);
                }

                CardViewsHolder.lerpAlpha(headerView, fromHeaderAlpha, toHeaderAlpha, progress);
                viewsHolder.transitionColor(headerView, fromHeaderColor, toHeaderColor, progress);
                if (fromFooterAlpha != toFooterAlpha) {
                    CardViewsHolder.setViewsAlpha(LogMessageUtils.lerp(toFooterAlpha, fromFooterAlpha, progress, fromFooterAlpha), footerViews);
                }
                if (fromFooterColor != toFooterColor) {
                    CardViewsHolder.applyColors(viewsHolder.evaluateColor(progress, fromFooterColor, toFooterColor), footerViews);
                }
            }
        } else {
            LogUtils2.error("CardViewsHolder", "transitionInProgress, invalid params!");
        }
    }

    /**
     * The theme colours changed: every appearance takes them as its system colours.
     */
    public static void setSystemColor(int systemColor, int systemColor4controlCenter) {
        for (IxriRex appearance : appearances) {
            // Mutates the shared preset objects, so every later lookup or transition sees the new
            // colors.
            appearance.systemColor = systemColor;
            appearance.systemColor4controlCenter = systemColor4controlCenter;
        }
    }
}
