/*
 * Runnable that calls one of two SensorAngleManager entry points, picked by action. Action 0
 * clears all callbacks; any other value runs the timeout handling. The manager stores action 1 as
 * its 60 s timeout and posts action 0 from that timeout.
 */
package com.vivo.systemlighteffect.gyroscope;

public final class ClearOrTimeoutRunnable implements Runnable {
    public final SensorAngleManager manager;
    public final int action;

    public ClearOrTimeoutRunnable(SensorAngleManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                SensorAngleManager.invokeClearAllCallback(manager);
                return;
            }

            default: {
                SensorAngleManager.invokeCalculatorTimeout(manager);
            }
        }
    }
}
