/*
 * Builds and launches intents for a help page, a Bluetooth device detail screen, package installs,
 * an app-store page and several companion apps. Each launching helper goes through
 * startActivitySafely, which adds the caller's package as an extra, handles non-Activity contexts
 * and turns a launch failure into false. The extra getters return a default when the intent is
 * null, the key is empty or the lookup throws.
 */
package com.vivo.connect.center.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.connect.ui.ServiceSupportChecker;

import com.vivo.connbase.connectcenter.R;
import com.vivo.connect.center.ui.FaqActivity;
import com.vivo.connectcenter.common.utils.FeatureFlags;
import com.vivo.connectcenter.common.utils.LogUtils2;


import java.io.File;
import java.util.HashMap;
import accessibility.LogMessageUtils;

public final class IntentUtils {
    /**
     * Only builds the intent; the caller launches it.
     */
    public static Intent createFaqIntent(Context context, String function) {
        Intent intent = new Intent(context, FaqActivity.class);
        intent.putExtra("faq_channel", 1);
        intent.putExtra("function", function);
        return intent;
    }

    public static Intent createTwsSettingsIntent(Context context, String deviceAddress) {
        Intent intent;
        // The flag picks the action and, further down, how the device is passed to the target
        // screen.
        boolean featureEnabled = FeatureFlags.isOverseas;
        if (featureEnabled) {
            intent = new Intent();
            intent.setAction("com.vivo.btsettings.DEVICE_DETAIL");
        } else {
            intent = new Intent();
            intent.setAction("com.vivo.tws.advanced_settings_activity");
        }
        // If no activity handles the chosen action, the plain system Bluetooth settings screen is
        // returned instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            LogUtils2.info("IntentUtils", "startTwsSettings");
            BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            if (adapter == null) {
                LogUtils2.debug("IntentUtils", "mBluetoothAdapter == null");
                // This is the only path that returns null, so callers must check the result before
                // launching.
                return null;
            }
            // deviceAddress must be a valid Bluetooth hardware address, because getRemoteDevice
            // throws IllegalArgumentException otherwise and nothing here catches it.
            BluetoothDevice remoteDevice = adapter.getRemoteDevice(deviceAddress);
            if (remoteDevice != null) {
                Bundle bundle = new Bundle(1);
                // In isOverseas mode the address string goes under device_address; otherwise the
                // BluetoothDevice parcelable goes under device. Either bundle is wrapped in the
                // :settings:show_fragment_args extra.
                if (featureEnabled) {
                    bundle.putString("device_address", deviceAddress);
                } else {
                    bundle.putParcelable("device", remoteDevice);
                }
                intent.putExtra(":settings:show_fragment_args", bundle);
                return intent;
            }
            LogUtils2.info("IntentUtils", "startTwsSettings bluetoothDevice is null");
            return new Intent("android.settings.BLUETOOTH_SETTINGS");
        }
        return new Intent("android.settings.BLUETOOTH_SETTINGS");
    }

    /**
     * Returns false for a null intent, an absent extra or an exception while reading extras.
     */
    public static boolean getShowAddDialogExtra(Intent intent) {
        if (intent != null) {
            try {
                if (!TextUtils.isEmpty("show_add_dialog")) {
                    return intent.getBooleanExtra("show_add_dialog", false);
                }
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("[getBooleanExtra] ex : ", e, "IntentUtils");
            }
        }
        return false;
    }

    /**
     * Returns 0 for a null intent, an empty key, a missing extra or any exception, so a failure
     * can't be told apart from a stored 0.
     */
    public static int getIntExtraSafe(Intent intent, String ex) {
        int anInt = 0;
        if (intent != null) {
            try {
                if (!TextUtils.isEmpty(ex)) {
                    anInt = intent.getIntExtra(ex, 0);
                }
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("[getIntExtra] ex : ", e, "IntentUtils");
            }
        }
        return anInt;
    }

    /**
     * The key comes first here, unlike in getIntExtraSafe. The "" default covers a null intent, an
     * empty key and exceptions, but getStringExtra returns null for an absent extra, so callers
     * can still get null.
     */
    public static String getStringExtraSafe(String key, Intent intent) {
        if (intent != null) {
            try {
                if (!TextUtils.isEmpty(key)) {
                    return intent.getStringExtra(key);
                }
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("[getStringExtra] ex : ", e, "IntentUtils");
            }
        }
        return "";
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        // A null context returns false at once. The intent must be non-null, because a
        // non-Activity context adds flags to it before the try block.
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // fromPkg is added to every intent launched here and overwrites any value the caller
            // set.
            intent.putExtra("fromPkg", context.getPackageName());
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).overridePendingTransition(R.anim.activity_enter_anim, R.anim.activity_exit_anim);
            }
            // Any exception, including ActivityNotFoundException when nothing resolves, yields
            // false.
            return true;
        } catch (Exception e) {
            LogUtils2.error("IntentUtils", "[startActivitySafely] ex: " + e.getMessage());
            return false;
        }
    }

    public static void installApkFile(Context context, String filePath) {
        // Only paths that contain /system/custom/ somewhere are accepted; any other path is logged
        // and ignored.
        if (TextUtils.isEmpty(filePath) || !filePath.contains("/system/custom/")) {
            LogUtils2.error("IntentUtils", "startInstallApp filePath: " + filePath);
            return;
        }
        File file = new File(filePath);
        if (!file.exists()) {
            LogUtils2.info("IntentUtils", " file is not exists " + filePath);
            ToastUtils.showToastRes(context, R.string.file_not_exist);
            return;
        }
        Uri fromFile = Uri.fromFile(file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(fromFile, "application/vnd.android.package-archive");
        startActivitySafely(context, intent);
    }

    public static void openAppStoreDetail(Context context, String pkgName) {
        Intent intent = new Intent();
        // Addresses the store detail page for pkgName through a market-scheme URI, with the
        // package name as the id parameter.
        Uri uri = new Uri.Builder().scheme("market").authority("details").appendQueryParameter("id", pkgName).build();
        intent.setPackage("com.evmerel.appstore");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.setData(uri);
        // Passes extra parameters to the store as a serializable HashMap under param. th_version
        // carries this app's package version from ServiceSupportChecker as a decimal string.
        HashMap params = new HashMap();
        params.put("id", "0");
        params.put("th_name", context.getPackageName());
        params.put("is_auto_down", "false");
        params.put("th_version", Long.toString(ServiceSupportChecker.getPackageVersion(context.getPackageName())));
        intent.putExtra("param", params);
        startActivitySafely(context, intent);
    }

    public static void openPcSuite(Context context) {
        Intent intent = new Intent();
        intent.setPackage("com.vivo.pcsuite");
        intent.setData(Uri.parse("pcsuite://com.vivo.pcsuite.activity.webactivity/connect_usb"));
        // The return value is ignored, so a missing target app fails without notice apart from the
        // log.
        startActivitySafely(context, intent);
    }

    public static void openWirelessOpenMethod(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.vivo.upnpserver", "com.vivo.upnpserver.activity.WirelessOpenMethodActivity"));
        startActivitySafely(context, intent);
    }

    public static void startWatchDeviceScan(Context context, int deviceType) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The deep link carries the caller's package and the requested device type as query
        // parameters. No target package is set, so the system chooses the handler.
        Uri uri = Uri.parse("vivohealth://health-h5.vendor-cn.example/openApp?to=deviceScan").buildUpon().appendQueryParameter("fromPkg", context.getPackageName()).appendQueryParameter("deviceType", String.valueOf(deviceType)).build();
        intent.setData(uri);
        LogUtils2.info("IntentUtils", "startWatchDeviceScanActivity data " + uri);
        startActivitySafely(context, intent);
    }
}
