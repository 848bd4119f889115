package com.torviria.widget.vgearseekbar;

/**
 * Same contract as the platform SeekBar listener, but the callbacks receive VBaseSeekbarCompat
 * instead of SeekBar.
 */
public interface OnCommonSeekBarChangeListener {
    /**
     * Notification that the progress level has changed. Clients can use the
     * fromUser parameter to distinguish user-initiated changes from those
     * that occurred programmatically.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level.
     * @param fromUser True if the progress change was initiated by the user.
     */
    void onProgressChanged(VBaseSeekbarCompat seekBar, int progress, boolean fromUser);

    /**
     * Notification that the user has started a touch gesture. Clients may want to use this
     * to disable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStartTrackingTouch(VBaseSeekbarCompat seekBar);

    /**
     * Notification that the user has finished a touch gesture. Clients may want to use this
     * to re-enable advancing the seekbar.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    void onStopTrackingTouch(VBaseSeekbarCompat seekBar);
}
