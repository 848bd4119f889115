package com.vivo.connectcenter.common.utils;

import android.content.ComponentName;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.Settings;

import app.connect.AppContext;
import app.connect.CallbackResult;
import com.vivo.connect.center.BaseActivity;
import com.vivo.connect.center.base.BaseApp;
import com.vivo.connectcenter.common.bean.CommonFunction;
import widget.callback.DeviceSession;
import widget.callback.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * General connect-center utility helpers.
 */
public final class AdbLogConfig {
        /** Shared lock object. */
        public static final Object serviceLock = new Object();
        /** Cached flag for whether the user instructions should still be shown. */
        public static boolean showUserInstructions = true;
        /** Runtime log switch: debug and verbose output are written only while it is on. */
        public static boolean enabled = false;
        public static boolean flagB = false;
        /** Registered listeners notified when the observed content changes. */
        public static final ArrayList listeners = new ArrayList();

        /** Content observer that notifies the registered listeners on change. */
        public static final ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange) {
                        super.onChange(selfChange);
                        // Runs on the main looper. Every registered listener must be a
                        // DeviceSession, or the cast throws. Each listener receives (0, null)
                        // whatever changed.
                        listeners.forEach(o -> ((DeviceSession) o).onResult(0, null));
                }
        };
    /**
     * Only logs connection state. The binder is not kept.
     */
    public static final ServiceConnection twsServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        LogUtils2.info("CommonUtils", "tws service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        LogUtils2.info("CommonUtils", "tws service disconnected");
        }
    };

        /**
         * Convenience helper that wraps a payload in a {@link CallbackResult} before
         * forwarding it to a callback consumer.
         *
         * @param data the success payload
         * @param callback optional callback to receive the wrapped payload
         * @param <T> payload type
         */
        public static <T> void notifyResult(T data, ResultCallback<T> callback) {
                // With a null callback the payload is dropped. Only the data field of the result
                // is set.
                if (callback != null) {
                        CallbackResult callbackResult = new CallbackResult();
                        callbackResult.data = data;
                        callback.onResult(callbackResult);
                }
        }

        /**
         * Copies a source function into the output target field-by-field.
         *
         * @param function output object to populate
         * @param clone source object being copied
         */
        public static void copyFunction(CommonFunction function, CommonFunction clone) {
        // Copies the fields listed below and nothing else. A null source throws instead of leaving
        // the target unchanged. A null target fails at the first setter.
        if (clone != null) {
                function.setId(clone.getId());
                function.setName(clone.getName());
                function.setActionType(clone.getActionType());
                function.setActionData(clone.getActionData());
                function.setActive(clone.isActive());
                function.setTransPkgName(clone.getTransPkgName());
                function.setNameResId(clone.getNameResId());
                function.setReportDataNameZH(clone.getReportDataNameZH());
                function.setEnableState(clone.getEnableState());
                function.setSubFunction(clone.isSubFunction());
                function.setParentServiceId(clone.getParentServiceId());
                function.setErrorCode(clone.getErrorCode());
                function.setOptions(clone.getOptions());
            return;
        }
            throw new RuntimeException("deepCloneFunction error,clone: " + function + ",function: " + clone);
        }

        /**
         * Reads the Handoff setting entry that controls whether cross-device link
         * functions are enabled.
         *
         * @param context context used for the content resolver
         * @return {@code 0} disabled or missing, {@code 1} enabled, {@code -1} when reading failed
         */
        public static int queryHandOffSettingEnable(Context context) { // 获取handoff配置的设置项，用于接续功能的开关
                // Results: overseas builds always get 1 without a query. A missing provider gives
                // 0. A failed read gives -1. No row gives 0. Otherwise the result is 1 only when
                // "enable" is exactly 1.
                int handOffEnable = 0;
                if (FeatureFlags.isOverseas) {
                        return 1;
                }
                BaseApp app = AppContext.app;
                Uri uri = Uri.parse("content://com.vivo.handoff.settings/handoff_setting/multi_device_link");
                // The unstable client is null when the provider is not installed, and that path
                // keeps 0.
                ContentProviderClient providerClient = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
                if (providerClient != null) {
                        // stays -1 unless the cursor was read successfully
                        handOffEnable = -1;
                        try {
                                try (Cursor cursor = providerClient.query(uri, null, null, null, null)) {
                                        if (cursor != null && cursor.moveToNext()) {
                                                int enable = cursor.getInt(cursor.getColumnIndex("enable")) == 1 ? 1 : 0;
                                                LogUtils2.debug("CommonUtils", "queryHandOffSettingEnable, enable:" + (enable != 0));
                                                handOffEnable = enable;
                                        } else {
                                                handOffEnable = 0;
                                                LogUtils2.error("CommonUtils", "queryHandOffSettingEnable,not exist");
                                        }
                                }
                        } catch (Exception e) {
                                LogUtils2.error("CommonUtils", String.format("queryHandOffSettingEnable handOffId:%s failed; e:%s", new Object[]{"multi_device_link", e}));
                        } finally {
                                // The acquired client is closed on every path, including after an
                                // exception.
                                providerClient.close();
                        }
            } else {
                LogUtils2.error("CommonUtils", "queryHandOffSettingEnable handOffId:multi_device_link failed; providerClient is null");
        }
            return handOffEnable;
    }

        /**
         * Determines whether Connbase is available on the current platform/configuration.
         *
         * @param baseActivity host activity used to access settings
         * @return {@code true} when Connbase should be considered available
         */
        public static boolean isConnbaseAvailable(BaseActivity baseActivity) {
                // Missing settings count as 0. Once setup is complete, the permission-agreed flag
                // alone is enough. Otherwise app_auth_status decides.
                ContentResolver contentResolver = baseActivity.getContentResolver();
                boolean appAuthStatus = Settings.Global.getInt(contentResolver, "app_auth_status", 0) == 1;
                boolean setupWizardStatus = Settings.Global.getInt(contentResolver, "device_provisioned", 0) == 1;
                LogUtils2.info("CommonUtils", "isConnbaseAvailable,appAuthStatus:" + appAuthStatus + ",setupWizardStatus:" + setupWizardStatus);
                if (setupWizardStatus) {
                        boolean permissionAgreed = Settings.Global.getInt(contentResolver, "connbase_permission_agreed", 0) == 1;
                        LogUtils2.info("CommonUtils", "isConnbaseAvailable,isNewProject:" + permissionAgreed);
                        if (permissionAgreed) {
                                return true;
                        }
                }
                return appAuthStatus;
        }

        /**
         * Convenience check for possibly {@code null} lists.
         *
         * @param list list to inspect
         * @return {@code true} when the list is null or empty
         */
        public static boolean isNullOrEmpty(List list) {
                return list == null || list.isEmpty();
        }

        /**
         * Returns whether Connbase is currently enabled for the active region.
         *
         * @param context caller context
         * @return {@code true} when Connbase is enabled
         */
        public static boolean isConnbaseEnabled(Context context) {
                // Overseas W30/W40 reads the Global flag "ex_connbase_service_enable". Other
                // overseas builds read the Secure "tws_quick_pair_key". Domestic builds read
                // "app_auth_status". A null context always gives false.
                boolean connbaseEnabled = false;
                if (FeatureFlags.isOverseas) {
                        if (FeatureFlags.isRegionW30OrW40()) {
                                if (context != null && Settings.Global.getInt(context.getContentResolver(), "ex_connbase_service_enable", 0) == 1) {
                                        connbaseEnabled = true;
                                }
                        return connbaseEnabled;
                }
                    if (context != null && Settings.Secure.getInt(context.getContentResolver(), "tws_quick_pair_key", 0) == 1) {
                        connbaseEnabled = true;
                    }
                return connbaseEnabled;
        }
                if (context != null && Settings.Global.getInt(context.getContentResolver(), "app_auth_status", 0) == 1) {
                        connbaseEnabled = true;
                }
                return connbaseEnabled;
        }
    // 是否显示用户提示
    public static boolean isShowUserInstructions() {
        // Preferences are reread only while the cached flag is true. Once false, it stays false
        // for the life of the process.
        if (showUserInstructions) {
            showUserInstructions = SharedPrefsUtils.getPrefs(AppContext.app, "main").getBoolean("show_user_instructions_new", true);
        }
        return showUserInstructions;
    }

    /**
     * Releases the earbuds service link held through {@link #twsServiceConnection}; a link that
     * was never made is only logged.
     */
    public static void unbindTws(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.unbindService(twsServiceConnection);
        } catch (IllegalArgumentException e) {
            LogUtils2.info("CommonUtils", "unbindTws, not bound");
        }
    }

    /**
     * Tracking stays restricted (events are held back, the tracker is off) while the user
     * instructions have not been accepted.
     */
    public static boolean isTrackerRestricted() {
        return isShowUserInstructions();
    }
}
