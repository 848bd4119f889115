/*
 * Stand-in for the tracking SDK's com.vivo.vcodeimpl.db.interf.TableDao: one storage backend of an
 * event table (insert, update, delete and the rows of a module).
 */
package com.vivo.vcodeimpl.db.interf;

import java.util.List;

public interface TableDao<T extends BaseEntity> {
    /** The new row id, -1 when the row was not stored. */
    int insert(BaseEntity entity);

    /** The number of rows changed. */
    int update(BaseEntity entity);

    /** The number of rows removed. */
    int delete(BaseEntity entity);

    /** The module's rows that are due, null when there are none. */
    List<T> queryByModule(String moduleId);
}
