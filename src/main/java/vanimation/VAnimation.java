package vanimation;

/**
 * An animation kept per target in AnimatorCache.
 */
public interface VAnimation {
}
