/*
 * Persists QuoteRecordData in the QUOTE_RECORD_DATA table via greenDAO's AbstractDao. On write it
 * binds five fields in column order, and on load it reads the same five columns from a cursor.
 * month, day, hourMinute and isShowMonthDay are outside this mapping. The key is objectId, copied
 * from SQLite's row id after each insert.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuoteRecordDataDao extends AbstractDao<QuoteRecordData, Long> {
    public static final String TABLENAME = "QUOTE_RECORD_DATA";

    /**
     * Passing false on a database that already holds the table causes an SQLite error. Passing
     * true turns the call into a no-op in that case.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Besides the key, MOOD_STATUS is the only NOT NULL column. moodStatus is a primitive int
        // and is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"QUOTE_RECORD_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATE\" TEXT," + // 2: date
                "\"MILL_DATE\" TEXT," + // 3: millDate
                "\"MOOD_STATUS\" INTEGER NOT NULL );"); // 4: moodStatus
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUOTE_RECORD_DATA\"";
        db.execSQL(sql);
    }

    public QuoteRecordDataDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuoteRecordData entity) {
        // Without clearing, a null date or millDate, which is not bound below, would take the
        // previous row's value rather than NULL.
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

        String millDate = entity.getMillDate();
        if (millDate != null) {
            stmt.bindString(4, millDate);
        }
        // moodStatus is bound at index 5, its ordinal 4 plus one.
        stmt.bindLong(5, entity.getMoodStatus());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuoteRecordData entity) {
        // Same bindings as the SQLiteStatement overload, for greenDAO's Database abstraction. Both
        // must change together.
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

        String millDate = entity.getMillDate();
        if (millDate != null) {
            stmt.bindString(4, millDate);
        }
        stmt.bindLong(5, entity.getMoodStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuoteRecordData readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+4 in ordinal order. A NULL id, userId, date or millDate
        // comes back as null.
        QuoteRecordData entity = new QuoteRecordData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // millDate
                cursor.getInt(offset + 4) // moodStatus
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuoteRecordData entity, int offset) {
        // Overwrites the five stored fields of an existing object. The four display fields keep
        // whatever they held.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMillDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMoodStatus(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(QuoteRecordData entity, long rowId) {
        // Writes the inserted row's id into objectId and returns it as the key.
        entity.setObjectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuoteRecordData entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuoteRecordData entity) {
        // A present objectId makes greenDAO's save() update the row, and a null one makes it
        // insert.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity QuoteRecordData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must equal the cursor positions in readEntity and the bind indexes minus one.
         * true marks ObjectId as the primary key.
         */
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property MillDate = new Property(3, String.class, "millDate", false, "MILL_DATE");
        public final static Property MoodStatus = new Property(4, int.class, "moodStatus", false, "MOOD_STATUS");
    }

}
