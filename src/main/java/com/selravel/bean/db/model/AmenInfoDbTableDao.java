/*
 * Maps AmenInfoDbTable to the amen_info table for greenDAO. It creates and drops the table, binds
 * an entity's fields into insert and update statements, and rebuilds entities from cursor rows.
 * createTable, both bindValues methods, both readEntity methods and Properties share one column
 * order: bind index n+1 and cursor offset + n both refer to column n. greenDAO calls
 * updateKeyAfterInsert and getKey to keep the entity's localID in step with the row id.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import com.selravel.bean.dao.AmenInfoDbTable;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AmenInfoDbTableDao extends AbstractDao<AmenInfoDbTable, Long> {
    /**
     * createTable and dropTable spell this same table name out literally rather than using the
     * constant.
     */
    public static final String TABLENAME = "amen_info";

    /**
     * With ifNotExists true, as AppDaoMaster's upgrade path passes it, the IF NOT EXISTS clause
     * leaves an existing table and its rows alone; with false, as in onCreate, CREATE fails if the
     * table is already there.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because _id is AUTOINCREMENT, SQLite never reuses the id of a deleted row. Text columns
        // may be NULL, while every int or long field is declared NOT NULL, since those Java
        // primitives cannot hold null.
        db.execSQL("CREATE TABLE " + constraint + "\"amen_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localID
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATE\" TEXT," + // 2: date
                "\"VOD_MORNING_AMEN\" INTEGER NOT NULL ," + // 3: vodMorningAmen
                "\"VOD_NIGHT_AMEN\" INTEGER NOT NULL ," + // 4: vodNightAmen
                "\"DOD_AMEN\" INTEGER NOT NULL ," + // 5: dodAmen
                "\"CHALLENGE\" INTEGER NOT NULL ," + // 6: challenge
                "\"IS_SYCN_SERVER\" INTEGER NOT NULL ," + // 7: isSycnServer
                "\"OBJ_ID\" TEXT," + // 8: objId
                "\"U_TIME\" INTEGER NOT NULL ," + // 9: uTime
                "\"VOD_DAY_LOCATE_ID\" TEXT," + // 10: vodDayLocateId
                "\"VOD_NIGHT_LOCATE_ID\" TEXT," + // 11: vodNightLocateId
                "\"DOD_LOCATE_ID\" TEXT," + // 12: dodLocateId
                "\"FOR_YOU_AMEN\" INTEGER NOT NULL );"); // 13: forYouAmen
    }

    /**
     * With ifExists false, the DROP fails when the table is absent.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"amen_info\"";
        db.execSQL(sql);
    }

    public AmenInfoDbTableDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Binds the entity for a greenDAO insert or update. The parameter index is the column position
     * plus one, since SQLite parameters start at 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, AmenInfoDbTable entity) {
        // The statement is reused, and null fields are skipped rather than bound, so without this
        // clear a null field would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        // A null localID stays unbound, so the insert passes NULL for _id and SQLite assigns the
        // next row id.
        if (localID != null) {
            stmt.bindLong(1, localID);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        // Primitive fields are bound unconditionally, so an unset flag stores 0.
        stmt.bindLong(4, entity.getVodMorningAmen());
        stmt.bindLong(5, entity.getVodNightAmen());
        stmt.bindLong(6, entity.getDodAmen());
        stmt.bindLong(7, entity.getChallenge());
        // Read through the getter because the field is package-private in another package.
        stmt.bindLong(8, entity.getIsSycnServer());

        String objId = entity.getObjId();
        if (objId != null) {
            stmt.bindString(9, objId);
        }
        stmt.bindLong(10, entity.getUTime());

        String vodDayLocateId = entity.getVodDayLocateId();
        if (vodDayLocateId != null) {
            stmt.bindString(11, vodDayLocateId);
        }

        String vodNightLocateId = entity.getVodNightLocateId();
        if (vodNightLocateId != null) {
            stmt.bindString(12, vodNightLocateId);
        }

        String dodLocateId = entity.getDodLocateId();
        if (dodLocateId != null) {
            stmt.bindString(13, dodLocateId);
        }
        stmt.bindLong(14, entity.getForYouAmen());
    }

    /**
     * Same binding for greenDAO's DatabaseStatement wrapper; the two overloads must stay
     * identical, or rows written through one path would differ from rows written through the
     * other.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, AmenInfoDbTable entity) {
        stmt.clearBindings();

        Long localID = entity.getLocalID();
        if (localID != null) {
            stmt.bindLong(1, localID);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(3, date);
        }
        stmt.bindLong(4, entity.getVodMorningAmen());
        stmt.bindLong(5, entity.getVodNightAmen());
        stmt.bindLong(6, entity.getDodAmen());
        stmt.bindLong(7, entity.getChallenge());
        stmt.bindLong(8, entity.getIsSycnServer());

        String objId = entity.getObjId();
        if (objId != null) {
            stmt.bindString(9, objId);
        }
        stmt.bindLong(10, entity.getUTime());

        String vodDayLocateId = entity.getVodDayLocateId();
        if (vodDayLocateId != null) {
            stmt.bindString(11, vodDayLocateId);
        }

        String vodNightLocateId = entity.getVodNightLocateId();
        if (vodNightLocateId != null) {
            stmt.bindString(12, vodNightLocateId);
        }

        String dodLocateId = entity.getDodLocateId();
        if (dodLocateId != null) {
            stmt.bindString(13, dodLocateId);
        }
        stmt.bindLong(14, entity.getForYouAmen());
    }

    /**
     * offset is where this entity's columns start in the cursor, so column n is read at offset +
     * n; column 0 is _id.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AmenInfoDbTable readEntity(Cursor cursor, int offset) {
        // Values go to the all-argument constructor by position, so their order must match its
        // parameter order. Nullable columns are tested with isNull first so that NULL becomes Java
        // null; the NOT NULL columns are read directly.
        AmenInfoDbTable entity = new AmenInfoDbTable(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.getInt(offset + 3), // vodMorningAmen
                cursor.getInt(offset + 4), // vodNightAmen
                cursor.getInt(offset + 5), // dodAmen
                cursor.getInt(offset + 6), // challenge
                cursor.getInt(offset + 7), // isSycnServer
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // objId
                cursor.getLong(offset + 9), // uTime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vodDayLocateId
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // vodNightLocateId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // dodLocateId
                cursor.getInt(offset + 13) // forYouAmen
        );
        return entity;
    }

    /**
     * Overwrites an object greenDAO already holds, field by field, with the same offsets as the
     * constructor-based readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, AmenInfoDbTable entity, int offset) {
        entity.setLocalID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVodMorningAmen(cursor.getInt(offset + 3));
        entity.setVodNightAmen(cursor.getInt(offset + 4));
        entity.setDodAmen(cursor.getInt(offset + 5));
        entity.setChallenge(cursor.getInt(offset + 6));
        entity.setIsSycnServer(cursor.getInt(offset + 7));
        entity.setObjId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUTime(cursor.getLong(offset + 9));
        entity.setVodDayLocateId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setVodNightLocateId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDodLocateId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setForYouAmen(cursor.getInt(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(AmenInfoDbTable entity, long rowId) {
        // Writes SQLite's new row id into localID, so later updates and deletes of the same object
        // find this row.
        entity.setLocalID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AmenInfoDbTable entity) {
        // A null entity yields a null key here; hasKey below reads the entity without that check,
        // so it needs a non-null argument.
        if (entity != null) {
            return entity.getLocalID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AmenInfoDbTable entity) {
        return entity.getLocalID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue UPDATE statements for this entity, keyed by localID.
        return true;
    }

    /**
     * Properties of entity AmenInfoDbTable.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name. Ordinals match the column positions used above, and LocalID is the only one
         * flagged as primary key.
         */
        public final static Property LocalID = new Property(0, Long.class, "localID", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property VodMorningAmen = new Property(3, int.class, "vodMorningAmen", false, "VOD_MORNING_AMEN");
        public final static Property VodNightAmen = new Property(4, int.class, "vodNightAmen", false, "VOD_NIGHT_AMEN");
        public final static Property DodAmen = new Property(5, int.class, "dodAmen", false, "DOD_AMEN");
        public final static Property Challenge = new Property(6, int.class, "challenge", false, "CHALLENGE");
        public final static Property IsSycnServer = new Property(7, int.class, "isSycnServer", false, "IS_SYCN_SERVER");
        public final static Property ObjId = new Property(8, String.class, "objId", false, "OBJ_ID");
        public final static Property UTime = new Property(9, long.class, "uTime", false, "U_TIME");
        public final static Property VodDayLocateId = new Property(10, String.class, "vodDayLocateId", false, "VOD_DAY_LOCATE_ID");
        public final static Property VodNightLocateId = new Property(11, String.class, "vodNightLocateId", false, "VOD_NIGHT_LOCATE_ID");
        public final static Property DodLocateId = new Property(12, String.class, "dodLocateId", false, "DOD_LOCATE_ID");
        public final static Property ForYouAmen = new Property(13, int.class, "forYouAmen", false, "FOR_YOU_AMEN");
    }

}
