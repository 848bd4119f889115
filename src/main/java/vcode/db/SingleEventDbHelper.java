/*
 * SQLite helper at schema version 9 for per-module event tables named single_event_ plus a module
 * id, stored in a database file named for the current process. getTableColumns defines the full
 * current column set. onUpgrade runs a chain of steps without breaks from the old version onward,
 * and each step appends the columns that version introduced to every prefixed table. onDowngrade
 * drops all prefixed tables. Both database getters return null on SQLException, so callers must
 * handle a missing database.
 */
package vcode.db;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import sqlite.SqliteBaseHelper;

/**
 * 单个事件数据库
 */
public final class SingleEventDbHelper extends SqliteBaseHelper {

    /**
     * Built once from the old helper name and shared by all log calls here.
     */
    public static final String TAG2 = RuleUtil.genTag("SqliteSingleDbHelper");

    public SingleEventDbHelper() {
        // Version 9 must match the last case in onUpgrade; raising it needs a new case at the end
        // of the switch.
        super(SystemUtil.getProcessDBName(
                TrackerConfigImpl.getInstance().getContext(), "VCodeSingleEvent.db"), 9);
        LogUtil.d(TAG2, "db version = 9");
    }

    @Override
    public LinkedHashMap<String, String> getTableColumns() {
        // Insertion order keeps the column order stable; 11 is only the initial capacity for the
        // 13 entries.
        LinkedHashMap<String, String> columns = new LinkedHashMap<>(11);
        columns.put("event_json", "TEXT");
        columns.put("no", "TEXT");
        columns.put("ms", "TEXT");
        columns.put("event_id", "TEXT");
        columns.put("net_limit", "INTEGER");
        columns.put("event_time", "LONG");
        columns.put("size", "LONG");
        columns.put("rid", "TEXT");
        columns.put("deleted", "INTEGER");
        columns.put("versionInfo", "TEXT");
        // The three columns with defaults are the ones that upgrade steps add through
        // appendColumnWithDefault, so new tables and upgraded tables end up with the same columns.
        columns.put("delay_time", "INTEGER DEFAULT 0");
        columns.put("st", "LONG DEFAULT 0");
        columns.put("te", "INTEGER DEFAULT 0");
        return columns;
    }

    @Override
    public String getTableName(String moduleId) {
        // For example, module id "A1" gives the table single_event_A1.
        return "single_event_" + moduleId;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        try {
            return super.getReadableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG2, "SQLException: " + e);
        }
        // Returned only after a logged SQLException.
        return null;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        try {
            return super.getWritableDatabase();
        } catch (SQLException e) {
            LogUtil.e(TAG2, "SQLException: " + e);
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // No table is created here; this method only logs.
        LogUtil.d(TAG2, "create new Single DB");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every prefixed table is dropped, which discards its stored events; with no such tables,
        // nothing happens.
        ArrayList<String> alltable = getAllTableNames(db, "single_event_");
        if (alltable == null || alltable.size() == 0) {
            return;
        }
        for (String tableName : alltable) {
            dropTable(db, tableName);
        }
        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        LogUtil.d(TAG2, "onOpen");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d(TAG2, StringUtil.concat("onUpgrade oldVersion :", oldVersion, ", newVersion: " + newVersion));
        // No case breaks, so every step from oldVersion onward runs. For example, oldVersion 4
        // adds versionInfo and delay_time, then st, rechecks st, adds te, and finally logs the
        // version 9 step.
        switch (oldVersion) {
            case 1:
                // Tables from version 1 are dropped, so the later steps find no tables to alter.
                dropAllTables(db);
            case 2:
                LogUtil.d(TAG2, "upgradeToVersion3");
                ArrayList<String> alltable2 = getAllTableNames(db, "single_event_");
                if (alltable2 != null && alltable2.size() != 0) {
                    for (String tableName2 : alltable2) {
                        appendColumn(db, tableName2, "rid", "TEXT");
                    }
                }
            case 3:
                LogUtil.d(TAG2, "upgradeToVersion4");
                ArrayList<String> alltable3 = getAllTableNames(db, "single_event_");
                if (alltable3 != null && alltable3.size() != 0) {
                    for (String tableName3 : alltable3) {
                        appendColumn(db, tableName3, "deleted", "INTEGER");
                    }
                }
            case 4:
                LogUtil.d(TAG2, "upgradeToVersion5");
                ArrayList<String> alltable4 = getAllTableNames(db, "single_event_");
                if (alltable4 != null && alltable4.size() != 0) {
                    for (String tableName4 : alltable4) {
                        appendColumn(db, tableName4, "versionInfo", "TEXT");
                        appendColumnWithDefault(db, tableName4, "delay_time", "INTEGER");
                    }
                }
            case 5:
                LogUtil.d(TAG2, "upgradeToVersion6");
                ArrayList<String> alltable5 = getAllTableNames(db, "single_event_");
                if (alltable5 != null && alltable5.size() != 0) {
                    for (String tableName5 : alltable5) {
                        appendColumnWithDefault(db, tableName5, "st", "LONG");
                    }
                }
            case 6:
                LogUtil.d(TAG2, "upgradeToVersion7");
                ArrayList<String> alltable6 = getAllTableNames(db, "single_event_");
                if (alltable6 != null && alltable6.size() != 0) {
                    for (String tableName6 : alltable6) {
                        // Tables that already received st in step 5 during the same upgrade are
                        // skipped.
                        if (checkIfColumnExists(db, tableName6, "st")) {
                            continue;
                        }
                        appendColumnWithDefault(db, tableName6, "st", "LONG");
                    }
                }
            case 7:
                LogUtil.d(TAG2, "upgradeToVersion8");
                ArrayList<String> alltable7 = getAllTableNames(db, "single_event_");
                if (alltable7 != null && alltable7.size() != 0) {
                    for (String tableName7 : alltable7) {
                        appendColumnWithDefault(db, tableName7, "te", "INTEGER");
                    }
                }

            case 8:
                // Version 9 adds no column; this step only logs.
                LogUtil.d(TAG2, "upgradeToVersion9");

        }
    }

    // Searches the table's CREATE statement in sqlite_master for the column name
    private static boolean checkIfColumnExists(SQLiteDatabase db, String tableName, String columnName) {
        // The result is true when the table's stored CREATE text contains the name anywhere;
        // SQLite's LIKE ignores ASCII case here.
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from sqlite_master where name = ? and sql like ?",
                    new String[]{tableName, new StringBuilder("%").append(columnName).append("%").toString()});
            if (cursor != null && cursor.moveToFirst()) {
                exists = true;
            }
        } catch (Exception e) {
            // Query errors are logged and reported as absent, so the caller then appends the
            // column.
            LogUtil.e(TAG2, "checkColumn error!! ", e);
        } finally {
            // Closed in finally so that the cursor is released on both the success path and the
            // error path.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return exists;
    }
}
