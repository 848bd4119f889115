package com.torviria.widget.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The toolbar's menu items: which built-in icon an item id gets, and how a UI mode is drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VToolbarIconRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultIconIsTheExactVersionElseTheHighestOne() {
        VToolbarDefaultIconUtils icons = VToolbarDefaultIconUtils.get();
        // back is stored for version 14: exact match, and its associated identifier finds it too
        assertEquals(R.drawable.torviria_toolbar_icon_back_rom13_5, icons.getDefaultIconInfos(VToolBarDefaultIcon.ICON_BACK, context, 14f));
        // 3909 is the identifier associated with back and resolves to the same drawable as
        // ICON_BACK.
        assertEquals(R.drawable.torviria_toolbar_icon_back_rom13_5, icons.getDefaultIconInfos(3909, context, 14f));
        // search exists only for 13.5, so 15 falls back to the highest version present
        assertEquals(R.drawable.torviria_vtoolbar_icon_search_rom13_5, icons.getDefaultIconInfos(VToolBarDefaultIcon.ICON_SEARCH, context, 15f));
        // a drawable resId finds its own entry
        assertEquals(R.drawable.torviria_vtoolbar_icon_settings_rom13_5,
                icons.getDefaultIconInfos(R.drawable.torviria_vtoolbar_icon_settings_rom13_5, context, 13.5f));
        // placeholders and unknown types have no resource
        assertEquals(0, icons.getDefaultIconInfos(3882, context, 13.5f));
        assertEquals(0, icons.getDefaultIconInfos(12345, context, 13.5f));
        // Without a default, an unknown type gives 0; the four-argument form returns the given
        // default 77.
        assertEquals(0, VToolBarDefaultIcon.getInternalResource(12345, context, 14f));
        assertEquals(77, VToolBarDefaultIcon.getInternalResource(12345, context, 14f, 77));
    }

    @Test
    public void uiModeDecidesIconTextAndBackground() {
        // Modes 0 to 3 draw icons only.
        for (int mode = 0; mode <= 3; mode++) {
            assertTrue(VToolbarUtils.isUIModeIcon(mode));
            assertFalse(VToolbarUtils.isUIModeTxt(mode));
        }
        // Modes 4 to 6 draw text only.
        for (int mode = 4; mode <= 6; mode++) {
            assertTrue(VToolbarUtils.isUIModeTxt(mode));
            assertFalse(VToolbarUtils.isUIModeIcon(mode));
        }
        // -1 is neither icon nor text.
        assertFalse(VToolbarUtils.isUIModeIcon(-1));
        assertFalse(VToolbarUtils.isUIModeTxt(-1));
        // 9 counts as both icon and text.
        assertTrue(VToolbarUtils.isUIModeIcon(9) && VToolbarUtils.isUIModeTxt(9));
        assertTrue(VToolbarUtils.isUIModeBlackIcon(0));
        assertTrue(VToolbarUtils.isUIModeBlueIcon(1) && VToolbarUtils.isUIModeBlueIcon(2));
        assertTrue(VToolbarUtils.isUIModeWhiteIcon(3));
        // Modes 2 and 5 take a stroke background; modes 3 and 6 take a solid one.
        assertTrue(VToolbarUtils.isUIModeNeedBg_stroke(2) && VToolbarUtils.isUIModeNeedBg_stroke(5));
        assertTrue(VToolbarUtils.isUIModeNeedBg_solid(3) && VToolbarUtils.isUIModeNeedBg_solid(6));
        // Modes 0 and 4 need no background of either kind.
        assertFalse(VToolbarUtils.isUIModeNeedBg(0) || VToolbarUtils.isUIModeNeedBg(4));
    }
}
