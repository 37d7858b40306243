/*
 * Maps MyPlan objects to rows of the MY_PLAN SQLite table through greenDAO's AbstractDao.
 * createTable sets up 22 columns. The bindValues overloads fill statement slots 1 to 22 in column
 * order, and both readEntity overloads read the same order back from cursor columns offset to
 * offset+21. Two booleans are stored as 1 or 0. Two list fields are stored as TEXT through the
 * topicIds and finishTimeList converters, and those converters are used for both writing and
 * reading. The autoincrement _id is the key, and it is copied back into objectId after each
 * insert.
 */
package com.selravel.bean.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.selravel.plan.entity.MyPlan;

import app.data.plan.converter.LongListConverter;
import app.data.plan.converter.StringListConverter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MyPlanDao extends AbstractDao<MyPlan, Long> {
    /**
     * The same name is also hard-coded in the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "MY_PLAN";

    /**
     * With ifNotExists true, creation is skipped when MY_PLAN already exists. Unlike FAVOURITE,
     * this table has no extra index.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id is unique here, so several rows may share the same ID or USER_ID text. The
        // boolean columns isProVersion and isReminderOpen are INTEGER NOT NULL. The list columns
        // TOPIC_IDS and FINISH_TIME_LIST are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"MY_PLAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: objectId
                "\"USER_ID\" TEXT," + // 1: userId
                "\"ID\" TEXT," + // 2: id
                "\"PROGRESS\" INTEGER NOT NULL ," + // 3: progress
                "\"TOTAL_DAYS\" INTEGER NOT NULL ," + // 4: totalDays
                "\"UNLOCK_DAYS\" INTEGER NOT NULL ," + // 5: unlockDays
                "\"PLAN_STATE\" INTEGER NOT NULL ," + // 6: planState
                "\"IS_PRO_VERSION\" INTEGER NOT NULL ," + // 7: isProVersion
                "\"RECENT_COMPLETE_TIME\" TEXT," + // 8: recentCompleteTime
                "\"START_TIME\" INTEGER NOT NULL ," + // 9: startTime
                "\"IS_REMINDER_OPEN\" INTEGER NOT NULL ," + // 10: isReminderOpen
                "\"MEDITATION_MINUTE\" INTEGER NOT NULL ," + // 11: meditationMinute
                "\"REMINDER_TIME\" INTEGER NOT NULL ," + // 12: reminderTime
                "\"TYPE\" TEXT," + // 13: type
                "\"FIGURE\" TEXT," + // 14: figure
                "\"BACKGROUND\" TEXT," + // 15: background
                "\"TITLE\" TEXT," + // 16: title
                "\"DESC\" TEXT," + // 17: desc
                "\"JOIN_NUMBERS\" INTEGER NOT NULL ," + // 18: joinNumbers
                "\"TOPIC_IDS\" TEXT," + // 19: topicIds
                "\"FINISH_TIME_LIST\" TEXT," + // 20: finishTimeList
                "\"IS_SYCN_SERVER\" INTEGER NOT NULL );"); // 21: isSycnServer
    }

    /**
     * With ifExists false, dropping a missing table throws an SQL error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MY_PLAN\"";
        db.execSQL(sql);
    }

    /**
     * Turns the List<String> topicIds into one string for column 20 and back again. Each DAO
     * instance holds its own converter.
     */
    private final StringListConverter topicIdsConverter = new StringListConverter();

    /**
     * Does the same for finishTimeList, turning the list of longs into text for column 21 and
     * back.
     */
    private final LongListConverter finishTimeListConverter = new LongListConverter();

    /**
     * The converters above are initialised as fields, so they exist before any bind or read on
     * this instance.
     */
    public MyPlanDao(DaoConfig config, AppDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * The slot number is the column position plus one. For example, topicIds is column 19 and is
     * bound to slot 20.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MyPlan entity) {
        // Clearing first makes each null field below reach SQLite as NULL, not as a value left
        // over from an earlier entity on a reused statement.
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        // A null objectId leaves _id unbound, so on insert SQLite assigns the next autoincrement
        // id.
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getTotalDays());
        stmt.bindLong(6, entity.getUnlockDays());
        stmt.bindLong(7, entity.getPlanState());
        // Stores the boolean as 1 for true and 0 for false. readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(8, entity.getIsProVersion() ? 1L : 0L);

        String recentCompleteTime = entity.getRecentCompleteTime();
        if (recentCompleteTime != null) {
            stmt.bindString(9, recentCompleteTime);
        }
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getIsReminderOpen() ? 1L : 0L);
        stmt.bindLong(12, entity.getMeditationMinute());
        stmt.bindLong(13, entity.getReminderTime());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }

        String figure = entity.getFigure();
        if (figure != null) {
            stmt.bindString(15, figure);
        }

        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(16, background);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(18, desc);
        }
        stmt.bindLong(19, entity.getJoinNumbers());

        List<String> topicIds = entity.getTopicIds();
        // A null list leaves the column NULL, and it is read back as null, not as an empty list. A
        // non-null list, even an empty one, is converted to a string and stored.
        if (topicIds != null) {
            stmt.bindString(20, topicIdsConverter.convertToDatabaseValue(topicIds));
        }

        ArrayList<Long> finishTimeList = entity.getFinishTimeList();
        // The same rule applies here: null stays NULL, and any other list is stored as converted
        // text.
        if (finishTimeList != null) {
            stmt.bindString(21, finishTimeListConverter.convertToDatabaseValue(finishTimeList));
        }
        // isSycnServer is bound last, in slot 22, which matches column 21 of the schema.
        stmt.bindLong(22, entity.getIsSycnServer());
    }

    /**
     * This overload binds through greenDAO's Database abstraction. Its slot numbers and converter
     * calls must stay identical to the overload above.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MyPlan entity) {
        stmt.clearBindings();

        Long objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindLong(1, objectId);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(3, id);
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getTotalDays());
        stmt.bindLong(6, entity.getUnlockDays());
        stmt.bindLong(7, entity.getPlanState());
        stmt.bindLong(8, entity.getIsProVersion() ? 1L : 0L);

        String recentCompleteTime = entity.getRecentCompleteTime();
        if (recentCompleteTime != null) {
            stmt.bindString(9, recentCompleteTime);
        }
        stmt.bindLong(10, entity.getStartTime());
        stmt.bindLong(11, entity.getIsReminderOpen() ? 1L : 0L);
        stmt.bindLong(12, entity.getMeditationMinute());
        stmt.bindLong(13, entity.getReminderTime());

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(14, type);
        }

        String figure = entity.getFigure();
        if (figure != null) {
            stmt.bindString(15, figure);
        }

        String background = entity.getBackground();
        if (background != null) {
            stmt.bindString(16, background);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(17, title);
        }

        String desc = entity.getDesc();
        if (desc != null) {
            stmt.bindString(18, desc);
        }
        stmt.bindLong(19, entity.getJoinNumbers());

        List<String> topicIds = entity.getTopicIds();
        if (topicIds != null) {
            stmt.bindString(20, topicIdsConverter.convertToDatabaseValue(topicIds));
        }

        ArrayList<Long> finishTimeList = entity.getFinishTimeList();
        if (finishTimeList != null) {
            stmt.bindString(21, finishTimeListConverter.convertToDatabaseValue(finishTimeList));
        }
        stmt.bindLong(22, entity.getIsSycnServer());
    }

    /**
     * The offset lets the MyPlan columns start partway through a wider cursor. _id is always the
     * first of its 22 columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * The column reads are passed in the exact order of MyPlan's 22-argument constructor, so
     * adding a column means changing the schema, both binds, both reads and Properties together.
     */
    @Override
    public MyPlan readEntity(Cursor cursor, int offset) {
        // A converter runs only when its column is non-NULL. For example, with offset 0, column 19
        // holds the topicIds text and column 20 holds the finishTimeList text.
        MyPlan entity = new MyPlan(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // objectId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // id
                cursor.getInt(offset + 3), // progress
                cursor.getInt(offset + 4), // totalDays
                cursor.getInt(offset + 5), // unlockDays
                cursor.getInt(offset + 6), // planState
                cursor.getShort(offset + 7) != 0, // isProVersion
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // recentCompleteTime
                cursor.getLong(offset + 9), // startTime
                cursor.getShort(offset + 10) != 0, // isReminderOpen
                cursor.getInt(offset + 11), // meditationMinute
                cursor.getLong(offset + 12), // reminderTime
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // type
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // figure
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // background
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // title
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // desc
                cursor.getLong(offset + 18), // joinNumbers
                cursor.isNull(offset + 19) ? null : topicIdsConverter.convertToEntityProperty(cursor.getString(offset + 19)), // topicIds
                cursor.isNull(offset + 20) ? null : finishTimeListConverter.convertToEntityProperty(cursor.getString(offset + 20)), // finishTimeList
                cursor.getInt(offset + 21) // isSycnServer
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing MyPlan with the row's values, including setting both
     * lists to null when their columns are NULL.
     */
    @Override
    public void readEntity(Cursor cursor, MyPlan entity, int offset) {
        entity.setObjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setTotalDays(cursor.getInt(offset + 4));
        entity.setUnlockDays(cursor.getInt(offset + 5));
        entity.setPlanState(cursor.getInt(offset + 6));
        // Reads the 1 or 0 written by bindValues as a boolean; any non-zero value counts as true.
        entity.setIsProVersion(cursor.getShort(offset + 7) != 0);
        entity.setRecentCompleteTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setStartTime(cursor.getLong(offset + 9));
        entity.setIsReminderOpen(cursor.getShort(offset + 10) != 0);
        entity.setMeditationMinute(cursor.getInt(offset + 11));
        entity.setReminderTime(cursor.getLong(offset + 12));
        entity.setType(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFigure(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBackground(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTitle(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDesc(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJoinNumbers(cursor.getLong(offset + 18));
        // A fresh list object is built from the stored text on each refresh. Any list the entity
        // held before is replaced, not updated in place.
        entity.setTopicIds(cursor.isNull(offset + 19) ? null : topicIdsConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setFinishTimeList(cursor.isNull(offset + 20) ? null : finishTimeListConverter.convertToEntityProperty(cursor.getString(offset + 20)));
        entity.setIsSycnServer(cursor.getInt(offset + 21));
    }

    /**
     * Copies the row id that SQLite assigned into objectId, so the entity then passes hasKey and
     * later saves update the same row.
     */
    @Override
    protected final Long updateKeyAfterInsert(MyPlan entity, long rowId) {
        entity.setObjectId(rowId);
        return rowId;
    }

    /**
     * Returns null both for a null entity and for a plan that has not been inserted yet.
     */
    @Override
    public Long getKey(MyPlan entity) {
        if (entity != null) {
            return entity.getObjectId();
        } else {
            return null;
        }
    }

    /**
     * greenDAO's save uses this check, so a MyPlan with a null objectId is inserted and one with
     * an objectId is updated.
     */
    @Override
    public boolean hasKey(MyPlan entity) {
        return entity.getObjectId() != null;
    }

    /**
     * Returning true lets greenDAO push the assigned key back into the entity after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Each ordinal must match the column position in createTable and the cursor offset in
     * readEntity. Only ObjectId is flagged as the primary key.
     */
    public static class Properties {
        public final static Property ObjectId = new Property(0, Long.class, "objectId", true, "_id");
        public final static Property UserId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property TotalDays = new Property(4, int.class, "totalDays", false, "TOTAL_DAYS");
        public final static Property UnlockDays = new Property(5, int.class, "unlockDays", false, "UNLOCK_DAYS");
        public final static Property PlanState = new Property(6, int.class, "planState", false, "PLAN_STATE");
        /**
         * IsProVersion and IsReminderOpen are declared boolean, but they are stored as 1 or 0 in
         * INTEGER columns.
         */
        public final static Property IsProVersion = new Property(7, boolean.class, "isProVersion", false, "IS_PRO_VERSION");
        public final static Property RecentCompleteTime = new Property(8, String.class, "recentCompleteTime", false, "RECENT_COMPLETE_TIME");
        public final static Property StartTime = new Property(9, long.class, "startTime", false, "START_TIME");
        public final static Property IsReminderOpen = new Property(10, boolean.class, "isReminderOpen", false, "IS_REMINDER_OPEN");
        public final static Property MeditationMinute = new Property(11, int.class, "meditationMinute", false, "MEDITATION_MINUTE");
        public final static Property ReminderTime = new Property(12, long.class, "reminderTime", false, "REMINDER_TIME");
        public final static Property Type = new Property(13, String.class, "type", false, "TYPE");
        public final static Property Figure = new Property(14, String.class, "figure", false, "FIGURE");
        public final static Property Background = new Property(15, String.class, "background", false, "BACKGROUND");
        public final static Property Title = new Property(16, String.class, "title", false, "TITLE");
        public final static Property Desc = new Property(17, String.class, "desc", false, "DESC");
        public final static Property JoinNumbers = new Property(18, long.class, "joinNumbers", false, "JOIN_NUMBERS");
        /**
         * TopicIds and FinishTimeList are declared String.class because queries on them compare
         * against the converted text, not against the list values.
         */
        public final static Property TopicIds = new Property(19, String.class, "topicIds", false, "TOPIC_IDS");
        public final static Property FinishTimeList = new Property(20, String.class, "finishTimeList", false, "FINISH_TIME_LIST");
        public final static Property IsSycnServer = new Property(21, int.class, "isSycnServer", false, "IS_SYCN_SERVER");
    }

}
