/*
 * Ties the registration of a sensor-angle callback with SensorAngleManager to the lifecycle of one
 * view, and can suppress material updates on a descendant tagged "blurView" while the callback is
 * registered. enableSensor() keeps the view weakly, stores the callback and installs an attach
 * listener. Once the view is attached, it adds global-layout and window-visibility listeners.
 * These register the callback while the view is shown (and, for visibility events, while the
 * window is VISIBLE), and unregister it otherwise. mRegisterState is the shared guard that turns
 * repeated events into one manager call, and each register or unregister also switches blur
 * suppression through updateMaterialUpdateSuppressed().
 */
package com.vivo.systemlighteffect.gyroscope;

import android.view.View;
import android.view.ViewTreeObserver;

import app.device.HdrUtils;

import androidx.annotation.Keep;

import java.lang.ref.WeakReference;

@Keep
public final class SensorAngleHelper {
    private static final String TAG = "SensorAngleHelper";

    /**
     * The callback currently passed to SensorAngleManager; enableSensor() first unregisters the
     * old one when a different callback arrives, and clears this field on disable.
     */
    private SensorAngleManager.SensorAngleCallback mCallback;
    /**
     * Held weakly so the helper does not keep the view alive; each reader goes through
     * getRefValue(), which yields null once it is cleared or collected.
     */
    private WeakReference<View> mViewRef;
    private boolean mEnableSensor = false;
    /**
     * mSuppressedBlurFlag gates all blur and GPU-frequency suppression, while mSuppressedBlurState
     * records the last suppression value actually applied to a found blur view.
     */
    private boolean mSuppressedBlurFlag = false;
    private boolean mSuppressedBlurState = false;
    /**
     * True while the callback counts as registered; register and unregister both check it, so
     * repeated layout or visibility events do not repeat the manager calls.
     */
    private boolean mRegisterState = false;
    /**
     * Set when enableSensor() ran on a view that was not yet attached, so the attach callback
     * knows to finish the setup.
     */
    private boolean mAttachRegister = false;

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = null;
    private ViewTreeObserver.OnWindowVisibilityChangeListener mOnWindowVisibilityChangeListener = null;

    @Keep
    private final View.OnAttachStateChangeListener mAttachListener = new View.OnAttachStateChangeListener() {
        @Override
        @Keep
        public void onViewAttachedToWindow(View v) {
            HdrUtils.logDebug(TAG, "onViewAttachedToWindow(): enableSensor=" + mEnableSensor + ", attachRegister=" + mAttachRegister + ", " + v);

            // Registration was deferred in enableSensor() until the view got attached
            if (mEnableSensor && mAttachRegister) {
                mAttachRegister = false;
                removeViewListeners(v);
                addViewListeners(v);
                if (isViewVisible(v)) {
                    // Forcing the guard to false makes the next call reach SensorAngleManager even
                    // if the flag was left true.
                    mRegisterState = false;
                    registerSensorAngleManager(v, mCallback);
                }
            }
        }

        @Override
        @Keep
        public void onViewDetachedFromWindow(View v) {
            if (mEnableSensor) {
                HdrUtils.logDebug(TAG, "onViewDetachedFromWindow(): unregisterCallback, " + v);
                unregisterSensorAngleManager(v, mCallback);
            }
            // With the attach listener also removed, registration resumes only through another
            // enableSensor() call.
            mViewRef = null;
            removeAttachListener(v);
            removeViewListeners(v);
        }
    };

    @Keep
    private ViewTreeObserver.OnGlobalLayoutListener createOnGlobalLayoutListener() {
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @Keep
            public void onGlobalLayout() {
                View view = getRefValue(mViewRef);
                final boolean viewVisible = isViewVisible(view);
                if (SensorAngleUtils.logDebug) {
                    HdrUtils.logDebug(TAG, "OnGlobalLayoutChange: enableSensor=" + mEnableSensor + ", viewVisible=" + viewVisible + ", " + view);
                }

                // isViewVisible() also checks for null, so a collected view takes the unregister
                // branch, which accepts a null view.
                if (mEnableSensor && viewVisible) {
                    registerSensorAngleManager(view, mCallback);
                } else {
                    unregisterSensorAngleManager(view, mCallback);
                }

            }
        };
    }

    @Keep
    private ViewTreeObserver.OnWindowVisibilityChangeListener createOnWindowVisibilityChangeListener() {
        return new ViewTreeObserver.OnWindowVisibilityChangeListener() {
            @Keep
            @Override
            public void onWindowVisibilityChanged(int visibility) {
                View view = getRefValue(mViewRef);
                // Registration needs both a VISIBLE window and a shown view; INVISIBLE or GONE
                // window visibility unregisters.
                final boolean windowVisible = visibility == View.VISIBLE;
                final boolean viewVisible = isViewVisible(view);
                if (SensorAngleUtils.logDebug) {
                    HdrUtils.logDebug(TAG, "OnWindowVisibilityChange: enableSensor=" + mEnableSensor + ", windowVisible=" + windowVisible + ", viewVisible=" + viewVisible + ", " + view);
                }
                if (mEnableSensor && windowVisible && viewVisible) {
                    registerSensorAngleManager(view, mCallback);
                } else {
                    unregisterSensorAngleManager(view, mCallback);
                }
            }
        };
    }

    @Keep
    public void enableSensor(View targetView, SensorAngleManager.SensorAngleCallback callback, boolean enableSensor, boolean suppressedBlurFlag) {
        mEnableSensor = enableSensor;
        // Turning the flag off (true then false) or disabling the sensor clears GPU-frequency and
        // material suppression before the new flag is stored. setMaterialUpdateSuppressed() still
        // sees the old flag here, so the blur view is restored only when suppression was on.
        if ((mSuppressedBlurFlag && !suppressedBlurFlag) || !enableSensor) {
            SensorAngleManager.getInstance().setMaterialSuppressedGpuFreq(targetView, false);
            setMaterialUpdateSuppressed(targetView, false);
            mSuppressedBlurState = false;
        }
        mSuppressedBlurFlag = suppressedBlurFlag;
        if (enableSensor) {
            // This returns with mEnableSensor and mSuppressedBlurFlag already updated, but it
            // leaves the previous view and callback in place.
            if (targetView == null || targetView.getContext() == null) {
                HdrUtils.logError(TAG, "enableSensor(): view or context is null, view=" + targetView);
                return;
            }
            // The comparison is by identity, so passing the same callback again keeps its
            // registration.
            if (mCallback != null && mCallback != callback) {
                unregisterSensorAngleManager(getRefValue(mViewRef), mCallback);
            }
            mViewRef = new WeakReference<>(targetView);
            mCallback = callback;
            // Removing before adding keeps a single copy of the attach listener when
            // enableSensor() is called repeatedly for the same view.
            removeAttachListener(targetView);
            addAttachListener(targetView);
            if (targetView.isAttachedToWindow()) {
                mAttachRegister = false;
                removeViewListeners(targetView);
                addViewListeners(targetView);
                if (isViewVisible(targetView)) {
                    mRegisterState = false;
                    registerSensorAngleManager(targetView, mCallback);
                }
            } else {
                mAttachRegister = true;
            }
        } else {
            // Setting the guard to true makes unregisterSensorAngleManager() call the manager even
            // if nothing was registered through this helper.
            mRegisterState = true;
            unregisterSensorAngleManager(targetView, callback);
            removeAttachListener(targetView);
            removeViewListeners(targetView);
            mViewRef = null;
            mCallback = null;
        }
    }

    @Keep
    public void updateMaterialUpdateSuppressed(boolean suppressed, boolean suppressAlways) {
        View view = getRefValue(mViewRef);
        if (mSuppressedBlurFlag) {
            SensorAngleManager.getInstance().setMaterialSuppressedGpuFreq(view, suppressed, suppressAlways);
        }
        if (mSuppressedBlurState != suppressed) {
            if (setMaterialUpdateSuppressed(view, suppressed)) {
                mSuppressedBlurState = suppressed;
            }
        }
    }

    private void addAttachListener(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.addOnAttachStateChangeListener(mAttachListener);
    }

    private void addViewListeners(View targetView) {
        // A ViewTreeObserver that is no longer alive rejects listener calls, so nothing is added
        // in that case.
        if (targetView == null || !targetView.getViewTreeObserver().isAlive()) {
            return;
        }
        // Listeners are created lazily and reused until removeViewListeners() clears them.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = mOnGlobalLayoutListener;
        if (onGlobalLayoutListener == null) {
            onGlobalLayoutListener = createOnGlobalLayoutListener();
            mOnGlobalLayoutListener = onGlobalLayoutListener;
        }
        targetView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);

        ViewTreeObserver.OnWindowVisibilityChangeListener onWindowVisibilityChangeListener = mOnWindowVisibilityChangeListener;
        if (onWindowVisibilityChangeListener == null) {
            onWindowVisibilityChangeListener = createOnWindowVisibilityChangeListener();
            mOnWindowVisibilityChangeListener = onWindowVisibilityChangeListener;
        }
        targetView.getViewTreeObserver().addOnWindowVisibilityChangeListener(onWindowVisibilityChangeListener);
    }

    private <T> T getRefValue(WeakReference<T> weakReference) {
        return weakReference != null ? weakReference.get() : null;
    }

    private boolean isViewVisible(View view) {
        return view != null && view.isShown();
    }


    /**
     * Callers pass a view only after isViewVisible() has confirmed it is non-null. For example,
     * two layout passes while the view is shown register once: the first sets mRegisterState to
     * true and the second skips the manager.
     */
    private void registerSensorAngleManager(View view, SensorAngleManager.SensorAngleCallback callback) {
        if (!mRegisterState) {
            SensorAngleManager.getInstance().registerCallback(view.getContext(), callback);
            updateMaterialUpdateSuppressed(true, false);
        }
        mRegisterState = true;
    }

    private void removeAttachListener(View targetView) {
        if (targetView == null) {
            return;
        }
        targetView.removeOnAttachStateChangeListener(mAttachListener);
    }

    private void removeViewListeners(View targetView) {
        if (targetView == null || !targetView.getViewTreeObserver().isAlive()) {
            return;
        }
        // The fields are nulled so the next addViewListeners() builds fresh listener instances.
        if (mOnGlobalLayoutListener != null) {
            targetView.getViewTreeObserver().removeOnGlobalLayoutListener(mOnGlobalLayoutListener);
            mOnGlobalLayoutListener = null;
        }
        if (mOnWindowVisibilityChangeListener != null) {
            targetView.getViewTreeObserver().removeOnWindowVisibilityChangeListener(mOnWindowVisibilityChangeListener);
            mOnWindowVisibilityChangeListener = null;
        }
    }

    private boolean setMaterialUpdateSuppressed(View view, boolean suppressed) {
        if (!mSuppressedBlurFlag) {
            return false;
        }
        if (view == null) {
            return false;
        }
        // findViewWithTag searches the view itself and its descendants, and returns the first
        // match.
        final View blurView = view.findViewWithTag("blurView");
        if (blurView != null) {
            HdrUtils.logDebug(TAG, "setMaterialUpdateSuppressed(): " + suppressed + ", blurView=" + blurView);
            // The method is invoked by name through HdrUtils, so the blur view's class need not be
            // known here; invalidate() then redraws the view with the new setting.
            HdrUtils.invokeMethod(blurView, "setMaterialUpdateSuppressed", new Class[]{boolean.class}, new Object[]{suppressed});
            blurView.invalidate();
            return true;
        }
        return false;
    }

    private void unregisterSensorAngleManager(View view, SensorAngleManager.SensorAngleCallback callback) {
        if (mRegisterState) {
            // A null view passes a null context to the manager rather than failing here.
            SensorAngleManager.getInstance().unregisterCallback(view != null ? view.getContext() : null, callback);
            updateMaterialUpdateSuppressed(false, true);
        }
        mRegisterState = false;
    }
}
