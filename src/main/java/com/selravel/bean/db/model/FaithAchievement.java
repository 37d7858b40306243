/*
 * Holds one achievement row and uses Gson to turn its config text into a list of
 * FaithAchievementStageBean and back. The second set of accessors reads and writes the same four
 * fields under other names, so both sets always agree. compareTo orders achievements by
 * updateDate, newest first.
 */
package com.selravel.bean.db.model;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selravel.faithachieve.model.FaithAchievementStageBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's state of one achievement (id such as "achievement_3"). The stages reached are kept
 * in config as a JSON array.
 */
public class FaithAchievement implements Comparable<FaithAchievement> {
    public Long objectId;
    public String id;
    public int count;
    public long createTime;
    public long updateDate;
    /**
     * JSON text of the stage list, as written by setStages.
     */
    public String config;

    public FaithAchievement(Long objectId, String id, int count, long createTime, long updateDate, String config) {
        this.objectId = objectId;
        this.id = id;
        this.count = count;
        this.createTime = createTime;
        this.updateDate = updateDate;
        this.config = config;
    }

    public FaithAchievement() {
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public List<FaithAchievementStageBean> getStages() {
        // Parses config anew on each call, so changes to the returned list stay out of config
        // until they are passed to setStages. A null config parses to null and comes back as an
        // empty list.
        List<FaithAchievementStageBean> stages = new Gson().fromJson(config, new TypeToken<List<FaithAchievementStageBean>>() {
        }.getType());
        return stages == null ? new ArrayList<>() : stages;
    }

    public void setStages(List<FaithAchievementStageBean> stages) {
        // Gson writes a null list as the text null, which getStages reads back as an empty list.
        this.config = new Gson().toJson(stages);
    }

    // The tracker in faithachieve.arrival names the same four fields achievementId, stage,
    // arrivesList and lastUpdateTime.

    public String getAchievementId() {
        return id;
    }

    public void setAchievementId(String achievementId) {
        this.id = achievementId;
    }

    public int getStage() {
        return count;
    }

    public void setStage(int stage) {
        this.count = stage;
    }

    public List<FaithAchievementStageBean> getArrivesList() {
        return getStages();
    }

    public void setArrivesList(List<FaithAchievementStageBean> arrivesList) {
        setStages(arrivesList);
    }

    public long getLastUpdateTime() {
        return updateDate;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.updateDate = lastUpdateTime;
    }

    /**
     * The most recently updated achievement sorts first.
     */
    @Override
    public int compareTo(FaithAchievement o) {
        // The arguments are swapped to sort in descending order. With this.updateDate 200 and
        // o.updateDate 100, the result is Long.compare(100, 200) = -1, so this sorts first; equal
        // dates give 0.
        return Long.compare(o.updateDate, updateDate);
    }
}
