/*
 * A registry of animation groups keyed by int id. addAnimation builds up a template group, and
 * startGroup posts a fresh copy of it, so the same id can be started again. cancelGroup removes
 * the running copies through their parent link. Every change to the running list goes through the
 * dispatcher's handler, so changes apply in the order they were posted.
 */
package animation;

import androidx.emoji2.text.HandlerTask;

import java.util.HashMap;

/**
 * 动画管理类，用于管理多个动画组。
 */
public final class AnimationManager {
    public AnimationDispatcher dispatcher = new AnimationDispatcher();
    public final HashMap<Integer, AnimationGroup> groups = new HashMap<>();

    public void addAnimation(int groupId, AnimationParams animation) {
        // Null is ignored, and each params instance appears in a group at most once.
        if (animation == null) {
            return;
        }
        AnimationGroup group = groups.get(groupId);
        if (group == null) {
            group = new AnimationGroup(this);
            groups.put(groupId, group);
        }
        if (!group.animations.contains(animation)) {
            group.animations.add(animation);
        }
    }


    public void startGroup(int groupId) {
        AnimationGroup group = groups.get(groupId);
        if (group != null) {
            // This HandlerTask, the same kind animateFor posts, is queued ahead of the start task,
            // so it runs before the copy is added.
            dispatcher.handler.post(new HandlerTask(dispatcher, this, null, 3));
            // The copy gets its own lastTime and elapsed at 0, but it shares the template's
            // AnimationParams objects.
            AnimationGroup groupCopy = new AnimationGroup(group.manager);
            groupCopy.animations.addAll(group.animations);
            // parent is the link cancelGroup relies on to find this copy.
            groupCopy.parent = group;
            dispatcher.handler.post(new AnimationGroupTask(dispatcher, groupCopy, 0));
        }
    }

    public void setDefaultFps() {
        // 60 fps gives a frameInterval of 16 ms.
        dispatcher.setFps(60);
    }

    public void cancelGroup(int groupId) {
        AnimationGroup group = groups.get(groupId);
        if (group != null) {
            // An unknown id does nothing; otherwise the template is passed, and every running copy
            // of it is removed.
            dispatcher.handler.post(new AnimationGroupTask(dispatcher, group, 1));
        }
    }

    /**
     * AnimationDispatcher.viewHolder has this type, and AnimationFrameCallback casts it to
     * WeakViewHolder.
     */
    public interface AnimationListener {
        /**
         * Told when the animation is stopped before its end; a listener with nothing to undo
         * keeps this default.
         */
        default void cancel() {
        }
    }

    /**
     * Lets this manager's running animations go on for duration ms more, then stops them all.
     */
    public void animateFor(int duration) {
        dispatcher.handler.postDelayed(new HandlerTask(dispatcher, this, null, 3), duration);
    }
}
