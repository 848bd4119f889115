/*
 * Runs on each Choreographer frame for one AnimationDispatcher. Once enough time has passed, it
 * advances every group, removes the finished ones and asks the held view to redraw. It then posts
 * itself again while any group remains. When the list is empty it clears running, so the next
 * started group posts a fresh callback.
 */
package animation;

import android.view.Choreographer;
import android.view.View;

import androidx.core.view.WeakViewHolder;

import java.lang.ref.WeakReference;

import android.os.Trace;

/**
 * 动画帧回调类，用于在每一帧更新动画组。
 */
public final class AnimationFrameCallback implements Choreographer.FrameCallback {
    public final AnimationDispatcher dispatcher;

    public AnimationFrameCallback(AnimationDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void doFrame(long now) {
        // A callback that was already posted when running was cleared does nothing and does not
        // post again.
        if (!dispatcher.running) {
            return;
        }

        // now is in nanoseconds, so dividing by 1,000,000 gives milliseconds: 16,700,000 ns
        // becomes 16.7 ms, which is then compared with frameInterval.
        double elapsed = (now - dispatcher.lastFrameTime) / 1000000D;

        if (elapsed >= dispatcher.frameInterval) {
            // lastFrameTime only moves on processed frames, so time from skipped frames keeps
            // adding up toward the interval.
            dispatcher.lastFrameTime = now;

            // 使用 AnimationGroupUpdater 更新所有组
            dispatcher.groups.removeIf(new AnimationGroupUpdater(now));

            // 获取持有的视图，并通知重绘
            if (dispatcher.viewHolder != null) {
                // viewHolder must be a WeakViewHolder or this cast throws; the referenced view may
                // already be collected, which the null check handles.
                View view = (View) ((WeakReference) ((WeakViewHolder) dispatcher.viewHolder).viewReference).get();
                if (view != null) {
                    Trace.beginSection("[LightEffect]FrameUpdate#postInvalidate");
                    view.postInvalidate();
                    Trace.endSection();
                }
            }
        }

        // 仍有动画组时继续请求下一帧
        if (!dispatcher.groups.isEmpty()) {
            Trace.beginSection("[LightEffect]AnimationDispatcher#postFrameCallback");
            Choreographer.getInstance().postFrameCallback(dispatcher.frameCallback);
            Trace.endSection();
        } else {
            // Without this reset, AnimationGroupTask would never post the callback again.
            dispatcher.running = false;
        }
    }
}
