package com.torviria.widget.vclickdrawable;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Card backgrounds: the window gray band of the system setting and the title's lightness pick the colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VCardStyleUtilsTest {
    private static final int LIGHT_TITLE = 0xFFE0E0E0; // gray 224, above 215
    private static final int DARK_TITLE = 0xFF808080;  // gray 128

    private final Context context = RuntimeEnvironment.getApplication();

    private int color(int resId) {
        return context.getColor(resId);
    }

    /**
     * getCardColor reads the window gray from this system setting.
     */
    private void setWindowGray(int gray) {
        Settings.System.putInt(context.getContentResolver(), "theme_gray_value", gray);
    }

    @Test
    public void bandAndTitleLightnessPickTheCardColour() {
        // 190 to 255 inclusive is the upper band. The title's lightness then picks the light or
        // dark variant.
        setWindowGray(190);
        assertEquals(color(R.color.originui_vclickdrawable_card_bg_gray_190_255_light_rom15_0), VCardStyleUtils.getCardColor(context, LIGHT_TITLE));
        assertEquals(color(R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0), VCardStyleUtils.getCardColor(context, DARK_TITLE));
        setWindowGray(255);
        assertEquals(color(R.color.originui_vclickdrawable_card_bg_gray_190_255_dark_rom15_0), VCardStyleUtils.getCardColor(context, DARK_TITLE));

        // 189 and 140 are the two ends of the middle band.
        setWindowGray(189);
        assertEquals(color(R.color.originui_vclickdrawable_card_bg_gray_140_190_light_rom15_0), VCardStyleUtils.getCardColor(context, LIGHT_TITLE));
        setWindowGray(140);
        assertEquals(color(R.color.originui_vclickdrawable_card_bg_gray_140_190_dark_rom15_0), VCardStyleUtils.getCardColor(context, DARK_TITLE));

        // Below 140 or above 255 the default colours apply, the same as with no setting at all.
        setWindowGray(139);
        assertEquals(color(R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0), VCardStyleUtils.getCardColor(context, LIGHT_TITLE));
        setWindowGray(256);
        assertEquals(color(R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0), VCardStyleUtils.getCardColor(context, DARK_TITLE));
    }

    @Test
    public void unsetWindowGrayUsesTheDefaultColours() {
        // Nothing has been written here, so the gray reads -1, which is outside every band.
        assertEquals(-1, VCardStyleUtils.getWindowBgDrawableGray(context));
        assertEquals(color(R.color.torviria_vclickdrawable_card_bg_default_light_rom15_0), VCardStyleUtils.getCardColor(context, LIGHT_TITLE));
        assertEquals(color(R.color.torviria_vclickdrawable_card_bg_default_dark_rom15_0), VCardStyleUtils.getCardColor(context, DARK_TITLE));
    }
}
