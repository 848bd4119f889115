/*
 * Receives analytics events from other apps through ContentResolver insert calls: insert works out
 * which package is calling, checks it against a whitelist that onCreate loads from a string-array
 * resource, and for the reportData URI parses the params JSON into a string map and forwards it
 * with the event code to DataReportHelper. Query, update, delete and getType answer with empty
 * results, and insert itself always returns null.
 */
package com.vivo.connect.center;

import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Process;
import android.text.TextUtils;

import app.pridera.DataReportHelper;

import com.google.gson.Gson;
import com.vivo.connbase.connectcenter.R;
import com.vivo.connectcenter.common.utils.LogUtils2;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CCDataProvider extends ContentProvider {
    public static final UriMatcher uriMatcher;

    public final Gson gson = new Gson();

    /**
     * Null until onCreate reads the resource; while it is null, every insert is rejected as not
     * whitelisted.
     */
    public List<String> whitelist;

    static {
        // NO_MATCH is returned for any URI other than reportData.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.vivo.connect.center.provider", "reportData", 1);
    }

    @Override // android.content.ContentProvider
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override // android.content.ContentProvider
    public final String getType(Uri uri) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final Uri insert(Uri uri, ContentValues contentValues) {
        String uidName;
        uriMatcher.match(uri);
        String callingPackage = getCallingPackage();
        // When the binder gives no calling package, the uid's package name is used; if that is
        // empty or the caller is the system uid, the running process whose pid matches the caller
        // supplies its process name instead.
        if (TextUtils.isEmpty(callingPackage)) {
            int callingUid = Binder.getCallingUid();
            Context context = getContext();
            if (context == null) {
                uidName = null;
            } else {
                uidName = context.getPackageManager().getNameForUid(callingUid);
            }
            if (TextUtils.isEmpty(uidName) || callingUid == Process.SYSTEM_UID) {
                Context context2 = getContext();
                int callingPid = Binder.getCallingPid();
                // Stays null if the context is missing or no running process has the caller's pid,
                // which then fails the whitelist check.
                callingPackage = null;
                if (context2 != null) {
                    Iterator<ActivityManager.RunningAppProcessInfo> it = ((ActivityManager) context2.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ActivityManager.RunningAppProcessInfo next = it.next();
                        if (next.pid == callingPid) {
                            callingPackage = next.processName;
                            break;
                        }
                    }
                }
            } else {
                callingPackage = uidName;
            }
        }
        List<String> list = this.whitelist;
        if (list != null && list.contains(callingPackage)) {
            if (uriMatcher.match(uri) == 1) {
                String eventCode = contentValues.getAsString("eventCode");
                String paramsJson = contentValues.getAsString("params");
                Type type = new StringMapTypeToken().getType();
                // Gson returns null for a missing params value, so the event is then reported with
                // a null map.
                Map map = (Map) this.gson.fromJson(paramsJson, type);
                LogUtils2.debug("CCDataProvider", "insert  : " + eventCode + "\n" + map);
                DataReportHelper.reportEvent(eventCode, map);
                return null;
            }
            return null;
        }
        LogUtils2.error("CCDataProvider", "insert callingPackage not in WhiteList: " + callingPackage);
        return null;
    }

    @Override // android.content.ContentProvider
    public final boolean onCreate() {
        Context context = getContext();
        if (context != null) {
            // Arrays.asList gives a fixed-size list backed by the resource array; insert matches
            // the resolved caller against it by exact string.
            this.whitelist = Arrays.asList(context.getResources().getStringArray(R.array.config_plugin_whitelist));
            return true;
        }
        return true;
    }

    @Override // android.content.ContentProvider
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectArgs, String sortOrder) {
        return null;
    }

    @Override // android.content.ContentProvider
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectArgs) {
        return 0;
    }
}
