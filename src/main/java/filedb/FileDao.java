/*
 * Chooses the storage backend for file records: WCDB when it is enabled, otherwise SQLCipher when
 * that is enabled, otherwise plain SQLite. Each backend is taken from its own holder singleton.
 */
package filedb;

import app.filedb.SqliteFileDao;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.interf.BaseDao;
import com.vivo.vcodeimpl.db.interf.DbConfig;
import com.vivo.vcodeimpl.db.interf.TableDao;

/**
 * 文件数据表.
 */
public final class FileDao extends BaseDao<FileDbEntity> {
    public static final String TAG = RuleUtil.genTag("FileDao");

    /**
     * DaoHolder，持有一个实例 INSTANCE.
     */
    public static final class Holder {
        /**
         * Created on first access to Holder; class loading makes this creation thread-safe.
         */
        public static final FileDao INSTANCE = new FileDao();
    }

    @Override
    public final TableDao<FileDbEntity> openDatabase() {
        TableDao<FileDbEntity> tableDao = null;
        LogUtil.d(TAG, "start init file db");
        // WCDB is checked first, so it wins when both flags are on.
        if (DbConfig.isWcdbEnabled()) {
            LogUtil.d(TAG, "start init file wcdb db!");
            tableDao = wcdb.WcdbFileDao.Holder.INSTANCE;
        } else if (DbConfig.isSqlCipherEnabled()) {
            LogUtil.d(TAG, "start init file sqlcipher db!");
            tableDao = sqlcipher.SqlCipherFileDao.Holder.INSTANCE;
        } else {
            LogUtil.d(TAG, "start init file sqlite db!");
            tableDao = SqliteFileDao.Holder.INSTANCE;
        }
        return tableDao;
    }
}
