package u1;

/**
 * Told whether binding a screen-casting service link succeeded.
 */
public interface ConnectResultCallback {
    void onConnectSuccess();

    /**
     * Carries no cause; the caller only learns that the bind failed.
     */
    void onConnectError();
}
