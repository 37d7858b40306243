/*
 * Maps BookMark objects to and from rows of the BOOK_MARK table for greenDAO. createTable and
 * dropTable manage the table itself. AbstractDao calls bindValues when writing, readKey and
 * readEntity when loading, and updateKeyAfterInsert after an insert. These methods hold no state
 * of their own and agree only through the shared column order _id, USER_ID, BOOK_ID, CHAPTER_ID,
 * CREATE_TIME, CREATE_TIME_STR.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookMarkDao extends AbstractDao<BookMark, Long> {
    public static final String TABLENAME = "BOOK_MARK";

    /**
     * Only BOOK_ID and CHAPTER_ID are NOT NULL; the text columns, CREATE_TIME included, accept
     * NULL. No column is UNIQUE, so the same book and chapter can be stored more than once.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BOOK_MARK\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"CHAPTER_ID\" INTEGER NOT NULL ," + // 3: chapterId
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"CREATE_TIME_STR\" TEXT);"); // 5: createTimeStr
    }

    /**
     * With ifExists false, a missing table makes execSQL throw; with true, the call does nothing
     * in that case.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOK_MARK\"";
        db.execSQL(sql);
    }

    public BookMarkDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMark entity) {
        // Clearing matters because the statement is reused: a null createTime skipped below must
        // reach the row as NULL, not as the previous bookmark's text.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        // A null objectId leaves _id NULL, so SQLite assigns the next id.
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // The int bookId and chapterId widen to long for binding; readEntity narrows them back
        // with getInt.
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getChapterId());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }

        String createTimeStr = entity.getCreateTimeStr();
        if (createTimeStr != null) {
            stmt.bindString(6, createTimeStr);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMark entity) {
        // Same parameter order as the SQLiteStatement overload; both must change together.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getBookId());
        stmt.bindLong(4, entity.getChapterId());

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }

        String createTimeStr = entity.getCreateTimeStr();
        if (createTimeStr != null) {
            stmt.bindString(6, createTimeStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, which is 0 unless this table's columns follow
        // others in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookMark readEntity(Cursor cursor, int offset) {
        // The cursor index is the column position plus offset, one less than the bind parameter:
        // CHAPTER_ID is bound at 4 and read at offset + 3.
        BookMark entity = new BookMark(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.getInt(offset + 2), // bookId
                cursor.getInt(offset + 3), // chapterId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // createTimeStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookMark entity, int offset) {
        // Overwrites every field of the given object from the row, nulls included, so no earlier
        // value survives.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getInt(offset + 2));
        entity.setChapterId(cursor.getInt(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTimeStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookMark entity, long rowId) {
        // After this, getKey returns the row id and hasKey is true.
        entity.setObjectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookMark entity) {
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookMark entity) {
        // A bookmark with an objectId counts as stored, and save then issues an update; entity
        // must not be null.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity BookMark.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position used by readEntity; the last argument is the SQL
         * column name used in queries.
         */
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(2, int.class, "bookId", false, "BOOK_ID");
        public final static Property ChapterId = new Property(3, int.class, "chapterId", false, "CHAPTER_ID");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property CreateTimeStr = new Property(5, String.class, "createTimeStr", false, "CREATE_TIME_STR");
    }

}
