/*
 * Supplies the value for mDataMap.computeIfAbsent, so it runs only the first time a callback has
 * no SensorData. It records the manager's baseline reading on first use: if mInitData is null, the
 * reading captured at construction becomes mInitData. Later callers get the baseline that is
 * already stored. Each call returns a new SensorData built from that baseline, so every callback
 * gets its own object, which the listener then updates in place. The key argument is not used.
 */
package com.vivo.systemlighteffect.gyroscope;

import com.vivo.systemlighteffect.gyroscope.bean.SensorData;

import java.util.function.Function;

public final class InitDataMapper implements Function {
            public final float roll;
            public final float pitch;
            public final float yaw;
            public final float[] quaternion;
            public final long timestamp;
            public final SensorAngleManager owner;

            public InitDataMapper(SensorAngleManager owner, float roll, float pitch, float yaw, float[] quaternion, long timestamp) {
                this.owner = owner;
                this.roll = roll;
                this.pitch = pitch;
                this.yaw = yaw;
                this.quaternion = quaternion;
                this.timestamp = timestamp;
            }

            @Override
            public final Object apply(Object key) {
                final SensorAngleManager tmpManager = owner;
                SensorData tmpData = tmpManager.mInitData;
                if (tmpData == null) {
                    tmpData = new SensorData(roll, pitch, yaw, quaternion, timestamp);
                    tmpManager.mInitData = tmpData;
                }
                return new SensorData(tmpData.getRoll(), tmpData.getPitch(), tmpData.getYaw(),
                        tmpData.getQuaternion(), tmpData.getTimestamp());
            }
        }
