/*
 * Produces a progress value running from 0 to 1 over a set duration, advanced on Choreographer
 * frame callbacks and throttled to a target fps. start() records the uptime start and posts the
 * one frame callback. Each doFrame skips frames that arrive too soon after the last delivered
 * update. Otherwise it computes the fraction elapsed/duration and hands it to the calculator
 * reached through the CalculatorCallback listener, then reposts itself. Once the duration has
 * passed it delivers exactly 1 and stops. stop() only removes the callback, while cancel() also
 * resets the progress and the last update time.
 */
package com.vivo.systemlighteffect.gyroscope;

import android.os.SystemClock;
import android.view.Choreographer;

import app.device.HdrUtils;

import androidx.annotation.Keep;

@Keep
class SensorAngleAnimator {

    private static final String TAG = "SensorAngleAnimator";
    private static final int DEFAULT_FPS = 30;
    /**
     * 默认动画时长 ms
     */
    private int mDuration = 100;
    /**
     * 当前指令动画进度
     */
    private float mCurrentFraction = 0f;
    /**
     * 开始时间 ms
     */
    private long mStartTime;
    /**
     * Guards both start() and doFrame: once false, a callback still queued returns without
     * reposting, which ends the frame loop.
     */
    private boolean mIsRunning = false;

    /**
     * doFrame casts this to CalculatorCallback, so any listener set here must be that type; with
     * null the progress still advances but nothing is applied.
     */
    private UpdateListener mUpdateListener;
    private int mFps = DEFAULT_FPS;
    /**
     * 计算帧间隔
     */
    private int mFrameIntervalMs = 33;
    /**
     * 上一次更新ui的时间
     */
    private long mLastUpdateTimeMs;
    /**
     * One reused instance, so that removeFrameCallback in start() and stop() can find and drop the
     * pending post.
     */
    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            if (!mIsRunning) {
                return;
            }
            final long currentTimeMs = frameTimeNanos / 1000000L;
            // With the default 30 fps the interval is 1000/30 = 33 ms, so frames less than 26.4 ms
            // (33 × 0.8) after the last delivered update are skipped and reposted. cancel() zeroes
            // the last update time so the next first frame passes; after a plain stop() it is kept
            // and can delay the first update.
            final long diffMs = currentTimeMs - mLastUpdateTimeMs;
            if (SensorAngleUtils.logDebug) {
                HdrUtils.logDebug(TAG, "doFrame(): currentTimeMs=" + currentTimeMs
                        + ", lastUpdateTime=" + mLastUpdateTimeMs + ", elapsedMs=" + diffMs
                        + ", frameInterval=" + mFrameIntervalMs + ", frameTimeNanos=" + frameTimeNanos);
            }

            // 检查是否达到下一帧的时间，预留20%帧间隔的提前量
            if (diffMs < mFrameIntervalMs * 0.8) {
                // 等待下一帧
                Choreographer.getInstance().postFrameCallback(this);
                return;
            }

            // 计算自动画开始以来经过的时间
            final long timeDiff = currentTimeMs - mStartTime;
            // A duration of 0 lands here on the first unthrottled frame, so the division below
            // never sees zero.
            if (timeDiff >= mDuration) {
                // 确保最终值是100%
                mCurrentFraction = 1f;
                if (mUpdateListener != null) {
                    mLastUpdateTimeMs = currentTimeMs;
                    SensorAngleCalculator.applyInterpolation(
                            ((CalculatorCallback) mUpdateListener).calculator, frameTimeNanos, mCurrentFraction);
                }
                stop();
                return;
            }

            // Example: duration 100 ms and 50 ms since start gives 0.5; time spent waiting for the
            // first frame is included in timeDiff.
            mCurrentFraction = (float) timeDiff / mDuration;
            if (mUpdateListener != null) {
                mLastUpdateTimeMs = currentTimeMs;
                SensorAngleCalculator.applyInterpolation(
                        ((CalculatorCallback) mUpdateListener).calculator, frameTimeNanos, mCurrentFraction);
            }

            // 请求下一帧回调
            Choreographer.getInstance().postFrameCallback(this);
        }
    };

    public SensorAngleAnimator() {
    }

    /**
     * Unlike stop(), this also clears the progress and the throttle reference time.
     */
    public void cancel() {
        stop();
        // 重置进度为初始状态
        mCurrentFraction = 0f;
        // 重置上次更新时间
        mLastUpdateTimeMs = 0;
    }

    public float getCurrentFraction() {
        return mCurrentFraction;
    }

    public long getDuration() {
        return mDuration;
    }

    public int getFps() {
        return mFps;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * Integer division: 60 fps gives 16 ms. An fps of 0 makes the interval Integer.MAX_VALUE so no
     * frame would ever update; the calculator checks getFps() == 0 and skips the animator in that
     * case.
     */
    public void setFps(int fps) {
        this.mFps = fps;
        // 设置帧间隔
        mFrameIntervalMs = (fps == 0) ? Integer.MAX_VALUE : 1000 / fps;
    }

    public void setOnUpdateListener(UpdateListener listener) {
        this.mUpdateListener = listener;
    }

    /**
     * A running animator ignores start(), so callers must stop() first to restart from fraction 0
     * with a new start time.
     */
    public void start() {
        if (mIsRunning) {
            return;
        }
        mStartTime = SystemClock.uptimeMillis();
        mIsRunning = true;
        mCurrentFraction = 0f;
        // Removing before posting keeps at most one pending callback even if a post is still
        // queued.
        Choreographer.getInstance().removeFrameCallback(frameCallback);
        Choreographer.getInstance().postFrameCallback(frameCallback);
        if (SensorAngleUtils.logDebug) {
            HdrUtils.logDebug(TAG, "start(): fps=" + mFps + ", duration=" + mDuration
                    + ", frameIntervalMs=" + mFrameIntervalMs);
        }
    }

    public void stop() {
        mIsRunning = false;
        Choreographer.getInstance().removeFrameCallback(frameCallback);
    }

    /**
     * Carries no methods; doFrame reaches the calculator only through the CalculatorCallback cast.
     */
    public interface UpdateListener {
    }
}
