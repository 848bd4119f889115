package com.vivo.systemlighteffect.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Path;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The path an effect outlines: the whole view, or a custom path, and its refresh on layout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BaseLightEffectTest {

    @Test
    public void withoutCustomPathTheViewIsTheOutlineAndBuildPathInsetsIt() {
        BaseLightEffect effect = new BaseLightEffect(RuntimeEnvironment.getApplication()) {
        };
        // Here the first two arguments give the outline a width of 200 and a bottom of 100.
        effect.layout(200, 100, 0, 0);
        assertEquals(0f, effect.getPathLeft(), 0f);
        assertEquals(200f, effect.getPathWidth(), 0f);
        assertEquals(100f, effect.getPathBottom(), 0f);

        RectF bounds = new RectF();
        // The inset is taken from every side: a 200 by 100 outline inset by 5 spans 5 to 195
        // across and 5 to 95 down.
        effect.buildPath(null, 5f).computeBounds(bounds, true);
        assertEquals(new RectF(5f, 5f, 195f, 95f), bounds);
    }

    @Test
    public void customPathBoundsWinAndChangesRefreshOnceOnTheNextDraw() {
        BaseLightEffect effect = new BaseLightEffect(RuntimeEnvironment.getApplication()) {
        };
        int[] refreshes = new int[1];
        effect.refreshCallback = () -> refreshes[0]++;
        Path custom = new Path();
        // The custom rectangle spans 10 to 60 across and 20 to 80 down: left 10, width 50, bottom
        // 80.
        custom.addRect(10f, 20f, 60f, 80f, Path.Direction.CW);
        effect.setCustomPath(custom);
        assertEquals(10f, effect.getPathLeft(), 0f);
        assertEquals(50f, effect.getPathWidth(), 0f);
        assertEquals(80f, effect.getPathBottom(), 0f);
        assertTrue(effect.boundsChanged);

        // Two draws bring one refresh: the first clears the changed flag.
        effect.preDraw.drawBefore(null);
        effect.preDraw.drawBefore(null);
        assertEquals(1, refreshes[0]);

        // A new layout marks the outline for a refresh again.
        effect.layout(300, 300, 200, 100);
        effect.preDraw.drawBefore(null);
        assertEquals(2, refreshes[0]);
    }
}
