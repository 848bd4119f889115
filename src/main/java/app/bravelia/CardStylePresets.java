/*
 * Defines four card materials from literal opaque RGB colors. It then builds a fixed set of card
 * style presets from those materials, two materials taken from AppContext, and colors resolved
 * once at class initialization. Small and medium presets pair 155 with the light plain material,
 * and large presets pair 102 with the muted material. The next two material arguments separate
 * primary presets (black twice), outline and ghost presets (dark gray, then gray) and large
 * presets (white twice).
 */
package app.bravelia;

import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.torviria.widget.button.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ThemeIconHelper;
import com.vivo.connectcenter.common.bean.CardMaterial;

import ixrirex.IxriRex;
import app.connect.AppContext;

public final class CardStylePresets {

  public static final CardMaterial whiteMaterial;

  public static final CardMaterial darkGrayMaterial;

  public static final CardMaterial grayMaterial;

  public static final CardMaterial blackMaterial;

  public static final IxriRex primarySmall;

  public static final IxriRex primaryMedium;

  public static final IxriRex primaryLarge;

  public static final IxriRex primaryHighlightedSmall;

  public static final IxriRex primaryHighlightedMedium;

  public static final IxriRex primaryHighlightedLarge;

  public static final IxriRex outlineSmall;

  public static final IxriRex outlineMedium;

  public static final IxriRex outlineLarge;

  public static final IxriRex ghostSmall;

  public static final IxriRex ghostMedium;

  public static final IxriRex ghostLarge;

  static {
    // AppHolder.sApp and the two AppContext materials must be ready before this class is first
    // touched, since the static initializer reads them.
    ConnectCenterApp app = AppHolder.sApp;
    int white = ContextCompat.getColor(app, R.color.white);
    int black = ContextCompat.getColor(app, com.vivo.connbase.connectcenter.R.color.black);

    int themeColor = ThemeIconHelper.getThemeColor(null);
    int loadingThemeColor = ThemeIconHelper.getThemeColor("LOADING_FROM_CONTROL_CENTER");
    CardMaterial largeMaterial = AppContext.cardMaterialMuted;
    CardMaterial smallMaterial = AppContext.cardMaterialLightPlain;
    // Each material ends with its own integer, from 1 for white through 4 for black. Color.rgb
    // yields fully opaque ARGB values, so 255, 255, 255 is opaque white.
    whiteMaterial = new CardMaterial(1.0F, 0.0F, Color.rgb(255, 255, 255), 0.4F, 6,
            Color.rgb(255, 255, 255), 0.6F, 0, Color.rgb(222, 222, 222), 0.6F, 4, 1.0F, 0, 1);
    darkGrayMaterial = new CardMaterial(0.5F, 5.0F, Color.rgb(38, 38, 38), 0.3F, 0, Color.rgb(255, 255, 255),
            0.1F, 0, Color.rgb(0, 0, 0), 0.0F, 0, 1.0F, 0, 2);
    grayMaterial = new CardMaterial(0.2F, 10.0F, Color.rgb(180, 180, 180), 0.1F, 0,
            Color.rgb(255, 255, 255), 0.1F, 0, Color.rgb(0, 0, 0), 0.0F, 0, 1.0F, 0, 3);
    blackMaterial = new CardMaterial(0.5F, 80.0F, Color.rgb(0, 0, 0), 0.25F, 0, Color.rgb(0, 0, 0), 0.5F,
            0, Color.rgb(0, 0, 0), 0.0F, 0, 1.0F, 0, 4);
    primarySmall =
            new IxriRex(true, false, 0, 0.3F, white, 0.3F, white,
                    155, smallMaterial, 0.8F, white, blackMaterial, blackMaterial,
                    0.0F, 0, 0.0F, 0, themeColor, loadingThemeColor);
    primaryMedium =
            new IxriRex(true, false, 1, 0.8F, white, 0.8F, white,
                    155, smallMaterial, 0.8F, white, blackMaterial, blackMaterial,
                    0.0F, 0, 0.0F, 0, themeColor, loadingThemeColor);
    primaryLarge =
            new IxriRex(true, false, 2, 1.0F, themeColor, 0.8F, black,
                    102, largeMaterial, 0.6F, black, whiteMaterial, whiteMaterial,
                    0.0F, 0, 0.0F, 0, themeColor, loadingThemeColor);
    // Highlighted presets are the primary presets with the second flag set, and with 0.05 and
    // white replacing the zero float and color pairs.
    primaryHighlightedSmall =
            new IxriRex(true, true, 0, 0.3F, white, 0.3F, white,
                    155, smallMaterial, 0.8F, white, blackMaterial, blackMaterial,
                    0.05F, white, 0.05F, white, themeColor, loadingThemeColor);
    primaryHighlightedMedium =
            new IxriRex(true, true, 1, 0.8F, white, 0.8F, white,
                    155, smallMaterial, 0.8F, white, blackMaterial, blackMaterial,
                    0.05F, white, 0.05F, white, themeColor, loadingThemeColor);
    // The large highlighted preset is derived from the medium highlighted preset with index 2.
    // Unlike the other large presets, it does not list its own arguments.
    primaryHighlightedLarge = new IxriRex(2, true, primaryHighlightedMedium);
    // These outline presets use white foregrounds, unlike the black of the button outline presets.
    // They place zero floats with white before the theme colors.
    outlineSmall =
            new IxriRex(false, false, 0, 0.3F, white, 0.3F, white,
                    155, smallMaterial, 0.8F, white, darkGrayMaterial, grayMaterial,
                    0.0F, white, 0.0F, white, themeColor, loadingThemeColor);
    outlineMedium =
            new IxriRex(false, false, 1, 0.8F, white, 0.8F, white,
                    155, smallMaterial, 0.8F, white, darkGrayMaterial, grayMaterial,
                    0.0F, white, 0.0F, white, themeColor, loadingThemeColor);
    outlineLarge =
            new IxriRex(false, false, 2, 1.0F, themeColor, 0.8F, black,
                    102, largeMaterial, 0.6F, black, whiteMaterial, whiteMaterial,
                    0.0F, white, 0.0F, white, themeColor, loadingThemeColor);
    // Ghost presets match the outline presets except for the second flag and the float pairs,
    // which are 0.05 for small and medium and 0.2 for large.
    ghostSmall =
            new IxriRex(false, true, 0, 0.3F, white, 0.3F, white,
                    155, smallMaterial, 0.8F, white, darkGrayMaterial, grayMaterial,
                    0.05F, white, 0.05F, white, themeColor, loadingThemeColor);
    ghostMedium =
            new IxriRex(false, true, 1, 0.8F, white, 0.8F, white,
                    155, smallMaterial, 0.8F, white, darkGrayMaterial, grayMaterial,
                    0.05F, white, 0.05F, white, themeColor, loadingThemeColor);
    ghostLarge =
            new IxriRex(false, true, 2, 1.0F, themeColor, 0.8F, black,
                    102, largeMaterial, 0.6F, black, whiteMaterial, whiteMaterial,
                    0.2F, white, 0.2F, white, themeColor, loadingThemeColor);
  }
}
