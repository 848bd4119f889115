/*
 * Keeps one SQLite event table per module id behind a single lock. insert, update, delete and
 * queryByModule resolve the table name, creating the table on first use, then hand the SQL work to
 * abstract methods. Each write reports its result to a follow-up hook outside the lock. Row counts
 * are cached per module and adjusted on each write instead of being recounted.
 */
package dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import sqlite.SqliteBaseHelper;

/**
 * An event table per module on Android's SQLite: creates the module's table on first use, keeps
 * its row count, and leaves the rows' columns and the follow-up of each write to the subclass.
 */
public abstract class BaseDao {
    /**
     * Calls the abstract m() during construction, before subclass fields are initialised, so m()
     * must not depend on subclass state; the same holds for l() below.
     */
    public final String tag = m();
    /**
     * One lock serialises table creation, writes and module queries across all modules; counts can
     * be read outside it because the map is concurrent.
     */
    public final Object lock = new Object();
    /** Row count per module id. */
    public final ConcurrentHashMap<String, Integer> counts = new ConcurrentHashMap<>();
    /** Column names per module id. */
    public final ConcurrentHashMap<String, ArrayList<String>> columnCache = new ConcurrentHashMap<>();
    public final SqliteBaseHelper fileHelper = l();

    /** Log tag. */
    public abstract String m();

    /** The helper of the database file. */
    public abstract SqliteBaseHelper l();

    /** Inserts the row; the new row id, -1 on failure. */
    public abstract int b(SQLiteDatabase db, String tableName, BaseEntity data);

    /** After an insert, with its result. */
    public abstract void d(SQLiteDatabase db, BaseEntity data, int result);

    /** Uploads the module's rows (uploadByThird: asked for by another app). */
    public abstract void g(String moduleId, boolean uploadByThird);

    /** After a batch insert, with its result and the rows. */
    public abstract void e(SQLiteDatabase db, String tableName, int result, List lis);

    /** Updates the row; the number of rows changed. */
    public abstract int j(SQLiteDatabase db, String tableName, BaseEntity data);

    /** After the table was created. */
    public abstract void a(String tableName);

    /** After rows of the table were deleted. */
    public abstract void c(String tableName);

    /** The module's rows that are due. */
    public abstract ArrayList k(SQLiteDatabase db, String tableName, String moduleId);

    /**
     * Callers hold the lock, so two threads cannot both create the same table. On creation the
     * count starts at 0 and a() is told the new name.
     */
    private String tableName(SQLiteDatabase db, String moduleId) {
        String tableName = fileHelper.getTableName(moduleId);
        if (!SqliteBaseHelper.isTableExist(db, tableName)) {
            fileHelper.createTable(db, tableName);
            counts.put(moduleId, 0);
            a(tableName);
        }
        return tableName;
    }

    public int insert(BaseEntity entity) {
        SQLiteDatabase db = fileHelper.getWritableDatabase();
        // Without a database, -1 is returned like a failed insert, but d() is not called.
        if (db == null) {
            return -1;
        }
        int result;
        synchronized (lock) {
            String tableName = tableName(db, entity.getModuleId());
            try {
                result = b(db, tableName, entity);
            } catch (Exception e) {
                LogUtil.e(tag, "insert error " + e.getMessage());
                // On an exception, checkTableError is given the table and the result becomes -1.
                fileHelper.checkTableError(db, tableName);
                result = -1;
            }
            // Only a positive row id counts as an insert. getCount may run a COUNT query here,
            // still inside the lock.
            if (result > 0) {
                counts.put(entity.getModuleId(), getCount(entity.getModuleId()) + 1);
            }
        }
        // Runs outside the lock and also receives -1, so subclasses see failures as well.
        d(db, entity, result);
        return result;
    }

    public int update(BaseEntity entity) {
        SQLiteDatabase db = fileHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        synchronized (lock) {
            return j(db, tableName(db, entity.getModuleId()), entity);
        }
    }

    public int delete(BaseEntity entity) {
        SQLiteDatabase db = fileHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        int deleted;
        String tableName;
        synchronized (lock) {
            tableName = tableName(db, entity.getModuleId());
            // Matches on the entity's id alone within the module's table.
            deleted = db.delete(tableName, "_id = ?", new String[]{String.valueOf(entity.getId())});
            if (deleted > 0) {
                // Floored at 0, e.g. a cached 2 minus 3 deleted rows gives 0, not -1.
                counts.put(entity.getModuleId(), Math.max(0, getCount(entity.getModuleId()) - deleted));
            }
        }
        if (deleted > 0) {
            // Called outside the lock and only when rows were actually removed.
            c(tableName);
        }
        return deleted;
    }

    public List queryByModule(String moduleId) {
        SQLiteDatabase db = fileHelper.getReadableDatabase();
        if (db == null) {
            // Returns null, not an empty list, when no database is available; callers must check.
            return null;
        }
        synchronized (lock) {
            // Even this read creates the module's table if it is missing.
            return k(db, tableName(db, moduleId), moduleId);
        }
    }

    /** The module's row count (kept after the first count). */
    public int getCount(String moduleId) {
        // Returns the cached value, so rows changed outside these methods are not reflected.
        Integer count = counts.get(moduleId);
        if (count != null) {
            return count;
        }
        int value = countRows(moduleId, null);
        counts.put(moduleId, value);
        return value;
    }

    /** The module's rows marked deleted. */
    public int getDeletedCount(String moduleId) {
        // Not cached: every call runs a query.
        return countRows(moduleId, "deleted = 1");
    }

    private int countRows(String moduleId, String where) {
        SQLiteDatabase db = fileHelper.getReadableDatabase();
        String tableName = fileHelper.getTableName(moduleId);
        // A missing table counts as 0 and, unlike tableName, is not created.
        if (db == null || !SqliteBaseHelper.isTableExist(db, tableName)) {
            return 0;
        }
        Cursor cursor = null;
        try {
            cursor = db.query(tableName, new String[]{"COUNT(*)"}, where, null, null, null, null);
            // An empty cursor gives 0; query errors are logged and also give 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (Exception e) {
            LogUtil.e(tag, "count error " + e.getMessage());
            return 0;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /** The column names of the module's table. */
    public ArrayList<String> getColumns(SQLiteDatabase db, String moduleId) {
        ArrayList<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + fileHelper.getTableName(moduleId) + ")", null);
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndex("name")));
            }
        } finally {
            IoUtil.closeQuietly(cursor);
        }
        return columns;
    }

    /** Tells the PC tool the state of each row's record. */
    public void reportResult(List lis, int state, String message) {
        // A null list is ignored; every item must be a BaseEntity, or the cast throws.
        if (lis == null) {
            return;
        }
        for (Object item : lis) {
            PCConnUtil.eventReport(((BaseEntity) item).getRid(), state, message);
        }
    }
}
