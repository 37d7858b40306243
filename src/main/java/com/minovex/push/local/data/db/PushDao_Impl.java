/*
 * Carries out PushDao's reads and writes on the push and push_content tables through Room. The
 * constructor builds three reusable statement adapters: one insert per table and one delete by id.
 * Each write method runs one of them inside its own transaction. The push reads share
 * __queryPushList, which maps every cursor row to a PushEntity, while getContentById maps at most
 * one row itself. Each query statement is taken from Room's pool and released once its cursor is
 * closed, so it must not be used after the call.
 */
package com.minovex.push.local.data.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Written by hand in the form Room generates for PushDao (no annotation processor runs here).
 */
public final class PushDao_Impl implements PushDao {
    /**
     * The database every statement and transaction runs against, given once in the constructor.
     */
    private final RoomDatabase __db;

    /**
     * Prepared insert of PushEntity, shared by insert and insertAll.
     */
    private final EntityInsertionAdapter<PushEntity> __insertionAdapterOfPushEntity;

    /**
     * Prepared insert of NotificationContentEntity, used by insertContent.
     */
    private final EntityInsertionAdapter<NotificationContentEntity> __insertionAdapterOfNotificationContentEntity;

    /**
     * Prepared delete that matches rows by id alone, so only the entity's id matters when
     * deleting.
     */
    private final EntityDeletionOrUpdateAdapter<PushEntity> __deletionAdapterOfPushEntity;

    public PushDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPushEntity = new EntityInsertionAdapter<PushEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so an entity still holding the default id
                // lets the table pick one. OR REPLACE overwrites a row that would clash instead of
                // failing, so inserting an entity with an existing id replaces that row.
                return "INSERT OR REPLACE INTO `push` (`id`,`createTime`,`pushTime`,`randomDelayInterval`,`eventId`,`repeatCount`,`repeatTime`,`status`,`contents`,`extension`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PushEntity value) {
                // Indexes are 1-based and follow the column list above; binding a value at the
                // wrong index stores it in the wrong column.
                stmt.bindLong(1, value.id);
                stmt.bindLong(2, value.createTime);
                stmt.bindLong(3, value.pushTime);
                stmt.bindLong(4, value.randomDelayInterval);
                // Nullable string fields are bound as NULL when null, since bindString rejects
                // null.
                if (value.eventId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.eventId);
                }
                stmt.bindLong(6, value.repeatCount);
                stmt.bindLong(7, value.repeatTime);
                stmt.bindLong(8, value.status);
                if (value.contents == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.contents);
                }
                if (value.extension == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.extension);
                }
            }
        };
        this.__insertionAdapterOfNotificationContentEntity = new EntityInsertionAdapter<NotificationContentEntity>(__db) {
            @Override
            public String createQuery() {
                // Unlike the push insert, the key is bound as given with no nullif, so the caller
                // has to set contentId.
                return "INSERT OR REPLACE INTO `push_content` (`contentId`,`title`,`content`,`largeIconRes`,`largeIconFilePath`,`contentImageRes`,`contentImageFilePath`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, NotificationContentEntity value) {
                // contentId is marked @NonNull but is still checked, so a null placed there is
                // written as NULL rather than throwing at this step.
                if (value.contentId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.contentId);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.content == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.content);
                }
                // Resource ids are bound as plain numbers; 0 is stored as 0, not NULL.
                stmt.bindLong(4, value.largeIconRes);
                if (value.largeIconFilePath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.largeIconFilePath);
                }
                stmt.bindLong(6, value.contentImageRes);
                if (value.contentImageFilePath == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.contentImageFilePath);
                }
            }
        };
        this.__deletionAdapterOfPushEntity = new EntityDeletionOrUpdateAdapter<PushEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `push` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PushEntity value) {
                // Only the id is bound; an entity whose id matches no row deletes nothing.
                stmt.bindLong(1, value.id);
            }
        };
    }

    @Override
    public long insert(final PushEntity pushEntity) {
        // Room refuses to run this blocking call from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the inserted row.
            long _result = __insertionAdapterOfPushEntity.insertAndReturnId(pushEntity);
            // Marking success before endTransaction makes it commit; if the insert throws, this
            // line is skipped and endTransaction in finally rolls back.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(final List<PushEntity> pushEntities) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list goes in within one transaction, so a failure on any entity leaves
            // none of them written.
            __insertionAdapterOfPushEntity.insert(pushEntities);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertContent(final NotificationContentEntity notificationContentEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfNotificationContentEntity.insert(notificationContentEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final PushEntity pushEntity) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfPushEntity.handle(pushEntity);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PushEntity> getAll() {
        final String _sql = "SELECT * FROM `push`";
        // No arguments to bind, hence a size of 0; __queryPushList releases the statement.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __queryPushList(_statement);
    }

    @Override
    public List<PushEntity> getPending() {
        // Rows come back with the smallest pushTime first.
        final String _sql = "SELECT * FROM `push` WHERE `status` = ? ORDER BY `pushTime`";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // STATUS_PENDING is 0, so this reads the rows whose status is 0.
        _statement.bindLong(_argIndex, PushEntity.STATUS_PENDING);
        return __queryPushList(_statement);
    }

    @Override
    public PushEntity getById(final int id) {
        final String _sql = "SELECT * FROM `push` WHERE `id` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        final List<PushEntity> _list = __queryPushList(_statement);
        // The whole result is read and only its first element kept; no matching row gives null.
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public PushEntity getByEventId(final String eventId) {
        final String _sql = "SELECT * FROM `push` WHERE `eventId` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null eventId is bound as NULL, and `eventId` = NULL is never true in SQL, so a null
        // argument returns null even when rows have no eventId.
        if (eventId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eventId);
        }
        final List<PushEntity> _list = __queryPushList(_statement);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public NotificationContentEntity getContentById(final String contentId) {
        final String _sql = "SELECT * FROM `push_content` WHERE `contentId` = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // As in getByEventId, a null contentId matches no row and yields null.
        if (contentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, contentId);
        }
        __db.assertNotSuspendingTransaction();
        // false asks for the plain cursor rather than a copied one, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each column index is looked up by name once before reading; a column missing from
            // the result throws IllegalArgumentException.
            final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "contentId");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfLargeIconRes = CursorUtil.getColumnIndexOrThrow(_cursor, "largeIconRes");
            final int _cursorIndexOfLargeIconFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "largeIconFilePath");
            final int _cursorIndexOfContentImageRes = CursorUtil.getColumnIndexOrThrow(_cursor, "contentImageRes");
            final int _cursorIndexOfContentImageFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "contentImageFilePath");
            final NotificationContentEntity _result;
            // Only the first row is read; an empty result gives null.
            if (_cursor.moveToFirst()) {
                _result = new NotificationContentEntity();
                _result.contentId = _cursor.getString(_cursorIndexOfContentId);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.content = _cursor.getString(_cursorIndexOfContent);
                _result.largeIconRes = _cursor.getInt(_cursorIndexOfLargeIconRes);
                _result.largeIconFilePath = _cursor.getString(_cursorIndexOfLargeIconFilePath);
                _result.contentImageRes = _cursor.getInt(_cursorIndexOfContentImageRes);
                _result.contentImageFilePath = _cursor.getString(_cursorIndexOfContentImageFilePath);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled statement released even when reading throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Shared by getAll, getPending, getById and getByEventId: runs the given statement, maps every
     * row to a new PushEntity and releases the statement, so callers hand it over and must not
     * touch it again.
     */
    private List<PushEntity> __queryPushList(final RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
            final int _cursorIndexOfPushTime = CursorUtil.getColumnIndexOrThrow(_cursor, "pushTime");
            final int _cursorIndexOfRandomDelayInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "randomDelayInterval");
            final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
            final int _cursorIndexOfRepeatCount = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatCount");
            final int _cursorIndexOfRepeatTime = CursorUtil.getColumnIndexOrThrow(_cursor, "repeatTime");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
            final int _cursorIndexOfExtension = CursorUtil.getColumnIndexOrThrow(_cursor, "extension");
            // Sized to the row count so the list does not grow while it fills.
            final List<PushEntity> _result = new ArrayList<PushEntity>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row; with no rows
            // the list stays empty.
            while (_cursor.moveToNext()) {
                final PushEntity _item = new PushEntity();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                _item.pushTime = _cursor.getLong(_cursorIndexOfPushTime);
                _item.randomDelayInterval = _cursor.getLong(_cursorIndexOfRandomDelayInterval);
                _item.eventId = _cursor.getString(_cursorIndexOfEventId);
                _item.repeatCount = _cursor.getInt(_cursorIndexOfRepeatCount);
                _item.repeatTime = _cursor.getLong(_cursorIndexOfRepeatTime);
                _item.status = _cursor.getInt(_cursorIndexOfStatus);
                _item.contents = _cursor.getString(_cursorIndexOfContents);
                _item.extension = _cursor.getString(_cursorIndexOfExtension);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * No column needs a type converter; every field maps directly to an integer or text column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
