/*
 * Carries the same three callbacks as OnCommonSeekBarChangeListener, but passes VBaseSeekbar
 * instead of VBaseSeekbarCompat.
 */
package com.torviria.widget.vgearseekbar;

public interface OnInternalSeekbarChangeListener {
    void onProgressChanged(VBaseSeekbar seekBar, int progress, boolean fromUser);
    void onStartTrackingTouch(VBaseSeekbar seekBar);
    void onStopTrackingTouch(VBaseSeekbar seekBar);
}
