package listener;

/**
 * Told of each event id the tracker sees, so that reporters bound to ids (such as the first-launch
 * reporter) can act on it.
 */
public interface TrackerEventListener {
    void trackEvent(String eventId);
}
