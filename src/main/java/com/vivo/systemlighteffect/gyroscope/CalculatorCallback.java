/*
 * Holds the SensorAngleCalculator given at construction, as a SensorAngleAnimator.UpdateListener.
 */
package com.vivo.systemlighteffect.gyroscope;

public final class CalculatorCallback implements SensorAngleAnimator.UpdateListener {
    public final SensorAngleCalculator calculator;

    public CalculatorCallback(SensorAngleCalculator calculator) {
        this.calculator = calculator;
    }
}
