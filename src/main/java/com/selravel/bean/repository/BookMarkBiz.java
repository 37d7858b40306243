/*
 * Inserts a bookmark for a book and chapter, stamped with the current time in milliseconds,
 * today's date string and the current user id.
 */
package com.selravel.bean.repository;

import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.BookMark;
import com.selravel.utils.DateUtils;

import java.util.Calendar;

public class BookMarkBiz {
    public static void addBookmark(int bookId, int chapter) {
        BookMark setMark = new BookMark();
        setMark.bookId = bookId;
        setMark.chapterId = chapter;
        setMark.createTime = String.valueOf(Calendar.getInstance().getTimeInMillis());
        setMark.createTimeStr = DateUtils.getTodayString();
        setMark.userId = FavoriteSyncRepository.getCurrentUserId();
        // Clears the session's cached entities before the insert.
        DbManager.getDaoSession().clear();
        DbManager.getDaoSession().getBookMarkDao().insert(setMark);
    }
}
