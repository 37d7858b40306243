/*
 * Maps WeekData to the WEEK_DATA table through greenDAO's AbstractDao. Thirteen columns are
 * handled in one fixed order: bindValues writes them as parameters 1 to 13, readEntity reads them
 * at cursor positions offset to offset+12, and Properties lists them with ordinals 0 to 12. Only
 * _id, USER_ID, DATE and OBJ_ID may hold NULL. The nine primitive fields are always written.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class WeekDataDao extends AbstractDao<WeekData, Long> {
    public static final String TABLENAME = "WEEK_DATA";

    /**
     * IF NOT EXISTS is added only when ifNotExists is true. Otherwise SQLite rejects the statement
     * if WEEK_DATA exists.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The nine NOT NULL INTEGER columns match the nine primitive fields of WeekData, and the
        // text columns and _id accept NULL. A NULL _id on insert is replaced by the next
        // AUTOINCREMENT value.
        db.execSQL("CREATE TABLE " + constraint + "\"WEEK_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATE\" TEXT," + // 2: date
                "\"MINUTES\" INTEGER NOT NULL ," + // 3: minutes
                "\"READ_MINUTES\" INTEGER NOT NULL ," + // 4: readMinutes
                "\"VOD_DOD_BIBLE_TIME\" INTEGER NOT NULL ," + // 5: vodDodBibleTime
                "\"VOD_TIME\" INTEGER NOT NULL ," + // 6: vodTime
                "\"DOD_TIME\" INTEGER NOT NULL ," + // 7: dodTime
                "\"BIBLE_TIME\" INTEGER NOT NULL ," + // 8: bibleTime
                "\"QUIZ_TIME\" INTEGER NOT NULL ," + // 9: quizTime
                "\"IS_SYCN_SERVER\" INTEGER NOT NULL ," + // 10: isSycnServer
                "\"OBJ_ID\" TEXT," + // 11: obj_id
                "\"U_TIME\" INTEGER NOT NULL );"); // 12: u_time
    }

    /**
     * With ifExists false, dropping a missing table makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEEK_DATA\"";
        db.execSQL(sql);
    }

    public WeekDataDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeekData entity) {
        // Needed because null text fields are skipped. A statement reused after a row with obj_id
        // set would otherwise write that obj_id again.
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
        // Primitive longs are bound unconditionally, so an unset time is stored as 0 rather than
        // NULL.
        stmt.bindLong(4, entity.getMinutes());
        stmt.bindLong(5, entity.getReadMinutes());
        stmt.bindLong(6, entity.getVodDodBibleTime());
        stmt.bindLong(7, entity.getVodTime());
        stmt.bindLong(8, entity.getDodTime());
        stmt.bindLong(9, entity.getBibleTime());
        stmt.bindLong(10, entity.getQuizTime());
        // isSycnServer is an int widened to long for bindLong.
        stmt.bindLong(11, entity.getIsSycnServer());

        String obj_id = entity.getObj_id();
        if (obj_id != null) {
            stmt.bindString(12, obj_id);
        }
        // Index 13 is the last column, U_TIME, ordinal 12.
        stmt.bindLong(13, entity.getU_time());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeekData entity) {
        // Mirrors the SQLiteStatement overload for greenDAO's Database wrapper. A change to one
        // set of indexes must be made in both.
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
        stmt.bindLong(4, entity.getMinutes());
        stmt.bindLong(5, entity.getReadMinutes());
        stmt.bindLong(6, entity.getVodDodBibleTime());
        stmt.bindLong(7, entity.getVodTime());
        stmt.bindLong(8, entity.getDodTime());
        stmt.bindLong(9, entity.getBibleTime());
        stmt.bindLong(10, entity.getQuizTime());
        stmt.bindLong(11, entity.getIsSycnServer());

        String obj_id = entity.getObj_id();
        if (obj_id != null) {
            stmt.bindString(12, obj_id);
        }
        stmt.bindLong(13, entity.getU_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset+0, and a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public WeekData readEntity(Cursor cursor, int offset) {
        // Example with offset 0: column 2 becomes date, column 9 quizTime and column 12 u_time.
        // Only the four nullable columns are checked with isNull.
        WeekData entity = new WeekData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.getLong(offset + 3), // minutes
                cursor.getLong(offset + 4), // readMinutes
                cursor.getLong(offset + 5), // vodDodBibleTime
                cursor.getLong(offset + 6), // vodTime
                cursor.getLong(offset + 7), // dodTime
                cursor.getLong(offset + 8), // bibleTime
                cursor.getLong(offset + 9), // quizTime
                cursor.getInt(offset + 10), // isSycnServer
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // obj_id
                cursor.getLong(offset + 12) // u_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeekData entity, int offset) {
        // Updates an existing object in place, field for field, in the same order as the
        // constructor-based readEntity.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMinutes(cursor.getLong(offset + 3));
        entity.setReadMinutes(cursor.getLong(offset + 4));
        entity.setVodDodBibleTime(cursor.getLong(offset + 5));
        entity.setVodTime(cursor.getLong(offset + 6));
        entity.setDodTime(cursor.getLong(offset + 7));
        entity.setBibleTime(cursor.getLong(offset + 8));
        entity.setQuizTime(cursor.getLong(offset + 9));
        entity.setIsSycnServer(cursor.getInt(offset + 10));
        entity.setObj_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setU_time(cursor.getLong(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(WeekData entity, long rowId) {
        // After an insert, the row id is stored in objectId, so the same object can later be
        // updated instead of inserted again.
        entity.setObjectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(WeekData entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeekData entity) {
        // greenDAO's save() treats a non-null objectId as an existing row and updates it, and
        // inserts otherwise.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes greenDAO call updateKeyAfterInsert after each insert.
        return true;
    }

    /**
     * Properties of entity WeekData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property pairs a field with its column. The first argument must equal the cursor
         * position used in readEntity, and true marks ObjectId as the key.
         */
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property Minutes = new Property(3, long.class, "minutes", false, "MINUTES");
        public final static Property ReadMinutes = new Property(4, long.class, "readMinutes", false, "READ_MINUTES");
        public final static Property VodDodBibleTime = new Property(5, long.class, "vodDodBibleTime", false, "VOD_DOD_BIBLE_TIME");
        public final static Property VodTime = new Property(6, long.class, "vodTime", false, "VOD_TIME");
        public final static Property DodTime = new Property(7, long.class, "dodTime", false, "DOD_TIME");
        public final static Property BibleTime = new Property(8, long.class, "bibleTime", false, "BIBLE_TIME");
        public final static Property QuizTime = new Property(9, long.class, "quizTime", false, "QUIZ_TIME");
        public final static Property IsSycnServer = new Property(10, int.class, "isSycnServer", false, "IS_SYCN_SERVER");
        public final static Property Obj_id = new Property(11, String.class, "obj_id", false, "OBJ_ID");
        /**
         * U_time has the highest ordinal, 12, matching bind index 13 and the last column in
         * createTable.
         */
        public final static Property U_time = new Property(12, long.class, "u_time", false, "U_TIME");
    }

}
