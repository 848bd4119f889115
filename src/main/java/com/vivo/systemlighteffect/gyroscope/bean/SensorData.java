/*
 * Holds one orientation sample (roll, pitch and yaw, a private four-float quaternion copy and a
 * timestamp) plus the starting angles captured by the constructor and delta fields written only by
 * setters. getRotateAngle folds the change since the start into one angle, (pitch change + roll
 * change) × 1.5 + yaw change, wrapped by normalizeAngle. Pitch below -60 or above 60 counts as a
 * dead zone, where roll and yaw are handled differently and cached offsets keep the output from
 * jumping at the boundary. Because those offsets and the last zone persist between calls,
 * getRotateAngle is stateful: update the angles with the setters, then call it, one sample after
 * another in order.
 */
package com.vivo.systemlighteffect.gyroscope.bean;

import com.vivo.systemlighteffect.gyroscope.SensorAngleUtils;

import androidx.annotation.Keep;

import app.device.HdrUtils;

import java.util.Locale;

import static com.vivo.systemlighteffect.gyroscope.SensorAngleUtils.convertRotateAngle;
import static com.vivo.systemlighteffect.gyroscope.SensorAngleUtils.normalizeAngle;
import static com.vivo.systemlighteffect.gyroscope.SensorAngleUtils.normalizeAngle180;

@Keep
public class SensorData {

    private long timestamp = 0;
    /**
     * Private and final: setQuaternion copies four values in and getQuaternion returns a clone, so
     * no caller ever holds this array.
     */
    private final float[] quaternion = new float[4];

    private float roll, pitch, yaw;
    private float deltaRoll, deltaPitch, deltaYaw;
    private float initRoll, initPitch, initYaw;

    /**
     * Offsets carried across dead-zone transitions, starting at 0; they are rewritten only on the
     * call where the zone changes and otherwise keep their value.
     */
    private float deadDiffRoll, deadDiffYaw;

    /**
     * Zone seen by the previous getRotateAngle call, or by the constructor before the first call;
     * comparing it with the current zone is how a transition is detected.
     */
    private int lastDeadZone = DEAD_ZONE_NOR;

    public SensorData(
            float roll, float pitch, float yaw,
            float[] quaternion,
            long timestamp) {
        this.roll = roll;
        this.pitch = pitch;
        this.yaw = yaw;

        deltaRoll = 0;
        deltaPitch = 0;
        deltaYaw = 0;

        // Starting angles equal the first sample, so right after construction every angle
        // difference getRotateAngle measures is zero.
        this.initRoll = roll;
        this.initPitch = pitch;
        this.initYaw = yaw;

        setQuaternion(quaternion);

        this.timestamp = timestamp;

        // Seeding from the first pitch means a sample that starts inside a dead zone does not run
        // the entry step, so the offsets stay 0 there.
        lastDeadZone = getDeadZone(pitch);
    }

    private String formatEuler(float pitch, float roll, float yaw) {
        return String.format(Locale.ENGLISH, "[%.2f, %.2f, %.2f]", pitch, roll, yaw);
    }

    private String formatQuaternion() {
        return String.format(Locale.ENGLISH, "[%.7f, %.7f, %.7f, %.7f]",
                quaternion[0], quaternion[1], quaternion[2], quaternion[3]);
    }

    /**
     * Thresholds are strict: pitch -61 gives TOP and 61 gives BTM, while exactly -60 or 60 stays
     * NOR.
     */
    private int getDeadZone(float pitch) {
        if (pitch < -60) {
            return DEAD_ZONE_TOP;
        } else if (pitch > 60) {
            return DEAD_ZONE_BTM;
        }
        return DEAD_ZONE_NOR;
    }

    public float getDeltaPitch() {
        return deltaPitch;
    }

    public float getDeltaRoll() {
        return deltaRoll;
    }

    public float getDeltaYaw() {
        return deltaYaw;
    }

    public float getInitPitch() {
        return initPitch;
    }

    public float getInitRoll() {
        return initRoll;
    }

    public float getInitYaw() {
        return initYaw;
    }

    public float getPitch() {
        return pitch;
    }

    public float[] getQuaternion() {
        return quaternion.clone();
    }

    public float getRoll() {
        return roll;
    }

    /**
     * Locals deltaRoll and deltaYaw shadow the fields; this method never writes the fields and
     * reads them only in the bottom-zone entry step.
     */
    public float getRotateAngle() {
        float deltaRoll, deltaYaw;
        final int curDeadZone = getDeadZone(pitch);
        if (curDeadZone == DEAD_ZONE_TOP) { // 上死区
            // In the top zone roll and yaw are taken together, as one sum measured against the
            // starting sum.
            deltaRoll = -convertRotateAngle(roll + yaw - (initRoll + initYaw));
            // 上一个值是正常区
            if (lastDeadZone == DEAD_ZONE_NOR) {
                // 计算好差值并缓存，就在下一次还在错误区时避免这个条件
                final float dtmpRoll = -convertRotateAngle(roll - initRoll);
                final float dtmpYaw = -normalizeAngle180(yaw - initYaw);
                // The new offset makes deltaRoll - deadDiffRoll equal, up to the normalizeAngle180
                // wrap, the normal-zone roll value dtmpRoll - old deadDiffRoll for this sample, so
                // the output does not jump on entry.
                this.deadDiffRoll = normalizeAngle180(deltaRoll - (dtmpRoll - deadDiffRoll));
                // This is the yaw value the normal zone gives for this sample; yaw is then held at
                // it while pitch stays in the top zone.
                this.deadDiffYaw = dtmpYaw - deadDiffYaw;
            }

            deltaRoll -= deadDiffRoll;
            deltaYaw = deadDiffYaw;
        } else if (curDeadZone == DEAD_ZONE_BTM) { // 下死区
            // 上一个值是正常区
            if (lastDeadZone == DEAD_ZONE_NOR) {
                // 计算好差值并缓存，就在下一次还在错误区时避免这个条件
                final float dtmpRoll = -convertRotateAngle(roll + this.deltaRoll - initRoll);
                // The bottom zone adds the setter-written delta fields to roll and yaw before
                // measuring against the start.
                final float dtmpYaw = -normalizeAngle180(yaw + this.deltaYaw - initYaw);
                // Entry offsets become the values the normal zone would output for this sample,
                // and both are then held fixed while pitch stays above 60.
                this.deadDiffRoll = normalizeAngle180(dtmpRoll - this.deadDiffRoll);
                this.deadDiffYaw = normalizeAngle180(dtmpYaw - this.deadDiffYaw);
            }
            deltaRoll = this.deadDiffRoll;
            deltaYaw = this.deadDiffYaw;
        } else {  // 正常区
            float dtmpRoll = -convertRotateAngle(roll - initRoll);
            float dtmpYaw = -normalizeAngle180(yaw - initYaw);
            if (lastDeadZone == DEAD_ZONE_TOP) {
                final float dRoll = convertRotateAngle(roll + yaw - (initRoll + initYaw));
                // Leaving the top zone, the offset is chosen so dtmpRoll - deadDiffRoll resumes,
                // up to the wrap, from the last top-zone roll value -dRoll - old deadDiffRoll; yaw
                // likewise resumes from the value held there.
                this.deadDiffRoll = normalizeAngle180(dtmpRoll - (-dRoll - this.deadDiffRoll));

                this.deadDiffYaw = normalizeAngle180(dtmpYaw - this.deadDiffYaw);
            } else if (lastDeadZone == DEAD_ZONE_BTM) {
                // Leaving the bottom zone, the new offsets make roll and yaw resume from the
                // values held in that zone.
                this.deadDiffRoll = normalizeAngle180(dtmpRoll - this.deadDiffRoll);
                this.deadDiffYaw = normalizeAngle180(dtmpYaw - this.deadDiffYaw);
            }
            // With no transition the offsets stay as they are, so after any dead-zone visit the
            // normal-zone output stays shifted by them.
            deltaRoll = dtmpRoll - this.deadDiffRoll;
            deltaYaw = dtmpYaw - this.deadDiffYaw;
        }

        // Pitch has no dead-zone handling; its change is measured from initPitch in every zone.
        // Example: changes of 10 pitch, 4 roll and 2 yaw give (10 + 4) × 1.5 + 2 = 23 before
        // normalizeAngle.
        final float deltaPitch = convertRotateAngle(pitch - initPitch);
        float angle = (deltaPitch + deltaRoll) * 1.5f + deltaYaw;
        angle = normalizeAngle(angle);

        // Updated only after the offsets are computed, so each entry or exit step runs on exactly
        // one call per transition.
        lastDeadZone = curDeadZone;

        // The log re-derives the zone from pitch, which matches curDeadZone, and prints the local
        // changes next to toString, whose deltaAngle shows the setter-written fields instead.
        if (SensorAngleUtils.logDebug) {
            String format;
            switch (getDeadZone(pitch)) {
                case DEAD_ZONE_BTM:
                    format = "DEAD_BTM";
                    break;
                case DEAD_ZONE_TOP:
                    format = "DEAD_TOP";
                    break;
                case DEAD_ZONE_NOR:
                default:
                    format = "DEAD_NOR";
                    break;
            }
            format = "getRotateAngle():" + format;
            HdrUtils.logDebug(
                    "SensorAngleData",
                    String.format(
                            Locale.ENGLISH,
                            "%s," +
                                    " Angle=%.1f," +
                                    " Change[Pitch=%.2f, Roll=%.2f, Yaw=%.2f]," +
                                    " Diff=[Roll:%.2f, Yaw:%.2f]," +
                                    " %s",
                            format,
                            angle,
                            deltaPitch,
                            deltaRoll,
                            deltaYaw,
                            deadDiffRoll,
                            deadDiffYaw,
                            this
                    ));
        }
        return angle;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public float getYaw() {
        return yaw;
    }

    /**
     * Exact float comparison on the setter-written delta fields only; getRotateAngle never updates
     * them.
     */
    public boolean isChangedAngle() {
        return deltaRoll != 0 || deltaPitch != 0 || deltaYaw != 0;
    }

    public void setDeltaPitch(float deltaPitch) {
        this.deltaPitch = deltaPitch;
    }

    public void setDeltaRoll(float deltaRoll) {
        this.deltaRoll = deltaRoll;
    }

    public void setDeltaYaw(float deltaYaw) {
        this.deltaYaw = deltaYaw;
    }

    public void setInitPitch(float initPitch) {
        this.initPitch = initPitch;
    }

    public void setInitRoll(float initRoll) {
        this.initRoll = initRoll;
    }

    public void setInitYaw(float initYaw) {
        this.initYaw = initYaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    /**
     * Also used by the constructor: the source must hold at least four floats, since
     * System.arraycopy throws on null or a shorter array; extra elements are ignored.
     */
    public void setQuaternion(float[] quaternion) {
        System.arraycopy(quaternion, 0, this.quaternion, 0, 4);
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setYaw(float yaw) {
        this.yaw = yaw;
    }

    @Override
    public String toString() {
        return "SensorData{"
                + "angle=" + formatEuler(pitch, roll, yaw)
                + ", deltaAngle=" + formatEuler(deltaPitch, deltaRoll, deltaYaw)
                + ", initAngle=" + formatEuler(initPitch, initRoll, initYaw)
                + ", quaternion=" + formatQuaternion()
                + ", timestamp=" + timestamp
                + '}';
    }

    private static final int DEAD_ZONE_NOR = 0;
    private static final int DEAD_ZONE_TOP = 1;
    private static final int DEAD_ZONE_BTM = 2;
}
