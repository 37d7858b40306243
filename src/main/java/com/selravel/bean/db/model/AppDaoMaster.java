package com.selravel.bean.db.model;

import android.content.Context;

import app.db.migration.AmenMigrations;
import app.db.migration.FavouriteMigrations;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the app database: creates and upgrades the tables and opens sessions.
 */
public class AppDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 3;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AmenInfoDbTableDao.createTable(db, ifNotExists);
        BibleReadInfoDbTableDao.createTable(db, ifNotExists);
        BookMarkDao.createTable(db, ifNotExists);
        FaithAchievementDao.createTable(db, ifNotExists);
        FavouriteDao.createTable(db, ifNotExists);
        MyPlanDao.createTable(db, ifNotExists);
        OpenAppRecordDao.createTable(db, ifNotExists);
        QuizPuzzleDataDao.createTable(db, ifNotExists);
        QuoteLikeDataDao.createTable(db, ifNotExists);
        QuoteRecordDataDao.createTable(db, ifNotExists);
        WeekDataDao.createTable(db, ifNotExists);
    }

    public AppDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AmenInfoDbTableDao.class);
        registerDaoClass(BibleReadInfoDbTableDao.class);
        registerDaoClass(BookMarkDao.class);
        registerDaoClass(FaithAchievementDao.class);
        registerDaoClass(FavouriteDao.class);
        registerDaoClass(MyPlanDao.class);
        registerDaoClass(OpenAppRecordDao.class);
        registerDaoClass(QuizPuzzleDataDao.class);
        registerDaoClass(QuoteLikeDataDao.class);
        registerDaoClass(QuoteRecordDataDao.class);
        registerDaoClass(WeekDataDao.class);
    }

    public AppDaoSession newSession() {
        return new AppDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public AppDaoSession newSession(IdentityScopeType type) {
        return new AppDaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates the tables on a new database. An older one gets the columns added since its
     * version, then any table it lacks; its rows are kept.
     */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Version 2 gave amen_info the locate ids of the content each amen was said on, and
            // FAVOURITE its night flags and locate id.
            if (oldVersion < 2) {
                db.execSQL(FavouriteMigrations.clearNightSql);
                db.execSQL(FavouriteMigrations.markTitle2018NightSql);
                db.execSQL(FavouriteMigrations.clearDodNightSql);
                db.execSQL(FavouriteMigrations.addLocateIdSql);
                db.execSQL(AmenMigrations.addVodDayLocateIdSql);
                db.execSQL(AmenMigrations.addVodNightLocateIdSql);
                db.execSQL(AmenMigrations.addDodLocateIdSql);
            }
            // Version 3 added the "for you" amen.
            if (oldVersion < 3) {
                db.execSQL(AmenMigrations.addForYouAmenSql);
            }
            createAllTables(db, true);
        }
    }
}
