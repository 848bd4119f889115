/*
 * Turns orientation sensor events into smoothed attitude updates for an AttitudeListener. start()
 * picks rotation-vector or type 66629, falling back to rotation vector when 66629 is absent. It
 * also works out the registration delay and creates a SensorAngleAnimator. Events arrive on the
 * main looper through onSensorChanged and go to processRotationVector or processBorderEffectData.
 * These store a target quaternion and call update(), which sets interpolation endpoints from the
 * pose last drawn to the target. update() then reports at once or restarts the animator, whose
 * frames come back through applyInterpolation. processInterpolatedQuaternion converts the result
 * to pitch/roll/yaw degrees and notifies the listener unless the shake state is 1 or 2.
 */
package com.vivo.systemlighteffect.gyroscope;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import com.vivo.systemlighteffect.gyroscope.bean.SensorConfig;

import com.torviria.core.utils.VAnimationUtils;

import app.device.HdrUtils;

import androidx.annotation.Keep;

import java.util.Arrays;

/**
 * 传感器角度计算器：针对陀螺仪和摇晃传感器，实现角度的变化及插值动画
 */
@Keep
class SensorAngleCalculator implements SensorEventListener {
    private static final String TAG = "SensorAngleCalculator";
    /**
     * Used as a progress threshold in optimizedQuatSlerp: t at or below 0.001 returns the start
     * quaternion.
     */
    private static final float ANGLE_THRESHOLD = 0.001f;
    /**
     * 默认传感器类型：{@link Sensor#TYPE_ROTATION_VECTOR}
     */
    private static final int DEFAULT_SENSOR_TYPE = 11;
    /**
     * Below this length normalizeQuaternion resets to the identity (1,0,0,0) instead of dividing
     * by a near-zero value.
     */
    private static final float MIN_NORMALIZATION_LENGTH = 0.0001f;

    private AttitudeListener mListener;
    private SensorManager mSensorManager;
    private Sensor mSensor;
    /**
     * Raw timestamp in ns of the last event; 0 means no event since resetData, which selects the
     * first-event path.
     */
    private long mTimestamp;
    /**
     * Only feeds the logged gap between reported updates.
     */
    private long mInterpolatedTimestamp;
    private SensorConfig mSensorConfig;
    /**
     * Read from values[7] of a type 66629 sensor of version 2 or above, otherwise 0; 3 bypasses
     * animation, 1 and 2 suppress the listener.
     */
    private int mShakeState = 0;
    /**
     * Reused for every callback and holding pitch, roll and yaw in degrees, so the listener always
     * receives the same array.
     */
    private final float[] mEuler = new float[3];
    /**
     * Latest accepted target in (w,x,y,z) order; in sensor mode 1 it is also the reference for the
     * angle threshold.
     */
    private final float[] mQuaternion = new float[4];
    /** 绘制使用的当前四元数 */
    private final float[] mCurrentQuat = new float[4];
    /** 插值前四元数 */
    private final float[] mFromQuat = new float[4];
    /** 插值后四元数 */
    private final float[] mToQuat = new float[4];
    /**
     * Recreated on every start() and nulled by stop().
     */
    private SensorAngleAnimator mFrameRateAnimator;
    /**
     * Scratch buffers reused by getAngleFromQuaternion for each conversion.
     */
    private final float[] mRotationMatrix = new float[9];
    private final float[] mRv = new float[4];

    public SensorAngleCalculator() {
    }

    /**
     * Entry point for animator frames; progress is the 0..1 fraction from SensorAngleAnimator.
     */
    public static void applyInterpolation(SensorAngleCalculator calculator, long frameTimeNanos,
                                          float progress) {
        calculator.interpolateAndProcess(frameTimeNanos, progress);
    }

    /**
     * @return 单位：弧度
     */
    private float angleBetweenQuaternions(float[] q1, float[] q2) {
        // 计算点积
        float dotProduct = q1[0] * q2[0] + q1[1] * q2[1] + q1[2] * q2[2] + q1[3] * q2[3];
        // 确保点积在有效范围内
        dotProduct = Math.min(1.0f, Math.abs(dotProduct));
        // 计算角度
        return (float) (2.0 * Math.acos(dotProduct));
    }

    /**
     * The result follows SensorManager.getOrientation order, [azimuth, pitch, roll] in radians.
     */
    private void getAngleFromQuaternion(float[] quaternion, float[] result) {
        getVectorFromQuaternion(mRv, quaternion);
        getAngleFromVector(mRv, result);
    }

    private void getAngleFromVector(float[] vector, float[] result) {
        SensorManager.getRotationMatrixFromVector(mRotationMatrix, vector);
        SensorManager.getOrientation(mRotationMatrix, result);
    }

    private void getQuaternionFromVector(float[] result, float[] vector) {
        // SensorManager.getQuaternionFromVector writes (w,x,y,z); w is taken from vector[3] when
        // present, otherwise derived from x, y, z.
        SensorManager.getQuaternionFromVector(result, vector);
    }

    /**
     * 将四元数转为旋转向量
     * 四元数：(w,x,y,z) / 旋转向量：(x,y,z,w)
     */
    private void getVectorFromQuaternion(float[] vector, float[] quaternion) {
        // Example: identity (1,0,0,0) becomes (0,0,0,1).
        vector[0] = quaternion[1];
        vector[1] = quaternion[2];
        vector[2] = quaternion[3];
        vector[3] = quaternion[0];
    }

    /**
     * mFromQuat and mToQuat come from the last update(); copying into mCurrentQuat lets the next
     * update() start from this drawn pose.
     */
    private void interpolateAndProcess(long frameTimeNanos, float progress) {
        // 正常的插值处理
        float[] interpolatedQuat = optimizedQuatSlerp(mFromQuat, mToQuat, progress);
        System.arraycopy(interpolatedQuat, 0, mCurrentQuat, 0, 4);

        // 处理插值后的四元数
        processInterpolatedQuaternion(mCurrentQuat, frameTimeNanos);
    }

    /**
     * 四元数取反
     */
    private float[] negateQuaternion(float[] quaternion) {
        // Negation is in place; q and -q describe the same rotation, so flipping one side selects
        // the shorter arc.
        quaternion[0] = -quaternion[0];
        quaternion[1] = -quaternion[1];
        quaternion[2] = -quaternion[2];
        quaternion[3] = -quaternion[3];
        return quaternion;
    }

    /**
     * 归一化四元数
     */
    private float[] normalizeQuaternion(float[] quat) {
        final float length = (float) Math.sqrt(
                quat[0] * quat[0] +
                        quat[1] * quat[1] +
                        quat[2] * quat[2] +
                        quat[3] * quat[3]
        );
        // Example: (2,0,0,0) has length 2 and becomes (1,0,0,0).
        if (length > MIN_NORMALIZATION_LENGTH) {
            quat[0] /= length;
            quat[1] /= length;
            quat[2] /= length;
            quat[3] /= length;
        } else {
            // 四元数长度太小时，重置为单位四元数
            quat[0] = 1f;
            quat[1] = quat[2] = quat[3] = 0f;
        }
        return quat;
    }

    /**
     * 优化的四元数球面线性插值(Slerp)
     * 对于小角度变化使用NLERP加速
     */
    private float[] optimizedQuatSlerp(final float[] q1,
                                       final float[] q2, float t) {
        // 边界条件处理
        if (t <= ANGLE_THRESHOLD) return Arrays.copyOf(q1, 4); // 处理几乎为0的插值
        // The negation below works on this copy, so mToQuat keeps its sign.
        float[] q2Copy = Arrays.copyOf(q2, 4);
        // 计算点积
        float dot = q1[0] * q2Copy[0] + q1[1] * q2Copy[1] + q1[2] * q2Copy[2] + q1[3] * q2Copy[3];
        // 选择最短路径：如果点积为负，取反q2
        if (dot < 0f) {
            dot = -dot;
            negateQuaternion(q2Copy);
        }
        // Checked before the closeness tests, so the final frame (fraction 1) always lands on the
        // target.
        if (t >= 0.999f) return q2Copy; // 接近终点，直接返回

        // 两个旋转非常接近，直接返回 q1
        if (dot > 0.9999f) return Arrays.copyOf(q1, 4);
        // 小角度变化使用NLERP（线性插值+归一化，更快速）
        final float NLERP_THRESHOLD = 0.995f;
        // Example: dot 0.9999 is a rotation of about 1.6°, and dot 0.995 about 11.5°. Differences
        // under 1.6° hold the start pose until t reaches 0.999, then jump. Differences up to 11.5°
        // use normalized linear interpolation, and larger ones use slerp.
        if (dot > NLERP_THRESHOLD) {
            return quatNlerp(q1, q2Copy, t);
        }

        // 较大角度插值，使用SLERP
        final float theta = (float) Math.acos(dot);
        // theta is half the rotation angle between the two; here dot is at most 0.995, so sinTheta
        // stays well away from 0.
        final float sinTheta = (float) Math.sin(theta);

        // Example: t = 0.5 gives equal weights sin(θ/2)/sin(θ) on both ends.
        final float scale1 = (float) (Math.sin((1.0f - t) * theta) / sinTheta);
        final float scale2 = (float) (Math.sin(t * theta) / sinTheta);

        // 展开循环以优化性能
        return new float[]{
                scale1 * q1[0] + scale2 * q2Copy[0],
                scale1 * q1[1] + scale2 * q2Copy[1],
                scale1 * q1[2] + scale2 * q2Copy[2],
                scale1 * q1[3] + scale2 * q2Copy[3]
        };
    }

    /**
     * 处理边框效果数据
     */
    private void processBorderEffectData(SensorEvent event) {
        // The first four values are taken directly as (w,x,y,z), without the reordering used for
        // rotation vectors.
        System.arraycopy(event.values, 0, mQuaternion, 0, 4);
        if (mSensor == null || mSensor.getVersion() < 2) {
            // 版本低于2的传感器不读取摇晃状态
            mShakeState = 0;
        } else {
            // values[7] is read only when at least eight values arrive, and the cast truncates it
            // to an int.
            mShakeState = event.values.length > 7 ? (int) event.values[7] : 0;
        }
        final long lastTimestamp = mTimestamp;
        // On the first event the pose is reported at once and mCurrentQuat is seeded. The update()
        // that follows then animates from this pose to the same pose rather than from zeros.
        if (lastTimestamp == 0) {
            // 首次初始化
            System.arraycopy(mQuaternion, 0, mCurrentQuat, 0, 4);
            processInterpolatedQuaternion(mQuaternion, event.timestamp);
        }
        // Gap in ms since the previous event, only for logging; on the first event it equals the
        // whole timestamp.
        final float escaped = (event.timestamp - mTimestamp) * 1e-6f;
        mTimestamp = event.timestamp;
        if (SensorAngleUtils.logDebug) {
            HdrUtils.logDebug(TAG, "processBorderEffectData(): shakeState=" + mShakeState
                    + ", timestamp=" + mTimestamp + ", escaped=" + escaped + ", "
                    + Arrays.toString(event.values));
        }
        // State 3 after the first event stops any running animation and jumps straight to the new
        // pose.
        if (mShakeState == 3 && lastTimestamp != 0) {
            // replace the animation with the sudden motion
            if (mFrameRateAnimator != null && mFrameRateAnimator.isRunning()) {
                mFrameRateAnimator.stop();
            }
            // 直接使用当前值，不做插值
            System.arraycopy(mQuaternion, 0, mCurrentQuat, 0, 4);
            processInterpolatedQuaternion(mQuaternion, event.timestamp);
        } else {
            update(event, mQuaternion);
        }
    }

    /**
     * 处理插值后的四元数，计算角度并触发回调
     */
    private void processInterpolatedQuaternion(float[] quat, long frameTimeNanos) {
        // 该变量纯粹为了打印数据的耗时
        final float escaped = (frameTimeNanos - mInterpolatedTimestamp) * 1e-6f;
        // 摇晃状态为1或2时，不发送角度数据
        if (mShakeState != 1 && mShakeState != 2) {
            // Updated only when an update is actually reported, so the logged gap spans any
            // suppressed frames.
            mInterpolatedTimestamp = frameTimeNanos;
            float[] angles = new float[3];
            getAngleFromQuaternion(quat, angles);
            final float pitch = (float) Math.toDegrees(angles[1]);
            // Roll is reported with its sign flipped.
            final float roll = (float) -Math.toDegrees(angles[2]);
            float yaw = (float) Math.toDegrees(angles[0]);
            if (SensorAngleUtils.logDebug) {
                HdrUtils.logDebug(TAG, "processInterpolatedQuaternion(): shakeState=" + mShakeState
                        + ", pitch=" + pitch + ", roll=" + roll + ", yaw=" + yaw
                        + ", timestamp=" + frameTimeNanos + ", escaped=" + escaped
                        + ", quat=" + Arrays.toString(quat));
            }
            mEuler[0] = pitch;
            mEuler[1] = roll;
            // Sensor axis 1 drops yaw and leaves only pitch and roll.
            if (mSensorConfig != null && mSensorConfig.getSensorAxis() == 1) {
                yaw = 0f;
            }
            mEuler[2] = yaw;
            if (mListener != null) {
                // quat may be mCurrentQuat, mQuaternion or a local array, all rewritten later, so
                // the listener sees live buffers.
                mListener.onAttitudeUpdate(mEuler, quat, frameTimeNanos, mShakeState);
            }
        } else {
            if (SensorAngleUtils.logDebug) {
                HdrUtils.logDebug(TAG, "processInterpolatedQuaternion(): return, shakeState="
                        + mShakeState + ", timestamp=" + frameTimeNanos + ", escaped=" + escaped
                        + ", quat=" + Arrays.toString(quat));
            }
        }
    }

    private void processRotationVector(SensorEvent event) {
        float[] quaternion = new float[4];
        getQuaternionFromVector(quaternion, event.values);
        normalizeQuaternion(quaternion);
        // Rotation vector events carry no shake state, so it is always 0 on this path.
        mShakeState = 0;
        if (mTimestamp == 0) {
            // 首次初始化
            System.arraycopy(quaternion, 0, mCurrentQuat, 0, 4);
            processInterpolatedQuaternion(quaternion, event.timestamp);
        }
        final float escaped = (event.timestamp - mTimestamp) * 1e-6f;
        mTimestamp = event.timestamp;
        // Without a config, or in any mode other than 1, every event becomes the new target.
        if (mSensorConfig == null || mSensorConfig.getSensorMode() != 1) {
            if (SensorAngleUtils.logDebug) {
                HdrUtils.logDebug(TAG, "processRotationVector(): quaternion = "
                        + Arrays.toString(mQuaternion) + ", timeSpan=" + event.timestamp
                        + ", escaped=" + escaped);
            }
            System.arraycopy(quaternion, 0, mQuaternion, 0, 4);
            update(event, mQuaternion);
        } else {
            // In mode 1 an event is accepted only when it differs from the last accepted target by
            // more than getSensorAngle() degrees. After resetData, mQuaternion is all zeros, so
            // the dot is 0, the angle is 180°, and the first event is always accepted. Example:
            // with a 2° setting an event 1.5° away is dropped, and slow drift is taken once it
            // passes 2°.
            float quatAngle = (float) Math.toDegrees(angleBetweenQuaternions(quaternion, mQuaternion));
            if (SensorAngleUtils.logDebug) {
                HdrUtils.logDebug(TAG, "processRotationVector(): quat = " + Arrays.toString(quaternion)
                        + ", quaternion = " + Arrays.toString(mQuaternion) + ", quatAngle = " + quatAngle
                        + ", timeSpan=" + event.timestamp + ", escaped=" + escaped);
            }
            if (quatAngle > mSensorConfig.getSensorAngle()) {
                System.arraycopy(quaternion, 0, mQuaternion, 0, 4);
                update(event, mQuaternion);
            }
        }
    }

    private float[] quatNlerp(final float[] q1, final float[] q2, float t) {
        // 展开循环以优化性能
        return normalizeQuaternion(new float[]{
                VAnimationUtils.lerp(q1[0], q2[0], t),
                VAnimationUtils.lerp(q1[1], q2[1], t),
                VAnimationUtils.lerp(q1[2], q2[2], t),
                VAnimationUtils.lerp(q1[3], q2[3], t)
        });
    }

    private void resetData() {
        mTimestamp = 0L;
        Arrays.fill(mEuler, 0f);
        Arrays.fill(mQuaternion, 0f);
    }

    /**
     * Both endpoints are normalized copies, so interpolation is unaffected by the scale of the raw
     * input.
     */
    private void update(SensorEvent event, float[] quaternion) {
        // 复制当前四元数作为动画起点
        System.arraycopy(mCurrentQuat, 0, mFromQuat, 0, 4);

        // 复制目标四元数作为动画终点
        System.arraycopy(quaternion, 0, mToQuat, 0, 4);

        // 确保四元数归一化
        normalizeQuaternion(mFromQuat);
        normalizeQuaternion(mToQuat);

        // 使用动画器处理插值
        if (mFrameRateAnimator == null ||
                mFrameRateAnimator.getFps() == 0) {
            // With no animator or fps 0 the raw target is reported at once and mCurrentQuat is
            // left as it was.
            processInterpolatedQuaternion(quaternion, event.timestamp);
            return;
        }
        // SensorAngleAnimator.start() ignores a running animator, so it must be stopped to restart
        // timing from this event.
        if (mFrameRateAnimator.isRunning()) {
            mFrameRateAnimator.stop();
        }
        mFrameRateAnimator.setOnUpdateListener(
                new CalculatorCallback(this));
        mFrameRateAnimator.start();
    }

    /**
     * Example: 20 000 µs gives 20 ms × 1.5 = 30 ms; 200 000 µs gives 300 ms, capped to 200; 0
     * gives 0 ms.
     */
    public int getAnimDuration(int sensorDelayUs) {
        final int sensorDelayMs = sensorDelayUs / 1_000;
        return Math.min((int) (sensorDelayMs * 1.5f), 200);
    }

    // 获取传感器延迟时间(微秒)
    public int getDelayUs(int delay) {
        // The four SensorManager delay constants map to microseconds; any other value is returned
        // unchanged as a microsecond period.
        int res = delay;
        switch (res) {
            case SensorManager.SENSOR_DELAY_FASTEST:
                res = 0;
                break;

            case SensorManager.SENSOR_DELAY_GAME:
                res = 20_000;
                break;

            case SensorManager.SENSOR_DELAY_UI:
                res = 60_000;
                break;

            case SensorManager.SENSOR_DELAY_NORMAL:
                res = 200_000;
                break;

            default:
                break;
        }
        return res;
    }

    /**
     * Types 11 and 66629 pass through; every other type is replaced by 66629.
     */
    public int getSensorType(int type) {
        int res = type;
        // 仅支持旋转向量和边框效果传感器(66629)，其余类型使用边框效果传感器
        switch (res) {
            case Sensor.TYPE_ROTATION_VECTOR:
            case 66629:
                break;

            default:
                res = 66629;
                break;
        }
        return res;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from any other sensor type are ignored.
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ROTATION_VECTOR:
                processRotationVector(event);
                break;

            case 66629:
                processBorderEffectData(event);
                break;

            default:
                break;
        }
    }

    public void setListener(AttitudeListener listener) {
        mListener = listener;
    }

    /**
     * Can be called again while running: the SensorManager is reused, the listener re-registered
     * and the animator replaced.
     */
    public void start(Context context, final SensorConfig sensorConfig) {
        this.mSensorConfig = sensorConfig;
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        // 计算传感器延迟和动画持续时间
        int sensorDelay = getDelayUs(sensorConfig.getSensorDelay());
        // The animation duration comes from the plain delay, before the 66629 encoding below
        // overwrites sensorDelay.
        mFrameRateAnimator = new SensorAngleAnimator();
        mFrameRateAnimator.setFps(sensorConfig.getSensorUiFps());
        mFrameRateAnimator.setDuration(getAnimDuration(sensorDelay));

        // Unregistering before resetData stops events from this listener before the state is
        // cleared for a new session.
        mSensorManager.unregisterListener(this);
        // Zeroing mTimestamp makes the next event take the first-event path, which reseeds
        // mCurrentQuat.
        resetData();

        // 判断设备是否支持指定传感器类型
        int sensorType = getSensorType(sensorConfig.getSensorType());

        // 获取传感器
        mSensor = mSensorManager.getDefaultSensor(sensorType);

        // 若是边框效果，设置最大延时和最小角度变化
        if (sensorType == 66629) {
            if (mSensor == null) {
                // 设备不支持边框效果传感器时，切换成旋转向量
                HdrUtils.logError(TAG, "start(): not support "
                        + "SENSOR_TYPE_BORDER_EFFECT, change to default type: "
                        + DEFAULT_SENSOR_TYPE);
                // The fallback keeps sensorDelay as a plain microsecond period, without the
                // encoding below.
                mSensor = mSensorManager.getDefaultSensor(
                        DEFAULT_SENSOR_TYPE);
            } else {
                // The angle is capped at 9 and truncated to an int.
                final int angle = (int) Math.min(sensorConfig.getSensorAngle(), 9);
                int maxDelay = 20_000;
                // Ceiling of sensorDelay/20 000, modulo 10, times 10 000. Example: 20 000 gives 10
                // 000; 60 000 gives 30 000; 200 000 gives 10 % 10 = 0.
                maxDelay = (int) ((-Math.floorDiv(-sensorDelay, maxDelay)) % 10) * 10_000;
                if (mSensor.getVersion() >= 2) {
                    int maxRotate = sensorConfig.getMaxRotateRate();
                    if (maxRotate > 0) {
                        // Ceiling of maxRotate/10; example: 25 gives 3.
                        final int maxRotateAngle = (int) ((-Math.floorDiv(-maxRotate, 10)));
                        // The packed value is what registerListener receives as the period.
                        // Example: angle 2, GAME delay and maxRotate 25 give 2 000 + 10 000 + 300
                        // 000 = 312 000.
                        sensorDelay = angle * 1_000 + maxDelay + 100_000 * maxRotateAngle;
                    } else {
                        sensorDelay = angle * 1_000 + maxDelay;
                    }
                } else {
                    sensorDelay = angle * 1_000 + maxDelay;
                }
            }
        }

        // 注册传感器监听器
        if (mSensor == null) {
            // When no sensor is found, nothing is registered, but the animator created above stays
            // in place.
            HdrUtils.logError(TAG, "start(): device not support sensor! " + sensorConfig +
                    ", hashCode=" + this.hashCode());
            return;
        }
        final long start = System.currentTimeMillis();
        // Events arrive on the main looper, the thread update() uses to start the animator.
        mSensorManager.registerListener(this, mSensor, sensorDelay, Handler.getMain());

        // 记录耗时
        final long end = System.currentTimeMillis();
        HdrUtils.logInfo(TAG, "start(): " + sensorConfig + ", delayUs=" + sensorDelay
                + ", version=" + mSensor.getVersion() + ", escaped=" + (end - start) + "ms"
                + ", hashCode=" + this.hashCode());
    }

    public void stop() {
        // 记录耗时
        final long start = System.currentTimeMillis();
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
        // Cancelling clears pending frames. With the field null, any later update() would report
        // directly until start() creates a new animator.
        if (mFrameRateAnimator != null) {
            mFrameRateAnimator.cancel();
            mFrameRateAnimator = null;
        }
        final long end = System.currentTimeMillis();
        HdrUtils.logInfo(TAG, "stop(): escaped=" + (end - start) + "ms"
                + ", hashCode=" + this.hashCode());
    }
}
