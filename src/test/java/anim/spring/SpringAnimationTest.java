package anim.spring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** SpringAnimation.doAnimationFrame: first frame, settling at the final position, retargeting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpringAnimationTest {

    private static SpringPropertyState spring(AnimatorTarget target, float finalPosition) {
        SpringPropertyState state = new SpringPropertyState(target);
        state.spring = new BezierCurve();
        // Fixed spring values make every run settle the same way.
        state.spring.applySecondMode(176f, 26f);
        state.spring.finalPosition = finalPosition;
        // Starts at 0 while the target holds 5, so the test can see the first frame write the
        // state's value.
        state.value = 0f;
        return state;
    }

    @Test
    public void firstFrameOnlyWritesTheValueAndSettledSpringSnapsAndEnds() {
        AnimatorTarget target = new AnimatorTarget();
        target.value = 5f;
        SpringPropertyState state = spring(target, 100f);
        List<Object[]> ends = new ArrayList<>();
        state.endListeners.add((animation, canceled, value, velocity) -> ends.add(new Object[]{canceled, value}));

        // The first frame only stores its time and writes the value; it never finishes.
        assertFalse(state.doAnimationFrame(1000L));
        assertEquals(0f, target.value, 0f);
        assertEquals(1000L, state.lastFrameTime);

        boolean finished = false;
        long time = 1000L;
        // 2000 frames of 16 ms, 32 s in all, so a spring that never settles fails the test instead
        // of looping.
        for (int i = 0; i < 2000 && !finished; i++) {
            time += 16L;
            finished = state.doAnimationFrame(time);
        }
        assertTrue(finished);
        // Settling snaps to the exact final position with no velocity, so the tolerance is 0.
        assertEquals(100f, state.value, 0f);
        assertEquals(0f, state.velocity, 0f);
        assertEquals(100f, target.value, 0f);
        assertEquals(1, ends.size());
        // Settling is a normal end, not a cancel.
        assertEquals(false, ends.get(0)[0]);
        // Ending resets the frame clock so that a restart takes the first-frame path again.
        assertEquals(0L, state.lastFrameTime);
    }

    @Test
    public void pendingPositionIsTakenOverOnTheNextFrame() {
        AnimatorTarget target = new AnimatorTarget();
        SpringPropertyState state = spring(target, 100f);
        state.doAnimationFrame(1000L);
        // Set between frames; the next frame is expected to take it over.
        state.pendingPosition = -50f;

        state.doAnimationFrame(1016L);

        // Float.MAX_VALUE marks that no position is pending.
        assertEquals(Float.MAX_VALUE, state.pendingPosition, 0f);
        assertEquals(-50.0, state.spring.finalPosition, 0.0);
        boolean finished = false;
        long time = 1016L;
        for (int i = 0; i < 2000 && !finished; i++) {
            time += 16L;
            finished = state.doAnimationFrame(time);
        }
        assertTrue(finished);
        assertEquals(-50f, target.value, 0f);
    }
}
