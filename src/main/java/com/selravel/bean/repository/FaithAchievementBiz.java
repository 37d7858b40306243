/*
 * Manages the greenDAO FaithAchievement table: background deletes and upserts on the RxJava io
 * scheduler, synchronous queries by id or by update date, and a pass over all rows that sends
 * analytics events. The background writes are fire-and-forget, because their emitters are never
 * signalled and only the database side effect matters.
 */
package com.selravel.bean.repository;

import android.text.TextUtils;

import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.AppDaoSession;
import com.selravel.bean.db.model.FaithAchievement;
import com.selravel.bean.db.model.FaithAchievementDao;
import com.selravel.faithachieve.model.AchievementConfig;
import com.selravel.faithachieve.model.FaithAchievementStageBean;

import app.analytics.AnalyticsHelper;
import app.core.rx.observer.ResultSubscriber;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class FaithAchievementBiz {
    /**
     * The anonymous ResultSubscriber overrides nothing, so results and errors are not handled here.
     */
    public static void syncFaithAchievements() {
        // Deletes every FaithAchievement row on an io thread.
        Observable.<Integer>create((emitter) -> DbManager.getDaoSession().getFaithAchievementDao().deleteAll())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResultSubscriber<Integer>() {
                });
    }

    /**
     * Returns all rows ordered by UpdateDate, oldest first.
     */
    public static List<FaithAchievement> getAllFaithAchievements() {
        return DbManager.getDaoSession().getFaithAchievementDao().queryBuilder().orderAsc(FaithAchievementDao.Properties.UpdateDate).list();
    }

    public static FaithAchievement getFaithAchievement(String id) {
        return DbManager.getDaoSession().getFaithAchievementDao().queryBuilder().where(FaithAchievementDao.Properties.Id.eq(id)).unique();
    }

    /**
     * Writes nothing. It reads all rows and sorts them by FaithAchievement's own compareTo. For
     * each row whose config is neither empty nor "[]", it sends a count event named through
     * AchievementConfig, carrying the stage of the last element of getStages(). It returns the id
     * of the first such row in sorted order, or "" when the session is missing, the table is empty
     * or no row qualifies.
     */
    public static String saveAchievementsAndGetLastId() {
        AppDaoSession session = DbManager.getDaoSession();
        if (session == null) {
            return "";
        }
        FaithAchievementDao mFaithAchievementDao = session.getFaithAchievementDao();
        List<FaithAchievement> faithAchievements = mFaithAchievementDao.queryBuilder().list();
        String faithId = "";
        if (faithAchievements.isEmpty()) {
            return faithId;
        }

        Collections.sort(faithAchievements);
        for (FaithAchievement faithAchievement : faithAchievements) {
            String config = faithAchievement.getConfig();
            if (!TextUtils.isEmpty(config) && !"[]".equals(config)) {
                String type = AchievementConfig.getAchievementName(faithAchievement.getId());
                List<FaithAchievementStageBean> list = faithAchievement.getStages();
                if (!list.isEmpty()) {
                    FaithAchievementStageBean max = list.get(list.size() - 1);
                    AnalyticsHelper.getInstance().trackCountEvent(type, max.getStage());
                }

                if (TextUtils.isEmpty(faithId)) {
                    faithId = faithAchievement.getId();
                }
            }
        }
        return faithId;
    }

    public static void saveFaithAchievement(FaithAchievement faithAchievement) {
        // Inserts the achievement, or replaces it by key, on an io thread.
        Observable.<Integer>create((emitter) -> DbManager.getDaoSession().getFaithAchievementDao().insertOrReplace(faithAchievement))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new ResultSubscriber<Integer>() {
                });
    }
}
