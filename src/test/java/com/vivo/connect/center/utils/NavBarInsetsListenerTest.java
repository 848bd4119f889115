/*
 * Checks NavBarInsetsListener with no activity, under settings that describe three-button
 * navigation drawn above the content. The listener should return the insets it received unchanged
 * and set the view's bottom padding to 0.
 */
package com.vivo.connect.center.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Insets;
import android.provider.Settings;
import android.view.View;
import android.view.WindowInsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

import start.AppStart;

/** The bottom padding and bar colour that the navigation bar's insets give the content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStart.HostedApp.class)
public class NavBarInsetsListenerTest {

    @Test
    public void withoutAnActivityTheButtonBarAboveTheContentOnlyResetsThePadding() {
        Context app = RuntimeEnvironment.getApplication();
        // Three-button navigation with the bar drawn above the content.
        ShadowSystemProperties.override("ro.vivo.feature.vivo.software.immersive.v2", "1");
        Settings.Secure.putInt(app.getContentResolver(), "navigation_gesture_on", 1);
        Settings.Secure.putInt(app.getContentResolver(), "navigation_home_indicator_icon_style", 0);
        Settings.Secure.putInt(app.getContentResolver(), "navigation_bottom_gesture_insets", 1);
        View view = new View(app);
        // A starting bottom padding of 30 px shows that the listener resets it rather than leaving
        // it alone.
        view.setPadding(0, 0, 0, 30);
        // A 48 px navigation bar sits at the bottom, and the reset padding does not take on its
        // height.
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 48)).build();

        // The listener must hand back the very insets object it received, not a consumed or
        // rebuilt copy.
        assertSame(insets, new NavBarInsetsListener(null, view, android.R.color.transparent)
                .onApplyWindowInsets(view, insets));
        assertEquals(0, view.getPaddingBottom());
    }
}
