/*
 * Shared state for frame-driven animation. AnimationGroupTask and AnimationFrameCallback both read
 * and write the group list, the frame throttle and the running flag, and the tasks are posted
 * through handler to the main thread.
 */
package animation;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * 动画调度器类，用于管理动画组的调度和执行。
 */
public final class AnimationDispatcher {
    public final Handler handler = new Handler(Looper.getMainLooper()); // 主线程Handler
    public final ArrayList<AnimationGroup> groups = new ArrayList<>(); // 动画组列表
    /**
     * Minimum milliseconds between processed frames; 0 means every frame is processed.
     */
    public float frameInterval = 0f; // 帧间隔
    public long lastFrameTime = 0L; // 上一帧时间
    /**
     * True while a frame callback is posted; the callback clears it once groups is empty.
     */
    public boolean running = false; // 是否正在运行
    public AnimationManager.AnimationListener viewHolder = null; // 视图持有者
    public final AnimationFrameCallback frameCallback = new AnimationFrameCallback(this);

    /**
     * 设置动画调度器的帧率。
     *
     * @param fps 帧率
     */
    public void setFps(int fps) {
        if (fps > 0) {
            // For example, 60 fps gives floor(1000 / 60) = 16 ms. An fps of 0 or below removes the
            // throttle.
            this.frameInterval = (float) Math.floor(1000.0f / fps);
        } else {
            this.frameInterval = 0f;
        }
    }
}
