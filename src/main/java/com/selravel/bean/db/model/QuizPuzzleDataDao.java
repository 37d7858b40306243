/*
 * Maps QuizPuzzleData objects to the QUIZ_PUZZLE_DATA SQLite table on top of greenDAO's
 * AbstractDao. createTable and dropTable manage the table, the two bindValues methods copy an
 * object's fields into a statement, and readKey and the two readEntity methods build objects from
 * cursor rows. Each column uses one ordinal everywhere: bind index ordinal+1 and cursor position
 * offset+ordinal. A column change must therefore touch all of these and Properties together.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class QuizPuzzleDataDao extends AbstractDao<QuizPuzzleData, Long> {
    public static final String TABLENAME = "QUIZ_PUZZLE_DATA";

    /**
     * With ifNotExists false the statement fails if the table already exists. With true, SQLite
     * skips it.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // A NULL bound for the AUTOINCREMENT _id makes SQLite assign the next id. IS_FINISH_PUZZLE
        // is NOT NULL and holds 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"QUIZ_PUZZLE_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: localID
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DATE\" TEXT," + // 2: date
                "\"PUZZLE_URL\" TEXT," + // 3: puzzleUrl
                "\"IS_FINISH_PUZZLE\" INTEGER NOT NULL );"); // 4: isFinishPuzzle
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUIZ_PUZZLE_DATA\"";
        db.execSQL(sql);
    }

    public QuizPuzzleDataDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, QuizPuzzleData entity) {
        // Bindings from the statement's previous use would otherwise survive, so a null field
        // skipped below would insert the old value instead of NULL.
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

        String puzzleUrl = entity.getPuzzleUrl();
        if (puzzleUrl != null) {
            stmt.bindString(4, puzzleUrl);
        }
        // Stored as 1 for true and 0 for false.
        stmt.bindLong(5, entity.isFinishPuzzle() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuizPuzzleData entity) {
        // Must bind exactly as the SQLiteStatement overload does, in the same order.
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

        String puzzleUrl = entity.getPuzzleUrl();
        if (puzzleUrl != null) {
            stmt.bindString(4, puzzleUrl);
        }
        stmt.bindLong(5, entity.isFinishPuzzle() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public QuizPuzzleData readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its ordinal. NULL text and a NULL id become null, and
        // any non-zero IS_FINISH_PUZZLE, such as 1, becomes true.
        QuizPuzzleData entity = new QuizPuzzleData(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // date
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // puzzleUrl
                cursor.getShort(offset + 4) != 0 // isFinishPuzzle
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, QuizPuzzleData entity, int offset) {
        entity.setLocalID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPuzzleUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFinishPuzzle(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(QuizPuzzleData entity, long rowId) {
        // Receives SQLite's row id after an insert, so the saved object now holds its key.
        entity.setLocalID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(QuizPuzzleData entity) {
        if (entity != null) {
            return entity.getLocalID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuizPuzzleData entity) {
        // greenDAO's save() uses this to choose update when the id is set and insert when it is
        // null.
        return entity.getLocalID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Properties of entity QuizPuzzleData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal equals cursor position minus offset, and bind index minus one. true marks
         * the key, and the last argument is the column name used by QueryBuilder conditions.
         */
        public final static Property LocalID = new Property(0, Long.class, "localID", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Date = new Property(2, String.class, "date", false, "DATE");
        public final static Property PuzzleUrl = new Property(3, String.class, "puzzleUrl", false, "PUZZLE_URL");
        public final static Property IsFinishPuzzle = new Property(4, boolean.class, "isFinishPuzzle", false, "IS_FINISH_PUZZLE");
    }

}
