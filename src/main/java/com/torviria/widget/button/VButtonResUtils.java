/*
 * Maps button style queries to fixed Android resource ids (dimensions, colors, strings and
 * integers) from this package's R class. Every method is static and keeps no state, and each
 * returns an id rather than a resolved value, so callers resolve it through Resources. Only the
 * two min-height overloads branch: they pick a pad variant, or on non-pad devices a text variant
 * when iconPosition is 1.
 */
package com.torviria.widget.button;

public class VButtonResUtils {
    /**
     * The sub text has its own minimum size id, separate from the size id below.
     */
    public static int getButtonSubTextMinSizeResId() {
        return R.dimen.torviria_button_min_sub_text_size_rom15_0;
    }

    public static int getButtonSubTextSizeResId() {
        return R.dimen.torviria_button_sub_text_size_rom15_0;
    }

    public static int getButtonSMinTextSizeResId() {
        return R.dimen.torviria_button_s_min_text_size_rom15_0;
    }

    public static int getButtonBigMinTextSizeResId() {
        return R.dimen.torviria_button_m_l_xl_min_text_size_rom15_0;
    }

    public static int getButtonSRowMinTextSizeResId() {
        return R.dimen.torviria_button_s_row_min_text_size_rom15_0;
    }

    public static int getButtonBigRowMinTextSizeResId() {
        return R.dimen.torviria_button_m_l_xl_row_min_text_size_rom15_0;
    }

    /**
     * Returns the same stroke color id as getButtonMainColor, so the text button and main colors
     * resolve to one value.
     */
    public static int getTextButtonMainColor() {
        return R.color.torviria_button_stroke_color_rom13_0;
    }

    public static int getButtonMainColor() {
        return R.color.torviria_button_stroke_color_rom13_0;
    }

    public static int getStateFillColor() {
        return R.color.torviria_button_state_fill_color_rom14_0;
    }

    public static int getButtonDefaultTextColor() {
        return R.color.torviria_button_fill_gray_text_color_rom13_0;
    }


    /**
     * Pad devices get the pad-specific height and others get the general height. This matches the
     * two-argument overload for any iconPosition other than 1.
     */
    public static int getMinHeightResId(boolean isPad) {
        return isPad ? R.dimen.torviria_button_xl_min_height_4_pad : R.dimen.torviria_button_xl_min_height_rom13_0;
    }

    /**
     * On a pad the pad height is returned whatever iconPosition is. Otherwise iconPosition 1 picks
     * the text-variant height: (false, 1) gives the text height, while (false, 0) gives the
     * general height.
     */
    public static int getMinHeightResId(boolean isPad, int iconPosition) {
        if (isPad) {
            return R.dimen.torviria_button_xl_min_height_4_pad;
        } else {
            if (iconPosition == 1) {
                return R.dimen.torviria_button_xl_min_height_text_rom13_0;
            }
            return R.dimen.torviria_button_xl_min_height_rom13_0;
        }
    }


    public static int getFillAlphaColor() {
        return R.color.torviria_button_fill_alpha_blue_color_rom13_0;
    }

    public static int getDefaultFillColor() {
        return R.color.torviria_button_fill_blue_color_rom13_0;
    }

    public static int getButtonDownPaddingTopBottom() {
        return R.dimen.torviria_button_l_xl_down_padding_top_bottom;
    }

    public static int getDefaultFillTextColor() {
        return R.color.torviria_button_fill_blue_text_color_rom13_0;
    }

    /**
     * Pad counterpart of getGrayFillColor further down.
     */
    public static int getGrayFillColor4Pad() {
        return R.color.torviria_button_fill_gray_color_4_pad;
    }

    public static int getMultiLineMainTitleTextColorResId() {
        return R.color.torviria_button_multiline_main_title_text_color_rom15_0;
    }

    public static int getMultiLineSubTitleTextColorResId() {
        return R.color.torviria_button_multiline_sub_title_text_color_rom15_0;
    }

    public static int getSubTitleColor() {
        return R.color.torviria_button_sub_title_rom15_0;
    }

    public static int getFillAlphaTextColor() {
        return R.color.torviria_button_fill_alpha_blue_text_color_rom13_0;
    }

    public static int getGrayFillColor() {
        return R.color.torviria_button_fill_gray_color_rom13_0;
    }

    /**
     * This and the next method return string ids used for accessibility selection-state text.
     */
    public static int getUnSelectStateStr() {
        return R.string.torviria_accessibility_selection_unselect;
    }

    public static int getSelectStateStr() {
        return R.string.torviria_accessibility_selection_select_state;
    }

    /**
     * The font weights are integer resources, not dimensions.
     */
    public static int getFontWeightResId() {
        return R.integer.torviria_button_text_font_rom13_0;
    }

    public static int getSubFontWeightResId() {
        return R.integer.torviria_button_sub_text_font_rom13_0;
    }
}
