/*
 * Holds a shared StatusCodeList and an event id read once from its entry at index 3.
 */
package boost.config;

import com.vivo.vboostsdk.StatusCodeList;

public final class BoostValues {
    public static final StatusCodeList values = new StatusCodeList();
    public static final int eventId;

    static {
        eventId = values.get(3);
    }

}
