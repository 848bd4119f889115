/*
 * Manages a SQLite database of file event tables, one per module, each named with the file_event_
 * prefix plus the module id and laid out by the column map this helper returns. The schema is at
 * version 6, and onUpgrade brings older files forward step by step by adding columns to every
 * prefixed table, while onDowngrade drops those tables. Read and write opens return null instead
 * of throwing when SQLite fails, so callers must check for null.
 */
package app.filedb;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.StringUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import sqlite.SqliteBaseHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 文件事件Sqlite数据库
 *
 */
public final class FileDBHelper extends SqliteBaseHelper {

  /**
   * Used to find every per-module table when dropping or altering them, and it matches the literal
   * prefix in getTableName.
   */
  private static final String TABLE_NAME_PREFIX = "file_event_";

  private static final String COL_ID = "event_id";
  private static final String COL_URL = "url";
  private static final String COL_START_TIME = "start_time";
  private static final String COL_FILE_RETRY = "file_retry";
  private static final String COL_FILE_ID = "file_id";
  private static final String COL_DELAY_TIME = "delay_time";
  private static final String COL_PARAMS = "params";
  private static final String COL_REQUEST_ID = "rid";
  private static final String COL_DELETED = "deleted";

  public static final String TAG = RuleUtil.genTag("SqliteFileDBHelper");

  public FileDBHelper() {
    // The database file name is derived per process, and 6 is the schema version that drives
    // onUpgrade and onDowngrade.
    super(
        SystemUtil.getProcessDBName(
            TrackerConfigImpl.getInstance().getContext(), "VCodeFileEvent.db"),
        6);
    LogUtil.d(TAG, "FileDBHelper 6");
  }

  @Override
  public final void onOpen(SQLiteDatabase db) {
    super.onOpen(db);
    LogUtil.d(TAG, "onOpen");
  }

  @Override
  public final LinkedHashMap<String, String> getTableColumns() {
    // A LinkedHashMap keeps the columns in insertion order, so event_id comes first and deleted
    // comes last.
    LinkedHashMap<String, String> table = new LinkedHashMap<>(8);
    table.put(COL_ID, "TEXT");
    table.put(COL_URL, "TEXT");
    table.put(COL_START_TIME, "LONG");
    table.put(COL_FILE_RETRY, "INTEGER DEFAULT 0");
    // SQLite keeps file_id unique across the rows of each table.
    table.put(COL_FILE_ID, "TEXT UNIQUE");
    table.put(COL_DELAY_TIME, "INTEGER DEFAULT 0");
    table.put(COL_PARAMS, "TEXT");
    table.put(COL_REQUEST_ID, "TEXT");
    table.put(COL_DELETED, "INTEGER DEFAULT 0");
    return table;
  }

  @Override
  public final void onCreate(SQLiteDatabase db) {
    // No table is created here, so a fresh database has no tables until a module table is made.
    LogUtil.d(TAG, "create new File DB");
  }

  @Override
  public final String getTableName(String moduleId) {
    // For example, module id "A1" gives table "file_event_A1".
    return "file_event_" + moduleId;
  }

  @Override
  public final SQLiteDatabase getReadableDatabase() {
    // Returns null instead of throwing when the database cannot be opened.
    try {
      return super.getReadableDatabase();
    } catch (SQLException e) {
      LogUtil.e(TAG, "SQLException: " + e);
      return null;
    }
  }

  @Override
  public final SQLiteDatabase getWritableDatabase() {
    // Returns null instead of throwing when the database cannot be opened.
    try {
      return super.getWritableDatabase();
    } catch (SQLException e) {
      LogUtil.e(TAG, "SQLException: " + e);
      return null;
    }
  }

  @Override
  public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // A downgrade discards all file event data: every prefixed table is dropped, and the follow-up
    // onCreate only logs. With no tables it returns at once.
    ArrayList<String> tables = getAllTableNames(db, TABLE_NAME_PREFIX);
    // Prevent empty.
    if (tables == null || tables.size() == 0) {
      return;
    }
    for (String table : tables) {
      dropTable(db, table);
    }
    onCreate(db);
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    LogUtil.d(TAG, StringUtil.concat("onUpgrade oldVersion :", oldVersion,
        ", newVersion: " + newVersion));
    // Each upgrade step falls through to the later ones.
    switch (oldVersion) {
      case 1:
        dropAllTables(db);
      case 2:
      case 3:
        LogUtil.d(TAG, "upgradeToVersion4");
        ArrayList<String> tables = getAllTableNames(db, TABLE_NAME_PREFIX);
        if (tables != null) {
          for (String table : tables) {
            // Add new column with default 0 so existing rows are not deleted.
            appendColumn(db, table, COL_DELETED, "INTEGER DEFAULT 0");
          }
        }
      case 4:
        LogUtil.d(TAG, "upgradeToVersion5");
        ArrayList<String> tables2 = getAllTableNames(db, TABLE_NAME_PREFIX);
        if (tables2 != null) {
          for (String table : tables2) {
            appendColumnWithDefault(db, table, COL_DELAY_TIME, "INTEGER");
            // Add new column without default.
            appendColumn(db, table, COL_PARAMS, "TEXT");
          }
        }
      case 5:
        LogUtil.d(TAG, "upgradeToVersion6");
        ArrayList<String> tables4 = getAllTableNames(db, TABLE_NAME_PREFIX);
        if (tables4 != null) {
          for (String table : tables4) {
            // Add new column without default.
            appendColumn(db, table, COL_REQUEST_ID, "TEXT");
          }
        }
        // Only the last step breaks, and versions 6 and above reach default and change nothing.
        break;
      default:
        break;
    }
  }
}
