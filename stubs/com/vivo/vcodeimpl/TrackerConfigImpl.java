/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.TrackerConfigImpl: the SDK's settings as init
 * left them (context, module id, identifier, debug flag, whether tracking is on).
 */
package com.vivo.vcodeimpl;

import android.content.Context;

import com.vivo.vcodeimpl.identifier.IIdentifier;

public final class TrackerConfigImpl {
    private static final TrackerConfigImpl INSTANCE = new TrackerConfigImpl();
    private volatile Context mContext;
    private volatile String mModuleId;
    private volatile IIdentifier mIdentifier;
    private volatile boolean mDebug;
    private volatile boolean mTrackerEnabled;

    private TrackerConfigImpl() {
    }

    public static TrackerConfigImpl getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String moduleId, boolean debug, IIdentifier identifier) {
        mContext = context;
        mModuleId = moduleId;
        mDebug = debug;
        mIdentifier = identifier;
    }

    public Context getContext() {
        return mContext;
    }

    public String getModuleId() {
        return mModuleId;
    }

    public IIdentifier getIdentifier() {
        return mIdentifier;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isTrackerEnabled() {
        return mTrackerEnabled;
    }

    public void setTrackerEnabled(boolean enabled) {
        mTrackerEnabled = enabled;
    }
}
