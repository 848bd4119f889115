package com.vivo.springkit.nestedScroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How far the content of the spring scroll layout can be pulled past its edges. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NestedScrollLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pullBoundIsTheUserMaximumOrTheScreenAndZeroWhenTheEdgeIsOff() {
        NestedScrollLayout layout = new NestedScrollLayout(context, null);
        // With no user maximum set, the pull bound is the screen height.
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        layout.updateOverScrollBounds();
        assertEquals(screenHeight, layout.topMaxDistance);

        // A user maximum replaces the screen height as the bound.
        layout.setUserMaxPullDownDistance(300);
        assertEquals(300, layout.topMaxDistance);

        layout.setTopOverScrollEnable(false);
        // A disabled edge has a bound of 0, but the user maximum is kept.
        assertEquals(0, layout.topMaxDistance);
        // Turning the edge back on restores the user maximum.
        layout.setTopOverScrollEnable(true);
        assertEquals(300, layout.topMaxDistance);
    }

    @Test
    public void dampingIgnoresADisabledEdgeAndShrinksStepsNearTheBound() {
        NestedScrollLayout layout = new NestedScrollLayout(context, null);
        new FrameLayout(context).addView(layout);
        // The damping under test works on the vertical axis.
        layout.setOrientation(NestedScrollLayout.VERTICAL);
        layout.setUserMaxPullDownDistance(1000);
        layout.setTopOverScrollEnable(false);
        // A pull against the disabled top edge does not move the content.
        layout.applyDamping(-30f);
        assertEquals(0f, layout.moveDistance, 0f);

        layout.setTopOverScrollEnable(true);
        layout.applyDamping(-30f);
        // moveDistance grows with each pull, so each step is its growth since the previous call.
        float firstStep = Math.abs(layout.moveDistance);
        layout.applyDamping(-30f);
        float secondStep = Math.abs(layout.moveDistance) - firstStep;
        assertTrue(firstStep > 0f);
        // Further from rest, the same pull moves the content less.
        assertTrue(secondStep < firstStep);
    }
}
