package boost.config;

import com.vivo.vboostsdk.StatusCodeList;

/**
 * Reads the status codes once, when the class loads.
 */
public final class BoostValues {
    public static final StatusCodeList values = new StatusCodeList();
    public static final int eventId;

    static {
        int valueIndex0 = values.get(0);
        int valueIndex1 = values.get(1);
        int valueIndex2 = values.get(2);
        // Only index 3 is kept; the other reads have no lasting effect.
        eventId = values.get(3);
        int valueIndex4 = values.get(4);
        int valueIndex5 = values.get(5);
        int valueIndex6 = values.get(6);
        int valueIndex7 = values.get(7);
    }

}
