/*
 * Holds one user's plan: progress, start and finish times, reminder settings and the plan's
 * display data. Fields marked @Expose, some renamed by @SerializedName, are the ones Gson writes
 * and reads when it is set to skip unmarked fields. toMyPlanOfServer copies the plan id, finish
 * times, progress and start time into a MyPlanOfServer. The result screen compares progress with
 * totalDays to choose what it shows.
 */
package com.selravel.plan.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Desc  我的圣经方案
 */
public class MyPlan implements Serializable {
    /**
     * Boxed, so unlike the primitive fields it can be null.
     */
    public Long objectId;                               //objectId
    public String userId;                               //用户Id
    @Expose
    @SerializedName("plan_id")
    public String id;                                   //计划Id
    @Expose
    @SerializedName("finish_times")
    public ArrayList<Long> finishTimeList;              //完成的时间戳列表
    @Expose
    public int progress;                                //已完成的天数
    @Expose
    @SerializedName("start_time")
    public long startTime;                              //开始时间

    /**
     * Not exposed to Gson, and toMyPlanOfServer does not copy it.
     */
    public int totalDays;                               //总天数
    public int unlockDays;                              //自用户开始计划以来，已解锁的天数
    public int planState;                               //计划状态
    public boolean isProVersion;                          //是否为Pro版本的经文
    public String recentCompleteTime;                   //最近完成经文的时间
    public boolean isReminderOpen;                           //是否开启提醒
    public int meditationMinute;                        //每天的冥想时间
    public long reminderTime;                           //每天的提醒时间
    public String type;                                 //计划的类型
    public String figure;                               //圣经的图片
    public String background;                           //圣经背景图图片
    public String title;                                //圣经的标题
    public String desc;                                 //圣经的描述
    public long joinNumbers;                            //参加圣经的人数
    public List<String> topicIds;
    /**
     * Skipped by Java serialization, and by Gson as well since Gson leaves out transient fields by
     * default, so it is 0 after either kind of reload.
     */
    public transient int duration;                      //PlanDataLoader 排序用: 1 三天内学习过, 2 三天以上未学习; 不保存, 不上传
    /**
     * Package-private and starting at 0; the all-args constructor sets it, and outside classes use
     * the getter and setter.
     */
    int isSycnServer = 0;                                //是否已同步到服务器
    @Expose
    long u_time = 0; //最后一次 完成的时间
    @Expose
    String obj_id = "";

    /**
     * A fixed id keeps objects serialized earlier readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -8077180057016262438L;

    public MyPlan() {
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored list itself, so changes made through it change this plan.
     */
    public ArrayList<Long> getFinishTimeList() {
        return finishTimeList;
    }

    public void setFinishTimeList(ArrayList<Long> finishTimeList) {
        this.finishTimeList = finishTimeList;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(int totalDays) {
        this.totalDays = totalDays;
    }

    public int getUnlockDays() {
        return unlockDays;
    }

    public void setUnlockDays(int unlockDays) {
        this.unlockDays = unlockDays;
    }

    public int getPlanState() {
        return planState;
    }

    public void setPlanState(int planState) {
        this.planState = planState;
    }

    public boolean getIsProVersion() {
        return isProVersion;
    }

    public void setIsProVersion(boolean isProVersion) {
        this.isProVersion = isProVersion;
    }

    public String getRecentCompleteTime() {
        return recentCompleteTime;
    }

    public void setRecentCompleteTime(String recentCompleteTime) {
        this.recentCompleteTime = recentCompleteTime;
    }

    public boolean getIsReminderOpen() {
        return isReminderOpen;
    }

    public void setIsReminderOpen(boolean isReminderOpen) {
        this.isReminderOpen = isReminderOpen;
    }

    public int getMeditationMinute() {
        return meditationMinute;
    }

    public void setMeditationMinute(int meditationMinute) {
        this.meditationMinute = meditationMinute;
    }

    public long getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(long reminderTime) {
        this.reminderTime = reminderTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFigure() {
        return figure;
    }

    public void setFigure(String figure) {
        this.figure = figure;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getJoinNumbers() {
        return joinNumbers;
    }

    public void setJoinNumbers(long joinNumbers) {
        this.joinNumbers = joinNumbers;
    }

    public List<String> getTopicIds() {
        return topicIds;
    }

    public void setTopicIds(List<String> topicIds) {
        this.topicIds = topicIds;
    }

    public int getIsSycnServer() {
        return isSycnServer;
    }

    public void setIsSycnServer(int isSycnServer) {
        this.isSycnServer = isSycnServer;
    }

    public long getU_time() {
        return u_time;
    }

    public void setU_time(long u_time) {
        this.u_time = u_time;
    }

    public String getObj_id() {
        return obj_id;
    }

    public void setObj_id(String obj_id) {
        this.obj_id = obj_id;
    }

    public MyPlanOfServer toMyPlanOfServer() {
        // The finish-time list is assigned, not copied, so both objects share one list and a
        // change through either shows in the other.
        MyPlanOfServer server = new MyPlanOfServer();
        server.id = id;
        server.finishTimeList = finishTimeList;
        server.progress = progress;
        server.startTime = startTime;
        return server;
    }

    /**
     * Sets every field except duration, u_time and obj_id, which keep their defaults. The
     * parameters do not follow field order (progress comes before totalDays, startTime after
     * recentCompleteTime), so callers must match this list exactly.
     */
    public MyPlan(Long objectId, String userId, String id, int progress, int totalDays, int unlockDays, int planState, boolean isProVersion, String recentCompleteTime, long startTime, boolean isReminderOpen, int meditationMinute, long reminderTime, String type, String figure, String background, String title, String desc, long joinNumbers, List<String> topicIds, ArrayList<Long> finishTimeList, int isSycnServer) {
        this.objectId = objectId;
        this.userId = userId;
        this.id = id;
        this.progress = progress;
        this.totalDays = totalDays;
        this.unlockDays = unlockDays;
        this.planState = planState;
        this.isProVersion = isProVersion;
        this.recentCompleteTime = recentCompleteTime;
        this.startTime = startTime;
        this.isReminderOpen = isReminderOpen;
        this.meditationMinute = meditationMinute;
        this.reminderTime = reminderTime;
        this.type = type;
        this.figure = figure;
        this.background = background;
        this.title = title;
        this.desc = desc;
        this.joinNumbers = joinNumbers;
        this.topicIds = topicIds;
        this.finishTimeList = finishTimeList;
        this.isSycnServer = isSycnServer;
    }
}
