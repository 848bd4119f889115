/*
 * Maps a normalized time fraction to a spring-driven value by stepping an AndroidX SpringAnimation
 * by hand instead of letting it run on frames. The constructor turns bounce into a damping ratio
 * and duration into a stiffness, builds the spring, and then uses reflection to get the
 * animation's step method and value field. getInterpolation advances the spring by the elapsed
 * fraction times the duration in milliseconds, and resets when time goes backwards. It returns 1
 * once the spring reports it has finished, or when a reflective call fails.
 */
package com.vivo.fastrenderengine.animation;

import android.view.animation.Interpolator;

import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import androidx.annotation.Keep;

import app.device.HdrUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@Keep
public class SpringInterpolator implements Interpolator {

    private static final String TAG = "SpringInterpolator";

    private float mStartValue;
    private float mEndValue;
    private float mDuration;
    private SpringAnimation mSpringAnimation = null;
    private Method mUpdateValueAndVelocityMethod = null;
    private Field mValueField = null;
    private float mDampingRatio = 0;
    private float mStiffness = 0;
    private float mStartVelocity = 0;
    private boolean mIsFinished = false;
    private SpringForce mSpringForce = null;
    private float mLastT = 0;

    /**
     * 弹簧插值器构造函数
     *
     * @param start    起始值
     * @param end      结束值
     * @param duration 弹簧动画时长
     * @param bounce   弹力因子，大于0弹簧动画出现回弹；小于0时抛出异常
     */
    public SpringInterpolator(float start, float end, float duration, float bounce) {
        mStartValue = start;
        mEndValue = end;
        mDuration = duration;
        // Bounce 0 gives ratio 1 (critical damping); bounce 1 gives 0.5. A bounce between -1 and 0
        // gives a ratio above 1, which the next call rejects.
        mDampingRatio = convertBounceToDampingRatio(bounce);
        mStiffness = convertNaturalFreqToStiffness(convertDurationToNaturalFreq(duration,
                mDampingRatio));
        mStartVelocity = 0;
        HdrUtils.logDebug(TAG, "mDuration:" + mDuration + " mDampingRatio:" + mDampingRatio + " mStiffness:" + mStiffness);
        mSpringForce = new SpringForce();
        float dampingRatio = mDampingRatio;
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        mSpringForce.setDampingRatio(dampingRatio);
        mSpringForce.setStiffness(mStiffness);
        mSpringForce.setFinalPosition(mEndValue);
        mSpringAnimation = new SpringAnimation(new FloatValueHolder());

        mSpringAnimation.setSpring(mSpringForce);
        mSpringAnimation.setMinimumVisibleChange(0.002f);
        mSpringAnimation.setStartValue(mStartValue);
        mSpringAnimation.setStartVelocity(mStartVelocity);
        getMethodAndField();
    }

    private float convertNaturalFreqToStiffness(float nf) {
        // Stiffness is the natural frequency squared, because SpringForce assumes unit mass.
        return nf * nf;
    }

    private float convertDurationToNaturalFreq(float duration, float ratio) {
        if (ratio > 1.0f) {
            throw new IllegalArgumentException("duration convert to spring, param dampingRatio must not be greater than 1!");
        }
        //临界阻尼
        if (ratio == 1.0f) {
            // For critical damping, ω = 2π / (ln2 · duration). For example, duration 0.5 gives ω ≈
            // 18.13 and stiffness ≈ 328.7.
            return (float) (6.283185307179586d / (Math.log(2.0d) * (double) duration));
        }
        //欠阻尼
        return (float) (Math.log(ratio / (((float) Math.sqrt((double) (1 - (ratio * ratio)))) * 0.001d)) / (ratio * duration));
    }

    private float convertBounceToDampingRatio(float bounce) {
        return 1.0f/(bounce + 1);
    }

    /**
     * Gets the private step method and the value field that getInterpolation drives. Any failure
     * is only logged and leaves those handles null, so later getInterpolation calls fail inside
     * their try and return 1.
     */
    private void getMethodAndField() {
        try {
            Class cs = mSpringAnimation.getClass();
            Field field1 = cs.getDeclaredField("mPendingPosition");
            field1.setAccessible(true);
            field1.setFloat(mSpringAnimation, 1);
            mUpdateValueAndVelocityMethod = cs.getDeclaredMethod("updateValueAndVelocity",
                    long.class);
            mUpdateValueAndVelocityMethod.setAccessible(true);
            // mValue is declared on the superclass, not on SpringAnimation itself, so the lookup
            // goes through getSuperclass.
            mValueField = cs.getSuperclass().getDeclaredField("mValue");
            mValueField.setAccessible(true);
            Method method = mSpringForce.getClass().getDeclaredMethod("setValueThreshold",
                    double.class);
            method.setAccessible(true);
            float realValue = 0.0015f;
            // Sets the spring's value threshold used to decide when motion has settled. The float
            // is widened to the double parameter by reflection.
            method.invoke(mSpringForce, realValue);
        } catch (Exception e) {
            HdrUtils.logException(TAG, "error:", e);
        }
    }

    private float getCurrentVelocity() {
        return 0;
    }

    /**
     * Restores the start value and velocity so the next steps replay the spring from the
     * beginning.
     */
    private void reset() {
        mIsFinished = false;
        mLastT = 0;
        mSpringAnimation.setStartValue(mStartValue);
        mSpringAnimation.setStartVelocity(mStartVelocity);
    }

    private void setStartVelocity(float velocity) {
        mStartVelocity = 0;
        mSpringAnimation.setStartVelocity(velocity);
    }

    /**
     * 根据当前时间点获取插值结果
     *
     * @param t 当前时间戳，相对于动画开始时间的时间戳
     */
    @Override
    public float getInterpolation(float t) {
        try {
            // A time earlier than the last one means the animation has restarted.
            if (t < mLastT) {
                reset();
            }
            if (!mIsFinished) {
                // Converts the fraction step into milliseconds. For example, duration 0.5 and t
                // moving from 0.2 to 0.3 gives 0.1 × 0.5 × 1000 = 50 ms.
                float timeGap = (t - mLastT) * mDuration * 1000;
                mLastT = t;
                // The cast to long drops any fractional millisecond. The call returns true once
                // the spring is at rest.
                mIsFinished = (boolean) mUpdateValueAndVelocityMethod.invoke(mSpringAnimation,
                        (long) timeGap);
                return (float) mValueField.get(mSpringAnimation);
            }
        } catch (Exception e) {
            HdrUtils.logException(TAG, "error:", e);
        }
        // Reached once the spring has finished, or after a caught exception.
        return 1;
    }
}
