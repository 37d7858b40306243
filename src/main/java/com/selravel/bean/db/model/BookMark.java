/*
 * Plain data holder for one bookmark row, read and written by BookMarkDao through the all-fields
 * constructor and the getters and setters.
 */
package com.selravel.bean.db.model;

/**
 * A chapter the user bookmarked. createTime is the time in milliseconds as text, createTimeStr
 * the day.
 */
public class BookMark {
    /**
     * Null until the row is inserted; BookMarkDao then sets it to the row id, and a non-null value
     * makes a later save update that row.
     */
    public Long objectId;
    public String userId;
    /**
     * Stored in NOT NULL integer columns, so a BookMark built with the no-argument constructor is
     * saved with 0 for both unless set.
     */
    public int bookId;
    public int chapterId;
    public String createTime;
    public String createTimeStr;

    public BookMark(Long objectId, String userId, int bookId, int chapterId, String createTime, String createTimeStr) {
        this.objectId = objectId;
        this.userId = userId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.createTime = createTime;
        this.createTimeStr = createTimeStr;
    }

    public BookMark() {
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
