/*
 * Opens the SQLite database named by DB_NAME on first use through AppDaoMaster.OpenHelper, which
 * creates or upgrades its tables, and keeps one AppDaoSession. The static getDaoSession and the
 * instance DAO getters both go through getInstance, so they share that session.
 */
package com.selravel.bean.database.manager;

import com.selravel.base.App;
import com.selravel.bean.db.model.AmenInfoDbTableDao;
import com.selravel.bean.db.model.AppDaoMaster;
import com.selravel.bean.db.model.AppDaoSession;
import com.selravel.bean.db.model.MyPlanDao;
import com.selravel.bean.db.model.OpenAppRecordDao;
import com.selravel.bean.db.model.WeekDataDao;

/**
 * Opens the app database once, on first use, with App's context, and keeps its one session.
 */
public class DbManager {
    private static final String DB_NAME = "kjv-db";

    private static DbManager instance;

    private final AppDaoSession daoSession;

    private DbManager() {
        AppDaoMaster.OpenHelper helper = new AppDaoMaster.OpenHelper(App.context, DB_NAME);
        // getWritableDb runs here, so the first getInstance call does the open and any onCreate or
        // onUpgrade work on the calling thread; App.context is read at this point.
        daoSession = new AppDaoMaster(helper.getWritableDb()).newSession();
    }

    /**
     * synchronized so two threads racing on first use cannot both open the database and build
     * separate sessions.
     */
    public static synchronized DbManager getInstance() {
        if (instance == null) {
            instance = new DbManager();
        }
        return instance;
    }

    public static AppDaoSession getDaoSession() {
        return getInstance().daoSession;
    }

    public AmenInfoDbTableDao getAmenInfoDao() {
        return daoSession.getAmenInfoDbTableDao();
    }

    public MyPlanDao getMyPlanDao() {
        return daoSession.getMyPlanDao();
    }

    public OpenAppRecordDao getOpenAppRecordDao() {
        return daoSession.getOpenAppRecordDao();
    }

    public WeekDataDao getWeekDataDao() {
        return daoSession.getWeekDataDao();
    }

    /**
     * Forgets the cached entities, so the next queries read them from the database again.
     */
    public void clearCache() {
        daoSession.clear();
    }
}
