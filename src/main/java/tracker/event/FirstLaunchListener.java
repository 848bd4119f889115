package tracker.event;

/**
 * Marks a reporter of first-launch events.
 */
public interface FirstLaunchListener {
}
