/*
 * Runnable that makes the manager behind a connect-failure callback clear its data when the task
 * runs.
 */
package app.devicecontrol;

public final class ClearDataTask implements Runnable {
    public final DeviceControlManager.ConnectFailureCallback owner;

    public ClearDataTask(DeviceControlManager.ConnectFailureCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.clearData();
    }
}
