/*
 * Maps Favourite objects to rows of the FAVOURITE SQLite table through greenDAO's AbstractDao.
 * createTable sets up ten columns plus a unique index on title, type and isNight. The bindValues
 * overloads write an entity's fields into statement slots 1 to 10, and both readEntity overloads
 * read them back from cursor columns offset to offset+9. The same column order holds in the
 * schema, in the binds, in the reads and in the Properties ordinals. The autoincrement _id column
 * is the key, and updateKeyAfterInsert writes it back into objectId.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FavouriteDao extends AbstractDao<Favourite, Long> {
    /**
     * The same table name is hard-coded inside the SQL strings below, so renaming it means editing
     * those strings as well.
     */
    public static final String TABLENAME = "FAVOURITE";

    /**
     * With ifNotExists true, both the table and its index are created only when missing, so the
     * call is harmless on an existing database. The unique index on TITLE, TYPE and IS_NIGHT makes
     * SQLite reject a plain insert that repeats all three values. Rows with a NULL title never
     * clash, because SQLite treats NULLs as distinct in a unique index.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns marked NOT NULL hold primitive fields, which are always bound. TEXT columns may
        // stay NULL when the matching field is null.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVOURITE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"TYPE\" TEXT," + // 2: type
                "\"SUB_TYPE\" TEXT," + // 3: subType
                "\"TITLE\" TEXT," + // 4: title
                "\"IS_NIGHT\" INTEGER NOT NULL ," + // 5: isNight
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 6: createTime
                "\"DELETED\" INTEGER NOT NULL ," + // 7: deleted
                "\"LOCATE_ID\" TEXT," + // 8: locateId
                "\"IS_SYCN_SERVER\" INTEGER NOT NULL );"); // 9: isSycnServer
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FAVOURITE_TITLE_TYPE_IS_NIGHT ON \"FAVOURITE\"" +
                " (\"TITLE\" ASC,\"TYPE\" ASC,\"IS_NIGHT\" ASC);");
    }

    /**
     * With ifExists false, dropping a missing table throws an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVOURITE\"";
        db.execSQL(sql);
    }

    /**
     * The session argument is passed straight to AbstractDao; this DAO keeps no state of its own.
     */
    public FavouriteDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The slot number is the column position plus one, because SQLite bind indexes start at 1. For
     * example, title is column 4 and goes into slot 5.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Favourite entity) {
        // A null field leaves its slot unbound, and SQLite reads an unbound slot as NULL. Clearing
        // first stops a value bound for an earlier entity on a reused statement from filling that
        // slot.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        // A null objectId leaves _id as NULL, so on insert SQLite assigns the next autoincrement
        // id.
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(4, subType);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        // The primitive fields are bound without a null check, which keeps the NOT NULL columns
        // satisfied.
        stmt.bindLong(6, entity.getIsNight());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getDeleted());

        String locateId = entity.getLocateId();
        if (locateId != null) {
            stmt.bindString(9, locateId);
        }
        stmt.bindLong(10, entity.getIsSycnServer());
    }

    /**
     * This overload binds through greenDAO's Database abstraction instead of the Android
     * statement. Its slot order must stay identical to the overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Favourite entity) {
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }

        String subType = entity.getSubType();
        if (subType != null) {
            stmt.bindString(4, subType);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(5, title);
        }
        stmt.bindLong(6, entity.getIsNight());
        stmt.bindLong(7, entity.getCreateTime());
        stmt.bindLong(8, entity.getDeleted());

        String locateId = entity.getLocateId();
        if (locateId != null) {
            stmt.bindString(9, locateId);
        }
        stmt.bindLong(10, entity.getIsSycnServer());
    }

    /**
     * The offset lets this entity's columns start anywhere in a wider cursor, such as a join. The
     * key is always the first of its ten columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The String and Long columns go through an isNull check so a NULL becomes Java null. The int
     * and long columns are read directly because the schema declares them NOT NULL.
     */
    @Override
    public Favourite readEntity(Cursor cursor, int offset) {
        Favourite entity = new Favourite(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title
                cursor.getInt(offset + 5), // isNight
                cursor.getLong(offset + 6), // createTime
                cursor.getInt(offset + 7), // deleted
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // locateId
                cursor.getInt(offset + 9) // isSycnServer
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing object from the cursor, so no value from its earlier
     * state survives the refresh.
     */
    @Override
    public void readEntity(Cursor cursor, Favourite entity, int offset) {
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSubType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsNight(cursor.getInt(offset + 5));
        entity.setCreateTime(cursor.getLong(offset + 6));
        entity.setDeleted(cursor.getInt(offset + 7));
        entity.setLocateId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSycnServer(cursor.getInt(offset + 9));
    }

    /**
     * Writes the row id that SQLite assigned back into the entity, so later updates and deletes
     * find the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Favourite entity, long rowId) {
        entity.setObjectId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for one that has not been inserted yet.
     */
    @Override
    public Long getKey(Favourite entity) {
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    /**
     * greenDAO's save uses this check to choose between insert and update. A Favourite with a null
     * objectId is therefore always inserted.
     */
    @Override
    public boolean hasKey(Favourite entity) {
        return entity.getObjectId() != null;
    }

    /**
     * Returning true lets greenDAO write the new key back into the entity through
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity Favourite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal must equal the column's position in createTable and its cursor offset. The
         * boolean marks _id as the primary key.
         */
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property SubType = new Property(3, String.class, "subType", false, "SUB_TYPE");
        public final static Property Title = new Property(4, String.class, "title", false, "TITLE");
        public final static Property IsNight = new Property(5, int.class, "isNight", false, "IS_NIGHT");
        public final static Property CreateTime = new Property(6, long.class, "createTime", false, "CREATE_TIME");
        public final static Property Deleted = new Property(7, int.class, "deleted", false, "DELETED");
        public final static Property LocateId = new Property(8, String.class, "locateId", false, "LOCATE_ID");
        public final static Property IsSycnServer = new Property(9, int.class, "isSycnServer", false, "IS_SYCN_SERVER");
    }

}
