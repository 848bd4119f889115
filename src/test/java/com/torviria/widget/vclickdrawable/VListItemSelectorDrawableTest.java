/*
 * Checks that highlightBackgroundInternal animates the highlight layer of a
 * VListItemSelectorDrawable built from a layer array. It records the layer's colour at each
 * invalidation while the main looper runs the animation.
 */
package com.torviria.widget.vclickdrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.torviria.core.utils.VRoundedCornerDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The list item selector's highlight pulse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VListItemSelectorDrawableTest {

    @Test
    public void layerArrayDrawableHighlightsInTheGivenColour() {
        VRoundedCornerDrawable highlight = new VRoundedCornerDrawable(0, 0);
        // The second layer is the one whose colour is recorded; the first is a plain white base.
        VListItemSelectorDrawable drawable = new VListItemSelectorDrawable(new Drawable[]{new ColorDrawable(Color.WHITE), highlight});
        // The colours the highlight layer shows each time the drawable asks to be redrawn.
        List<Integer> drawn = new ArrayList<>();
        drawable.setCallback(new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                // Reads the highlight colour at the moment of each redraw request.
                drawn.add(highlight.getColor().getDefaultColor());
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
            }
        });

        assertTrue(drawable.highlightBackgroundInternal(Color.BLUE));
        // Runs one second of main-looper time so the whole animation plays out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // It pulses up to 15% of the colour and ends transparent again.
        assertTrue(drawn.contains(0x260000FF));
        assertEquals(0, (int) drawn.get(drawn.size() - 1));
    }
}
