package com.torviria.core.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torviria.core.utils.VPixelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar and bottom-bar blur percentages worked out while the device list scrolls. Without
 * the vendor ROM the version is 0, a legacy ROM: every result snaps to 0 or 1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScrollBlurCalculatorTest {

    /**
     * Records each callback in order as "top:x" or "bottom:x", so a single list checks both the
     * values and their sequence.
     */
    private static final class Recorder implements ScrollBlurCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onScrollTopCalculated(float topPercent) {
            calls.add("top:" + topPercent);
        }

        @Override
        public void onScrollBottomCalculated(float bottomPercent) {
            calls.add("bottom:" + bottomPercent);
        }
    }

    @Test
    public void topEdgeSnapsOnLegacyRomAndSkipsAboveOne() {
        // The snapped 0.0 and 1.0 expected below depend on this legacy flag.
        assertTrue(ScrollBlurCalculator.isLegacyRom);
        Recorder r = new Recorder();
        // 9 of an 18 range left above: half blurred, snapped to 0 on a legacy ROM.
        ScrollBlurCalculator.calculateScrollBlur(false, 9f, 0f, 0f, 18f, 0f, 0f, r);
        // Scrolled past the top view: fully blurred.
        ScrollBlurCalculator.calculateScrollBlur(false, 5f, 0f, -10f, 18f, 0f, 0f, r);
        // A list adds the scroll instead of taking its absolute value: 5 + (-10) < 0 as well.
        ScrollBlurCalculator.calculateScrollBlur(true, 5f, 0f, -10f, 18f, 0f, 0f, r);
        // A current top percent above 1 gives no callback at all.
        ScrollBlurCalculator.calculateScrollBlur(false, 5f, 0f, -10f, 18f, 1.5f, 0f, r);
        // Three top entries for four calls, since the last call reports nothing. A top or bottom
        // distance of 0 gives no callback for that edge, so there are no bottom entries here and
        // no top entries in the next test.
        assertEquals(List.of("top:0.0", "top:1.0", "top:1.0"), r.calls);
    }

    @Test
    public void bottomEdgeKeepsOrPassesOnItsPercent() {
        Recorder r = new Recorder();
        // Bottom already at 1: passed on without being worked out again.
        ScrollBlurCalculator.calculateScrollBlur(false, 0f, 100f, 10f, 18f, 0f, 1f, r);
        // 100 - 10 = 90 is beyond the range: the previous 0 stays.
        ScrollBlurCalculator.calculateScrollBlur(false, 0f, 100f, 10f, 18f, 0f, 0f, r);
        // Past the bottom view: fully blurred.
        ScrollBlurCalculator.calculateScrollBlur(false, 0f, 5f, 10f, 18f, 0f, 0f, r);
        // Each call gives exactly one bottom callback; the middle one repeats the 0 passed in.
        assertEquals(List.of("bottom:1.0", "bottom:0.0", "bottom:1.0"), r.calls);
    }

    @Test
    public void nestedScrollTopAccumulatesAndZeroScrollClearsBottom() {
        NestedScrollViewScrollBlur blur = new NestedScrollViewScrollBlur();
        // The critical distance is 12 dp in px at the test's density. The calls below sit exactly
        // on its boundaries.
        float critical = VPixelUtils.dp2Px(12f);
        Recorder r = new Recorder();
        // At rest with content below: top 0 and the bottom cleared.
        blur.calculateScrollBlur(0f, 10, r);
        // Pulled down by the full critical distance: top fully blurred.
        blur.calculateScrollBlur(-critical, 10, r);
        // Scrolled exactly to the bottom distance plus the critical distance: bottom fully blurred.
        blur.calculateScrollBlur(10 + critical, 10, r);
        // No content below: the bottom is left alone.
        blur.calculateScrollBlur(50f, 0, r);
        // The first call reports both edges, top before bottom. The last call, with no content
        // below, reports nothing.
        assertEquals(List.of("top:0.0", "bottom:0.0", "top:1.0", "bottom:1.0"), r.calls);
    }
}
