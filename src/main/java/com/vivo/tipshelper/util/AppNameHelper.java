/*
 * Sends the user to tips content for a numeric jump id and keeps a record of each jump. Each jump
 * method tries targets in order: first the external help-guide activity when TipsUtils reports
 * support, then the in-app TipsJumperActivity when network use is allowed, and last an installer
 * intent for a bundled APK when TipsUtils says it can be installed. A successful launch stores the
 * host app's version code under the jump id in the tips_jump preferences, and getJumpStatus reads
 * it back. Click and exposure events go to TipsStatistics, and setNetEnv picks the server base
 * that getEnvValue returns.
 */
package com.vivo.tipshelper.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.vivo.tipshelper.R;
import com.vivo.tipshelper.TipsHelperSdk;
import com.vivo.tipshelper.data.NetEnv;
import com.vivo.tipshelper.statistics.TipsStatistics;
import com.vivo.tipshelper.ui.TipsJumperActivity;
import com.vivo.tipshelper.util.common.SLog;
import com.vivo.tipshelper.util.common.TipsUtils;

import java.io.File;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public final class AppNameHelper {
    /**
     * Current server environment. Only setNetEnv changes it, and setNetEnv updates encodedEnvValue
     * at the same time.
     */
    private static NetEnv netEnv = NetEnv.ENV_USER;

    /**
     * Base64 form of the server base for the current environment. It starts equal to the value the
     * default branch of setNetEnv writes, so ENV_USER works without any setNetEnv call.
     */
    private static String encodedEnvValue = "aHR0cHM6Ly90aXBzLnZpdm8uY29tLmNu";
    private static Map<String, String> cacheOne = new HashMap<>();
    private static Map<String, String> cacheTwo = new HashMap<>();
    private static Map<String, String> cacheThree = new HashMap<>();

    public static int getJumpStatus(Context context, int jumpId) {
        // Returns the version code that saveJumpRecord stored for this id, or -1 if the id was
        // never recorded. The key is the decimal id, so id 12 is read from key "12".
        int recordedVersion = context.getSharedPreferences("tips_jump", Context.MODE_PRIVATE).getInt(String.valueOf(jumpId), -1);
        SLog.i("LibUtil", "isJumpCompleted:" + recordedVersion);
        return recordedVersion;
    }

    public static Intent createInstallIntent(Context context) {
        // Fixed system path of the APK that the installer intent points at.
        File tipFile = new File("/system/custom/app/VivoTips/VivoTips.apk");
        // Overseas builds use the custom install action and other builds use the generic VIEW
        // action, so the intent resolves to a different installer in each case.
        Intent intent = new Intent(TipsUtils.isOverseas() ? "vivo.app.install.action" : "android.intent.action.VIEW");
        intent.putExtra("install_tip", context.getResources().getString(R.string.tips_sdk_install_tip));
        intent.putExtra("system_install", true);
        // startActivity needs FLAG_ACTIVITY_NEW_TASK when called from a non-Activity context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // setDataAndType sets the URI and the APK MIME type together, because calling setData
        // alone would clear any type already set.
        intent.setDataAndType(Uri.fromFile(tipFile), MimeTypeMap.getSingleton().getMimeTypeFromExtension("apk"));
        return intent;
    }

    private static void saveJumpRecord(Context context, int jumpId) {
        SharedPreferences sp = context.getSharedPreferences("tips_jump", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The stored value is the host app's current version code, not a flag, so getJumpStatus
        // returns a version rather than true or false.
        editor.putInt(String.valueOf(jumpId), TipsHelperSdk.getInstance().getCurPackageInfo().versionCode);
        editor.apply();
    }

    /**
     * Explicit intent for the in-app jumper, carrying only jumpId and needFilter. The NEW_TASK
     * rule for non-Activity contexts is the same as in createInstallIntent.
     */
    private static Intent createJumperIntent(Context context, int jumpId, boolean needFilter) {
        Intent intent = new Intent(context, TipsJumperActivity.class);
        intent.putExtra("jumpId", jumpId);
        intent.putExtra("needFilter", needFilter);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private static boolean launchJumper(Context context, int jumpId, boolean needFilter) {
        Intent intent = createJumperIntent(context, jumpId, needFilter);
        return IntentUtils.safeStartActivity(context, intent);
    }

    private static boolean launchHelpGuide(Context context, int jumpId, boolean needFilter) {
        Intent intent = createHelpGuideIntent(context, jumpId, needFilter);
        return IntentUtils.safeStartActivity(context, intent);
    }

    private static Intent createHelpGuideIntent(Context context, int jumpId, boolean needFilter) {
        Intent intent = new Intent();
        // The activity class depends on the region, but the target package is the same in both
        // cases.
        String component = "com.vivo.Tips.activity.TipsHelpGuideActivity";
        if (TipsUtils.isOverseas()) {
            component = "com.vivo.mvvm.helpguide.activity.HelpGuideActivity";
        }
        intent.setComponent(new ComponentName("com.vivo.Tips", component));
        intent.setAction("com.vivo.Tips.action.LOAD_SDK_CONTENT");
        intent.putExtra("jumpId", jumpId);
        // The host's package name and version code are sent as extras next to jumpId and
        // needFilter.
        intent.putExtra("appPkg", TipsHelperSdk.getInstance().getCurPackageInfo().packageName);
        intent.putExtra("appVersion", TipsHelperSdk.getInstance().getCurPackageInfo().versionCode);
        intent.putExtra("needFilter", needFilter);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static Intent getJumpIntent(Context context, int jumpId, boolean needFilter) {
        return getJumpIntentWithHook(context, jumpId, needFilter, false);
    }

    public static NetEnv getNetEnv() {
        return netEnv;
    }

    public static void jumpToTips(Context context, int jumpId, boolean needFilter) {
        jumpToGatherings(context, jumpId, needFilter, false);
    }

    private static Intent createJumperIntentWithHook(Context context, int jumpId, boolean needFilter, boolean isHookWebView) {
        Intent intent = new Intent(context, TipsJumperActivity.class);
        intent.putExtra("jumpId", jumpId);
        intent.putExtra("needFilter", needFilter);
        intent.putExtra("isHookWebView", isHookWebView);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Builds the help-guide intent and starts it through IntentUtils.launchIntent. When
     * launchAsUser is true, the start goes through the reflective user-0 path instead of
     * startActivity.
     */
    private static boolean launchJumperWithHook(Context context, int jumpId, boolean needFilter, boolean launchAsUser) {
        Intent intent = createHelpGuideIntent(context, jumpId, needFilter);
        return IntentUtils.launchIntent(context, intent, launchAsUser);
    }

    public static Intent getJumpIntentWithHook(Context context, int jumpId, boolean needFilter, boolean isHookWebView) {
        return getJumpIntentReport(context, jumpId, needFilter, isHookWebView, true);
    }

    public static void reportContainerExposure(Context context, int controlId) {
        SLog.v("LibUtil", "reportContainerExposureData");
        HashMap<String, String> sor = new HashMap<>();
        sor.put("control_id", String.valueOf(controlId));
        String dstPkg = TipsHelperSdk.getInstance().getCurPackageInfo().packageName;
        sor.put("show_pkg", dstPkg);
        sor.put("show_pkg_name", getAppName(context, dstPkg));
        TipsStatistics.getInstance().report(context, "46|36|1|7", 1, sor);
    }

    public static void jumpToGatherings(Context context, int jumpId, boolean needFilter, boolean isAllowNet) {
        jumpToGatheringsReport(context, jumpId, needFilter, isAllowNet, true);
    }

    /**
     * Builds an intent but does not start it. The target is chosen in this order: help guide if
     * supported, then the jumper with the isHookWebView extra if isHookWebView is true, then the
     * installer if install is supported, otherwise null. The jump record is saved as soon as a
     * non-null intent exists, before any caller starts it.
     */
    public static Intent getJumpIntentReport(Context context, int jumpId, boolean needFilter, boolean isHookWebView, boolean isReport) {
        Intent intent = null;
        if (TipsUtils.tipsHelpGuideSupport(context)) {
            intent = createHelpGuideIntent(context, jumpId, needFilter);
        } else if (isHookWebView) {
            intent = createJumperIntentWithHook(context, jumpId, needFilter, isHookWebView);
        } else if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
            intent = createInstallIntent(context);
        }
        // A null intent means no target was available, and in that case nothing is recorded.
        if (intent != null) {
            saveJumpRecord(context, jumpId);
        }
        return intent;
    }

    public static void jumpToTipsOffline(Context context, int jumpId, boolean needFilter) {
        jumpToTipsWithNet(context, jumpId, needFilter, false);
    }

    public static void jumpToGatheringsReport(Context context, int jumpId, boolean needFilter, boolean isAllowNet, boolean isReport) {
        boolean success;
        // Overseas builds return here, before any launch, record or report.
        if (TipsUtils.isOverseas()) {
            return;
        }
        // The first check here is tipsGatheringsSupport, where jumpToTipsReport checks
        // tipsHelpGuideSupport.
        if (TipsUtils.tipsGatheringsSupport(context)) {
            success = launchHelpGuide(context, jumpId, needFilter);
        } else if (isAllowNet) {
            success = launchJumper(context, jumpId, needFilter);
        } else {
            // The installer's launch result is ignored, and the method returns without saving a
            // record or sending a click report.
            if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
                launchInstall(context);
            }
            return;
        }
        if (success) {
            saveJumpRecord(context, jumpId);
        }
        // A click is reported only when the network is allowed and isReport is set. The jump id is
        // sent as control_id with click id 0, and the report is sent even if the launch failed.
        if (isAllowNet && isReport) {
            reportTipsClick(context, jumpId, 0);
        }
    }

    public static String getEnvValue() {
        // The system property tipshelper.server names a stand-in tips server on this machine
        // (for example http://127.0.0.1:8080); when set, requests go there instead.
        String server = System.getProperty("tipshelper.server");
        // An empty property falls through to the decoded default, the same as an unset one.
        if (server != null && !server.isEmpty()) {
            return server;
        }
        // The value is decoded on every call, so a setNetEnv change applies from the next call
        // onward.
        return new String(Base64.getUrlDecoder().decode(encodedEnvValue));
    }

    public static void jumpToTipsWithNet(Context context, int jumpId, boolean needFilter, boolean isAllowNet) {
        jumpToTipsReport(context, jumpId, needFilter, isAllowNet, true);
    }

    public static String getAppName(Context context, String pkgName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // A missing package or any other failure gives "", so the statistics map still gets
            // its show_pkg_name key.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkgName, 0)).toString();
        } catch (Exception ex) {
            return "";
        }
    }

    public static void jumpToTipsReport(Context context, int jumpId, boolean needFilter, boolean isAllowNet, boolean isReport) {
        boolean success;
        SLog.d("LibUtil", "jumpToTips jumpId = " + jumpId + ", needFilter = " + needFilter + ", isAllowNet = " + isAllowNet + ", report = " + isReport);
        // Uses the same target order as jumpToGatheringsReport but has no overseas early return.
        // The offline branch sets success to false and continues to the report step.
        if (TipsUtils.tipsHelpGuideSupport(context)) {
            success = launchHelpGuide(context, jumpId, needFilter);
        } else if (isAllowNet) {
            success = launchJumper(context, jumpId, needFilter);
        } else {
            if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
                launchInstall(context);
            }
            success = false;
        }
        if (success) {
            saveJumpRecord(context, jumpId);
        }
        // Overseas builds report a click even when offline. For example, with overseas true,
        // isAllowNet false and isReport true, the installer may be started and a click with id 0
        // is still reported.
        if ((TipsUtils.isOverseas() || isAllowNet) && isReport) {
            reportTipsClick(context, jumpId, 0);
        }
    }

    public static void launchInstall(Context context) {
        Intent intent = createInstallIntent(context);
        IntentUtils.safeStartActivity(context, intent);
    }

    public static void reportTipsClick(Context context, int controlId, int clickId) {
        // Same three keys as the exposure report, plus click_id, sent under a different event id.
        HashMap<String, String> sor = new HashMap<>();
        sor.put("control_id", String.valueOf(controlId));
        String dstPkg = TipsHelperSdk.getInstance().getCurPackageInfo().packageName;
        sor.put("show_pkg", dstPkg);
        sor.put("show_pkg_name", getAppName(context, dstPkg));
        sor.put("click_id", String.valueOf(clickId));
        TipsStatistics.getInstance().report(context, "46|37|1|10", 1, sor);
    }

    /**
     * Sends no statistics at all. When the help guide is supported, launchAsUser decides whether
     * the start is routed through the user-0 path.
     */
    public static void jumpToTipsLegacy(Context context, int jumpId, boolean needFilter, boolean isAllowNet, boolean isReport, boolean launchAsUser) {
        boolean success;
        if (TipsUtils.tipsHelpGuideSupport(context)) {
            success = launchJumperWithHook(context, jumpId, needFilter, launchAsUser);
        } else if (isAllowNet) {
            success = launchJumper(context, jumpId, needFilter);
        } else {
            if (TipsUtils.tipsHelpGuideSupportInstall(context)) {
                launchInstall(context);
            }
            return;
        }
        if (success) {
            saveJumpRecord(context, jumpId);
        }
    }

    public static void setNetEnv(NetEnv env) {
        String encoded;
        AppNameHelper.netEnv = env;

        // ENV_USER and any other value besides ENV_TEST and ENV_PRE use the default base.
        switch (env) {
            case ENV_TEST:
                encoded = "aHR0cHM6Ly90aXBzLWFwaS10ZXN0LnZtaWMueHl6";
                break;
            case ENV_PRE:
                encoded = "aHR0cHM6Ly90aXBzLXByZS52aXZvLmNvbS5jbg==";
                break;
            default:
                encoded = "aHR0cHM6Ly90aXBzLnZpdm8uY29tLmNu";
        }

        AppNameHelper.encodedEnvValue = encoded;
    }

}
