/*
 * Stores file-upload records as rows of a per-module SQLite table, then decides after each insert
 * whether to start an upload or prune the table. b turns a FileDbEntity into a row. d then reacts
 * to the insert result. On Wi-Fi, with tracking enabled, no power saving, connected and idle, an
 * event whose config has zero delay hours starts FileManager's upload once pending rows reach the
 * trigger size. In every other success case where the module config exists, maybeDeleteExpireData
 * trims the table. k reads undeleted rows whose delay has passed, and j rewrites a row's retry
 * count. Pruning runs under the inherited lock and refreshes the inherited per-module count and
 * column caches.
 */
package app.filedb;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.vcodecommon.PCConnUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.io.IoUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodecommon.net.NetworkUtils;
import com.vivo.vcodeimpl.config.ModuleConfig;
import com.vivo.vcodeimpl.config.ConfigManager;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.core.DeviceControlManager;
import com.vivo.vcodeimpl.db.interf.BaseEntity;
import com.vivo.vcodeimpl.db.interf.TableDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dao.BaseDao;
import file.upload.FileManager;
import filedb.FileDbEntity;
import quality.QualityCallback;
import sqlite.SqliteBaseHelper;
import storage.FileStorage;
import util.CounterUtil;
import com.vivo.vcodecommon.JsonUtil;

public final class SqliteFileDao extends BaseDao implements TableDao<FileDbEntity> {

    /**
     * The nested class is initialised only on first access to INSTANCE, so the shared DAO is
     * created lazily and exactly once by the JVM's class-initialisation rules.
     */
    public static final class Holder {
        public static final SqliteFileDao INSTANCE = new SqliteFileDao();
    }

    @Override
    public String m() {
        return RuleUtil.genTag("SqliteFileDao");
    }

    /**
     * Returns a new FileDBHelper on every call; nothing here caches it.
     */
    @Override
    public SqliteBaseHelper l() {
        return new FileDBHelper();
    }

    /**
     * Maps one entity onto the table's columns and returns the new row id, cast to int;
     * SQLiteDatabase.insert gives -1 when the insert fails, which d treats as failure because it
     * tests result > 0.
     */
    @Override
    public int b(SQLiteDatabase db, String tableName, BaseEntity data) {
        FileDbEntity entity = (FileDbEntity) data;
        ContentValues cv = new ContentValues();
        cv.put("event_id", entity.getEventId());
        cv.put("start_time", entity.getEventTime());
        cv.put("file_id", entity.fileId);
        cv.put("file_retry", entity.retryTimes);
        cv.put("url", entity.url);
        cv.put("delay_time", entity.getDelayTime());
        cv.put("rid", entity.getRid());
        // A null or empty params map is stored as an empty string rather than as JSON.
        if (entity.params != null && !entity.params.isEmpty()) {
            cv.put("params", JsonUtil.toJson(entity.params).toString());
        } else {
            cv.put("params", "");
        }
        // New rows start with deleted = 0, which is what k's query filters on.
        cv.put("deleted", 0);
        int result = (int) db.insert(tableName, null, cv);
        cv.clear();
        return result;
    }

    /**
     * Runs after b with b's result. A positive id reports success to the PC link and then chooses
     * between uploading and pruning. Anything else reports insert failure to both the PC link and
     * the quality callback.
     */
    @Override
    public void d(SQLiteDatabase db, BaseEntity data, int result) {
        FileDbEntity entity = (FileDbEntity) data;
        if (result > 0) {
            // 上报PC，插入成功
            PCConnUtil.eventReport(entity.getRid(), 1, null);

            if (NetworkUtils.isWifi() && TrackerConfigImpl.getInstance().isTrackerEnabled() && !DeviceControlManager.getInstance().isPowerSaving()
                    && DeviceControlManager.getInstance().isConnected() && DeviceControlManager.getInstance().isIdle()) {
                // 当前是wifi联网状态，满足上传条件时触发上传
                ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(entity.getModuleId());
                // When the module has no config at all, neither an upload nor pruning happens for
                // this insert.
                if (moduleConfig != null) {
                    ModuleConfig.EventConfig ec = moduleConfig.getEventConfig(entity.getEventId());
                    // Events with no config, or with a positive delay in hours, are only stored
                    // and pruned here, never uploaded at once.
                    if (ec == null) {
                        maybeDeleteExpireData(db, entity);
                    } else if (ec.getDelayHours() > 0) {
                        maybeDeleteExpireData(db, entity);
                    } else {
                        String moduleId = entity.getModuleId();
                        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(moduleId);
                        if (config == null) {
                            LogUtil.e(tag, "may upload file data error, config is null");
                        } else {
                            // Pending rows are the total minus those marked deleted. For example,
                            // 120 rows with 15 deleted gives 105, which reaches a trigger size of
                            // 100 and starts an upload.
                            int pendingCount = getCount(moduleId) - getDeletedCount(moduleId);
                            if (pendingCount >= config.getReportConfig().getTriggerSize()) {
                                LogUtil.d(tag, "trigger upload data");
                                FileManager.getInstance().reportFileData(moduleId, false);
                            }
                        }
                    }
                }
            } else {
                // 否则只保存，不进行批量上报
                maybeDeleteExpireData(db, entity);
            }
        } else {
            // Failure reports status 4 to the PC link and event type 3 to the quality callback for
            // this module and event.
            LogUtil.e(tag, "insert file error!!!");
            PCConnUtil.eventReport(entity.getRid(), 4, "insert error");
            QualityCallback.getInstance().reportEvent(entity.getModuleId(), 3, entity.getEventId());
        }
    }

    @Override
    public void g(String moduleId, boolean uploadByThird) {
        FileManager.getInstance().reportFileData(moduleId, uploadByThird);
    }

    /**
     * Reports a batch insert. Status 1 is sent only when result is positive and the list is
     * non-empty. A positive result with an empty list still takes the "insert error" branch.
     */
    @Override
    public void e(SQLiteDatabase db, String tableName, int result, List lis) {
        if (result > 0 && !CounterUtil.isEmpty(lis)) {
            reportResult(lis, 1, null);
        } else {
            reportResult(lis, 4, "insert error");
        }
    }

    /**
     * Writes the entity's retry count into every row with the same file_id and returns the number
     * of rows changed; no other column is touched.
     */
    @Override
    public int j(SQLiteDatabase db, String tableName, BaseEntity data) {
        FileDbEntity entity = (FileDbEntity) data;
        ContentValues cv = new ContentValues();
        cv.put("file_retry", entity.retryTimes);
        String whereClause = "file_id = ? ";
        String[] whereArgs = new String[]{entity.fileId};
        return db.update(tableName, cv, whereClause, whereArgs);
    }

    /**
     * Does nothing for this table.
     */
    @Override
    public void a(String tableName) {
    }

    @Override
    public void c(String tableName) {
    }

    /**
     * Returns up to one batch of undeleted rows whose delay has elapsed, newest first, as entities
     * tagged with moduleId. It returns null, not an empty list, when no row matches. The cursor is
     * closed in finally even if reading throws.
     */
    @Override
    public ArrayList k(SQLiteDatabase db, String tableName, String moduleId) {
        ArrayList<FileDbEntity> lis = null;
        Cursor cursor = null;
        try {
            ModuleConfig moduleConfig = ConfigManager.getInstance().getModuleConfig(moduleId);
            // The row limit is the module's trigger size when that is at least 100, otherwise 100.
            // A trigger of 50 or a missing config gives 100, and a trigger of 300 gives 300. The
            // abs() makes the delay test symmetric around the current time.
            cursor = db.query(tableName, null, "deleted =? and abs ( ? - start_time ) >= delay_time", new String[]{String.valueOf(0), String.valueOf(System.currentTimeMillis())}, null, null, "start_time desc", String.valueOf((moduleConfig != null && 100 <= moduleConfig.getReportConfig().getTriggerSize()) ? moduleConfig.getReportConfig().getTriggerSize() : 100));
            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.d(tag, "query FileDbEntity, cursor.count = " + cursor.getCount());
                lis = new ArrayList<>();
                do {
                    FileDbEntity entity = new FileDbEntity();
                    entity.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    entity.setModuleId(moduleId);
                    entity.setRid(cursor.getString(cursor.getColumnIndex("rid")));
                    entity.setEventId(cursor.getString(cursor.getColumnIndex("event_id")));
                    entity.setEventTime(cursor.getLong(cursor.getColumnIndex("start_time")));
                    entity.retryTimes = cursor.getInt(cursor.getColumnIndex("file_retry"));
                    entity.fileId = cursor.getString(cursor.getColumnIndex("file_id"));
                    entity.url = cursor.getString(cursor.getColumnIndex("url"));
                    entity.setDelayTime(cursor.getInt(cursor.getColumnIndex("delay_time")));
                    // params is parsed back from the JSON text that b stored.
                    String paramsStr = cursor.getString(cursor.getColumnIndex("params"));
                    Map<String, String> paramsMap = JsonUtil.fromJson(paramsStr);
                    entity.params = paramsMap;
                    lis.add(entity);
                } while (cursor.moveToNext());
            }
            return lis;
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }

    /**
     * Collects event_id from each remaining row by calling moveToNext, so the cursor must still be
     * before its first row. The array is sized to the full row count, and rows with an empty
     * event_id are skipped, leaving trailing null slots. For example, 3 rows with one empty id
     * give [a, b, null]. A null cursor gives null.
     */
    public static String[] extractEventIds(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        String[] eventIds = new String[cursor.getCount()];
        int idx = 0;
        while (cursor.moveToNext()) {
            if (cursor.getColumnCount() > 0) {
                String eventIdValue = cursor.getString(cursor.getColumnIndex("event_id"));
                if (!TextUtils.isEmpty(eventIdValue)) {
                    eventIds[idx++] = eventIdValue;
                }
            }
        }
        return eventIds;
    }

    /**
     * Does nothing until the module's stored row count reaches maxStoreCount. It then deletes
     * expired rows and, if the count is still at or above the limit, the oldest rows by _id. The
     * event ids of every deleted row are reported to the quality callback. Any exception is logged
     * and swallowed, and the cursor is always closed.
     */
    public void maybeDeleteExpireData(SQLiteDatabase db, FileDbEntity entity) {
        ModuleConfig config = ConfigManager.getInstance().getModuleConfig(entity.getModuleId());
        if (config == null) {
            LogUtil.e(tag, "may delete file data error, config is null");
            return;
        }
        Cursor cursor = null;
        try {
            String[] eventIds;
            // Counting, deleting and updating the cached count happen under one lock, so
            // concurrent inserts cannot interleave between reading curCount and writing it back.
            synchronized (lock) {
                int curCount = getCount(entity.getModuleId());
                if (curCount < config.getReportConfig().getMaxStoreCount()) {
                    return;
                }
                String moduleId = entity.getModuleId();
                String tableName = fileHelper.getTableName(moduleId);

                // 查询并删除15天前的数据（te = 1 的除外）
                final long nowDayMin = System.currentTimeMillis() - FileStorage.EXPIRE_MS;
                // Uses the same condition as the delete below, so the ids read here are those of
                // the rows about to be removed. Rows with te = 1 survive regardless of age.
                cursor = db.query(tableName, new String[]{"event_id"}, "start_time <= ? and te <> 1", new String[]{String.valueOf(nowDayMin)}, null, null, null);
                String[] expiredIds = extractEventIds(cursor);
                // delete
                String whereClause = "start_time <= ? and te <> 1";
                String[] whereArgs = new String[]{String.valueOf(nowDayMin)};
                int delExpireCount = db.delete(tableName, whereClause, whereArgs);
                if (delExpireCount > 0) {
                    curCount -= delExpireCount;
                    LogUtil.d(tag, "del expire count = " + delExpireCount + ", curCount = " + curCount);
                    eventIds = expiredIds;
                } else {
                    // eventIds stays null when nothing expired; CounterUtil.merge later combines
                    // it with the oldest-row ids.
                    eventIds = null;
                }
                // The second pass removes the overflow plus 10% of the limit. With a limit of 1000
                // and 1050 rows left, the subquery takes the 1050 - 1000 + 100 = 150 lowest _id
                // rows, leaving 900.
                if (curCount >= config.getReportConfig().getMaxStoreCount()) {
                    // 超出上限时删除最早的数据，额外多删上限的10%
                    String oldestRowsClause = "_id in (select _id from " + tableName + " order by _id limit " + (curCount - config.getReportConfig().getMaxStoreCount() + (int) (config.getReportConfig().getMaxStoreCount() * 0.1)) + ")";
                    // The first cursor is closed before the variable is reused, since finally
                    // closes only the last one assigned.
                    IoUtil.closeQuietly(cursor);
                    cursor = db.query(tableName, new String[]{"event_id"}, oldestRowsClause, null, null, null, null);
                    String[] oldestIds = extractEventIds(cursor);
                    int deletedCount = db.delete(tableName, oldestRowsClause, null);
                    if (deletedCount > 0) {
                        eventIds = CounterUtil.merge(eventIds, oldestIds);
                        curCount -= deletedCount;
                        LogUtil.d(tag, "delCount = " + deletedCount + ", curCount = " + curCount);
                    }
                }
                // The cached count is overwritten with the value computed here rather than
                // recounted from the table.
                counts.put(moduleId, curCount);
                columnCache.put(moduleId, getColumns(db, moduleId));
            }
            // Runs outside the lock, after both passes, with the ids gathered from them.
            QualityCallback.getInstance().reportExpired(entity.getModuleId(), eventIds);
        } catch (Exception e) {
            LogUtil.e(tag, "maybeDeleteExpireData error " + e.getMessage());
        } finally {
            IoUtil.closeQuietly(cursor);
        }
    }
}
