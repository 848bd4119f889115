/*
 * Runnable that calls one of two SensorAngleManager entry points, picked by action. Action 0 runs
 * the stable check on the main looper; any other value stops the calculator on the sensor thread.
 */
package com.vivo.systemlighteffect.gyroscope;

public final class StableOrStopRunnable implements Runnable {
    public final SensorAngleManager manager;
    public final int action;

    public StableOrStopRunnable(SensorAngleManager manager, int action) {
        this.action = action;
        this.manager = manager;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                SensorAngleManager.invokeStableAngleTask(manager);
                return;
            }

            default: {
                SensorAngleManager.invokeStopCalculator(manager);
            }
        }
    }
}
