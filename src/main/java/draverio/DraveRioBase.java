/*
 * Maps numeric SDK status codes to messages, builds log tags, and fills a Bundle with the SDK
 * version, app version code and package name. The three static fields serve as a process-wide
 * cache: -1 or an empty name means "not loaded". Each loader first resolves the package name from
 * AppState.application's base context, then asks the PackageManager. A value stays -1 when there
 * is no context or the lookup fails, so the next fillBundle call tries again. The instance float
 * accessors return 0 and store nothing.
 */
package draverio;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cybedor.AppState;

public abstract class DraveRioBase {

    /**
     * Stays -1 while unloaded, and also when the meta-data lacks draverio_sdk_version, so every
     * fillBundle call repeats the lookup in that case.
     */
    public static int sdkVersion = -1;

    public static long appVersion = -1L;

    /**
     * Resolved lazily from the application context and shared by both loaders and fillBundle; it
     * remains null while AppState.application has no base context.
     */
    public static String packageName;

    /**
     * Negative codes are failures, 0 to 2 are permission results, 3000 to 3005 are initialization
     * states; any other code gives the unknown-reason text.
     */
    public static String errorMessage(int code) {
        switch (code) {
            case -2:
                return "Request failed!!!";
            case -1:
                return "System unsupported!!!";
            case 0:
                return "Success.";
            case 1:
                return "No permission!!!";
            case 2:
                return "Have all permission.";
            case 3000:
                return "DraveRio SDK is initializing.";
            case 3001:
                return "DraveRio SDK are no init!!!";
            case 3002:
                return "DraveRio SDK was initialized.";
            case 3003:
                return "DraveRio SDK init failed!!!";
            case 3004:
                return "Application is null!!!";
            case 3005:
                return "Too fast to request!!!";
            default:
                return "Unknown reason!!!";
        }
    }

    public float readFloat(Object obj) {
        return 0.0f;
    }

    public void writeFloat(Object obj, float value) {
    }

    /**
     * For example, tagFor("AppUtils") gives "_V_DraveRioSDK-AppUtils".
     */
    public static String tagFor(String name) {
        return joinParts("_V_DraveRioSDK-", name);
    }

    /**
     * With one part, a null gives the text "null" through String.valueOf; with two or more, null
     * parts are skipped, so joinParts("a", null, "b") gives "ab".
     */
    public static String joinParts(Object... parts) {
        int length = parts.length;
        if (length == 0) {
            return "";
        }
        if (length == 1) {
            return String.valueOf(parts[0]);
        }
        // The capacity is only a starting size; the builder grows as parts are appended.
        StringBuilder sb = new StringBuilder(length);
        for (Object obj : parts) {
            if (obj != null) {
                sb.append(obj);
            }
        }
        return sb.toString();
    }

    /**
     * Both versions are loaded just before they are stored, so a failed lookup stores -1; pkgName
     * is written only when isWill is false.
     */
    public static void fillBundle(Bundle bundle, boolean isWill) {
        bundle.putBoolean("isWill", isWill);
        loadSdkVersion();
        bundle.putInt("sdkVersion", sdkVersion);
        loadAppVersion();
        bundle.putLong("appVersion", appVersion);
        if (!isWill) {
            // This is needed only if no loader could resolve the name earlier; if the context is
            // still missing, pkgName is stored as null.
            if (TextUtils.isEmpty(packageName)) {
                AppState.getInstance();
                ContextWrapper application = AppState.application;
                Context context = null;
                if (application != null) {
                    context = application.getBaseContext();
                }
                if (context != null) {
                    packageName = context.getApplicationContext().getPackageName();
                }
            }
            bundle.putString("pkgName", packageName);
        }
    }

    /**
     * The package name must be known first because getApplicationInfo needs it; a missing context,
     * missing meta-data or a thrown exception leaves sdkVersion at -1.
     */
    private static void loadSdkVersion() {
        if (sdkVersion == -1) {
            if (TextUtils.isEmpty(packageName)) {
                AppState.getInstance();
                ContextWrapper application = AppState.application;
                Context context = null;
                if (application != null) {
                    context = application.getBaseContext();
                }
                if (context != null) {
                    packageName = context.getApplicationContext().getPackageName();
                }
            }
            String pkg = packageName;
            BaseBundle baseBundle = null;
            if (!TextUtils.isEmpty(pkg)) {
                AppState.getInstance();
                ContextWrapper application = AppState.application;
                Context context = null;
                if (application != null) {
                    context = application.getBaseContext();
                }
                if (context != null) {
                    try {
                        // metaData is null when the app declares none.
                        baseBundle = context.getApplicationContext().getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA).metaData;
                    } catch (Exception e) {
                        Log.e(tagFor("AppUtils"), "getMetaData err!!!");
                    }
                }
            }
            // getInt falls back to -1 when the key is absent, which keeps the field in its
            // unloaded state.
            if (baseBundle != null) {
                sdkVersion = baseBundle.getInt("draverio_sdk_version", -1);
            }
        }
    }

    /**
     * Same order as loadSdkVersion: resolve the package name, then query getPackageInfo with no
     * flags and store the 64-bit version code; failures are logged and leave -1.
     */
    private static void loadAppVersion() {
        if (appVersion == -1) {
            if (TextUtils.isEmpty(packageName)) {
                AppState.getInstance();
                ContextWrapper application = AppState.application;
                Context context = null;
                if (application != null) {
                    context = application.getBaseContext();
                }
                if (context != null) {
                    packageName = context.getApplicationContext().getPackageName();
                }
            }
            String pkg = packageName;
            if (!TextUtils.isEmpty(pkg)) {
                AppState.getInstance();
                ContextWrapper application = AppState.application;
                Context context = null;
                if (application != null) {
                    context = application.getBaseContext();
                }
                if (context != null) {
                    try {
                        PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(pkg, 0);
                        if (packageInfo != null) {
                            appVersion = packageInfo.getLongVersionCode();
                        }
                    } catch (Exception e) {
                        Log.e(tagFor("AppUtils"), "getVersionCode err!!!");
                    }
                }
            }
        }
    }
}
