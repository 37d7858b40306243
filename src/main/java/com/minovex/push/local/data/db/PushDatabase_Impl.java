/*
 * Backs a Room database of two tables at schema version 2: push records, and notification content
 * keyed by content id. createOpenHelper builds the tables on first open, checks after each
 * migration that the stored schema still matches the expected columns, and wires up the
 * invalidation tracker before user callbacks run. clearAllTables empties both tables in one
 * transaction and then compacts the file. pushDao lazily builds one shared PushDao_Impl that reads
 * and writes through this database.
 */
package com.minovex.push.local.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PushDatabase_Impl extends PushDatabase {
    // Volatile so that a DAO published under the lock in pushDao is seen fully built by threads
    // taking the unlocked fast path.
    private volatile PushDao _pushDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because neither table has FTS shadow tables and no views depend on
        // them, so only the two named tables are watched for changes.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "push", "push_content");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when called on the main thread unless the builder allowed main-thread
        // queries, since the deletes and the VACUUM below block on disk I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Both deletes share one transaction, so observers see both tables emptied together
            // or, on failure, neither.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `push`");
            _db.execSQL("DELETE FROM `push_content`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so that a failing delete still rolls back and
            // releases the transaction instead of leaving it open.
            super.endTransaction();
            // A full WAL checkpoint first copies the committed deletes into the main file, so the
            // VACUUM that follows can actually shrink it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM fails inside an open transaction. When a caller already holds an outer one,
            // inTransaction stays true after endTransaction and compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 is the schema version. Room compares the two hash strings passed at the end with
        // the one kept in room_master_table to detect a schema that changed without a version
        // bump.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // AUTOINCREMENT means row ids are never reused, even after deletes, so an id
                // returned by insert keeps pointing at one push only.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `push` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createTime` INTEGER NOT NULL, `pushTime` INTEGER NOT NULL, `randomDelayInterval` INTEGER NOT NULL, `eventId` TEXT, `repeatCount` INTEGER NOT NULL, `repeatTime` INTEGER NOT NULL, `status` INTEGER NOT NULL, `contents` TEXT, `extension` TEXT)");
                // contentId is a TEXT primary key, so a second row with the same id collides with
                // the first; the two tables share no foreign key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `push_content` (`contentId` TEXT NOT NULL, `title` TEXT, `content` TEXT, `largeIconRes` INTEGER NOT NULL, `largeIconFilePath` TEXT, `contentImageRes` INTEGER NOT NULL, `contentImageFilePath` TEXT, PRIMARY KEY(`contentId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the identity hash that later opens compare against the one passed
                // to RoomOpenHelper; INSERT OR REPLACE keeps it a single row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '25225d1e77762ecbf70e6f75a8219729')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs during destructive migration, so all stored pushes and contents are lost;
                // each registered callback is told only after both tables are gone.
                _db.execSQL("DROP TABLE IF EXISTS `push`");
                _db.execSQL("DROP TABLE IF EXISTS `push_content`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before user callbacks, so a
                // callback that queries or observes the database in onOpen finds it ready.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Room drops its FTS sync triggers before any migration step runs, so they cannot
                // fire against half-migrated tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Compares the live schema of each table, column by column, with the expected one; on
            // any mismatch Room rejects the migration with the returned message instead of opening
            // the database.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsPush = new HashMap<String, TableInfo.Column>(10);
                // The arguments are name, SQLite type, not-null flag, primary key position (1 for
                // the only key column, 0 otherwise), default value and how the column was
                // declared.
                _columnsPush.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null,
                        1));
                _columnsPush.put("createTime", new TableInfo.Column("createTime", "INTEGER",
                        true, 0, null, 1));
                _columnsPush.put("pushTime", new TableInfo.Column("pushTime", "INTEGER", true, 0,
                        null, 1));
                _columnsPush.put("randomDelayInterval", new TableInfo.Column("randomDelayInterval",
                        "INTEGER", true, 0, null, 1));
                _columnsPush.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null,
                        1));
                _columnsPush.put("repeatCount", new TableInfo.Column("repeatCount", "INTEGER", true,
                        0, null, 1));
                _columnsPush.put("repeatTime", new TableInfo.Column("repeatTime", "INTEGER", true,
                        0, null, 1));
                _columnsPush.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null,
                        1));
                _columnsPush.put("contents", new TableInfo.Column("contents", "TEXT", false, 0, null,
                        1));
                _columnsPush.put("extension", new TableInfo.Column("extension", "TEXT", false, 0,
                        null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPush = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPush = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPush = new TableInfo("push", _columnsPush, _foreignKeysPush, _indicesPush);
                // TableInfo.read queries the table on disk. For example, if an older file lacked
                // the extension column, the two infos differ and the result names push with both
                // layouts.
                final TableInfo _existingPush = TableInfo.read(_db, "push");
                if (! _infoPush.equals(_existingPush)) {
                    return new RoomOpenHelper.ValidationResult(false, "push(com.minovex.push.local.data.db.PushEntity).\n"
                            + " Expected:\n" + _infoPush + "\n"
                            + " Found:\n" + _existingPush);
                }
                // push_content is checked only after push passes, so a failure message reports
                // just the first mismatching table.
                final HashMap<String, TableInfo.Column> _columnsPushContent = new HashMap<String, TableInfo.Column>(7);
                _columnsPushContent.put("contentId", new TableInfo.Column("contentId", "TEXT", true, 1,
                        null, 1));
                _columnsPushContent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, 1));
                _columnsPushContent.put("largeIconRes", new TableInfo.Column("largeIconRes", "INTEGER", true, 0,
                        null, 1));
                _columnsPushContent.put("largeIconFilePath", new TableInfo.Column("largeIconFilePath", "TEXT", false, 0,
                        null, 1));
                _columnsPushContent.put("contentImageRes", new TableInfo.Column("contentImageRes", "INTEGER", true, 0,
                        null, 1));
                _columnsPushContent.put("contentImageFilePath", new TableInfo.Column("contentImageFilePath", "TEXT", false, 0,
                        null, 1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPushContent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPushContent = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPushContent = new TableInfo("push_content", _columnsPushContent, _foreignKeysPushContent, _indicesPushContent);
                final TableInfo _existingPushContent = TableInfo.read(_db, "push_content");
                if (! _infoPushContent.equals(_existingPushContent)) {
                    return new RoomOpenHelper.ValidationResult(false, "push_content(com.minovex.push.local.data.db.NotificationContentEntity).\n"
                            + " Expected:\n" + _infoPushContent + "\n"
                            + " Found:\n" + _existingPushContent);
                }
                // Reaching here means both tables matched exactly, so no error message is needed.
                return new RoomOpenHelper.ValidationResult(true, null);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }
        }, "25225d1e77762ecbf70e6f75a8219729", "37be750af0136ac0a29ac2570053bbba");
        // The database file name comes from the Room configuration, and the factory supplied
        // through the builder decides which SQLite helper actually opens it.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public PushDao pushDao() {
        // Double-checked locking: the unlocked read returns quickly once the DAO is built, and the
        // second null check under the lock stops two racing threads from each creating one.
        if (_pushDao != null) {
            return _pushDao;
        } else {
            synchronized(this) {
                if(_pushDao == null) {
                    _pushDao = new PushDao_Impl(this);
                }
                return _pushDao;
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, for each DAO class, the type converter classes it needs, so Room can confirm they
        // were supplied to the builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(PushDao.class, PushDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
