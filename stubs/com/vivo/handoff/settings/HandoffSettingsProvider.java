/*
 * Stand-in for the phone's handoff settings provider (authority com.vivo.handoff.settings): it serves
 * the multi-device switch row "multi_device_link" with its "enable" column, read from the system
 * setting that the device service's stand-in keeps (VDFSService, from the device table's
 * "multiDeviceSwitch", and its setSwitch when the app turns the switch on).
 */
package com.vivo.handoff.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

public class HandoffSettingsProvider extends ContentProvider {

    public static final String AUTHORITY = "com.vivo.handoff.settings";
    public static final Uri URI = Uri.parse("content://" + AUTHORITY + "/handoff_setting/multi_device_link");
    /** The system setting that holds the switch (1 on, 0 off). */
    public static final String SETTING = "stub_handoff_multi_device_link";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"multi_device_link".equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[] {"enable"});
        cursor.addRow(new Object[] {Settings.Global.getInt(getContext().getContentResolver(), SETTING, 0)});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
