/*
 * Stores one favourited item: a title with a type, an optional sub-type, a locate id, a creation
 * time and integer flags for night, deleted and server sync. FavouriteDao reads and writes these
 * rows through the getters, setters and the ten-argument constructor. equals and hashCode use only
 * isNight, type and title, which are the same three columns as the table's unique index.
 * toKjvFavoriteBean copies a favourite into a KjvFavoriteBean, picking the bean's type label from
 * the favourite's type or its isNight code.
 */
package com.selravel.bean.db.model;

import com.selravel.bean.KjvFavoriteBean;

import app.sync.VodNames;

import java.io.Serializable;

public class Favourite implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after the class is
     * recompiled, as long as the field set stays compatible. Changing this value makes those older
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 3563635842509969311L;

    /**
     * Known values for the type field. Only TYPE_DOD gets special handling in this class, inside
     * toKjvFavoriteBean.
     */
    public static final String TYPE_FOR_YOU = "for_you";
    public static final String TYPE_DOD = "dod";
    public static final String TYPE_VOD = "vod";
    public static final String TYPE_PLAN = "itemPlan";

    public Long objectId;
    public String userId;
    public String type;
    public String subType;
    public String title;
    public int isNight = 0;
    public long createTime;
    public int deleted;
    public String locateId;
    int isSycnServer = 0;

    /**
     * The parameter order matches the column order that FavouriteDao.readEntity reads from the
     * cursor, so the two must change together.
     */
    public Favourite(
            Long objectId,
            String userId,
            String type,
            String subType,
            String title,
            int isNight,
            long createTime,
            int deleted,
            String locateId,
            int isSycnServer) {
        this.objectId = objectId;
        this.userId = userId;
        this.type = type;
        this.subType = subType;
        this.title = title;
        this.isNight = isNight;
        this.createTime = createTime;
        this.deleted = deleted;
        this.locateId = locateId;
        this.isSycnServer = isSycnServer;
    }

    /**
     * Leaves objectId null, so inserting this object through FavouriteDao lets SQLite assign the
     * row id.
     */
    public Favourite() {
    }

    /**
     * Two favourites are equal when their isNight, type and title match.
     */
    @Override
    public boolean equals(Object o) {
        //指向同一个内存地址
        if (this == o) {
            return true;
        }
        //如果为空或者不是同一类
        if (o == null || Favourite.class != o.getClass()) {
            return false;
        }
        Favourite favourite = (Favourite) o;
        // The class check uses getClass, so an instance of a subclass never equals a Favourite.
        return isNight == favourite.isNight &&
                type.equals(favourite.type) &&
                title.equals(favourite.title);
    }

    @Override
    public int hashCode() {
        // The hash uses the same three fields as equals, and a null field counts as 0. For
        // example, with isNight 1, a type hash of T and a null title, the result is 31*(31*1+T)+0.
        int result = isNight;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }


    public long getCreateTime() {
        return createTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getIsNight() {
        return isNight;
    }

    public int getIsSycnServer() {
        return isSycnServer;
    }

    public String getLocateId() {
        return locateId;
    }

    public Long getObjectId() {
        return objectId;
    }

    public String getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public void setIsNight(int isNight) {
        this.isNight = isNight;
    }

    public void setIsSycnServer(int isSycnServer) {
        this.isSycnServer = isSycnServer;
    }

    public void setLocateId(String locateId) {
        this.locateId = locateId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The deleted argument goes into the bean in place of this object's own deleted field.
     * createTime becomes the bean's update_time. userId, subType, objectId and isSycnServer are
     * not copied.
     */
    public KjvFavoriteBean toKjvFavoriteBean(int deleted){
        KjvFavoriteBean kjvFavoriteBean = new KjvFavoriteBean();
        kjvFavoriteBean.setDeleted(deleted);
        kjvFavoriteBean.setTitle(title);
        kjvFavoriteBean.setUpdate_time(createTime);
        kjvFavoriteBean.setLocateId(locateId);
        // The match ignores case, so "dod", "DOD" and "Dod" all give "DOD". A null type fails the
        // test and falls through to the isNight mapping, as do for_you, vod and itemPlan.
        if (TYPE_DOD.equalsIgnoreCase(type)) {
            kjvFavoriteBean.setType("DOD");
        } else {
            kjvFavoriteBean.setType(VodNames.INSTANCE.vodNameForCode(isNight));
        }
        return kjvFavoriteBean;
    }
}
