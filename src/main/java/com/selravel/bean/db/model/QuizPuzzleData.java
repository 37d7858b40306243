/*
 * Carries one QUIZ_PUZZLE_DATA row between the app and QuizPuzzleDataDao, which builds it through
 * the full constructor or the setters and reads it back through the getters.
 */
package com.selravel.bean.db.model;

/**
 * The weekly puzzle, keyed by the first day of its week, with its picture and whether it was
 * finished.
 */
public class QuizPuzzleData {
    /**
     * Null on a new object unless set. After an insert the DAO writes the new row id here.
     */
    public Long localID;
    public String userId;
    public String date;
    public String puzzleUrl;
    public boolean isFinishPuzzle;

    /**
     * Takes the values in column order, the order QuizPuzzleDataDao.readEntity passes them.
     */
    public QuizPuzzleData(Long localID, String userId, String date, String puzzleUrl, boolean isFinishPuzzle) {
        this.localID = localID;
        this.userId = userId;
        this.date = date;
        this.puzzleUrl = puzzleUrl;
        this.isFinishPuzzle = isFinishPuzzle;
    }

    public QuizPuzzleData() {
    }

    public Long getLocalID() {
        return localID;
    }

    public void setLocalID(Long localID) {
        this.localID = localID;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPuzzleUrl() {
        return puzzleUrl;
    }

    public void setPuzzleUrl(String puzzleUrl) {
        this.puzzleUrl = puzzleUrl;
    }

    public boolean isFinishPuzzle() {
        return isFinishPuzzle;
    }

    public void setFinishPuzzle(boolean isFinishPuzzle) {
        this.isFinishPuzzle = isFinishPuzzle;
    }
}
