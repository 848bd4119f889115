package com.vivo.systemlighteffect.smear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** Touch handling of the smear view: who handles touches, the end of a gesture and its report. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmearViewTest {

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The events use metaState 0 and are never recycled, which is harmless in a test.
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void touchesGoToTheViewOnlyWhenItHandlesThemItself() {
        SmearView view = new SmearView(RuntimeEnvironment.getApplication());
        // By default the view returns false, so the touch goes on to other handlers.
        assertFalse(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10f, 10f)));
        view.setSelfHandleTouchEvent(true);
        // Once the view handles touches itself, it takes the down event.
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10f, 10f)));
    }

    @Test
    public void liftingReportsACopyOfTheStrokeOnceAndEndsTheGesture() {
        SmearView view = new SmearView(RuntimeEnvironment.getApplication());
        view.setSelfHandleTouchEvent(true);
        ArrayList<RectF> reports = new ArrayList<>();
        Path[] reported = new Path[1];
        view.setOnSmearStateListener((path, rect) -> {
            reported[0] = path;
            reports.add(rect);
        });
        // The stroke starts at (10, 20), goes right to 110, then down to 120.
        view.onTouchEvent(event(MotionEvent.ACTION_DOWN, 10f, 20f));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 110f, 20f));
        view.onTouchEvent(event(MotionEvent.ACTION_MOVE, 110f, 120f));
        view.onTouchEvent(event(MotionEvent.ACTION_UP, 110f, 120f));

        // Only the up event reports, and only once.
        assertEquals(1, reports.size());
        RectF rect = reports.get(0);
        // The reported box starts at the stroke's first point. The 0.5 tolerance allows for float
        // rounding of the path bounds.
        assertEquals(10f, rect.left, 0.5f);
        assertEquals(20f, rect.top, 0.5f);
        assertTrue(view.complete);
        // The listener gets its own path, so later changes to smearPath do not reach the reported
        // one.
        assertNotSame(view.smearPath, reported[0]);

        // Once complete, later events are taken but change nothing until the next reset.
        assertTrue(view.onTouchEvent(event(MotionEvent.ACTION_UP, 300f, 300f)));
        assertEquals(1, reports.size());
    }
}
