/*
 * Receives each attitude update: pitch/roll/yaw in degrees, quaternion, timestamp and shake state.
 */
package com.vivo.systemlighteffect.gyroscope;

import androidx.annotation.Keep;

/**
 * 姿态监听器
 */
@Keep
interface AttitudeListener {

    @Keep
    void onAttitudeUpdate(float[] euler, float[] quaternion, long timestamp, int shakeState);
}
