/*
 * Answers two device queries. isFileStationSupported asks a file-manager content provider for a
 * support level and compares it with a threshold. getDeviceName resolves a display name through a
 * chain: first a Settings.Global value whose key depends on the OS version, then the Bluetooth
 * adapter name, then Build.MODEL, and last the static fallbackDeviceName. The parsed OS version is
 * stored in AppLocaleUtils.romVersion, so later calls skip the system property read.
 */
package com.vivo.connect.center.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.vivo.connectcenter.common.utils.AppLocaleUtils;
import com.vivo.connectcenter.common.utils.LogUtils2;


import java.util.regex.Matcher;
import java.util.regex.Pattern;
import accessibility.LogMessageUtils;


public final class DeviceUtils2 {
    /**
     * This is the last resort for getDeviceName. It stays null until something assigns it, so
     * getDeviceName can return null.
     */
    public static String fallbackDeviceName;
    public static final Uri fileStationSupportUri = Uri.parse("content://com.android.fileManager.FileManagerAppPathProvider/file_station_support");

    /**
     * Returns true only when the provider reports a support level strictly greater than level; a
     * missing provider, empty cursor or any query failure yields false.
     */
    public static boolean isFileStationSupported(Context context, int level) {
        ContentResolver contentResolver = context.getContentResolver();
        boolean supported = false;
        Cursor cursor = null;
        ContentProviderClient contentProviderClient = null;
        try {
            // Acquiring a client first confirms that the provider exists before the query runs.
            // The unstable variant keeps a provider crash from killing this process.
            contentProviderClient = contentResolver.acquireUnstableContentProviderClient(fileStationSupportUri);
            if (contentProviderClient != null) {
                cursor = contentResolver.query(fileStationSupportUri, null, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Only the first row is read.
                    cursor.moveToFirst();
                    int supportLevel = cursor.getInt(cursor.getColumnIndex("key_support_file_station"));
                    LogUtils2.debug("DeviceUtils", "==isSupport==isSupport : " + supportLevel);
                    // The comparison is strict: with level 1, a reported 1 gives false and a
                    // reported 2 gives true.
                    if (supportLevel > level) {
                        supported = true;
                    }
                } else {
                    LogUtils2.debug("DeviceUtils", "==isSupport==== Cursor is null!");
                }
            } else {
                LogUtils2.debug("DeviceUtils", "==isSupport=== client is null!");
            }
        } catch (Exception e) {
            LogUtils2.errorWithException("DeviceUtils", "==isSupport=== Error!", e);
        } finally {
            try {
                // Both resources are closed in finally, so they are released whether the query
                // succeeded or threw.
                if (cursor != null) cursor.close();
                if (contentProviderClient != null) {
                    contentProviderClient.close();
                }
            } catch (Exception e) {
                LogUtils2.errorWithException("DeviceUtils", "==isSupport==cursor close >>> Error!", e);
            }
        }
        return supported;
    }

    public static String getDeviceName(Context context) {
        String deviceName;
        String bluetoothOrModelName;
        String bluetoothName = "";
        ContentResolver contentResolver = context.getContentResolver();
        float romVersion = AppLocaleUtils.romVersion;
        // Read the OS version from the system properties once and cache it
        if (!(romVersion > 0.0f)) {
            String osVersion;
            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                // Calls the hidden SystemProperties.get(key, default) through reflection. The
                // empty default means a missing property yields "", which then fails the match
                // below.
                Object value = systemProperties.getMethod("get", String.class, String.class).invoke(systemProperties, "ro.vivo.os.version", "");
                if (value instanceof String) {
                    osVersion = (String) value;
                } else {
                    osVersion = "";
                }
            } catch (Exception e) {
                LogUtils2.warn("OsUtils", "getString failed", e);
                osVersion = "";
            }
            // Lower-casing first lets an upper-case prefix match. matches() needs the whole string
            // to fit: "rom_13.5" gives 13.5, but "13.5.1" or "14.05" fail and leave romVersion at
            // 0. The class [rom_] accepts any run of those four characters, not only that literal
            // prefix.
            Matcher matcher = Pattern.compile("^[rom_]*(\\d{1,}\\.\\d{1})").matcher(osVersion.toLowerCase());
            romVersion = 0.0f;
            if (matcher.matches()) {
                String versionNumber = matcher.group(1);
                LogUtils2.debug("OsUtils", "version_rom strNum " + versionNumber);
                if (!TextUtils.isEmpty(versionNumber)) {
                    try {
                        romVersion = Float.parseFloat(versionNumber);
                        // Only a successful parse is cached, so a missing or unparsable version is
                        // read again on every call.
                        AppLocaleUtils.romVersion = romVersion;
                    } catch (Exception e) {
                        LogUtils2.warn("OsUtils", "parseDouble failed", e);
                        romVersion = 0.0f;
                    }
                }
            }
        }
        // Versions 14.0 and above read the user-defined name key. Older or unknown versions
        // (romVersion 0) read the other key, so 13.5 uses bluetooth_recover_name.
        deviceName = Settings.Global.getString(contentResolver, romVersion >= 14.0f ? "vivo_user_define_device_name" : "bluetooth_recover_name");
        if (TextUtils.isEmpty(deviceName)) {
            try {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    String name = adapter.getName();
                    if (!TextUtils.isEmpty(name)) {
                        LogUtils2.debug("DeviceUtils", "getBluetoothName:" + name);
                        bluetoothOrModelName = name;
                    } else {
                        // An adapter with an empty name falls back to the model string, and so
                        // does a device with no adapter.
                        bluetoothOrModelName = Build.MODEL;
                    }
                } else {
                    bluetoothOrModelName = Build.MODEL;
                }
                bluetoothName = bluetoothOrModelName;
            } catch (Exception e) {
                LogMessageUtils.logExceptionInfo("getBluetoothName", e, "BluetoothUtils");
            }
            // If the Bluetooth lookup throws, bluetoothName stays "" and the fallbackDeviceName step below
            // takes over.
            deviceName = bluetoothName;
        }
        if (TextUtils.isEmpty(deviceName)) {
            deviceName = fallbackDeviceName;
        }
        LogMessageUtils.logStringInfo("getDeviceName:", deviceName, "DeviceUtils");
        return deviceName;
    }
}
