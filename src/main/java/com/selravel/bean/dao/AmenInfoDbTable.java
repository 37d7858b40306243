/*
 * Holds one amen_info row as a plain entity. AmenInfoDbTableDao reads and writes it column by
 * column, and AmenInfoData pages from the sync server carry these objects in a list. The
 * all-argument constructor takes the values in column order, and the DAO uses it to rebuild a row
 * from a cursor. The empty constructor starts a new record whose localID stays null until an
 * insert fills it in.
 */
package com.selravel.bean.dao;

/**
 * One row per user and date in amen_info. Each amen flag is 1 once that amen was said that day;
 * the locate ids name the content the amen was said on.
 */
public class AmenInfoDbTable {
    /**
     * Primary key, stored in _id. It is null until AmenInfoDbTableDao inserts the row and writes
     * the new row id back, and the DAO's hasKey tests exactly this null.
     */
    public Long localID;
    public String userId;
    public String date;
    /**
     * These int flags, challenge, forYouAmen and uTime map to NOT NULL columns, so they are always
     * bound; an unset one stores 0.
     */
    public int vodMorningAmen;
    public int vodNightAmen;
    public int dodAmen;
    public int challenge;
    /**
     * Package-private and 0 by default, so a record made with the empty constructor stores 0 in
     * IS_SYCN_SERVER unless setIsSycnServer is called.
     */
    int isSycnServer = 0;
    public String objId;
    public long uTime;
    /**
     * The three locate ids may be null; the DAO then leaves that column unbound, so it stores
     * NULL.
     */
    public String vodDayLocateId;
    public String vodNightLocateId;
    public String dodLocateId;
    public int forYouAmen;

    /**
     * Parameters follow the column order 0 to 13 of amen_info, and the DAO's readEntity passes
     * cursor values to them by position, so reordering them here means reordering that call too.
     */
    public AmenInfoDbTable(Long localID, String userId, String date, int vodMorningAmen, int vodNightAmen, int dodAmen, int challenge, int isSycnServer, String objId, long uTime, String vodDayLocateId, String vodNightLocateId, String dodLocateId, int forYouAmen) {
        this.localID = localID;
        this.userId = userId;
        this.date = date;
        this.vodMorningAmen = vodMorningAmen;
        this.vodNightAmen = vodNightAmen;
        this.dodAmen = dodAmen;
        this.challenge = challenge;
        this.isSycnServer = isSycnServer;
        this.objId = objId;
        this.uTime = uTime;
        this.vodDayLocateId = vodDayLocateId;
        this.vodNightLocateId = vodNightLocateId;
        this.dodLocateId = dodLocateId;
        this.forYouAmen = forYouAmen;
    }

    /**
     * Every field keeps its Java default (null or 0).
     */
    public AmenInfoDbTable() {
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

    public int getVodMorningAmen() {
        return vodMorningAmen;
    }

    public void setVodMorningAmen(int vodMorningAmen) {
        this.vodMorningAmen = vodMorningAmen;
    }

    public int getVodNightAmen() {
        return vodNightAmen;
    }

    public void setVodNightAmen(int vodNightAmen) {
        this.vodNightAmen = vodNightAmen;
    }

    public int getDodAmen() {
        return dodAmen;
    }

    public void setDodAmen(int dodAmen) {
        this.dodAmen = dodAmen;
    }

    public int getChallenge() {
        return challenge;
    }

    public void setChallenge(int challenge) {
        this.challenge = challenge;
    }

    /**
     * These accessors are the only way to reach isSycnServer from outside this package, since the
     * field itself is package-private.
     */
    public int getIsSycnServer() {
        return isSycnServer;
    }

    public void setIsSycnServer(int isSycnServer) {
        this.isSycnServer = isSycnServer;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public long getUTime() {
        return uTime;
    }

    public void setUTime(long uTime) {
        this.uTime = uTime;
    }

    public String getVodDayLocateId() {
        return vodDayLocateId;
    }

    public void setVodDayLocateId(String vodDayLocateId) {
        this.vodDayLocateId = vodDayLocateId;
    }

    public String getVodNightLocateId() {
        return vodNightLocateId;
    }

    public void setVodNightLocateId(String vodNightLocateId) {
        this.vodNightLocateId = vodNightLocateId;
    }

    public String getDodLocateId() {
        return dodLocateId;
    }

    public void setDodLocateId(String dodLocateId) {
        this.dodLocateId = dodLocateId;
    }

    public int getForYouAmen() {
        return forYouAmen;
    }

    public void setForYouAmen(int forYouAmen) {
        this.forYouAmen = forYouAmen;
    }
}
