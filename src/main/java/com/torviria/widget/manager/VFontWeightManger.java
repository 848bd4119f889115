/*
 * Tracks whether the system bold font weight setting is on, read from the secure setting
 * font_weight_adjustment, where any nonzero value counts as on. A single lazily created instance
 * caches the flag. The first getIsBoldFontWeightOpen call with a usable context reads the setting
 * once and registers a content observer that refreshes the cache on each change.
 * unregisterContentObserver removes that observer, so the next query reads the setting and
 * registers again.
 */
package com.torviria.widget.manager;

import accessibility.LogMessageUtils;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import com.torviria.core.utils.VLogUtils;

/**
 * Description:  判断系统是否是加粗字体权重
 */
public class VFontWeightManger {

    private static final String TAG = "VFontWeightManger";
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile VFontWeightManger sManager = null;
    private static final String FONT_WEIGHT_ADJUSTMENT = "font_weight_adjustment";
    private boolean isBoldFontWeightOpen;
    private Context mApplicationContext;
    private ContentObserver mContentObserver;
    private boolean hasRegister = false;

    private VFontWeightManger() {
    }

    public static VFontWeightManger getInstance() {
        if (sManager == null) {
            synchronized (VFontWeightManger.class) {
                if (sManager == null) {
                    sManager = new VFontWeightManger();
                }
            }
        }
        return sManager;
    }

    /**
     * @return 是否开启加粗字体
     */
    public static boolean isBoldFontWeightOpen(Context context) {
        boolean isBoldFontWeightOpen = false;
        try {
            // A missing setting defaults to 0 and so reads as off; any exception is logged and
            // also reported as off.
            int fontWeightAdjustment = Settings.Secure.getInt(context.getContentResolver(), FONT_WEIGHT_ADJUSTMENT, 0);
            isBoldFontWeightOpen = 0 != fontWeightAdjustment;
        } catch (Exception e) {
            LogMessageUtils.logError(e, new StringBuilder("isBoldFontWeightOpen error"), TAG);
        }
        return isBoldFontWeightOpen;
    }

    /**
     * 获取是否开启字体加粗，首次调用时注册设置变化的监听
     */
    public boolean getIsBoldFontWeightOpen(Context context) {
        if (hasRegister) {
            return isBoldFontWeightOpen;
        }
        // Without an application context nothing is cached or registered, so a later call with a
        // valid context still runs the first-time setup.
        if (context == null || context.getApplicationContext() == null) {
            VLogUtils.d(TAG, "context is null");
            return false;
        }
        if (!hasRegister) {
            hasRegister = true;
            // 设定默认值
            isBoldFontWeightOpen = isBoldFontWeightOpen(mApplicationContext = context.getApplicationContext());
            VLogUtils.d(TAG, "isBoldFontWeightOpen init:" + isBoldFontWeightOpen);
            // new Handler() binds to the calling thread's Looper, so onChange runs on the thread
            // that made the first call.
            mContentObserver = new ContentObserver(new Handler()) {
                @Override
                public void onChange(boolean selfChange) {
                    super.onChange(selfChange);
                    boolean isOpen = isBoldFontWeightOpen(mApplicationContext);
                    LogMessageUtils.logBool("isBoldFontWeightOpen:", isOpen, TAG);
                    if (isBoldFontWeightOpen != isOpen) {
                        isBoldFontWeightOpen = isOpen;
                    }
                }
            };
            mApplicationContext.getContentResolver().registerContentObserver(Settings.Secure.getUriFor(FONT_WEIGHT_ADJUSTMENT), false, mContentObserver);
        }

        return isBoldFontWeightOpen;
    }

    public void unregisterContentObserver() {
        if (mApplicationContext != null && mContentObserver != null) {
            mApplicationContext.getContentResolver().unregisterContentObserver(mContentObserver);
            mContentObserver = null;
            // Reset only when an observer was actually removed, so a call before registration
            // leaves the state unchanged.
            hasRegister = false;
        }
    }

    /**
     * Overwrites the cached value directly; the next settings change or re-registration replaces
     * it with the real setting.
     */
    public void updateBoldFontWeightOpen(boolean isOpen) {
        isBoldFontWeightOpen = isOpen;
    }

}
