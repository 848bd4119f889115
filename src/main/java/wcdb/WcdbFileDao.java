package wcdb;

import com.vivo.vcodeimpl.db.interf.TableDao;

import app.filedb.SqliteFileDao;
import filedb.FileDbEntity;

/**
 * The file table on the WCDB engine. WCDB is not part of this build (DbConfig keeps it off), so
 * the table stays on Android's SQLite, through the same table code.
 */
public final class WcdbFileDao {
    private WcdbFileDao() {
    }

    public static final class Holder {
        /**
         * The very object SqliteFileDao hands out, so both names share one table instance.
         */
        public static final TableDao<FileDbEntity> INSTANCE = SqliteFileDao.Holder.INSTANCE;
    }
}
