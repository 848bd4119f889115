package vanimation;

import anim.spring.AnimationFrameScheduler;

/**
 * Frame callback of a BaseVAnimation. State 4 is the end state: a runner in it reports itself
 * finished on its next frame.
 */
public final class AnimationRunner implements AnimationFrameScheduler.AnimationCallback {
    public int state;

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public boolean doAnimationFrame(long frameTime) {
        // True tells the scheduler the runner is finished; any state but 4 keeps it running.
        return state == 4;
    }
}
