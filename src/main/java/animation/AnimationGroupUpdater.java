/*
 * The predicate passed to removeIf on each processed frame. test advances the group's clock, then
 * sends each running animation's interpolated value, or the frame delta, to its listener. It ends
 * animations whose repeats are done. It returns true, which removes the group, only when no
 * animation is still going.
 */
package animation;

import java.util.function.Predicate;

/**
 * 动画组更新器，用于更新动画组的状态。
 */
public final class AnimationGroupUpdater implements Predicate<AnimationGroup> {
    public final long frameTime;

    public AnimationGroupUpdater(long frameTime) {
        this.frameTime = frameTime;
    }

    @Override
    public boolean test(AnimationGroup group) {
        boolean allCompleted = true;
        int frameDelta = 0;
        // The first frame only records lastTime, so elapsed starts at 0 and startDelay counts from
        // the first processed frame.
        if (group.lastTime != 0) {
            // Nanoseconds are truncated to whole milliseconds, so 16,700,000 ns gives 16, and the
            // fraction is not carried over.
            frameDelta = (int) ((frameTime - group.lastTime) / 1000000D);
            group.elapsed += frameDelta; // 累加流逝的时间
        }
        group.lastTime = frameTime;

        for (AnimationParams animation : group.animations) {
            // Animations that have already ended are skipped and do not hold the group back from
            // completing.
            if (!animation.running) {
                continue;
            }

            float progress;
            if (group.elapsed < animation.startDelay) {
                progress = 0f;
            } else {
                long effectiveElapsed = group.elapsed - animation.startDelay;
                // Progress is not clamped: elapsed 500, startDelay 100 and duration 200 give 2.0,
                // and applyRepeat folds that back.
                progress = ((effectiveElapsed * 1.0f) / animation.duration);
            }

            // An update listener takes precedence. A frame listener only receives the milliseconds
            // since the last frame, and the interpolated value computed for it is discarded.
            if (animation.updateListener != null) {
                float value = animation.interpolator.getInterpolation(AnimationGroup.applyRepeat(animation, progress));
                animation.updateListener.onUpdate(value);
            } else if (animation.frameListener != null) {
                animation.interpolator.getInterpolation(AnimationGroup.applyRepeat(animation, progress));
                animation.frameListener.onFrame(frameDelta);
            }

            if (progress < 1f) {
                allCompleted = false;
            } else {
                // An animation ends when repeatCount > 0 and progress has reached it, or when
                // repeatCount is 0 or negative but not -1; -1 never ends.
                if (animation.repeatCount > 0 ? progress >= animation.repeatCount : animation.repeatCount != -1) {
                    animation.running = false; // 动画完成
                    if (animation.endListener != null) {
                        animation.endListener.onEnd();
                    }
                } else {
                    allCompleted = false;
                }
            }
        }
        // true makes removeIf drop the group. A group with no running animations also returns
        // true.
        return allCompleted;
    }
}
