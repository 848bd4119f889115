/*
 * Checks where CommFrameLayout places the container named by its vsearchMenuActionViewId
 * attribute, next to a toolbar with a search menu item, when that container holds no search
 * indicator.
 */
package com.torviria.widget.commonlayout;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.widget.toolbar.VToolBarDefaultIcon;
import com.torviria.widget.toolbar.VToolbar;
import com.torviria.widget.vcoordinatorlayout.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The layout lines its search container up with the toolbar's search menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommFrameLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void searchContainerWithoutIndicatorIsLaidOutAsAFrameChild() {
        // The attribute ties the layout to the container added below through the container's id.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.vsearchMenuActionViewId, "@id/tips_root").build();
        CommFrameLayout layout = new CommFrameLayout(context, attrs);
        VToolbar toolbar = new VToolbar(context);
        toolbar.addMenuItem(VToolBarDefaultIcon.ICON_SEARCH);
        layout.addView(toolbar);
        FrameLayout container = new FrameLayout(context);
        container.setId(R.id.tips_root);
        // Fixed 300 by 100 px params make the expected frame position known in advance: top 0,
        // bottom 100.
        layout.addView(container, new FrameLayout.LayoutParams(300, 100));

        // An exact 1080 by 800 px size keeps the result independent of the test device's screen.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 800);

        // The container holds no search indicator, so it keeps the place the frame gave it.
        assertEquals(0, container.getTop());
        assertEquals(100, container.getBottom());
    }
}
