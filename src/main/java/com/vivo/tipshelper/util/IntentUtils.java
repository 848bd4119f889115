/*
 * Static helpers that check whether an intent or device feature resolves and that start activities
 * without letting launch failures escape. The service and activity checks query PackageManager and
 * treat any unexported match as unavailable. The launch helpers return a boolean:
 * safeStartActivity and launchIntent catch and log exceptions, and startActivitySafely turns a
 * SecurityException into false. A launch for user 0 uses a hidden Context method found by
 * reflection.
 */
package com.vivo.tipshelper.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.UserHandle;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.tipshelper.util.common.SLog;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class IntentUtils {
    /**
     * True only when the launcher package's metadata flag, the second package's metadata flag and
     * the hiboard_enabled setting all hold. The setting counts as on when unset, since its default
     * is 1. A missing package makes getApplicationInfo throw, which is caught and gives false.
     */
    public static boolean isHiboardAvailable(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            boolean isLaucherSupport = false;
            boolean isHiboardSupport = false;
            boolean isHiboardEnable = false;
            ApplicationInfo launcherInfo = pm.getApplicationInfo("com.evmerel.launcher2", PackageManager.GET_META_DATA);
            if (launcherInfo != null && launcherInfo.metaData != null) {
                isLaucherSupport = launcherInfo.metaData.getBoolean("vivo.launcher.suport.moveto.hiboard");
            }
            ApplicationInfo hiboardInfo = pm.getApplicationInfo("com.vivo.hiboard", PackageManager.GET_META_DATA);
            if (hiboardInfo != null && hiboardInfo.metaData != null) {
                isHiboardSupport = hiboardInfo.metaData.getBoolean("vivo.hiboard.support.cardlocate");
            }
            // With no content resolver, the method skips the setting check and returns false.
            if (context.getContentResolver() != null) {
                isHiboardEnable = Settings.System.getInt(context.getContentResolver(), "hiboard_enabled", 1) == 1;
                SLog.v("IntentUtils", "isLaucherSupport = " + isLaucherSupport + " isHiboardSupport =" + isHiboardSupport);
                return isLaucherSupport && isHiboardSupport && isHiboardEnable;
            }
        } catch (Exception e) {
            SLog.e("IntentUtils", e.getMessage());
        }
        return false;
    }

    public static boolean isBroadcastIntentAvailable(Context context, Intent intent) {
        PackageManager pckManager = context.getPackageManager();
        boolean isIntentBroadcastAvalible = false;
        try {
            // Any matching receiver counts. Unlike the service and activity checks, exported
            // status is not looked at here.
            List<ResolveInfo> list = pckManager.queryBroadcastReceivers(intent, 0);
            if (list != null && list.size() > 0) {
                isIntentBroadcastAvalible = true;
            }
        } catch (Exception e) {
            SLog.e("IntentUtils", "e = " + e);
        }
        SLog.i("IntentUtils", "isIntentBroadcastAvaliable:" + isIntentBroadcastAvalible);
        return isIntentBroadcastAvalible;
    }

    public static boolean isServiceIntentAvailable(Context context, Intent intent) {
        PackageManager pckManager = context.getPackageManager();
        boolean isIntentServiceAvalible = false;
        try {
            // Only system packages are matched, and a single unexported match makes the whole
            // result false. For example, two matches where the second is unexported give false.
            List<ResolveInfo> list = pckManager.queryIntentServices(intent, PackageManager.MATCH_SYSTEM_ONLY);
            if (list != null && list.size() > 0) {
                isIntentServiceAvalible = true;
                Iterator<ResolveInfo> it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    ServiceInfo serviceInfo = it.next().serviceInfo;
                    if (serviceInfo != null && !serviceInfo.exported) {
                        isIntentServiceAvalible = false;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            SLog.e("IntentUtils", "e = " + e);
        }
        SLog.i("IntentUtils", "isIntentServiceAvaliable:" + isIntentServiceAvalible);
        return isIntentServiceAvalible;
    }

    public static boolean safeStartActivity(Context context, Intent intent) {
        boolean success = false;
        try {
            // startActivitySafely handles only SecurityException. Other launch errors, such as an
            // unresolvable intent, are caught here and give false.
            success = startActivitySafely(context, intent, null);
        } catch (Exception e) {
            SLog.e("IntentUtils", "Unable to launch intent=" + intent, e);
        }
        return success;
    }

    // Starts the activity for user 0 through the hidden Context.startActivityAsUser API.
    private static void launchAsUser(Context context, Intent intent) {
        try {
            // The method is looked up by name and signature at run time. If the platform lacks it,
            // the exception is caught, logged and passed on to the caller.
            Method startActivityAsUser = Context.class.getDeclaredMethod("startActivityAsUser", Intent.class, UserHandle.class);
            startActivityAsUser.setAccessible(true);
            // A parcel holding the single int 0 is read by the UserHandle parcel constructor,
            // which yields user 0.
            Parcel p = Parcel.obtain();
            p.writeInt(0);
            startActivityAsUser.invoke(context, intent, new UserHandle(p));
            p.recycle();
        } catch (Exception e) {
            SLog.e("IntentUtils", "startActivityAsUser:" + e);
            // The exception is rethrown wrapped, so launchIntent catches it, logs it and returns
            // false.
            throw new RuntimeException(e);
        }
    }

    public static boolean isActivityIntentAvailable(Context context, Intent intent) {
        boolean isIntentAvalible = false;
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category. There is no
        // try block, so PackageManager exceptions reach the caller.
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            isIntentAvalible = true;
        }
        if (isIntentAvalible) {
            Iterator<ResolveInfo> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ActivityInfo activityInfo = it.next().activityInfo;
                if (activityInfo != null && !activityInfo.exported) {
                    isIntentAvalible = false;
                    break;
                }
            }
        }
        SLog.i("IntentUtils", "isIntentAvaliable(intent):" + isIntentAvalible);
        return isIntentAvalible;
    }

    private static boolean startActivitySafely(Context context, Intent intent, Bundle optsBundle) {
        try {
            context.startActivity(intent, optsBundle);
            return true;
        } catch (SecurityException e) {
            SLog.e("IntentUtils", "Tips does not have the permission to launch intent=" + intent, e);
            return false;
        }
    }

    public static boolean launchIntent(Context context, Intent intent, boolean launchAsUser) {
        try {
            if (launchAsUser) {
                launchAsUser(context, intent);
                // Counts as success as soon as the reflective call returns without throwing.
                return true;
            } else {
                return startActivitySafely(context, intent, null);
            }
        } catch (Exception e) {
            SLog.e("IntentUtils", "Unable to launch intent=" + intent, e);
        }
        return false;
    }

    public static boolean hasPermission(Context context, String permission) {
        // A null or empty permission counts as granted without asking PackageManager.
        boolean result = TextUtils.isEmpty(permission);
        if (result) {
            return true;
        }
        // The check runs against this app's own package.
        boolean granted = context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        SLog.i("IntentUtils", "permission:" + permission + "   check:" + granted);
        return granted;
    }
}
