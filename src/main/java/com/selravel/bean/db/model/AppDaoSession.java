/*
 * Builds one DAO for every table of the app database from the configs AppDaoMaster registered,
 * each with its own identity scope of the requested type. For each table the constructor clones
 * the master's DaoConfig, starts its scope, creates the DAO on that clone and registers the DAO
 * under its entity class. That registration lets the session's generic calls find the DAO for an
 * object. clear empties all eleven scopes at once, and DbManager.clearCache goes through it.
 */
package com.selravel.bean.db.model;

import com.selravel.bean.dao.AmenInfoDbTable;
import com.selravel.bean.dao.BibleReadInfoDbTable;
import com.selravel.plan.entity.MyPlan;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO per entity of the app database; DbManager keeps the single instance.
 */
public class AppDaoSession extends AbstractDaoSession {

    /**
     * These configs are cloned for this session and carry the identity scopes that clear empties,
     * so they are kept alongside the DAOs built from them.
     */
    private final DaoConfig amenInfoDbTableDaoConfig;
    private final DaoConfig bibleReadInfoDbTableDaoConfig;
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig faithAchievementDaoConfig;
    private final DaoConfig favouriteDaoConfig;
    private final DaoConfig myPlanDaoConfig;
    private final DaoConfig openAppRecordDaoConfig;
    private final DaoConfig quizPuzzleDataDaoConfig;
    private final DaoConfig quoteLikeDataDaoConfig;
    private final DaoConfig quoteRecordDataDaoConfig;
    private final DaoConfig weekDataDaoConfig;

    /**
     * One DAO per table, created once in the constructor and returned unchanged by the getters
     * below.
     */
    private final AmenInfoDbTableDao amenInfoDbTableDao;
    private final BibleReadInfoDbTableDao bibleReadInfoDbTableDao;
    private final BookMarkDao bookMarkDao;
    private final FaithAchievementDao faithAchievementDao;
    private final FavouriteDao favouriteDao;
    private final MyPlanDao myPlanDao;
    private final OpenAppRecordDao openAppRecordDao;
    private final QuizPuzzleDataDao quizPuzzleDataDao;
    private final QuoteLikeDataDao quoteLikeDataDao;
    private final QuoteRecordDataDao quoteRecordDataDao;
    private final WeekDataDao weekDataDao;

    /**
     * daoConfigMap must hold an entry for each of the eleven DAO classes; for a missing one, get
     * returns null and the clone call throws.
     */
    public AppDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning first makes initIdentityScope work on this session's copy, not on the config
        // held in the master's map.
        amenInfoDbTableDaoConfig = daoConfigMap.get(AmenInfoDbTableDao.class).clone();
        // With IdentityScopeType.Session, which AppDaoMaster.newSession() passes, entities loaded
        // by key are cached in this session, so reading the same row twice yields the same object
        // until clear.
        amenInfoDbTableDaoConfig.initIdentityScope(type);

        bibleReadInfoDbTableDaoConfig = daoConfigMap.get(BibleReadInfoDbTableDao.class).clone();
        bibleReadInfoDbTableDaoConfig.initIdentityScope(type);

        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        faithAchievementDaoConfig = daoConfigMap.get(FaithAchievementDao.class).clone();
        faithAchievementDaoConfig.initIdentityScope(type);

        favouriteDaoConfig = daoConfigMap.get(FavouriteDao.class).clone();
        favouriteDaoConfig.initIdentityScope(type);

        myPlanDaoConfig = daoConfigMap.get(MyPlanDao.class).clone();
        myPlanDaoConfig.initIdentityScope(type);

        openAppRecordDaoConfig = daoConfigMap.get(OpenAppRecordDao.class).clone();
        openAppRecordDaoConfig.initIdentityScope(type);

        quizPuzzleDataDaoConfig = daoConfigMap.get(QuizPuzzleDataDao.class).clone();
        quizPuzzleDataDaoConfig.initIdentityScope(type);

        quoteLikeDataDaoConfig = daoConfigMap.get(QuoteLikeDataDao.class).clone();
        quoteLikeDataDaoConfig.initIdentityScope(type);

        quoteRecordDataDaoConfig = daoConfigMap.get(QuoteRecordDataDao.class).clone();
        quoteRecordDataDaoConfig.initIdentityScope(type);

        weekDataDaoConfig = daoConfigMap.get(WeekDataDao.class).clone();
        weekDataDaoConfig.initIdentityScope(type);

        // Each DAO is built on its cloned config after that config's scope is set, so it uses that
        // scope from its first query.
        amenInfoDbTableDao = new AmenInfoDbTableDao(amenInfoDbTableDaoConfig, this);

        bibleReadInfoDbTableDao = new BibleReadInfoDbTableDao(bibleReadInfoDbTableDaoConfig, this);

        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);

        faithAchievementDao = new FaithAchievementDao(faithAchievementDaoConfig, this);

        favouriteDao = new FavouriteDao(favouriteDaoConfig, this);

        myPlanDao = new MyPlanDao(myPlanDaoConfig, this);

        openAppRecordDao = new OpenAppRecordDao(openAppRecordDaoConfig, this);

        quizPuzzleDataDao = new QuizPuzzleDataDao(quizPuzzleDataDaoConfig, this);

        quoteLikeDataDao = new QuoteLikeDataDao(quoteLikeDataDaoConfig, this);

        quoteRecordDataDao = new QuoteRecordDataDao(quoteRecordDataDaoConfig, this);

        weekDataDao = new WeekDataDao(weekDataDaoConfig, this);

        // Registering by entity class lets the session's generic insert, update, load and delete
        // calls pick the DAO from the object's class; an entity left out here works only through
        // its DAO directly.
        registerDao(AmenInfoDbTable.class, amenInfoDbTableDao);
        registerDao(BibleReadInfoDbTable.class, bibleReadInfoDbTableDao);
        registerDao(BookMark.class, bookMarkDao);
        registerDao(FaithAchievement.class, faithAchievementDao);
        registerDao(Favourite.class, favouriteDao);
        registerDao(MyPlan.class, myPlanDao);
        registerDao(OpenAppRecord.class, openAppRecordDao);
        registerDao(QuizPuzzleData.class, quizPuzzleDataDao);
        registerDao(QuoteLikeData.class, quoteLikeDataDao);
        registerDao(QuoteRecordData.class, quoteRecordDataDao);
        registerDao(WeekData.class, weekDataDao);
    }

    /**
     * Empties every identity scope, so the next queries read the rows from the database again.
     */
    public void clear() {
        // Only the cached objects are dropped: objects already handed out stay usable, but later
        // queries return new instances instead of them.
        amenInfoDbTableDaoConfig.clearIdentityScope();
        bibleReadInfoDbTableDaoConfig.clearIdentityScope();
        bookMarkDaoConfig.clearIdentityScope();
        faithAchievementDaoConfig.clearIdentityScope();
        favouriteDaoConfig.clearIdentityScope();
        myPlanDaoConfig.clearIdentityScope();
        openAppRecordDaoConfig.clearIdentityScope();
        quizPuzzleDataDaoConfig.clearIdentityScope();
        quoteLikeDataDaoConfig.clearIdentityScope();
        quoteRecordDataDaoConfig.clearIdentityScope();
        weekDataDaoConfig.clearIdentityScope();
    }

    /**
     * These getters return the DAOs built in the constructor; DbManager wraps four of them for its
     * callers.
     */
    public AmenInfoDbTableDao getAmenInfoDbTableDao() {
        return amenInfoDbTableDao;
    }

    public BibleReadInfoDbTableDao getBibleReadInfoDbTableDao() {
        return bibleReadInfoDbTableDao;
    }

    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public FaithAchievementDao getFaithAchievementDao() {
        return faithAchievementDao;
    }

    public FavouriteDao getFavouriteDao() {
        return favouriteDao;
    }

    public MyPlanDao getMyPlanDao() {
        return myPlanDao;
    }

    public OpenAppRecordDao getOpenAppRecordDao() {
        return openAppRecordDao;
    }

    public QuizPuzzleDataDao getQuizPuzzleDataDao() {
        return quizPuzzleDataDao;
    }

    public QuoteLikeDataDao getQuoteLikeDataDao() {
        return quoteLikeDataDao;
    }

    public QuoteRecordDataDao getQuoteRecordDataDao() {
        return quoteRecordDataDao;
    }

    public WeekDataDao getWeekDataDao() {
        return weekDataDao;
    }

}
