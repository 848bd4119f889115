/*
 * Shared int constants for the sensor settings: a sensor type code, two modes (0 fixed delay, 1
 * fixed angle), a timeout, four shake states numbered 0 to 3, and the defaults SensorConfig starts
 * from.
 */
package com.vivo.systemlighteffect.gyroscope.bean;

import androidx.annotation.Keep;

@Keep
public interface SensorConstants {

    int SENSOR_TYPE_BORDER_EFFECT = 66629;

    int SENSOR_MODE_FIXED_DELAY = 0;
    int SENSOR_MODE_FIXED_ANGLE = 1;

    int SENSOR_SUPPRESS_GPU_FREQ_TIMEOUT = 20_000;

    int SENSOR_SHAKE_STATE_DEFAULT = 0;
    int SENSOR_SHAKE_STATE_STILL = 1;
    int SENSOR_SHAKE_STATE_NORMAL = 2;
    int SENSOR_SHAKE_STATE_VIOLENT = 3;

    /**
     * Defaults reuse the named constants above where they can, so the default type and mode follow
     * any change to them.
     */
    int DEFAULT_SENSOR_DELAY = 1;
    int DEFAULT_SENSOR_TYPE = SENSOR_TYPE_BORDER_EFFECT;
    int DEFAULT_SENSOR_MODE = SENSOR_MODE_FIXED_ANGLE;
    int DEFAULT_SENSOR_UI_FPS = 30;
    int DEFAULT_SENSOR_ANGLE = 3;
    int DEFAULT_SENSOR_AXIS = 0;
    int DEFAULT_MAX_ROTATE_RATE = 100;
}
