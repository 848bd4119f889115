/*
 * Builds a fixed set of button style presets in the static initializer, from colors resolved
 * through the application context and the theme helper. Primary, outline and ghost presets use the
 * full IxriRex argument list. They differ in two leading flags, an index of 0, 1 or 2 that follows
 * their Small, Medium and Large names, and their float and color pairs. Secondary and tertiary
 * presets are derived from a primary preset. Each value is computed once, so later color or theme
 * changes never reach these fields.
 */
package app.bravelia;

import androidx.core.content.ContextCompat;

import com.torviria.widget.button.R;
import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connect.center.utils.AppHolder;
import com.vivo.connect.center.utils.ThemeIconHelper;

import ixrirex.IxriRex;

public final class ButtonStylePresets {

  public static final IxriRex primarySmall;

  public static final IxriRex primaryMedium;

  public static final IxriRex primaryLarge;

  public static final IxriRex secondarySmall;

  public static final IxriRex secondaryMedium;

  public static final IxriRex tertiaryMedium;

  public static final IxriRex outlineSmall;

  public static final IxriRex outlineMedium;

  public static final IxriRex outlineLarge;

  public static final IxriRex ghostSmall;

  public static final IxriRex ghostMedium;

  public static final IxriRex ghostLarge;

  static {
    // AppHolder.sApp must already be set when this class is first touched, because every color
    // below is read through it during class initialization.
    ConnectCenterApp app = AppHolder.sApp;
    int white = ContextCompat.getColor(app, R.color.white);
    int black = ContextCompat.getColor(app, com.vivo.connbase.connectcenter.R.color.black);
    int subtitleColor = ContextCompat.getColor(app, com.vivo.connbase.connectcenter.R.color.device_card_subtitle_text_color);
    int subtitleUsingColor =
            ContextCompat.getColor(app, com.vivo.connbase.connectcenter.R.color.device_card_subtitle_text_color_using);
    // Two theme colors are fetched, one with a null key and one with the control-center loading
    // key. Every full-argument preset takes both as its last two arguments.
    int themeColor = ThemeIconHelper.getThemeColor(null);
    int loadingThemeColor = ThemeIconHelper.getThemeColor("LOADING_FROM_CONTROL_CENTER");
    primarySmall =
            new IxriRex(true, false, 0, 0.3F, white, 0.3F, white,
                    1.0F, subtitleColor, 0.8F, white, 0.41F, black, 0.1F,
                    black, 0.0F, 0, 0.0F, 0,
                    themeColor, loadingThemeColor);
    primaryMedium =
            new IxriRex(true, false, 1, 0.8F, white, 0.8F, white,
                    1.0F, subtitleColor, 0.8F, white, 0.41F, black, 0.1F,
                    black, 0.0F, 0, 0.0F, 0,
                    themeColor, loadingThemeColor);
    // Large presets pass themeColor where small and medium pass white, pair it with black, and use
    // subtitleUsingColor instead of subtitleColor.
    primaryLarge =
            new IxriRex(true, false, 2, 1.0F, themeColor, 0.8F,
                    black, 1.0F, subtitleUsingColor, 0.6F, black, 0.9F, white,
                    0.1F, black, 0.0F, 0, 0.0F, 0, themeColor, loadingThemeColor);

    // Derived presets take a size index, a flag and a base preset. tertiaryMedium reuses
    // primaryMedium but with index 2 rather than 1.
    secondarySmall = new IxriRex(0, false, primarySmall);
    secondaryMedium = new IxriRex(1, false, primaryMedium);
    tertiaryMedium = new IxriRex(2, false, primaryMedium);

    outlineSmall =
            new IxriRex(false, false, 0, 0.3F, black, 0.3F, black,
                    0.0F, subtitleUsingColor, 0.6F, black, 0.46F, white, 0.0F,
                    0, 0.0F, white, 0.0F, white,
                    themeColor, loadingThemeColor);
    outlineMedium =
            new IxriRex(false, false, 1, 0.6F, black, 0.8F, black,
                    0.0F, subtitleUsingColor, 0.6F, black, 0.46F, white, 0.0F,
                    0, 0.0F, white, 0.0F, white,
                    themeColor, loadingThemeColor);
    outlineLarge =
            new IxriRex(false, false, 2, 1.0F, themeColor, 0.8F,
                    black, 1.0F, subtitleUsingColor, 0.6F, black, 0.9F, white,
                    0.0F, 0, 0.0F, white, 0.0F, white,
                    themeColor, loadingThemeColor);
    // Ghost presets differ from the matching outline presets in the second flag, in the value
    // before the first white (0.46 becomes 0.58 for small and medium, 0.9 becomes 0.85 for large),
    // and in non-zero floats before the last two whites.
    ghostSmall =
            new IxriRex(false, true, 0, 0.3F, black, 0.3F, black,
                    0.0F, subtitleUsingColor, 0.6F, black, 0.58F, white,
                    0.0F, 0, 0.16F, white, 0.16F, white,
                    themeColor, loadingThemeColor);
    ghostMedium =
            new IxriRex(false, true, 1, 0.6F, black, 0.8F, black,
                    0.0F, subtitleUsingColor, 0.6F, black, 0.58F, white,
                    0.0F, 0, 0.16F, white, 0.16F, white,
                    themeColor, loadingThemeColor);
    ghostLarge =
            new IxriRex(false, true, 2, 1.0F, themeColor, 0.8F,
                    black, 1.0F, subtitleUsingColor, 0.6F, black, 0.85F, white,
                    0.0F, 0, 0.6F, white, 0.6F, white,
                    themeColor, loadingThemeColor);
  }
}
