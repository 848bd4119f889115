/*
 * A Runnable posted to the dispatcher's main-thread handler to start or stop groups. This keeps
 * changes to groups on the same thread as the frame callback that iterates it. Mode 0 adds the
 * group, marks each animation running, fires the start listeners, and posts the frame callback
 * only if none is pending. Any other mode removes every running group whose parent is the given
 * group.
 */
package animation;

import android.view.Choreographer;

import app.device.HdrUtils;

import android.os.Trace;

/**
 * 动画任务执行器，用于启动和取消动画组。
 */
public final class AnimationGroupTask implements Runnable {
    public final int mode;
    public final AnimationDispatcher dispatcher;
    public final AnimationGroup group;

    public AnimationGroupTask(AnimationDispatcher dispatcher, AnimationGroup group, int mode) {
        this.mode = mode;
        this.dispatcher = dispatcher;
        this.group = group;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                // Adding the group before the callback is posted means the first processed frame
                // already sees it.
                dispatcher.groups.add(group);
                for (AnimationParams animation : group.animations) {
                    // running is set on AnimationParams objects that are shared with the template
                    // group, not on copies.
                    animation.running = true;
                    if (animation.startListener != null) {
                        animation.startListener.onStart();
                    }
                }
                // Posting only when idle matters, because posting the callback a second time would
                // run doFrame twice per frame.
                if (!dispatcher.running) {
                    dispatcher.running = true;
                    Trace.beginSection("[LightEffect]AnimationDispatcher#postFrameCallback");
                    Choreographer.getInstance().postFrameCallback(dispatcher.frameCallback);
                    Trace.endSection();
                }
                break;
            // Cancelling must be given the template group, since removal matches on parent and not
            // on the group itself.
            default:
                // 使用 removeIf 按 parent 条件删除
                try {
                    // Removal errors are logged, not rethrown. The copies started from this group
                    // are the ones running, and they point back to it through parent.
                    dispatcher.groups.removeIf(g -> g.parent == group);
                } catch (Exception exception) {
                    HdrUtils.logError("AnimationDispatcher", "removeAnimationGroup exception: " + exception);
                }
                break;
        }
    }
}
