/*
 * Maps BibleReadInfoDbTable objects to and from rows of the BIBLE_READ_INFO_DB_TABLE SQLite table
 * for greenDAO's AbstractDao. The static createTable and dropTable create and remove the table.
 * AbstractDao runs the instance methods as callbacks: bindValues fills insert and update
 * statements, readKey and the two readEntity methods rebuild data from a cursor row, and
 * updateKeyAfterInsert stores the new row id. All of them rely on one fixed column order. The
 * chapter list passes through a single shared IntegerListConverter in both directions.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.selravel.bean.dao.BibleReadInfoDbTable;

import com.selravel.bean.dao.IntegerListConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BibleReadInfoDbTableDao extends AbstractDao<BibleReadInfoDbTable, Long> {
    public static final String TABLENAME = "BIBLE_READ_INFO_DB_TABLE";

    /**
     * With ifNotExists true, running this on a database that already has the table does nothing
     * instead of failing. bindValues (parameters 1 to 9), readEntity (offset + 0 to offset + 8)
     * and Properties (ordinals 0 to 8) all assume this column order, so any column change must be
     * made in all of them together.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"BIBLE_READ_INFO_DB_TABLE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localID
                "\"USER_ID\" TEXT," + // 1: userId
                "\"BOOK_ID\" INTEGER NOT NULL ," + // 2: bookId
                "\"FINISHED_CHAPTERS\" TEXT," + // 3: finishedChapters
                "\"UPDATE_DATE\" INTEGER NOT NULL ," + // 4: updateDate
                "\"UPDATE_DATE_STR\" TEXT," + // 5: updateDateStr
                "\"IS_SYCN_SERVER\" INTEGER NOT NULL ," + // 6: isSycnServer
                "\"OBJ_ID\" TEXT," + // 7: obj_id
                "\"U_TIME\" INTEGER NOT NULL );"); // 8: u_time
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIBLE_READ_INFO_DB_TABLE\"";
        db.execSQL(sql);
    }

    /**
     * One converter instance serves both directions: bindValues turns the List<Integer> into the
     * TEXT column value, and readEntity turns that text back into a list.
     */
    private final IntegerListConverter finishedChaptersConverter = new IntegerListConverter();

    public BibleReadInfoDbTableDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BibleReadInfoDbTable entity) {
        // The statement may be reused from one entity to the next, and SQLite keeps bindings
        // across executions. Clearing first makes each null field skipped below go in as NULL
        // instead of the previous entity's value.
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        // A null localID leaves parameter 1 NULL, so SQLite's AUTOINCREMENT picks the _id;
        // updateKeyAfterInsert then writes that id back into the entity.
        if (localID != null) {
            stmt.bindLong(1, localID);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        // Primitive fields are bound without null checks because their columns are NOT NULL; the
        // int isSycnServer is widened to long by bindLong.
        stmt.bindLong(3, entity.getBookId());

        List<Integer> finishedChapters = entity.getFinishedChapters();
        if (finishedChapters != null) {
            // A null list leaves FINISHED_CHAPTERS NULL, which readEntity turns back into a null
            // list, not an empty one.
            stmt.bindString(4, finishedChaptersConverter.convertToDatabaseValue(finishedChapters));
        }
        stmt.bindLong(5, entity.getUpdateDate());

        String updateDateStr = entity.getUpdateDateStr();
        if (updateDateStr != null) {
            stmt.bindString(6, updateDateStr);
        }
        stmt.bindLong(7, entity.getIsSycnServer());

        String obj_id = entity.getObj_id();
        if (obj_id != null) {
            stmt.bindString(8, obj_id);
        }
        stmt.bindLong(9, entity.getU_time());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BibleReadInfoDbTable entity) {
        // Must bind exactly as the SQLiteStatement overload above, since AbstractDao may write the
        // row through either statement type.
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        if (localID != null) {
            stmt.bindLong(1, localID);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        stmt.bindLong(3, entity.getBookId());

        List<Integer> finishedChapters = entity.getFinishedChapters();
        if (finishedChapters != null) {
            stmt.bindString(4, finishedChaptersConverter.convertToDatabaseValue(finishedChapters));
        }
        stmt.bindLong(5, entity.getUpdateDate());

        String updateDateStr = entity.getUpdateDateStr();
        if (updateDateStr != null) {
            stmt.bindString(6, updateDateStr);
        }
        stmt.bindLong(7, entity.getIsSycnServer());

        String obj_id = entity.getObj_id();
        if (obj_id != null) {
            stmt.bindString(8, obj_id);
        }
        stmt.bindLong(9, entity.getU_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query on this
        // table; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BibleReadInfoDbTable readEntity(Cursor cursor, int offset) {
        // Each index is the column's position from createTable plus offset. With offset 0,
        // FINISHED_CHAPTERS (column 3) is read at 3, while bindValues writes it at parameter 4.
        // Nullable columns are checked with isNull first; NOT NULL columns are read straight into
        // primitives.
        BibleReadInfoDbTable entity = new BibleReadInfoDbTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.getLong(offset + 2), // bookId
                cursor.isNull(offset + 3) ? null : finishedChaptersConverter.convertToEntityProperty(cursor.getString(offset + 3)), // finishedChapters
                cursor.getLong(offset + 4), // updateDate
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // updateDateStr
                cursor.getInt(offset + 6), // isSycnServer
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // obj_id
                cursor.getLong(offset + 8) // u_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BibleReadInfoDbTable entity, int offset) {
        entity.setLocalID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookId(cursor.getLong(offset + 2));
        entity.setFinishedChapters(cursor.isNull(offset + 3) ? null : finishedChaptersConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setUpdateDate(cursor.getLong(offset + 4));
        entity.setUpdateDateStr(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsSycnServer(cursor.getInt(offset + 6));
        entity.setObj_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setU_time(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(BibleReadInfoDbTable entity, long rowId) {
        // rowId is the id SQLite gave the inserted row. Storing it as localID makes hasKey true
        // afterwards, so a later save of the same object updates that row instead of inserting
        // another.
        entity.setLocalID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BibleReadInfoDbTable entity) {
        if (entity != null) {
            return entity.getLocalID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BibleReadInfoDbTable entity) {
        // greenDAO's save uses this to choose between update (key present) and insert (no key);
        // entity must not be null here.
        return entity.getLocalID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity BibleReadInfoDbTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LocalID = new Property(0, Long.class, "localID", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property BookId = new Property(2, long.class, "bookId", false, "BOOK_ID");
        /**
         * Typed as String because the column holds the converter's text, so query conditions on
         * this property compare against that text, not a list.
         */
        public final static Property FinishedChapters = new Property(3, String.class, "finishedChapters", false, "FINISHED_CHAPTERS");
        public final static Property UpdateDate = new Property(4, long.class, "updateDate", false, "UPDATE_DATE");
        public final static Property UpdateDateStr = new Property(5, String.class, "updateDateStr", false, "UPDATE_DATE_STR");
        public final static Property IsSycnServer = new Property(6, int.class, "isSycnServer", false, "IS_SYCN_SERVER");
        public final static Property Obj_id = new Property(7, String.class, "obj_id", false, "OBJ_ID");
        public final static Property U_time = new Property(8, long.class, "u_time", false, "U_TIME");
    }

}
