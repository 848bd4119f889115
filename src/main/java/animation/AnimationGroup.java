/*
 * Holds the animations started together, along with their shared clock. AnimationGroupUpdater
 * advances lastTime and elapsed, and parent links a running copy back to the template it was
 * cloned from. applyRepeat maps raw progress beyond 1 onto the current repeat cycle, depending on
 * repeatMode and repeatCount.
 */
package animation;

import java.util.ArrayList;

/**
 * 动画组类，用于管理一组动画参数。
 */
public final class AnimationGroup {
    public final ArrayList<AnimationParams> animations = new ArrayList<>();
    public long lastTime; // 上次帧时间
    public long elapsed; // 已流逝时间
    public AnimationGroup parent; // 父动画组
    public final AnimationManager manager;

    public AnimationGroup(AnimationManager manager) {
        this.lastTime = 0L;
        this.elapsed = 0L;
        this.parent = null;
        this.manager = manager;
    }

    public static float applyRepeat(AnimationParams animation, float progress) {
        if (progress <= 1f) {
            return progress;
        }

        // A repeatCount of 0, or any negative value other than -1, clamps to 1.0 once progress
        // passes 1.
        if (animation.repeatCount <= 0 && animation.repeatCount != -1) {
            return 1.0f;
        }
        if (animation.repeatMode == 1) {
            if (animation.repeatCount > 0 && progress >= animation.repeatCount) {
                return 1.0f;
            }
            // Restart mode keeps the fractional part, so 2.3 gives 0.3. With repeatCount 2, any
            // progress of 2.0 or more gives 1.0 instead.
            return progress - (float) Math.floor(progress);
        }
        // Any other mode plays backward on odd cycles: 1.25 gives 0.75, while 2.25 gives 0.25.
        if (((int) Math.floor(progress)) % 2 != 0) {
            return 1 - (progress - (float) Math.floor(progress));
        }
        return progress - (float) Math.floor(progress);
    }
}
