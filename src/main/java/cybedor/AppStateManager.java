package cybedor;

/**
 * Waits for the result of one request to the boost service; CallbackQueue keeps these by request
 * id and ResultTask hands each its result.
 */
public interface AppStateManager {
    /**
     * requestId names the request this result belongs to.
     */
    void handleCallBack(int requestId);
}
