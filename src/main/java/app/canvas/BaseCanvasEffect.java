package app.canvas;

import accessibility.LogMessageUtils;
import android.content.Context;
import androidx.emoji2.text.HandlerTask;
import animation.AnimationDispatcher;
import animation.AnimationGroup;
import animation.AnimationGroupTask;
import animation.AnimationManager;
import animation.AnimationParams;
import app.device.HdrUtils;
import app.render.RenderView;

/**
 * Base class for canvas effects that use groups.
 */
public class BaseCanvasEffect extends RenderView {
    public int attachPosition;
    public boolean paused = false;
    public int lastGroupId = -1;
    public final AnimationManager groups;

    public BaseCanvasEffect(Context context) {
        super(context);
        this.groups = new AnimationManager();
    }

    /**
     * Adds an animation to a group.
     */
    public final void addToGroup(int groupId, AnimationParams animParams) {
        groups.addAnimation(groupId, animParams);
    }

    /**
     * Frame rate of this effect's animations; 0 or less updates on every frame.
     */
    public final void setFps(int fps) {
        groups.dispatcher.setFps(fps);
    }

    /**
     * Adds an animation to the default group.
     */
    public final void addToDefaultGroup(AnimationParams animParams) {
        groups.addAnimation(0, animParams);
    }

    @Override
    public boolean requiresHardwareCanvas() {
        return true;
    }

    /**
     * Plays the animations in the specified group together.
     *
     * @param aniGroupId the id of the animation group to play
     */
    public final void playTogether(int aniGroupId) {
        // Logs the group id and this effect's name before any lookup, so a request for an unknown
        // group still shows up in the debug log.
        HdrUtils.logDebug("BaseCanvasEffect", LogMessageUtils.appendInt("playTogether groupId:", aniGroupId, " id:").append(this.name).toString());

        AnimationGroup group = groups.groups.get(aniGroupId);
        // An id with no registered group is ignored; nothing is posted.
        if (group != null) {
            // posts the group itself, then a copy of it
            AnimationDispatcher dispatcher = groups.dispatcher;
            // The original group is posted with mode 1 and the copy below with mode 0; both go
            // through the same handler, so they run in posting order.
            dispatcher.handler.post(new AnimationGroupTask(dispatcher, group, 1));
            // clones the group
            AnimationDispatcher dispatcher2 = groups.dispatcher;
            AnimationGroup clone = new AnimationGroup(group.manager);
            // The copy shares the same animation objects but has its own list, so later changes to
            // the original's list do not reach the copy; parent links it back to the original.
            clone.animations.addAll(group.animations);
            clone.parent = group;
            dispatcher2.handler.post(new AnimationGroupTask(dispatcher2, clone, 0));
        }
    }

    /**
     * Stops the current effect.
     */
    public final void stopEffect() {
        HdrUtils.logDebug("BaseCanvasEffect", "stop id:" + this.name);
        AnimationDispatcher dispatcher = groups.dispatcher;
        // Stopping is posted to the dispatcher's handler rather than done inline, so it runs after
        // any play tasks already queued.
        dispatcher.handler.post(new HandlerTask(dispatcher, groups, null, 3));
    }

    /**
     * Stops the animation group with the specified group ID.
     *
     * @param aniGroupId The ID of the animation group to stop.
     */
    public final void stopGroup(int aniGroupId) {
        HdrUtils.logDebug("BaseCanvasEffect", LogMessageUtils.appendInt("stop groupId:", aniGroupId, " id:").append(this.name).toString());
        // Unlike stopEffect, this cancels the group directly on the calling thread.
        groups.cancelGroup(aniGroupId);
    }
}
