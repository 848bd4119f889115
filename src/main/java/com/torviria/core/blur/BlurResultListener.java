/*
 * Callback that receives whether a requested blur was applied.
 */
package com.torviria.core.blur;

public interface BlurResultListener {
    void isBlurSuccess(boolean result);
}
