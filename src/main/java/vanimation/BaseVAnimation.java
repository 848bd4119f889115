package vanimation;

import java.util.concurrent.ConcurrentHashMap;

import animation.AnimationManager;

/**
 * An animation with its frame runner and its listeners, keyed by the object that registered them.
 */
public class BaseVAnimation implements VAnimation {
    public final AnimationRunner runner = new AnimationRunner();
    /**
     * Concurrent maps, so listeners can change while frames iterate them. Null keys or values
     * throw. A second registration by the same object replaces the first.
     */
    public final ConcurrentHashMap<Object, AnimationManager.AnimationListener> animationListeners = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Object, Object> updateListeners = new ConcurrentHashMap<>();
}
