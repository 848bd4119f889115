package com.torviria.widget.responsive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torviria.widget.responsive.grid.option.BreakPoint;
import com.torviria.widget.responsive.grid.option.BreakPointFilter;
import com.torviria.widget.responsive.grid.option.GridOp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The responsive filters that decide which layout a window gets, and the breakpoint grid values. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResponsiveStateTest {

    /**
     * Sets only window status and device type; the setters chain.
     */
    private static ResponsiveState state(int windowStatus, int deviceType) {
        return new ResponsiveState().setWindowStatus(windowStatus).setDeviceType(deviceType);
    }

    @Test
    public void filterMatchesOnlyWhenEverySetFieldContainsTheBits() {
        // An all-zero filter never matches, not even an all-zero state.
        assertFalse(new ResponsiveState().isResponse(new ResponsiveState()));
        // A 0 field in a filter is unset and puts no condition on that field.
        ResponsiveState filter = state(0x30, 0);
        // Window status 0x10 is inside 0x30; the unset device type accepts any device.
        assertTrue(filter.isResponse(state(0x10, 8)));
        // 0x40 is not in the filter.
        assertFalse(filter.isResponse(state(0x40, 8)));
        // Both set fields must contain the bits.
        ResponsiveState both = state(0x30, 4);
        assertTrue(both.isResponse(state(0x20, 4)));
        // Same window status, but device 8 is not in 4. One failing set field rejects the whole
        // state.
        assertFalse(both.isResponse(state(0x20, 8)));
    }

    @Test
    public void breakPointLevelsSetColumnsAndMargins() {
        BreakPoint max = new BreakPoint(BreakPoint.Level.MAX);
        // filter fills in value, columns and margins for the breakpoint's level.
        BreakPointFilter.filter(max);
        assertEquals(2000, max.getValue());
        assertEquals(12, max.getColumn());
        assertEquals(GridSystem.LARGE.MARGINS, max.getMargin());

        BreakPoint small = new BreakPoint(BreakPoint.Level.SMALL);
        BreakPointFilter.filter(small);
        assertEquals(480, small.getValue());
        assertEquals(4, small.getColumn());
        assertEquals(GridSystem.SMALL.CARDMARGINS, small.getCardMargin());

        // MIN uses fixed 8 margins.
        BreakPoint min = new BreakPoint(BreakPoint.Level.MIN);
        BreakPointFilter.filter(min);
        assertEquals(2, min.getColumn());
        assertEquals(8, min.getMargin());
        assertEquals(8, min.getCardMargin());
    }

    @Test
    public void builderOpsShareTheBuilderInstances() {
        GridOp.Builder builder = new GridOp.Builder(BreakPoint.Level.MEDIUM).column(6);
        GridOp first = builder.build();
        // Two ops built from one builder.
        GridOp second = builder.build();
        // Calls made after build still reach the ops already built.
        builder.column(3).span(2);
        assertEquals(3, first.getBreakPoint().getColumn());
        assertEquals(3, second.getBreakPoint().getColumn());
        assertEquals(2, first.getGridPair().getSpan());
    }
}
