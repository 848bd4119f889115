package app.datachange;

/**
 * Receives whether adding (binding) a device succeeded.
 */
public interface DeviceAddCallback {

    /**
     * addResult is true only when the binding succeeded.
     */
    void onResult(boolean addResult);
}
