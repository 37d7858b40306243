/*
 * Stores and queries the user's favourites in a greenDAO table and reconciles them across users
 * and sources. Each row belongs to a userId and is sorted by a type string ("vod", "dod",
 * "for_you") plus an isNight flag, and is keyed by title. Removal is a soft delete: a deleted flag
 * is set and the row stays. Every write path first looks up an existing row and copies its
 * objectId, so the save or insertOrReplace overwrites that row instead of adding a duplicate. An
 * isSycnServer flag marks rows not yet sent to the server. Several methods clear the shared DAO
 * session before querying, so the results are freshly loaded entities and not cached instances.
 */
package com.selravel.bean.repository;

import com.minovex.library.base.CollectionUtils;
import com.selravel.base.App;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.daily.DodRepository;
import com.selravel.bean.daily.VodManager;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.Favourite;
import com.selravel.bean.db.model.FavouriteDao;
import com.selravel.utils.LogUtils;

import app.account.Account;
import app.prefs.Prefs;
import app.sync.VodNames;
import com.minovex.adsdk.common.util.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class FavouriteRepository {

    /**
     * Returns the current user's "dod" favourites that are not soft-deleted, oldest first by
     * createTime; an empty query result becomes a new ArrayList, so callers never get null.
     */
    public static List<Favourite> getActiveDodFavourites() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        FavouriteDao.Properties.Deleted.eq(0),
                        FavouriteDao.Properties.Type.eq("dod"))
                .orderAsc(FavouriteDao.Properties.CreateTime)
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Returns the rows owned by the literal anonymity_id_fff user, of every type and including
     * deleted ones. The returned list is mutable, and syncAnonymousFavourites appends to it.
     */
    public static List<Favourite> getAnonymousFavourites() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq("anonymity_id_fff"))
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Returns all of the current user's rows, including soft-deleted ones and every type, in
     * descending title order.
     */
    public static List<Favourite> getFavouritesSortedByTitle() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderDesc(FavouriteDao.Properties.Title)
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Returns all of the current user's rows, including soft-deleted ones, oldest first.
     * mergeFavourites uses it as the local side of a merge.
     */
    public static List<Favourite> getFavouritesByCreateTime() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .orderAsc(FavouriteDao.Properties.CreateTime)
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Returns the current user's live "vod" favourites that have isNight 0, oldest first.
     */
    public static List<Favourite> getActiveVodFavourites() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        FavouriteDao.Properties.Deleted.eq(0),
                        FavouriteDao.Properties.Type.eq("vod"),
                        FavouriteDao.Properties.IsNight.eq(0))
                .orderAsc(FavouriteDao.Properties.CreateTime)
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * whereOr adds one OR group that is ANDed with the where conditions. A row therefore matches
     * when it belongs to the current user, is live, and is "vod", and also when either isNight is
     * 1 or its title starts with "2018".
     */
    public static List<Favourite> getNightVodFavourites() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        FavouriteDao.Properties.Deleted.eq(0),
                        FavouriteDao.Properties.Type.eq("vod"))
                .whereOr(FavouriteDao.Properties.IsNight.eq(1), FavouriteDao.Properties.Title.like("2018%"))
                .orderAsc(FavouriteDao.Properties.CreateTime)
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Clears the session cache, then returns the current user's rows whose locateId is null or an
     * empty string, in descending title order. If the DAO is null it returns an immutable empty
     * list.
     */
    public static List<Favourite> getFavouritesWithoutLocate() {
        DbManager.getDaoSession().clear();
        AbstractDao session = DbManager.getDaoSession().getFavouriteDao();
        if (null == session) {
            return Collections.emptyList();
        }
        return session
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()))
                .whereOr(FavouriteDao.Properties.LocateId.isNull(), FavouriteDao.Properties.LocateId.eq(""))
                .orderDesc(FavouriteDao.Properties.Title)
                .list();
    }

    /**
     * Looks up one row of the current user by title. The row type comes from the bean: a VOD type
     * matches "vod" with the bean's night flag, a for-you type matches "for_you", and anything
     * else matches "dod". Deleted rows are not excluded. greenDAO's unique() throws when more than
     * one row matches. That exception, like any other, is logged and yields null, so null means
     * either "not found" or "ambiguous".
     */
    public static Favourite findFavourite(KjvFavoriteBean favoriteBean) {
        Favourite favourite = null;
        DbManager.getDaoSession().clear();
        AbstractDao session = DbManager.getDaoSession().getFavouriteDao();
        try {
            if (VodNames.INSTANCE.isVodType(favoriteBean.getType())) {
                favourite = (Favourite) session
                        .queryBuilder()
                        .where(FavouriteDao.Properties.Title.eq(favoriteBean.getTitle()),
                                FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                                FavouriteDao.Properties.Type.eq("vod"),
                                FavouriteDao.Properties.IsNight.eq(favoriteBean.isVodNight() ? 1 : 0))
                        .unique();
            } else if (VodNames.INSTANCE.isForYou(favoriteBean.getType())) {
                favourite = (Favourite) session
                        .queryBuilder()
                        .where(FavouriteDao.Properties.Title.eq(favoriteBean.getTitle()),
                                FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                                FavouriteDao.Properties.Type.eq("for_you"))
                        .unique();
            } else {
                favourite = (Favourite) session
                        .queryBuilder()
                        .where(FavouriteDao.Properties.Title.eq(favoriteBean.getTitle()),
                                FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                                FavouriteDao.Properties.Type.eq("dod"))
                        .unique();
            }
        } catch (Exception and) {
            LogUtils.logException(and);
        }
        return favourite;
    }

    /**
     * SQL LIKE with startDate + "%" matches titles that begin with startDate. Any % or _ inside
     * startDate also acts as a wildcard.
     */
    public static List<Favourite> getUnsyncedFavouritesByPrefix(String startDate) {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        FavouriteDao.Properties.IsSycnServer.eq(0),
                        FavouriteDao.Properties.Title.like(startDate + "%"))
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Returns every current-user row still flagged as not sent to the server (isSycnServer 0),
     * whatever its type or deleted state.
     */
    public static List<Favourite> getUnsyncedFavourites() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        FavouriteDao.Properties.IsSycnServer.eq(0))
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Returns the current user's row with the largest non-null title in descending string order.
     * limit(1) keeps unique() from throwing on many rows, and any exception is logged and gives
     * null.
     */
    public static Favourite getFirstFavouriteByTitle() {
        Favourite favourite = null;
        DbManager.getDaoSession().clear();
        AbstractDao session = DbManager.getDaoSession().getFavouriteDao();
        try {
            favourite = (Favourite) session
                    .queryBuilder()
                    .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                            FavouriteDao.Properties.Title.isNotNull())
                    .orderDesc(FavouriteDao.Properties.Title)
                    .limit(1)
                    .unique();
        } catch (Exception and) {
            LogUtils.logException(and);
        }
        return favourite;
    }


    /**
     * Unlike the other queries, this one filters by FavoriteSyncRepository.getAccountId() rather
     * than getCurrentUserId().
     */
    public static List<Favourite> getDeviceFavourites() {
        List<Favourite> favourites = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getAccountId()))
                .list();
        if (CollectionUtils.isEmpty(favourites)) {
            return new ArrayList<>();
        }
        return favourites;
    }

    /**
     * Maps the bean type case-insensitively: "VOD" becomes vod/0, "VOD_NIGHT" becomes vod/1, and
     * every other type, FOR_YOU included, is checked as dod/0. A soft-deleted row still counts as
     * present. unique() throws if several rows match.
     */
    public static boolean hasFavourite(KjvFavoriteBean favourite) {
        String type = "dod";
        int isNight = 0;
        if ("VOD".equalsIgnoreCase(favourite.getType())) {
            type = "vod";
        } else if ("VOD_NIGHT".equalsIgnoreCase(favourite.getType())) {
            type = "vod";
            isNight = 1;
        }
        Favourite dbFavourite = DbManager.getDaoSession().getFavouriteDao()
                .queryBuilder()
                .where(FavouriteDao.Properties.UserId.eq(FavoriteSyncRepository.getCurrentUserId()),
                        FavouriteDao.Properties.Title.eq(favourite.getTitle()),
                        FavouriteDao.Properties.Type.eq(type),
                        FavouriteDao.Properties.IsNight.eq(isNight))
                .unique();

        return dbFavourite != null;
    }

    /**
     * Builds a fresh entity from the bean and upserts it. A null bean does nothing.
     */
    public static void saveFavourite(KjvFavoriteBean favoriteBean) {
        if (null != favoriteBean) {
            Favourite favourite = new Favourite();
            favourite.createTime = Calendar.getInstance().getTimeInMillis();
            favourite.userId = FavoriteSyncRepository.getCurrentUserId();
            favourite.title = favoriteBean.getTitle();
            favourite.locateId = favoriteBean.getLocateId();
            favourite.setIsSycnServer(favoriteBean.getIsSycnServer());
            DbManager.getDaoSession().clear();
            // Example: a type of "vod_night" matches the second branch and is stored as type "vod"
            // with isNight 1. An unrecognised type falls through to "dod".
            if ("VOD".equalsIgnoreCase(favoriteBean.getType())) {
                favourite.type = "vod";
                favourite.isNight = 0;
            } else if ("VOD_NIGHT".equalsIgnoreCase(favoriteBean.getType())) {
                favourite.type = "vod";
                favourite.isNight = 1;
            } else if ("FOR_YOU".equalsIgnoreCase(favoriteBean.getType())) {
                favourite.type = "for_you";
                favourite.isNight = 0;
            } else {
                favourite.type = "dod";
                favourite.isNight = 0;
            }
            // findFavourite uses the VodNames checks, not the string comparisons above, to pick
            // the type it searches.
            Favourite localFavourite = findFavourite(favoriteBean);
            // Copying the existing objectId makes save() update that row, and the deleted flag is
            // forced to 0, so saving a previously soft-deleted favourite brings it back. With no
            // match, objectId stays null, so save() inserts a new row carrying the bean's deleted
            // value.
            if (null != localFavourite) {
                favourite.objectId = localFavourite.objectId;
                favourite.deleted = 0;
            } else {
                favourite.deleted = favoriteBean.getDeleted();
                favourite.objectId = null;
            }
            DbManager.getDaoSession().getFavouriteDao().save(favourite);
        }
    }


    public static void mergeFavourites(List<Favourite> favourites) {
        mergeFavourites(favourites, false);
    }

    /**
     * Upserts remote or migrated favourites into the current user's data. The input list and its
     * entities are modified in place. With rethrow false, failures are only logged.
     * migrateAnonymousFavourites passes true so that it can tell the merge failed.
     */
    private static void mergeFavourites(List<Favourite> favourites, boolean rethrow) {
        try {
            if (CollectionUtils.isEmpty(favourites)) {
                return;
            }
            // Every incoming row is reassigned to the current user before comparison, overwriting
            // whatever userId it carried.
            for (Favourite favourite : favourites) {
                favourite.userId = FavoriteSyncRepository.getCurrentUserId();
            }
            //先对列表里相同的收藏去重
            for (int i = 0; i < favourites.size() - 1; i++) {
                // j walks down from the end, so removing index j never shifts an index still to be
                // visited. The first occurrence is kept: for [A, B, A2] with A equal to A2, i=0
                // removes index 2 and leaves [A, B].
                for (int j = favourites.size() - 1; j > i; j--) {
                    if (favourites.get(i).equals(favourites.get(j))) {
                        favourites.remove(j);
                    }
                }
            }

            //收藏合并
            List<Favourite> localFavourites = getFavouritesByCreateTime();
            if (!CollectionUtils.isEmpty(localFavourites)) {
                for (Favourite localFavourite : localFavourites) {
                    for (Favourite favourite : favourites) {
                        // Matching uses Favourite.equals. A match takes over the local objectId so
                        // that insertOrReplace overwrites the local row instead of adding a second
                        // one.
                        if (localFavourite.equals(favourite)) {
                            favourite.objectId = localFavourite.objectId;
                            //保留日期靠后的
                            if (favourite.createTime < localFavourite.createTime) {
                                favourite.createTime = localFavourite.createTime;
                            }
                        }
                    }
                }
            }

            // All rows are written in one transaction, so a failure leaves none of them written.
            DbManager.getDaoSession().getFavouriteDao().insertOrReplaceInTx(favourites);

        } catch (Exception e) {
            Logger.d(e.getMessage());
            if (rethrow) {
                throw e;
            }
        }
    }


    /**
     * Runs only when logged in. It moves rows owned by the anonymous id and by the account id onto
     * the current user, reusing the key of any matching current-user row.
     */
    public static void syncAnonymousFavourites() {
        try {
            if (Account.getInstance().isLoggedIn()) {
                List<Favourite> favourites = getAnonymousFavourites();
                List<Favourite> deviceFavourites = getDeviceFavourites();
                if (!CollectionUtils.isEmpty(deviceFavourites)) {
                    favourites.addAll(deviceFavourites);
                }
                if (CollectionUtils.isEmpty(favourites)) {
                    return;
                }
                for (Favourite favourite : favourites) {
                    int deleted = favourite.deleted;
                    // A soft-deleted row is skipped but stays in the list, so it is written back
                    // below unchanged, with its original owner and key.
                    if (1 == deleted) {
                        continue;
                    }
                    // The lookup is made against the current user. On a match, the entity takes
                    // that row's objectId, so the write replaces the current user's row. The row
                    // the entity was read from keeps its old key and is left in place.
                    Favourite localFavourite = findFavourite(favourite.toKjvFavoriteBean(deleted));
                    if (null != localFavourite) {
                        favourite.objectId = localFavourite.objectId;
                    }
                    favourite.userId = FavoriteSyncRepository.getCurrentUserId();
                }
                DbManager.getDaoSession().getFavouriteDao().insertOrReplaceInTx(favourites);
                // The entities above were modified after loading, so the session cache is cleared
                // to stop later reads from returning those instances.
                DbManager.getDaoSession().clear();
            }
        } catch (Exception e) {
            Logger.d(e.getMessage());
        }
    }

    /**
     * One-time import of favourite dates kept by VodManager and DodRepository. The preference flag
     * defaults to true and is set to false only after everything succeeds.
     */
    public static void migrateAnonymousFavourites() {
        if (Prefs.getBoolean2("key_vod_dod_sync_only_once", true)) {
            try {
                ArrayList<String> vodDates = VodManager.getInstance().getFavoriteVods();
                ArrayList<String> dayNightVodDates = DodRepository.getInstance().getFavouriteDods();
                ArrayList<Favourite> favourites = new ArrayList<>();
                if (!CollectionUtils.isEmpty(vodDates)) {
                    for (String date : vodDates) {
                        Object vod;
                        // Dates beginning with "2018" are looked up with the third argument true,
                        // all others with false. A date whose info comes back null is not
                        // imported.
                        if (date.startsWith("2018")) {
                            vod = VodManager.getInstance().getVodInfo(App.context, date, true);
                        } else {
                            vod = VodManager.getInstance().getVodInfo(App.context, date, false);
                        }
                        if (null != vod) {
                            Favourite favourite = new Favourite();
                            favourite.createTime = Calendar.getInstance().getTimeInMillis();
                            // The anonymous id set here does not reach the database:
                            // mergeFavourites replaces userId with the current user before
                            // inserting.
                            favourite.userId = "anonymity_id_fff";
                            favourite.type = "vod";
                            favourite.title = date;
                            favourites.add(favourite);
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(dayNightVodDates)) {
                    for (String date : dayNightVodDates) {
                        Object dod = DodRepository.getInstance().getDod(App.context, date);
                        if (null != dod) {
                            Favourite favourite = new Favourite();
                            favourite.createTime = Calendar.getInstance().getTimeInMillis();
                            favourite.userId = "anonymity_id_fff";
                            favourite.type = "dod";
                            favourite.title = date;
                            favourites.add(favourite);
                        }
                    }
                }
                if (!CollectionUtils.isEmpty(favourites)) {
                    // rethrow true lets a merge failure skip the preference write below, so the
                    // import is tried again on the next call.
                    FavouriteRepository.mergeFavourites(favourites, true);
                }
                Prefs.putBoolean("key_vod_dod_sync_only_once", false);
            } catch (Exception e) {
                Logger.d(e.getMessage());
                LogUtils.logException(e);
            }
        }
    }

    /**
     * Soft delete: it sets deleted to 1, moves createTime to now and copies the bean's sync flag.
     * When findFavourite returns null, because there is no row or the match is ambiguous, nothing
     * is written.
     */
    public static void deleteFavourite(KjvFavoriteBean favourite) {
        Favourite dbFavourite = findFavourite(favourite);
        if (null != dbFavourite) {
            dbFavourite.deleted = 1;
            dbFavourite.createTime = System.currentTimeMillis();
            dbFavourite.setIsSycnServer(favourite.getIsSycnServer());
            DbManager.getDaoSession().getFavouriteDao().update(dbFavourite);
        }
    }

    /**
     * Writes the given entities as they are in one transaction. It changes no field itself, so any
     * deleted flag must already be set on them. update needs each entity's key to be present.
     */
    public static void deleteFavourites(List<Favourite> favourites) {
        DbManager.getDaoSession().clear();
        AbstractDao session = DbManager.getDaoSession().getFavouriteDao();
        if (null == session) {
            return;
        }
        session.updateInTx(favourites);
    }
}
