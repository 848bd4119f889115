package androidx.emoji2.text;

import animation.AnimationDispatcher;
import animation.AnimationGroup;
import animation.AnimationManager;

/**
 * Posted to an AnimationDispatcher's handler: mode 3 takes every group of the manager out of the
 * dispatcher, which stops them; any other mode takes out only the given group and its copies.
 */
public final class HandlerTask implements Runnable {
    public final AnimationDispatcher dispatcher;
    public final AnimationManager manager;
    public final AnimationGroup group;
    public final int mode;

    public HandlerTask(AnimationDispatcher dispatcher, AnimationManager manager, AnimationGroup group, int mode) {
        this.dispatcher = dispatcher;
        this.manager = manager;
        this.group = group;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 3) {
            // Matches by manager identity, so every group of that manager leaves in one pass.
            dispatcher.groups.removeIf(g -> g.manager == manager);
        } else {
            // Removes the group and the groups whose parent it is. All other groups stay.
            dispatcher.groups.removeIf(g -> g == group || g.parent == group);
        }
    }
}
