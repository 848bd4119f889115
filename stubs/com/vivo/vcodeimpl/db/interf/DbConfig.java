/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.db.interf.DbConfig: which database engine the
 * event tables use. The encrypted engines (WCDB, SQLCipher) are not part of this build, so both
 * are off and the tables use Android's SQLite.
 */
package com.vivo.vcodeimpl.db.interf;

public final class DbConfig {
    private DbConfig() {
    }

    public static boolean isWcdbEnabled() {
        return false;
    }

    public static boolean isSqlCipherEnabled() {
        return false;
    }
}
