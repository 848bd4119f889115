/*
 * Builds a BatteryLayout straight from the application context with no attributes and checks the
 * text and flags it derives. setProgress turns a level into the shown percentage: above 100 is
 * clamped, and a negative level shows dashes with an empty bar. updateBattery sets the level and
 * the charging flag together. The last test checks that the charging bolt returns after an unknown
 * reading in between.
 */
package com.vivo.connect.center.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Battery of a card (earbuds left/right/case, watch): the percentage text and the charging bolt.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryLayoutTest {

    private BatteryLayout newLayout() {
        Context context = RuntimeEnvironment.getApplication();
        // A null attribute set, so the layout runs with its defaults.
        return new BatteryLayout(context, null);
    }

    @Test
    public void levelTextIsClampedAndUnknownShowsDashes() {
        BatteryLayout layout = newLayout();
        layout.setProgress(40);
        assertEquals("40%", layout.progressText.getText().toString());
        // 130 is clamped, so the text reads 100% rather than 130%.
        layout.setProgress(130);
        assertEquals("100%", layout.progressText.getText().toString());
        // -1 is unknown: the text turns to dashes and the bar's progress drops to 0.
        layout.setProgress(-1);
        assertEquals("--%", layout.progressText.getText().toString());
        assertEquals(0, layout.batteryView.progress);
    }

    @Test
    public void updateBatteryShowsChargingOnlyWhileCharging() {
        BatteryLayout layout = newLayout();
        layout.updateBattery(60, true);
        assertTrue(layout.charging);
        assertEquals("60%", layout.progressText.getText().toString());
        layout.updateBattery(60, false);
        assertFalse(layout.charging);
    }

    @Test
    public void chargingBoltComesBackWhenAnUnknownLevelIsFollowedByAKnownOne() {
        BatteryLayout layout = newLayout();
        layout.updateBattery(60, true);
        // The middle reading is unknown while still charging; the known reading after it must
        // bring the bolt back on the bar.
        layout.updateBattery(-1, true);
        layout.updateBattery(70, true);
        assertEquals("70%", layout.progressText.getText().toString());
        assertTrue("charging bolt shown", layout.batteryView.charging);
    }
}
