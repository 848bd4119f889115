/*
 * Runnable that waits one second, decrements the owner's retryCount, logs the new count and asks
 * the owner to create the service again.
 */
package app.devicecontrol;

import com.vivo.connectcenter.common.utils.LogUtils2;

public final class RetryConnectTask implements Runnable {
    public final DeviceControlManager owner;

    public RetryConnectTask(DeviceControlManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000L);
        } catch (InterruptedException e) {
            // If the wait is interrupted the count resets to 0, so the decrement below leaves it
            // at -1, and the reconnect still runs.
            owner.retryCount.set(0);
        }

        LogUtils2.debug("DeviceControlManager", "retryConnectCoWorkKit : " + owner.retryCount.decrementAndGet());
        owner.createService();
    }
}
