package com.selravel.bean.db.model;

import com.selravel.bean.KjvFavoriteBean;

/**
 * A quote the user liked. like is 0 for liked and 1 for not liked; millDate is the time in
 * milliseconds as text and date the same time as "yyyyMMdd HH:mm:ss".
 */
public class QuoteLikeData {
    public Long objectId;
    public String userId;
    public String quoteId;
    public String date;
    public String millDate;
    public int like;
    public int air;
    public int moodStatus;
    public String title;
    public String ref;
    int isSycnServer = 0;
    /**
     * Index of the background picture, chosen when the quotes are loaded; not stored.
     */
    public int imgBgIndex;

    public QuoteLikeData(Long objectId, String userId, String quoteId, String date, String millDate, int like, int air, int moodStatus, String title, String ref, int isSycnServer) {
        this.objectId = objectId;
        this.userId = userId;
        this.quoteId = quoteId;
        this.date = date;
        this.millDate = millDate;
        this.like = like;
        this.air = air;
        this.moodStatus = moodStatus;
        this.title = title;
        this.ref = ref;
        this.isSycnServer = isSycnServer;
    }

    public QuoteLikeData() {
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

    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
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

    public int getLike() {
        return like;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public int getAir() {
        return air;
    }

    public void setAir(int air) {
        this.air = air;
    }

    public int getMoodStatus() {
        return moodStatus;
    }

    public void setMoodStatus(int moodStatus) {
        this.moodStatus = moodStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    public int getIsSycnServer() {
        return isSycnServer;
    }

    public void setIsSycnServer(int isSycnServer) {
        this.isSycnServer = isSycnServer;
    }

    public String getQuoteTitle() {
        return title;
    }

    public void setQuoteTitle(String quoteTitle) {
        this.title = quoteTitle;
    }

    /**
     * The like as a MOOD favourite for the server: the quote id as title, like as the deleted
     * flag and millDate as the update time. KjvFavoriteBean.toQuoteLikeData turns it back.
     */
    public KjvFavoriteBean toKjvFavoriteBean() {
        KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
        kjvFavoriteBean.setTitle(quoteId);
        kjvFavoriteBean.setType("MOOD");
        kjvFavoriteBean.setDeleted(like);
        kjvFavoriteBean.setUpdate_time(Long.parseLong(millDate));
        return kjvFavoriteBean;
    }
}
