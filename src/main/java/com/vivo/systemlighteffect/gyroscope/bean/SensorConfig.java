/*
 * A mutable settings bean for the sensor: seven int fields, each starting from the matching
 * default in SensorConstants, with plain getters and setters and a toString for logging.
 */
package com.vivo.systemlighteffect.gyroscope.bean;

import androidx.annotation.Keep;

@Keep
public class SensorConfig {

    /**
     * A fresh instance reads delay 1, type SENSOR_TYPE_BORDER_EFFECT, mode SENSOR_MODE_FIXED_ANGLE
     * (1), angle 3, axis 0, UI fps 30 and max rotate rate 100.
     */
    private int sensorDelay = SensorConstants.DEFAULT_SENSOR_DELAY;
    private int sensorType = SensorConstants.DEFAULT_SENSOR_TYPE;
    private int sensorMode = SensorConstants.DEFAULT_SENSOR_MODE;
    private int sensorAngle = SensorConstants.DEFAULT_SENSOR_ANGLE;
    private int sensorAxis = SensorConstants.DEFAULT_SENSOR_AXIS;
    private int sensorUiFps = SensorConstants.DEFAULT_SENSOR_UI_FPS;
    private int maxRotateRate = SensorConstants.DEFAULT_MAX_ROTATE_RATE;

    public int getMaxRotateRate() {
        return maxRotateRate;
    }

    public int getSensorAngle() {
        return sensorAngle;
    }

    public int getSensorAxis() {
        return sensorAxis;
    }

    public int getSensorDelay() {
        return sensorDelay;
    }

    public int getSensorMode() {
        return sensorMode;
    }

    public int getSensorType() {
        return sensorType;
    }

    public int getSensorUiFps() {
        return sensorUiFps;
    }

    /**
     * Setters store the value as given with no range checks; a negative fps or an unknown mode
     * code is kept as is.
     */
    public void setMaxRotateRate(int maxRotateRate) {
        this.maxRotateRate = maxRotateRate;
    }

    public void setSensorAngle(int sensorAngle) {
        this.sensorAngle = sensorAngle;
    }

    public void setSensorAxis(int sensorAxis) {
        this.sensorAxis = sensorAxis;
    }

    public void setSensorDelay(int sensorDelay) {
        this.sensorDelay = sensorDelay;
    }

    public void setSensorMode(int sensorMode) {
        this.sensorMode = sensorMode;
    }

    public void setSensorType(int sensorType) {
        this.sensorType = sensorType;
    }

    public void setSensorUiFps(int sensorUiFps) {
        this.sensorUiFps = sensorUiFps;
    }

    @Override
    public String toString() {
        // Labels are short forms of the field names (delay, type, mode, angle, axis, fps), which
        // matters when matching log lines back to fields.
        return "SensorConfig{"
                + "delay=" + sensorDelay
                + ", type=" + sensorType
                + ", mode=" + sensorMode
                + ", angle=" + sensorAngle
                + ", axis=" + sensorAxis
                + ", fps=" + sensorUiFps
                + ", maxRotateRate=" + maxRotateRate
                + '}';
    }

}
