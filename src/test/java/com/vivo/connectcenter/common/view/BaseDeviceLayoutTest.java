package com.vivo.connectcenter.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import com.vivo.connectcenter.common.bean.BaseDevice;
import com.vivo.connectcenter.common.bean.ViewInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device grid of a card: its view pools, its rows and where onLayout puts each item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseDeviceLayoutTest {
    /**
     * The two fields are static and shared by every test in this JVM. Their values are saved here
     * and put back after each test.
     */
    private final int savedColumns = BaseDeviceLayout.columnCount;
    private final int savedMax = BaseDeviceLayout.maxItemCount;

    @After
    public void restore() {
        BaseDeviceLayout.columnCount = savedColumns;
        BaseDeviceLayout.maxItemCount = savedMax;
    }

    private static BaseDeviceLayout<BaseDevice> layoutWith(int items) {
        BaseDeviceLayout<BaseDevice> layout = new BaseDeviceLayout<>(RuntimeEnvironment.getApplication(), null);
        for (int i = 0; i < items; i++) {
            layout.infoList.add(new ViewInfo<>());
        }
        return layout;
    }

    @Test
    public void poolsAreSizedFromMaxItemCountAndPlainDeviceHasNoAmbientEffect() {
        // This must be set before the layout is built, because the pools are sized then. With 6
        // there are 12 item slots and 11 dividers, one fewer than the slots.
        BaseDeviceLayout.maxItemCount = 6;
        BaseDeviceLayout<BaseDevice> layout = layoutWith(0);
        assertEquals(12, layout.deviceItemInfos.size());
        assertEquals(11, layout.dividerInfos.size());
        assertEquals(12, layout.getDeviceNameTextViews().size());
        assertNull(layout.viewEffect);
    }

    @Test
    public void rowsRoundUpAndLayoutWaitsForReadyThenFillsRowsLeftToRight() {
        BaseDeviceLayout.columnCount = 4;
        BaseDeviceLayout.maxItemCount = 8;
        // Rows are items divided by columns, rounded up: 5 items in 4 columns give 2 rows, and 0
        // items give 0.
        assertEquals(0, layoutWith(0).getRow());
        BaseDeviceLayout<BaseDevice> layout = layoutWith(5);
        assertEquals(2, layout.getRow());

        int exactly = View.MeasureSpec.EXACTLY;
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(600, exactly));
        layout.layout(0, 0, 1000, 600);
        // Not ready: the items keep the place FrameLayout gave them.
        View fifth = layout.deviceItemInfos.get(4).view;
        int unreadyTop = fifth.getTop();

        // layoutReady must be 1 before onLayout places the items. requestLayout makes the next
        // pass lay out again instead of skipping.
        layout.layoutReady = 1;
        layout.requestLayout();
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, exactly), View.MeasureSpec.makeMeasureSpec(600, exactly));
        layout.layout(0, 0, 1000, 600);
        // Four columns share 1000 px minus the three margins between them.
        int itemWidth = (1000 - layout.itemMargin * 3) / 4;
        View second = layout.deviceItemInfos.get(1).view;
        assertEquals(itemWidth + layout.itemMargin, second.getLeft());
        assertEquals(0, second.getTop());
        // The fifth item opens the second row, one item height plus viewMargin down.
        assertEquals(0, fifth.getLeft());
        assertEquals(itemWidth, fifth.getWidth());
        assertEquals(fifth.getMeasuredHeight() + layout.viewMargin, fifth.getTop());
        // Before the layout was ready, the fifth item sat at top 0 like every other child.
        assertEquals(0, unreadyTop);
    }
}
