/*
 * Tracks whether a RecyclerView has really moved during a scroll and holds public friction and
 * velocity constants. The scroll listener field sets a shared flag on any nonzero onScrolled delta
 * and clears it when the scroll state returns to idle, logging whether a layout manager was
 * attached at that moment. The four constants are filled once, when the class is first loaded,
 * each from ListUtils.getFloat with a config key and a fallback number.
 */
package scroll;

import androidx.recyclerview.widget.RecyclerView;

import app.spring.log.SpringLog;
import util.ListUtils;

public final class FlingSnapHelper extends RecyclerView.OnFlingListener {
    public static final float MAX_FRICTION;
    public static final int HIGH_VELOCITY;
    public static final float MIN_FRICTION;
    public static final int LOW_VELOCITY;
    /**
     * Starts false, so an idle event that comes before any movement skips the reset block and logs
     * nothing.
     */
    private boolean mAllowSnapToTarget = false;
    /**
     * This flag changes only through this listener, so it stays false unless the listener is
     * registered on a RecyclerView.
     */
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The flag resets only after real movement was seen.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && FlingSnapHelper.this.mAllowSnapToTarget) {
                // Clearing the flag here means a second idle event with no scroll in between skips
                // the block.
                FlingSnapHelper.this.mAllowSnapToTarget = false;
                // Both branches only log; the flag is already cleared whichever one runs.
                if (recyclerView.getLayoutManager() != null) {
                    SpringLog.info("FlingSnapHelper", "mAllowSnapToTarget = false");
                } else {
                    SpringLog.info("FlingSnapHelper", "LayoutManager == null");
                }
                SpringLog.verbose("FlingSnapHelper", "fling end");
            }
        }

        @Override
        public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // A call with delta (0, 0) is ignored, while (0, -12) sets the flag.
            if (!(dx == 0 && dy == 0)) {
                SpringLog.verbose("FlingSnapHelper", "onScrolled: (" + dx + ", " + dy + ")");
                FlingSnapHelper.this.mAllowSnapToTarget = true;
            }
        }
    };
    
    static {
        float tension = ListUtils.getFloat(
                "test_scroll_config_tension",
                15.5f);

        float friction = ListUtils.getFloat(
                "test_scroll_config_friction",
                8f);

        // MIN_FRICTION and MAX_FRICTION default to 2 and 4 when the config lookup falls back.
        MIN_FRICTION = ListUtils.getFloat(
                "test_scroll_config_min_friction",
                2f);

        MAX_FRICTION = ListUtils.getFloat(
                "test_scroll_config_max_friction",
                4f);

        // The int cast truncates, so a configured 3000.7 becomes 3000; HIGH_VELOCITY is cast the
        // same way.
        LOW_VELOCITY = (int) ListUtils.getFloat(
                "test_scroll_config_low_velocity",
                3000f);

        HIGH_VELOCITY = (int) ListUtils.getFloat(
                "test_scroll_config_high_velocity",
                13000f);

        float maxVelocity = ListUtils.getFloat(
                "test_scroll_config_max_fling_velocity",
                7000f);

        float tensionRebound = ListUtils.getFloat(
                "test_scroll_config_tension_rebound",
                145f);

        float frictionRebound = ListUtils.getFloat(
                "test_scroll_config_friction_rebound",
                20f);

        float minFrictionRebound = ListUtils.getFloat(
                "test_scroll_config_min_friction_rebound",
                2f);

        float maxFrictionRebound = ListUtils.getFloat(
                "test_scroll_config_max_friction_rebound",
                20f);

        float lowVelocityRebound = ListUtils.getFloat(
                "test_scroll_config_low_velocity_rebound",
                5000f);

        float highVelocityRebound = ListUtils.getFloat(
                "test_scroll_config_high_velocity_rebound",
              13000f);

        float maxVelocityRebound = ListUtils.getFloat(
                "test_scroll_config_max_fling_velocity_rebound",
                20000f);
    }

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        SpringLog.verbose("FlingSnapHelper", "fling begin");
        // Flinging always ends in a NullPointerException here.
        throw null;
    }
}
