package cybedor;

/**
 * Told the outcome of the boost SDK's start: 3002 started, 3003 the boost service is missing,
 * 3004 no application.
 */
public interface DraverioCallback {
    /**
     * code holds one of the three values listed above.
     */
    void onResult(int code);
}
