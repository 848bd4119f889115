package animation;

import android.view.animation.BaseInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

/**
 * 动画参数类，用于封装动画属性。
 */
public final class AnimationParams {
    /**
     * Delay in ms, counted from the group's accumulated elapsed time rather than wall clock.
     */
    public final int startDelay;

    /**
     * Progress = (elapsed - startDelay) / duration. For example, 150 ms into a 300 ms animation
     * gives 0.5.
     */
    public int duration; // 动画执行时间
    public Interpolator interpolator; // 插值器

    public AnimationStartListener startListener;
    public AnimationUpdateListener updateListener; // 值更新回调
    public AnimationFrameListener frameListener; // 帧回调
    /**
     * Called once, when the updater marks the animation finished.
     */
    public final AnimationEndListener endListener; // 结束回调
    /**
     * Set true by AnimationGroupTask on start and false by the updater on completion. Entries that
     * are not running are skipped each frame.
     */
    public boolean running; // 动画运行状态

    /**
     * 重复模式 1从头重复 其他值往返
     */
    public int repeatMode = 1;

    /**
     * 循环次数 -1无限循环 0不循环 大于0循环多少次
     */
    public int repeatCount = 0;

    /**
     * 构造函数，初始化动画参数。
     *
     * @param startDelay     动画启动延迟时间（毫秒）
     * @param duration       动画执行时间（毫秒）
     * @param interpolator   插值器
     * @param startListener  开始回调
     * @param updateListener 值更新回调
     * @param endListener    结束回调
     */
    public AnimationParams(int startDelay, int duration, Interpolator interpolator, AnimationStartListener startListener, AnimationUpdateListener updateListener, AnimationEndListener endListener) {
        this.startDelay = startDelay;
        this.duration = duration;
        this.interpolator = interpolator;
        this.startListener = startListener;
        this.updateListener = updateListener;
        this.endListener = endListener;
    }

    /**
     * 构造函数，初始化动画参数。
     *
     * @param startDelay     动画启动延迟时间（毫秒）
     * @param duration       动画执行时间（毫秒）
     * @param updateListener 值更新回调
     */
    public AnimationParams(int startDelay, int duration, AnimationUpdateListener updateListener) {
        // Uses a linear interpolator and no end listener.
        this(startDelay, duration, new LinearInterpolator(), updateListener, null);
    }

    /**
     * 构造函数，初始化动画参数。
     *
     * @param duration      动画执行时间（毫秒）
     * @param frameListener 帧回调
     */
    public AnimationParams(int duration, AnimationFrameListener frameListener) {
        // startDelay is 0, and there is no start listener.
        this(duration, new LinearInterpolator(), null, frameListener, null);
    }

    public AnimationParams(PathInterpolator interpolator, AnimationFrameListener frameListener) {
        // Uses a fixed 350 ms duration.
        this(350, interpolator, null, frameListener, null);
    }

    /**
     * 构造函数，初始化动画参数。
     *
     * @param startDelay     动画启动延迟时间（毫秒）
     * @param duration       动画执行时间（毫秒）
     * @param updateListener 值更新回调
     * @param endListener    结束回调
     */
    public AnimationParams(int startDelay, int duration, AnimationUpdateListener updateListener, AnimationEndListener endListener) {
        this(startDelay, duration, new LinearInterpolator(), updateListener, endListener);
    }

    /**
     * 构造函数，初始化动画参数。
     *
     * @param frameListener 帧回调
     * @param endListener   结束回调
     */
    public AnimationParams(AnimationFrameListener frameListener, AnimationEndListener endListener) {
        // Uses a fixed 1000 ms duration.
        this(1000, new LinearInterpolator(), null, frameListener, endListener);
    }

    /**
     * 构造函数，初始化动画参数。
     *
     * @param startDelay     动画启动延迟时间（毫秒）
     * @param duration       动画执行时间（毫秒）
     * @param interpolator   插值器
     * @param updateListener 值更新回调
     * @param endListener    结束回调
     */
    public AnimationParams(int startDelay, int duration, Interpolator interpolator, AnimationUpdateListener updateListener, AnimationEndListener endListener) {
        // startListener and frameListener stay null here.
        this.startDelay = startDelay;
        this.duration = duration;
        this.interpolator = interpolator;
        this.updateListener = updateListener;
        this.endListener = endListener;
    }

    /**
     * startDelay is always 0, and the start callback is stored as the start listener.
     */
    public AnimationParams(int duration, BaseInterpolator baseInterpolator, AnimationStartListener startCallback, AnimationFrameListener frameListener, AnimationEndListener endListener) {
        this.startDelay = 0;
        this.duration = duration;
        this.interpolator = baseInterpolator;
        this.startListener = startCallback;
        this.frameListener = frameListener;
        this.endListener = endListener;

    }

    public interface AnimationStartListener {
        void onStart();
    }

    /**
     * 动画结束监听器接口，用于通知动画结束。
     */
    public interface AnimationEndListener {
        /**
         * 动画结束时的回调方法。
         */
        void onEnd();
    }

    public interface AnimationUpdateListener {
        /**
         * progress is the interpolated value, not the raw time fraction.
         */
        void onUpdate(float progress);
    }

    public interface AnimationFrameListener {
        /**
         * frameTime is the ms since the group's previous frame, and 0 on the group's first frame.
         */
        void onFrame(int frameDelta);
    }
}
