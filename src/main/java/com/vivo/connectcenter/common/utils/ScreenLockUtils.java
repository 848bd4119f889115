package com.vivo.connectcenter.common.utils;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Screen lock state.
 */
public final class ScreenLockUtils {
    private ScreenLockUtils() {
    }

    /**
     * Returns whether the keyguard is showing; false when there is no context or keyguard service.
     */
    public static boolean isScreenLocked(Context context) {
        if (context == null) {
            return false;
        }
        // getSystemService can return null when the service is absent; the check then reports the
        // screen as not locked.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }
}
