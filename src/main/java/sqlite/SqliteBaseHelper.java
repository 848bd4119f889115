/*
 * Shared SQLite plumbing for the tracker's per-module tables. Subclasses supply the column layout
 * and the name of each module's table, and createTable turns that layout into DDL. The static
 * helpers alter, drop, list and probe tables through sqlite_master. Callers report failures on a
 * table to checkTableError, and repeated failures rebuild that table. Most helpers log and swallow
 * SQL errors, but createTable and the query in dropAllTables let them propagate.
 */
package sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import storage.MapUtil;

/**
 * Base for the tracker's SQLite helpers; subclasses supply the column layout used by createTable
 * and the table name of each module.
 */
public abstract class SqliteBaseHelper extends SQLiteOpenHelper {
    public static final String TAG = RuleUtil.genTag("SqliteBaseSQLHelper");
    /**
     * Context taken from the tracker config, the same source the constructor passes to
     * SQLiteOpenHelper.
     */
    public final Context context = TrackerConfigImpl.getInstance().getContext();
    /**
     * Error count per table name, read and updated only by checkTableError.
     */
    public ConcurrentHashMap<String, Integer> tableErrorCounts = new ConcurrentHashMap();

    public SqliteBaseHelper(String name, int version) {
        super(TrackerConfigImpl.getInstance().getContext(), name, null, version);
        context.getDatabasePath(name);
    }

    public abstract LinkedHashMap<String, String> getTableColumns();

    public abstract String getTableName(String moduleId);

    /**
     * A column that already exists, or a missing table, makes execSQL throw; the error is logged
     * and ignored, so upgrade code can call this without checking the schema first. Names are
     * concatenated into the SQL unquoted.
     */
    public static void appendColumn(SQLiteDatabase database, String tableName, String columnName, String columnType) {
        try {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType);
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    /**
     * DEFAULT 0 gives rows that already exist the value 0 in the new column.
     */
    public static void appendColumnWithDefault(SQLiteDatabase database, String tableName, String columnName, String columnType) {
        try {
            database.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnName + " " + columnType + " DEFAULT 0");
        } catch (Exception e) {
            LogUtil.e(TAG, "appendColumn error!! ", e);
        }
    }

    /**
     * The table is always dropped first, so its rows are lost; if getTableColumns is empty, it is
     * dropped and not recreated. Columns {"ev": "TEXT", "t": "INTEGER"} for table "m" give "CREATE
     * TABLE IF NOT EXISTS m(_id INTEGER PRIMARY KEY AUTOINCREMENT,ev TEXT,t INTEGER);". SQL errors
     * are not caught here.
     */
    public final void createTable(SQLiteDatabase database, String tableName) {
        LogUtil.d(TAG, "createTable: " + tableName);
        database.execSQL("DROP TABLE IF EXISTS " + tableName);
        LinkedHashMap<String, String> tableColumns = getTableColumns();
        if (tableColumns.isEmpty()) {
            return;
        }
        Iterator<Map.Entry<String, String>> it = tableColumns.entrySet().iterator();
        StringBuilder builder = new StringBuilder("CREATE TABLE IF NOT EXISTS ".concat(tableName + "("));
        // _id is always the first column, so getTableColumns must not declare its own _id.
        builder.append("_id INTEGER PRIMARY KEY AUTOINCREMENT");
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            builder.append(",");
            builder.append(next.getKey());
            builder.append(" ");
            builder.append(next.getValue());
        }
        builder.append(");");
        database.execSQL(builder.toString());
    }

    public static void dropTable(SQLiteDatabase database, String tableName) {
        try {
            database.execSQL("DROP TABLE IF EXISTS " + tableName);
            LogUtil.d(TAG, "DROP TABLE " + tableName);
        } catch (Exception e) {
            LogUtil.e(TAG, "dropTable error " + e.getMessage());
        }
    }

    /**
     * sqlite_sequence is excluded because SQLite refuses to drop its internal tables. A failed
     * drop of one table is logged by dropTable, and the loop moves on to the next.
     */
    public final void dropAllTables(SQLiteDatabase database) {
        Cursor cursor = null;
        try {
            LogUtil.i(TAG, "dropDb ".concat(getClass().getName()));
            cursor = database.query("sqlite_master", new String[]{"name"}, "type =? AND name != ?", new String[]{"table", "sqlite_sequence"}, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    dropTable(database, cursor.getString(0));
                }
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Returns null for a null database, for a database with no tables, or on a query error.
     * Otherwise it returns a list, possibly empty, of table names starting with prefix. A null
     * prefix throws inside the try and also yields null.
     */
    public static ArrayList getAllTableNames(SQLiteDatabase database, String prefix) {
        if (database == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            try {
                cursor = database.query("sqlite_master", new String[]{"name"}, " type =? ", new String[]{"table"}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    ArrayList tableNames = new ArrayList();
                    while (cursor.moveToNext()) {
                        String name = cursor.getString(0);
                        if (name.startsWith(prefix)) {
                            tableNames.add(name);
                        }
                    }
                    return tableNames;
                }
                return null;
            } catch (Exception e) {
                LogUtil.e(TAG, "getAllTablesName error " + e.getMessage());
                return null;
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * The name is trimmed before the lookup; a null name or a query error gives false.
     */
    public static boolean isTableExist(SQLiteDatabase database, String tableName) {
        if (tableName == null) {
            return false;
        }
        boolean exists = false;
        Cursor cursor = null;
        try {
            cursor = database.query("sqlite_master", new String[]{"COUNT(*)"}, " type =? and name = ? ", new String[]{"table", tableName.trim()}, null, null, null);
            if (cursor.moveToNext() && cursor.getInt(0) > 0) {
                exists = true;
            }
            return exists;
        } catch (Exception e) {
            LogUtil.e(TAG, "isTableExist error " + e.getMessage());
            return exists;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    // Counts errors per table and recreates the table once three have been recorded.
    public final synchronized void checkTableError(SQLiteDatabase database, String tableName) {
        try {
            if (this.tableErrorCounts == null) {
                this.tableErrorCounts = new ConcurrentHashMap<>();
            }
            // The method is synchronized, so concurrent reports for one table are not lost between
            // the read and the put. Counts go 1, 2, then on the third error the table is dropped
            // and recreated and the count is stored as 0. If the rebuild throws, the put is
            // skipped and the count stays at 2, so the next error tries the rebuild again.
            int count = MapUtil.getOrDefault(this.tableErrorCounts, tableName, 0).intValue() + 1;
            Integer newCount = Integer.valueOf(count);
            if (count >= 3) {
                LogUtil.e(TAG, "delete and create table");
                dropTable(database, tableName);
                createTable(database, tableName);
                newCount = 0;
            }
            this.tableErrorCounts.put(tableName, newCount);
        } catch (Exception e) {
            LogUtil.e(TAG, "checkError failed ", e);
        }
    }
}
