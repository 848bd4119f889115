/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.db.interf.BaseDao: the front of an event
 * table, which opens its backend (chosen by the subclass) on first use and hands every call on.
 */
package com.vivo.vcodeimpl.db.interf;

import java.util.List;

public abstract class BaseDao<T extends BaseEntity> {
    private TableDao<T> tableDao;

    public abstract TableDao<T> openDatabase();

    private synchronized TableDao<T> table() {
        if (tableDao == null) {
            tableDao = openDatabase();
        }
        return tableDao;
    }

    public int insert(T entity) {
        return table().insert(entity);
    }

    public int update(T entity) {
        return table().update(entity);
    }

    public int delete(T entity) {
        return table().delete(entity);
    }

    public List<T> queryByModule(String moduleId) {
        return table().queryByModule(moduleId);
    }
}
