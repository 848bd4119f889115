/*
 * Decides whether the process runs as the XSpace user and reads Settings.System integers
 * accordingly. getCurrentUserId calls the hidden UserHandle.myUserId through reflection, and
 * getXSpaceUserId reads the hidden UserHandle.XSPACE_USER_ID field. isPrivacyFileManager compares
 * the two ids and caches the answer in static fields for the life of the process. getIntValue uses
 * that answer to read a setting for MAIN_USER_ID instead of the calling user.
 */
package com.torviria.core.utils;

import android.content.Context;
import android.os.UserHandle;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VXSpaceUtils {
    private static final String TAG = "VVXSpaceUtils";
    private static Method sMyUserId;
    private static boolean sHasInitXSpaceUserId;
    private static boolean sHasInitIsPrivacyFileManager;
    private static boolean sIsPrivacyFileManager;
    /**
     * Holds -1 until a lookup returns something other than DEFAULT_USER_ID.
     */
    private static int sXSpaceUserId = -1;

    public static int MAIN_USER_ID = 0;
    /**
     * Used as the "unknown" marker in every id comparison below, so changing it changes which
     * results count as found.
     */
    public static int DEFAULT_USER_ID = -1;


    /**
     * Returns null when reflection throws or the result is not an Integer; the Method is cached
     * after the first lookup.
     */
    private static Integer getCurrentUserId() {
        Integer result = null;
        try {
            if (sMyUserId == null) {
                sMyUserId = UserHandle.class.getDeclaredMethod("myUserId");
            }
            sMyUserId.setAccessible(true);
            Object obj = sMyUserId.invoke(null);
            if (obj instanceof Integer) {
                result = (Integer) obj;
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getUserId error = ", e);
        }
        VLogUtils.d(TAG, "getCurrentUserId:"+result);
        return result;
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        // Stays -1 when the read throws, so in that case the caller gets -1 rather than
        // defaultValue.
        int value = -1;
        try {
            if (isPrivacyFileManager(context)) {
                value = Settings.System.getIntForUser(context.getContentResolver(), key, MAIN_USER_ID, defaultValue);
            } else {
                value = Settings.System.getInt(context.getContentResolver(), key, defaultValue);
            }
            VLogUtils.e(TAG, "getIntValue-key:" + key + " value:" + value);
        } catch (Exception e) {
            VLogUtils.e(TAG, "getIntValue error", e);
        }
        return value;
    }

    public static int getXSpaceUserId() {
        if (sHasInitXSpaceUserId) {
            VLogUtils.d(TAG, "getXSpaceUserId:"+sXSpaceUserId);
            return sXSpaceUserId;
        }
        int xSpaceUserId = DEFAULT_USER_ID;
        try {
            Field field = VReflectionUtils.getDeclaredFieldByClazz(UserHandle.class, "XSPACE_USER_ID");
            if (field != null) {
                field.setAccessible(true);
                xSpaceUserId = (Integer) field.get(null);
            }
        } catch (Exception e) {
            VLogUtils.e(TAG, "getXSpaceUserId error:", e);
        }
        // Only a found id is cached, so a failed lookup is tried again on every call.
        if (xSpaceUserId != DEFAULT_USER_ID) {
            sHasInitXSpaceUserId = true;
            sXSpaceUserId = xSpaceUserId;
        }
        VLogUtils.d(TAG, "getXSpaceUserId:"+sXSpaceUserId);
        return xSpaceUserId;
    }

    /**
     * 当前用户是否为 XSpace 用户，结果会被缓存
     */
    public static boolean isPrivacyFileManager(Context context) {
        if (sHasInitIsPrivacyFileManager) {
            VLogUtils.d(TAG, "isPrivacyFileManager:"+sIsPrivacyFileManager);
            return sIsPrivacyFileManager;
        }
        Integer userId = VXSpaceUtils.getCurrentUserId();
        int currentUserId = userId != null ? userId : DEFAULT_USER_ID;
        if (currentUserId == DEFAULT_USER_ID) {
            // 由 uid 推算用户 id
            currentUserId = Math.max(context.getApplicationInfo().uid / 100000, 0);
            VLogUtils.i(TAG,"==isPrivacyFileManager==currentUserId:" + currentUserId);
        } else {
            VLogUtils.i(TAG,"==isPrivacyFileManager==currentUserId:" + currentUserId);
        }
        // If the XSpace id is unknown (-1), this is false, because currentUserId is never -1 here.
        // That false is still cached by the next line.
        sIsPrivacyFileManager = currentUserId == VXSpaceUtils.getXSpaceUserId();
        // From here on the context argument is ignored; the first call's answer is kept.
        sHasInitIsPrivacyFileManager = true;
        VLogUtils.d(TAG, "isPrivacyFileManager:"+sIsPrivacyFileManager);
        return sIsPrivacyFileManager;
    }

}
