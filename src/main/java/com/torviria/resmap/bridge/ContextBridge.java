package com.torviria.resmap.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.torviria.resmap.map.ResMap;

/**
 * A context whose resources are a ResourcesBridge, so that widgets built with it read the
 * variants of their resources that fit the device or ROM (see ResMapManager).
 */
public class ContextBridge extends ContextWrapper {
    private ResourcesBridge mResources;
    private boolean mFitConfig;

    public ContextBridge(Context base) {
        super(base);
    }

    /**
     * Goes through getResources so that the bridge exists before the map is set on it.
     */
    public ContextBridge setResourceHelper(ResMap resMap) {
        ((ResourcesBridge) getResources()).setResMap(resMap);
        return this;
    }

    /**
     * fitConfig: follow the base context's configuration changes (the bridge is made again from
     * the base resources when their configuration differs).
     */
    public ContextBridge fitConfig(boolean fitConfig) {
        mFitConfig = fitConfig;
        return this;
    }

    @Override
    public Resources getResources() {
        Resources base = super.getResources();
        // The bridge is made once and then updated in place, so a ResMap set earlier stays
        // attached.
        if (mResources == null) {
            mResources = new ResourcesBridge(base);
        } else if (mFitConfig && !base.getConfiguration().equals(mResources.getConfiguration())) {
            mResources.updateConfiguration(base.getConfiguration(), base.getDisplayMetrics());
        }
        return mResources;
    }

    public int getResMapId(int id) {
        return ((ResourcesBridge) getResources()).getResMapId(id);
    }
}
