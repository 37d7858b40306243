/*
 * Data holder for one OPEN_APP_RECORD row, filled and read by OpenAppRecordDao through the
 * all-fields constructor and the accessors.
 */
package com.selravel.bean.db.model;

/**
 * Whether the app was opened in the morning (dayFlag) and at night (nightFlag) of one date.
 */
public class OpenAppRecord {
    /**
     * Both constants equal 1; flags left at 0 by the no-argument constructor match neither.
     */
    public static final int OPEN = 1;
    public static final int ACTIVE = 1;

    public Long objectId;
    public String userId;
    /**
     * The column is TEXT with no constraint, so two records can share a date.
     */
    public String date;
    public int dayFlag;
    public int nightFlag;
    /**
     * Package-private, unlike the other fields, and 0 unless set or loaded from a row; the DAO
     * reads and writes it through its getter and setter.
     */
    int isSycnServer = 0;

    public OpenAppRecord(Long objectId, String userId, String date, int dayFlag, int nightFlag, int isSycnServer) {
        this.objectId = objectId;
        this.userId = userId;
        this.date = date;
        this.dayFlag = dayFlag;
        this.nightFlag = nightFlag;
        this.isSycnServer = isSycnServer;
    }

    public OpenAppRecord() {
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

    public int getDayFlag() {
        return dayFlag;
    }

    public void setDayFlag(int dayFlag) {
        this.dayFlag = dayFlag;
    }

    public int getNightFlag() {
        return nightFlag;
    }

    public void setNightFlag(int nightFlag) {
        this.nightFlag = nightFlag;
    }

    public int getIsSycnServer() {
        return isSycnServer;
    }

    public void setIsSycnServer(int isSycnServer) {
        this.isSycnServer = isSycnServer;
    }
}
