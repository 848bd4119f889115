package com.vivo.connect.center.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import app.canvas.EffectDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import start.AppStart;

/** A card carries its light effect on a ROM of version 16 or later, and none on an earlier ROM. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class, qualifiers = "w400dp-h800dp-xxhdpi")
public class CardLightEffectTest {
    private static final String PC = "pc-f6a7b8c9d0";

    @Test
    public void cardsCarryTheLightEffectFromRom16On() throws Exception {
        // the start's ROM: rom_16.0
        CardScreen rom16 = new CardScreen();
        CommonDeviceCardView card = rom16.card(PC);
        // The foreground must be the effect drawable, and its effect the border highlight.
        assertTrue(card.getForeground() instanceof EffectDrawable);
        assertTrue(((EffectDrawable) card.getForeground()).effect instanceof BorderHighLightEffect);
        // Closed before the override, so the second screen is built under the changed property.
        rom16.close();

        // A ROM version below 16 is expected to give a card with no effect drawable.
        ShadowSystemProperties.override("ro.vivo.rom.version", "rom_15.0");
        CardScreen rom15 = new CardScreen();
        assertFalse(rom15.card(PC).getForeground() instanceof EffectDrawable);
        rom15.close();
    }
}
