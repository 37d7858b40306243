/*
 * Keeps the local favourites table in step with the server through FavouriteRepository and
 * FavoriteSyncRepository. Adding and deleting first change the local store on a pool thread; then,
 * for a logged-in account only, they upload the change and, on success, write the item again
 * marked as synced. Lookups clear the greenDAO session cache, find the stored favourite for a
 * probe bean, and accept it only when its type is "dod" or "vod" and it is not marked deleted.
 */
package com.selravel.bean.repository;

import com.selravel.base.SimpleSubscriber;
import com.selravel.bean.KjvFavoriteBean;
import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.AppDaoSession;
import com.selravel.bean.db.model.Favourite;
import com.selravel.network.bean.ResultSubscriber;
import com.selravel.utils.ThreadPoolUtils;
import com.minovex.library.common.network.bean.CommonResponse;

import app.account.Account;
import app.sync.FavouriteTypeUtil;

import java.util.List;

public class FavouriteBiz {


    /**
     * Removes the local entry first. When logged in, the bean is flagged as deleted with the
     * current time as its update time and uploaded; a successful response sets the sync flag and
     * runs the local delete again with that flag set.
     */
    public static void deleteFavourite(KjvFavoriteBean favoriteBean) {
        ThreadPoolUtils.getThreadPool().execute(() -> {
            FavouriteRepository.deleteFavourite(favoriteBean);
            if (!Account.getInstance().isLoggedIn()) {
                return;
            }
            favoriteBean.setDeleted(1);
            favoriteBean.setUpdate_time(System.currentTimeMillis());
            FavoriteSyncRepository.uploadFavorite(favoriteBean).subscribe(new SimpleSubscriber<CommonResponse<Void>>() {
                @Override
                public void onNext(CommonResponse<Void> voidCommonResponse) {
                    favoriteBean.setIsSycnServer(1);
                    FavouriteRepository.deleteFavourite(favoriteBean);
                }
            });
        });

    }

    /**
     * Saves locally, then uploads through the io variant for a logged-in account. On success the
     * bean is saved again with its sync flag set; on failure only the stack trace is printed and
     * the local row stays unsynced.
     */
    public static void addFavourite(KjvFavoriteBean favoriteBean) {
        ThreadPoolUtils.getThreadPool().execute(() -> {
            FavouriteRepository.saveFavourite(favoriteBean);
            if (!Account.getInstance().isLoggedIn()) {
                return;
            }
            FavoriteSyncRepository.uploadFavoriteOnIo(favoriteBean).subscribe(new ResultSubscriber<CommonResponse<Void>>() {
                @Override
                public void onFailure(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(CommonResponse<Void> commonResponse) {
                    favoriteBean.setIsSycnServer(1);
                    FavouriteRepository.saveFavourite(favoriteBean);
                }
            });
        });


    }

    /**
     * Delegates to FavouriteRepository.getFavouritesWithoutLocate.
     */
    public static List<Favourite> getAllFavourites() {
        return FavouriteRepository.getFavouritesWithoutLocate();
    }

    /**
     * Returns null when no session exists. Clearing the session cache first makes findFavourite
     * read the row as it is stored now rather than a cached entity. A match must have the
     * lowercase type "dod" and deleted equal to 0.
     */
    public static Favourite getDodFavourite(KjvFavoriteBean favoriteBean) {
        AppDaoSession session = DbManager.getDaoSession();
        if (session == null) {
            return null;
        }
        DbManager.getDaoSession().clear();
        Favourite favourite = FavouriteRepository.findFavourite(favoriteBean);
        if (favourite != null && "dod".equals(favourite.type) && favourite.deleted == 0) {
            return favourite;
        }
        return null;
    }

    /**
     * Builds a probe bean from the title with type "DOD" and delegates to getDodFavourite.
     */
    public static Favourite getDodFavouriteByTitle(String title, boolean isPortuguese) {
        KjvFavoriteBean favoriteBean = new KjvFavoriteBean();
        favoriteBean.setTitle(title);
        favoriteBean.setType("DOD");
        return getDodFavourite(favoriteBean);
    }

    public static Favourite getVodFavourite(KjvFavoriteBean favoriteBean) {
        AppDaoSession session = DbManager.getDaoSession();
        if (session == null) {
            return null;
        }
        DbManager.getDaoSession().clear();
        Favourite favourite = FavouriteRepository.findFavourite(favoriteBean);
        if (favourite != null && "vod".equals(favourite.type) && favourite.deleted == 0) {
            return favourite;
        }
        return null;
    }

    /**
     * Takes the vod type string from FavouriteTypeUtil according to isPortuguese before the
     * lookup.
     */
    public static Favourite getVodFavouriteByTitle(String title, boolean isPortuguese) {
        KjvFavoriteBean favoriteBean = new KjvFavoriteBean();
        favoriteBean.setTitle(title);
        favoriteBean.setType(FavouriteTypeUtil.getVodType(isPortuguese));
        return getVodFavourite(favoriteBean);
    }

    /**
     * Same check as getDodFavourite, but answers true or false instead of returning the row.
     */
    public static boolean isDodFavourite(KjvFavoriteBean kjvFavoriteBean) {
        AppDaoSession session = DbManager.getDaoSession();
        if (session == null) {
            return false;
        }
        DbManager.getDaoSession().clear();
        Favourite favourite = FavouriteRepository.findFavourite(kjvFavoriteBean);
        if (favourite != null && "dod".equals(favourite.type) && favourite.deleted == 0) {
            return true;
        }
        return false;
    }


    /**
     * Vod counterpart of isDodFavourite, requiring the lowercase type "vod" and deleted equal to
     * 0.
     */
    public static boolean isVodFavourite(KjvFavoriteBean kjvFavoriteBean) {
        AppDaoSession session = DbManager.getDaoSession();
        if (session == null) {
            return false;
        }
        DbManager.getDaoSession().clear();
        Favourite favourite = FavouriteRepository.findFavourite(kjvFavoriteBean);
        if (favourite != null && "vod".equals(favourite.type) && favourite.deleted == 0) {
            return true;
        }
        return false;
    }

    /**
     * Passes the whole list to FavouriteRepository.deleteFavourites.
     */
    public static void saveFavourites(List<Favourite> favourites) {
        FavouriteRepository.deleteFavourites(favourites);
    }
}
