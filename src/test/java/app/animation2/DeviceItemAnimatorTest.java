package app.animation2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.connect.center.base.BaseApp;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The device list's item animator: moves only when allowed, queued work and ending it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class DeviceItemAnimatorTest {

    private static RecyclerView.ViewHolder holder() {
        return new RecyclerView.ViewHolder(new View(RuntimeEnvironment.getApplication())) {
        };
    }

    @Test
    public void movesAreRefusedUnlessAllowedAndZeroDistanceIsNoMove() {
        DeviceItemAnimator animator = new DeviceItemAnimator();
        RecyclerView.ViewHolder item = holder();

        // Moves are off by default: refused, with the translation and running state unchanged.
        assertFalse(animator.animateMove(item, 0, 100, 0, 200));
        assertEquals(0f, item.itemView.getTranslationY(), 0f);
        assertFalse(animator.isRunning());

        animator.movesAllowed = true;
        // Same start and end means no move, even when moves are allowed.
        assertFalse(animator.animateMove(item, 0, 100, 0, 100));
        assertFalse(animator.isRunning());

        // A running translation counts: from 100 shifted by 20 to 200 is a move of 80.
        item.itemView.setTranslationY(20f);
        assertTrue(animator.animateMove(item, 0, 100, 0, 200));
        // Shifted back by the distance so the item starts where it was: -(200 - (100 + 20)) = -80.
        assertEquals(-80f, item.itemView.getTranslationY(), 0f);
        assertTrue(animator.isRunning());
    }

    @Test
    public void additionsStartHiddenAndEndingEverythingSettlesQueuedMoves() {
        DeviceItemAnimator animator = new DeviceItemAnimator();
        RecyclerView.ViewHolder added = holder();
        assertTrue(animator.animateAdd(added));
        // Additions start invisible and at 0.9 scale, then animate in.
        assertEquals(0f, added.itemView.getAlpha(), 0f);
        assertEquals(0.9f, added.itemView.getScaleX(), 0f);
        assertTrue(animator.isRunning());

        RecyclerView.ViewHolder moved = holder();
        animator.movesAllowed = true;
        // Queued with a translation of -50 until it runs or is ended.
        animator.animateMove(moved, 0, 0, 0, 50);
        // Dropping the queued addition leaves the move as the only work endAnimations has to
        // settle.
        animator.pendingAdditions.clear();
        animator.endAnimations();

        // Ending jumps the item to its final spot and empties the queue.
        assertEquals(0f, moved.itemView.getTranslationY(), 0f);
        assertTrue(animator.pendingMoves.isEmpty());
        assertFalse(animator.isRunning());
    }
}
