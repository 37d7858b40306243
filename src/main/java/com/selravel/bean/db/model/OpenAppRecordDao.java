/*
 * Maps OpenAppRecord objects to and from rows of OPEN_APP_RECORD for greenDAO. createTable and
 * dropTable manage the table. AbstractDao calls bindValues on writes, readKey and readEntity on
 * reads, and updateKeyAfterInsert after an insert. They share no state and rely on one column
 * order: _id, USER_ID, DATE, DAY_FLAG, NIGHT_FLAG, IS_SYCN_SERVER.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OpenAppRecordDao extends AbstractDao<OpenAppRecord, Long> {
    public static final String TABLENAME = "OPEN_APP_RECORD";

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only the three flag columns are NOT NULL; USER_ID and DATE accept NULL. No column is
        // UNIQUE, so saving a new object with no objectId adds a row even for a date already
        // stored.
        db.execSQL("CREATE TABLE " + constraint + "\"OPEN_APP_RECORD\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATE\" TEXT," + // 2: date
                "\"DAY_FLAG\" INTEGER NOT NULL ," + // 3: dayFlag
                "\"NIGHT_FLAG\" INTEGER NOT NULL ," + // 4: nightFlag
                "\"IS_SYCN_SERVER\" INTEGER NOT NULL );"); // 5: isSycnServer
    }

    /**
     * With ifExists true, a missing table is skipped; with false, execSQL throws.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OPEN_APP_RECORD\"";
        db.execSQL(sql);
    }

    public OpenAppRecordDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OpenAppRecord entity) {
        // Bindings persist on a reused statement, so they are cleared before a null userId or date
        // is skipped below; otherwise the earlier record's text would be written.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        // Left unbound when null, so SQLite assigns a fresh _id.
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // The three int flags bind as long without null checks, matching their NOT NULL columns.
        stmt.bindLong(4, entity.getDayFlag());
        stmt.bindLong(5, entity.getNightFlag());
        stmt.bindLong(6, entity.getIsSycnServer());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OpenAppRecord entity) {
        // Keep in step with the SQLiteStatement overload: same values at the same parameters.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getDayFlag());
        stmt.bindLong(5, entity.getNightFlag());
        stmt.bindLong(6, entity.getIsSycnServer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so _id sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OpenAppRecord readEntity(Cursor cursor, int offset) {
        // Each read index is the bind parameter minus one, plus offset: DATE, bound at 3, is read
        // at offset + 2.
        OpenAppRecord entity = new OpenAppRecord(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.getInt(offset + 3), // dayFlag
                cursor.getInt(offset + 4), // nightFlag
                cursor.getInt(offset + 5) // isSycnServer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OpenAppRecord entity, int offset) {
        // Overwrites all six fields of an existing object, nulls included.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDayFlag(cursor.getInt(offset + 3));
        entity.setNightFlag(cursor.getInt(offset + 4));
        entity.setIsSycnServer(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(OpenAppRecord entity, long rowId) {
        // Copies the new row id into objectId, so the object now reports a key.
        entity.setObjectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OpenAppRecord entity) {
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OpenAppRecord entity) {
        // A record loaded from or inserted into the table has a key and is updated by save; a
        // newly built one is inserted.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity OpenAppRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        /**
         * DATE is a plain TEXT column, so query conditions on this property compare text.
         */
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property DayFlag = new Property(3, int.class, "dayFlag", false, "DAY_FLAG");
        public final static Property NightFlag = new Property(4, int.class, "nightFlag", false, "NIGHT_FLAG");
        public final static Property IsSycnServer = new Property(5, int.class, "isSycnServer", false, "IS_SYCN_SERVER");
    }

}
