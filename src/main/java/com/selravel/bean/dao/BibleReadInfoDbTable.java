/*
 * Holds one user's reading progress in one book: the chapters finished there, when it was last
 * updated (as a number and as a string) and the server-side ids. ServerBibleProgress pages carry
 * these objects from the sync server. finishedChapters is a List<Integer>, the type
 * IntegerListConverter turns into a JSON array for a single TEXT column.
 */
package com.selravel.bean.dao;

import java.util.List;

/**
 * The chapters a user has finished in one book, newest first.
 */
public class BibleReadInfoDbTable {
    /**
     * Boxed, so it can be null, unlike the long fields, which always hold a number (0 by default).
     */
    public Long localID;
    public String userId;
    public long bookId;
    /**
     * Held by reference: the constructor and setter keep the caller's list and the getter hands
     * that same list out, so a change made on either side shows in this record.
     */
    public List<Integer> finishedChapters;
    /**
     * updateDate and updateDateStr are set independently; nothing here keeps the two in agreement.
     */
    public long updateDate;
    public String updateDateStr;
    /**
     * Package-private and 0 by default; outside this package it is reached only through
     * getIsSycnServer and setIsSycnServer.
     */
    int isSycnServer = 0;
    public String obj_id;
    public long u_time;

    /**
     * Takes every field in declaration order, including isSycnServer, which the empty constructor
     * leaves at 0.
     */
    public BibleReadInfoDbTable(Long localID, String userId, long bookId, List<Integer> finishedChapters, long updateDate, String updateDateStr, int isSycnServer, String obj_id, long u_time) {
        this.localID = localID;
        this.userId = userId;
        this.bookId = bookId;
        this.finishedChapters = finishedChapters;
        this.updateDate = updateDate;
        this.updateDateStr = updateDateStr;
        this.isSycnServer = isSycnServer;
        this.obj_id = obj_id;
        this.u_time = u_time;
    }

    public BibleReadInfoDbTable() {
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

    public long getBookId() {
        return bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public List<Integer> getFinishedChapters() {
        return finishedChapters;
    }

    public void setFinishedChapters(List<Integer> finishedChapters) {
        this.finishedChapters = finishedChapters;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateDateStr() {
        return updateDateStr;
    }

    public void setUpdateDateStr(String updateDateStr) {
        this.updateDateStr = updateDateStr;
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
