/*
 * Checks that a tab added after the hover effect is set, but before the row has any size, still
 * becomes a hover target once layout gives it a size.
 */
package com.torviria.widget.tabs;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.View;

import com.vivo.widget.hover.HoverEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tab row's tabs are hover targets of their own size. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VTabLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aTabAddedBeforeLayoutIsAHoverTargetOfItsLaidOutSize() {
        VTabLayout tabs = new VTabLayout(context);
        HoverEffect hover = new HoverEffect(tabs);
        // The effect is set before the tab exists, so addTabItem registers the tab. At that point
        // it sees a zero-size view and waits for layout.
        tabs.setHoverEffect(hover);
        tabs.addTabItem("Devices");

        tabs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 1080, 200);

        HoverEffect.Target target = hover.getTarget(tabs.getTabAt(0).view);
        assertTrue(target.widthDp > 0 && target.heightDp > 0);
    }
}
