package com.torviria.resmap.map;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.torviria.core.utils.VDeviceUtils;

/**
 * On a pad or a foldable, a resource is replaced by its variant named with the device suffix
 * ("..._pad", "..._fold") where there is one; phones keep every resource as it is.
 */
public class DeviceResMap implements ResMap {
    private static DeviceResMap sInstance;
    private final String mSuffix;
    private final SparseIntArray mCache = new SparseIntArray();

    private DeviceResMap(String suffix) {
        mSuffix = suffix;
    }

    public static synchronized DeviceResMap get(Context context) {
        if (sInstance == null) {
            // The suffix is picked once per process. Pad wins over fold, and a phone gets null,
            // which makes map return every id unchanged.
            sInstance = new DeviceResMap(VDeviceUtils.isPad() ? "_pad" : VDeviceUtils.isFold() ? "_fold" : null);
        }
        return sInstance;
    }

    @Override
    public synchronized int map(Resources resources, int resId, boolean demesticPattern) {
        if (mSuffix == null || resources == null || resId == 0) {
            return resId;
        }
        // A stored result is never 0, because resId 0 returns early. So 0 from the cache means the
        // id has not been looked up yet.
        int cached = mCache.get(resId, 0);
        if (cached != 0) {
            return cached;
        }
        int result = resId;
        try {
            int id = resources.getIdentifier(resources.getResourceEntryName(resId) + mSuffix,
                    resources.getResourceTypeName(resId), resources.getResourcePackageName(resId));
            if (id != 0) {
                result = id;
            }
        } catch (Resources.NotFoundException e) {
            result = resId;
        }
        // Ids without a variant are cached as themselves, so each id is looked up by name only
        // once.
        mCache.put(resId, result);
        return result;
    }
}
