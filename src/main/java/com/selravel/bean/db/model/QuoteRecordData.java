/*
 * Holds one QUOTE_RECORD_DATA row as read and written by QuoteRecordDataDao, plus four display
 * fields the DAO never touches.
 */
package com.selravel.bean.db.model;

/**
 * One mood the user picked. date is "yyyyMMdd HH:mm:ss"; month, day, hourMinute and
 * isShowMonthDay are filled from it for display and are not stored.
 */
public class QuoteRecordData {
    /**
     * Null until inserted unless set. The DAO then stores the new row id here.
     */
    public Long objectId;
    public String userId;
    public String date;
    public String millDate;
    public int moodStatus;
    /**
     * The DAO neither binds nor reads these four fields, so objects loaded from the database have
     * them null, or false for isShowMonthDay, until filled.
     */
    public String month;
    public String day;
    public String hourMinute;
    public boolean isShowMonthDay;

    /**
     * Parameters follow the table's column order, the order QuoteRecordDataDao.readEntity uses.
     */
    public QuoteRecordData(Long objectId, String userId, String date, String millDate, int moodStatus) {
        this.objectId = objectId;
        this.userId = userId;
        this.date = date;
        this.millDate = millDate;
        this.moodStatus = moodStatus;
    }

    public QuoteRecordData() {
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

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMillDate() {
        return millDate;
    }

    public void setMillDate(String millDate) {
        this.millDate = millDate;
    }

    public int getMoodStatus() {
        return moodStatus;
    }

    public void setMoodStatus(int moodStatus) {
        this.moodStatus = moodStatus;
    }
}
