/*
 * Shared entry point that gives views a TalkBackDelegate. Each applyAccessibilityDelegate call
 * builds a new delegate from the given role text and click flag and sets it on the view, replacing
 * any earlier one.
 */
package com.vivo.tipshelper.util;

import android.database.ContentObserver;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.vivo.tipshelper.util.common.SLog;

/**
 * TalkBack无障碍 设置
 */
public class TalkBackManager {

    /**
     * 定义了一个常量 TAG
     */
    private static final String TAG = "TalkBackManager";


    private static final String[] SCREEN_READERS = new String[]{
            // TalkBack
            "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService",
            "com.android.tback/net.tatans.soundback.SoundBackService",
            "com.nirenr.talkman/com.nirenr.talkman.TalkManAccessibilityService"
    };


    /**
     * The holder class is initialised only when getInstance first reads INSTANCE, so class loading
     * creates the shared instance lazily, once.
     */
    public static class InstanceHolder {
        public static final TalkBackManager INSTANCE = new TalkBackManager();
    }

    public static TalkBackManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private boolean observing = false;
    private ContentObserver contentObserver = null;

    /**
     * 无障碍报读 自定义
     */
    public void applyAccessibilityDelegate(View v, String roleDescription, boolean clickDisabled) {
        try {
            //无障碍代理设置
            ViewCompat.setAccessibilityDelegate(v, new TalkBackDelegate(this, clickDisabled, roleDescription));
        } catch (Exception e) {
            // Exceptions are logged and swallowed, and the view keeps whatever delegate it already
            // had.
            SLog.e(TAG, "e = " + e);
        }
    }

}
