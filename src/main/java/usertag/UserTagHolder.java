package usertag;

/**
 * The user tag that Tracker.setUserTag stores for the reports; null when none was set.
 */
public final class UserTagHolder {
    /**
     * Volatile, so a tag set on one thread is seen by reporting threads without a lock.
     */
    public static volatile String userTag;

    private UserTagHolder() {
    }
}
