/*
 * Checks how VTipsLayout splits the space it is offered between its arrow and its content, with
 * the arrow at the top, at the bottom, or at the left.
 */
package com.torviria.widget.tipspopupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The tips bubble makes room for its arrow beside the content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VTipsLayoutTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** Lays out a bubble whose wrap-content child wants all the room it is offered. */
    private View layOut(int gravity, int width, int height) {
        VTipsLayout tips = new VTipsLayout(context);
        tips.setArrowGravity(gravity);
        View content = new View(context);
        tips.addView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // AT_MOST specs let the bubble size itself. Laying it out at its measured size means the
        // child's position is read exactly as placed.
        tips.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        tips.layout(0, 0, tips.getMeasuredWidth(), tips.getMeasuredHeight());
        return content;
    }

    @Test
    public void contentAndArrowFitTheSpaceOffered() {
        // The arrow's thickness in px is read from a fresh bubble, so each expectation below can
        // be stated in terms of it.
        int arrow = new VTipsLayout(context).getArrowHeight();
        assertTrue(arrow > 0);

        View below = layOut(Gravity.TOP, 400, 300);
        // With a top arrow, the content starts below the arrow and reaches the bottom of the 300
        // px offered, so it gets 300 minus the arrow.
        assertEquals(arrow, below.getTop());
        assertEquals(300, below.getBottom());

        View above = layOut(Gravity.BOTTOM | Gravity.RIGHT, 400, 300);
        // With a bottom arrow, the content ends the arrow's height above 300.
        assertEquals(300 - arrow, above.getBottom());

        View beside = layOut(Gravity.LEFT, 400, 300);
        assertEquals(arrow, beside.getLeft());
        assertEquals(400, beside.getRight());
        assertEquals(300, beside.getBottom());
    }
}
