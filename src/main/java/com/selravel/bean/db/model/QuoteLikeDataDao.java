/*
 * Stores QuoteLikeData objects in the QUOTE_LIKE_DATA table through greenDAO's AbstractDao. Writes
 * go through bindValues, which fills eleven parameters in column order. Reads go through
 * readEntity, which takes the same eleven columns from a cursor starting at offset. readKey and
 * updateKeyAfterInsert keep the objectId key in step with SQLite's row id. imgBgIndex has no
 * column, so it is neither written nor read, and every object built from the database starts with
 * it at 0.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuoteLikeDataDao extends AbstractDao<QuoteLikeData, Long> {
    public static final String TABLENAME = "QUOTE_LIKE_DATA";

    /**
     * Without IF NOT EXISTS, running this against an existing table raises an SQLite error.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The five int fields map to NOT NULL INTEGER columns and are always bound, while the text
        // columns accept NULL. The eleven columns here must match the eleven bind indexes and
        // cursor positions below. Every name is quoted, which lets the SQL keyword LIKE serve as a
        // column name.
        db.execSQL("CREATE TABLE " + constraint + "\"QUOTE_LIKE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"QUOTE_ID\" TEXT," + // 2: quoteId
                "\"DATE\" TEXT," + // 3: date
                "\"MILL_DATE\" TEXT," + // 4: millDate
                "\"LIKE\" INTEGER NOT NULL ," + // 5: like
                "\"AIR\" INTEGER NOT NULL ," + // 6: air
                "\"MOOD_STATUS\" INTEGER NOT NULL ," + // 7: moodStatus
                "\"TITLE\" TEXT," + // 8: title
                "\"REF\" TEXT," + // 9: ref
                "\"IS_SYCN_SERVER\" INTEGER NOT NULL );"); // 10: isSycnServer
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUOTE_LIKE_DATA\"";
        db.execSQL(sql);
    }

    public QuoteLikeDataDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuoteLikeData entity) {
        // Clearing first matters because null strings are skipped below. Parameter 3 left over
        // from a previous quote would otherwise be reused when quoteId is null.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        // A null objectId leaves _id NULL, so an insert lets AUTOINCREMENT pick the id.
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String quoteId = entity.getQuoteId();
        if (quoteId != null) {
            stmt.bindString(3, quoteId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        String millDate = entity.getMillDate();
        if (millDate != null) {
            stmt.bindString(5, millDate);
        }
        // Primitive ints, including like, are bound without a null check, so a fresh object writes
        // 0 for each.
        stmt.bindLong(6, entity.getLike());
        stmt.bindLong(7, entity.getAir());
        stmt.bindLong(8, entity.getMoodStatus());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String ref = entity.getRef();
        if (ref != null) {
            stmt.bindString(10, ref);
        }
        // isSycnServer goes to the last parameter, index 11, matching column position 10.
        stmt.bindLong(11, entity.getIsSycnServer());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuoteLikeData entity) {
        // Mirrors the SQLiteStatement version for greenDAO's Database wrapper. Keep the indexes
        // identical when editing either one.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String quoteId = entity.getQuoteId();
        if (quoteId != null) {
            stmt.bindString(3, quoteId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(4, date);
        }

        String millDate = entity.getMillDate();
        if (millDate != null) {
            stmt.bindString(5, millDate);
        }
        stmt.bindLong(6, entity.getLike());
        stmt.bindLong(7, entity.getAir());
        stmt.bindLong(8, entity.getMoodStatus());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(9, title);
        }

        String ref = entity.getRef();
        if (ref != null) {
            stmt.bindString(10, ref);
        }
        stmt.bindLong(11, entity.getIsSycnServer());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuoteLikeData readEntity(Cursor cursor, int offset) {
        // Positions run from offset to offset+10. For example, with offset 0, quoteId is read from
        // column 2 and ref from column 9, the same ordinals as in Properties.
        QuoteLikeData entity = new QuoteLikeData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // quoteId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // millDate
                cursor.getInt(offset + 5), // like
                cursor.getInt(offset + 6), // air
                cursor.getInt(offset + 7), // moodStatus
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ref
                cursor.getInt(offset + 10) // isSycnServer
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuoteLikeData entity, int offset) {
        // Refreshes an existing object field by field. imgBgIndex keeps its value because no
        // column holds it.
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setQuoteId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMillDate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLike(cursor.getInt(offset + 5));
        entity.setAir(cursor.getInt(offset + 6));
        entity.setMoodStatus(cursor.getInt(offset + 7));
        entity.setTitle(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRef(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsSycnServer(cursor.getInt(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(QuoteLikeData entity, long rowId) {
        // The row id SQLite returned for the insert becomes objectId, so later updates and deletes
        // find this row.
        entity.setObjectId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuoteLikeData entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuoteLikeData entity) {
        // True once the object has an objectId. greenDAO's save() reads this to choose between
        // update and insert.
        return entity.getObjectId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true makes greenDAO copy the new row id into the object after each insert.
        return true;
    }

    /**
     * Properties of entity QuoteLikeData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal here must match the cursor position used in readEntity. The boolean marks
         * the primary key and the string is the SQL column name.
         */
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property QuoteId = new Property(2, String.class, "quoteId", false, "QUOTE_ID");
        public final static Property Date = new Property(3, String.class, "date", false, "DATE");
        public final static Property MillDate = new Property(4, String.class, "millDate", false, "MILL_DATE");
        public final static Property Like = new Property(5, int.class, "like", false, "LIKE");
        public final static Property Air = new Property(6, int.class, "air", false, "AIR");
        public final static Property MoodStatus = new Property(7, int.class, "moodStatus", false, "MOOD_STATUS");
        public final static Property Title = new Property(8, String.class, "title", false, "TITLE");
        public final static Property Ref = new Property(9, String.class, "ref", false, "REF");
        public final static Property IsSycnServer = new Property(10, int.class, "isSycnServer", false, "IS_SYCN_SERVER");
    }

}
