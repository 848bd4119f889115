package com.vivo.systemlighteffect.gyroscope;

import annotation.KeepAnnotation;

/**
 * 姿态监听器
 */
@KeepAnnotation
interface AttitudeListener {

    /**
     * euler holds pitch, roll, yaw in degrees; quaternion is (w,x,y,z); the arrays are reused by
     * the caller on every update.
     */
    @KeepAnnotation
    void onAttitudeUpdate(float[] euler, float[] quaternion, long timestamp, int shakeState);
}
