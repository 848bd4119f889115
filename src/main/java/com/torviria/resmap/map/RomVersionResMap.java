package com.torviria.resmap.map;

import android.content.Context;
import android.content.res.Resources;
import android.util.SparseIntArray;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VRomVersionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resources named for a ROM version ("..._rom13_5", "..._vos6_0") are replaced by the variant for
 * the newest version the device runs: a "..._rom13_5" dimen becomes "..._rom15_0" on ROM 15 when
 * that one exists. Overseas ROMs take their "vos" variants unless the domestic pattern is asked
 * for. A device without the ROM (version 0) keeps every resource as it is.
 */
public class RomVersionResMap implements ResMap {
    /**
     * Group 1 is the base name. For example, "btn_radius_rom13_5" gives "btn_radius", and the
     * variants are looked up from that.
     */
    private static final Pattern VERSION_SUFFIX = Pattern.compile("^(.*)_(rom|vos)(\\d+)_(\\d+)$");
    /**
     * Newest first, so the first existing variant not above the device version wins. On 14.0, 16_0
     * and 15_0 are skipped, then 14_0 is tried, then 13_5.
     */
    private static final String[] ROM_VERSIONS = {"16_0", "15_0", "14_0", "13_5", "13_0"};
    private static final String[] VOS_VERSIONS = {"7_0", "6_0", "5_0"};
    private static RomVersionResMap sMerged;
    private static RomVersionResMap sReal;

    private final float mRomVersion;
    private final boolean mOverseas;
    private final SparseIntArray mCache = new SparseIntArray();
    private final SparseIntArray mDemesticCache = new SparseIntArray();

    private RomVersionResMap(float romVersion, boolean overseas) {
        mRomVersion = romVersion;
        mOverseas = overseas;
    }

    /**
     * For the version the widgets style themselves for.
     */
    public static synchronized RomVersionResMap get(Context context) {
        if (sMerged == null) {
            sMerged = new RomVersionResMap(VRomVersionUtils.getMergedRomVersion(context), VReflectionUtils.isOverSeas());
        }
        return sMerged;
    }

    /**
     * For the version the ROM reports.
     */
    public static synchronized RomVersionResMap getRealVer() {
        if (sReal == null) {
            sReal = new RomVersionResMap(VRomVersionUtils.getCurrentRomVersion(), VReflectionUtils.isOverSeas());
        }
        return sReal;
    }

    @Override
    public synchronized int map(Resources resources, int resId, boolean demesticPattern) {
        if (mRomVersion <= 0 || resources == null || resId == 0) {
            return resId;
        }
        // Kept apart because on an overseas ROM the same id maps to a vos or a rom variant
        // depending on demesticPattern.
        SparseIntArray cache = demesticPattern ? mDemesticCache : mCache;
        int cached = cache.get(resId, 0);
        if (cached != 0) {
            return cached;
        }
        int result = resId;
        try {
            Matcher matcher = VERSION_SUFFIX.matcher(resources.getResourceEntryName(resId));
            if (matcher.matches()) {
                String type = resources.getResourceTypeName(resId);
                String pkg = resources.getResourcePackageName(resId);
                boolean vos = mOverseas && !demesticPattern;
                String prefix = vos ? "vos" : "rom";
                for (String version : vos ? VOS_VERSIONS : ROM_VERSIONS) {
                    // "13_5" parses as 13.5; versions above mRomVersion are never taken.
                    if (Float.parseFloat(version.replace('_', '.')) > mRomVersion) {
                        continue;
                    }
                    // This can find resId itself when the named version is the newest one that
                    // exists.
                    int id = resources.getIdentifier(matcher.group(1) + "_" + prefix + version, type, pkg);
                    if (id != 0) {
                        result = id;
                        break;
                    }
                }
            }
        } catch (Resources.NotFoundException e) {
            result = resId;
        }
        // Names without a version suffix, and names without a fitting variant, cache resId itself.
        cache.put(resId, result);
        return result;
    }
}
