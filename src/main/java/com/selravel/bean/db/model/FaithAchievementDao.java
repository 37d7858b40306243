/*
 * Maps FaithAchievement objects to and from rows of the FAITH_ACHIEVEMENT table for greenDAO.
 * createTable and dropTable manage the table. AbstractDao calls bindValues to write a row, readKey
 * and readEntity to load one, and updateKeyAfterInsert to record the new _id. The stage list
 * travels as plain CONFIG text; all Gson work happens in the entity.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FaithAchievementDao extends AbstractDao<FaithAchievement, Long> {
    public static final String TABLENAME = "FAITH_ACHIEVEMENT";

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is UNIQUE, so an insert carrying an id already stored conflicts with that row.
        // SQLite's default conflict handling aborts such an insert, while greenDAO's
        // insertOrReplace removes the old row first. Several rows with a NULL ID do not conflict.
        db.execSQL("CREATE TABLE " + constraint + "\"FAITH_ACHIEVEMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"ID\" TEXT UNIQUE ," + // 1: id (one row an achievement: a save of a new row for an id replaces the old one)
                "\"COUNT\" INTEGER NOT NULL ," + // 2: count
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 3: createTime
                "\"UPDATE_DATE\" INTEGER NOT NULL ," + // 4: updateDate
                "\"CONFIG\" TEXT);"); // 5: config
    }

    /**
     * ifExists true makes dropping a missing table do nothing instead of raising an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAITH_ACHIEVEMENT\"";
        db.execSQL(sql);
    }

    public FaithAchievementDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FaithAchievement entity) {
        // Clearing first matters because the statement is reused: a null id or config skipped
        // below must reach the row as NULL, not as the previous entity's value.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        // A null objectId leaves _id NULL, so SQLite assigns one, and updateKeyAfterInsert copies
        // it back.
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        // count, createTime and updateDate are primitives in NOT NULL columns, so they are bound
        // without checks.
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateDate());

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(6, config);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FaithAchievement entity) {
        // Mirrors the SQLiteStatement overload parameter for parameter.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(2, id);
        }
        stmt.bindLong(3, entity.getCount());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getUpdateDate());

        String config = entity.getConfig();
        if (config != null) {
            stmt.bindString(6, config);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id at offset gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FaithAchievement readEntity(Cursor cursor, int offset) {
        // CONFIG is passed through as text; a NULL column becomes a null config, which getStages
        // later treats as an empty list.
        FaithAchievement entity = new FaithAchievement(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
                cursor.getInt(offset + 2), // count
                cursor.getLong(offset + 3), // createTime
                cursor.getLong(offset + 4), // updateDate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // config
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FaithAchievement entity, int offset) {
        // Refreshes an existing object in place, with the same index for each column as the
        // constructor call above.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCount(cursor.getInt(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setUpdateDate(cursor.getLong(offset + 4));
        entity.setConfig(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(FaithAchievement entity, long rowId) {
        // Storing rowId as objectId makes hasKey true, so a later save updates this row rather
        // than inserting again.
        entity.setObjectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FaithAchievement entity) {
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FaithAchievement entity) {
        // save picks update when this is true and insert otherwise; entity must be non-null.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity FaithAchievement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        /**
         * The ID column holds the achievement id, which is separate from ObjectId, the _id primary
         * key.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property Count = new Property(2, int.class, "count", false, "COUNT");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateDate = new Property(4, long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property Config = new Property(5, String.class, "config", false, "CONFIG");
    }

}
