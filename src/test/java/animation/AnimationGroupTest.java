package animation;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Light-effect animation groups: repeat mapping, group registration, frame interval. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnimationGroupTest {

    private static AnimationParams params(int repeatMode, int repeatCount) {
        AnimationParams params = new AnimationParams(0, 100, progress -> { });
        params.repeatMode = repeatMode;
        params.repeatCount = repeatCount;
        return params;
    }

    @Test
    public void progressPastTheEndWrapsPingPongsOrClamps() {
        // Mode 1 with count 0: progress inside the range is unchanged, and past the end it clamps
        // to 1.
        assertEquals(0.4f, AnimationGroup.applyRepeat(params(1, 0), 0.4f), 1e-6f);
        assertEquals(1.0f, AnimationGroup.applyRepeat(params(1, 0), 2.3f), 1e-6f);
        // Count -1 repeats without end, so 2.3 wraps to 0.3. The wider tolerance absorbs float
        // rounding from the subtraction.
        assertEquals(0.3f, AnimationGroup.applyRepeat(params(1, -1), 2.3f), 1e-5f);
        // Ping-pong: 1.3 is 0.3 into the way back, so 1 - 0.3 = 0.7.
        assertEquals(0.7f, AnimationGroup.applyRepeat(params(2, 3), 1.3f), 1e-5f);
        // After two full passes the direction is forward again, so 2.3 gives 0.3.
        assertEquals(0.3f, AnimationGroup.applyRepeat(params(2, -1), 2.3f), 1e-5f);
    }

    @Test
    public void groupsIgnoreNullAndRepeatedAnimationsAndFpsSetsTheFrameInterval() {
        AnimationManager manager = new AnimationManager();
        AnimationParams params = params(1, 0);
        manager.addAnimation(7, params);
        // The same params twice are kept once.
        manager.addAnimation(7, params);
        manager.addAnimation(7, null);
        // A null alone does not create group 8.
        manager.addAnimation(8, null);
        assertEquals(1, manager.groups.get(7).animations.size());
        assertEquals(null, manager.groups.get(8));

        // The default gives a 16 ms frame interval.
        manager.setDefaultFps();
        assertEquals(16f, manager.dispatcher.frameInterval, 0f);
        // 0 fps gives an interval of 0, not a division error.
        manager.dispatcher.setFps(0);
        assertEquals(0f, manager.dispatcher.frameInterval, 0f);
    }
}
