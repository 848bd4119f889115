/*
 * Stand-in for the device-link app's provider (authority com.vivo.connbase.support.dual.connect) that
 * tells whether this phone connects to iPhones: one row with the column "support_ios_connect", read
 * from the system setting "stub_support_ios_connect" (0, not supported, when unset).
 */
package com.vivo.connbase.support;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.Settings;

public class DualConnectProvider extends ContentProvider {

    public static final String AUTHORITY = "com.vivo.connbase.support.dual.connect";
    /** The system setting that holds the answer (1 supported, 0 not). */
    public static final String SETTING = "stub_support_ios_connect";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"support_ios_connect"});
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
