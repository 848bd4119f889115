/*
 * Holds one process-wide, replaceable data generator behind a lazily created singleton guarded by
 * a private lock. The setter simply overwrites the previous generator, and the getter returns null
 * until one is set.
 */
package com.vivo.vdfs.sdk;

import com.vivo.vdfs.util.VdfsLog;

public class ImmDataManager {
    private static final String TAG = "ImmDataManager";
    static ImmDataManager sInstance;
    private static final Object mlock = new Object();
    private IImmDataGenerator mImmDataGenerator;

    public static ImmDataManager getInstance() {
        if (sInstance == null) {
            synchronized (mlock) {
                if (sInstance == null) {
                    sInstance = new ImmDataManager();
                }
            }
        }
        return sInstance;
    }

    public IImmDataGenerator getImmDataGenerator() {
        return this.mImmDataGenerator;
    }

    public void setImmDataGenerator(IImmDataGenerator gen) {
        VdfsLog.i(TAG, "setImmDataGenerator " + gen);
        this.mImmDataGenerator = gen;
    }
}
