/*
 * Carries one WEEK_DATA row between the app and WeekDataDao. The full constructor rebuilds a
 * stored row in column order. The three shorter ones build a record with only some times set and
 * the rest at zero.
 */
package com.selravel.bean.db.model;

/**
 * Study time of one user on one day (date is yyyyMMdd). All times are in milliseconds.
 */
public class WeekData {
    /**
     * Null on objects from the shorter constructors, so inserting them lets the table assign the
     * id. The DAO then writes that id back here.
     */
    public Long objectId;
    public String userId;
    public String date;
    /**
     * Each time field has its own NOT NULL INTEGER column and is 0 when not set.
     */
    public long minutes;
    public long readMinutes;
    public long vodDodBibleTime;
    public long vodTime;
    public long dodTime;
    public long bibleTime;
    public long quizTime;
    /**
     * Package-private with default 0, so every new object starts at 0 unless the full constructor
     * or the setter gives another value.
     */
    int isSycnServer = 0;
    public String obj_id;
    public long u_time;

    /**
     * The argument order matches the columns WeekDataDao.readEntity reads, offset+0 through
     * offset+12.
     */
    public WeekData(Long objectId, String userId, String date, long minutes, long readMinutes, long vodDodBibleTime, long vodTime, long dodTime, long bibleTime, long quizTime, int isSycnServer, String obj_id, long u_time) {
        this.objectId = objectId;
        this.userId = userId;
        this.date = date;
        this.minutes = minutes;
        this.readMinutes = readMinutes;
        this.vodDodBibleTime = vodDodBibleTime;
        this.vodTime = vodTime;
        this.dodTime = dodTime;
        this.bibleTime = bibleTime;
        this.quizTime = quizTime;
        this.isSycnServer = isSycnServer;
        this.obj_id = obj_id;
        this.u_time = u_time;
    }

    public WeekData() {
    }

    /**
     * Leaves objectId and obj_id null, and every time, isSycnServer and u_time at 0.
     */
    public WeekData(String date, String userId) {
        this.date = date;
        this.userId = userId;
    }

    /**
     * For example, new WeekData(date, 60000, 30000, userId) stores minutes 60000 and readMinutes
     * 30000, one minute and half a minute, with the other times at 0.
     */
    public WeekData(String date, long minutes, long readMinutes, String userId) {
        this.date = date;
        this.minutes = minutes;
        this.readMinutes = readMinutes;
        this.userId = userId;
    }

    /**
     * Works like the four-argument form but also sets vodDodBibleTime. vodTime, dodTime, bibleTime
     * and quizTime stay 0.
     */
    public WeekData(String date, long minutes, long readMinutes, long vodDodBibleTime, String userId) {
        this.date = date;
        this.minutes = minutes;
        this.readMinutes = readMinutes;
        this.vodDodBibleTime = vodDodBibleTime;
        this.userId = userId;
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

    public long getMinutes() {
        return minutes;
    }

    public void setMinutes(long minutes) {
        this.minutes = minutes;
    }

    public long getReadMinutes() {
        return readMinutes;
    }

    public void setReadMinutes(long readMinutes) {
        this.readMinutes = readMinutes;
    }

    public long getVodDodBibleTime() {
        return vodDodBibleTime;
    }

    public void setVodDodBibleTime(long vodDodBibleTime) {
        this.vodDodBibleTime = vodDodBibleTime;
    }

    public long getVodTime() {
        return vodTime;
    }

    public void setVodTime(long vodTime) {
        this.vodTime = vodTime;
    }

    public long getDodTime() {
        return dodTime;
    }

    public void setDodTime(long dodTime) {
        this.dodTime = dodTime;
    }

    public long getBibleTime() {
        return bibleTime;
    }

    public void setBibleTime(long bibleTime) {
        this.bibleTime = bibleTime;
    }

    public long getQuizTime() {
        return quizTime;
    }

    public void setQuizTime(long quizTime) {
        this.quizTime = quizTime;
    }

    public int getIsSycnServer() {
        return isSycnServer;
    }

    public void setIsSycnServer(int isSycnServer) {
        this.isSycnServer = isSycnServer;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public long getU_time() {
        return u_time;
    }

    public void setU_time(long u_time) {
        this.u_time = u_time;
    }
}
