/*
 * Holds one search history entry: who searched, what text, in which feature, and when, with a
 * getter and setter for each field.
 */
package com.selravel.plan.entity;

import java.io.Serializable;

/**
 * Desc 搜索的历史记录类
 */
public class SearchHistory implements Serializable {
    public Long objectId;                                //objectId
    public String userId;                                //用户id
    public String searchContent;                         //搜索的内容
    public String inFunction;                            //搜索属于哪一个功能
    /**
     * Boxed, so it can be null when the no-arg constructor is used and never set.
     */
    public Long createTime;                              //搜索的创建时间

    /**
     * A fixed id keeps serialized entries readable after compatible changes to the class.
     */
    private static final long serialVersionUID = 9271391158381174L;

    public SearchHistory() {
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

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public String getInFunction() {
        return inFunction;
    }

    public void setInFunction(String inFunction) {
        this.inFunction = inFunction;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * userId comes last here although it is second in field order, so callers must follow this
     * parameter list.
     */
    public SearchHistory(Long objectId, String searchContent, String inFunction, Long createTime, String userId) {
        this.objectId = objectId;
        this.searchContent = searchContent;
        this.inFunction = inFunction;
        this.createTime = createTime;
        this.userId = userId;
    }
}
