/*
 * Runs animation callbacks once per display frame on the calling thread's scheduler. A
 * ChoreographerFrameSource posts a FrameTickCallback to the Choreographer. On each frame it walks
 * animationCallbacks, skips null slots and callbacks whose delayed start time has not yet passed,
 * and calls doAnimationFrame with the current uptime. It then compacts null slots if
 * cleanupPending is set, and posts itself again while any callbacks remain. Callbacks end by
 * nulling their own slot rather than removing it, so the index loop is never shifted mid-frame.
 */
package anim.spring;

import android.os.SystemClock;
import android.view.Choreographer;

import java.util.ArrayList;

public final class AnimationFrameScheduler {
    /**
     * One scheduler per thread; SpringAnimation.endAnimation creates it lazily on first use.
     */
    public static final ThreadLocal<AnimationFrameScheduler> currentHandler =
            new ThreadLocal<AnimationFrameScheduler>();

    public interface AnimationCallback {
        boolean doAnimationFrame(long frameTime);
    }

    /**
     * Maps a callback to the uptime at which it may start running; a callback with no entry runs
     * on every frame.
     */
    public final KeyedTimeMap<AnimationCallback, Long> delayedCallbacks =
            new KeyedTimeMap<AnimationCallback, Long>();

    /**
     * Ended callbacks leave a null slot here and set cleanupPending, and the slot is removed only
     * after the frame loop finishes.
     */
    public final ArrayList<AnimationCallback> animationCallbacks =
            new ArrayList<AnimationCallback>();

    public final FrameTimeSource frameTimeSource =
            new FrameTimeSource();

    public ChoreographerFrameSource frameSource;
    public boolean cleanupPending = false;

    /**
     * Only links back to the owning scheduler, which is how the frame callback finds the lists to
     * walk.
     */
    public final class FrameTimeSource {
        // The scheduler that owns this time source
        final AnimationFrameScheduler scheduler = AnimationFrameScheduler.this;
    }

    public abstract static class FrameSourceBase {
        public final FrameTimeSource timeSource;

        public FrameSourceBase(FrameTimeSource timeSource) {
            this.timeSource = timeSource;
        }
    }

    /**
     * Binds one scheduler, through its time source, to the Choreographer of the thread that builds
     * it, since Choreographer.getInstance is per thread.
     */
    public static final class ChoreographerFrameSource extends FrameSourceBase {
        public final Choreographer choreographer;
        public final FrameTickCallback frameCallback;

        private final class FrameTickCallback implements Choreographer.FrameCallback  {
            @Override
            public final void doFrame(long frameTimeNanos) {
                FrameTimeSource timeSource = ChoreographerFrameSource.this.timeSource;

                // Frame time comes from uptimeMillis, not frameTimeNanos, so callbacks receive
                // milliseconds that match the deltas SpringAnimation computes.
                long frameTime = SystemClock.uptimeMillis();
                AnimationFrameScheduler scheduler = timeSource.scheduler;
                long now = SystemClock.uptimeMillis();
                // size() is read on every pass, so a callback added during this frame also runs in
                // this frame.
                for (int i = 0; i < scheduler.animationCallbacks.size(); ++i) {
                    AnimationCallback callback = scheduler.animationCallbacks.get(i);
                    if (callback == null) {
                        continue;
                    }

                    // Look up the callback's delay time by hash, then by equality among equal hashes
                    KeyedTimeMap<AnimationCallback, Long> timeMap = scheduler.delayedCallbacks;
                    int hash = callback.hashCode();
                    int size = timeMap.size;
                    int index;
                    if (size == 0) {
                        index = -1;
                    } else {
                        // Keys sit at even slots and values at odd ones, so entry 3 has its key at
                        // array[6] and its start time at array[7]. A hash hit whose key differs is
                        // resolved by scanning forward, then backward, through entries with the
                        // same hash.
                        index = KeyedTimeMap.binarySearch(size, hash, timeMap.hashes);
                        if (index >= 0 && !callback.equals(timeMap.array[index << 1])) {
                            int end = index + 1;
                            search:
                            while (true) {
                                if (end >= size || timeMap.hashes[end] != hash) {
                                    index--;
                                    for (; index >= 0 && timeMap.hashes[index] == hash; index--) {
                                        if (callback.equals(timeMap.array[index << 1])) {
                                            break search;
                                        }
                                    }
                                    // Not found yields a negative index, so the lookup below gives
                                    // a null start time.
                                    index = ~end;
                                    break;
                                }
                                if (callback.equals(timeMap.array[end << 1])) {
                                    index = end;
                                    break;
                                }
                                end++;
                            }
                        }
                    }
                    Long startTime = (Long) (index >= 0 ? timeMap.array[(index << 1) + 1] : null);
                    if (startTime == null) {
                        callback.doAnimationFrame(frameTime);
                    } else if (startTime < now) {
                        scheduler.delayedCallbacks.remove(callback);
                        callback.doAnimationFrame(frameTime);
                    }
                }
                if (scheduler.cleanupPending) {
                    // Removing back to front keeps the indices still to be checked from shifting.
                    for (int i = scheduler.animationCallbacks.size() - 1; i >= 0; --i) {
                        if (scheduler.animationCallbacks.get(i) == null) {
                            scheduler.animationCallbacks.remove(i);
                        }
                    }
                    scheduler.cleanupPending = false;
                }
                // Frames stop once no callbacks remain and resume only when another frame callback
                // is posted; the frame source is created on first need.
                if (scheduler.animationCallbacks.size() > 0) {
                    if (scheduler.frameSource == null) {
                        scheduler.frameSource = new ChoreographerFrameSource(scheduler.frameTimeSource);
                    }
                    ChoreographerFrameSource source = scheduler.frameSource;
                    source.choreographer.postFrameCallback(source.frameCallback);
                }
            }
        }

        public ChoreographerFrameSource(FrameTimeSource timeSource) {
            super(timeSource);
            choreographer = Choreographer.getInstance();
            frameCallback = new FrameTickCallback();
        }
    }
}
