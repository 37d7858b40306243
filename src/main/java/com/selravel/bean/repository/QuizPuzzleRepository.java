/*
 * Persists one weekly puzzle entry per date string in a greenDAO table, holding a puzzle URL, a
 * finished flag and a user id. Entries are keyed by the formatted first day of the week, which
 * DateUtils.getWeekStartMillis computes from any date. Lookups by date are not filtered by user,
 * and inserts skip a date that already has a row.
 */
package com.selravel.bean.repository;

import com.selravel.bean.database.manager.DbManager;
import com.selravel.bean.db.model.QuizPuzzleData;
import com.selravel.bean.db.model.QuizPuzzleDataDao;
import com.selravel.utils.DateUtils;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class QuizPuzzleRepository {

    /**
     * Resolves the week-start date for the given date and sets that row's finished flag with
     * update. If there is no row for that week, nothing happens. unique() throws when several rows
     * share the date.
     */
    public static void markQuizFinished(String date) {
        String firstDayOfWeek = DateUtils.formatLongMillis(
                DateUtils.getWeekStartMillis(date),
                DateUtils.DATE_PATTERN);
        AbstractDao session = DbManager.getDaoSession().getQuizPuzzleDataDao();
        QuizPuzzleData puzzleData = (QuizPuzzleData) session.queryBuilder()
                .where(QuizPuzzleDataDao.Properties.Date.eq(firstDayOfWeek))
                .unique();
        if (null == puzzleData) {
            return;
        }
        puzzleData.setFinishPuzzle(true);
        session.update(puzzleData);
    }

    /**
     * Looks up the exact date passed in, with no week normalisation, and returns an empty string
     * rather than null when there is no row.
     */
    public static String getPuzzleData(String date) {
        QuizPuzzleData puzzleData = DbManager.getDaoSession().getQuizPuzzleDataDao()
                .queryBuilder()
                .where(QuizPuzzleDataDao.Properties.Date.eq(date))
                .unique();
        if (null == puzzleData) {
            return "";
        }
        return puzzleData.getPuzzleUrl();
    }

    public static QuizPuzzleData findQuizPuzzleData(String date) {
        return DbManager.getDaoSession().getQuizPuzzleDataDao()
                .queryBuilder()
                .where(QuizPuzzleDataDao.Properties.Date.eq(date))
                .unique();
    }

    /**
     * Returns finished puzzles of all users, ordered by LocalID ascending.
     */
    public static List<QuizPuzzleData> getFinishedPuzzles() {
        return DbManager.getDaoSession().getQuizPuzzleDataDao()
                .queryBuilder()
                .where(QuizPuzzleDataDao.Properties.IsFinishPuzzle.eq(true))
                .orderAsc(QuizPuzzleDataDao.Properties.LocalID)
                .list();
    }

    /**
     * The week's start and end dates are formatted with DATE_PATTERN and passed to
     * AmenInfoBiz.countChallengesBetween. That returned count is narrowed to an int.
     */
    public static int getPuzzleCompletedCount(String date) {
        String sundayDate = DateUtils.formatLongMillis(DateUtils.getWeekStartMillis(date), DateUtils.DATE_PATTERN);
        String saturdayDate = DateUtils.formatLongMillis(DateUtils.getWeekEndMillis(date), DateUtils.DATE_PATTERN);
        return AmenInfoBiz.countChallengesBetween(sundayDate, saturdayDate).intValue();
    }


    /**
     * Inserts only when no row of any user has the same date. An existing row is never
     * overwritten, even though insertOrReplace is used.
     */
    public static void insertIfAbsent(QuizPuzzleData quizPuzzle) {
        AbstractDao session = DbManager.getDaoSession().getQuizPuzzleDataDao();
        if (null == session.queryBuilder()
                .where(QuizPuzzleDataDao.Properties.Date.eq(quizPuzzle.getDate()))
                .unique()) {
            session.insertOrReplace(quizPuzzle);
        }
    }

    /**
     * Builds an unfinished entry for the current user. If the date already has a row, that row is
     * kept and the new URL is dropped.
     */
    public static void createQuizPuzzle(String sunDate, String resultStr) {
        QuizPuzzleData quizPuzzle = new QuizPuzzleData();
        quizPuzzle.setDate(sunDate);
        quizPuzzle.setPuzzleUrl(resultStr);
        quizPuzzle.setFinishPuzzle(false);
        quizPuzzle.setUserId(FavoriteSyncRepository.getCurrentUserId());
        QuizPuzzleRepository.insertIfAbsent(quizPuzzle);
    }

    /**
     * Same week-start lookup as markQuizFinished, but the change is persisted with insertOrReplace
     * instead of update.
     */
    public static void markPuzzleFinished(String date) {
        String firstDayOfWeek = DateUtils.formatLongMillis(
                DateUtils.getWeekStartMillis(date),
                DateUtils.DATE_PATTERN);
        QuizPuzzleData puzzleData = QuizPuzzleRepository.findQuizPuzzleData(firstDayOfWeek);
        if (null != puzzleData) {
            puzzleData.setFinishPuzzle(true);
            DbManager.getDaoSession().getQuizPuzzleDataDao().insertOrReplace(puzzleData);
        }
    }

    public static boolean isValidPuzzleDate(String date) {
        return AmenInfoBiz.hasChallengeOnDate(date);
    }

}
