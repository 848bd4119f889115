/*
 * Mirrors the system setting user_experience_improve_plan into DataReportHelper.reportEnabled. It
 * reads the setting once at construction and again on each change while it is observing.
 * getInstance creates a single instance on first use with double-checked locking. startObserve and
 * stopObserve register and unregister the content observer, and mFlag makes repeated calls do
 * nothing.
 */
package com.vivo.connect.center.utils;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.provider.Settings;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connectcenter.common.utils.LogUtils2;
import com.vivo.vcodecommon.RuleUtil;

import app.pridera.DataReportHelper;

/**
 * 监听手机用户体验改进计划
 */
public final class UserExperienceManager {

    public static final String TAG = RuleUtil.genTag("UserExperienceManager");

    /**
     * Marked volatile so that the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile UserExperienceManager sInstance = null;

    public final ConnectCenterApp mApp;

    public volatile boolean mUserPermitted;

    public final ContentResolver mResolver;

    public final SettingsObserver mObserver;

    /**
     * Set by startObserve and cleared by stopObserve, and read only by those two methods.
     */
    public boolean mFlag;

    public static UserExperienceManager getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (UserExperienceManager.class) {
            if (sInstance == null) {
                sInstance = new UserExperienceManager();
            }
        }
        return sInstance;
    }

    public UserExperienceManager() {
        LogUtils2.info(TAG, "UserEipObserver");

        mApp = ConnectCenterApp.instance2;
        mObserver = new SettingsObserver();
        mResolver = mApp.getContentResolver();

        // Any value other than 1, including a missing setting, counts as not permitted.
        mUserPermitted = Settings.System.getInt(mApp.getContentResolver(),
                "user_experience_improve_plan", 0) == 1; // 默认不允许收集数据

        LogUtils2.info(TAG, new StringBuilder("userPermitted = ").append(mUserPermitted).toString());

        DataReportHelper.reportEnabled = mUserPermitted;
    }

    public final class SettingsObserver extends ContentObserver {

        public SettingsObserver() {
            // With a null handler, onChange is delivered on a binder thread rather than the main
            // thread. mUserPermitted is volatile so that readers on other threads see each update.
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            mUserPermitted = Settings.System.getInt(mApp.getContentResolver(),
                    "user_experience_improve_plan", 0) == 1;
            LogUtils2.info(TAG, new StringBuilder("userPermitted onChange:").append(mUserPermitted).toString());
            DataReportHelper.reportEnabled = mUserPermitted;
        }
    }

    /**
     * Follows the setting from now on; a second call while observing does nothing.
     */
    public final void startObserve() {
        if (mFlag) {
            return;
        }
        // Passing false means that only this exact setting URI, and none of its descendants,
        // triggers onChange.
        mResolver.registerContentObserver(Settings.System.getUriFor("user_experience_improve_plan"), false, mObserver);
        mFlag = true;
    }

    public final void stopObserve() {
        if (!mFlag) {
            return;
        }
        mResolver.unregisterContentObserver(mObserver);
        mFlag = false;
    }
}
