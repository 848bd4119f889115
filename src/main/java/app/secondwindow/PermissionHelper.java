/*
 * Decides whether a calling process, identified by uid, may use the service. Each decision is
 * cached per uid in two synchronized Vectors, so later calls answer from the cache without
 * querying the system. A uid is granted only when one of its running packages is a system app or
 * shares a signature with a core platform package, and that package is also in ALLOWED_PACKAGES.
 * Any exception, a missing app instance or a uid with no matching running process yields false.
 */
package app.secondwindow;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vivo.connect.center.ConnectCenterApp;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public final class PermissionHelper {
    public static final Vector<Integer> GRANTED_UIDS = new Vector<>();
    public static final Vector<Integer> DENIED_UIDS = new Vector<>();
    public static final List<String> ALLOWED_PACKAGES;
    private static final String TAG = "PermissionHelper";

    static {
        new ConcurrentHashMap<>();
        // checkPermission grants only these package names, whatever their signature or flags.
        ALLOWED_PACKAGES = Arrays.asList(new String[]{"com.android.systemui", "com.vivo.systemuiplugin"});
    }

    public static boolean checkPermission(int pid, int uid) {
        try {
            if (ConnectCenterApp.instance2 == null) {
                LogUtils2.debug(TAG, "no init");
                return false;
            }
            Context context = ConnectCenterApp.instance2;
            if (context == null) {
                LogUtils2.debug(TAG, "context is null");
                return false;
            } else if (GRANTED_UIDS.contains(Integer.valueOf(uid))) {
                return true;
            } else {
                if (DENIED_UIDS.contains(Integer.valueOf(uid))) {
                    LogUtils2.debug(TAG, "[permissionCheck] quick deny " + uid);
                    return false;
                }
                List<ActivityManager.RunningAppProcessInfo> plist = ((ActivityManager) context.getSystemService("activity")).getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo process_info : plist) {
                    // Only processes running under the caller's uid that have a package list are
                    // examined.
                    if (!(process_info.pkgList == null || uid != process_info.uid)) {
                        for (String pk : process_info.pkgList) {
                            try {
                                boolean allow;
                                ApplicationInfo info = context.getPackageManager().getApplicationInfo(pk, 0);
                                // Flag 1 is ApplicationInfo.FLAG_SYSTEM and 128 is
                                // FLAG_UPDATED_SYSTEM_APP, so preinstalled apps and their updates
                                // pass this first test.
                                if ((info.flags & 1) != 0 || (info.flags & 128) != 0) {
                                    allow = true;
                                } else {
                                    PackageManager packageManager = context.getPackageManager();
                                    // checkSignatures returns 0 (SIGNATURE_MATCH) when the package
                                    // is signed with the same key as the named platform package,
                                    // and any one match is enough.
                                    boolean isSameSign = packageManager.checkSignatures("android", pk) == 0 || packageManager.checkSignatures("com.android.providers.contacts", pk) == 0 || packageManager.checkSignatures("com.android.providers.media", pk) == 0 || packageManager.checkSignatures("com.android.mms", pk) == 0;
                                    allow = isSameSign;
                                }
                                if (allow && ALLOWED_PACKAGES.contains(pk)) {
                                    LogUtils2.debug(TAG, "allow add " + info.packageName);
                                    allow = true;
                                } else {
                                    allow = false;
                                }
                                if (allow) {
                                    GRANTED_UIDS.add(Integer.valueOf(info.uid));
                                } else {
                                    DENIED_UIDS.add(Integer.valueOf(info.uid));
                                }
                                LogUtils2.info(TAG, "uid = " + uid + ", pid = " + pid + " -> api access check " + allow);
                                // The first package whose ApplicationInfo loads decides the
                                // result. A lookup exception moves on to the next package.
                                return allow;
                            } catch (Exception e) {
                                LogUtils2.errorWithException(TAG, "permissionCheck: ", e);
                            }
                        }
                    }
                }
                return false;
            }
        } catch (Exception e2) {
            LogUtils2.errorWithException(TAG, "permissionCheck: ", e2);
            return false;
        }
    }
}
