package anim.spring;

/**
 * Marks the cleanup hook of an AnimatorHolder: with a hook set, the holder leaves AnimatorCache
 * once its animations have ended.
 */
public interface AnimatorCallback {
}
